/*
 * Builds the screen shape of one feature on a linear map and paints it later. The constructor
 * reads the type, strand direction and colour from the Feature. By type, it computes a polygon and
 * a bounding rectangle around the given vertical midline, offset from it by the correction;
 * nothing is painted at that stage. draw then moves both shapes by the change in midlines, paints
 * them on the supplied Graphics and records the new midlines, so each later call stays relative to
 * the last. Arrows too short for their head fall back to a plain box.
 */
package lorlaren.GML.Graphics;

import lorlaren.GML.Feature;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * GraphicLinearFeature is the imagined implementation of a graphical feature.
 * All discrete features must be represented as an array of GraphicLinearFeature.
 * Each element represents a unique graphical component. Keeping discrete
 * features simplifies both implementation of gene offset, and of labeling.
 */
public class GraphicLinearFeature
{

    /**
     * Bounding box of the shape; getMiddle works from this rather than the polygon, and for gene
     * arrows it includes both flares.
     */
    private Rectangle recFeature;
    /**
     * Outline in absolute pixels; for restriction sites it holds only the two ends of a vertical
     * line.
     */
    private Polygon polFeature;
    private int intType;
    private Color clFeature;
    private Graphics grfOut;
    private boolean blnForward;
    /**
     * Midlines the current coordinates were built for; draw shifts by the difference from these,
     * so they must be kept in step after every move.
     */
    private int intDNAYMidline, intDNAXMidline;

    /**
     * @param begin X coordinate of beginning of the feature
     * @param end X coordinate of the end of the feature
     * @param correction vertical correction for the feature
     */
    public GraphicLinearFeature(int begin, int end, int correction, Feature feature, Graphics out, int Ymidline, int Xmidline)
    {
        intType = feature.getType();
        blnForward = feature.getDirection();
        clFeature = feature.getColor();
        grfOut = out;
        intDNAYMidline = Ymidline;
        intDNAXMidline = Xmidline;
        // A type other than these four leaves the polygon and rectangle null.
        if (intType == Feature.TYPE_ORF)           // ORF
        {
            paintORF(begin, end, correction);
        }
        else if (intType == Feature.TYPE_GENE)      // gene
        {
            paintGene(begin, end, correction);
        }
        else if (intType == Feature.TYPE_CUSTOM)      // custom
        {
            paintCustom(begin, end, correction);
        }
        else if (intType == Feature.TYPE_RESTRICTION_SITE)      // restriction site
        {
            PaintRestrictionSite(begin, end, correction);
        }
    }

    public Rectangle getRectangle()
    {
        return recFeature;
    }

    public Polygon getPolygon()
    {
        return polFeature;
    }

    public int getMiddle()
    {
        // Integer midpoint: a box at x 10 with width 25 gives 10 + 12 = 22.
        return recFeature.x + (recFeature.width / 2);
    }

    public int getType()
    {
        return intType;
    }

    /**
     * Moves the feature to the new midlines and draws it.
     */
    public void draw(int newXMidline, int newYMidline, Graphics graphics)
    {
        grfOut = graphics;
        // Rectangle and polygon move by the same delta, e.g. built at Y midline 100 and drawn at
        // 150, every y moves down 50; a second draw at 150 then moves nothing.
        recFeature.x += newXMidline - intDNAXMidline;
        recFeature.y += newYMidline - intDNAYMidline;
        for (int i = 0; i < polFeature.npoints; i++)
        {
            // Point arrays are edited in place, so the stored polygon itself is moved rather than
            // a copy.
            polFeature.xpoints[i] += newXMidline - intDNAXMidline;
            polFeature.ypoints[i] += newYMidline - intDNAYMidline;
        }

        if (intType == Feature.TYPE_CUSTOM || intType == Feature.TYPE_GENE)   // custom or gene
        {
            grfOut.setColor(clFeature);
            grfOut.fillPolygon(polFeature);
            grfOut.setColor(Color.BLACK);
            grfOut.drawPolygon(polFeature);
        }
        else if (intType == Feature.TYPE_RESTRICTION_SITE)              // restriction site
        {
            grfOut.setColor(clFeature);
            // Only the first two points are used, which is all PaintRestrictionSite stores.
            grfOut.drawLine(polFeature.xpoints[0], polFeature.ypoints[0], polFeature.xpoints[1], polFeature.ypoints[1]);
        }
        else
        {    // ORF and undefined types: filled without outline
            grfOut.setColor(clFeature);
            grfOut.fillPolygon(polFeature);
            grfOut.setColor(Color.BLACK);
        }

        // Recording the new midlines makes the next draw relative to this position.
        intDNAXMidline = newXMidline;
        intDNAYMidline = newYMidline;
    }

