/*
 * Holds one restriction enzyme: its name, recognition sequence and two cut positions. equals and
 * hashCode both use all four fields, so two entries are equal only when name, sequence and both
 * cuts agree. The sequence and cut positions have setters, and any change alters the hash code, so
 * an instance must not be changed while it is stored in a hash-based collection.
 */
package lorlaren.Utilities.Nucleotide;

public class Restrictase {

    private int intDirectCut;
    private int intReverseCut;
    private String strName;
    private String strSequence;

    /**
     * Values are stored as given, with no checks; RestrictaseReader passes -1 for a missing cut
     * attribute and an empty string for a missing name or sequence.
     */
    public Restrictase(String name, String sequence, int directcut, int reversecut)
    {
        this.strName = name;
        this.strSequence = sequence;
        this.intDirectCut = directcut;
        this.intReverseCut = reversecut;
    }

    public String getName()
    {
        return this.strName;
    }

    public String getSequence()
    {
        return this.strSequence;
    }

    public void setSequence(String sequence)
    {
        this.strSequence = sequence;
    }

    public int getDirectCutPosition()
    {
        return this.intDirectCut;
    }

    public void setDirectCutPosition(int directcut)
    {
        this.intDirectCut = directcut;
    }

    public int getReverseCutPosition()
    {
        return this.intReverseCut;
    }

    /**
     * Any object that is not a Restrictase, including null, gives false; the name and sequence of
     * this instance must be non-null, or equals throws NullPointerException.
     */
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof Restrictase))
            return false;
        else if(this.strName.equals(((Restrictase) o).getName()) &&
                this.strSequence.equals(((Restrictase) o).getSequence()) &&
                ((Restrictase) o).getReverseCutPosition() == this.intReverseCut &&
                ((Restrictase) o).getDirectCutPosition() == this.intDirectCut)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals compares them; a null name or sequence
        // adds 0, and int overflow simply wraps.
        int hash = 5;
        hash = 97 * hash + (this.strName != null ? this.strName.hashCode() : 0);
        hash = 97 * hash + (this.strSequence != null ? this.strSequence.hashCode() : 0);
        hash = 97 * hash + this.intDirectCut;
        hash = 97 * hash + this.intReverseCut;
        return hash;
    }

    public void setReverseCutPosition(int reversecut)
    {
        this.intReverseCut = reversecut;
    }

}
