/*
 * Draws one feature as a ring segment around a centre point on a circular map. Positions are
 * angles in radians, traced from begin toward a lower end angle, and the level pushes every radius
 * outward in steps of 41 pixels. draw picks the shape by feature type: a band, an arrow or a
 * radial line. Bands and arrows are built by tracing outer and inner arcs into point vectors,
 * which become a polygon that is filled and kept. The polygon and upper radius are set only by
 * draw, so before the first call getPolygon returns null and getUpperRadius returns 0.
 */
package lorlaren.GML.Graphics;

import lorlaren.GML.Feature;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

/**
 * Graphical representation of a single feature on a circular map.
 */
public class GraphicsCircularFeature
{

    /**
     * Outer radius of the last drawn shape in pixels from the centre, read back through
     * getUpperRadius.
     */
    int intUpperRadius;
    /**
     * Intended pixel spacing between arc points; populateArc divides a full circumference by it.
     */
    public final static int DISCRETIZATION_CONST = 3;
    /**
     * Ring index; each level adds 41 pixels to every radius.
     */
    int intLevel;
    double dblBegin, dblEnd;
    private Polygon polFeature;
    public Feature ftFeature;

    public GraphicsCircularFeature(double begin, double end, int level, Feature feature)
    {
        intLevel = level;
        dblBegin = begin;
        dblEnd = end;
        // Along a feature the angle decreases (clockwise on screen); when begin is below end, end
        // is wrapped by 2π, e.g. begin 0.5 and end 1.0 become an end of 1.0 − 6.283 = −5.283,
        // almost a full turn.
        if (dblBegin < dblEnd)
        {
            dblEnd -= 2 * Math.PI;
        }
        ftFeature = feature;
        intUpperRadius = 0;
    }

    public void draw(int centerX, int centerY, int initialRadius, Graphics out)
    {
        switch (ftFeature.getType())
        {
            case Feature.TYPE_CUSTOM:     // custom
                paintCustom(centerX, centerY, initialRadius, out);
                break;
            case Feature.TYPE_GENE:     // gene
                paintGene(centerX, centerY, initialRadius, out);
                break;
            case Feature.TYPE_ORF:     // ORF
                paintORF(centerX, centerY, initialRadius, out);
                break;
            case Feature.TYPE_RESTRICTION_SITE:     // restriction site
                paintRestrictionSite(centerX, centerY, initialRadius, out);
                break;
            default:
                // Any other type throws before anything is drawn, leaving the polygon and upper
                // radius unchanged.
                throw new UnsupportedOperationException("No such feature type known!");
        }
    }

    public double getMidline()
    {
        // Uses the wrapped end, so begin 0.5 and end −5.283 give −2.392, the middle of the traced
        // arc.
        return (dblBegin + dblEnd) / 2.0;
    }

    public boolean isInside(int x, int y)
    {
        return false;
    }

    private void paintGene(int x, int y, int radius, Graphics grfOut)
    {
        // 41 is the total height of one feature level
        int intLowerRadius = radius - GMLMap.FEATURE_HEIGHT / 2 - 1 + 41 * intLevel;
        intUpperRadius = radius + GMLMap.FEATURE_HEIGHT / 2 + 41 * intLevel;
        // Middle radius two pixels inside the base radius; it holds the arrow tip and turns the
        // head length into an angle.
        int intMidRadius = radius - 1 - 1 + 41 * intLevel;

        // Arc length in pixels at the middle radius, compared with the head length to choose arrow
        // or band.
        double dblGeneLength = intMidRadius * Math.abs(dblEnd - dblBegin);

        if ((int) dblGeneLength < GMLMap.GENE_ARROWHEAD_LENGTH)
        {
            // The fallback band uses the base radius, not the arrow radii.
            paintCustom(x, y, radius, grfOut);
        } else
        {
            PaintArrow(intLowerRadius, intUpperRadius, intMidRadius,
                    GMLMap.GENE_ARROWHEAD_LENGTH, GMLMap.GENE_ARROW_RIZE, x, y, grfOut);
        }
    }

    private void paintORF(int x, int y, int radius, Graphics grfOut)
    {
        // With base radius 200 at level 0, upper is 213 and lower 210, a 3-pixel band just outside
        // a custom band's outer edge at 210.
        intUpperRadius = radius + GMLMap.ORF_ARROW_WIDTH + 10 + 41 * intLevel;
        int intLowerRadius = intUpperRadius - GMLMap.ORF_ARROW_WIDTH;
        int intMidRadius = intLowerRadius + 1 - 1;

        // Arc length in pixels at the mid radius; mid radius 200 and a 0.125 rad span give 25, at
        // least 20, so an arrow is drawn.
        double dblGeneLength = intMidRadius * Math.abs(dblEnd - dblBegin);

        if ((int) dblGeneLength < GMLMap.GENE_ARROWHEAD_LENGTH)
        {
            paintCustom(x, y, radius, grfOut);
        } else
        {
            PaintArrow(intLowerRadius, intUpperRadius, intMidRadius,
                    GMLMap.ARROWHEAD_LENGTH, GMLMap.ORF_ARROW_WIDTH, x, y, grfOut);
        }
    }

