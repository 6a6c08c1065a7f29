/*
 * Holds one sequence record: the letters in sbSequence, a name, a description, a list of Feature
 * objects with 1-based begin and end, display flags and a modified flag. insertSequence and
 * deleteSequence shift feature coordinates so they keep pointing at the same letters, and
 * deleteFeature closes the gap in IDs left by the removed feature. getHTMLSequence renders the
 * sequence as monospace HTML, breaking lines every 60 letters, spacing groups and wrapping feature
 * ranges in tags from a StyleStack. Every setter and edit sets the modified flag, except
 * setGroupByOrder with an unchanged value and adding a restriction site; only resetModifyed clears
 * it.
 */
package lorlaren.GML;

import java.util.Iterator;
import java.util.Vector;

/**
 * LorlaRen markup language structure
 */
public class GML {
    //some constants to ease coding
    public static final int NUCLEOTIDES_PER_LINE=60, GROUP_BY_THREE=3, GROUP_BY_TEN=10;
    private Vector<Feature> vctFeatures;
    private StringBuffer sbSequence;
    private String sName;
    private StringBuffer sbDescription;
    /**
     * Next ID to hand out; addFeature raises it and deleteFeature lowers it.
     */
    private int intFeatureCounter=0; //needed to assign id to each feature
    private boolean blnLinear=true,
                    blnShowORF=true,
                    blnShowFeatures=true,
                    blnRestrictionSites=true; //whether enzymes should be displayed or not
    private int intGroupBy=GROUP_BY_TEN; //insert a space every intGroupBy characters

    /**
     * Starts true, so a new structure counts as modified until resetModifyed is called.
     */
    private boolean isModifyed=true;

    /**
     * Leaves sName and sbDescription null; only the other two constructors set them.
     */
    public GML(){
        vctFeatures=new Vector<Feature>();
        sbSequence=new StringBuffer();
    }

    public GML(String name){
        sName=name;
        sbDescription=new StringBuffer("");
        sbSequence=new StringBuffer("");
        vctFeatures=new Vector<Feature>();
    }

    public GML(String name, String description, String sequence){
        sName=name;
        sbDescription=new StringBuffer(description);
        sbSequence=new StringBuffer(sequence);
        vctFeatures=new Vector<Feature>();
    }

    /**
     * IDs follow the order of adding, e.g. the first three features get 0, 1 and 2.
     */
    public void addFeature(Feature feature){
        feature.setID(intFeatureCounter);
        vctFeatures.add(feature);
        intFeatureCounter++;

        //adding a restriction site does not mark the structure as modified
        if(feature.getType()!=Feature.TYPE_RESTRICTION_SITE)
            isModifyed=true;
    }

    public String getSequence(){
        return sbSequence.toString();
    }

    /**
     * Refills the same buffer; feature positions are not adjusted to the new sequence.
     */
    public void setSequence(String sequence){
        sbSequence.delete(0, sbSequence.length());
        sbSequence.append(sequence);
        isModifyed=true;
    }

    public String getDescription(){
        return sbDescription.toString();
    }

    /**
     * The caller's buffer is copied through toString, so later edits to it do not reach this
     * structure.
     */
    public void setDescription(StringBuffer description){
        sbDescription=new StringBuffer(description.toString());
        isModifyed=true;
    }

    public String getName(){
        return sName;
    }

    public void setName(String name){
        sName=name;
        isModifyed=true;
    }

    public boolean isLinear(){
        return blnLinear;
    }

    public void setLinear(boolean linear){
        blnLinear=linear;
        isModifyed=true;
    }

    public void setShowORF(boolean show){
        blnShowORF=show;
        isModifyed=true;
    }

    public boolean isORFShown(){
        return blnShowORF;
    }

    public void setShowFeatures(boolean show){
        blnShowFeatures=show;
        isModifyed=true;
    }

    public boolean isFeaturesShown(){
        return blnShowFeatures;
    }

