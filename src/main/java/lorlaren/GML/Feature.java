package lorlaren.GML;

import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Color;

/**
 * LorlaRen feature
 */
public class Feature {
    //feature types
    public static final int TYPE_CUSTOM=0,
                            TYPE_GENE=1,
                            TYPE_ORF=2,
                            TYPE_RESTRICTION_SITE=3;

    /**
     * Indexed by type; there is no entry for TYPE_RESTRICTION_SITE.
     */
    public static final String TYPES[]={"Custom", "Gene", "Orf"};

    private int intType, intID ;//type and ID of the feature
    private Color clColor; //color of the feature
    private String strName; //name of the feature
    /**
     * GML reads lngFrom and lngTo as 1-based inclusive positions, so from 1 to 3 covers the first
     * three letters. from greater than to is allowed, and GML treats such features separately.
     */
    private long   lngFrom; //start of feature within sequence
    private long   lngTo;   //end of feature within sequence
    private boolean blnForward; //direction of the feature

    /** Positions of the feature within the formatted sequence */
    private int intFormattedStart;
    /**
     * Never set in this class; both stay 0 until a caller fills them in.
     */
    private int intFormattedEnd;

    /**
     * Type and positions start at 0, which is TYPE_CUSTOM; the ID stays 0 until GML.addFeature
     * sets it.
     */
    public Feature(){
        strName="unknown";
        clColor=new Color(0,0,0);
        blnForward=true;
    }

    public Feature(int type, String color, String name, long from, long to, boolean forward){
        intType=type;
        clColor=StaticTools.HexStringToColor(color);
        strName=name;
        lngFrom=from;
        lngTo=to;
        blnForward=forward;
    }

    /** ID setter */
    public void setID(int id){
        // IDs are handed out by GML.addFeature and shifted down by GML.deleteFeature.
        intID=id;
    }

    /** ID getter */
    public int getID(){
        return intID;
    }

    /** Name setter */
    public void setName(String name){
        strName=name;
    }

    /** Name getter */
    public String getName(){
        return strName;
    }

    /** Color setter with hex string as parameter */
    public void setColor(String color){
        clColor=StaticTools.HexStringToColor(color);
    }

    /** Color setter with Color object as parameter */
    public void setColor(Color color){
        clColor=color;
    }

    /** Hex color getter */
    public String getHexColor(){
        return StaticTools.ColorToHexString(clColor);
    }

    /** Color getter (Color object) */
    public Color getColor(){
        return clColor;
    }

    /** Begin setter */
    public void setBegin(long begin){
        lngFrom=begin;
    }

    /** Begin getter */
    public long getBegin(){
        return lngFrom;
    }

    /** End setter */
    public void setEnd(long end){
        lngTo=end;
    }

    /** End getter */
    public long getEnd(){
        return lngTo;
    }

    /** Direction setter (depends on the boolean value) */
    public void setDirection(boolean forward){
        blnForward=forward;
    }

    /** Direction getter (depends on the boolean value) */
    public boolean getDirection(){
        return blnForward;
    }

    /** Type getter (one of the Feature.TYPE_* constants) */
    public int getType(){
        return intType;
    }

    /** Type setter */
    public void setType(int type){
        // So a restriction site can only be created through the constructor.
        if(type==TYPE_GENE || type==TYPE_ORF)  // only gene and orf are kept, anything else becomes custom
            intType=type;
        else
            intType=TYPE_CUSTOM;
    }
   

     /** Begin getter from formatted sequence */
    public int getFormattedStart(){
        return intFormattedStart;
    }

    /** Begin setter for formatted sequence */
    public void setFormattedStart(int start){
        intFormattedStart=start;
    }

    /** End getter from formatted sequence */
    public int getFormattedEnd(){
        return intFormattedEnd;
    }

    /** End setter for formatted sequence */
    public void setFormattedEnd(int end){
        intFormattedEnd=end;
    }
 
}  // end Feature class
