/*
 * Turns nested sequence features into font and tag markup, keeping one open font element styled
 * after the active feature with the highest ID. The features are held in a vector ordered by
 * ascending ID, so the last element decides the colour and the I, B or U tag, and push and pop
 * emit markup only when that last element changes. The vector overloads sort their input by
 * descending ID, then push from lowest to highest or pop from highest to lowest. A batch of pushes
 * therefore ends with its highest feature on top, and a batch of pops removes the shown top first.
 */
package lorlaren.GML;

import java.util.Stack;
import java.util.Vector;

public class StyleStack {
    /**
     * Kept in ascending ID order, with the element at size - 1 being the feature whose style is
     * shown; entries are inserted in the middle as well as appended, so only Vector methods are
     * used on it.
     */
    Vector<Feature> vctStack = new Stack<Feature>();
    
    StyleStack(){
        
    }
    
    /**
     * After sorting, the loop runs from the last element (lowest ID) to the first, so each pushed
     * feature outranks the one before and opens its own style; the caller's vector is reordered in
     * place.
     */
    public StringBuffer push(Vector<Feature> vec){
        StringBuffer sbPushA = new StringBuffer();
        
        SortVector(vec);
        Feature ftTemp = null;
        for (int i =  vec.size() -1; i >= 0;i--){
            ftTemp = vec.get(i);
            sbPushA.append(push(ftTemp));
        }

        vec = null;
        return sbPushA;
    }
    
    /**
     * A feature with a higher ID than the top replaces the shown style: the top's tag and the font
     * are closed and a font in the new colour is opened. A lower one is only inserted in order and
     * emits nothing. Example: with A (ID 1, custom) on top, pushing B (ID 3, gene) gives
     * "</I></font>", a font in B's colour and "<B>"; pushing C (ID 2) next emits nothing and
     * places C between A and B.
     */
    public StringBuffer push(Feature feature){
        StringBuffer sbStyleString = new StringBuffer();
        // type 3 carries no style
        if (feature.getType() == Feature.TYPE_RESTRICTION_SITE) return sbStyleString;
        if (vctStack.isEmpty() || vctStack.elementAt(vctStack.size() - 1).getID()< feature.getID()){            
            // Pop the old states
            if (!vctStack.isEmpty()){
                switch (vctStack.elementAt(vctStack.size() - 1).getType()){
                    case Feature.TYPE_CUSTOM:
                        sbStyleString.append("</I>");
                        break;
                    case Feature.TYPE_GENE:
                        sbStyleString.append("</B>");
                        break;
                    case Feature.TYPE_ORF:
                        sbStyleString.append("</U>");
                        break;
                    default :System.out.println("Unsupported feature"+Integer.toString(vctStack.elementAt(vctStack.size() - 1).getType()));
                }
            }
            
            // push the new state
            sbStyleString.append("</font>");
            // The "</font>" before this is emitted even when the stack is empty, so the
            // surrounding markup must already hold an open font; pop reopens a plain one when the
            // stack empties, keeping exactly one open.
            sbStyleString.append("<font face=\"Monospace\" color=\"#"+feature.getHexColor()+"\">");
            switch (feature.getType()){
                case Feature.TYPE_CUSTOM:
                    sbStyleString.append("<I>");
                    break;
                case Feature.TYPE_GENE:
                    sbStyleString.append("<B>");
                    break;
                case Feature.TYPE_ORF:
                    sbStyleString.append("<U>");
                    break;
                default :System.out.println("Unsupported feature"+Integer.toString(feature.getType()));
            }
            vctStack.add(feature);
        }
        // For a feature just added as the new top this loop finds no larger ID and changes
        // nothing; otherwise it inserts the feature before the first entry with a larger ID,
        // keeping the ascending order.
        for (int i= 0;i<vctStack.size();i++){
            if (feature.getID() < vctStack.elementAt(i).getID()){
                vctStack.insertElementAt(feature, i);
                break;
            }
        }
        return sbStyleString;
    }
    
    public StringBuffer pop(Vector<Feature> vec){
        StringBuffer sbPOPA = new StringBuffer();
        SortVector(vec);
        Feature ftTemp = null;
        for (int i =  0; i < vec.size();i++){
            ftTemp = vec.get(i);
            sbPOPA.append(pop(ftTemp));
        }

        vec = null;
        return sbPOPA;
    }
    
    /**
     * Removing the shown top closes its tag and font and reopens the font and tag of the next
     * feature below, or a plain Monospace font when none is left, so one font stays open. The
     * match against the top uses reference identity.
     */
    public StringBuffer pop(Feature popfeature){
        StringBuffer sbPOP = new StringBuffer();
        if (popfeature.getType() == Feature.TYPE_RESTRICTION_SITE) return sbPOP;

        if (!vctStack.isEmpty() && vctStack.get(vctStack.size() - 1) == popfeature){
            switch (popfeature.getType()){
                case Feature.TYPE_CUSTOM:
                    sbPOP.append("</I>");
                    break;
                case Feature.TYPE_GENE:
                    sbPOP.append("</B>");
                    break;
                case Feature.TYPE_ORF:
                    sbPOP.append("</U>");
                    break;
                default :System.out.println("Unsupported feature"+Integer.toString(vctStack.elementAt(vctStack.size() - 1).getType()));
            }
            sbPOP.append("</font>");
            vctStack.remove(popfeature);
            if (!vctStack.isEmpty()){
                sbPOP.append("<font face=\"Monospace\" color=\"#"+vctStack.get(vctStack.size() - 1).getHexColor()+"\">");
                switch (vctStack.get(vctStack.size() - 1).getType()){
                    case Feature.TYPE_CUSTOM:
                        sbPOP.append("<I>");
                        break;
                    case Feature.TYPE_GENE:
                        sbPOP.append("<B>");
                        break;
                    case Feature.TYPE_ORF:
                        sbPOP.append("<U>");
                        break;
                    default :System.out.println("Unsupported feature"+Integer.toString(vctStack.elementAt(vctStack.size() - 1).getType()));
                }
            } else{
                sbPOP.append("<font face=\"Monospace\">");
            }
        }
        else{
            // A feature below the top never had its style emitted, so it is dropped with no
            // markup.
            vctStack.remove(popfeature);
        }
        return sbPOP;
    }
       
    /**
     * Sorts in place into descending ID order by moving each element in front of the first earlier
     * element with a smaller ID. Example: IDs [2, 5, 3] become [5, 2, 3], then [5, 3, 2].
     */
    private void SortVector(Vector<Feature> vector){
        for (int i =0; i < vector.size(); i++){
            Feature ftTest = vector.elementAt(i);
            for (int j =0; j < i;j++){
                if (i != j){
                    Feature ftTemp = vector.elementAt(j);
                    if (ftTest.getID() >  ftTemp.getID()){
                        vector.remove(ftTest);
                        vector.insertElementAt(ftTest, j);
                        break;
                    }  
                }
            }
        }
    }
}
