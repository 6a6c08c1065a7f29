package lorlaren.Controllers.Main;

import lorlaren.GML.ClipboardTool;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu selection
 * or the main frame's popup call. Upon receipt of such event, it triggers the
 * copying operation.
 *
 */

public class CopyListener implements ActionListener {

    MainWindowCode mwcMain;             //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initializes the reference to
     * the main frame.
     *
     * @param main
     * This is a reference to the main frame's code set.
     *
     */

    public CopyListener(MainWindowCode main) {
        mwcMain = main;
    }

    /**
     *
     * This method is invoked when the event of certain type occurs. It discriminates
     * between different events and acts based on the type of the event that
     * activated it. However, it is not a universal solution and in different
     * classes is implemented differently.
     *
     * @param e
     * This is an incapsulation of the event object.
     *
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        ClipboardTool ctSource;                                                     //This is the clipboard connector object.

        // The popup item closes the context menu itself. The menu-bar item leaves menus alone.
        if (e.getSource().equals(mwcMain.pmiCopy)) mwcMain.jpmCode.setVisible(false);  //If it is the pop-up, not the menu item.

        // Copying goes ahead when nothing is selected (null) or when the selection holds a
        // non-blank character. Only a selection made entirely of blanks is skipped.
        if (mwcMain.jepCode.getSelectedText() == null || !mwcMain.jepCode.getSelectedText().trim().isEmpty()) {     //Unless the selection is blank.
            // The clipboard object reads from the viewport, not from getSelectedText, so that
            // object decides what is copied.
            ctSource = new ClipboardTool(ClipboardTool.CLIPBOARD_STRING_TYPE, mwcMain.jspCode.getViewport());          //Initialization with the original text.

            Toolkit     tools   = Toolkit.getDefaultToolkit();                      //This is the toolkit reference.
            Clipboard   clip    = tools.getSystemClipboard();                       //This is the clipboard itself.

            // The same object is passed as both content and owner, so it is the one told when
            // other content replaces it.
            clip.setContents(ctSource, ctSource);               //Puts the content on the system clipboard.
        }
    }
}
