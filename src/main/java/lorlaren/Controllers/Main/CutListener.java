package lorlaren.Controllers.Main;

import lorlaren.GML.ClipboardTool;
import lorlaren.GML.TextProcessor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu selection
 * or the main frame's popup call. Upon receipt of such event, it triggers the
 * copying as well as the deletion of the involved fragment.
 *
 */

public class CutListener implements ActionListener {

    MainWindowCode mwcMain;         //This is a reference to the main frame.

    /**
     * It is a standard constructor. All it does is initializes the reference to
     * the main frame.
     *
     * @param main
     * This is a reference to the main frame's code set.
     */
    public CutListener(MainWindowCode main) {
        mwcMain = main;
    }

    /**
     * This method is invoked when the event of certain type occurs. It discriminates
     * between different events and acts based on the type of the event that
     * activated it. However, it is not a universal solution and in different
     * classes is implemented differently.
     *
     * @param e
     * This is an incapsulation of the event object.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ClipboardTool ctSource;                                                     //This is the clipboard connector object.

        if (e.getSource().equals(mwcMain.pmiCut))
            mwcMain.jpmCode.setVisible(false);  //If it is the pop-up, not the menu item.

        // Unlike copy, cut does nothing when no text is selected, and it still acts on a selection
        // that is all blanks.
        if (mwcMain.jepCode.getSelectedText() != null) {     //If some text is selected.
            ctSource = new ClipboardTool(ClipboardTool.CLIPBOARD_STRING_TYPE, mwcMain.jspCode.getViewport());          //Initialization with the original text.

            Toolkit     tools   = Toolkit.getDefaultToolkit();                      //This is the toolkit reference.
            Clipboard   clip    = tools.getSystemClipboard();                       //This is the clipboard itself.

            // The clipboard is filled while the selection still exists. The deletion below reads
            // the same selection bounds afterwards, so nothing may change the selection in
            // between.
            clip.setContents(ctSource, ctSource);               //Puts the content on the system clipboard.

            // This passes raw editor offsets; the conversion to sequence positions is left to
            // deleteSequence.
            TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode.getSelectionEnd());
        }
    }
}
