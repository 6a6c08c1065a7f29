package lorlaren.GML.Graphics;

import lorlaren.GML.Feature;
import lorlaren.GML.GML;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * This is used to draw the labels of features
 *
 */
public class GraphicsLabel{
    
    /**
     * A label stores the display centre it was last drawn against, so each linear or circular draw
     * can move it by however far the centre has shifted since then.
     */
    private JPanel jpnContext; //the context
    private int intFeatureID; //the identity number of the feature the label represents
    private String strOutput;//the string to be written out
    private Rectangle recSize; //the size and location of the label
    private Color clBgColor; //the color of the background of the label
    private Color clFontColor; //the colour of the text of the label
    //the posotion of middle of the display
    private int intDNAXMidline;
    private int intDNAYMidline;
    public double dblMidAngle; //the angle of the placement of the label relative to the centre of the graphic
    private int intFeatureUpperRadius; //the height above to which the label is being placed in a circular context
    //the temporary distance from a feature the label is displayed on
    private static final int LABEL_TEMP_OFFSET = 20;
    //the coordinates of the title in a horizontal display
    private int intHorizMiddleX;
    private int intHorizMiddleY;
    //the coordinates of the feature the label refers to in horizontal context
    private int intHorizMiddleFeatureX;
    private int intHorizMiddleFeatureY;
    
    /**Creates a new instance of GraphicsLabel
     *@param string <code>Object</code> the content of the label
     *@param Xmidline <code>int</code> the
     *absolute X of the centre of the display area
     *@param YMidline <code>int</code> the
     *absolute Y of the centre of the display area
     *@param ID <code>int</code> the ID of the feature the label represents
     *@param draw <code>JPanel</code> the display context
     *@param midangle <code>double</code> the relative mid-angle of the placement of the label
     */
   public GraphicsLabel(JPanel draw,int Xmidline,int YMidline,int ID,Object string, double midangle) {
        // Callers use the angle in radians; LinkToFeature sorts it into 45-degree sectors, which
        // assumes a value from 0 to 2π.
        dblMidAngle=midangle;
        intDNAXMidline=Xmidline;
        intDNAYMidline=YMidline;
        intHorizMiddleX=-1;
        intHorizMiddleY=-1;
        jpnContext=draw;
        intFeatureID=ID;
        // A null content throws NullPointerException here. A non-null value is turned into text
        // once, so later changes to the object do not show.
        strOutput=string.toString();
        recSize=new Rectangle();
        recSize.x=0;
        recSize.y=0;
        // This must come after jpnContext and strOutput are set, because the size is measured with
        // the panel's font.
        setSize();
    }
   
    /**Creates a new instance of GraphicsLabel
     *@param string <code>Object</code> the content of the label
     *@param Xmidline <code>int</code> the
     *absolute X of the centre of the display area
     *@param YMidline <code>int</code> the
     *absolute Y of the centre of the display area
     *@param ID <code>int</code> the ID of the feature the label represents
     *@param draw <code>JPanel</code> the display context
     */
    public GraphicsLabel(JPanel draw,int Xmidline,int YMidline,int ID,Object string) {
        // This form leaves dblMidAngle at 0.0, so a circular link made without setting it joins at
        // the label's left edge.
        intDNAXMidline=Xmidline;
        intDNAYMidline=YMidline;
        intHorizMiddleX=-1;
        intHorizMiddleY=-1;
        jpnContext=draw;
        intFeatureID=ID;
        strOutput=string.toString();
        recSize=new Rectangle();
        recSize.x=0;
        recSize.y=0;
        setSize();
    }
    
  /**
   * used for linear map
    * @param Xmidline
    * @param Ymidline
    * @param grfOut
    */  
    public void draw(int Xmidline,int Ymidline,Graphics grfOut){
        // The label moves by the same amount as the display centre. With a stored centre of 300
        // and a new centre of 320, a label at x=50 goes to x=70.
        recSize.x+=Xmidline-intDNAXMidline;
        recSize.y+=Ymidline-intDNAYMidline;
        grfOut.setColor(clFontColor);
        // drawChars takes the text baseline, so the baseline sits 2 pixels above the rectangle's
        // bottom. With y=100 and height 15 it is at 113.
        grfOut.drawChars(strOutput.toCharArray(),0,strOutput.length(),recSize.x,recSize.y+recSize.height-2);
        // This update has to come after the shift. Storing the new centre first would make the
        // shift zero.
        intDNAXMidline=Xmidline;
        intDNAYMidline=Ymidline;
    }
    
