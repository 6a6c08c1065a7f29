package lorlaren.GML;

import java.util.Vector;

/**
 * Undo/redo history of the loaded GML. Every state is stored as a copy together with the caret
 * position that belongs to it, so later edits of the loaded GML leave the history unchanged.
 */
public class GMLCache {
    private Vector<GML> vctStates;
    private Vector<Integer> vctCursors;
    private int intCurrent;

    public GMLCache(GML gml, int cursor){
        vctStates=new Vector<GML>();
        vctCursors=new Vector<Integer>();
        intCurrent=-1;
        put(gml, cursor);
    }

    /**
     * Adds a new state after the current one; the redo steps past the current state are dropped.
     */
    public void put(GML gml, int cursor){
        while(vctStates.size()>intCurrent+1){
            vctStates.remove(vctStates.size()-1);
            vctCursors.remove(vctCursors.size()-1);
        }
        vctStates.add(gml.clone());
        vctCursors.add(cursor);
        intCurrent++;
    }

    public boolean hasPreviouse(){
        return intCurrent>0;
    }

    public boolean hasNext(){
        return intCurrent<vctStates.size()-1;
    }

    /** Steps back and returns a copy of that state */
    public GML getUndo(){
        intCurrent--;
        return vctStates.elementAt(intCurrent).clone();
    }

    /** Steps forward and returns a copy of that state */
    public GML getRedo(){
        intCurrent++;
        return vctStates.elementAt(intCurrent).clone();
    }

    public int getCurrentCursor(){
        return vctCursors.elementAt(intCurrent);
    }

    /** Stores the caret with the current state, so that an undo back to it restores the caret */
    public void setCurrentCursor(int cursor){
        vctCursors.set(intCurrent, cursor);
    }
}
