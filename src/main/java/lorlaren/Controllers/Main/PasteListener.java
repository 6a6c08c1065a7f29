/*
 * Pastes DNA from the system clipboard into the code pane, optionally inverted, for both the
 * menu-bar and popup paste items. The clipboard text is filtered through StringToDNA, and an empty
 * result ends the action. Any selection is deleted first, then the new sequence is inserted at the
 * caret through TextProcessor.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.ClipboardTool;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PasteListener implements ActionListener
{
    MainWindowCode mwcMain;

    public PasteListener(MainWindowCode main)
    {
        mwcMain = main;
    }


    public void actionPerformed(ActionEvent e)
    {
        // Only the popup items hide the code popup; the menu-bar items reach the paste without it.
        if(e.getSource().equals(mwcMain.pmiPaste) || e.getSource().equals(mwcMain.pmiPasteInverted))
            mwcMain.jpmCode.setVisible(false);
        new ClipboardTool(ClipboardTool.CLIPBOARD_STRING_TYPE, mwcMain.jspCode.getViewport());
        Toolkit tools = Toolkit.getDefaultToolkit();
        Clipboard clip = tools.getSystemClipboard();
        StringBuffer sbInsert;
        try
        {
            // A clipboard with no string flavor throws here, and the catch below then ends the
            // paste silently.
            sbInsert = new StringBuffer(StaticTools.StringToDNA((String) clip.getData(DataFlavor.stringFlavor)));
            if(!sbInsert.toString().isEmpty())
            {
                // The length is taken before any deletion so it can be compared afterwards. With
                // no selection it is raised by one: text of 100 characters gives 101, and 100 <
                // 101 lets the insert run. With a selection, the insert runs only if
                // deleteSequence made the text shorter than it was.
                int TextLen = mwcMain.jepCode.getText().length();
                if(mwcMain.jepCode.getSelectedText() != null)
                {
                    TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode.getSelectionEnd());
                }
                else
                {
                    TextLen += 1;
                }
                // Both inverted items, popup and menu bar, replace the buffer's contents with
                // getInvertedDNASequence of the pasted DNA before insertion.
                if(e.getSource().equals(mwcMain.pmiPasteInverted) || e.getSource().equals(mwcMain.miPasteInverted))
                {
                    String strTemp;
                    strTemp = StaticTools.getInvertedDNASequence(sbInsert.toString());
                    sbInsert.delete(0, sbInsert.length());
                    sbInsert.append(strTemp);
                    strTemp = null;
                }
                if(mwcMain.jepCode.getText().length() < TextLen)
                {
                    // insertSequence receives the main window and pane and places the text itself,
                    // so the document stays in step with the pane.
                    TextProcessor.insertSequence(mwcMain, mwcMain.jepCode, sbInsert.toString());
                }
            }
        }
        catch (Exception ex)
        {
        }
    }



}