    private void paintRestrictionSite(int x, int y, int radius, Graphics grfOut)
    {
        // The line reaches one pixel past the band on each side: base radius 200 gives 189 to 211.
        int intLowerRadius = radius - GMLMap.FEATURE_HEIGHT / 2 - 1 + 41 * intLevel;
        intUpperRadius = radius + GMLMap.FEATURE_HEIGHT / 2 + 1 + 41 * intLevel;

        grfOut.setColor(ftFeature.getColor());
        // The same endpoints are kept as a two-point polygon, so getPolygon returns the line.
        int[] X =
        {
            (x + (int) (intLowerRadius * Math.cos((dblEnd + dblBegin) / 2.))),
            (x + (int) (intUpperRadius * Math.cos((dblEnd + dblBegin) / 2.))),};

        int[] Y =
        {
            (y - (int) (intLowerRadius * Math.sin((dblEnd + dblBegin) / 2.))),
            (y - (int) (intUpperRadius * Math.sin((dblEnd + dblBegin) / 2.))),};

        // y is subtracted because screen y grows downward, so positive angles point up.
        grfOut.drawLine((x + (int) (intLowerRadius * Math.cos((dblEnd + dblBegin) / 2.))),
                (y - (int) (intLowerRadius * Math.sin((dblEnd + dblBegin) / 2.))),
                (x + (int) (intUpperRadius * Math.cos((dblEnd + dblBegin) / 2.))),
                (y - (int) (intUpperRadius * Math.sin((dblEnd + dblBegin) / 2.))));
        polFeature = new Polygon(X, Y, 2);
    }

    private void paintCustom(int x, int y, int radius, Graphics grfOut)
    {
        int intLowerRadius = radius - GMLMap.FEATURE_HEIGHT / 2 - 1 + 41 * intLevel;
        intUpperRadius = radius + GMLMap.FEATURE_HEIGHT / 2 + 41 * intLevel;

        Vector<Integer> vctXPoints = new Vector<Integer>();
        Vector<Integer> vctYPoints = new Vector<Integer>();

        // The outer arc runs begin to end and the inner arc end to begin, so the points go once
        // around the outline and the polygon does not cross itself.
        populateArc(vctXPoints, vctYPoints, intUpperRadius, true, x, y, dblBegin, dblEnd);
        populateArc(vctXPoints, vctYPoints, intLowerRadius, false, x, y, dblEnd, dblBegin);

        drawPolygon(vctXPoints, vctYPoints, grfOut);

        vctXPoints = null;
        vctYPoints = null;
    }

