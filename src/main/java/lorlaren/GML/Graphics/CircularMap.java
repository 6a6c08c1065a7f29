/*
 * Draws a circular genome map into an off-screen image sized to its output panel: a double ring
 * for the sequence, feature arcs stacked in rings, and text labels spread around the circle and
 * linked back to their features. The work splits into a layout pass and a paint pass. ScaleMap,
 * run from getSize, computes the radius, builds one graphic feature and one label per feature ID,
 * sorts them into right, upper, left and lower quadrants by mid angle, and pushes overlapping
 * labels outward in levels. PaintMap then draws everything into biMap, which RenderMap hands to
 * the panel and reuses until the next layout. The selection arc is drawn straight onto the panel
 * after each render, and because label, feature and polygon arrays are shared and indexed by
 * feature ID, ScaleMap must run before PaintMap.
 */
package lorlaren.GML.Graphics;

import lorlaren.Controls.GraphicsPanel;
import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.Utilities.Nucleotide.LevelMapper;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Implements GMLMap; the constants NO_SELECTION, DRAWING_AREA, SCALE_CONSTRAINT, LABEL_HEIGHT and
 * SELECTION_COLOR used below are not declared here and are inherited through that interface.
 */
public class CircularMap implements GMLMap {

    public static final int MIN_LENGTH = 500;
    /**
     * Radius in pixels, recomputed by each ScaleMap; feature rings, the label circle and the
     * selection arc are all placed at offsets from it.
     */
    public int intRadius;       // Plasmid radius
    private GML gmlFile;        // GML object on the basis of which the genome map is drawn
    private Color clDNA;        // Color of the genome
    private JPanel pnlOut;      // An output component - an instance of the GraphicsPanel class
    /**
     * The four quadrant arrays are filled by ScaleMap, each sorted by ascending mid angle, with
     * angles up to pi/4 counted past 2pi so the right quadrant runs continuously from bottom to
     * top.
     */
    private GraphicsCircularFeature[] grUp;          // An array of features above the genome
    private GraphicsCircularFeature[] grRight;       // An array of features on the right of the genome
    private GraphicsCircularFeature[] grDown;        // An array of features below the genome
    private GraphicsCircularFeature[] grLeft;        // An array of features on the left of the genome
    /**
     * Filled in PaintFeatures with index equal to feature ID and passed to every label's
     * LinkToFeature; null before the first paint.
     */
    private Polygon[] polFeatures;                   // An array of feature polygons
    /**
     * Keyed by feature ID; each ScaleMap overwrites entries by key rather than clearing the table
     * first.
     */
    private Hashtable<Integer, GraphicsCircularFeature> hshGFeatures;   // All map elements stored by their IDs

    /**
     * Sequence units per pixel of circumference, since the radius is derived as (length /
     * dblScale) / 2pi.
     */
    private double dblScale;            // Maps map scale to image scale
    /**
     * While true, RenderMap returns at once, so neither the cached image nor the selection reaches
     * the panel.
     */
    private boolean blnRepaintDisabled; // Flag indicating whether map repaint is disabled
    /**
     * Derived from the label layout and already divided by DRAWING_AREA; getSize uses it to widen
     * the panel.
     */
    private int intMoleculeLength;      // Total length of the map picture
    private int intEstimatedHeight;     // Required height
    private int intEstimatedWidth;      // Required width

    // Interval marking coordinates
    private double intSelectFrom;       // selection start
    /**
     * Both ends hold NO_SELECTION until setSelection stores int sequence positions in them.
     */
    private double intSelectTo;         // selection end

    // Arrays of map labels
    private GraphicsLabel[] grLabels;       // All labels indexed by IDs, not coordinates
    /**
     * Each side's label array is built from the matching sorted feature array, so index i of grLUp
     * is the label of grUp[i], and likewise for the other sides.
     */
    private GraphicsLabel[] grLUp;      // An array of labels above the genome
    private GraphicsLabel[] grLDown;    // An array of labels below the genome
    private GraphicsLabel[] grLRight;   // An array of labels on the right of the genome
    private GraphicsLabel[] grLLeft;    // An array of labels on the left of the genome
    private GraphicsLabel[] grSortedLabels; // Labels of all features

    // Label rectangles stored by feature IDs
    private Hashtable<Integer, Rectangle> hshNames;
    private Hashtable<Point, Color> hshPreviouseSelevctionBuffer; // Buffer
    /**
     * Cached full map; ScaleMap sets it to null so the next RenderMap repaints, otherwise
     * RenderMap reuses it.
     */
    private BufferedImage biMap;        // Image buffer

    /**
     * Valid only inside PaintMap: created from biMap there and disposed before RenderMap is
     * called.
     */
    private Graphics2D gr2dImage;   // Graphics class for map drawing

    /**
     * Stores the model and panel but does no layout. grLabels is sized from getFeatures(true) and
     * must have room for every ID ScaleMap visits; the panel must be a GraphicsPanel because
     * RenderMap casts it.
     */
    public CircularMap(GML gml, JPanel output) {
        gmlFile = gml;
        clDNA = Color.BLACK;
        pnlOut = output;    // output - an instance of the GraphicsPanel class
        hshGFeatures = new Hashtable<Integer, GraphicsCircularFeature>();
        grLabels = new GraphicsLabel[gmlFile.getFeatures(true).size()];
        intSelectFrom = NO_SELECTION;
        intSelectTo = NO_SELECTION;
        hshPreviouseSelevctionBuffer = new Hashtable<Point, Color>();

        blnRepaintDisabled = false;
        // A null image makes the first RenderMap call build the map through PaintMap.
        biMap = null;
    }

    /**
     * Shows the cached image if there is one, otherwise builds it; PaintMap ends by calling back
     * here, and that recursion stops because biMap is set by then. The selection is drawn
     * afterwards on the live panel.
     */
    public void RenderMap() {
        if (blnRepaintDisabled) {
            return;
        }
        if (biMap != null) {
            ((GraphicsPanel) pnlOut).setImage(biMap);
        } else {
            this.PaintMap();
        }
        // Drawn on the panel graphics rather than into biMap, so changing the selection needs no
        // rebuild of the cached image.
        PaintSelection();
    }

    /**
     * Builds a fresh image from the current layout: white background, then ring, features, labels
     * and leader links, and finally shows it through RenderMap. It reads the radius, side arrays
     * and label positions, so ScaleMap must have run first.
     */
    @Override
    public void PaintMap() {    // Generation of the super image
        // The image takes the panel's current size, while the layout coordinates were computed
        // from the panel size at ScaleMap time, so both are centered on the same point only if the
        // size has not changed in between.
        biMap = new BufferedImage(pnlOut.getWidth(), pnlOut.getHeight(), BufferedImage.TYPE_INT_RGB);
        gr2dImage = biMap.createGraphics();
        gr2dImage.clearRect(0, 0, pnlOut.getWidth(), pnlOut.getHeight());
        gr2dImage.setColor(Color.WHITE);
        gr2dImage.fillRect(0, 0, pnlOut.getWidth(), pnlOut.getHeight());
        // Order matters: labels are drawn over features, and the linking step needs polFeatures,
        // which PaintFeatures builds.
        PaintDNA();
        PaintFeatures();
        PrintLabels();
        LinkLabelsToFatures();
        // Disposed before RenderMap so the cached image is complete and nothing draws into it
        // afterwards.
        gr2dImage.dispose();
        RenderMap();
    }

    /**
     * Takes effect on the next PaintMap; the cached image keeps the old color until the map is
     * rebuilt.
     */
    public void setDNAColor(Color DNAcolor) {
        clDNA = DNAcolor;
    }

    public Color getDNAColor() {
        return clDNA;
    }

    /**
     * Runs the full layout as a side effect, which also discards the cached image, then enlarges
     * the panel size where the circle plus labels need more room; each dimension only ever grows
     * from the panel's current size.
     */
    @Override
    public Dimension getSize() {
        Dimension dmTemp = new Dimension(pnlOut.getSize());
        ScaleMap();
        // Width is raised only when the layout asks for more than the panel has; height follows
        // the same rule with intEstimatedHeight.
        if (Math.max(intMoleculeLength / DRAWING_AREA, intEstimatedWidth) > pnlOut.getWidth()) {
            dmTemp.width = Math.max((int)(intMoleculeLength / DRAWING_AREA), intEstimatedWidth);
        }
        if (intEstimatedHeight > pnlOut.getHeight()) {
            dmTemp.height = intEstimatedHeight;
        }
        return dmTemp;
    }