    private void paintGene(int begin, int end, int correction)
    {
        // A span shorter than the 20-pixel head cannot hold the arrow, e.g. begin 50 and end 65,
        // so a plain box is built instead.
        if ((end - begin) < GMLMap.GENE_ARROWHEAD_LENGTH)
        {
            paintCustom(begin, end, correction);
            return;
        }
        int[] xPoints = new int[7];;
        int[] yPoints = new int[7];

        if (blnForward)
        {

            // With midline 100, correction 0, begin 0 and end 100 the points are x
            // 0,80,80,100,80,80,0 and y 90,90,80,100,120,110,110: a shaft from y 90 to 110, flares
            // 10 pixels beyond each edge at x 80, and the tip on the midline.
            xPoints[0] = begin;
            xPoints[1] = end - GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[2] = end - GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[3] = end;
            xPoints[4] = end - GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[5] = end - GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[6] = begin;

            // Forward genes subtract the correction, so a positive correction lifts them above the
            // DNA line.
            yPoints[0] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[1] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[2] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.GENE_ARROW_RIZE - correction;
            yPoints[3] = intDNAYMidline - correction;
            yPoints[4] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.GENE_ARROW_RIZE - correction;
            yPoints[5] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[6] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - correction;
            polFeature = new Polygon(xPoints, yPoints, xPoints.length);

        } else
        {
            // Negating makes reverse genes move down for a positive correction; the negated value
            // also feeds the rectangle below, while the x points are mirrored so the tip sits at
            // begin.
            correction = -correction;
            xPoints[0] = end;
            xPoints[1] = begin + GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[2] = begin + GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[3] = begin;
            xPoints[4] = begin + GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[5] = begin + GMLMap.GENE_ARROWHEAD_LENGTH;
            xPoints[6] = end;

            yPoints[0] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[1] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[2] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.GENE_ARROW_RIZE - correction;
            yPoints[3] = intDNAYMidline - correction;
            yPoints[4] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.GENE_ARROW_RIZE - correction;
            yPoints[5] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - correction;
            yPoints[6] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - correction;
            polFeature = new Polygon(xPoints, yPoints, xPoints.length);

        }

        // Height 21 + 2 × 10 = 41 covers both flares, and the top is the upper flare, not the
        // shaft.
        recFeature = new Rectangle(begin, intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.GENE_ARROW_RIZE - correction, end - begin, GMLMap.FEATURE_HEIGHT + (2 * GMLMap.GENE_ARROW_RIZE));

    }

    private void paintCustom(int begin, int end, int correction)
    {
        // Forward custom boxes move up and reverse ones down by the correction, the same as genes.
        if (blnForward)
        {
            correction = -correction;
        }
        int[] PointsX = new int[4];
        int[] PointsY = new int[4];
        PointsX[0] = begin;
        PointsX[1] = end;
        PointsX[2] = end;
        PointsX[3] = begin;
        PointsY[0] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + correction;
        PointsY[1] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + correction;
        // The bottom edge is one pixel above midline + 10, so for midline 100 the box spans y 90
        // to 109, which matches the rectangle height of FEATURE_HEIGHT - 1.
        PointsY[2] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + correction - 1;
        PointsY[3] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + correction - 1;
        polFeature = new Polygon(PointsX, PointsY, 4);

        recFeature = new Rectangle(begin, intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + correction, (end - begin), GMLMap.FEATURE_HEIGHT - 1);

    }

