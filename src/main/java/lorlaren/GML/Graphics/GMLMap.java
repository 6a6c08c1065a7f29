package lorlaren.GML.Graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An interface for GML graphisc. The interface defines and cpntains a constants
 * and methods for a graphic representation of biological molecules.
 */
public interface GMLMap
{
    /* Public Constants */

    /**
     * A constant used for scaling the molecule. The greater the constant, the
     * more poorly the molecule will represented on screen.
     */
    static final double SCALE_CONSTRAINT = 40;
    final static double DRAWING_AREA = 0.8;
    final static int DNA_WIDTH = 3;
    /**
     * Integer division halves this to 10 in the shape code, so a box around a midline runs from 10
     * above it to 9 below it.
     */
    static final int FEATURE_HEIGHT = 21;
    /**
     * Thickness in pixels of an ORF arrow body; circular ORFs also use it as how far their
     * arrowhead flares out.
     */
    static final int ORF_ARROW_WIDTH = 3;
    /**
     * Linear ORFs shorter than this many pixels are drawn as a plain box instead of an arrow.
     */
    static final int ARROWHEAD_LENGTH = 7;
    /**
     * Linear and circular genes, and circular ORFs, shorter than this many pixels are drawn as a
     * plain box instead of an arrow.
     */
    static final int GENE_ARROWHEAD_LENGTH = 20;
    static final int ORF_ARROW_RIZE = 3;
    /**
     * Pixels a gene arrowhead sticks out beyond each edge of the body; 21 + 2 * 10 = 41 gives the
     * gene bounding height and the ring spacing of circular maps.
     */
    static final int GENE_ARROW_RIZE = 10;
    final static int LABEL_HEIGHT = 20;
    final static Color SELECTION_COLOR = Color.BLUE;
    final static int NO_SELECTION = -1;

    /**
     * A function whcih would be called by the repaint() mechanism inside swing
     * or awt jpanels (or panels). Typically should call PaintMap() to redraw
     * the molecule. Should respect the DisableRepaint() method. (i.e. if set to
     * true, does not perform any redraws until set to false.)
     */
    void PaintMap();

    /**
     * Creates bitmap for drawing the molecule.
     */
    void RenderMap();

    /**
     * The size of a region sufficient to draw the molecule. This could be very
     * large for linear molecules.
     *
     * @return Dimension object representing the size sufficient for the
     * molecule
     */
    Dimension getSize();

    void setDNAColor(Color C);

    Color getDNAColor();

    /**
     * Used to perform automatic label corrections if necessary.
     *
     * return array of graphics corresponding to the labels on the map
     */
    Rectangle[] getGraphicsLabels();

    /**
     * @return array of polygons (graphical presentations) of the features in
     * the underlying NucleicAcid object.
     */
    Polygon[] getFeatures();

    /**
     * Get the scale by which the base-pair/amino acid length is multiplied when
     * drawing on screen. This is usually a parameter, but might be different,
     * for linear dna.
     *
     * @return scale used to multiply by base pair length to get screen length.
     */
    public double getScale();

    /**
     * Get the length of the molecule on the screen.
     *
     * @return length of the molecule is terms of number of pixels needed to
     * draw on screen. Not all methods of GMLMap need implement this.
     */
    public int getMoleculeLength();

    /**
     * This function is used for DoubleBuffering. Should look something like:
     * <code>DisableRepaint = false;</code>
     *
     * @param mode boolean value describing whether custom repaints should be
     * executed or skipped.
     */
    void setDisableRepaint(boolean mode);

    /**
     * Set selection markers at specific positions on the molecule.
     *
     * @param begin The beginning of the selected area in terms of pixel offset
     * from the beginning of the molecule (Note: always the leftmost edge for
     * circular molecules, which could coincide with multiple points on the
     * molecule, unless the circular map is partially rotated.)
     * @param end The end of the selected area in terms of pixel offset from the
     * beginning of the molecule.
     */
    void setSelection(int begin, int end);

    public BufferedImage getMapImage();
}