    /**
     * Paints an arrow along with its arrowhead, shared by genes and ORFs.
     */
    private void PaintArrow(int intLowerRadius, int intUpperRadius, int intMidRadius, int intArrowheadLength,
            int intArrowRize, int x, int y, Graphics grfOut)
    {
        Vector<Integer> vctXGenePoints = new Vector<Integer>();
        Vector<Integer> vctYGenePoints = new Vector<Integer>();

        if (ftFeature.getDirection())
        {
            // Arc length over radius gives the head angle; adding it steps back from the end
            // toward begin, e.g. head 20 at middle radius 198 gives about 0.101 rad. The outline
            // then runs outer shaft, outer flare, tip at end on the middle radius, inner flare and
            // inner shaft back to begin.
            double dblArcEnd = dblEnd + (intArrowheadLength / (double) intMidRadius);
            populateArc(vctXGenePoints, vctYGenePoints, intUpperRadius, true, x, y, dblBegin, dblArcEnd);

            vctXGenePoints.add(new Integer((int) (x + (intUpperRadius + intArrowRize) * Math.cos(dblArcEnd))));
            vctYGenePoints.add(new Integer((int) (y - (intUpperRadius + intArrowRize) * Math.sin(dblArcEnd))));

            vctXGenePoints.add(new Integer((int) (x + intMidRadius * Math.cos(dblEnd))));
            vctYGenePoints.add(new Integer((int) (y - intMidRadius * Math.sin(dblEnd))));

            // The inner flare sits two more pixels inside the lower radius than the rise alone.
            vctXGenePoints.add(new Integer((int) (x + (intLowerRadius - intArrowRize - 2) * Math.cos(dblArcEnd))));
            vctYGenePoints.add(new Integer((int) (y - (intLowerRadius - intArrowRize - 2) * Math.sin(dblArcEnd))));

            populateArc(vctXGenePoints, vctYGenePoints, intLowerRadius, false, x, y, dblArcEnd, dblBegin);

        } else
        {
            // Reverse arrows put the head at begin: subtracting moves toward end, the outer arc is
            // traced from end to the head base, and the tip lands on begin.
            double dblArcEnd = dblBegin - (intArrowheadLength / (double) intMidRadius);
            populateArc(vctXGenePoints, vctYGenePoints, intUpperRadius, false, x, y, dblEnd, dblArcEnd);

            vctXGenePoints.add(new Integer((int) (x + (intUpperRadius + intArrowRize) * Math.cos(dblArcEnd))));
            vctYGenePoints.add(new Integer((int) (y - (intUpperRadius + intArrowRize) * Math.sin(dblArcEnd))));

            vctXGenePoints.add(new Integer((int) (x + intMidRadius * Math.cos(dblBegin))));
            vctYGenePoints.add(new Integer((int) (y - intMidRadius * Math.sin(dblBegin))));

            vctXGenePoints.add(new Integer((int) (x + (intLowerRadius - intArrowRize - 2) * Math.cos(dblArcEnd))));
            vctYGenePoints.add(new Integer((int) (y - (intLowerRadius - intArrowRize - 2) * Math.sin(dblArcEnd))));

            populateArc(vctXGenePoints, vctYGenePoints, intLowerRadius, true, x, y, dblArcEnd, dblEnd);
        }
        drawPolygon(vctXGenePoints, vctYGenePoints, grfOut);

        vctXGenePoints = null;
        vctYGenePoints = null;
    }

    private void populateArc(Vector<Integer> vctXAccumulator, Vector<Integer> vctYAccumulator,
            int radius, boolean blnDirection, int x, int y, double begin, double end)
    {
        double dblStart, dblFinish;
        if (blnDirection)
        {
            dblStart = begin;
            dblFinish = end;
        } else
        {
            dblStart = begin;
            dblFinish = end;
        }
        // The point count depends only on the radius, not the span: radius 200 gives (int)(1256.6
        // / 3) = 418 steps, so every arc at that radius gets 420 points however short it is, the
        // first loop point repeating the start.
        int intDiscritizationNumber = (int) ((2d * Math.PI * radius) / DISCRETIZATION_CONST);
        // Negative when finish is below start, so the loop walks downward in angle.
        double dblDiscretizationAngle = (dblFinish - dblStart) / (double) intDiscritizationNumber;
        vctXAccumulator.add(new Integer(x + (int) (radius * Math.cos(dblStart))));
        vctYAccumulator.add(new Integer(y - (int) (radius * Math.sin(dblStart))));
        for (int i = 0; i < intDiscritizationNumber; i++)
        {
            vctXAccumulator.add(new Integer(x + (int) (radius * Math.cos(dblStart + i * dblDiscretizationAngle))));
            vctYAccumulator.add(new Integer(y - (int) (radius * Math.sin(dblStart + i * dblDiscretizationAngle))));
        }
        // The loop stops one step short of finish, so adding finish explicitly makes the arc end
        // exactly there.
        vctXAccumulator.add(new Integer(x + (int) (radius * Math.cos(dblFinish))));
        vctYAccumulator.add(new Integer(y - (int) (radius * Math.sin(dblFinish))));
    }

    private void drawPolygon(Vector<Integer> vctXpts, Vector<Integer> vctYpts, Graphics grfOut)
    {

        int[] intXPoints = new int[vctXpts.size()];
        int[] intYPoints = new int[vctYpts.size()];

        // Both vectors have equal length because every caller adds x and y in pairs.
        for (int i = 0; i < vctXpts.size(); i++)
        {
            intXPoints[i] = vctXpts.elementAt(i).intValue();
            intYPoints[i] = vctYpts.elementAt(i).intValue();
        }
        vctXpts = null;
        vctYpts = null;

        // Kept so that getPolygon returns the shape last drawn.
        polFeature = new Polygon(intXPoints, intYPoints, intXPoints.length);

        grfOut.setColor(ftFeature.getColor());
        grfOut.fillPolygon(polFeature);
        if (ftFeature.getType() != Feature.TYPE_ORF)   // ORFs are drawn without outline
        {
            grfOut.setColor(Color.BLACK);
            grfOut.drawPolygon(polFeature);
        }
    }

    public Polygon getPolygon()
    {
        return polFeature;
    }

    public int getUpperRadius()
    {
        return intUpperRadius;
    }
}
