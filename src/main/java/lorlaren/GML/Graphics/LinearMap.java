/*
 * Draws a linear map of a DNA molecule. The molecule is a double horizontal line; feature shapes
 * sit above or below it by strand, and their name labels are stacked in rows further out. All of
 * it is rendered into an off-screen image, and a GraphicsPanel then shows that image. getSize runs
 * ScaleMap, which computes the scale, midline, feature shapes and label positions into shared
 * fields. PaintMap then draws from those fields into biMap. RenderMap passes biMap to the panel
 * and draws the selection rectangle straight onto the panel on top of it. ScaleMap is reached only
 * through getSize, so the layout is built only when getSize is called.
 */
package lorlaren.GML.Graphics;

import lorlaren.Controls.GraphicsPanel;
import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.Utilities.Nucleotide.LevelMapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JPanel;

public class LinearMap implements GMLMap {

    /**
     * Selection ends as sequence positions, not pixels; both start at 0, and equal ends count as
     * no selection in PaintSelection.
     */
    private int                     intSelectFrom;
    private int                     intSelectTo;

    private GML                     gmlFile;
    private JPanel                  jpnOut;

    /**
     * Sequence positions per pixel, set by ScaleMap; it stays 0 until then, so the
     * position-to-pixel conversions divide by zero before any layout.
     */
    private double                  dblScale               = 0;
    private Color                   clDNA                  = Color.BLACK;
    /**
     * Width of the drawn molecule in pixels, centred horizontally in the panel.
     */
    private int                     intMoleculeLength;
    /**
     * Y coordinate of the molecule; the two strand lines are drawn just above and just below it.
     */
    private int                     intDNAMidline;
    /**
     * Pixel height needed for all feature levels and label rows; getSize reports it when it
     * exceeds the panel.
     */
    private int                     intEstimatedHeight;

    private int                     intEstimatedWidth;
    /**
     * Base Y of the label rows above the molecule (direct strand) and below it (reverse strand);
     * further label levels step away from the molecule by LABEL_HEIGHT.
     */
    private int                     intDirectFeaturesY;
    private int                     intReverseFeaturesY;
    private boolean                 blnRepaintDisabled;

    /**
     * Screen rectangle of each drawn label, keyed by feature ID; rebuilt by every PrintLabels
     * call.
     */
    private Hashtable<Integer, Rectangle>           hshNames;
    /**
     * Feature polygons in the iteration order of getFeatures(true), passed to each label when it
     * is linked to its feature.
     */
    private Polygon[]                     polFeatures;
    /**
     * Laid-out feature graphics keyed by feature ID; ScaleMap replaces entries by ID and never
     * clears the table.
     */
    private Hashtable<Integer, GraphicLinearFeature> hshGFeatures;

    /**
     * Direct-strand labels, sorted left to right by feature midpoint through
     * CreateFeatureLabelOrder.
     */
    private GraphicsLabel[]               grDirectLabels;

    private GraphicsLabel[]               grReverseLabels;

    /**
     * Off-screen map image and its graphics context; PaintMap rebuilds both, and ScaleMap nulls
     * biMap so the next RenderMap repaints.
     */
    private BufferedImage           biMap;
    private Graphics2D              gr2dImage;

    public LinearMap(GML gml, JPanel output) {

        gmlFile = gml;
        jpnOut = output;
        // The polygon array is sized from the feature count at construction time, and ScaleMap
        // fills it with one entry per feature.
        polFeatures = new Polygon[gml.getFeatures(true).size()];
        hshGFeatures = new Hashtable<Integer, GraphicLinearFeature>();
        blnRepaintDisabled = false;

        biMap = null;
    }

