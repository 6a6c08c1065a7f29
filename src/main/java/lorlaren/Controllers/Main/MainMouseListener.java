/*
 * Handles mouse clicks and presses in the main window. A right click shows the popup for the
 * clicked component and hides the rest. A left click on the map panel acts on the code pane: a
 * feature's span is selected, or the caret goes to a restriction cut or to the clicked point. A
 * shift-click on a later site selects between the remembered cut and the new one. Left press and
 * release reset the drag anchor in the panel's last motion listener, which must be a
 * GraphicsMouseMoveListener.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controls.GeneCodePane;
import lorlaren.Controls.GraphicsPanel;
import lorlaren.GML.Feature;
import lorlaren.GML.Graphics.CircularMap;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.Restrictase;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.event.MouseInputListener;

public class MainMouseListener implements MouseInputListener {
    
    /**
     * Sentinel for no selected cut; it is also passed to the map to clear its selection.
     */
    private final int UNSELECTED = -1;
    /**
     * Formatted pane offset of the last clicked restriction cut, the fixed end of a shift-click
     * range.
     */
    private int intSelRestrictasePos;
    
    MainWindowCode mwcMain;
    
    public MainMouseListener(MainWindowCode holder) {    
        mwcMain = holder;
        intSelRestrictasePos = UNSELECTED;
    }
    
    public void mouseClicked(MouseEvent e) {
        
        if (e.getButton() == MouseEvent.BUTTON3) {
            if (e.getSource().equals(mwcMain.jpnGraphics)) {
                mwcMain.jpmGraphics.setLocation(e.getXOnScreen(), e.getYOnScreen());
                mwcMain.jpmGraphics.setVisible(true);
                mwcMain.jpmCode.setVisible(false);
                mwcMain.mnuCopy.setVisible(false);
            } else if (e.getSource().equals(mwcMain.jepCode)){
                mwcMain.jpmCode.setLocation(e.getXOnScreen(), e.getYOnScreen());
                mwcMain.jpmCode.setVisible(true);
                mwcMain.jpmGraphics.setVisible(false);
                mwcMain.mnuCopy.setVisible(false);
            } else if (e.getSource().equals(mwcMain.txtPosition)){
                mwcMain.jpmCode.setVisible(false);
                mwcMain.jpmGraphics.setVisible(false);
            } else {
                mwcMain.mnuCopy.setVisible(false);
                mwcMain.jpmCode.setVisible(false);
                mwcMain.jpmGraphics.setVisible(false);
            }
        } else {
            mwcMain.jpmGraphics.setVisible(false);
            mwcMain.jpmCode.setVisible(false);
            mwcMain.mnuCopy.setVisible(false);
        }
        
        // Only a source whose class is exactly GraphicsPanel is treated as the map.
        if (e.getButton() == MouseEvent.BUTTON1 && e.getSource().getClass().equals(GraphicsPanel.class)) {
            Polygon[] polFeatures;
            
            if (!CheckMap()) {
                return;
            }
            
            polFeatures = mwcMain.ggrGraph.gmmMolMap.getFeatures();
            
            int intSelected = UNSELECTED;
            
            // Feature type 3 is a restriction site, type 2 an ORF
            if (polFeatures != null) {
                // Without an early exit the last matching index wins, so with overlapping shapes
                // the later feature is chosen.
                for (int i = 0; i < polFeatures.length; i++) {
                    Feature ftTemp = mwcMain.getGml().getFeature(i);
                    if ((mwcMain.getGml().isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)
                    && (mwcMain.getGml().isORFShown() || ftTemp.getType() != Feature.TYPE_ORF)
                    && (mwcMain.getGml().isRestrictionSitesShown() || ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE)
                    && polFeatures[i].contains(e.getX(), e.getY())) {
                        intSelected = i;
                    }
                }
            }
            polFeatures = null;
            // Labels are tested only when no feature shape was hit.
            if (intSelected == UNSELECTED) {
                Rectangle[] recLabels = mwcMain.ggrGraph.gmmMolMap.getGraphicsLabels();
                
                if (recLabels != null) {
                    for (int i = 0; i < recLabels.length; i++) {
                        Feature ftTemp = mwcMain.getGml().getFeature(i);
                        if ((mwcMain.getGml().isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)
                        && (mwcMain.getGml().isORFShown() || ftTemp.getType() != Feature.TYPE_ORF)
                        && (mwcMain.getGml().isRestrictionSitesShown() || ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE)
                        && recLabels[i].contains(e.getX(), e.getY())) {
                            intSelected = i;
                        }
                    }
                }
                recLabels = null;
            }
            
            mwcMain.jepCode.requestFocus();
            
            if (intSelected == UNSELECTED) {
                // A click on empty space forgets the remembered cut, so the next shift-click
                // cannot form a range.
                intSelRestrictasePos = UNSELECTED;
                if (mwcMain.getGml().isLinear()) {
                    int intMolBegin = (mwcMain.jpnGraphics.getWidth() - mwcMain.ggrGraph.gmmMolMap.getMoleculeLength()) / 2;
                    int intMolEnd = (mwcMain.jpnGraphics.getWidth() + mwcMain.ggrGraph.gmmMolMap.getMoleculeLength()) / 2;
                    
                    mwcMain.jepCode.requestFocus();
                    
                    // Clicks right of the molecule put the caret at the pane end, clicks to the
                    // left at its start.
                    if (e.getX() > intMolEnd) {
                        mwcMain.jepCode.setCaretPosition(mwcMain.jepCode.getDocument().getLength());
                        return;
                    }
                    if (e.getX() < intMolBegin) {
                        mwcMain.jepCode.setCaretPosition(0);
                        return;
                    }
                    
                    // Same mapping as in GraphicsMouseMoveListener: pixel 140, start 100, scale
                    // 2.5 gives position 101.
                    double dblLength = (e.getX() - intMolBegin) * mwcMain.ggrGraph.gmmMolMap.getScale() + 1;
                    mwcMain.jepCode.setCaretPosition(TextProcessor.getFormattedPosition((int)dblLength, mwcMain.getGml().getGroupByOrder()));
                } else {
                    // Angle of the click around the map centre, turned into a clockwise angle from the top
                    int intDeltaX = e.getX() - mwcMain.jpnGraphics.getWidth() / 2;
                    int intDeltaY = -e.getY() + mwcMain.jpnGraphics.getHeight() / 2;
                    double dblCursor = Math.asin(intDeltaY / (Math.sqrt(intDeltaX * intDeltaX + intDeltaY * intDeltaY)));
                    if (e.getX() < mwcMain.jpnGraphics.getWidth() / 2) {
                        if (e.getY() < mwcMain.jpnGraphics.getHeight() / 2) {
                            dblCursor = Math.PI - dblCursor;
                        } else {
                            dblCursor = -dblCursor - Math.PI;
                        }
                    }
                    // Turns the counterclockwise angle into a clockwise angle from the top,
                    // wrapped into [0, 2π).
                    dblCursor = Math.PI / 2 - dblCursor;
                    if (dblCursor < 0) {
                        dblCursor += 2 * Math.PI;
                    }

                    // Arc length times scale; e.g. radius 100, angle π, scale 2 gives about 628.
                    int intPosition = (int)(((CircularMap)mwcMain.ggrGraph.gmmMolMap).intRadius * dblCursor * mwcMain.ggrGraph.gmmMolMap.getScale());
                    mwcMain.jepCode.setCaretPosition(TextProcessor.getFormattedPosition(intPosition, mwcMain.getGml().getGroupByOrder()) + 1);
                }
                return;
            }
            if (mwcMain.getGml().getFeature(intSelected).getType() != Feature.TYPE_RESTRICTION_SITE) {
                intSelRestrictasePos = UNSELECTED;
                // Begin and end are formatted separately, and end + 1 keeps the last base inside
                // the selection.
                int intBegin = TextProcessor.getFormattedPosition((int)mwcMain.getGml().getFeature(intSelected).getBegin(), mwcMain.getGml().getGroupByOrder());
                int intEnd = TextProcessor.getFormattedPosition((int)mwcMain.getGml().getFeature(intSelected).getEnd(), mwcMain.getGml().getGroupByOrder());
                // A feature across the origin gives a wrapped selection, which only the three-argument select keeps.
                ((GeneCodePane)mwcMain.jepCode).select(intBegin, intEnd + 1, false);
            } else {
                // The enzyme is found by the feature's name, and its direct cut offset is added to
                // the site start.
                Restrictase rsTemp = mwcMain.rmGML.getRestrictase(mwcMain.getGml().getFeature(intSelected).getName());
                
                // Shift-click after an earlier site selects between that cut and this one, in either
                // order; otherwise the caret goes to this cut.
                if (intSelRestrictasePos != UNSELECTED && e.isShiftDown()) {
                    int intCut = TextProcessor.getFormattedPosition((int)mwcMain.getGml().getFeature(intSelected).getBegin() + rsTemp.getDirectCutPosition(), mwcMain.getGml().getGroupByOrder());
                    ((GeneCodePane)mwcMain.jepCode).select(Math.min(intSelRestrictasePos, intCut), Math.max(intSelRestrictasePos, intCut), false);
                } else {
                    mwcMain.jepCode.setCaretPosition(TextProcessor.getFormattedPosition((int)mwcMain.getGml().getFeature(intSelected).getBegin() + rsTemp.getDirectCutPosition(), mwcMain.getGml().getGroupByOrder()));
                }
                // The remembered cut is always updated, so each shift-click ranges from the
                // previously clicked site.
                intSelRestrictasePos = TextProcessor.getFormattedPosition((int)mwcMain.getGml().getFeature(intSelected).getBegin() + rsTemp.getDirectCutPosition(), mwcMain.getGml().getGroupByOrder());
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        if (!CheckMap()) {
            return;
        }
        
        // Any non-left press makes the code pane decline its selection repaint.
        if (e.getButton() != MouseEvent.BUTTON1) {
            ((GeneCodePane)mwcMain.jepCode).DeclineSelectionRepaint();
        }
        
        // A left press on the map clears its selection and the drag anchor, so the next drag
        // starts fresh.
        if (e.getSource().equals(mwcMain.jpnGraphics) && e.getButton() == MouseEvent.BUTTON1) {
            mwcMain.ggrGraph.gmmMolMap.setSelection(UNSELECTED, UNSELECTED);
            // The cast assumes the last registered motion listener is a GraphicsMouseMoveListener;
            // any other type throws ClassCastException.
            MouseMotionListener[] mlGraphics = mwcMain.jpnGraphics.getMouseMotionListeners();
            ((GraphicsMouseMoveListener)mlGraphics[mlGraphics.length - 1]).resetSelection();
        }
    }

    public void mouseReleased(MouseEvent e) {
        // Without a map check or source test, any left release resets the drag anchor.
        if (e.getButton() == MouseEvent.BUTTON1) {
            MouseMotionListener[] mlGraphics = mwcMain.jpnGraphics.getMouseMotionListeners();
            ((GraphicsMouseMoveListener)mlGraphics[mlGraphics.length - 1]).resetSelection();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    /**
     * Checks that a GML, its graph and its map all exist before any map work.
     */
    private boolean CheckMap() {
        if (mwcMain.getGml() == null) {
            return false;
        }
        if (mwcMain.ggrGraph == null) {
            return false;
        }
        if (mwcMain.ggrGraph.gmmMolMap == null) {
            return false;
        }
        return true;
    }
}
