/*
 * Computes a stacking level for a feature of a GML document. Every feature with a smaller ID that
 * overlaps it counts, and the level is one more than that feature's own level, found by recursion.
 * Restriction sites always get level 0. On linear sequences a feature with the opposite direction
 * adds one level only once per call instead of being followed. The static intMaximalLevel is
 * shared by all calls and only ever raised here, so it holds the highest level computed since it
 * was last set by other code.
 */
package lorlaren.Utilities.Nucleotide;

import lorlaren.GML.Feature;
import lorlaren.GML.GML;

import java.util.Iterator;
import java.util.Vector;

public class LevelMapper {

    /**
     * Raised at the end of every getLevel call that gets past the restriction-site check,
     * including the recursive ones.
     */
    public static int intMaximalLevel = 0;

    public static int getLevel(Feature ftFeature, GML gmlFile)
    {
        boolean blnOppositFeatureEncountered = false;
        int intLevel = 0;
        // Restriction sites skip all overlap checks and always sit on level 0.
        if(ftFeature.getType() == Feature.TYPE_RESTRICTION_SITE)
        {
            return intLevel;
        }
        int intTempLevel = 0;
        Vector vctGML = gmlFile.getFeatures(true);
        Iterator<Feature> i = vctGML.iterator();
        while(i.hasNext())
        {
            Feature ftTemp = i.next();
            // Only features with a smaller ID are compared, so ID order decides which of two
            // overlapping features goes higher, and the recursion always moves to strictly smaller
            // IDs and so ends.
            if(ftTemp.getID() < ftFeature.getID() && ftFeature.getType() != Feature.TYPE_RESTRICTION_SITE)
            {
                //Neither feature wraps around the end of the sequence
                if(ftTemp.getBegin() < ftTemp.getEnd() && ftFeature.getBegin() < ftFeature.getEnd())
                {
                    //Features overlap
                    if(ftTemp.getEnd() >= ftFeature.getBegin() && ftTemp.getBegin() <= ftFeature.getEnd())
                    {
                        // Because intTempLevel is not reset between features, this increment adds
                        // to the value left by the last overlapping feature; for example, if B
                        // overlaps only A (level 0) in the opposite direction, intTempLevel goes
                        // from 0 to 1 and B gets level 1.
                        if(gmlFile.isLinear() && blnOppositFeatureEncountered == false)
                        {
                            if(ftTemp.getDirection() != ftFeature.getDirection())
                            {
                                intTempLevel++;
                                blnOppositFeatureEncountered = true;
                            }
                        }
                        // On circular sequences direction is ignored, so every overlapping earlier
                        // feature pushes this one above its own level.
                        if(!gmlFile.isLinear() || ftTemp.getDirection() == ftFeature.getDirection())
                        {
                            intTempLevel = getLevel(ftTemp, gmlFile);
                            intTempLevel++;
                        }
                        
                    }
                    else if(ftTemp.getEnd() >= ftFeature.getBegin() && ftTemp.getEnd() <= ftFeature.getEnd())
                    {
                        //Feature ends within current feature.
                        if(gmlFile.isLinear() && blnOppositFeatureEncountered == false)
                        {
                            if(ftTemp.getDirection() != ftFeature.getDirection())
                            {
                                intTempLevel++;
                                blnOppositFeatureEncountered = true;
                            }
                        }
                        if(!gmlFile.isLinear() || ftTemp.getDirection() == ftFeature.getDirection())
                        {
                            intTempLevel = getLevel(ftTemp, gmlFile);
                            intTempLevel++;
                        }
                    }
                    else if(ftTemp.getBegin() >= ftFeature.getBegin() && ftTemp.getEnd() <= ftFeature.getEnd())
                    {
                        //Feature is within current feature range.
                        if(gmlFile.isLinear() && blnOppositFeatureEncountered == false)
                        {
                            if(ftTemp.getDirection() != ftFeature.getDirection())
                            {
                                intTempLevel++;
                                blnOppositFeatureEncountered = true;
                            }
                        }
                        if(!gmlFile.isLinear() || ftTemp.getDirection() == ftFeature.getDirection())
                        {
                            intTempLevel = getLevel(ftTemp, gmlFile);
                            intTempLevel++;
                        }
                    }
                }
                else if(ftTemp.getBegin() >= ftTemp.getEnd() && ftFeature.getBegin() >= ftFeature.getEnd())
                {
                    intTempLevel = getLevel(ftTemp, gmlFile);
                    intTempLevel++;
                } 
                else if(ftTemp.getBegin() > ftTemp.getEnd())
                {   
                    if(ftTemp.getEnd() >= ftFeature.getBegin())
                    {
                        intTempLevel = getLevel(ftTemp, gmlFile);
                        intTempLevel++;
                    }
                    else if(ftTemp.getBegin() <= ftFeature.getEnd())
                    {
                        intTempLevel = getLevel(ftTemp, gmlFile);
                        intTempLevel++;
                    }
                } 
                else if(ftTemp.getEnd() >= ftFeature.getBegin())
                {
                    intTempLevel = getLevel(ftTemp, gmlFile);
                    intTempLevel++;
                }
                else if(ftTemp.getBegin() <= ftFeature.getEnd())
                {
                    intTempLevel = getLevel(ftTemp, gmlFile);
                    intTempLevel++;
                }
                // A non-overlapping feature leaves intTempLevel unchanged, so taking the maximum
                // here does not lower the level.
                intLevel = Math.max(intLevel, intTempLevel);
                
            }
        }
        blnOppositFeatureEncountered = false;
        intMaximalLevel = Math.max(intLevel, intMaximalLevel);
        return intLevel;
    }
}