    /**
     * used for circular map draw
     * @param Xmidline
     * @param Ymidline
     * @param Radius
     * @param grfOut
     */
    public void draw(int Xmidline,int Ymidline, int Radius,Graphics grfOut){
        // LinkToFeature reads this radius for circular maps, so this draw has to run first. Until
        // then the radius is 0 and the link aims at the display centre.
        intFeatureUpperRadius=Radius;
        recSize.x+=Xmidline-intDNAXMidline;
        recSize.y+=Ymidline-intDNAYMidline;
        grfOut.setColor(clFontColor);
        grfOut.drawChars(strOutput.toCharArray(),0,strOutput.length(),recSize.x,recSize.y+recSize.height-2);
        intDNAXMidline=Xmidline;
        intDNAYMidline=Ymidline;
    }
    
    /**
     * draws the label on a black background
     * @param grfGraphics
     */
    public void draw(Graphics grfGraphics){
        // Nothing is shifted here, and the fill is always black whatever background colour has
        // been set.
        grfGraphics.setColor(Color.BLACK);
        grfGraphics.fillRect(recSize.x,recSize.y,recSize.width,recSize.height);
        grfGraphics.setColor(clFontColor);
        grfGraphics.drawChars(strOutput.toCharArray(),0,strOutput.length(),
        recSize.x,recSize.y+recSize.height-2);
    }
    
   /**
    * set the size and shape of the label rectangle
    */
    private void setSize(){
        // The size is measured with the panel's font at this moment. A later font change is picked
        // up only by setText.
        recSize.width=jpnContext.getFontMetrics(jpnContext.getFont()).stringWidth(strOutput);
        recSize.height=jpnContext.getFontMetrics(jpnContext.getFont()).getHeight();
    }
    
    /**
     * sets the text of the label
     * @param string 
     */
    public void setText(Object string){
        strOutput=string.toString();
        setSize();
    }
    /**
     * returns the text of the label
     * @return the text of the label
     */
    public String getText(){
        return strOutput;
    }
    