    private void paintORF(int begin, int end, int correction)
    {
        // The 7-pixel ORF head needs at least that much span; shorter ORFs become a full-height
        // box.
        if ((end - begin) < GMLMap.ARROWHEAD_LENGTH)
        {
            paintCustom(begin, end, correction);
            return;
        }
        int[] PointsX;
        int[] PointsY;
        if (blnForward)
        {
            PointsX = new int[7];
            PointsX[0] = begin;
            PointsX[1] = end - GMLMap.ARROWHEAD_LENGTH;
            PointsX[2] = end - GMLMap.ARROWHEAD_LENGTH;
            PointsX[3] = end;
            PointsX[4] = end - GMLMap.ARROWHEAD_LENGTH;
            PointsX[5] = end - GMLMap.ARROWHEAD_LENGTH;
            PointsX[6] = begin;

            PointsY = new int[7];
            // Forward ORFs are a thin arrow along the top edge of the band, moved up by the
            // correction: with midline 100 and correction 0 the shaft runs from y 90 to 93, the
            // head flares from 86 to 96 and the tip sits at 91.
            PointsY[0] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            PointsY[1] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - correction;
            PointsY[2] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.ORF_ARROW_WIDTH - 1 - correction;
            PointsY[3] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + 1 - correction;
            PointsY[4] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH + GMLMap.ORF_ARROW_WIDTH - correction;
            PointsY[5] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH - correction;
            PointsY[6] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH - correction;
            polFeature = new Polygon(PointsX, PointsY, PointsX.length);

            // Height 10 starts at the top of the flare and reaches its bottom.
            recFeature = new Rectangle(begin, intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.ORF_ARROW_WIDTH - 1 - correction, (end - begin), 10);
        } else 
        {
            PointsX = new int[7];
            PointsX[0] = end;
            PointsX[1] = begin + GMLMap.ARROWHEAD_LENGTH;
            PointsX[2] = begin + GMLMap.ARROWHEAD_LENGTH;
            PointsX[3] = begin;
            PointsX[4] = begin + GMLMap.ARROWHEAD_LENGTH;
            PointsX[5] = begin + GMLMap.ARROWHEAD_LENGTH;
            PointsX[6] = end;

            PointsY = new int[7];
            // Reverse ORFs sit along the bottom edge and add the correction, so they move down:
            // with midline 100 the shaft runs from y 108 to 111, the head spans 104 to 114 and the
            // tip is at 109, which matches the rectangle from 104 with height 10.
            PointsY[0] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + 1 - GMLMap.ORF_ARROW_WIDTH + correction;
            PointsY[1] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + 1 - GMLMap.ORF_ARROW_WIDTH + correction;
            PointsY[2] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.ORF_ARROW_WIDTH - GMLMap.ORF_ARROW_WIDTH + correction;
            PointsY[3] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - 1 + correction;
            PointsY[4] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH + 1 + correction;
            PointsY[5] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH - GMLMap.ORF_ARROW_WIDTH + 1 + correction;
            PointsY[6] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + GMLMap.ORF_ARROW_WIDTH - GMLMap.ORF_ARROW_WIDTH + 1 + correction;
            polFeature = new Polygon(PointsX, PointsY, PointsX.length);

            recFeature = new Rectangle(begin, intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) - GMLMap.ORF_ARROW_WIDTH - GMLMap.ORF_ARROW_WIDTH + correction, (end - begin), 10);
        }
    }

    private void PaintRestrictionSite(int begin, int end, int correction)
    {
       int[] PointsX = new int[2];
        int[] PointsY = new int[2];
        // Integer midpoint of the span, e.g. begin 10 and end 15 give x 12; unlike the other
        // shapes, the correction is added whatever the direction.
        PointsX[0] = (begin + end) / 2;
        PointsX[1] = (begin + end) / 2;
        PointsY[0] = intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + correction;
        PointsY[1] = intDNAYMidline + (GMLMap.FEATURE_HEIGHT / 2) + correction - 1;
        polFeature = new Polygon(PointsX, PointsY, 2);

        // The rectangle covers the whole span, the same as a custom box, even though only the line
        // is drawn.
        recFeature = new Rectangle(begin, intDNAYMidline - (GMLMap.FEATURE_HEIGHT / 2) + correction, (end - begin), GMLMap.FEATURE_HEIGHT - 1);
    }
}
