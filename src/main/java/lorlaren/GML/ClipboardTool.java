package lorlaren.GML;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * Provider for Clipboard data transfer
 */
public class ClipboardTool implements Transferable, ClipboardOwner{
    /**
     * intType picks the single flavor offered; any value other than CLIPBOARD_STRING_TYPE offers
     * the image flavor in getTransferDataFlavors.
     */
    public static final int CLIPBOARD_STRING_TYPE = 0, CLIPBOARD_IMAGE_TYPE = 1; //names say it all
    private int intType = CLIPBOARD_STRING_TYPE; //stores the data type to be transferred via clipboard
    private Container cntSource; //stores the source of data to be transferred
    private StringBuffer sbText = new StringBuffer(); //stores the text to be transferred

    public ClipboardTool(int clipboard_type, Container Source){
        intType = clipboard_type;
        cntSource = Source;
        //see if selected text exists and clean it; an image source holds a panel, not text
        if ( intType == CLIPBOARD_STRING_TYPE && ( (JEditorPane) cntSource.getComponent(0)).getSelectedText() != null ) {
            if ((((JEditorPane) cntSource.getComponent(0)).getSelectedText().replaceAll(" ", "")) != null) {
                // Spaces are stripped before cleaning; without a selection sbText stays empty.
                sbText = new StringBuffer( ( (JEditorPane) cntSource.getComponent(0)).getSelectedText().replaceAll(" ", "") );
                sbText = TextProcessor.CleanSequence(sbText);
            }
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor flavors[];
        if(intType == CLIPBOARD_STRING_TYPE){
            flavors = new DataFlavor[1];
            flavors[0] = DataFlavor.stringFlavor;
        }else{
            flavors = new DataFlavor[1];
            flavors[0] = DataFlavor.imageFlavor;
        }
        return( flavors );    
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (flavor.match(DataFlavor.imageFlavor) && intType == CLIPBOARD_IMAGE_TYPE) {
            return( true );
        }
        else if (flavor.match(DataFlavor.stringFlavor) && intType == CLIPBOARD_STRING_TYPE ) {
            return( true );
        }
        return( false );        
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Compares by identity, so only the DataFlavor constants themselves are served, unlike the
        // match() check above.
        if(flavor == DataFlavor.stringFlavor && intType == CLIPBOARD_STRING_TYPE){
            return ( sbText.toString() );
        }
        else if(flavor == DataFlavor.imageFlavor && intType == CLIPBOARD_IMAGE_TYPE){
            // For the image type the first child is read as a JPanel and painted into the image; a
            // zero-size panel makes BufferedImage throw.
            BufferedImage graph = new BufferedImage(((JPanel) cntSource.getComponent(0)).getWidth(), ((JPanel) cntSource.getComponent(0)).getHeight(),
                                                        BufferedImage.TYPE_INT_RGB);
            Graphics2D g = graph.createGraphics();
            cntSource.getComponent(0).paint(g);
            g.dispose();
            return ( graph );
        }
        throw new UnsupportedFlavorException(flavor);
    }
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {}
}
