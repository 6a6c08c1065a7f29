/*
 * A menu item that, when chosen, copies the whole text of the component last passed to
 * setComponentToRead onto the system clipboard, then hides the menu that holds it.
 * CopyMouseListener sets that component on each right click, so the item copies from whichever
 * field was clicked last. A second listener arms the item while the pointer is over it and disarms
 * it when the pointer leaves.
 */
package lorlaren.Controls;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * CopyMenuItem is an adapter for JMenuItem, dedicated to accomplish copy text from attached
 * window on press of this MenuItem
 *
 */
public class CopyMenuItem extends JMenuItem implements ClipboardOwner{
    
    /**
     * Stays null until a component is set; choosing the item while it is null does nothing.
     */
    JTextComponent txtListen;
    
    /**
     * Creates adapter for JMenuItem
     */
    public CopyMenuItem(){
        super();
        // Sets up ActionListener for one just created
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(txtListen == null){
                    return;
                }
                ((JMenuItem)e.getSource()).getParent().setVisible(false);
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                StringSelection ssel = null;
                
                // The exact-class test reads the plain document text of a JEditorPane, because its
                // getText returns content in the pane's content-type format. Subclasses such as
                // GeneCodePane do not match this test and go through getText instead.
                if(txtListen.getClass().equals(JEditorPane.class)){
                    try {
                        ssel = new StringSelection(txtListen.getDocument().getText(0, txtListen.getDocument().getLength()));
                    } catch (BadLocationException ex) {
                        // If the document cannot be read, nothing is copied, although the menu has
                        // already been hidden.
                        return;
                    }
                }
                else ssel = new StringSelection(txtListen.getText());
                
                clipboard.setContents(ssel, (CopyMenuItem)e.getSource());
            }
        });
        
        // Sets up MouseListener
        addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {                
            }
            public void mousePressed(MouseEvent e) {              
            }
            public void mouseReleased(MouseEvent e) {              
            }
            public void mouseEntered(MouseEvent e) {
                ((JMenuItem)e.getSource()).setArmed(true); 
            }
            public void mouseExited(MouseEvent e) {
                ((JMenuItem)e.getSource()).setArmed(false); 
            }
        });
    }
    
    /**
     * Interfase method, does nothing
     * @param clipboard
     * @param contents
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {           
    }
    
    /**
     * Sets component from which text should be read on press
     * @param read 
     */
    public void setComponentToRead(JTextComponent read){
        txtListen = read;
    }
    
    public JTextComponent getComponentToRead(){
        return txtListen;
    }
}
