/*
 * Static helpers used across the nucleotide code: conversion between colors and six-digit hex
 * strings, cleanup and reverse complement of DNA text, mapping a cursor offset into an HTML text
 * buffer, a test for non-ACGT letters, and a melting temperature score. None of them keeps any
 * state.
 */
package lorlaren.Utilities.Nucleotide;

import java.awt.Color;

public class StaticTools {

    /**
     * Expects at least six hex digits with no leading '#': "00AA00" gives red 0, green 170, blue
     * 0. Shorter input throws StringIndexOutOfBoundsException, and non-hex digits throw
     * NumberFormatException.
     */
    public static Color HexStringToColor(String hexcolor)
    {
        return new Color(Integer.decode("0x" + hexcolor.substring(0, 2)).intValue(),Integer.decode("0x" + hexcolor.substring(2, 4)).intValue(), Integer.decode("0x" + hexcolor.substring(4, 6)).intValue());
    }

    /**
     * Pads each component to two digits right after appending it; Color(0, 170, 5) gives "0", then
     * "00aa", then "00aa5", padded to "00aa05". Output is lower case, which HexStringToColor
     * accepts.
     */
    public static String ColorToHexString(Color cl)
    {
        StringBuffer sbHexString = new StringBuffer();
        sbHexString.append(Integer.toHexString(cl.getRed()));
        if(sbHexString.length() == 1)
        {
            sbHexString.insert(0, '0');
        }
        sbHexString.append(Integer.toHexString(cl.getGreen()));
        if(sbHexString.length() == 3)
        {
            sbHexString.insert(2, '0');
        }
        sbHexString.append(Integer.toHexString(cl.getBlue()));
        if(sbHexString.length() == 5)
        {
            sbHexString.insert(4, '0');
        }
        return sbHexString.toString();
    }

    /**
     * Upper-cases the text and deletes every character that is not a base or ambiguity letter;
     * "a-c g" becomes "ACG".
     */
    public static String StringToDNA(String sequence)
    {
        StringBuffer sbSequence = new StringBuffer(sequence.toUpperCase());
        String strAllowedLetters = new String("ATGCRYMKSWHBVDN");
        for(int i = 0; i < sbSequence.length(); i++)
        {
            if(strAllowedLetters.lastIndexOf(sbSequence.charAt(i)) == -1)
            {
                sbSequence.deleteCharAt(i);
                // Steps back after a deletion so the character that shifted into position i is
                // checked too.
                i--;
            }
        }
        return sbSequence.toString();
    }

    /**
     * Builds the reverse complement, swapping each ambiguity letter for its complement; "AGR"
     * gives "YCT". Any other character, including a space, makes the whole call return null.
     */
    public static String getInvertedDNASequence(String sequence)
    {
        StringBuffer sbInverted = new StringBuffer();
        for(int i = sequence.length() - 1; i >= 0; i--)
        {
            switch(sequence.toUpperCase().charAt(i))
            {
                case 'A':
                    sbInverted.append('T');
                    break;
                case 'T':
                    sbInverted.append('A');
                    break;
                case 'G':
                    sbInverted.append('C');
                    break;
                case 'C':
                    sbInverted.append('G');
                    break;
                case 'R':
                    sbInverted.append('Y');
                    break;
                case 'Y':
                    sbInverted.append('R');
                    break;
                case 'K':
                    sbInverted.append('M');
                    break;
                case 'M':
                    sbInverted.append('K');
                    break;
                case 'S':
                    sbInverted.append('S');
                    break;
                case 'W':
                    sbInverted.append('W');
                    break;
                case 'H':
                    sbInverted.append('D');
                    break;
                case 'D':
                    sbInverted.append('H');
                    break;
                case 'B':
                    sbInverted.append('V');
                    break;
                case 'V':
                    sbInverted.append('B');
                    break;
                case 'N':
                    sbInverted.append('N');
                    break;
                default:
                    return null;
            }
        }
        return sbInverted.toString();
    }

    /**
     * Maps a cursor offset in the visible text to an index in the HTML buffer, counting from 17
     * characters after "face". Each character inside a tag pushes the loop bound one further, so
     * tag characters do not count toward the cursor. For a cursor above zero the result is the
     * index of the visible character just before the cursor; a '<' reached at the last counted
     * position returns its own index.
     */
    public static int getHTMLPosition(StringBuffer sequence, int cursorposition)
    {
        // The start value uses the first "face" while the loop starts at the last one, so the two
        // agree only when "face" occurs once.
        int intPositionHtml = sequence.indexOf("face") + 17;
        boolean blnTag = false;
        cursorposition += intPositionHtml;
        for(int i = sequence.lastIndexOf("face") + 17; i < cursorposition; i++)
        {
            if(sequence.charAt(i) == '<')
            {
                if(i == cursorposition - 1)
                    return intPositionHtml;
                blnTag = true;
            }
            if(sequence.charAt(i) == '>')
            {
                blnTag = false;
            }
            if(blnTag)
            {
                cursorposition++;
            }
            intPositionHtml++;
        }
        // An empty range (cursor 0) returns the start index; otherwise the final increment is
        // undone.
        if((sequence.lastIndexOf("face") + 17) == cursorposition)
            return intPositionHtml;
        else
            return intPositionHtml - 1;
    }

    /**
     * Ambiguity letters count as invalid, and an empty string gives false.
     */
    public static boolean ContainsInvalidBase(String dna)
    {
        boolean blnContains = false;
        String strValid = "ATGC";
        for(int i = 0; i < dna.length(); i++)
        {
            if(strValid.lastIndexOf(dna.toUpperCase().charAt(i)) == -1)
            {
                blnContains = true;
                break;
            }
        }
        return blnContains;
    }

    /**
     * Adds 2 for each A or T and 4 for every other character, including ambiguity letters; "ATGC"
     * gives 2 + 2 + 4 + 4 = 12.
     */
    public static int CalculateTm(String sequence)
    {
        int intTm = 0;
        for(int i = 0; i < sequence.length(); i++)
        {
            if(sequence.toUpperCase().charAt(i) == 'A' ||sequence.toUpperCase().charAt(i) == 'T') {

                intTm += 2;
            } else {
                intTm += 4;
            }
        }
        return intTm;
    }
}
