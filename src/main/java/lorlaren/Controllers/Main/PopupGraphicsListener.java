/*
 * Sets the enabled and checked state of the graphics popup's items each time it opens, and
 * disables all of them whenever it closes or is cancelled. Opening enables only what the loaded
 * document allows, based on its display flags and on whether a feature lies under the code pane's
 * selection. With no document loaded, nothing is enabled, so every item stays as the last close
 * left it.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.TextProcessor;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

public class PopupGraphicsListener implements PopupMenuListener
    {

    MainWindowCode mwcMain;
    /**
     * The popup whose components are all disabled on close; it is passed in by the main window.
     */
    JPopupMenu jpmGraphics;


    public PopupGraphicsListener(MainWindowCode holder, JPopupMenu menu)
    {
        mwcMain = holder;
        jpmGraphics = menu;
    }

    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e)
    {
        if(mwcMain.getGml() != null)
        {

            mwcMain.pmiGroupBy10.setEnabled(true);
            mwcMain.pmiGroupBy3.setEnabled(true);
            mwcMain.chkFeatures.setSelected(mwcMain.getGml().isFeaturesShown());
            mwcMain.chkFeatures.setEnabled(true);
            mwcMain.chkRestriction.setSelected(mwcMain.getGml().isRestrictionSitesShown());
            mwcMain.chkRestriction.setEnabled(true);
            mwcMain.chkORF.setSelected(mwcMain.getGml().isORFShown());
            // The ORF box is usable only while features are shown, matching the Properties menu
            // rule.
            mwcMain.chkORF.setEnabled(mwcMain.chkFeatures.isSelected());
            mwcMain.pmiFindORF.setEnabled(true);
            mwcMain.pmiGPrimers.setEnabled(true);
            mwcMain.pmiFind.setEnabled(true);
            mwcMain.pmiFindFeature.setEnabled(true);
            // Same lookup as in the menu bar: selection offsets are mapped to sequence positions
            // with an inclusive end. An existing feature allows edit and delete.
            if(mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                           TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1) != null)
            {
                mwcMain.pmiGEditFeature.setEnabled(true);
                mwcMain.pmiGDeleteFeature.setEnabled(true);
            }
            else
            if(mwcMain.jepCode.getSelectedText() != null)
            {
            
                // With no feature under a non-empty selection, a new feature can be added; with no
                // selection, all three feature items stay disabled.
                mwcMain.pmiGFeature.setEnabled(true);
            }

        }
    }

    /**
     * Every item is disabled on close, so the next opening starts from an all-disabled popup and
     * enables only what applies.
     */
    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
    {
        for(int i = 0; i < jpmGraphics.getComponentCount(); i++)
        {
            jpmGraphics.getComponents()[i].setEnabled(false);
        }
    }

    /**
     * A cancel disables the items in the same way, in case it arrives without the invisible event.
     */
    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e)
    {
        for(int i = 0; i < jpmGraphics.getComponentCount(); i++)
        {
            jpmGraphics.getComponents()[i].setEnabled(false);
        }
    }
}