    /**
     * draws a line from the label to its feature, leaving out the parts that cross other features
     * @param gmlFile
     * @param target
     * @param polFeatures
     * @param recFeature
     * @param ftTarget
     */
    public void LinkToFeature(Feature ftTarget,Rectangle recFeature,Graphics target,GML gmlFile,Polygon[] polFeatures){
        //if GML is circular
        if (!gmlFile.isLinear()){
            //set homolinear coordinates for the label and the target feature
            
            intHorizMiddleFeatureX=intDNAXMidline + (int) (intFeatureUpperRadius * Math.cos(dblMidAngle));
            // Screen y grows downward, so the sine is subtracted. With the centre at (300,300),
            // radius 100 and angle π/2, the point is (300,200).
            intHorizMiddleFeatureY=intDNAYMidline - (int) (intFeatureUpperRadius * Math.sin(dblMidAngle));
            
            //calculate the which side of the label to connect from
            // 315 degrees >=mid angle &
            // mid angle<=45 degrees
            if ((dblMidAngle >= (7 * Math.PI / 4)) || (dblMidAngle <= (Math.PI / 4))){
                //connect from left
                intHorizMiddleX = recSize.x;
                intHorizMiddleY = recSize.y + (recSize.height / 2);
                //if mid angle > 45 degrees & < 135 degrees
            }else if ((dblMidAngle > (Math.PI / 4)) && (dblMidAngle < (3 * (Math.PI / 4)))){
                //connect from bottom
                intHorizMiddleX = recSize.x + (recSize.width / 2);
                intHorizMiddleY = recSize.y + recSize.height;
                //if mid angle => 135 degrees & <= 225 degree
            }else if ((dblMidAngle >= (3 * (Math.PI / 4))) && (dblMidAngle <= ((5 * Math.PI) / 4))){
                //connect from right
                intHorizMiddleX = recSize.x + recSize.width;
                intHorizMiddleY = recSize.y + (recSize.height / 2);
                //else
            }else{
                //connect from top
                intHorizMiddleX = recSize.x + (recSize.width / 2);
                intHorizMiddleY = recSize.y;
            }
        }
        //if linear:
        else{
            //set the entry points for the label and the target feature
            intHorizMiddleX=(recSize.width/2)+(recSize.x);
            intHorizMiddleFeatureX = (recFeature.width / 2) + (recFeature.x);
            //if the feature is a direction
            if (ftTarget.getDirection()){
                //connect from the bottom of the label
                intHorizMiddleY = recSize.y + recSize.height;
                //if feature is of type 1
                if (ftTarget.getType() == Feature.TYPE_GENE){
                    // In the linear branch, a feature type other than 0 to 3 leaves the feature Y
                    // from the previous call, or 0 on the first call.
                    if (recFeature.width >= GMLMap.GENE_ARROWHEAD_LENGTH){
                        intHorizMiddleFeatureY = recFeature.y + 10;
                    }else{
                        intHorizMiddleFeatureY = recFeature.y;
                    }
                    //if feature is of type 2
                } else if (ftTarget.getType() == Feature.TYPE_ORF){
                    if (recFeature.width >= GMLMap.ARROWHEAD_LENGTH){
                        intHorizMiddleFeatureY = recFeature.y + 3;
                    }else{
                        intHorizMiddleFeatureY = recFeature.y;
                    }
                    //if feature is of type 0 or 3
                }else if ((ftTarget.getType() == Feature.TYPE_CUSTOM) || (ftTarget.getType() == Feature.TYPE_RESTRICTION_SITE)){
                    //Connect to the top of the feature
                    intHorizMiddleFeatureY = recFeature.y;
                }
                // if the feature is a non-direction
            }else{
                //connect from just above the label
                intHorizMiddleY = recSize.y - 1;
                //if feature is of type 1
                if (ftTarget.getType() == Feature.TYPE_GENE){
                    if (recFeature.width >= GMLMap.GENE_ARROWHEAD_LENGTH){
                        // A feature 20 or more pixels wide with y=100 connects at 131.
                        intHorizMiddleFeatureY = recFeature.y - 10 + 42 - 1;
                    }else{
                        intHorizMiddleFeatureY = recFeature.y + GMLMap.FEATURE_HEIGHT - 1;
                    }
                    //if feature is of type 2
                } else if (ftTarget.getType() == Feature.TYPE_ORF){
                    if (recFeature.width >= GMLMap.ARROWHEAD_LENGTH){
                        intHorizMiddleFeatureY = recFeature.y - 3 + 10;
                    }else{
                        intHorizMiddleFeatureY = recFeature.y + GMLMap.FEATURE_HEIGHT - 1;
                    }
                    //if feature is of type 0 or 3
                }else if ((ftTarget.getType() == Feature.TYPE_CUSTOM) || (ftTarget.getType() == Feature.TYPE_RESTRICTION_SITE)){
                    intHorizMiddleFeatureY = recFeature.y + GMLMap.FEATURE_HEIGHT - 1;
                }
            }
        }
        
        //calculate the line
        
        //The line is calculated with the basic formula [y = ax + b] where Y is
        // the horizontal axis (x location) and X is the vertical Axis (y location)
        //so 'ax' is calculated as follows
        double k=(double)(intHorizMiddleX-intHorizMiddleFeatureX)/(intHorizMiddleY-intHorizMiddleFeatureY);
        //'b' is calculated as follows
        double dblIntercept=(intHorizMiddleX-(k*intHorizMiddleY));
        //initialise line
        int intOldX=-1;
        int intOldY=-1;
        //set the range of line height to be looked at
        int y1=Math.min(intHorizMiddleFeatureY,intHorizMiddleY);
        int y2=Math.max(intHorizMiddleFeatureY,intHorizMiddleY);
        //a level line has no slope in this form, so it is drawn whole
        if (y1 == y2){
            target.setColor(Color.BLACK);
            target.drawLine(intHorizMiddleX, y1, intHorizMiddleFeatureX, y2);
            return;
        }
        
        //for each pixel in the above range
        for (int y = y1; y <= y2; y++){
            //switch to indicate whether the lie is within a feature or not
            boolean blnInFeature = false;
            // calculate the the exact position of the point of the line we are about to plot (using y=ax+b)
            int x = (int) ((y * k) + dblIntercept);
            //for each feature
            for (int z = 0; z < polFeatures.length; z ++){
                //if we found one which occupies the point on the line
                if ((polFeatures[z]!=null)&&(polFeatures[z].contains(x, y)) &&
                        (!gmlFile.getFeature(z).equals(ftTarget))){
                    //indicate that the line is on a feature and break from the loop
                    blnInFeature = true;
                    break;
                    //if no match is found
                } else {
                    //indicate that the line is not in any feature (may also be at the end of the loop if no feature is matched
                    blnInFeature = false;
                }
            }
            //if no feature matched
            if (!blnInFeature){
                //if the last point was also not on a feature
                if ((intOldX != -1) && (intOldY != -1)){
                    //draw a line to this point
                    target.setColor(Color.BLACK);
                    target.drawLine(x, y, intOldX, intOldY);
                }
                //store this point as the last calculated point for the next loop
                intOldX = x;
                intOldY = y;
                //if the current point was on a feature
            } else {
                //indicate that the last point was on a feature
                intOldX = -1;
                intOldY = -1;
            }
        }
    }
    
