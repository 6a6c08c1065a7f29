/*
 * Finds successive occurrences of a pattern in a DNA sequence, where the IUPAC ambiguity letters
 * in either string match the bases they stand for. Each SearchSequence call resumes one position
 * after the previous hit, so repeated calls list every start index from left to right and then
 * return -1. reset, setSequence and setPattern rewind the search. In circular mode a match may run
 * past the sequence end and continue at its start.
 */
package lorlaren.Utilities.Nucleotide;

public class NucleotideSearcher {

    /**
     * Holds the same letters as STR_WILDCATS; matching tests membership through STR_WILDCATS.
     */
    public static final char[] WILDCATS =   {'R', 'Y', 'M',
                                            'K', 'S', 'W',
                                            'H', 'B', 'V',
                                            'D', 'N'};

    /**
     * Membership is tested with lastIndexOf; any index other than -1 means the character is an
     * ambiguity letter.
     */
    public static final String STR_WILDCATS = "RYMKSWHBVDN";

    private String strPattern = null;
    private String strSequence = null;
    private boolean blnLinear = false;
    private boolean blnSequencePresent = false;
    /**
     * Set to the last hit plus one, so overlapping occurrences are found; pattern AA in AAA gives
     * 0, then 1, then -1.
     */
    private int intBeginSerach = 0;

    /**
     * For a linear sequence (true) matches stop at the sequence end;
     * false lets them wrap to the start. ApplyRestrictionSites passes isLinear(). Spaces are
     * removed from the pattern and both strings are upper-cased, so matching ignores case.
     */
    public NucleotideSearcher(String pattern, String sequence, boolean linear)
    {
        // The replacement removes only space characters; tabs and line breaks stay in the pattern.
        this.strPattern = pattern.toUpperCase().replaceAll(" ", "");
        this.strSequence = sequence.toUpperCase();
        this.blnLinear = linear;
        this.blnSequencePresent = false;
        this.intBeginSerach = 0;
    }

    /**
     * Returns the 0-based start index of the next match. An empty sequence returns -1 at once. An
     * empty pattern throws StringIndexOutOfBoundsException at charAt(0) once the sequence is not
     * empty.
     */
    public int SearchSequence()
    {
        int intFound = -1;
        for(int i = this.intBeginSerach; i < this.strSequence.length(); i++)
        {
            //First nucleotide of pattern is equal
            if(CheckNucleotideEqual(this.strSequence.charAt(i), this.strPattern.charAt(0)))
            {
                //Set when one nucleotide doesn't match
                boolean blnNonMatch = false;
                // A single-letter pattern skips this loop, so a first-letter match is a hit.
                for(int j = 1; j < this.strPattern.length(); j++)
                {
                    //If sequence is linear
                    if(this.blnLinear)
                    {
                        //Checking for end of sequence
                        if(i + this.strPattern.length() - 1 >= this.strSequence.length())
                        {
                            i = this.strSequence.length();
                            blnNonMatch = true;
                            break;
                        }
                        //If one nucleotide isnt equal
                        else if(!CheckNucleotideEqual(this.strSequence.charAt(i + j), this.strPattern.charAt(j)))
                        {
                            blnNonMatch = true;
                            break;
                        }
                    }
                    else
                    {
                        //Checking for end of sequence, wrapping around to its start
                        int k = i;
                        if((i + j) >= this.strSequence.length())
                        {
                            // Shifts the base back one sequence length so k + j indexes from the
                            // start; for length 10, i = 8 and j = 3, k = -2 and the compared index
                            // is 1.
                            k = i - this.strSequence.length();
                        }
                        //Checking for pattern
                        if(!CheckNucleotideEqual(this.strSequence.charAt(k + j), this.strPattern.charAt(j)))
                        {
                            blnNonMatch = true;
                            break;
                        }
                    }
                }
                if(!blnNonMatch)
                {
                    intFound = i;
                    break;
                }
            }
        }
        if(intFound != -1)
        {
            this.blnSequencePresent = true;
            // On a miss intBeginSerach is left unchanged, so later calls scan the same tail again
            // and keep returning -1 until rewound.
            this.intBeginSerach = intFound + 1;
        }
        return intFound;
    }

    /**
     * Symmetric: identical characters match, including two identical ambiguity letters. Two
     * different ambiguity letters never match, so R against N is false. A single ambiguity letter
     * matches its bases: R against A is true, R against C is false.
     */
    public static boolean CheckNucleotideEqual(char n1, char n2)
    {
        if(n1 == n2)
        {
            return true;
        }
        else if(STR_WILDCATS.lastIndexOf(n1) != -1 || STR_WILDCATS.lastIndexOf(n2) != -1)
        {
            // Exactly one side is an ambiguity letter; the cases below test the other side against
            // the bases that letter stands for.
            if(STR_WILDCATS.lastIndexOf(n1) == -1 || STR_WILDCATS.lastIndexOf(n2) == -1)
            {
                char chrWildcat;
                char chrNucleotide;
                if(STR_WILDCATS.lastIndexOf(n1) != -1)
                {
                    chrWildcat = n1;
                    chrNucleotide = n2;
                }
                else
                {
                    chrWildcat = n2;
                    chrNucleotide = n1;
                }
                switch(chrWildcat)
                {
                    //Sequence is R
                    case 'R':
                        if(chrNucleotide == 'A' || chrNucleotide == 'G')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is Y
                    case 'Y':
                        if(chrNucleotide == 'C' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is M
                    case 'M':
                        if(chrNucleotide == 'A' || chrNucleotide == 'C')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is K
                    case 'K':
                        if(chrNucleotide == 'G' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is S
                    case 'S':
                        if(chrNucleotide == 'C' || chrNucleotide == 'G')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is W
                    case 'W':
                        if(chrNucleotide == 'A' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is H
                    case 'H':
                        if(chrNucleotide == 'A' || chrNucleotide == 'C' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is B
                    case 'B':
                        if(chrNucleotide == 'C' || chrNucleotide == 'G' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is V
                    case 'V':
                        if(chrNucleotide == 'A' || chrNucleotide == 'C' || chrNucleotide == 'G')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is D
                    case 'D':
                        if(chrNucleotide == 'A' || chrNucleotide == 'G' || chrNucleotide == 'T')
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    //Sequence is N
                    case 'N':
                        // N matches any character that is not an ambiguity letter, including
                        // non-bases such as X.
                        return true;
                    default:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * Clears only the search position; getSequencePresent stays true if a hit was already found.
     */
    public void reset()
    {
        this.intBeginSerach = 0;
    }

    /**
     * True once any search has found a hit since the searcher was built or its sequence or pattern
     * was last set.
     */
    public boolean getSequencePresent() {
        return this.blnSequencePresent;
    }

    /**
     * Upper-cases the new sequence, rewinds the search and clears the hit flag, so one searcher
     * can be reused on another sequence.
     */
    public void setSequence(String sequence) {
        this.strSequence = null;
        this.strSequence = sequence.toUpperCase();
        this.reset();
        this.blnSequencePresent = false;
    }

    public String getSequence() {
        return this.strSequence;
    }

    /**
     * Applies the same space removal and upper-casing as the constructor, then rewinds so the next
     * search starts at index 0.
     */
    public void setPattern(String pattern) {
        this.strPattern = null;
        this.strPattern = pattern.toUpperCase().replaceAll(" ", "");
        this.reset();
        this.blnSequencePresent = false;
    }

    public String getPattern() {
        return this.strPattern;
    }
}