    /**
     * Full layout pass: computes scale and radius, rebuilds one graphic feature and one label per
     * ID, splits them into quadrants, sorts each quadrant and arranges labels. The cached image is
     * dropped first so a later RenderMap cannot show an image built from the old layout.
     */
    private void ScaleMap() {
        biMap = null;
        // The scale makes the circumference equal pi * DRAWING_AREA times the smaller side of the
        // parent, so the radius comes out as DRAWING_AREA * min / 2; an 800 by 600 parent gives a
        // radius of 300 * DRAWING_AREA.
        dblScale = gmlFile.getSequence().length() / (Math.min(pnlOut.getParent().getWidth(), pnlOut.getParent().getHeight()) * Math.PI * DRAWING_AREA);
        // Capping can only lower the scale, which makes the radius larger than the fitted size for
        // sequences long enough to exceed the cap.
        dblScale = Math.min(dblScale, SCALE_CONSTRAINT);

        // Circumference in pixels is length / dblScale, so dividing by 2pi gives the radius; the
        // int cast truncates.
        intRadius = (int) ((gmlFile.getSequence().length() / dblScale) / (2 * Math.PI));

        double dblBegin;
        double dblEnd;
        GraphicsCircularFeature gcfNew;
        int intLevel = 0;
        int intMaxLevel = 0;
        int intID = 0;
        // Visits IDs 0, 1, 2 and so on until getFeature returns null, so IDs must be contiguous
        // from 0; the loop index is also the label's slot in grLabels.
        while (gmlFile.getFeature(intID) != null) {    // Creation of graphic area coordinates
            Feature ftCurrent = gmlFile.getFeature(intID);      // Getting a feature with an ID
            // Base 1 maps to pi/2 (the top) and angles fall as positions grow, so the map runs
            // clockwise; begin uses begin - 1 so an arc covers its first base. With length 1000,
            // bases 1 to 250 give pi/2 down to 0.
            dblBegin = Math.PI * (0.5 - 2 * (ftCurrent.getBegin() - 1) / (double) gmlFile.getSequence().length());
            dblEnd = Math.PI * (0.5 - 2 * ftCurrent.getEnd() / (double) gmlFile.getSequence().length());
            // If either end falls below zero, both are shifted by 2pi so the pair stays in step;
            // bases 501 to 750 of 1000 give -pi/2 and -pi, stored as 3pi/2 and pi.
            if (dblBegin < 0 || dblEnd < 0) {
                dblBegin += 2 * Math.PI;
                dblEnd += 2 * Math.PI;
            }
            // Restriction sites sit at level 0 and do not raise intMaxLevel, so they add no ring
            // height to the estimate.
            if (ftCurrent.getType() == Feature.TYPE_RESTRICTION_SITE) {    // Restriction site
                gcfNew = new GraphicsCircularFeature(dblBegin, dblEnd, 0, ftCurrent);
                hshGFeatures.put(ftCurrent.getID(), gcfNew);
                // Each label starts at the panel center; ArrangeLabelsInLevels later moves it
                // using the mid angle passed here.
                grLabels[intID] = new GraphicsLabel(pnlOut, pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, intID, gmlFile.getFeature(intID).getName(), gcfNew.getMidline());
                intID++;
                continue;
            }
            // The level from LevelMapper chooses the ring the arc is drawn in; the running maximum
            // feeds the height estimate below.
            intLevel = LevelMapper.getLevel(ftCurrent, gmlFile);
            intMaxLevel = Math.max(intLevel, intMaxLevel);
            gcfNew = new GraphicsCircularFeature(dblBegin, dblEnd, intLevel, ftCurrent);
            hshGFeatures.put(new Integer(ftCurrent.getID()), gcfNew);
            grLabels[intID] = new GraphicsLabel(pnlOut, pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, intID, gmlFile.getFeature(intID).getName(), gcfNew.getMidline());
            intID++;
        }

        // Diameter plus the 3 pixel double ring plus 21 pixels for each of 1 + 2 * maxLevel bands,
        // times sqrt 2, divided by DRAWING_AREA. A radius of 200 with max level 2 gives (400 + 3 +
        // 105) * 1.414, about 718, before the division.
        intEstimatedHeight = (int) ((2 * intRadius + 3 + 21 * (1 + 2 * intMaxLevel)) * Math.sqrt(2.0) / DRAWING_AREA);   // Estimated height
        intMoleculeLength = intEstimatedHeight; // Image length
        // Creation split by area
        Vector<GraphicsCircularFeature> vctUp = new Vector<GraphicsCircularFeature>();
        Vector<GraphicsCircularFeature> vctDown = new Vector<GraphicsCircularFeature>();
        Vector<GraphicsCircularFeature> vctLeft = new Vector<GraphicsCircularFeature>();
        Vector<GraphicsCircularFeature> vctRight = new Vector<GraphicsCircularFeature>();
        // Quadrants by mid angle: right is [7pi/4, 2pi) plus [0, pi/4], top is (pi/4, 3pi/4), left
        // is [3pi/4, 5pi/4] and bottom is the rest, so boundary angles fall to right or left.
        // Hashtable enumeration order is arbitrary, which is why each side is sorted next.
        Enumeration<Integer> enFeatures = hshGFeatures.keys();
        while (enFeatures.hasMoreElements()) {
            Integer intId = enFeatures.nextElement();
            if (hshGFeatures.get(intId).getMidline() >= 7 * Math.PI / 4 || hshGFeatures.get(intId).getMidline() <= Math.PI / 4) {
                vctRight.add(hshGFeatures.get(intId));
            } else if (hshGFeatures.get(intId).getMidline() > Math.PI / 4 && hshGFeatures.get(intId).getMidline() < 3 * Math.PI / 4) {
                vctUp.add(hshGFeatures.get(intId));
            } else if (hshGFeatures.get(intId).getMidline() >= 3 * Math.PI / 4 && hshGFeatures.get(intId).getMidline() <= 5 * Math.PI / 4) {
                vctLeft.add(hshGFeatures.get(intId));
            } else {
                vctDown.add(hshGFeatures.get(intId));
            }
        }

        // Each label array is built from its sorted feature array so that a label and its feature
        // share an index.
        grUp = sort(vctUp); // Sorting created areas
        grLUp = populateLabelArrays(grUp);
        grDown = sort(vctDown); // Sorting created areas
        grLDown = populateLabelArrays(grDown);
        grLeft = sort(vctLeft); // Sorting created areas
        grLLeft = populateLabelArrays(grLeft);
        grRight = sort(vctRight); // Sorting created areas
        grLRight = populateLabelArrays(grRight);
        grSortedLabels = populateLabelArrays(hshGFeatures.values().toArray(new GraphicsCircularFeature[hshGFeatures.size()]));
        // Must come after the four side label arrays exist, since the arrange methods read grLUp,
        // grLDown, grLRight and grLLeft.
        ArrangeLabelsInLevels();
    }

