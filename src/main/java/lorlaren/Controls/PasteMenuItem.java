/*
 * Menu item that pastes system clipboard text into the text component given to
 * setComponentToWrite. Choosing it hides its parent and reads the clipboard's string content. It
 * splices that text into a copy of the component's text, over the selection or at the caret,
 * writes the result back and puts the caret after the pasted part. Nothing happens without a
 * target or without string data, and any exception shows an error dialog over the target's window.
 */
package lorlaren.Controls;

import lorlaren.Interfaces.Messages.ErrorMessage;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Paste menu item - for adding clipboard content to text fields
 */
public class PasteMenuItem extends JMenuItem {
    private JTextComponent txtListen;
    public PasteMenuItem(){
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Get text data from system clipboard and insert it at the caret or over the selection
                ((JMenuItem)e.getSource()).getParent().setVisible(false);
                Toolkit tools = Toolkit.getDefaultToolkit();
                Clipboard clip = tools.getSystemClipboard();
                Transferable contents = clip.getContents(e.getSource());
                if (contents == null || ! contents.isDataFlavorSupported(DataFlavor.stringFlavor) || txtListen==null) return; // can't paste
                try{
                    // The new text is built in a copy and written back once with setText, so the
                    // selection and caret read below still refer to the old text.
                    StringBuilder sbText=new StringBuilder(txtListen.getText());
                    // Starts as the pasted length; adding the insert point then puts the caret
                    // just after the pasted text.
                    int intCursorPos=((String) contents.getTransferData(DataFlavor.stringFlavor)).length();
                    // E.g. ACGT with CG selected (1 to 3) and TT pasted gives ATTT with the caret
                    // at 3; with no selection and the caret at 2 it gives ACTTGT with the caret at
                    // 4.
                    if(txtListen.getSelectedText()!=null){
                        sbText.delete(txtListen.getSelectionStart(), txtListen.getSelectionEnd());
                        sbText.insert(txtListen.getSelectionStart(), (String) contents.getTransferData(DataFlavor.stringFlavor));
                        intCursorPos+=txtListen.getSelectionStart();
                    }
                    else{
                        sbText.insert(txtListen.getCaretPosition(), (String) contents.getTransferData(DataFlavor.stringFlavor));
                        intCursorPos+=txtListen.getCaretPosition();
                    }
                    txtListen.setText(sbText.toString());
                    txtListen.setCaretPosition(intCursorPos);
                }
                catch(Exception ex){
                    new ErrorMessage(SwingUtilities.getWindowAncestor(txtListen), "<html>The clipboard text could not be pasted!</html>").setVisible(true);
                }
            }// end actionPerformed

        });
        addMouseListener(new MouseListener(){
            public void mouseClicked(MouseEvent e) {}
            public void mousePressed(MouseEvent e) {}
            public void mouseReleased(MouseEvent e) {}
            // Arming on enter and disarming on exit makes the item's highlight follow the pointer.
            public void mouseEntered(MouseEvent e) {((JMenuItem)e.getSource()).setArmed(true);}
            public void mouseExited(MouseEvent e) {((JMenuItem)e.getSource()).setArmed(false);}
        });
    }

    public void setComponentToWrite(JTextComponent read) {
        txtListen=read;
    }

    public JTextComponent getComponentToWrite(){
        return txtListen;
    }
} // end PasteMenuItem
