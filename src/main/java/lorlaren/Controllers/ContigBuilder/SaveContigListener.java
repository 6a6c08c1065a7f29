package lorlaren.Controllers.ContigBuilder;

import lorlaren.Main;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;
import javax.swing.text.BadLocationException;

public class SaveContigListener implements ActionListener 
{
    ContigBuilderController cbcHost;
    private String strOpenTag;
    // The number of bases after which a space will be added
    public final static int GROUP_BY = 10;
    // The number of groups on a line
    public final static int GROUPS_IN_ROW = 6;
    // HTML tags - use constants for easier changing
    public final static String MISSENSE = "<span style=\"background-color:red\">";
    public final static String DELETION = "<span style=\"background-color:cyan\">";
    public final static String INSERTION = "<span style=\"background-color:yellow\">";
    public final static String END = "</span>";
    /**
     * Monospace without wrapping keeps the 60-column rows lined up.
     */
    public final static String STYLE = "<style type=\"text/css\"> div {white-space: nowrap; font-family: monospace;}</style>";
    // The consensus sequence
    private StringBuilder sbConsensus;
    
    /**
     * setConsensusString must be called before saving with a reference present, or the alignment
     * branch fails on a null sbConsensus.
     */
    public SaveContigListener(ContigBuilderController host) 
    {
        cbcHost = host;
        strOpenTag = null;
        sbConsensus = null;
    }

    @Override
    public void actionPerformed(ActionEvent ae) 
    {
        NewFileFilter filter = new NewFileFilter("HTML");
        filter.setExtension("html");
        filter.setExtension("htm");

        JFileChooser saveFileDialog;
        // Opens in the folder saved after the last save, if one is recorded.
        if (IniHolder.ReadValue("ContigDirSave") == null) {
            saveFileDialog = new JFileChooser();
        } else {
            saveFileDialog = new JFileChooser(new File(IniHolder.ReadValue("ContigDirSave")));
        }
        saveFileDialog.addChoosableFileFilter(filter);

        int intSaveDialogHolder = saveFileDialog.showSaveDialog(cbcHost);
        // Cancel or error leaves without writing a file or updating the saved folder.
        if ((intSaveDialogHolder == JFileChooser.CANCEL_OPTION) || (intSaveDialogHolder == JFileChooser.ERROR_OPTION)) {
            return;
        }

        // Check if file has an extension specified
        if ((saveFileDialog.getSelectedFile().getName().lastIndexOf('.') == -1)
                || (!((saveFileDialog.getSelectedFile().getName().substring(saveFileDialog.getSelectedFile().getName().lastIndexOf('.'))).equals(".htm")))
                && (!((saveFileDialog.getSelectedFile().getName().substring(saveFileDialog.getSelectedFile().getName().lastIndexOf('.'))).equals(".html")))) {
            // Add .htm at the end
            saveFileDialog.setSelectedFile(new File(saveFileDialog.getSelectedFile().getAbsolutePath() + ".htm"));
        }
        // Any write failure only shows an error dialog, and the folder below is still recorded.
        try (FileOutputStream fosOut = new FileOutputStream(saveFileDialog.getSelectedFile())) {
            //Write initial HTML tags
            fosOut.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n\"http://www.w3.org/TR/html4/loose.dtd\">".getBytes());
            fosOut.write("<html>\n<head>\n".getBytes());
            fosOut.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" >\n".getBytes());
            fosOut.write("<title>\n".getBytes());
            fosOut.write((Main.APP_NAME + " v." + Main.APP_VERSION).getBytes());
            fosOut.write("</title>\n".getBytes());
            fosOut.write((STYLE + "\n").getBytes());
            fosOut.write("</head>\n<body>\n".getBytes());

            // Write the Contigs
            fosOut.write("<H5>Contigs</H5>".getBytes());
            fosOut.write("<div>".getBytes());

            //Check for contigs
            try 
            {
                // If warning found char then contig arranging was not done
                if (cbcHost.jepResult.getDocument().getText(0, cbcHost.jepResult.getDocument().getLength()).replaceAll("\n", "").charAt(0) == '\u00A0') 
                {
                    // Get the position of the space to be deleted from echelon
                    int intSpacetoDelete = cbcHost.jepResult.getDocument().getText(0, cbcHost.jepResult.getDocument().getLength()).lastIndexOf(((char) 160));

                    //Parse Contigs and print each one
                    String[] strContigs = cbcHost.txtContigs.getText().split("\n");
                    for (int i = 0; i < strContigs.length; i++) 
                    {
                        // The trick is that non-contig lines always start with a space so we have to substr echelon from them
                        if (strContigs[i].startsWith(" ")) {
                            // Lines starting with a space carry the same padding as the consensus;
                            // everything up to the last non-breaking space index is cut before
                            // spaces become "&nbsp;".
                            fosOut.write(((strContigs[i].substring(intSpacetoDelete + 1, strContigs[i].length())) + "<br>\n").replaceAll(" ", "&nbsp;").getBytes());
                        } else {
                            fosOut.write((strContigs[i] + "<br>\n").getBytes());
                        }
                    }
                } 
                else 
                {
                    // No contig arrangement, spaces are considered no contig lines
                    fosOut.write(cbcHost.txtContigs.getText().replaceAll(" ", "&nbsp;").replaceAll("\n", "<br>").getBytes());
                }
            } 
            catch (BadLocationException ex) 
            {
            }
            fosOut.write("</div>".getBytes());