    public int getGroupByOrder(){
        return intGroupBy;
    }

    /**
     * getHTMLSequence divides by this value, so it must not be 0.
     */
    public void setGroupByOrder(int order){
        if(intGroupBy!=order){
            intGroupBy=order;
            isModifyed=true;
        }
    }
    public void setRestrictionSitesShown(boolean show){
        blnRestrictionSites=show;
        isModifyed=true;
    }

    public boolean isRestrictionSitesShown(){
        return blnRestrictionSites;
    }

    /**
     * With true the internal vector itself is returned, so changes to it change this structure;
     * with false a new vector without restriction sites is built.
     */
    public Vector<Feature> getFeatures(boolean withRestricatses){
        if(withRestricatses){
            return vctFeatures;
        }
        else{
            Vector<Feature> vctClean=new Vector<Feature>();
            Iterator i=vctFeatures.iterator();

            while(i.hasNext()){
                Feature ftTemp=(Feature)i.next();
                if(ftTemp.getType()!=Feature.TYPE_RESTRICTION_SITE){
                    vctClean.add(ftTemp);
                }
            }
            return vctClean;
        }
    }

    /**
     * Linear scan; ret is set back to null after each mismatch, so null is returned when no
     * feature has the ID.
     */
    public Feature getFeature(int id){

        Feature ret=null;
        Iterator i=vctFeatures.iterator();
        while(i.hasNext()){
            ret=(Feature)i.next();

            if(ret.getID()==id)
                break;

            ret=null;
        }

        return ret;
    }

    public void resetModifyed(){
        isModifyed=false;
    }

    public boolean isModifyed(){
        return isModifyed;
    }

    /**
     * Builds the HTML by inserting into a copy of the sequence; intInnerCounter tracks where
     * letter i now sits in sbInnerHTML, so every insert before it advances it by the inserted
     * length.
     */
    public String getHTMLSequence(){
        StyleStack sstSequence=new StyleStack();
        StringBuffer sbInnerHTML=new StringBuffer(sbSequence.toString());
        sbInnerHTML.insert(0, "<html><font face=\"Monospace\">");
        int intInnerCounter="<html><font face=\"Monospace\">".length();
        StringBuffer sbTemp=new StringBuffer();

        Vector<Feature> vctBrokenFeatures=new Vector<Feature>();
        Iterator itFeature=vctFeatures.iterator();
        Feature ftTemp;
        while(itFeature.hasNext()){
            ftTemp=(Feature)itFeature.next();
            // A feature with begin after end wraps round the sequence end; its tags open before
            // the first letter and close after the last.
            if(ftTemp.getBegin()>ftTemp.getEnd())
                vctBrokenFeatures.add(ftTemp);
        }
        
        for(int i=0; i<sbSequence.length(); i++){
            if (i==0 && !vctBrokenFeatures.isEmpty()){
                sbTemp.append(sstSequence.push(vctBrokenFeatures));
                sbInnerHTML.insert(intInnerCounter, sbTemp);
                intInnerCounter+=sbTemp.length();
                sbTemp.delete(0, sbTemp.length());
            }
            // Every 60th letter starts a new line, otherwise every intGroupBy-th letter gets a
            // leading space; with intGroupBy 10, i=10 gets a space and i=60 gets a <br/> instead.
            if((i)/NUCLEOTIDES_PER_LINE*NUCLEOTIDES_PER_LINE==i && i>0){
                sbInnerHTML.insert(intInnerCounter, "<br/>");
                intInnerCounter+="<br/>".length();
            }
            else if((i)/intGroupBy*intGroupBy==i && i>0){
                sbInnerHTML.insert(intInnerCounter, " ");
                intInnerCounter+=" ".length();
            }
            // A feature closes before letter i when its end equals i, i.e. right after its last
            // 1-based letter; when a group space comes before letter i the tags go in front of
            // that space so the styled range does not cover it.
            if(!this.getFeaturesEnd(i).isEmpty()){
                sbTemp.append(sstSequence.pop(this.getFeaturesEnd(i)));
                if(sbInnerHTML.charAt((intInnerCounter-1))==' ')
                    sbInnerHTML.insert(intInnerCounter-1, sbTemp);
                else
                    sbInnerHTML.insert(intInnerCounter, sbTemp);
                intInnerCounter+=sbTemp.length();
                sbTemp.delete(0, sbTemp.length());
            }
            // Features whose 1-based begin is i+1 open just before letter i.
            if(!this.getFeaturesBegin(i).isEmpty()){
                sbTemp.append(sstSequence.push(this.getFeaturesBegin(i)));
                sbInnerHTML.insert(intInnerCounter, sbTemp);
                intInnerCounter+=sbTemp.length();
                sbTemp.delete(0, sbTemp.length());
            }

            // At the last letter the wrap-around tags close after that letter, hence the +1.
            if (i==sbSequence.length()-1 && !vctBrokenFeatures.isEmpty()){
                sbTemp.append(sstSequence.pop(vctBrokenFeatures));
                sbInnerHTML.insert(intInnerCounter+1, sbTemp);

                intInnerCounter+=sbTemp.length();
                sbTemp.delete(0, sbTemp.length());
            }
            // Steps past letter i itself.
            intInnerCounter++;
        }
        vctBrokenFeatures=null;
        sbTemp.delete(0, sbTemp.length());
        sbInnerHTML.append("</font></html>");
        return sbInnerHTML.toString();
    }