    /**
     * setter for background colour of label
     * @param backcolor 
     */
    public void setBackColor(Color backcolor){
        clBgColor=backcolor;
    }
    /**
     * getter for background colour of label
     * @return <code>Color</code> the background color
     */
    public Color getBackColor(){
        return clBgColor;
    }
    
    /**
     * setter for the font color of the label
     * @param fontcolor <code>Color</code> the font color
     */
    public void setFontColor(Color fontcolor){
        clFontColor=fontcolor;
    }
     /**
     * getter for the font color of the label
     * @returns <code>Color</code> the font color
     */
    public Color getFontColor(){
        return clFontColor;
    }
    /**
     * sets the location of the label
     * @param x <code>int</code> the absolute x
     *@param y <code>int</code> the absolute y
     */
    public void setLocation(int x, int y){
        recSize.x=x;
        recSize.y=y;
    }
    /**
     * sets the x location of the label
     * @param x <code>int</code> the absolute x
     */
    public void setX(int x){
        recSize.x=x;
    }
    /**
     * sets the y location of the label
     * @param y <code>int</code> the absolute y
     */
    public void setY(int y){
        recSize.y=y;
    }
    /**
     * getter for the x location of the label
     */
    public int getX(){
        return recSize.x;
    }
    /**
     * getter for the y location of the label
     */
    public int getY(){
        return recSize.y;
    }
    
    public int getWidth(){
        return recSize.width;
    }
    
    public int getHeight(){
        return recSize.height;
    }
    /**
     * getter for ID of label
     */
    public int getID(){
        return intFeatureID;
    }
    /**
     * Determines if the point at <x,y> is within the label
     * @param x the absolute x_posiition
     * @param y the absolute y_position
     * @returns <code>boolean</code> true if a point<x,y> is within the rectangular area of the label
     */
    public boolean isInside(int x,int y){
        // Points on the right or bottom edge count as outside, following Rectangle.contains.
        if (recSize.contains(x,y)) return true;
        return false;
    }
    
    public Rectangle getRectangle(){
        // This is the label's own rectangle, not a copy, so changing it moves or resizes the
        // label.
        return recSize;
    }
    
    @Override
    public void finalize(){
        intFeatureID=0;
        strOutput=null;
        recSize=null;
        clBgColor=null;
        clFontColor=null;
        try{
            super.finalize();
        } catch(Throwable e){
            System.out.println("Unknown exception!\n"+e.toString());
        }
    }
    
}