            // Without a reference only the consensus text is written; with one an alignment table
            // is built.
            if (cbcHost.txtReference.getText().isEmpty()) 
            {
                // No reference, write consensus
                fosOut.write("<H5>Consensus Sequence</H5>\n".getBytes());
                fosOut.write("<div>".getBytes());

                try 
                {
                    // Write absolute sequence
                    fosOut.write(cbcHost.jepResult.getDocument().getText(0, cbcHost.jepResult.getDocument().getLength()).getBytes(StandardCharsets.UTF_8));
                } 
                catch (BadLocationException ex) 
                {
                }
                fosOut.write("</div>".getBytes());
            } 
            else 
            {
                // Write the alignment
                fosOut.write("<H5>Alignment</H5>\n".getBytes());

                // Write the two sequences as one
                String strRealReference = cbcHost.txtReference.getText().replaceAll("\n", "");
                String strReference = cbcHost.txtReference.getText().replaceAll(" ", "&nbsp;");
                //Replace leading spaces with &nbsp;
                for (int i = 0; i < sbConsensus.length() && sbConsensus.charAt(i) == ' '; i += ("&nbsp;".length() - 1), i++) 
                {
                    // Each leading space becomes "&nbsp;" and i jumps 6 to land after it, e.g. "
                    // A" gives "&nbsp;&nbsp;A" with i going 0, 6, 12.
                    sbConsensus.delete(i, i + 1);
                    sbConsensus.insert(i, "&nbsp;");
                }
                // Replace multiple styles with one equivalent style
                ReplaceAll(sbConsensus, ContigBuilderController.MIS, MISSENSE);
                ReplaceAll(sbConsensus, ContigBuilderController.DEL, DELETION);
                ReplaceAll(sbConsensus, ContigBuilderController.INS, INSERTION);
                ReplaceAll(sbConsensus, ContigBuilderController.END, END);
                ReplaceAll(sbConsensus, "</font>", "");
                String strConsensus = sbConsensus.toString().trim();

                StringBuilder sbMatches = new StringBuilder();
                int intMaxString = strRealReference.length();
                int intRealConsLen = 0;
                int intRealConsSeqBegin = -1;

                //Get the Real Consensus Sequence and decide the maximum length between both sequences
                try 
                {
                    String strRealConsensus = cbcHost.jepResult.getDocument().getText(0, cbcHost.jepResult.getDocument().getLength()).replaceAll("\n", "");
                    // The real length of the consensus
                    intRealConsLen = strRealConsensus.length();
                    // Find out where the actual sequence begins
                    for (int l = 0; l < strRealConsensus.length() && strRealConsensus.charAt(l) == '\u00A0'; l++) 
                    {
                        // Ends as the index of the last leading non-breaking space, not the first
                        // base, e.g. three of them give 2; it stays -1 when there are none.
                        intRealConsSeqBegin = l;
                    }
                    // Max string is the longest between both sequences
                    intMaxString = Integer.max(intMaxString, strRealConsensus.length());
                    // Put the matches sequence in a buffer so we do not calculate it twice
                    for (int i = 0; i < strRealConsensus.length() && i < strRealReference.length(); i++) 
                    {
                        // A bar marks only identical A, T, G or C at the same index, so gaps and
                        // other letters show blank; the row is as long as the shorter sequence.
                        if ((strRealConsensus.charAt(i) == strRealReference.charAt(i)) && ("ATGC".lastIndexOf(strRealReference.charAt(i)) != -1)) 
                        {
                            sbMatches.append('|');
                        } 
                        else 
                        {
                            sbMatches.append(' ');
                        }
                    }
                } catch (BadLocationException ex) {}

                // Start the table
                fosOut.write("<table border=\"1\">\n".getBytes());
                fosOut.write("<tr><th>&nbsp;</th><th>Position</th><th>Sequence</th></tr>".getBytes());
                byte[] btReference = strReference.getBytes(), btMatches = sbMatches.toString().getBytes(), btConsensus = strConsensus.getBytes();
                int intConsCounter = 0, intRefCounter = 0, intConsDashCounter = 0, intRefDashCounter = 0;
                // Write the two sequences for each page
                for (int i = 0; i < intMaxString; i += 60) 
                {
                    // Reference position
                    fosOut.write("<tr><td>Reference:</td>".getBytes());
                    // A reference number is shown only past the last space in the reference and
                    // before its end.
                    if (i > strRealReference.lastIndexOf(" ") && i < strRealReference.length()) 
                    {
                        if (strRealReference.lastIndexOf(" ") == - 1) 
                        {
                            // Numbers are 1-based, e.g. i = 60 with 2 earlier dashes shows 59.
                            fosOut.write(("<td>" + Integer.toString((i + 1) - intRefDashCounter) + "</td>").getBytes());
                        } 
                        else 
                        {
                            // Counting starts after the last space, e.g. last space at 4 and i =
                            // 60 shows 56 minus dashes.
                            fosOut.write(("<td>" + Integer.toString((i - strRealReference.lastIndexOf(" ")) - intRefDashCounter) + "</td>").getBytes());
                        }
                    } 
                    else 
                    {
                        fosOut.write("<td>&nbsp;</td>".getBytes());
                    }
                    // Open the table column
                    fosOut.write("<td rowspan=\"3\"><div>".getBytes());

                    // Reference row
                    intRefCounter = WriteHTMLSpring(intMaxString, intRefCounter, btReference, strReference, false, fosOut);
                    // Calculate dashes to subtract from the position number
                    intRefDashCounter = CountDashes(strReference, intRefCounter);

                    // Matches
                    WriteString(intMaxString, i, btMatches, fosOut);

                    // Consensus row
                    intConsCounter = WriteHTMLSpring(intMaxString, intConsCounter, btConsensus, strConsensus, true, fosOut);

                    // Close the table column
                    fosOut.write("</div></td></tr>".getBytes());

                    // Spacing
                    fosOut.write("<tr><td>&nbsp;</td><td>&nbsp;</td></tr>".getBytes());

                    // Consensus position
                    if ((i > intRealConsSeqBegin) && (i < intRealConsLen)) 
                    {
                        fosOut.write(("<tr><td>Consensus:</td><td>" + Integer.toString(i - intRealConsSeqBegin - intConsDashCounter) + "</td></tr>").getBytes());
                    } 
                    else 
                    {
                        fosOut.write("<tr><td>Consensus:</td><td>&nbsp;</td></tr>".getBytes());
                    }
                    // Calculate dashes to subtract from the position number
                    intConsDashCounter = CountDashes(strConsensus, intConsCounter);
                }
                btConsensus = btMatches = btReference = null;
                // Close the table
                fosOut.write("</table>\n".getBytes());
            }
            // Write the 2 final HTML tags
            fosOut.write("\n</body>\n</html>\n".getBytes());