    /** Draw entire map with integrated text labels and graphics
     * 
     * @see lorlaren.GML.Graphics.GMLMap#PaintMap()
     */
    public void PaintMap() {

        // The image takes the panel's current size, so the width / 2 centre used for features
        // matches the jpnOut.getWidth() / 2 centre used for labels.
        biMap = new BufferedImage(jpnOut.getWidth(), jpnOut.getHeight(), BufferedImage.TYPE_INT_RGB);
        gr2dImage = biMap.createGraphics();

        gr2dImage.clearRect(0, 0, jpnOut.getWidth(), jpnOut.getHeight());
        gr2dImage.setColor(Color.WHITE);
        gr2dImage.fillRect(0, 0, biMap.getWidth(), biMap.getHeight());

        gr2dImage.setColor(clDNA);

        // The molecule spans (width - length) / 2 to (width + length) / 2; for an 800-pixel panel
        // and a 600-pixel molecule, that is x = 100 to 700. The two lines sit at midline - 1 and
        // midline + 2.
        gr2dImage.drawLine((biMap.getWidth() - intMoleculeLength) / 2, intDNAMidline - 1, (biMap.getWidth() + intMoleculeLength) / 2,
                intDNAMidline - 1);
        gr2dImage.drawLine((biMap.getWidth() - intMoleculeLength) / 2, intDNAMidline + 1 + 1, (biMap.getWidth() + intMoleculeLength) / 2,
                intDNAMidline + 1 + 1);

        // With neither features nor restriction sites shown, only the molecule lines are drawn,
        // and the image is handed straight to the panel.
        if (!gmlFile.isFeaturesShown() && !gmlFile.isRestrictionSitesShown()) {
            RenderMap();
        } else {

            // Drawing takes two passes over the same table, so restriction sites are painted last
            // and end up on top of other features.
            Enumeration<GraphicLinearFeature> enFeatures = hshGFeatures.elements();

            // Restriction sites should be drawn after the regular Features
            while (enFeatures.hasMoreElements()) {

                GraphicLinearFeature glfTemp;
                glfTemp = enFeatures.nextElement();
                // The first pass skips restriction sites, skips everything when features are
                // hidden, and skips ORFs when ORFs are hidden.
                if (glfTemp.getType() == Feature.TYPE_RESTRICTION_SITE || !gmlFile.isFeaturesShown()) {
                    continue;
                } else if (!gmlFile.isORFShown() && glfTemp.getType() == Feature.TYPE_ORF) {
                    continue;
                }

                glfTemp.draw(biMap.getWidth() / 2, intDNAMidline, gr2dImage);

            }

            if (gmlFile.isRestrictionSitesShown()) {
                enFeatures = hshGFeatures.elements();
                while (enFeatures.hasMoreElements()) {

                    GraphicLinearFeature glfTemp;
                    glfTemp = enFeatures.nextElement();

                    if (glfTemp.getType() != Feature.TYPE_RESTRICTION_SITE) {
                        continue;
                    }

                    glfTemp.draw(biMap.getWidth() / 2, intDNAMidline, gr2dImage);
                }
            }

            enFeatures = null;
            // Labels are drawn after all feature shapes so they are not covered by them.
            PrintLabels();// also add labels to hashtable
            RenderMap();
        }
        // The graphics context is disposed only after RenderMap has handed the image to the panel;
        // biMap keeps the finished pixels.
        gr2dImage.dispose();
    }

    /** Print the map on the output
     * 
     * @see lorlaren.GML.Graphics.GMLMap#RenderMap()
     */
    public void RenderMap() {
        // While repaint is disabled, the panel is neither updated nor given a selection rectangle,
        // although PaintMap still builds the image.
        if (blnRepaintDisabled) {
            return;
        }

        // jpnOut must be a GraphicsPanel here, or the cast throws. With no image yet, PaintMap
        // draws one and calls back into this method, which then finds biMap set.
        if (biMap != null) {
            ((GraphicsPanel) jpnOut).setImage(biMap);
        } else {
            PaintMap();
        }

        // The selection is drawn after the image is passed to the panel, directly on the panel's
        // graphics, so it never appears in biMap or the saved image.
        PaintSelection();
    }

    private int GetFeatureBegin(Feature ft) {
        int intBegin;

        // Converts a sequence position to a pixel by dividing by the scale and adding the left
        // margin, minus one pixel. With scale 2, begin 100, panel 800 and molecule 600: 50 + 100 -
        // 1 = 149.
        intBegin = (int) (ft.getBegin() / dblScale + (jpnOut.getWidth() - intMoleculeLength) / 2) - 1;

        return intBegin;
    }

    private int GetFeatureEnd(Feature ft) {
        int intEnd;

        // When more than one position maps to a pixel and the begin position is not a whole
        // multiple of the scale, the end is pushed one pixel right.
        if (dblScale > 1 && (ft.getBegin() % dblScale) > 0) {
            intEnd = (int) (ft.getEnd() / dblScale + 1 + (jpnOut.getWidth() - intMoleculeLength) / 2);
        } else {
            intEnd = (int) (ft.getEnd() / dblScale + (jpnOut.getWidth() - intMoleculeLength) / 2);
        }

        return intEnd;
    }