    /**
     * Rank sort: each feature goes to the slot equal to the number of features with a smaller
     * angle key, with ties broken by lower feature ID, so slots are distinct as long as IDs are.
     * It is quadratic in the size of the side. Midlines 6.0, 0.1 and 0.5 get keys 6.0, 6.38 and
     * 6.78 and land in that order.
     */
    private GraphicsCircularFeature[] sort(Vector<GraphicsCircularFeature> array) {
        GraphicsCircularFeature[] gcfNewArray = new GraphicsCircularFeature[array.size()];
        Iterator<GraphicsCircularFeature> i = array.iterator();
        while (i.hasNext()) {
            GraphicsCircularFeature gcfTemp = i.next();
            double dblTestingAngle;
            // Only angles in [0, pi/4] are lifted, which affects the right side alone; top, left
            // and bottom angles never fall in that range and keep their value.
            if ((gcfTemp.getMidline() >= 0 && gcfTemp.getMidline() <= Math.PI / 4)) {
                dblTestingAngle = gcfTemp.getMidline() + 2 * Math.PI;   // Ensuring proper comparison
            } else {
                dblTestingAngle = gcfTemp.getMidline();
            }
            int k = 0;
            Iterator<GraphicsCircularFeature> j = array.iterator(); // Counting features placed before the current one
            while (j.hasNext()) {
                GraphicsCircularFeature gcfComparer = j.next();     // Comparing the center of the feature with others
                double dblAngleToCompareTo;
                if (gcfComparer.getMidline() <= Math.PI / 4 && gcfComparer.getMidline() >= 0) {
                    dblAngleToCompareTo = gcfComparer.getMidline() + 2 * Math.PI;
                } else {
                    dblAngleToCompareTo = gcfComparer.getMidline();
                }
                if (dblAngleToCompareTo < dblTestingAngle) {
                    k++;
                } else if ((dblAngleToCompareTo == dblTestingAngle) && (gcfComparer.ftFeature.getID() < gcfTemp.ftFeature.getID())) {
                    k++;
                }
            }
            // k counts the features ranked before this one, so it is directly the final index.
            gcfNewArray[k] = gcfTemp;
        }
        return gcfNewArray;
    }

    // Generation of label arrays from feature arrays
    private GraphicsLabel[] populateLabelArrays(GraphicsCircularFeature[] gcfArray) {
        if (gcfArray == null) {
            return null;
        }
        // Looks labels up by feature ID, relying on the label for ID i sitting in grLabels[i]; a
        // null input array yields null.
        GraphicsLabel[] grArray = new GraphicsLabel[gcfArray.length];
        for (int i = 0; i < gcfArray.length; i++) {
            grArray[i] = grLabels[gcfArray[i].ftFeature.getID()];
        }
        return grArray;
    }

    // Map painting methods
    private void PaintDNA() { // Creates and draws a genome
        gr2dImage.setColor(clDNA);
        // The outer circle has radius intRadius and the inner one is 3 pixels smaller, both
        // centered on the panel, forming the genome band.
        gr2dImage.drawOval(pnlOut.getWidth() / 2 - intRadius, pnlOut.getHeight() / 2 - intRadius, 2 * intRadius, 2 * intRadius);
        gr2dImage.drawOval(pnlOut.getWidth() / 2 - intRadius + 3, pnlOut.getHeight() / 2 - intRadius + 3, 2 * (intRadius - 3), 2 * (intRadius - 3));
    }

    /**
     * Two passes so restriction sites are painted on top of other features, and only when the
     * model shows them.
     */
    private void PaintFeatures() {  // Draws features
        PaintSegment(grUp, false);
        PaintSegment(grDown, false);
        PaintSegment(grLeft, false);
        PaintSegment(grRight, false);
        if (gmlFile.isRestrictionSitesShown()) {   // If restriction sites are shown
            PaintSegment(grUp, true);
            PaintSegment(grDown, true);
            PaintSegment(grLeft, true);
            PaintSegment(grRight, true);
        }
        // Every ID from 0 up to the feature count is looked up here, whether its feature was drawn
        // or not.
        polFeatures = new Polygon[gmlFile.getFeatures(true).size()];
        for (int i = 0; i < polFeatures.length; i++) {
            polFeatures[i] = hshGFeatures.get(new Integer(i)).getPolygon();
        }
    }

    private void PaintSegment(GraphicsCircularFeature[] gcfSegm, boolean blnRestrictases) {
        for (int i = 0; i < gcfSegm.length; i++) { // For each feature of the array calling its drawing method
            // The XOR skips a feature whenever its restriction-site status differs from the pass
            // flag: the false pass draws only non-sites and the true pass only sites.
            if (blnRestrictases ^ gcfSegm[i].ftFeature.getType() == Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }
            // Non-site features are hidden as a group, and ORFs have a further switch of their
            // own.
            if (gcfSegm[i].ftFeature.getType() != Feature.TYPE_RESTRICTION_SITE && !gmlFile.isFeaturesShown()) {
                continue;
            }
            if (gcfSegm[i].ftFeature.getType() == Feature.TYPE_ORF && !gmlFile.isORFShown()) {
                continue;
            }
            gcfSegm[i].draw(pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, intRadius, gr2dImage);
        }
    }

    private void PrintLabels() {
        // Rebuilt on every paint so that it maps only the IDs of drawn labels to their rectangles.
        hshNames = null;
        hshNames = new Hashtable<Integer, Rectangle>();

        for (int i = 0; i < grLabels.length; i++) {
            Feature ftTemp = gmlFile.getFeature(grLabels[i].getID());
            // Same visibility rules as PaintSegment and LinkLabelsToFatures; a label whose feature
            // is hidden is neither drawn nor recorded.
            if (!gmlFile.isFeaturesShown() && ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }
            if (!gmlFile.isORFShown() && ftTemp.getType() == Feature.TYPE_ORF) {
                continue;
            }
            if (!gmlFile.isRestrictionSitesShown() && ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }
            grLabels[i].setFontColor(ftTemp.getColor());
            // Reads hshGFeatures at key i, so label slot i must belong to feature ID i; the
            // feature's upper radius is passed to the label's draw call.
            grLabels[i].draw(pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, hshGFeatures.get(new Integer(i)).getUpperRadius(), gr2dImage);
            hshNames.put(new Integer(grLabels[i].getID()), grLabels[i].getRectangle());
        }
    }

    /**
     * Places every label on a circle outside all feature rings and anchors it by side so it
     * extends away from the circle. It then lets ArrangeHorizontal and ArrangeVertical push
     * overlapping ones outward, and finally enlarges the size estimates to fit.
     */
    private void ArrangeLabelsInLevels() {
        int intLabelRadius = 0;
        // The label circle clears the rings by 20 pixels plus 41 per level, using
        // LevelMapper.intMaximalLevel + 1 levels; radius 200 with max level 1 gives 200 + 20 + 82
        // = 302.
        intLabelRadius = intRadius + 20 + 41 * (LevelMapper.intMaximalLevel + 1);
        for (int i = 0; i < grLabels.length; i++) {
            // Screen y grows downward, hence the subtraction of the sine term.
            grLabels[i].setX(pnlOut.getWidth() / 2 + (int) (intLabelRadius * Math.cos(grLabels[i].dblMidAngle)));
            grLabels[i].setY(pnlOut.getHeight() / 2 - (int) (intLabelRadius * Math.sin(grLabels[i].dblMidAngle)));
            // Right side: left edge on the point, raised 10 pixels. Top: centered and raised a
            // full LABEL_HEIGHT so its bottom touches the point. Left: right edge on the point,
            // raised 10. Bottom: centered with its top on the point.
            if (grLabels[i].dblMidAngle >= 7 * Math.PI / 4 || grLabels[i].dblMidAngle <= Math.PI / 4) {        // Right
                grLabels[i].setY(grLabels[i].getY() - 10);
            } else if (grLabels[i].dblMidAngle > Math.PI / 4 && grLabels[i].dblMidAngle < 3 * Math.PI / 4) {    // Above
                grLabels[i].setX(grLabels[i].getX() - grLabels[i].getWidth() / 2);
                grLabels[i].setY(grLabels[i].getY() - LABEL_HEIGHT);
            } else if (grLabels[i].dblMidAngle >= 3 * Math.PI / 4 && grLabels[i].dblMidAngle <= 5 * Math.PI / 4) {  // Left
                grLabels[i].setX(grLabels[i].getX() - grLabels[i].getWidth());
                grLabels[i].setY(grLabels[i].getY() - 10);
            } else {
                grLabels[i].setX(grLabels[i].getX() - grLabels[i].getWidth() / 2);
            }
        }
        // Horizontal positioning
        int intMaxHorizontalLevel = Math.max(ArrangeHorizontal(true), ArrangeHorizontal(false));
        // Vertical positioning
        int intMaxVerticalLevel = Math.max(ArrangeVertical(true), ArrangeVertical(false));
        // Both arrange calls run for their side effects as well as their extents. The label circle
        // diameter plus those extents, over DRAWING_AREA, may raise the height and length
        // estimates but never lowers them.
        intEstimatedHeight = Math.max(intEstimatedHeight, (int) ((2 * intLabelRadius + 2 * (intMaxHorizontalLevel + 1)) / DRAWING_AREA));
        intMoleculeLength = Math.max(intMoleculeLength, (int) ((2 * intLabelRadius + 2 * intMaxVerticalLevel) / DRAWING_AREA));
    }

