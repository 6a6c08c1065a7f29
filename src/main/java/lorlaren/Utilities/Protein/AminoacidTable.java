/*
 * Looks up a Double weight for an amino acid code from a per-instance Hashtable that the
 * constructor fills once and getWeight only reads. The constructor flag fixes which key style the
 * instance accepts, so callers must pass codes in that same style. Keys are compared exactly, so
 * codes must be lowercase.
 */
package lorlaren.Utilities.Protein;

import java.util.Hashtable;

public class AminoacidTable {
    /**
     * Holds twenty entries: either the three-letter keys or the one-letter keys, never both,
     * depending on the constructor flag.
     */
    Hashtable<String,Double> hshAminoacidTable = new Hashtable<String,Double>();

    // Keys are lowercase three-letter codes when triplet is true, one-letter codes otherwise
    public AminoacidTable(boolean triplet){
        // Both branches store the same twenty values in the same order, so "ala" on a triplet
        // table and "a" on a one-letter table both give 89.10.
        if (triplet){
            hshAminoacidTable.put("ala", new java.lang.Double(89.10));
            hshAminoacidTable.put("arg", new java.lang.Double(174.20));
            hshAminoacidTable.put("asn", new java.lang.Double(132.10));
            hshAminoacidTable.put("asp", new java.lang.Double(133.10));
            hshAminoacidTable.put("cys", new java.lang.Double(121.20));
            hshAminoacidTable.put("glu", new java.lang.Double(147.10));
            hshAminoacidTable.put("gln", new java.lang.Double(146.10));
            hshAminoacidTable.put("gly", new java.lang.Double(75.10));
            hshAminoacidTable.put("his", new java.lang.Double(155.20));
            hshAminoacidTable.put("ile", new java.lang.Double(131.20));
            // Leucine and isoleucine share 131.20, so the same weight does not identify a single
            // residue.
            hshAminoacidTable.put("leu", new java.lang.Double(131.20));
            hshAminoacidTable.put("lys", new java.lang.Double(146.20));
            hshAminoacidTable.put("met", new java.lang.Double(149.20));
            hshAminoacidTable.put("phe", new java.lang.Double(165.20));
            hshAminoacidTable.put("pro", new java.lang.Double(115.10));
            hshAminoacidTable.put("ser", new java.lang.Double(105.10));
            hshAminoacidTable.put("thr", new java.lang.Double(119.10));
            hshAminoacidTable.put("trp", new java.lang.Double(204.20));
            hshAminoacidTable.put("tyr", new java.lang.Double(181.20));
            hshAminoacidTable.put("val", new java.lang.Double(117.10));
        } else {
            hshAminoacidTable.put("a", new java.lang.Double(89.10));
            hshAminoacidTable.put("r", new java.lang.Double(174.20));
            hshAminoacidTable.put("n", new java.lang.Double(132.10));
            hshAminoacidTable.put("d", new java.lang.Double(133.10));
            hshAminoacidTable.put("c", new java.lang.Double(121.20));
            hshAminoacidTable.put("e", new java.lang.Double(147.10));
            hshAminoacidTable.put("q", new java.lang.Double(146.10));
            hshAminoacidTable.put("g", new java.lang.Double(75.10));
            hshAminoacidTable.put("h", new java.lang.Double(155.20));
            hshAminoacidTable.put("i", new java.lang.Double(131.20));
            hshAminoacidTable.put("l", new java.lang.Double(131.20));
            hshAminoacidTable.put("k", new java.lang.Double(146.20));
            hshAminoacidTable.put("m", new java.lang.Double(149.20));
            hshAminoacidTable.put("f", new java.lang.Double(165.20));
            hshAminoacidTable.put("p", new java.lang.Double(115.10));
            hshAminoacidTable.put("s", new java.lang.Double(105.10));
            hshAminoacidTable.put("t", new java.lang.Double(119.10));
            hshAminoacidTable.put("w", new java.lang.Double(204.20));
            hshAminoacidTable.put("y", new java.lang.Double(181.20));
            hshAminoacidTable.put("v", new java.lang.Double(117.10));
        }
    }
    
    /**
     * Returns null for any code the chosen table lacks, such as "Ala", "A", or "ala" on a
     * one-letter table; unboxing that result to double throws NullPointerException. Hashtable.get
     * also throws NullPointerException when aminoacid is null.
     */
    public java.lang.Double getWeight(String aminoacid){
        return hshAminoacidTable.get(aminoacid);
    }

}