    /**
     * Computes scale, molecule size, feature shapes, label positions and the estimated map size.
     * It sets biMap to null, so the next RenderMap paints a fresh image.
     */
    private void ScaleMap() {

        biMap = null;

        intDNAMidline = jpnOut.getParent().getHeight() / 2 + 1;
        // Scale is sequence length over the usable part of the parent's width, capped at
        // SCALE_CONSTRAINT. For example, 3000 positions over a 600-pixel area give 5 positions per
        // pixel, unless the cap is lower.
        dblScale = (double) gmlFile.getSequence().length() / ((double) jpnOut.getParent().getWidth() * DRAWING_AREA);
        dblScale = Math.min(dblScale, SCALE_CONSTRAINT);

        // The cap can only make the scale smaller, so the molecule can come out wider than the
        // usable drawing area.
        intMoleculeLength = (int) (gmlFile.getSequence().length() / dblScale);

        int intMax = 0;
        int intDirectMax = 0;
        int intReverseMax = 0;
        int intLabelMinX = 0;
        int intLabelMaxX = 0;


        // When nothing is shown, no features or labels are laid out, and intEstimatedHeight and
        // intEstimatedWidth keep the values from an earlier call.
        if (gmlFile.isFeaturesShown() || gmlFile.isRestrictionSitesShown()) { // TODO Do it so when only restriction sites
                                              // or only features are shown, no space
                                              // is used
            {
                int intMc;

                // Checking the maximum position in the multicolumn
                for (Iterator i = gmlFile.getFeatures(true).iterator(); i.hasNext();) {
                    Feature ftTemp;

                    ftTemp = (Feature) i.next();

                    // The highest level on each strand decides how far that strand's label rows
                    // must sit from the molecule.
                    intMc = LevelMapper.getLevel(ftTemp, gmlFile);

                    intMax = Math.max(intMax, intMc);
                    if (ftTemp.getDirection()) {
                        intDirectMax = Math.max(intDirectMax, intMc);
                    } else {
                        intReverseMax = Math.max(intReverseMax, intMc);
                    }
                }
            }

            int intCount = 0;
            int intPolCount = 0;

            // Update features positions, ends up with graphic features and
            // hashtable
            for (Iterator i = gmlFile.getFeatures(true).iterator(); i.hasNext();) {
                Feature ftTemp;

                ftTemp = (Feature) i.next();

                GraphicLinearFeature glfTemp;

                // Each level moves a feature 41 pixels away from the molecule, the same 41 used
                // for the label base rows and the height estimate.
                glfTemp = new GraphicLinearFeature(GetFeatureBegin(ftTemp), GetFeatureEnd(ftTemp), LevelMapper.getLevel(ftTemp, gmlFile) * 41,
                        ftTemp, jpnOut.getGraphics(), intDNAMidline, jpnOut.getWidth() / 2);
                polFeatures[intPolCount] = glfTemp.getPolygon();
                hshGFeatures.put(new Integer(ftTemp.getID()), glfTemp);

                intPolCount++;
            }


            grDirectLabels = new GraphicsLabel[gmlFile.getDirectFeaturesCount()];
            // Reverse labels take every feature that is not counted as direct.
            grReverseLabels = new GraphicsLabel[gmlFile.getFeatures(true).size() - gmlFile.getDirectFeaturesCount()];

            // With midline 301 and a highest direct level of 2, direct labels start at 301 - 20 -
            // 82 - 20 = 179. Reverse labels use the reverse maximum plus 6 extra pixels below.
            intDirectFeaturesY = intDNAMidline - 20 - 41 * intDirectMax - 20;
            intReverseFeaturesY = intDNAMidline + 20 + 41 * intReverseMax + 3 + 3;

            int intDirectLabelLevels = 0;
            int intReverseLabelLevels = 0;

            // ArrangeLabelsInLevels indexes the middle of its array, so it runs only for a strand
            // that has labels.
            if (gmlFile.getDirectFeaturesCount() != 0) {
                intDirectLabelLevels = ArrangeLabelsInLevels(true);
            }
            if (gmlFile.getDirectFeaturesCount() != gmlFile.getFeatures(true).size()) {
                intReverseLabelLevels = ArrangeLabelsInLevels(false);
            }

            intCount = Math.max(intDirectLabelLevels, intReverseLabelLevels);

            // The height covers the feature levels on both sides of the molecule, plus 40 pixels
            // per label row. With max level 2 and 3 label rows, that is 41 * 5 + 40 * 4 = 365.
            intEstimatedHeight = 41 * (2 * intMax + 1) + 40 * (intCount + 1);

            // The horizontal label extent is taken from the first label's left edge and the last
            // label's right edge on each strand.
            if (grDirectLabels.length != 0 && grReverseLabels.length != 0) {
                intLabelMinX = Math.min(grDirectLabels[0].getX(), grReverseLabels[0].getX());
                intLabelMaxX = Math.max(grDirectLabels[grDirectLabels.length - 1].getX()
                        + grDirectLabels[grDirectLabels.length - 1].getWidth(), grReverseLabels[grReverseLabels.length - 1].getX()
                        + grReverseLabels[grReverseLabels.length - 1].getWidth());
            } else if (grDirectLabels.length != 0 && grReverseLabels.length == 0) {
                intLabelMinX = grDirectLabels[0].getX();
                intLabelMaxX = grDirectLabels[grDirectLabels.length - 1].getX() + grDirectLabels[grDirectLabels.length - 1].getWidth();
            } else if (grDirectLabels.length == 0 && grReverseLabels.length != 0) {
                intLabelMinX = grReverseLabels[0].getX();
                intLabelMaxX = grReverseLabels[grReverseLabels.length - 1].getX() + grReverseLabels[grReverseLabels.length - 1].getWidth();
            } else {
                intLabelMinX = 0;
                intLabelMaxX = 0;
            }
        }

        // Widen the map when labels stick out on either side
        if (Math.max(-Math.min(intLabelMinX, 0), intLabelMaxX - jpnOut.getWidth()) > 0) {
            // The overflow is doubled so the map stays centred, then given 20% extra. With labels
            // from x = -50 to 900 on an 800-pixel panel, the overflow is 100 and the width is (200
            // + 800) * 1.2 = 1200.
            intEstimatedWidth = (int) ((Math.max(-Math.min(intLabelMinX, 0), intLabelMaxX - jpnOut.getWidth()) * 2 + jpnOut.getWidth()) * 1.2);
        }

        // The midline is recomputed only after the features and label rows above were built with
        // the value set at the start of this method.
        intDNAMidline = Math.max(jpnOut.getParent().getHeight() / 2, intEstimatedHeight / 2) + 1;

    }

