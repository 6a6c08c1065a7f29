package lorlaren.GML.Graphics;

import lorlaren.GML.GML;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Holds the map of the loaded GML: a linear or a circular one, drawn on the graphics panel.
 */
public class GeneGraphics {
    public GMLMap gmmMolMap;
    private JPanel jpnOut;

    public GeneGraphics(GML gml, JPanel output){
        jpnOut=output;
        if(gml.isLinear())
            gmmMolMap=new LinearMap(gml, output);
        else
            gmmMolMap=new CircularMap(gml, output);
    }

    /** Gives the panel the size the map needs; getSize also lays the map out */
    public void adjustPanel(){
        Dimension dmSize=gmmMolMap.getSize();
        jpnOut.setSize(dmSize);
        jpnOut.setPreferredSize(dmSize);
    }

    /** Shows the map; it is painted on first use */
    public void draw(){
        gmmMolMap.RenderMap();
    }
}
