package lorlaren.Controllers.Main;

import lorlaren.Controls.GeneCodePane;
import lorlaren.GML.TextProcessor;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Interfaces.Messages.FindMessage;
import lorlaren.Utilities.Nucleotide.NucleotideSearcher;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu sequence find
 * selection. Upon receipt of such event, it triggers the interactive text field,
 * asking user for a DNA query. Upon user entry it searches the loaded sequence
 * and highlights the found fragment upon the successful finding.
 *
 */

public class FindSeqListener implements ActionListener {

    MainWindowCode mwcMain;         //This is the reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initialization of the main
     * frame's reference;
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public FindSeqListener(MainWindowCode main) {
        mwcMain = main;
    }

    /**
     *
     * This method is invoked when the event of certain type occurs. It discriminates
     * between different events and acts based on the type of the event that
     * activated it. However, it is not a universal solution and in different
     * classes is implemented differently.
     *
     * @param e
     * This is an incapsulation of the event object.
     *
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        // The searcher is kept on the main frame, so the pattern and position survive between
        // invocations. It is null until the first search.
        NucleotideSearcher nsSearch = mwcMain.getSearcher();            //This gets the search reference to the search engine.
        FindMessage        fmInput  = new FindMessage(mwcMain);         //This is the input line.

        if (nsSearch != null)                                           //If previous searches were performed.
            fmInput.setDefault(nsSearch.getPattern());                  //Assignion of the previous default.

        fmInput.setVisible(true);                                       //Shows the dialog to the user.

        // The dialog is shown again until the user cancels or enters a non-empty string that the
        // DNA conversion keeps whole. The input counts as valid when the converted length is at
        // least the length without spaces; any character the conversion drops makes it invalid.
        while (fmInput.isApproved() && (StaticTools.StringToDNA(fmInput.getResult()).length() < fmInput.getResult().replaceAll(" ","").length() || fmInput.getResult().isEmpty())) {
            ErrorMessage erm = new ErrorMessage(fmInput,"<html>Input string should contain the DNA sequence!</html>");       //This is the required error message.
            erm.setVisible(true);                                 //This is the dialog window.
            erm = null;
            fmInput.setVisible(true);
        }

        // On cancel, the searcher and its position are left unchanged.
        if (!fmInput.isApproved()) {							//If the "Cancel" button has been clicked in the search window.
            fmInput                 = null;						//Nullifies the object pointers.
            return;
        }

        // A sequence changed by undo or redo gets a new search too.
        if (nsSearch == null || !nsSearch.getSequence().equals(mwcMain.getGml().getSequence().toUpperCase())) { //If this is a new search.
            // The searcher stops at the sequence end when given true, so only a circular sequence
            // is searched across its end.
            nsSearch  = new NucleotideSearcher(fmInput.getResult(), mwcMain.getGml().getSequence(), mwcMain.getGml().isLinear()); //Creates the new object.
            mwcMain.setSearcher(nsSearch);                          //Puts the searcher back into its place.
        }

        // The comparison is exact and case-sensitive. A changed pattern resets the search, so it
        // starts again from the beginning.
        if (!nsSearch.getPattern().equals(fmInput.getResult())) {       //If a new search is requested.
            nsSearch.reset();                                           //Resets the search.
            nsSearch.setPattern(fmInput.getResult());               //Sets the new search pattern.
        }

        int intIndex  = nsSearch.SearchSequence();                      //This is found sequence index.

        // When the pattern is absent, the error is shown and the search state stays as it is.
        if (!nsSearch.getSequencePresent()) {							                               //If sequence was not found.
            ErrorMessage erm  = new ErrorMessage(fmInput, "<html>The sequence was not found!</html>");     //This is the actual error message.

            erm.setVisible(true);
            erm                 = null;                                 //Disposing of the dialog.
            fmInput             = null;                                 //Disposing of the text label.
            return;
        }

        // A result of -1 after a confirmed hit means the search ran past the last occurrence.
        // Resetting and searching again wraps to the first occurrence.
        if (intIndex == -1) {                                           //If the search reached the end.
            nsSearch.reset();                                           //Resetting the search.
            intIndex  = nsSearch.SearchSequence();                      //Repeating the search.
        }

        // This turns a 0-based index into a 1-based position: index 9 becomes position 10.
        intIndex++;                                                     //Translation from index to position.
        // The highlight spans the pattern length from the found position. The same range goes to
        // the map: position 10 with a 4-character pattern gives 10 to 14, end exclusive.
        // A hit across the end of a circular sequence ends near its start, and is selected wrapped.
        int intEnd = intIndex + fmInput.getResult().length();
        if (intEnd > mwcMain.getGml().getSequence().length() + 1) intEnd -= mwcMain.getGml().getSequence().length();
        ((GeneCodePane) mwcMain.jepCode).select(TextProcessor.getFormattedPosition(intIndex, mwcMain.getGml().getGroupByOrder()), TextProcessor.getFormattedPosition(intEnd, mwcMain.getGml().getGroupByOrder()), false);    //Visual highlighting.
        mwcMain.ggrGraph.gmmMolMap.setSelection(intIndex, intEnd);  //Highlights the graphical representation too.
        fmInput = null;
    }
}