    /**
     * Align labels and select the appropriate level for each label.
     * @param   direct
     * @return  number of label levels
     */
    private int ArrangeLabelsInLevels(boolean direct) {
        // Centres labels on their features. The middle labels form the outermost row, and labels
        // that collide while sweeping outward from the centre are grouped into rows nearer the
        // molecule.
        GraphicsLabel[] grLabels;
        if (direct) {
            grLabels = grDirectLabels;
        } else {
            grLabels = grReverseLabels;
        }

        // Each inner stack holds the label IDs of one row group; the outer stacks keep the groups
        // in the order they were found, moving outward from the centre.
        Stack<Stack<Integer>> stkLeftLevels = new Stack<Stack<Integer>>();
        Stack<Stack<Integer>> stkRightLevels = new Stack<Stack<Integer>>();
        Vector<Integer> vctCenterFeatures = new Vector<Integer>();

        Stack<Integer> stkLeftFeatures = null;
        Stack<Integer> stkRightFeatures = null;

        // CreateFeatureLabelOrder fills the array picked above in place, so grLabels sees the
        // newly sorted labels.
        CreateFeatureLabelOrder(direct); // Get features in the correct order,
                                         // and sort them too.

        int intLeftBorder, intRightBorder;
        int intRightCenter, intLeftCenter;

        GraphicLinearFeature glfTemp;
        // With an even count, the two middle labels are both centred first; with an odd count, the
        // single middle one is.
        if (grLabels.length % 2 == 0) {
            vctCenterFeatures.add(Integer.valueOf(grLabels[(grLabels.length / 2) - 1].getID()));
            vctCenterFeatures.add(Integer.valueOf(grLabels[(grLabels.length / 2)].getID()));

            intRightCenter = grLabels.length / 2;
            intLeftCenter = (grLabels.length / 2) - 1;

            glfTemp = hshGFeatures.get(new Integer(grLabels[(grLabels.length / 2) - 1].getID()));
            grLabels[(grLabels.length / 2) - 1].setX(glfTemp.getMiddle() - (grLabels[(grLabels.length / 2) - 1].getWidth() / 2));
            glfTemp = hshGFeatures.get(new Integer(grLabels[(grLabels.length / 2)].getID()));
            grLabels[(grLabels.length / 2)].setX(glfTemp.getMiddle() - (grLabels[(grLabels.length / 2)].getWidth() / 2));

            // Overlapping middle labels are each moved away by half the overlap. A left label
            // ending at 160 and a right label starting at 150 end up at 95 and 155.
            if (grLabels[(grLabels.length / 2) - 1].getX() + grLabels[(grLabels.length / 2) - 1].getWidth() > grLabels[(grLabels.length / 2)]
                    .getX()) {
                int intDelta = (grLabels[(grLabels.length / 2) - 1].getX() + grLabels[(grLabels.length / 2) - 1].getWidth())
                        - grLabels[(grLabels.length / 2)].getX();
                grLabels[(grLabels.length / 2) - 1].setX(grLabels[(grLabels.length / 2) - 1].getX() - (intDelta / 2));
                grLabels[(grLabels.length / 2)].setX(grLabels[(grLabels.length / 2)].getX() + (intDelta / 2));
            }

            intLeftBorder = grLabels[(grLabels.length / 2) - 1].getX();
            intRightBorder = grLabels[(grLabels.length / 2)].getX() + grLabels[(grLabels.length / 2)].getWidth();
        } else {
            vctCenterFeatures.add(Integer.valueOf(grLabels[(grLabels.length / 2)].getID()));

            intRightCenter = grLabels.length / 2;
            intLeftCenter = grLabels.length / 2;

            glfTemp = hshGFeatures.get(new Integer(grLabels[(grLabels.length / 2)].getID()));
            grLabels[(grLabels.length / 2)].setX(glfTemp.getMiddle() - (grLabels[(grLabels.length / 2)].getWidth() / 2));

            intLeftBorder = grLabels[(grLabels.length / 2)].getX();
            intRightBorder = grLabels[(grLabels.length / 2)].getX() + grLabels[(grLabels.length / 2)].getWidth();
        }

        boolean blnCenterOverlap;
        blnCenterOverlap = false;
        // Leftward sweep. intLeftBorder is the left edge of the label just placed to the right,
        // and once a label collides with it, every label further left leaves the centre row.
        for (int i = intLeftCenter - 1; i >= 0; i--) {

            glfTemp = hshGFeatures.get(grLabels[i].getID());

            // The overlap flag is never reset inside the loop, so the first collision ends the
            // centre row for this side.
            if (glfTemp.getMiddle() + (grLabels[i].getWidth() / 2) > intLeftBorder) {
                blnCenterOverlap = true;
            }

            if (!blnCenterOverlap) {
                grLabels[i].setX(glfTemp.getMiddle() - (grLabels[i].getWidth() / 2));
                vctCenterFeatures.add(Integer.valueOf(grLabels[i].getID()));
            } else {
                int intDelta = 0;
                if (glfTemp.getMiddle() + (grLabels[i].getWidth() / 2) > intLeftBorder) {
                    // When a label overlaps its right neighbour by more than half of that
                    // neighbour's width, it is moved left so that its right edge lands on the
                    // neighbour's centre.
                    if (glfTemp.getMiddle() + (grLabels[i].getWidth() / 2) > (intLeftBorder + (grLabels[i + 1].getWidth() / 2))) {
                        intDelta = (glfTemp.getMiddle() + (grLabels[i].getWidth() / 2) - grLabels[i + 1].getX()) - (grLabels[i + 1].getWidth() / 2);
                    }
                    grLabels[i].setX((glfTemp.getMiddle() - (grLabels[i].getWidth() / 2)) - intDelta);

                    // A colliding label closes the current group and starts a new one. Labels that
                    // fit after it join its group.
                    if (stkLeftFeatures != null)

                    {
                        stkLeftLevels.push(stkLeftFeatures);
                        stkLeftFeatures = null;
                    }
                } else {
                    grLabels[i].setX(glfTemp.getMiddle() - (grLabels[i].getWidth() / 2));
                }

                if (stkLeftFeatures == null) {
                    stkLeftFeatures = new Stack<Integer>();
                }

                stkLeftFeatures.push(grLabels[i].getID());

            }
            intLeftBorder = grLabels[i].getX();
        }

        blnCenterOverlap = false;
        // Mirror of the left sweep. Here a strongly overlapping label is moved right so its left
        // edge sits one pixel past the neighbour's centre.
        for (int i = intRightCenter + 1; i < grLabels.length; i++) {
            glfTemp = hshGFeatures.get(grLabels[i].getID());

            if ((glfTemp.getMiddle() - (grLabels[i].getWidth() / 2)) < intRightBorder) {
                blnCenterOverlap = true;
            }

            if (!blnCenterOverlap) {
                grLabels[i].setX(glfTemp.getMiddle() - (grLabels[i].getWidth() / 2));
                vctCenterFeatures.add(Integer.valueOf(grLabels[i].getID()));
            } else {

                int intDelta = 0;
                if ((glfTemp.getMiddle() - (grLabels[i].getWidth() / 2)) < intRightBorder) {

                    if (glfTemp.getMiddle() - (grLabels[i].getWidth() / 2) < intRightBorder - (grLabels[i - 1].getWidth() / 2)) {
                        intDelta = -glfTemp.getMiddle() + (grLabels[i].getWidth() / 2) + grLabels[i - 1].getX() + (grLabels[i - 1].getWidth() / 2)
                                + 1;
                    }
                    grLabels[i].setX((glfTemp.getMiddle() - (grLabels[i].getWidth() / 2)) + intDelta);
                    if (stkRightFeatures != null) {
                        stkRightLevels.push(stkRightFeatures);
                        stkRightFeatures = null;
                    }

                } else {
                    grLabels[i].setX(glfTemp.getMiddle() - (grLabels[i].getWidth() / 2));
                }
                if (stkRightFeatures == null) {
                    stkRightFeatures = new Stack<Integer>();
                }
                stkRightFeatures.push(grLabels[i].getID());

            }
            intRightBorder = grLabels[i].getX() + grLabels[i].getWidth();
        }

        // The last open group on each side is not pushed inside the loops, so it is pushed here.
        if (stkLeftFeatures != null && stkLeftFeatures.size() > 0) {
            stkLeftLevels.push(stkLeftFeatures);
        }

        if (stkRightFeatures != null && stkRightFeatures.size() > 0) {
            stkRightLevels.push(stkRightFeatures);
        }

        // The number of groups on the busier side sets how many rows lie between the base row and
        // the centre row, and it is the value returned.
        int intMaxStack = Math.max(stkLeftLevels.size(), stkRightLevels.size());
        int intLevel;
        int intPop;

        intLevel = 0;

        // Groups pop outermost first, so the outermost group gets level 0 at the base row, and
        // each group nearer the centre sits one LABEL_HEIGHT further from the molecule. Direct
        // rows go up and reverse rows go down.
        while (stkLeftLevels.size() != 0) {
            Stack<Integer> stTemp = stkLeftLevels.pop();
            while (stTemp.size() != 0) {
                GraphicsLabel grTemp = null;

                intPop = stTemp.pop().intValue();
                for (int i = 0; i < grLabels.length; i++) {
                    if (grLabels[i].getID() == intPop) {
                        grTemp = grLabels[i];
                        break;
                    }
                }

                if (direct) {
                    grTemp.setY(intDirectFeaturesY - (intLevel * LABEL_HEIGHT));
                } else {
                    grTemp.setY(intReverseFeaturesY + (intLevel * LABEL_HEIGHT));
                }
            }
            intLevel += 1;
        }

        // Centre-row labels go one level beyond every group. With three left groups and one right
        // group, they sit at level 3.
        for (int i = 0; i < vctCenterFeatures.size(); i++) {
            intPop = vctCenterFeatures.elementAt(i).intValue();

            GraphicsLabel grTemp = null;

            for (int k = 0; k < grLabels.length; k++) {
                if (grLabels[k].getID() == intPop) {
                    grTemp = grLabels[k];
                    break;
                }
            }

            if (direct) {
                grTemp.setY(intDirectFeaturesY - (intMaxStack * LABEL_HEIGHT));
            } else {
                grTemp.setY(intReverseFeaturesY + (intMaxStack * LABEL_HEIGHT));
            }
        }

        intLevel = 0;

        while (stkRightLevels.size() != 0) {
            Stack<Integer> stTemp = stkRightLevels.pop();
            while (stTemp.size() != 0) {
                GraphicsLabel grTemp = null;
                intPop = stTemp.pop().intValue();

                // Index 0 is never in a right group, because the right sweep starts at index 1 or
                // later.
                for (int i = grLabels.length - 1; i > 0; i--) {
                    if (grLabels[i].getID() == intPop) {
                        grTemp = grLabels[i];
                        break;
                    }
                }

                if (direct) {
                    grTemp.setY(intDirectFeaturesY - (intLevel * LABEL_HEIGHT));
                } else {
                    grTemp.setY(intReverseFeaturesY + (intLevel * LABEL_HEIGHT));
                }
            }
            intLevel += 1;
        }

        stkLeftFeatures = null;
        stkLeftLevels = null;
        stkRightFeatures = null;
        stkRightLevels = null;
        vctCenterFeatures = null;
        // The value returned is the number of group rows, not counting the centre row; ScaleMap
        // adds one for the centre row in its height estimate.
        return intMaxStack;
    }

