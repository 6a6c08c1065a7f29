package lorlaren.Controls;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Enables the copy and paste items each time the popup opens, and disables both when it closes or
 * is cancelled.
 */
public class PopupCopyPasteListener implements PopupMenuListener {

    CopyMenuItem cmiSource;
    /**
     * May be null for a popup without paste; every use of it is guarded.
     */
    PasteMenuItem pmiPaste;

    public PopupCopyPasteListener(CopyMenuItem copy, PasteMenuItem paste){
        cmiSource=copy;
        pmiPaste=paste;
    }

    /**
         * Called when the PopupMenu becomes visible.
         * @param e PopupMenu Event.
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            // Set enable/disable state for copy and paste items depending on text content
            if(cmiSource.getComponentToRead().getText().isEmpty()){
                // Copy is offered only when the source component holds text; cmiSource and its
                // component must be set.
                cmiSource.setEnabled(false);
            }
            else{
                // Text is not empty.
                cmiSource.setEnabled(true);
            }
            // Paste item will be enabled while text data types can be pasted from system clipboard
            if(pmiPaste!=null){
                Toolkit tools = Toolkit.getDefaultToolkit();
                Clipboard clip = tools.getSystemClipboard();
                Transferable contents = clip.getContents(e.getSource());

                // Paste also needs a target that is editable, not just string data on the
                // clipboard.
                if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor) && pmiPaste.getComponentToWrite()!=null && pmiPaste.getComponentToWrite().isEditable()) {
                    pmiPaste.setEnabled(true); // can paste
                } else {
                    pmiPaste.setEnabled(false); // can't paste
                }
            }
        }

        /**
         * Called when the PopupMenu becomes invisible.
         * @param e PopupMenu Event.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            cmiSource.setEnabled(false);
            if(pmiPaste!=null)
                pmiPaste.setEnabled(false);
        }

        /**
         * Called when the PopupMenu cancelled.
         * @param e PopupMenu Event.
         */
        public void popupMenuCanceled(PopupMenuEvent e) {
            cmiSource.setEnabled(false);
            if(pmiPaste!=null)
                pmiPaste.setEnabled(false);
        }

    }