    private Vector<Feature> getFeaturesBegin(int begin){
        Vector<Feature> vctBegin=new Vector<Feature>();
        Iterator i=vctFeatures.iterator();
        Feature ftTemp;
        while(i.hasNext()){
            ftTemp=(Feature)i.next();
            // Compares the 0-based index with the feature's 1-based begin, e.g. index 0 matches
            // begin 1.
            if((ftTemp.getBegin()-1)==begin)
                vctBegin.add(ftTemp);
        }
        return vctBegin;
    }

    private Vector<Feature> getFeaturesEnd(int end){
        Vector<Feature> vctEnd=new Vector<Feature>();
        Iterator i=vctFeatures.iterator();
        Feature ftTemp;
        while(i.hasNext()){
            ftTemp=(Feature)i.next();
            // The index given is that of the letter after the feature's last letter.
            if(ftTemp.getEnd()==end)
                vctEnd.add(ftTemp);
        }
        return vctEnd;
    }

    public Vector<Feature> getFeatures(int position){
        Vector<Feature> vctFeature=new Vector<Feature>();
        Iterator i=vctFeatures.iterator();
        Feature ftTemp;
        while(i.hasNext()){
            ftTemp=(Feature)i.next();
            // Only strictly inner positions count: a feature from 5 to 10 is returned for 6 to 9,
            // not for 5 or 10.
            if(ftTemp.getBegin()<position && ftTemp.getEnd()>position)
                vctFeature.add(ftTemp);
        }
        return vctFeature;
    }

    /**
     * Returns the first feature whose begin and end both equal the arguments, or null; begin-1
     * undoes the offset that getFeaturesBegin applies.
     */
    public Feature getFeature(int begin, int end){
        Feature ftRet=null;
        Vector<Feature> vctBegin=this.getFeaturesBegin(begin-1);
        if(vctBegin.size()==0)
            return ftRet;

        Iterator<Feature> i=vctBegin.iterator();
        Feature ftTemp;
        while(i.hasNext()){
            ftTemp=i.next();
            if(ftTemp.getEnd()==end){
                ftRet=ftTemp;
                break;
            }
        }
        return ftRet;
    }