    /** Get the approximate size for a map with all labels visible
     * @return Dimension
     *
     */
    public Dimension getSize() {
        Dimension dmTemp;

        dmTemp = new Dimension(jpnOut.getSize());

        // ScaleMap runs on every call, so this method also rebuilds the whole layout and discards
        // the current image.
        ScaleMap();

        // The width is the larger of the full drawing width (molecule length over the drawable
        // fraction) and the label-based width, used only when it exceeds the panel.
        if (Math.max((intMoleculeLength / DRAWING_AREA), intEstimatedWidth) > jpnOut.getWidth()) {
            dmTemp.width = Math.max((int) (intMoleculeLength / DRAWING_AREA), intEstimatedWidth);
        }
        if (intEstimatedHeight > jpnOut.getHeight()) {
            dmTemp.height = intEstimatedHeight;
        }

        return dmTemp;
    }

    /** Print all feature names
     *
     */
    public void PrintLabels() {

        // Label rectangles are rebuilt on each call, so hidden labels have no entry afterwards.
        hshNames = null; // Delete old rectangles
        hshNames = new Hashtable<Integer, Rectangle>();
        // Print labels that go on the top
        for (int i = 0; i < grDirectLabels.length; i++) {
            Feature ftTemp;
            ftTemp = gmlFile.getFeature(grDirectLabels[i].getID());

            // A label is skipped when features are hidden, unless it is a restriction site; when
            // it is an ORF and ORFs are hidden; or when it is a restriction site and restriction
            // sites are hidden.
            if (!(gmlFile.isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)) {
                continue;
            }

            if (!gmlFile.isORFShown() && ftTemp.getType() == Feature.TYPE_ORF) {
                continue;
            }

            if (!gmlFile.isRestrictionSitesShown() && ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }

            grDirectLabels[i].setFontColor(ftTemp.getColor());
            grDirectLabels[i].draw(jpnOut.getWidth() / 2, intDNAMidline, gr2dImage);
            // LinkToFeature is given the label's feature, that feature's rectangle, the image
            // graphics and all feature polygons.
            grDirectLabels[i].LinkToFeature(gmlFile.getFeature(grDirectLabels[i].getID()), hshGFeatures.get(new Integer(grDirectLabels[i]
                    .getID())).getRectangle(), gr2dImage, gmlFile, polFeatures);
            hshNames.put(new Integer(grDirectLabels[i].getID()), grDirectLabels[i].getRectangle());

        }

        // Print labels that go at the bottom
        for (int i = 0; i < grReverseLabels.length; i++) {
            Feature ftTemp;
            ftTemp = gmlFile.getFeature(grReverseLabels[i].getID());

            if (!(gmlFile.isFeaturesShown() || ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE)) {
                continue;
            }

            if (!gmlFile.isORFShown() && ftTemp.getType() == Feature.TYPE_ORF) {
                continue;
            }

            if (!gmlFile.isRestrictionSitesShown() && ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }

            grReverseLabels[i].setFontColor(ftTemp.getColor());
            grReverseLabels[i].draw(jpnOut.getWidth() / 2, intDNAMidline, gr2dImage);
            grReverseLabels[i].LinkToFeature(gmlFile.getFeature(grReverseLabels[i].getID()), hshGFeatures.get(new Integer(grReverseLabels[i]
                    .getID())).getRectangle(), gr2dImage, gmlFile, polFeatures);
            hshNames.put(new Integer(grReverseLabels[i].getID()), grReverseLabels[i].getRectangle());

        }
    }