    /**
     * Resolves overlaps among top (Upper) or bottom labels. Starting from the middle label or
     * pair, it walks outward to each side; a label that overlaps its inner neighbour is pushed
     * outward if it reaches past the neighbour's midpoint, and it opens a new level group. Groups
     * are then lifted away from the circle, the outermost group least and the middle labels most.
     * Returns the extra height used, or 0 for an empty side.
     */
    private int ArrangeHorizontal(boolean Upper) {
        // Positioning of labels above and below the genome
        GraphicsLabel[] grLabelsToarrange;
        if (Upper) {
            grLabelsToarrange = grLUp;
        } else {
            grLabelsToarrange = grLDown;
        }
        if (grLabelsToarrange.length == 0) {
            return 0;
        }
        // Each level stack holds one group of label IDs; groups are pushed innermost first, so
        // popping later gives the outermost group level 0.
        Stack<Stack<Integer>> stkLeftLevels = new Stack<Stack<Integer>>();
        Stack<Stack<Integer>> stkRightLevels = new Stack<Stack<Integer>>();
        Vector<Integer> vctCenterFeatures = new Vector<Integer>();
        Stack<Integer> stkLeftFeatures = null;
        Stack<Integer> stkRightFeatures = null;
        int intLeftCenter;
        int intRightCenter;
        int intLeftBorder = 0;
        int intRightBorder = 0;

        int intBorderDifference = 0;

        // Odd count: the middle label is the center group and both borders start at its edges.
        if (grLabelsToarrange.length % 2 != 0) {
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2].getID());
            intLeftCenter = grLabelsToarrange.length / 2;
            intRightCenter = grLabelsToarrange.length / 2;
            intLeftBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getX();
            intRightBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getX() + grLabelsToarrange[grLabelsToarrange.length / 2].getWidth();
        } else {
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getID());
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2].getID());
            int intDelta;
            // Along the top, ascending angle runs right to left, so index n/2 is the left one of
            // the central pair; along the bottom the order is reversed.
            if (Upper) {
                intLeftCenter = grLabelsToarrange.length / 2;
                intRightCenter = grLabelsToarrange.length / 2 - 1;
                // An overlapping central pair splits the overlap: with the left label at x 100,
                // width 60 (right edge 160), and the right one at x 150, delta is 10, so the left
                // moves to 94 and the right to 155, leaving them a pixel apart.
                if (grLabelsToarrange[grLabelsToarrange.length / 2].getX() + grLabelsToarrange[grLabelsToarrange.length / 2].getWidth() > grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX()) {
                    intDelta = grLabelsToarrange[grLabelsToarrange.length / 2].getX() + grLabelsToarrange[grLabelsToarrange.length / 2].getWidth() - grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX();
                    grLabelsToarrange[grLabelsToarrange.length / 2].setX(grLabelsToarrange[grLabelsToarrange.length / 2].getX() - intDelta / 2 - 1);
                    grLabelsToarrange[grLabelsToarrange.length / 2 - 1].setX(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX() + intDelta / 2);
                }
                intLeftBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getX();
                intRightBorder = grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX() + grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getWidth();
            } else {
                intLeftCenter = grLabelsToarrange.length / 2 - 1;
                intRightCenter = grLabelsToarrange.length / 2;
                if (grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX() + grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getWidth() > grLabelsToarrange[grLabelsToarrange.length / 2].getX()) {
                    intDelta = grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX() + grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getWidth() - grLabelsToarrange[grLabelsToarrange.length / 2].getX();
                    grLabelsToarrange[grLabelsToarrange.length / 2 - 1].setX(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX() - intDelta / 2 - 1);
                    grLabelsToarrange[grLabelsToarrange.length / 2].setX(grLabelsToarrange[grLabelsToarrange.length / 2].getX() + intDelta / 2);
                }
                intLeftBorder = grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getX();
                intRightBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getX() + grLabelsToarrange[grLabelsToarrange.length / 2].getWidth();
            }
        }
        if (Upper) {
            // Along the top, higher indexes lie further left; intLeftBorder holds the x of the
            // previous, inner label.
            for (int i = intLeftCenter + 1; i < grLabelsToarrange.length; i++) {
                intBorderDifference = 0;
                // On overlap with the inner neighbour the label starts a new level group, closing
                // the current one; it is moved only if its right edge also reaches past the
                // neighbour's midpoint.
                if (grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() > intLeftBorder) {
                    // A neighbour at x 200, width 80, has its midpoint at 240; a label at x 190,
                    // width 70, ends at 260, so a difference of 20 moves it to x 170, ending
                    // exactly at 240.
                    if (grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() > intLeftBorder + grLabelsToarrange[i - 1].getWidth() / 2) {
                        intBorderDifference = grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() - grLabelsToarrange[i - 1].getX() - grLabelsToarrange[i - 1].getWidth() / 2;
                    }
                    grLabelsToarrange[i].setX(grLabelsToarrange[i].getX() - intBorderDifference);
                    if (stkLeftFeatures != null) {
                        stkLeftLevels.push(stkLeftFeatures);
                        stkLeftFeatures = null;
                    }
                    if (stkLeftFeatures == null) {
                        stkLeftFeatures = new Stack<Integer>();
                    }
                    stkLeftFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    // Labels that do not overlap join the current group, or the center group if no
                    // overlap has occurred yet on this side.
                    if (stkLeftFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkLeftFeatures.add(grLabelsToarrange[i].getID());
                    }
                }
                // The border follows the label just placed, so each label is checked only against
                // its inner neighbour.
                intLeftBorder = grLabelsToarrange[i].getX();
            }
        } else {
            // Along the bottom, lower indexes lie further left, so the walk goes down from the
            // left center with i + 1 as the inner neighbour.
            for (int i = intLeftCenter - 1; i >= 0; i--) {
                intBorderDifference = 0;
                if (grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() > intLeftBorder) {
                    if (grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() > intLeftBorder + grLabelsToarrange[i + 1].getWidth() / 2) {
                        intBorderDifference = grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth() - grLabelsToarrange[i + 1].getX() - grLabelsToarrange[i + 1].getWidth() / 2;
                    }
                    grLabelsToarrange[i].setX(grLabelsToarrange[i].getX() - intBorderDifference);
                    if (stkLeftFeatures != null) {
                        stkLeftLevels.push(stkLeftFeatures);
                        stkLeftFeatures = null;
                    }
                    if (stkLeftFeatures == null) {
                        stkLeftFeatures = new Stack<Integer>();
                    }
                    stkLeftFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkLeftFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkLeftFeatures.add(grLabelsToarrange[i].getID());
                    }
                }
                intLeftBorder = grLabelsToarrange[i].getX();
            }
        }
        if (Upper) {
            // The right-hand walk mirrors the left: the border is the inner neighbour's right
            // edge, and an overlapping label is moved right so its x sits at that neighbour's
            // midpoint, plus 1 along the top.
            for (int i = intRightCenter - 1; i >= 0; i--) {
                intBorderDifference = 0;
                if (grLabelsToarrange[i].getX() < intRightBorder) {
                    if (grLabelsToarrange[i].getX() < intRightBorder - grLabelsToarrange[i + 1].getWidth() / 2) {
                        intBorderDifference = -grLabelsToarrange[i].getX() + grLabelsToarrange[i + 1].getX() + grLabelsToarrange[i + 1].getWidth() / 2 + 1;
                    }
                    grLabelsToarrange[i].setX(grLabelsToarrange[i].getX() + intBorderDifference);
                    if (stkRightFeatures != null) {
                        stkRightLevels.push(stkRightFeatures);
                        stkRightFeatures = null;
                    }
                    if (stkRightFeatures == null) {
                        stkRightFeatures = new Stack<Integer>();
                    }
                    stkRightFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkRightFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkRightFeatures.add(grLabelsToarrange[i].getID());
                    }
                }
                intRightBorder = grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth();
            }
        } else {
            for (int i = intRightCenter + 1; i < grLabelsToarrange.length; i++) {
                intBorderDifference = 0;
                if (grLabelsToarrange[i].getX() < intRightBorder) {
                    if (grLabelsToarrange[i].getX() < intRightBorder - grLabelsToarrange[i - 1].getWidth() / 2) {
                        intBorderDifference = -grLabelsToarrange[i].getX() + grLabelsToarrange[i - 1].getX() + grLabelsToarrange[i - 1].getWidth() / 2;
                    }
                    grLabelsToarrange[i].setX(grLabelsToarrange[i].getX() + intBorderDifference);
                    if (stkRightFeatures != null) {
                        stkRightLevels.push(stkRightFeatures);
                        stkRightFeatures = null;
                    }
                    if (stkRightFeatures == null) {
                        stkRightFeatures = new Stack<Integer>();
                    }
                    stkRightFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkRightFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkRightFeatures.add(grLabelsToarrange[i].getID());
                    }
                }
                intRightBorder = grLabelsToarrange[i].getX() + grLabelsToarrange[i].getWidth();
            }
        }
        // The last open group of each side is pushed only here, and only when it holds at least
        // one ID.
        if (stkLeftFeatures != null && stkLeftFeatures.size() > 0) {
            stkLeftLevels.push(stkLeftFeatures);
        }
        if (stkRightFeatures != null && stkRightFeatures.size() > 0) {
            stkRightLevels.push(stkRightFeatures);
        }
        // The middle labels will be raised by this many levels, beyond every group on either side.
        int intMaxStack = Math.max(stkLeftLevels.size(), stkRightLevels.size());

        GraphicsLabel grTemp;
        int intPop;
        int intLevel = 0;
        // Popped groups get levels 0, 1, 2 and so on from the outermost inward; each label moves
        // LABEL_HEIGHT per level away from the circle, and x moves by the same amount times the
        // cosine of its mid angle so it slides roughly along its radius.
        while (stkLeftLevels.size() != 0) {
            Stack<Integer> stTemp = stkLeftLevels.pop();
            while (stTemp.size() != 0) {
                grTemp = null;
                intPop = stTemp.pop().intValue();
                // Linear search by ID; every ID in the stacks was taken from this array, so a
                // match is found.
                for (int i = 0; i < grLabelsToarrange.length; i++) {
                    if (grLabelsToarrange[i].getID() == intPop) {
                        grTemp = grLabelsToarrange[i];
                        break;
                    }
                }
                if (Upper) {
                    grTemp.setY(grTemp.getY() - intLevel * LABEL_HEIGHT);
                } else {
                    grTemp.setY(grTemp.getY() + intLevel * LABEL_HEIGHT);
                }
                grTemp.setX(grTemp.getX() + (int) (intLevel * LABEL_HEIGHT * Math.cos(grTemp.dblMidAngle)));
            }
            intLevel++;
        }

        // Center labels are shifted by the full height of the level stack
        for (int i = 0; i < vctCenterFeatures.size(); i++) {
            intPop = vctCenterFeatures.elementAt(i).intValue();
            grTemp = null;
            for (int k = 0; k < grLabelsToarrange.length; k++) {
                if (grLabelsToarrange[k].getID() == intPop) {
                    grTemp = grLabelsToarrange[k];
                    break;
                }
            }
            if (Upper) {
                grTemp.setY(grTemp.getY() - intMaxStack * LABEL_HEIGHT);
            } else {
                grTemp.setY(grTemp.getY() + intMaxStack * LABEL_HEIGHT);
            }
            grTemp.setX(grTemp.getX() + (int) (intMaxStack * LABEL_HEIGHT * Math.cos(grTemp.dblMidAngle)));
        }

        // Right-hand groups are levelled the same way, counting levels from 0 again.
        intLevel = 0;
        while (stkRightLevels.size() != 0) {
            Stack<Integer> stTemp = stkRightLevels.pop();
            while (stTemp.size() != 0) {
                grTemp = null;
                intPop = stTemp.pop().intValue();
                for (int i = grLabelsToarrange.length - 1; i >= 0; i--) {
                    if (grLabelsToarrange[i].getID() == intPop) {
                        grTemp = grLabelsToarrange[i];
                        break;
                    }
                }
                if (Upper) {
                    grTemp.setY(grTemp.getY() - intLevel * LABEL_HEIGHT);
                } else {
                    grTemp.setY(grTemp.getY() + intLevel * LABEL_HEIGHT);
                }
                grTemp.setX(grTemp.getX() + (int) (intLevel * LABEL_HEIGHT * Math.cos(grTemp.dblMidAngle)));
            }
            intLevel++;
        }

        stkLeftFeatures = null;
        stkLeftLevels = null;
        stkRightFeatures = null;
        stkRightLevels = null;
        vctCenterFeatures = null;
        // The extent is in pixels: three levels on the busier side give 3 * LABEL_HEIGHT.
        return intMaxStack * LABEL_HEIGHT;
    }

    /**
     * Resolves overlaps among right or left labels in the vertical direction. From the middle
     * label or pair it walks up and down; a label overlapping its inner neighbour is moved away by
     * at least 10 pixels, further if the neighbour's leader line would cross it, and opens a new
     * level group. Groups are then pushed horizontally outward by the summed widths of
     * lower-numbered levels. Returns the horizontal room used, or 0 for an empty side.
     */
    private int ArrangeVertical(boolean Right) {
        // Positioning of labels on the right and on the left of the genome
        GraphicsLabel[] grLabelsToarrange;
        if (Right) {
            grLabelsToarrange = grLRight;
        } else {
            grLabelsToarrange = grLLeft;
        }
        if (grLabelsToarrange.length == 0) {
            return 0;
        }
        Stack<Stack<Integer>> stkUpLevels = new Stack<Stack<Integer>>();
        Stack<Stack<Integer>> stkDownLevels = new Stack<Stack<Integer>>();
        Vector<Integer> vctCenterFeatures = new Vector<Integer>();
        Stack<Integer> stkUpFeatures = null;
        Stack<Integer> stkDown = null;
        int intUpCenter;
        int intDownCenter;
        int intUpBorder;
        int intDownBorder;

        int intBorderDifference;

        if (grLabelsToarrange.length % 2 != 0) { // An odd number of labels on this side
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2].getID());
            intUpCenter = grLabelsToarrange.length / 2;
            intDownCenter = grLabelsToarrange.length / 2;
            // Odd count: the borders start at the top and at the bottom of the middle label.
            intUpBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getY();
            intDownBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getY() + LABEL_HEIGHT;
        } else { // An even number of labels on this side
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getID());
            vctCenterFeatures.add(grLabelsToarrange[grLabelsToarrange.length / 2].getID());
            if (Right) { // If this is the row of the elements to the right of the Genome
                // On the right, ascending angle runs bottom to top, so index n/2 is above n/2 - 1;
                // on the left the order runs top to bottom.
                intUpCenter = grLabelsToarrange.length / 2 - 1;
                intDownCenter = grLabelsToarrange.length / 2;
                if (grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() < grLabelsToarrange[grLabelsToarrange.length / 2].getY() + LABEL_HEIGHT) { // If it intersects with the element -  intDelta - value by which it is necessary shift
                    // Delta is the vertical overlap, and half of it moves each label apart, so 10
                    // pixels of overlap move each one by 5.
                    int intDelta = grLabelsToarrange[grLabelsToarrange.length / 2].getY() + LABEL_HEIGHT - grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY();
                    grLabelsToarrange[grLabelsToarrange.length / 2 - 1].setY(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() + intDelta / 2);
                    grLabelsToarrange[grLabelsToarrange.length / 2].setY(grLabelsToarrange[grLabelsToarrange.length / 2].getY() - intDelta / 2);
                }
                intUpBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getY();
                intDownBorder = grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() + LABEL_HEIGHT;
            } else { // If it is the left side
                intDownCenter = grLabelsToarrange.length / 2;
                intUpCenter = grLabelsToarrange.length / 2 - 1;
                if (grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() + LABEL_HEIGHT > grLabelsToarrange[grLabelsToarrange.length / 2].getY()) { // If there is intersection - separate elements by intDelta
                    int intDelta = (grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() + LABEL_HEIGHT - grLabelsToarrange[grLabelsToarrange.length / 2].getY());
                    grLabelsToarrange[grLabelsToarrange.length / 2 - 1].setY(grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY() - intDelta / 2);
                    grLabelsToarrange[grLabelsToarrange.length / 2].setY(grLabelsToarrange[grLabelsToarrange.length / 2].getY() + intDelta / 2);

                }
                intUpBorder = grLabelsToarrange[grLabelsToarrange.length / 2 - 1].getY();
                intDownBorder = grLabelsToarrange[grLabelsToarrange.length / 2].getY() + LABEL_HEIGHT;
            }
        }
        if (Right) {    // Labels above the center
            // On the right, indexes above the middle run upward, and intUpBorder is the top of the
            // inner neighbour.
            for (int i = intDownCenter + 1; i < grLabelsToarrange.length; i++) {
                intBorderDifference = 0;
                // On overlap the label is raised 10 pixels, and if that still leaves it no higher
                // than its neighbour's top it is put 10 pixels above that top; if the neighbour's
                // leader line then crosses it, it is raised by LABEL_HEIGHT minus the crossing
                // depth.
                if (grLabelsToarrange[i].getY() + LABEL_HEIGHT > intUpBorder) {
                    grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() - 10);    // Decrease Y
                    if (grLabelsToarrange[i].getY() >= grLabelsToarrange[i - 1].getY()) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i - 1].getY() - 10); // Decrease Y
                    }
                    intBorderDifference = 0;
                    if (i > 0) { // Testing for the next element
                        intBorderDifference = EstimateLineLabelIntersection(grLabelsToarrange[i - 1], grLabelsToarrange[i], false);
                    }
                    if (intBorderDifference > 0) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() - LABEL_HEIGHT + intBorderDifference);
                    }
                    if (stkUpFeatures != null) {
                        stkUpLevels.push(stkUpFeatures);
                        stkUpFeatures = null;
                    }
                    if (stkUpFeatures == null) {
                        stkUpFeatures = new Stack<Integer>();
                    }
                    stkUpFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkUpFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkUpFeatures.push(grLabelsToarrange[i].getID());
                    }
                }
                intUpBorder = grLabelsToarrange[i].getY();
            }
        } else {
            // The left side mirrors this by going down the indexes, which on the left run upward
            // toward index 0, with i + 1 as the inner neighbour and the leader test taken from the
            // neighbour's right edge.
            for (int i = intUpCenter - 1; i >= 0; i--) {
                intBorderDifference = 0;
                if (grLabelsToarrange[i].getY() + LABEL_HEIGHT > intUpBorder) {
                    grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() - 10);
                    if (grLabelsToarrange[i].getY() >= grLabelsToarrange[i + 1].getY()) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i + 1].getY() - 10);
                    }
                    intBorderDifference = 0;
                    if (i + 1 < grLabelsToarrange.length) {
                        intBorderDifference = EstimateLineLabelIntersection(grLabelsToarrange[i + 1], grLabelsToarrange[i], true);
                    }
                    if (intBorderDifference > 0) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() - LABEL_HEIGHT + intBorderDifference);
                    }
                    if (stkUpFeatures != null) {
                        stkUpLevels.push(stkUpFeatures);
                        stkUpFeatures = null;
                    }
                    if (stkUpFeatures == null) {
                        stkUpFeatures = new Stack<Integer>();
                    }
                    stkUpFeatures.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkUpFeatures == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkUpFeatures.push(grLabelsToarrange[i].getID());
                    }
                }
                intUpBorder = grLabelsToarrange[i].getY();
            }
        }
        if (Right) {    // Labels below the center
            // Below the middle, a label overlapping its inner neighbour's bottom is lowered by 10
            // pixels (20 on the left side), placed 10 below the neighbour's top if still not below
            // it, and then moved down by any leader-line crossing depth.
            for (int i = intUpCenter - 1; i >= 0; i--) {
                intBorderDifference = 0;
                if (grLabelsToarrange[i].getY() < intDownBorder) {
                    grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() + 10);
                    if (grLabelsToarrange[i].getY() <= grLabelsToarrange[i + 1].getY()) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i + 1].getY() + 10);
                    }
                    intBorderDifference = 0;
                    if (i + 1 < grLabelsToarrange.length) {
                        intBorderDifference = EstimateLineLabelIntersection(grLabelsToarrange[i + 1], grLabelsToarrange[i], false);
                    }
                    if (intBorderDifference > 0) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() + intBorderDifference);
                    }
                    if (stkDown != null) {
                        stkDownLevels.push(stkDown);
                        stkDown = null;
                    }
                    if (stkDown == null) {
                        stkDown = new Stack<Integer>();
                    }
                    stkDown.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkDown == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkDown.push(grLabelsToarrange[i].getID());
                    }
                }
                intDownBorder = grLabelsToarrange[i].getY() + LABEL_HEIGHT;
            }
        } else {
            for (int i = intDownCenter + 1; i < grLabelsToarrange.length; i++) {
                if (grLabelsToarrange[i].getY() < intDownBorder) {
                    grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() + 20);
                    if (grLabelsToarrange[i].getY() <= grLabelsToarrange[i - 1].getY()) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i - 1].getY() + 10);
                    }
                    intBorderDifference = 0;
                    if (i > 0) {
                        intBorderDifference = EstimateLineLabelIntersection(grLabelsToarrange[i - 1], grLabelsToarrange[i], true);
                    }
                    if (intBorderDifference > 0) {
                        grLabelsToarrange[i].setY(grLabelsToarrange[i].getY() + intBorderDifference);
                    }
                    if (stkDown != null) {
                        stkDownLevels.push(stkDown);
                        stkDown = null;
                    }
                    if (stkDown == null) {
                        stkDown = new Stack<Integer>();
                    }
                    stkDown.push(grLabelsToarrange[i].getID());
                } else {
                    if (stkDown == null) {
                        vctCenterFeatures.add(grLabelsToarrange[i].getID());
                    } else {
                        stkDown.push(grLabelsToarrange[i].getID());
                    }
                }
                intDownBorder = grLabelsToarrange[i].getY() + LABEL_HEIGHT;
            }
        }

        // The final open groups are pushed only when they are non-empty.
        if (stkUpFeatures != null && stkUpFeatures.size() > 0) {
            stkUpLevels.push(stkUpFeatures);
        }
        if (stkDown != null && stkDown.size() > 0) {
            stkDownLevels.push(stkDown);
        }

        int intMaxStack = Math.max(stkUpLevels.size(), stkDownLevels.size());

        // One slot per level: the widest label among the i-th group pushed on either half, so
        // labels at the same level share one column width.
        int[] intPlaceholders = new int[intMaxStack];

        int intMaxLength = 0;
        for (int i = 0; i < intPlaceholders.length; i++) {
            if (stkUpLevels.size() <= i) {
                // When one half has fewer groups, only the other half's group sets the width for
                // that level.
                intPlaceholders[i] = FindLongestInStack(stkDownLevels.get(i));
            } else if (stkDownLevels.size() <= i) {
                intPlaceholders[i] = FindLongestInStack(stkUpLevels.get(i));
            } else {
                intPlaceholders[i] = Math.max(FindLongestInStack(stkDownLevels.get(i)), FindLongestInStack(stkUpLevels.get(i)));
            }
        }

        GraphicsLabel grTemp;
        int intPop;
        int intLevel = 0;
        int intXDifference;
        // Popped groups get levels 0, 1 and so on, and each label moves outward by the sum of the
        // first intLevel column widths: right adds to x, left subtracts. y changes by that shift
        // times the sine of the mid angle, so labels above the horizontal rise and those below
        // drop. Widths 40 and 60 give shifts of 0 and 40, and 100 for the center labels.
        while (stkUpLevels.size() != 0) {
            Stack<Integer> stTemp = stkUpLevels.pop();
            while (stTemp.size() != 0) {
                grTemp = null;
                intPop = stTemp.pop().intValue();
                for (int i = 0; i < grLabelsToarrange.length; i++) {
                    if (grLabelsToarrange[i].getID() == intPop) {
                        grTemp = grLabelsToarrange[i];
                        break;
                    }
                }
                intXDifference = 0;
                for (int i = 0; i < intLevel; i++) {
                    intXDifference += intPlaceholders[i];
                }
                if (Right) {
                    grTemp.setX(grTemp.getX() + intXDifference);
                } else {
                    grTemp.setX(grTemp.getX() - intXDifference);
                }
                grTemp.setY(grTemp.getY() - (int) (intXDifference * Math.sin(grTemp.dblMidAngle)));
            }
            intLevel++;
        }

        // Center labels sit beyond every level, shifted by the total of all column widths.
        for (int j = 0; j < intPlaceholders.length; j++) {
            intMaxLength += intPlaceholders[j];
        }
        int intMaxCenterWidth = 0;
        for (int i = 0; i < vctCenterFeatures.size(); i++) {
            intPop = vctCenterFeatures.elementAt(i).intValue();
            grTemp = null;
            for (int k = 0; k < grLabelsToarrange.length; k++) {
                if (grLabelsToarrange[k].getID() == intPop) {
                    grTemp = grLabelsToarrange[k];
                    break;
                }
            }
            intMaxCenterWidth = Math.max(intMaxCenterWidth, grTemp.getWidth());
            if (Right) {
                grTemp.setX(grTemp.getX() + intMaxLength);
            } else {
                grTemp.setX(grTemp.getX() - intMaxLength);
            }
            grTemp.setY(grTemp.getY() - (int) (intMaxLength * Math.sin(grTemp.dblMidAngle)));
        }
        // The returned width adds the widest center label to all the column widths.
        intMaxLength += intMaxCenterWidth;
        intMaxCenterWidth = 0;
        intLevel = 0;
        // Groups on the other half are shifted the same way, counting levels from 0 again.
        while (stkDownLevels.size() != 0) {
            Stack<Integer> stTemp = stkDownLevels.pop();
            while (stTemp.size() != 0) {
                grTemp = null;
                intPop = stTemp.pop().intValue();
                for (int i = grLabelsToarrange.length - 1; i >= 0; i--) {
                    if (grLabelsToarrange[i].getID() == intPop) {
                        grTemp = grLabelsToarrange[i];
                        break;
                    }
                }
                intXDifference = 0;
                for (int i = 0; i < intLevel; i++) {
                    intXDifference += intPlaceholders[i];
                }
                if (Right) {
                    grTemp.setX(grTemp.getX() + intXDifference);
                } else {
                    grTemp.setX(grTemp.getX() - intXDifference);
                }
                grTemp.setY(grTemp.getY() - (int) (intXDifference * Math.sin(grTemp.dblMidAngle)));
            }
            intLevel++;
        }
        stkUpFeatures = null;
        stkUpLevels = null;
        stkDown = null;
        stkDownLevels = null;
        vctCenterFeatures = null;
        intPlaceholders = null;
        return intMaxLength;
    }

    // Service method that finds the widest label in a level
    private int FindLongestInStack(Stack<Integer> stack) {
        // Width of the widest label whose ID is in the group, read from grLabels by ID; an empty
        // group gives 0.
        Iterator<Integer> i = stack.iterator();
        int intAccumulator = 0;
        while (i.hasNext()) {
            intAccumulator = Math.max(intAccumulator, grLabels[i.next().intValue()].getWidth());
        }
        return intAccumulator;
    }

    // Auxiliary method for assessing the possibility of
    // intersection between a label and a Leader line segment
    private int EstimateLineLabelIntersection(GraphicsLabel grPreviouse, GraphicsLabel grNext, boolean left) {
        // Builds the leader line of grPreviouse as y = dblK * x + dblYo, from its anchor (left
        // edge, or right edge when left is true, at half height) to the point at its feature's
        // upper radius on the label's mid angle. It then returns how far below the top of grNext
        // the line meets that rectangle, or 0 if no tested edge is crossed.
        int intXPrev = grPreviouse.getX();
        if (left) {
            intXPrev = intXPrev + grPreviouse.getWidth();
        }
        int intYPrev = grPreviouse.getY() + grPreviouse.getHeight() / 2;
        // The circle end point uses the same center and minus-sine convention as label placement.
        int intX2Prev = pnlOut.getWidth() / 2 + (int) (hshGFeatures.get(new Integer(grPreviouse.getID())).intUpperRadius * Math.cos(grPreviouse.dblMidAngle));
        int intY2Prev = pnlOut.getHeight() / 2 - (int) (hshGFeatures.get(new Integer(grPreviouse.getID())).intUpperRadius * Math.sin(grPreviouse.dblMidAngle));
        double dblK = ((double) (intY2Prev - intYPrev)) / (intX2Prev - intXPrev);
        double dblYo = intYPrev - dblK * intXPrev;
        int intTestY;
        int intTestY2;
        int intTestX;
        int intTestX2;
        if (left) {
            // Test of the borders of next label rectangle
            // Intersection can be in no more than two points,
            // therefore, the offset is calculated by the highest point
            // right border
            intTestY = (int) ((grNext.getX() + grNext.getWidth()) * dblK + dblYo);
            // A crossing strictly inside the right border returns its depth below the rectangle's
            // top.
            if (intTestY > grNext.getY() && intTestY < grNext.getY() + grNext.getHeight()) {
                return intTestY - grNext.getY();
            }
            // left border
            intTestY = (int) (grNext.getX() * dblK + dblYo);
            // With dblK 0.5, dblYo 10 and a rectangle at x 100, width 40, y 50, height 20, the
            // right border gives y 80, outside 50 to 70, while the left border gives y 60, so the
            // depth returned is 10.
            if (intTestY > grNext.getY() && intTestY < grNext.getY() + grNext.getHeight()) {
                return (int) (grNext.getX() * dblK + dblYo - grNext.getY());
            }
            intTestY2 = (int) ((grNext.getX() + grNext.getWidth()) * dblK + dblYo);
            // upper and lower borders
            intTestX = (int) ((grNext.getY() - dblYo) / dblK);
            intTestX2 = (int) ((grNext.getY() + grNext.getHeight() - dblYo) / dblK);

            // If the line crosses the top edge between the side borders, the larger depth of the
            // top and bottom crossings is returned.
            if (intTestX > grNext.getX() && intTestX < grNext.getX() + grNext.getWidth()) {
                intTestY = (int) (intTestX * dblK + dblYo - grNext.getY());
                intTestY2 = (int) (intTestX2 * dblK + dblYo - grNext.getY());
                return Math.max(intTestY, intTestY2);
            }

        } else {
            //        ____
            //        |   |
            // 1-----3---2-----------
            // |     |___|     |
            // |               |
            // |               |
            // |               |
            // -----------------
            // Defining point No. 1
            intTestY = (int) ((grNext.getX() + grNext.getWidth()) * dblK + dblYo);
            if (intTestY > grNext.getY() && intTestY < grNext.getY() + grNext.getHeight()) {
                return intTestY - grNext.getY();
            }
            // Defining point 2
            intTestY2 = (int) (grNext.getX() * dblK + dblYo);
            if (intTestY2 > grNext.getY() && intTestY2 < grNext.getY() + grNext.getHeight()) {
                return (int) (grNext.getX() * dblK + dblYo - grNext.getY());
            }
            // Defining point 3
            intTestX = (int) ((grNext.getY() - dblYo) / dblK);
            intTestX2 = (int) ((grNext.getY() + grNext.getHeight() - dblYo) / dblK);

            if (intTestX > grNext.getX() && intTestX < grNext.getX() + grNext.getWidth()) {
                intTestY = (int) (intTestX * dblK + dblYo - grNext.getY());
                intTestY2 = (int) (intTestX2 * dblK + dblYo - grNext.getY());
                return Math.max(intTestY, intTestY2);
            }
        }
        // No crossing on any tested edge, so the caller applies no shift.
        return 0;
    }

    // Connecting labels with their features
    private void LinkLabelsToFatures() {
        // Runs after PaintFeatures so polFeatures is filled; labels of hidden features are not
        // linked, matching PrintLabels.
        for (int i = 0; i < grLabels.length; i++) {
            Feature ftTemp = gmlFile.getFeature(i);
            if (!gmlFile.isFeaturesShown() && ftTemp.getType() != Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }
            if (!gmlFile.isORFShown() && ftTemp.getType() == Feature.TYPE_ORF) {
                continue;
            }
            if (!gmlFile.isRestrictionSitesShown() && ftTemp.getType() == Feature.TYPE_RESTRICTION_SITE) {
                continue;
            }
            grLabels[i].LinkToFeature(ftTemp, null, gr2dImage, gmlFile, polFeatures);
        }
    }

    /**
     * Includes every label, hidden or not, in grLabels order, that is by feature ID, with each
     * rectangle as the label reports it after the last layout.
     */
    public Rectangle[] getGraphicsLabels() { // Returning a set of labels
        Rectangle[] recLabels = new Rectangle[grLabels.length];
        for (int i = 0; i < grLabels.length; i++) {
            recLabels[i] = grLabels[i].getRectangle();
        }
        return recLabels;
    }

    // Returns all polygons
    public Polygon[] getFeatures() {
        // Returns the field itself, which is null until the first PaintMap.
        return polFeatures;
    }

    /**
     * Rerenders at once; the cached image is reused when present, so usually only the selection is
     * redrawn.
     */
    public void setSelection(int from, int to) {
        intSelectFrom = from;
        intSelectTo = to;
        RenderMap();
    }

    /**
     * Draws two radii and an arc just outside the genome band directly on the panel, showing the
     * clockwise span from one position to the other. Nothing is drawn unless both ends are set and
     * differ.
     */
    public void PaintSelection() {
        if (intSelectTo != NO_SELECTION && intSelectFrom != NO_SELECTION && intSelectTo != intSelectFrom) {
            Graphics grSelection = pnlOut.getGraphics();
            // Uses the same screen convention as features, pi/2 at the top and decreasing
            // clockwise, but without the begin - 1 offset.
            double dblSelectTo = Math.PI / 2.0 - 2 * Math.PI * intSelectTo / gmlFile.getSequence().length();
            double dblSelectFrom = Math.PI / 2.0 - 2 * Math.PI * intSelectFrom / gmlFile.getSequence().length();
            grSelection.setColor(SELECTION_COLOR);
            // Clockwise angle from the top, kept nonnegative; it equals 2pi * position / length.
            double dblFromPlasmid = Math.PI / 2 - dblSelectFrom;
            if (dblFromPlasmid < 0) {
                dblFromPlasmid += 2 * Math.PI;
            }
            double dblToPlasmid = Math.PI / 2 - dblSelectTo;
            if (dblToPlasmid < 0) {
                dblToPlasmid += 2 * Math.PI;
            }

            // A negative difference is the clockwise sweep for drawArc, which treats negative
            // extents as clockwise. With length 1000, from 100 and to 350 give 0.2pi and 0.7pi, so
            // -90 degrees; from 900 to 100 gives 1.6pi - 2pi = -0.4pi, a 72 degree sweep through
            // the top.
            double dblDifference = dblFromPlasmid - dblToPlasmid;
            if (dblFromPlasmid > dblToPlasmid) {
                dblDifference -= 2 * Math.PI;
            }
            // The first radius goes to the start angle; the arc's bounding square has side 2 *
            // (intRadius + 20.5) around the center.
            grSelection.drawLine(pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, (int) (pnlOut.getWidth() / 2 + (intRadius + 10.5 + 10) * Math.cos(dblSelectFrom)), (int) (pnlOut.getHeight() / 2 - (intRadius + 10.5 + 10) * Math.sin(dblSelectFrom)));
            // A nonpositive start angle is raised by 2pi before conversion to degrees, giving the
            // same direction as a positive angle.
            if (dblSelectFrom > 0) {
                grSelection.drawArc((int) (pnlOut.getWidth() / 2 - intRadius - 10.5 - 10), (int) (pnlOut.getHeight() / 2 - intRadius - 10.5 - 10), (int) (2 * (intRadius + 10.5 + 10)), (int) (2 * (intRadius + 10.5 + 10)), (int) Math.toDegrees(dblSelectFrom), (int) Math.toDegrees(dblDifference));
            } else {
                grSelection.drawArc((int) (pnlOut.getWidth() / 2 - intRadius - 10.5 - 10), (int) (pnlOut.getHeight() / 2 - intRadius - 10.5 - 10), (int) (2 * (intRadius + 10.5 + 10)), (int) (2 * (intRadius + 10.5 + 10)), (int) Math.toDegrees(2 * Math.PI + dblSelectFrom), (int) Math.toDegrees(dblDifference));
            }
            // Start plus sweep equals the end angle modulo 2pi, so the second radius marks the end
            // of the selection.
            grSelection.drawLine(pnlOut.getWidth() / 2, pnlOut.getHeight() / 2, (int) (pnlOut.getWidth() / 2 + (intRadius + 10 + 10) * Math.cos(dblSelectFrom + dblDifference)), (int) (pnlOut.getHeight() / 2 - (intRadius + 10 + 10) * Math.sin(dblSelectFrom + dblDifference)));
            grSelection.dispose();
        }
    }

    // The method fills the hash table with Points and colors of corresponding points
    private void putPointsOnLineToHashtable(double dblAngle) {
        int intAbsY;
        int intPrevY = 0;
        double dblK = Math.tan(dblAngle);
        Robot rbtTester;
        try {
            rbtTester = new Robot();
            if (pnlOut.getWidth() / 2 <= pnlOut.getWidth() / 2 + (intRadius + 10 + 10) * Math.cos(dblAngle)) {
                for (int x = 0; x < (intRadius + 10 + 10) * Math.cos(dblAngle); x++) {
                    intAbsY = (int) (x * dblK);
                    for (int y = intAbsY; y != intPrevY; y = y + (intPrevY - y) / Math.abs(y - intPrevY)) {
                        hshPreviouseSelevctionBuffer.put(new Point(x + pnlOut.getWidth() / 2, y + pnlOut.getHeight() / 2), rbtTester.getPixelColor(pnlOut.getLocationOnScreen().x + x + pnlOut.getWidth() / 2, pnlOut.getLocationOnScreen().y + pnlOut.getHeight() / 2 + y));
                    }
                    intPrevY = intAbsY;
                }
            } else {
                for (int x = 0; x >= -(intRadius + 10 + 10) * Math.cos(dblAngle); x--) {
                    intAbsY = (int) (x * dblK);
                    int y = intAbsY;
                    while (y != intPrevY) {
                        hshPreviouseSelevctionBuffer.put(new Point(x + pnlOut.getWidth() / 2, y + pnlOut.getHeight() / 2), rbtTester.getPixelColor(pnlOut.getLocationOnScreen().x + x + pnlOut.getWidth() / 2, pnlOut.getLocationOnScreen().y + y + pnlOut.getHeight() / 2));
                        y = y + (intPrevY - y) / Math.abs(y - intPrevY);
                    }
                    intPrevY = intAbsY;
                }
            }
        } catch (AWTException ex) {
        }
    }

    /**
     * Sequence units per pixel of circumference as set by the last ScaleMap.
     */
    public double getScale() {
        return dblScale;
    }

    /**
     * Length estimate from the last layout, already divided by DRAWING_AREA.
     */
    public int getMoleculeLength() {
        return intMoleculeLength;
    }

    public void setDisableRepaint(boolean disable) {
        blnRepaintDisabled = disable;
    }

    /**
     * Null between a layout and the next paint, otherwise the image the panel was last given.
     */
    public BufferedImage getMapImage() {
        return biMap;
    }
}