    /**
     * IDs above the removed one drop by one, e.g. removing ID 1 from 0, 1, 2 leaves 0, 1; Feature
     * does not override equals, so remove takes out this exact object.
     */
    public void deleteFeature(Feature feature){
        intFeatureCounter--;
        Feature tmpFeature;
        Iterator<Feature> i=vctFeatures.iterator();
        while(i.hasNext()){
            tmpFeature=i.next();
            if(tmpFeature.getID()>feature.getID())
                tmpFeature.setID(tmpFeature.getID()-1);
        }
        vctFeatures.remove(feature);
        isModifyed=true;
    }

    /**
     * Counts the features whose direction is forward.
     */
    public int getDirectFeaturesCount(){
        int intDirectFeatures=0;
        Iterator<Feature> i=vctFeatures.iterator();
        while(i.hasNext()){
            if(i.next().getDirection()){
                intDirectFeatures++;
            }
        }
        return intDirectFeatures;
    }

    /**
     * start is 1-based and end is exclusive: on ACGTAC, (2,4) removes C and G, giving ATAC. A
     * start after end is a range wrapping past the sequence end, removed as start to the end and
     * then 1 to end.
     */
    public void deleteSequence(int start, int end){
        if(start<=0)
            return;

        int length=sbSequence.length();
        if(start>end){
            deleteSequence(start, length+1);
            deleteSequence(1, end);
            return;
        }
        sbSequence.delete(start-1, end-1);
        Feature ftTemp;
        Iterator i=vctFeatures.iterator();
        // A position inside the removed range moves to start, the first letter after it.
        while (i.hasNext()){
            ftTemp=(Feature)i.next();
            // The shift is new length minus old, -2 in the example, so a begin of 5 becomes 3
            // while a begin equal to start stays.
            if(ftTemp.getBegin()>start)
                ftTemp.setBegin(Math.max(start, ftTemp.getBegin()-length+sbSequence.length()));

            if(ftTemp.getEnd()>start)
                ftTemp.setEnd(Math.max(start, ftTemp.getEnd()-length+sbSequence.length()));
        }
        isModifyed=true;
    }

    /**
     * Inserts before 1-based position start; features at or after it move right by the insert
     * length, e.g. inserting GG at 3 moves a begin of 3 to 5 and leaves a begin of 2.
     */
    public void insertSequence(int start, String strInsert){
        sbSequence.insert(start-1, strInsert);
        Iterator i=vctFeatures.iterator();
        Feature ftTemp;
        while(i.hasNext()){
            ftTemp=(Feature)i.next();
            if(ftTemp.getBegin()>=start)
                ftTemp.setBegin(ftTemp.getBegin()+strInsert.length());
            if(ftTemp.getEnd()>=start)
                ftTemp.setEnd(ftTemp.getEnd()+strInsert.length());
            ftTemp=null;
        }
        isModifyed=true;
    }

    public void removeRestrictionSites(){
        for(int i=0; i<vctFeatures.size(); i++){
            if(vctFeatures.elementAt(i).getType()==Feature.TYPE_RESTRICTION_SITE){
                deleteFeature(vctFeatures.elementAt(i));
                // Steps back because the removal shifts the next element into index i.
                i--;
            }
        }
    }

    @Override
    public GML clone(){
        GML gmlClone=new GML(sName, this.getDescription(), sbSequence.toString()); //the cloned gml
        gmlClone.setGroupByOrder(this.intGroupBy);
        gmlClone.setLinear(blnLinear);
        gmlClone.setRestrictionSitesShown(blnRestrictionSites);
        gmlClone.setShowFeatures(blnShowFeatures);
        gmlClone.setShowORF(blnShowORF);
        //features are copied, so edits of the original leave the clone unchanged
        Iterator i=vctFeatures.iterator();
        while(i.hasNext()){
            Feature ftTemp=(Feature)i.next();
            gmlClone.addFeature(new Feature(ftTemp.getType(), ftTemp.getHexColor(), ftTemp.getName(),
                    ftTemp.getBegin(), ftTemp.getEnd(), ftTemp.getDirection()));
        }
        if(!isModifyed)
            gmlClone.resetModifyed();
        return gmlClone;
    }
}