    /**
     * Sorts one strand's labels by rank. Each feature's index is the number of same-strand
     * features whose midpoint lies to its left, and ties are broken by ID.
     */
    private void CreateFeatureLabelOrder(boolean direct) {

        GraphicsLabel[] grLabels;
        if (direct) {
            grLabels = grDirectLabels;
        } else {
            grLabels = grReverseLabels;
        }

        for (Iterator i = gmlFile.getFeatures(true).iterator(); i.hasNext();) {
            int intScore;
            intScore = 0;

            Feature ftTemp1, ftTemp2;
            ftTemp1 = (Feature) i.next();

            // Features are counted on one side only, so the rank runs from 0 to that strand's
            // feature count minus one.
            if (ftTemp1.getDirection() != direct) {
                continue; // This feature is on the other side of the map
            }

            for (Iterator k = gmlFile.getFeatures(true).iterator(); k.hasNext();) {
                ftTemp2 = (Feature) k.next();

                // The midpoint is computed as begin + end / 2 - begin / 2 in integer steps; for
                // begin 10 and end 21, that is 10 + 10 - 5 = 15.
                if (ftTemp1.equals(ftTemp2) || ftTemp2.getDirection() != direct) {
                    continue;
                }

                else if (ftTemp1.getBegin() + ftTemp1.getEnd() / 2 - ftTemp1.getBegin() / 2 > ftTemp2.getBegin() + ftTemp2.getEnd() / 2
                        - ftTemp2.getBegin() / 2) {
                    intScore++;

                } else if (ftTemp1.getBegin() + ftTemp1.getEnd() / 2 - ftTemp1.getBegin() / 2 == ftTemp2.getBegin() + ftTemp2.getEnd() / 2
                        - ftTemp2.getBegin() / 2) {
                    // On equal midpoints the higher ID ranks later, so two features with distinct
                    // IDs never get the same index.
                    if (ftTemp1.getID() > ftTemp2.getID()) {
                        intScore++;
                    }
                }
            }

            // The rank is used directly as the array index, which gives a left-to-right order by
            // midpoint.
            grLabels[intScore] = new GraphicsLabel(jpnOut, jpnOut.getWidth() / 2, intDNAMidline, ftTemp1.getID(), ftTemp1.getName());
        }

    }