            // Save this HTML source and release resources
            fosOut.flush();
            fosOut.close();
        } catch (IOException ex) {
            //Show error message
            ErrorMessage erm = new ErrorMessage(cbcHost, "<html>Unable to create file!</html>");
            erm.setVisible(true);
            erm = null;
        }
        // Records the chosen file's folder for the next save dialog.
        IniHolder.WriteValue("ContigDirSave", saveFileDialog.getSelectedFile().getAbsolutePath().substring(0, saveFileDialog.getSelectedFile().getAbsolutePath().lastIndexOf(File.separatorChar)));
    }

    /**
     * Writes up to 60 columns starting at intInitialCounter, padding past the sequence end with
     * "&nbsp;" and adding one after every 10th column; since rows start at multiples of 60, groups
     * stay aligned.
     */
    private void WriteString(int intMaxString, int intInitialCounter, byte[] sequence, FileOutputStream fosOut) throws IOException 
    {
        for (int y = intInitialCounter; y < (intInitialCounter + 60); y++) 
        {
            // The last row stops early with a line break once the longest sequence is exhausted.
            if (y >= intMaxString) 
            {
                fosOut.write("<br>".getBytes());
                break;
            }
            if (y < sequence.length) 
            {
                if (sequence[y] == ' ') 
                {
                    fosOut.write("&nbsp;".getBytes());
                } 
                else 
                {
                    fosOut.write(sequence[y]);
                }
            } 
            else 
            {
                fosOut.write("&nbsp;".getBytes());
            }
            // The 60th column ends the row before the group check, so no trailing separator is
            // written.
            if (y + 1 == intInitialCounter + 60) 
            {
                fosOut.write("<br>".getBytes());
                break;
            }
            if ((y + 1) % GROUP_BY == 0) 
            {
                fosOut.write("&nbsp;".getBytes());
            }
        }
    }

    /**
     * Writes one 60-column row of an HTML string starting at byte intCounter; tags cost no column
     * and an entity costs one. Returns the index where the next row starts.
     */
    private int WriteHTMLSpring(int intMaxString, int intCounter, byte[] sequence, String strHTML, boolean rememberTags, FileOutputStream fosOut) throws IOException 
    {
        //Start the line
        for (int z = 0; z < 60; z++) 
        {
            if ((rememberTags) && (z == 0)) 
            {
                OpenTag(fosOut);
            }
            // Copy over tags found at the current position
            while ((sequence.length > intCounter) && (sequence[intCounter] == '<')) 
            {
                if (rememberTags) 
                {
                    // Remember tags
                    if (strHTML.substring(intCounter).startsWith(MISSENSE)) 
                    {
                        strOpenTag = MISSENSE;
                    } 
                    else if (strHTML.substring(intCounter).startsWith(DELETION)) 
                    {
                        strOpenTag = DELETION;
                    } 
                    else if (strHTML.substring(intCounter).startsWith(INSERTION)) 
                    {
                        strOpenTag = INSERTION;
                    } 
                    else if (strHTML.substring(intCounter).startsWith(END)) 
                    {
                        strOpenTag = null;
                    }
                }
                do 
                {
                    // Just copy over the tag
                    fosOut.write(sequence[intCounter]);
                    //Increment the counters
                    intCounter++;
                } while (sequence[intCounter - 1] != '>');
            }

            if (z == 60) 
            {
                // Close tag and break
                if (rememberTags) 
                {
                    CloseTag(fosOut);
                }
                break;
            }
            if (z < intMaxString) 
            {
                // Write contents only for actual sequences
                if (intCounter < sequence.length) 
                {
                    // The entity is copied up to ';' and counts as one column; stepping back here
                    // and forward at the end lands just after the ';'.
                    if (sequence[intCounter] == '&') 
                    {
                        // Copy HTML entities over as they are
                        do 
                        {
                            fosOut.write(sequence[intCounter]);
                            intCounter++;
                        } while (sequence[intCounter - 1] != ';');
                        // Set at the last ; thus to return at the initial char
                        intCounter--;
                    } 
                    else if (sequence[intCounter] == ' ') 
                    {
                        fosOut.write("&nbsp;".getBytes());
                    } 
                    else 
                    {
                        fosOut.write(sequence[intCounter]);
                    }
                } 
                else 
                {
                    //If past -max- (remember it is the longest sequence) length, do not write sequence
                    fosOut.write("&nbsp;".getBytes());
                }
                // The open span is closed before a group separator or line break and reopened
                // after, so every group carries its own color and separators stay uncolored.
                if (z + 1 == 60) 
                {
                    //Close tag and write new line
                    if (rememberTags) 
                    {
                        CloseTag(fosOut);
                    }
                    fosOut.write("<br>".getBytes());
                } 
                else if ((z + 1) % GROUP_BY == 0) 
                {
                    //Replace with spaces for prettier appearance
                    if (rememberTags) 
                    {
                        CloseTag(fosOut);
                    }
                    fosOut.write("&nbsp;".getBytes());
                    if (rememberTags) 
                    {
                        OpenTag(fosOut);
                    }
                }
                intCounter++;

            } 
            else 
            {
                if (rememberTags) 
                {
                    CloseTag(fosOut);
                }
                break;
            }
        }
        return intCounter;
    }

    /**
     * E.g. "AC-G-T" with end 4 counts 1. Tags are skipped, so the hyphen in background-color is
     * not counted.
     */
    private int CountDashes(String string, int intEndIndex) 
    {
        int intNum = 0;
        string = string.substring(0, Math.min(intEndIndex, string.length())).replaceAll("<[^>]*>", "");
        for (int i = 0; i < intEndIndex && i < string.length(); i++) 
        {
            if (string.charAt(i) == '-') 
            {
                intNum++;
            }
        }
        return intNum;
    }

    /**
     * Matches the text literally, working from the end; a replacement containing the pattern would
     * loop forever. E.g. "a</font>b" with "" gives "ab".
     */
    private void ReplaceAll(StringBuilder target, String regex, String replacement) 
    {
        while (target.lastIndexOf(regex) != -1) 
        {
            int intMatch = target.lastIndexOf(regex);
            target.delete(intMatch, intMatch + regex.length());
            target.insert(intMatch, replacement);
        }
    }

    /**
     * Writes nothing when no span is open.
     */
    private void CloseTag(FileOutputStream out) throws IOException 
    {
        if (strOpenTag != null) 
        {
            out.write(END.getBytes());
        }
    }

    private void OpenTag(FileOutputStream out) throws IOException 
    {
        if (strOpenTag != null) 
        {
            out.write(strOpenTag.getBytes());
        }
    }

    /**
     * Keeps the caller's builder itself, so saving with a reference rewrites that same builder in
     * place.
     */
    public void setConsensusString(StringBuilder consensus)
    {
        this.sbConsensus = consensus;
    }
}
