package lorlaren.Controls;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Listener for some basic text boxes. Provides copy and paste functions for supported text boxes
 * 
 *
 */
public class CopyMouseListener implements MouseListener{

    JPopupMenu mnuHost;

    /**
     * Recreates listener with host class for menu
     * @param host
     */
    public CopyMouseListener(JPopupMenu host){
        mnuHost = host;
    }
    
    /**
     * Listens to mouse clicks to show or hide popup menu
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
        // A right click points every Copy and Paste item at the clicked field, then opens the menu
        // at the pointer's screen position. The source must be a JTextComponent.
        if (e.getButton() == MouseEvent.BUTTON3){
            for (int i = 0; i < mnuHost.getComponents().length; i++){
                // This is an exact class match, so subclasses of the menu items are not updated.
                if(mnuHost.getComponent(i).getClass().equals(CopyMenuItem.class)){
                    ((CopyMenuItem)mnuHost.getComponent(i)).setComponentToRead((JTextComponent)e.getSource());
                }

                if(mnuHost.getComponent(i).getClass().equals(PasteMenuItem.class)){
                    ((PasteMenuItem)mnuHost.getComponent(i)).setComponentToWrite((JTextComponent)e.getSource());
                }
            }

            mnuHost.setLocation(e.getXOnScreen(), e.getYOnScreen());
            mnuHost.setVisible(true);
        }
        else{
            // Any other button closes the menu.
            mnuHost.setVisible(false);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {    
    }

    public void mouseExited(MouseEvent e) {
    }     
}