    /**Make a rectangle around each feature. For debugging purposes only.
     */
    @Deprecated
    private void PaintRectangles() {
        // Draws straight onto the panel's graphics, not into biMap, so the outlines disappear on
        // the next panel repaint.
        for (Iterator i = hshGFeatures.values().iterator(); i.hasNext();) {

            Rectangle recTemp = ((GraphicLinearFeature) i.next()).getRectangle();
            jpnOut.getGraphics().drawRect(recTemp.x, recTemp.y, recTemp.width, recTemp.height);
        }
    }

    /**
     * @see lorlaren.GML.Graphics.GMLMap#setDNAColor(Color)
     */
    public void setDNAColor(Color DNAcolor) {
        clDNA = DNAcolor;
    }

    /**
     * Get the color in which the DNA is drawn on the map
     */
    public Color getDNAColor() {
        return clDNA;
    }

    /**
     * Returns label rectangles indexed by feature ID, assuming IDs run from 0 to the feature count
     * minus one; hidden labels give null entries. The result is null until PrintLabels has run.
     */
    public Rectangle[] getGraphicsLabels() {
        Rectangle[] recLabels;

        if (hshNames == null) {
            return null;
        }

        recLabels = new Rectangle[gmlFile.getFeatures(true).size()];

        for (int i = 0; i < recLabels.length; i++) {
            recLabels[i] = hshNames.get(new Integer(i));
        }

        return recLabels;
    }

