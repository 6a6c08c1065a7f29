/*
 * Sets the state of the code pane's popup menu each time it opens and disables all its items when
 * it closes or is cancelled. On opening with a document loaded, it enables the grouping and primer
 * items, enables copy and cut when text is selected, enables paste from the same clipboard test as
 * the Edit menu, and chooses between the add-feature and edit/delete-feature items. With no
 * document, no item is enabled, and the popup stays in the all-disabled state left by the last
 * close.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.ClipboardTool;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupTextListener implements PopupMenuListener
{
    MainWindowCode mwcMain;
    /**
     * Popup whose items this listener disables on every close; it is passed in by the main window.
     */
    JPopupMenu jpmText;


    public PopupTextListener(MainWindowCode holder, JPopupMenu menu)
    {
        mwcMain = holder;
        jpmText = menu;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent evt)
    {

        if(mwcMain.getGml() != null)
        {

             mwcMain.pmiGroupBy10.setEnabled(true);
             mwcMain.pmiGroupBy3.setEnabled(true);
             mwcMain.pmiPrimers.setEnabled(true);
             // Copy and cut are only ever enabled here; the disabling happens on close, so a popup
             // opened with no selection keeps them off.
             if(mwcMain.jepCode.getSelectedText() != null)
                 {
                 mwcMain.pmiCopy.setEnabled(true);
                 mwcMain.pmiCut.setEnabled(true);
             }


             ClipboardTool ctSource = new ClipboardTool(ClipboardTool.CLIPBOARD_STRING_TYPE, mwcMain.jspCode.getViewport());
              Toolkit tools = Toolkit.getDefaultToolkit();
              Clipboard clip = tools.getSystemClipboard();
              try
              {
                  // Paste is offered only when StringToDNA leaves some DNA in the clipboard text;
                  // a non-text clipboard or a read error disables both paste items.
                  if(StaticTools.StringToDNA((String) clip.getData(DataFlavor.stringFlavor)).isEmpty())
                      {
                      mwcMain.pmiPaste.setEnabled(false);
                      mwcMain.pmiPasteInverted.setEnabled(false);
                  }
                  else
                  {
                      mwcMain.pmiPaste.setEnabled(true);
                      mwcMain.pmiPasteInverted.setEnabled(true);
                  }
              }
              catch (UnsupportedFlavorException ex)
              {
                  mwcMain.pmiPaste.setEnabled(false);
                  mwcMain.pmiPasteInverted.setEnabled(false);
              }
              catch (IOException ex)
              {
                  mwcMain.pmiPaste.setEnabled(false);
                  mwcMain.pmiPasteInverted.setEnabled(false);
              }
              ctSource = null;
              tools = null;
              clip = null;
              // The feature lookup converts the selection to sequence positions with an inclusive
              // end, for example offsets 4 to 10 become real(4) to real(10) - 1. A match enables
              // edit and delete.
              if(mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                             TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1) != null)
                  {
                  mwcMain.pmiEditFeature.setEnabled(true);
                  mwcMain.pmiDeleteFeature.setEnabled(true);
              }
              else
              if(mwcMain.jepCode.getSelectedText() != null)
                  {
                  // Adding a feature needs a selection that no existing feature covers.
                  mwcMain.pmiFeature.setEnabled(true);
              }

         }
    }

    /**
     * All items go back to disabled, so each opening computes their state afresh.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        for(int i = 0; i < jpmText.getComponentCount(); i++)
        {
            jpmText.getComponents()[i].setEnabled(false);
        }
    }

    /**
     * Cancelling resets the items the same way as closing.
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {
        for(int i = 0; i < jpmText.getComponentCount(); i++)
        {
            jpmText.getComponents()[i].setEnabled(false);
        }
    }
}
