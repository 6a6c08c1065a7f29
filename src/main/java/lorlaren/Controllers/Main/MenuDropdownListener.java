/*
 * Keeps the main window's menu bar items in step with the loaded document each time one of its top
 * menus opens. On opening, it hides jpmCode, jpmGraphics and mnuCopy, freezes repainting of the
 * molecule map, and sets each item's enabled or selected state from the GML held by the main
 * window, its undo cache, the code pane's selection and the system clipboard. The freeze lasts
 * until menuDeselected or menuCanceled lifts it and renders the map again. With no document
 * loaded, every item this listener manages is disabled.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.ClipboardTool;
import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuListener;

public class MenuDropdownListener implements MenuListener
    {

    /**
     * Main window whose menus, text pane, map and document this listener reads and changes; it is
     * set once in the constructor and shared with the other listeners of the window.
     */
    MainWindowCode mwcMain;


    public MenuDropdownListener(MainWindowCode main)
    {
        mwcMain = main;
    }

    /**
     * Runs once as a menu drops down. The File check is a separate if, while Edit, Properties and
     * Analysis form one else-if chain, so at most one of those three branches runs per event.
     */
    public void menuSelected(javax.swing.event.MenuEvent e)
    {
        // These are hidden on every menu, whatever its source, so no popup stays open over the
        // dropdown.
        mwcMain.jpmCode.setVisible(false);
        mwcMain.jpmGraphics.setVisible(false);
        mwcMain.mnuCopy.setVisible(false);
        // Only the repaint freeze needs a map; the item updates below run without one too, so
        // with no document loaded the items are switched off.
        if(CheckMap())
        {
            // The map is rendered once before repaint is switched off; menuDeselected and
            // menuCanceled reverse these two calls in the opposite order.
            mwcMain.ggrGraph.gmmMolMap.RenderMap();
            mwcMain.ggrGraph.gmmMolMap.setDisableRepaint(true);
        }
            if(e.getSource().equals(mwcMain.mnuFile))
            {
                if(mwcMain.getGml() != null)
                {
                    // Save is offered only when the document reports unsaved changes, while Save
                    // As and Close need only a loaded document.
                    mwcMain.miSave.setEnabled(mwcMain.getGml().isModifyed());
                    mwcMain.miSaveAs.setEnabled(true);
                    mwcMain.miClose.setEnabled(true);
                }
                else
                {
                    mwcMain.miSave.setEnabled(false);
                    mwcMain.miSaveAs.setEnabled(false);
                    mwcMain.miClose.setEnabled(false);
                }
            }
            if(e.getSource().equals(mwcMain.mnuEdit))
            {
                if(mwcMain.getGml() != null)
                {
                    // Undo and redo follow the document cache: each is enabled only when the cache
                    // has a step in that direction.
                    mwcMain.miUndo.setEnabled(mwcMain.getGcache().hasPreviouse());
                    mwcMain.miRedo.setEnabled(mwcMain.getGcache().hasNext());
                    mwcMain.miFind.setEnabled(true);
                    mwcMain.miFindFeature.setEnabled(true);
                    mwcMain.miRename.setEnabled(true);
                    // Copy and cut need a non-empty selection; getSelectedText returns null when
                    // nothing is selected.
                    if(mwcMain.jepCode.getSelectedText() != null)
                    {
                        mwcMain.miCopy.setEnabled(true);
                        mwcMain.miCut.setEnabled(true);
                    }
                    else
                    {
                        mwcMain.miCopy.setEnabled(false);
                        mwcMain.miCut.setEnabled(false);
                    }

                    ClipboardTool ctSource = new ClipboardTool(ClipboardTool.CLIPBOARD_STRING_TYPE, mwcMain.jspCode.getViewport());
                    Toolkit tools = Toolkit.getDefaultToolkit();
                    Clipboard clip = tools.getSystemClipboard();
                    try
                    {
                        // Paste is offered only if the clipboard text still has something left
                        // after StringToDNA filters it, so text with nothing that converts to DNA
                        // leaves both paste items disabled.
                        if(StaticTools.StringToDNA((String) clip.getData(DataFlavor.stringFlavor)).isEmpty())
                        {
                            mwcMain.miPaste.setEnabled(false);
                            mwcMain.miPasteInverted.setEnabled(false);
                        }
                        else
                        {
                            mwcMain.miPaste.setEnabled(true);
                            mwcMain.miPasteInverted.setEnabled(true);
                        }
                    }
                    catch(UnsupportedFlavorException ex)
                    {
                        // The clipboard holds no plain text, so there is nothing to paste.
                        mwcMain.miPaste.setEnabled(false);
                        mwcMain.miPasteInverted.setEnabled(false);
                    }
                    catch(IOException ex)
                    {
                        // The clipboard data could not be read, which is treated the same as an
                        // empty clipboard.
                        mwcMain.miPaste.setEnabled(false);
                        mwcMain.miPasteInverted.setEnabled(false);
                    }
                    ctSource = null;
                    tools = null;
                    clip = null;
                    mwcMain.miPicture.setEnabled(true);
                    // The selection is mapped from pane offsets to sequence positions, and the end
                    // is made inclusive by subtracting one; for a selection from offset 4 to 10,
                    // the lookup covers real(4) to real(10) - 1. A feature found there switches
                    // the menu from adding a feature to editing or deleting it.
                    if(mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                                   TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1) != null)
                    {
                        mwcMain.miFeature.setEnabled(false);
                        mwcMain.miEditFeature.setEnabled(true);
                        mwcMain.miDeleteFeature.setEnabled(true);
                    }
                    else
                    {
                        mwcMain.miFeature.setEnabled(true);
                        mwcMain.miEditFeature.setEnabled(false);
                        mwcMain.miDeleteFeature.setEnabled(false);
                    }

                }
                else
                {
                    mwcMain.miUndo.setEnabled(false);
                    mwcMain.miRedo.setEnabled(false);
                    mwcMain.miFind.setEnabled(false);
                    mwcMain.miFindFeature.setEnabled(false);
                    mwcMain.miPaste.setEnabled(false);
                    mwcMain.miPasteInverted.setEnabled(false);
                    mwcMain.miCopy.setEnabled(false);
                    mwcMain.miCut.setEnabled(false);
                    mwcMain.miPicture.setEnabled(false);
                    mwcMain.miFeature.setEnabled(false);
                    mwcMain.miEditFeature.setEnabled(false);
                    mwcMain.miDeleteFeature.setEnabled(false);
                    mwcMain.miRename.setEnabled(false);
                }

            }
            else
            if(e.getSource().equals(mwcMain.mnuProperties))
            {

                if(mwcMain.getGml() != null)
                {
                    mwcMain.rbmCircular.setEnabled(true);
                    mwcMain.rbmLinear.setEnabled(true);
                    // Circular and linear are exclusive: exactly one is selected, based on
                    // isLinear.
                    mwcMain.rbmCircular.setSelected(!mwcMain.getGml().isLinear());
                    mwcMain.rbmLinear.setSelected(mwcMain.getGml().isLinear());
                    mwcMain.rbm10.setEnabled(true);
                    mwcMain.rbm3.setEnabled(true);
                    // Each grouping button is selected only when the document's group order equals
                    // its constant, so an order matching neither leaves both unselected.
                    mwcMain.rbm10.setSelected(mwcMain.getGml().getGroupByOrder() == GML.GROUP_BY_TEN);
                    mwcMain.rbm3.setSelected(mwcMain.getGml().getGroupByOrder() == GML.GROUP_BY_THREE);
                    mwcMain.mhkFeatures.setEnabled(true);
                    mwcMain.mhkFeatures.setSelected(mwcMain.getGml().isFeaturesShown());
                    mwcMain.mhkRestriction.setEnabled(true);
                    mwcMain.mhkRestriction.setSelected(mwcMain.getGml().isRestrictionSitesShown());
                    // The ORF option can be changed only while features are shown, yet its checked
                    // state always mirrors isORFShown.
                    mwcMain.mhkORFs.setEnabled(mwcMain.getGml().isFeaturesShown());
                    mwcMain.mhkORFs.setSelected(mwcMain.getGml().isORFShown());


                }
                else
                {
                    // With no document, each component of the Properties menu is disabled. Check
                    // boxes and radio buttons are also cleared, so no stale state from a closed
                    // document stays visible.
                    for(int i = 0; i < mwcMain.mnuProperties.getComponentCount(); i++)
                    {
                        mwcMain.mnuProperties.getComponent(i).setEnabled(false);
                        // The test uses getClass().equals, so only items of exactly these two
                        // classes are cleared; subclasses stay as they were.
                        if(mwcMain.mnuProperties.getComponent(i).getClass().equals(JCheckBoxMenuItem.class))
                        {
                            ((JCheckBoxMenuItem) mwcMain.mnuProperties.getComponent(i)).setSelected(false);
                        }
                        else
                        if(mwcMain.mnuProperties.getComponent(i).getClass().equals(JRadioButtonMenuItem.class))
                        {
                            ((JRadioButtonMenuItem) mwcMain.mnuProperties.getComponent(i)).setSelected(false);
                        }
                    }
                }

            }
            else
            if(e.getSource().equals(mwcMain.mnuAnalisis))
            {
                if(mwcMain.getGml()!= null)
                {
                    mwcMain.miORF.setEnabled(true);
                    mwcMain.miPrimers.setEnabled(true);
                    // Translate needs a feature under the selection whose type is ORF or gene. The
                    // && stops evaluation when no feature is found, so getType is called only on a
                    // non-null feature.
                    mwcMain.miTranslate.setEnabled(mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                                                               TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1) != null
                            &&
                            (mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                                         TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1).getType() == Feature.TYPE_ORF
                            ||
                            mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode),
                                                        TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1).getType() == Feature.TYPE_GENE)
                           );
                }
                else
                {
                    // With no document, no analysis action is offered.
                    mwcMain.miORF.setEnabled(false);
                    mwcMain.miPrimers.setEnabled(false);
                    mwcMain.miTranslate.setEnabled(false);
                }
            }
    }

    /**
     * Lifts the repaint freeze set in menuSelected, then renders the map so the changes made while
     * the menu was open are drawn.
     */
    public void menuDeselected(javax.swing.event.MenuEvent e)
    {
        if(CheckMap())
        {
            mwcMain.ggrGraph.gmmMolMap.setDisableRepaint(false);
            mwcMain.ggrGraph.gmmMolMap.RenderMap();
        }
    }

    /**
     * Also runs the map unfreeze and render, because a cancelled menu is never deselected in the
     * same way.
     */
    public void menuCanceled(javax.swing.event.MenuEvent e)
    {
        if(CheckMap())
        {
            mwcMain.ggrGraph.gmmMolMap.setDisableRepaint(false);
            mwcMain.ggrGraph.gmmMolMap.RenderMap();
        }
        // A cancelled Edit menu leaves the clipboard items disabled, so menuSelected recomputes
        // them the next time the menu opens.
        if(e.getSource().equals(mwcMain.mnuEdit))
        {
            mwcMain.miCopy.setEnabled(false);
            mwcMain.miCut.setEnabled(false);
            mwcMain.miPaste.setEnabled(false);
            mwcMain.miPasteInverted.setEnabled(false);
        }
    }

    /**
     * True only when both the graph panel and its molecule map exist; the map calls in this class
     * are made only behind this check.
     */
    private boolean CheckMap()
    {
        if(mwcMain.ggrGraph != null)
        {
            if(mwcMain.ggrGraph.gmmMolMap != null)
            {
                return true;
            }
        }

        return false;
    }
}