    /**
     * Looks up polygons by IDs 0 to size - 1, so each of those IDs must be present in
     * hshGFeatures.
     */
    public Polygon[] getFeatures() {
        Polygon[] polOrderedFeatures = new Polygon[hshGFeatures.size()];

        for (int i = 0; i < polOrderedFeatures.length; i++) {
            polOrderedFeatures[i] = hshGFeatures.get(new Integer(i)).getPolygon();
        }

        return polOrderedFeatures;
    }

    /** Combines the 2 statements draw the range and then repaint the image on the map
     * @param from position selected in the sequence, position 0 of DNA
     * @param to position selected in the sequence, position x of DNA
     *
     * @see lorlaren.GML.Graphics.GMLMap#setSelection(int, int)
     */
    public void setSelection(int from, int to) {
        intSelectFrom = from;
        intSelectTo = to;
        RenderMap();
    }

    /** Makes a selection by drawing a rectangle around the selection with the given values,
     * The position of the selections depends of the with of the viewable area, the selections are recalculater each time using the stored positions in the sequence.
     * This means that the position of the selection might change
     *
     *
     */
    private void PaintSelection() {

        Graphics grOut;

        // Nothing is drawn unless both ends are set and they differ.
        if (intSelectTo != NO_SELECTION && intSelectFrom != NO_SELECTION && intSelectTo != intSelectFrom) {
            int intFrom, intTo;

            // Drawing goes onto the live panel graphics, so the rectangle is redrawn at every
            // RenderMap and shifts when the scale changes.
            grOut = jpnOut.getGraphics();

            grOut.setColor(SELECTION_COLOR);
            // The pixel x is the molecule's left edge plus the position divided by the scale. With
            // an 800-pixel panel, a 600-pixel molecule, position 300 and scale 2: 400 - 300 + 150
            // = 250.
            intFrom = (int) ((jpnOut.getWidth() / 2.0) - (intMoleculeLength / 2.0) + (intSelectFrom / dblScale));
            intTo = (int) ((jpnOut.getWidth() / 2.0) - (intMoleculeLength / 2.0) + (intSelectTo / dblScale));

            // The rectangle runs from 20 pixels above the midline and is 40 pixels tall, covering
            // both strand lines.
            grOut.drawRect(intFrom, intDNAMidline - 10 - 10, intTo - intFrom, 40);// The
                                                              // number
                                                              // is
            // arbitrary
            grOut.dispose();

        }
    }

    /**
     * Start of the selection, as a sequence position
     */
    public int getSelectionBegin() {
        return intSelectFrom;
    }

    /**
     * Get number of sequence positions for one pixel.
     */
    public double getScale() {
        return dblScale;
    }

    /** help to resize the length of the molecule
     *
     * @return Length of molecule in pixels
     */
    public int getMoleculeLength() {
        return intMoleculeLength;
    }

    /**
     * Stops repaiting of the map to the supplied pannel,
     * This variable is set to FALSE by default, it should
     * be set TRUE during redrawings and FALSE after them.
     */
    public void setDisableRepaint(boolean disable) {
        // While disabled, RenderMap returns at once, so neither the image nor the selection
        // reaches the panel.
        blnRepaintDisabled = disable;
    }

    /**
     * Gets image for saving it to the drive.
     * The returned value is null until the map has been painted.
     */
    public BufferedImage getMapImage() {
        // ScaleMap also resets this to null, so after getSize it stays null until the next
        // PaintMap.
        return biMap;
    }
}
