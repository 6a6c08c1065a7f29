/*
 * Turns mouse drags on the molecule map panel into a sequence selection, applied both to the map
 * and to the code pane, and shows a hand cursor while the pointer is over a visible feature shape
 * or label. A drag is anchored by its first event inside the map: an x pixel on a linear map, an
 * angle on a circular one. Each later event selects between that anchor and the current point.
 * resetSelection clears the anchor; MainMouseListener calls it on left press and release. Map
 * selections use raw sequence positions, while the pane gets those positions passed through
 * TextProcessor.getFormattedPosition with the GML's group-by order.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controls.GeneCodePane;
import lorlaren.GML.Feature;
import lorlaren.GML.Graphics.CircularMap;
import lorlaren.GML.TextProcessor;

import java.awt.Cursor;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class GraphicsMouseMoveListener implements MouseMotionListener {
    
    /**
     * Pixel x where a linear drag started, or -1 while no drag is anchored.
     */
    int intSelectionBeginX;
    /**
     * Angle in radians, counterclockwise from the rightward axis, where a circular drag started;
     * -1 marks no anchor.
     */
    double dblSelectionBegin;
    
    MainWindowCode mwcMain;
    
    public GraphicsMouseMoveListener(MainWindowCode main) {
        mwcMain = main;
        intSelectionBeginX = -1;
        dblSelectionBegin = -1;
    }
    
    public void mouseDragged(MouseEvent e) {
        if (!CheckMap()) {
            return;
        }
        if (mwcMain.getGml().isLinear()) {
            // The molecule is drawn centred, e.g. panel width 800 and molecule length 600 give
            // pixels 100 to 700.
            int intMolBegin = (mwcMain.jpnGraphics.getWidth() - mwcMain.ggrGraph.gmmMolMap.getMoleculeLength()) / 2;
            int intMolEnd = (mwcMain.jpnGraphics.getWidth() + mwcMain.ggrGraph.gmmMolMap.getMoleculeLength()) / 2;
            if (e.getX() > intMolEnd || e.getX() < intMolBegin) {
                // Outside the molecule, an anchored drag selects from the anchor to the sequence
                // end or start; unanchored events do nothing.
                if (intSelectionBeginX != -1) {
                    if (e.getX() > intMolEnd) {
                        // The pane end is the sequence length plus length divided by the group-by
                        // order plus one, so it lies past the last formatted position.
                        mwcMain.ggrGraph.gmmMolMap.setSelection(getRawLinearPosition(intSelectionBeginX, intMolBegin), mwcMain.getGml().getSequence().length());
                        mwcMain.jepCode.requestFocus();
                        ((GeneCodePane)mwcMain.jepCode).select(getLinearPosition(intSelectionBeginX, intMolBegin), mwcMain.getGml().getSequence().length() + mwcMain.getGml().getSequence().length() / mwcMain.getGml().getGroupByOrder() + 1, false);
                    }
                    if (e.getX() < intMolBegin) {
                        mwcMain.ggrGraph.gmmMolMap.setSelection(0, getRawLinearPosition(intSelectionBeginX, intMolBegin));
                        mwcMain.jepCode.requestFocus();
                        ((GeneCodePane)mwcMain.jepCode).select(0, getLinearPosition(intSelectionBeginX, intMolBegin), false);
                    }
                }
                // Returning before anchoring means a drag begun outside the molecule only anchors
                // once the cursor enters it.
                return;
            }
            // The first event inside only records the anchor; nothing is selected until the cursor
            // moves off it.
            if (intSelectionBeginX == -1) {
                intSelectionBeginX = e.getX();
            } else {
                if (intSelectionBeginX != e.getX()) {
                    // min and max keep the range ordered when dragging leftward.
                    mwcMain.ggrGraph.gmmMolMap.setSelection(getRawLinearPosition(Math.min(intSelectionBeginX, e.getX()), intMolBegin), getRawLinearPosition(Math.max(intSelectionBeginX, e.getX()), intMolBegin));
                    mwcMain.jepCode.requestFocus();
                    ((GeneCodePane)mwcMain.jepCode).select(getLinearPosition(Math.min(intSelectionBeginX, e.getX()), intMolBegin), getLinearPosition(Math.max(intSelectionBeginX, e.getX()), intMolBegin), false);
                }
            }
            
        } else {
            if (dblSelectionBegin == -1) {
                // Angle of the cursor around the centre of the circular map
                int intDeltaX = e.getX() - mwcMain.jpnGraphics.getWidth() / 2;
                int intDeltaY = -e.getY() + mwcMain.jpnGraphics.getHeight() / 2;
                // asin gives only -π/2 to π/2, so left-half points are mirrored below; e.g. 30 px
                // right and 30 px up gives π/4.
                dblSelectionBegin = Math.asin(intDeltaY / (Math.sqrt(intDeltaX * intDeltaX + intDeltaY * intDeltaY)));
                if (e.getX() < mwcMain.jpnGraphics.getWidth() / 2) {
                    if (e.getY() < mwcMain.jpnGraphics.getHeight() / 2) {
                        dblSelectionBegin = Math.PI - dblSelectionBegin;
                    } else {
                        dblSelectionBegin = -dblSelectionBegin - Math.PI;
                    }
                }
            } else {
                int intDeltaX = e.getX() - mwcMain.jpnGraphics.getWidth() / 2;
                int intDeltaY = -e.getY() + mwcMain.jpnGraphics.getHeight() / 2;
                double dblNewPos = Math.asin(intDeltaY /  (Math.sqrt(intDeltaX * intDeltaX + intDeltaY * intDeltaY)));
                if (e.getX() < mwcMain.jpnGraphics.getWidth() / 2) {
                    if (e.getY() < mwcMain.jpnGraphics.getHeight() / 2) {
                        dblNewPos = Math.PI - dblNewPos;
                    } else {
                        dblNewPos = -dblNewPos - Math.PI;
                    }
                }
                // Begin and end are passed unordered, so dragging counterclockwise gives begin
                // past end.
                mwcMain.ggrGraph.gmmMolMap.setSelection(getRawCircularPosition(dblSelectionBegin), getRawCircularPosition(dblNewPos));
                mwcMain.jepCode.requestFocus();
                ((GeneCodePane)mwcMain.jepCode).select(getCircularPosition(dblSelectionBegin), getCircularPosition(dblNewPos), false);
            }
        }
    }
    
    public void mouseMoved(MouseEvent e) {
        Polygon[] polFeatures;
        
        if (!CheckMap()) {
            return;
        }
        
        // The hover cursor changes only while no button is reported.
        if (e.getButton() != MouseEvent.NOBUTTON) {
            return;
        }
        
        polFeatures = mwcMain.ggrGraph.gmmMolMap.getFeatures();
        
        // Feature type 3 is a restriction site, type 2 an ORF
        if (polFeatures != null) {
            // Shape i belongs to GML feature i, which is how the type filter below finds its
            // feature.
            for (int i = 0; i < polFeatures.length; i++) {
                Feature ftTemp = mwcMain.getGml().getFeature(i);
                // With features hidden only restriction sites pass; ORFs also need ORFs shown, and
                // sites need sites shown.
                if ((mwcMain.getGml().isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)
                && (mwcMain.getGml().isORFShown() || ftTemp.getType() != Feature.TYPE_ORF)
                && (mwcMain.getGml().isRestrictionSitesShown() || ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE)
                && polFeatures[i].contains(e.getX(), e.getY())) {
                    ((JPanel)e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
                    return;
                }
            }
        }
        polFeatures = null;
        
        Rectangle[] recLabels = mwcMain.ggrGraph.gmmMolMap.getGraphicsLabels();
        
        if (recLabels != null) {
            for (int i = 0; i < recLabels.length; i++) {
                Feature ftTemp = mwcMain.getGml().getFeature(i);
                if ((mwcMain.getGml().isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)
                && (mwcMain.getGml().isORFShown() || ftTemp.getType() != Feature.TYPE_ORF)
                && (mwcMain.getGml().isRestrictionSitesShown() || ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE)
                && recLabels[i].contains(e.getX(), e.getY())) {
                    ((JPanel)e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
                    return;
                }
            }
        }
        recLabels = null;
        
        ((JPanel)e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Unlike MainMouseListener's check, this one does not test that a GML is loaded.
     */
    private boolean CheckMap() {
        if (mwcMain.ggrGraph == null) {
            return false;
        }
        if (mwcMain.ggrGraph.gmmMolMap == null) {
            return false;
        }
        return true;
    }
    
    private int getRawLinearPosition(int PixelPosition, int molbegin) {
        // E.g. pixel 140, molecule start 100, scale 2.5: 40 × 2.5 + 1 = 101.
        return (int)((PixelPosition - molbegin) * mwcMain.ggrGraph.gmmMolMap.getScale() + 1);
    }
    
    private int getLinearPosition(int PixelPosition, int molbegin) {
        return (TextProcessor.getFormattedPosition(getRawLinearPosition(PixelPosition, molbegin), mwcMain.getGml().getGroupByOrder()));
    }
    public int getRawCircularPosition(double dblAngle) {
        // Converts to a clockwise angle from the top in [0, 2π). The arc length radius × angle,
        // times scale, is the position; angle 0, radius 100 and scale 2 give 100 × π/2 × 2 ≈ 314.
        double dblPlasmidAngle = (Math.PI / 2) - dblAngle;
        if (dblPlasmidAngle < 0) {
            dblPlasmidAngle += 2 * Math.PI;
        }
        return (int)(((CircularMap)mwcMain.ggrGraph.gmmMolMap).intRadius * dblPlasmidAngle * mwcMain.ggrGraph.gmmMolMap.getScale());
    }
    private int getCircularPosition(double dblAngle) {
        // The raw circular position has no +1, so it is added after formatting.
        return (TextProcessor.getFormattedPosition(getRawCircularPosition(dblAngle), mwcMain.getGml().getGroupByOrder()) + 1);
    }
    
    public void resetSelection() {
        intSelectionBeginX = -1;
        dblSelectionBegin = -1;
    }
}
