/*
 * Keeps the GML model and the HTML sequence editor in step when letters are deleted or typed,
 * converting between editor offsets, which include group spaces, and plain letter indices.
 * deleteSequence and insertSequence each map editor offsets to letter indices by dropping spaces,
 * store the caret in the cache, change the model, reload the view through the main window, then
 * place the caret. The remaining static helpers count or strip spaces, tags and line breaks in the
 * editor's HTML text.
 */
package lorlaren.GML;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Messages.YesNoMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;

public class TextProcessor {

    /**
     * start and end are editor offsets of the selection; features touched by it are deleted after
     * one confirmation, then the letters rStart to rEnd inclusive are removed from the model.
     */
    public static void deleteSequence( MainWindowCode mwcHolder, JEditorPane jepCode, int start, int end) {
        boolean blnDeleteAllowed = false;
        
        StringBuffer sbSource = new StringBuffer(jepCode.getText());              
        int rStart = start;
        int rEnd = end;
        try{
            // Counting non-space characters before each offset turns it into a letter index, and
            // rEnd is the index of the last selected letter. Example: text "ACGT ACGT" with start
            // 3 and end 7 gives rStart 3 and rEnd 5, the letters T, A and C. If reading the
            // document fails, the raw offsets remain.
            rStart = jepCode.getDocument().getText(0, start).replaceAll(" ", "").length();
            rEnd = jepCode.getDocument().getText(0, end).replaceAll(" ", "").length()-1;
        } catch (Exception ex){/* discard */}
        int intVirtualEnd = rEnd;
        // A start offset past the end offset means the selection wraps around the sequence end.
        // Shifting the end by one sequence length lets plain comparisons work. A selection of
        // only a group space has rStart past rEnd too, but holds no letter and does not wrap.
        if (start > end){
            intVirtualEnd += mwcHolder.getGml().getSequence().length();
        }
        
        for (Iterator<Feature> i = mwcHolder.getGml().getFeatures(false).iterator(); i.hasNext();) {
            Feature ftTemp = i.next();
            int intVirtualFeatureBegin = (int)ftTemp.getBegin();
            int intVirtualFeatureEnd = (int)ftTemp.getEnd();
            // A feature whose begin lies past its end wraps round the origin, so its end is moved
            // one sequence length forward, as the selection end is.
            if (ftTemp.getBegin() > ftTemp.getEnd()){
                intVirtualFeatureEnd += mwcHolder.getGml().getSequence().length();
            }
            // In a wrapped selection a feature that begins within its part at the sequence start is
            // shifted by one length too, to where that part lies after the shifted end.
            if (start > end && ftTemp.getBegin() <= rEnd){
                intVirtualFeatureBegin += mwcHolder.getGml().getSequence().length();
                intVirtualFeatureEnd += mwcHolder.getGml().getSequence().length();
            }
            // Matches a feature that ends inside the selection, lies wholly within it, or begins
            // inside it; a feature covering the whole selection on both sides matches none of
            // these and is kept.
            if ((intVirtualFeatureBegin < rStart && intVirtualFeatureEnd >= rStart && intVirtualFeatureEnd <= intVirtualEnd ) ||
                      (intVirtualFeatureBegin >= rStart && intVirtualFeatureEnd <= intVirtualEnd )
                      || (intVirtualFeatureBegin <= intVirtualEnd && intVirtualFeatureEnd > intVirtualEnd && intVirtualFeatureBegin >= rStart)){
                // The question comes at the first match, before any feature is deleted, so a
                // refusal returns with model and view untouched; later matches are deleted without
                // asking again.
                if (!blnDeleteAllowed){
                    YesNoMessage ynmQuestion = new YesNoMessage(mwcHolder ,
                            "<html>Your selection influence one or more features. <br> Would you like to continue?</html>");
                    ynmQuestion.setVisible(true);
                    if(ynmQuestion.getResult() != 1){
                        ynmQuestion = null;
                        return;
                    } else{
                        ynmQuestion = null;
                        blnDeleteAllowed = true;
                    }
                }
                mwcHolder.getGml().deleteFeature(ftTemp);
            }
        }        
        
        mwcHolder.getGcache().setCurrentCursor(jepCode.getCaretPosition());
        CleanString(sbSource);
        // rEnd + 1 is passed as the end so the range includes the last selected letter.
        mwcHolder.getGml().deleteSequence( rStart, rEnd+1 );
        mwcHolder.LoadGML();  
        // Reloading rebuilds the document, so the old start offset is clamped to the new length
        // before the caret is set.
        if(start <0) start = 0;
        if(start > jepCode.getDocument().getLength()) start = jepCode.getDocument().getLength();
        jepCode.setCaretPosition(start);
    }
    
    /**
     * The caret's letter index is the insertion point in the model; input for which StringToDNA
     * returns an empty string is ignored.
     */
    public static void insertSequence(MainWindowCode mwcHolder, JEditorPane jepCode, String strInsert) {
        int intPosition = jepCode.getCaretPosition();
        int rPosition = getRealPosition(intPosition, jepCode);
                
        StringBuffer sbText = new StringBuffer(jepCode.getText());        
        if (StaticTools.StringToDNA(strInsert).equals("")) {           
            return;
        } else {
            CleanString(sbText);
            int intRealPosition = StaticTools.getHTMLPosition(sbText,intPosition);
            mwcHolder.getGcache().setCurrentCursor(jepCode.getCaretPosition());
            mwcHolder.getGml().insertSequence(rPosition, strInsert);          
            mwcHolder.LoadGML();            
            sbText.insert(intRealPosition,strInsert);         
            MoveSpaces( sbText, mwcHolder);            
            
            // In the grouped display a space follows every getGroupByOrder letters, so a group and
            // its space span g + 1 offsets. These two checks add one when the caret sits on a
            // group boundary or when the leftover inserted letters spill past a group end, as long
            // as the result stays inside the document.
            if(intPosition % (mwcHolder.getGml().getGroupByOrder() + 1) ==0 && intPosition+strInsert.length() < jepCode.getDocument().getLength()){
                intPosition++;                
            }
            if ((intPosition %  (mwcHolder.getGml().getGroupByOrder() + 1)) + 
                    (strInsert.length() % mwcHolder.getGml().getGroupByOrder()) 
                    > mwcHolder.getGml().getGroupByOrder() && intPosition+strInsert.length()< jepCode.getDocument().getLength()){
                intPosition++;
            }
            if(intPosition > jepCode.getDocument().getLength()){
                intPosition--;
            }
            
             // Adds one space per full group of inserted letters. Example with g = 10, caret 8 and
             // 5 letters: 8 + 5 > 10 moves the caret to 9, and it ends at 9 + 5 + 0 = 14, after 13
             // letters and one space.
             jepCode.setCaretPosition(intPosition + strInsert.length() + (strInsert.length() / mwcHolder.getGml().getGroupByOrder()) );
        
        }
    }

    /**
     * Rewrites the HTML body in place to the grouped layout. Outside tags it removes spaces and
     * <br> tags and reinserts a space every getGroupByOrder letters and a <br> every
     * NUCLEOTIDES_PER_LINE letters. Text before <body> is skipped and work stops at </body>;
     * nothing is added when only spaces and newlines remain before </body>.
     */
    private static void MoveSpaces( StringBuffer sbString, MainWindowCode mwcHolder ) {
        boolean blnInTag = false;
        boolean blnBegin = false;
        int intWoSpaceCounter = 0;
        int intWoBrCounter = 0;
        for (int i = 0; i < sbString.length(); i++) {
            if (sbString.charAt(i) == '<') {
                if (sbString.substring(i + 1, i + 6).equals("body>")) {
                    blnBegin = true;
                    blnInTag = true;
                }
                if (!blnBegin) {
                    continue;
                } else {
                    if (sbString.substring(i + 1, i + 7).equals("/body>")) {
                        return;
                    } else if (sbString.substring(i + 1, i + 4).equals("br>")) {
                        // After the deletion, i points at the character that followed the <br>.
                        sbString.delete(i, i + 4);
                    } else {
                        blnInTag = true;
                    }
                }
            }
            if (sbString.charAt(i) == '>') {
                blnInTag = false;
            } else if (!blnInTag && blnBegin) {
                if (sbString.charAt(i) == ' ') {
                    sbString.deleteCharAt(i);
                }
                if (intWoBrCounter == GML.NUCLEOTIDES_PER_LINE) {
                    if (!sbString.substring(i + 1).replaceAll(" ", "").replaceAll("\n", "").startsWith("</body>")) {
                        sbString.insert(i, "<br>");
                    }
                    intWoSpaceCounter = 0;
                    intWoBrCounter = 0;
                    i += 4;
                }
                if (intWoSpaceCounter == mwcHolder.getGml().getGroupByOrder()) {
                    if (!sbString.substring(i + 1).replaceAll(" ", "").replaceAll("\n", "").startsWith("</body>")) {
                        sbString.insert(i, ' ');
                    }
                    intWoSpaceCounter = 0;
                } else {
                    intWoBrCounter++;
                    intWoSpaceCounter++;
                }
            }
        }
    }

    public static int intRealIncrement(int increment, int position, StringBuffer string){
        /*
         * returns the expected shift if an increment of characters are deleted in the stringbuffer<br>
         * starting from position. It counts '<' grater than '>' and spaces.             
         * */
        int intRealIncrement = increment;
        boolean blnTag = false;
        if (increment > 0){


            // Walking backward from position, each space adds one character to cover, and every
            // character from a '>' back to its '<' adds one, so the range grows until it holds
            // increment visible characters. Example: with "AB C", position 3 and increment 2, the
            // space is counted and 3 is returned, covering C, the space and B.
            for (int k = position; k > position - intRealIncrement;k--){
                
                if (string.charAt(k)==' '){
                    intRealIncrement++;
                }
                if (string.charAt(k)=='>'){
                    blnTag = true;
                }
                if (string.charAt(k)=='<'){
                    intRealIncrement++;
                    blnTag = false;
                }
                if (blnTag) intRealIncrement++;
            }
        } else {
            // A negative increment walks forward the same way, counting '<' through '>' with the
            // result decreasing; reaching the buffer end returns 1.
            for (int k = position; k < position - intRealIncrement;k++){
                if (k == string.length()) return 1;
                if (string.charAt(k)==' '){
                    intRealIncrement--;
                }
                if (string.charAt(k)=='<'){
                    blnTag = true;
                }
                if (string.charAt(k)=='>'){
                    intRealIncrement--;
                    blnTag = false;
                }
                if (blnTag) intRealIncrement--;
                                
            }

        }
        return intRealIncrement;
    }
    
    public static int getBackCount(StringBuffer string, int position){
        /*
         * counts the visible characters before position, going back to the
         * preceding <br> or <body> tag; tags, spaces and newlines are skipped.
         * */
        int intCount = 0;
        boolean blnTag = false;
        // The loop stops before index 0. Example: for "<br>AC GT" with position at the end, it
        // counts T, G, C and A and returns 4 on reaching the '>' of <br>.
        for (int i = position - 1; i > 0; i--){
            if (string.charAt(i) == '>'){
                if (string.substring(i-3, i).equals("<br"))return intCount;
                if (string.substring(i-5, i).equals("<body"))return intCount;
                blnTag = true;           
            }
            if (!blnTag && string.charAt(i) != ' '&& string.charAt(i) != '\n'){
                intCount++;
            }
            if (string.charAt(i) == '<'){
                blnTag = false;
            }
            
        }
        
        return intCount;
    }
    
    
    public static void CleanString(StringBuffer sbString) {
        // Each pass removes the last newline followed by four spaces; a newline followed by eight
        // spaces loses only the newline and the first four.
        while (sbString.lastIndexOf("\n    ") != -1) {
            sbString.delete(sbString.lastIndexOf("\n    "), sbString.lastIndexOf("\n    ") + 5);
        }
    }
    
    public static StringBuffer CleanSequence(StringBuffer sbText){
      
        // Only the '<' character of a tag is deleted; stepping i back rechecks the character that
        // moved into its place.
        for (int i = 0; i < sbText.length(); i++){
            if (sbText.charAt(i) == '<'){
                sbText.deleteCharAt(i);
                i--;
            }
        }
        return sbText;
    }
    
    public static int getRealPosition(int position, JEditorPane jepCode) {
        int intRealPosition = position;
        try {
            // Counting non-space characters before the offset turns an editor offset into a letter
            // index; an offset outside the document is returned unchanged.
            intRealPosition = (jepCode.getDocument().getText(0, position).replaceAll(" ", "")).length();
        } catch (BadLocationException e) {}        
        return intRealPosition;
    }    
        
    public static int getFormattedPosition(int position, int groupByOrder){
        // Maps a letter count to the editor offset after the last of those letters, adding one
        // space per completed group; on an exact multiple the offset lands before that group's
        // trailing space. Example with group 10: 25 gives 27, 20 gives 21, and 0 gives -1, which
        // is returned as 0.
        int intFormPos = position + (position / groupByOrder);    
        if (position % groupByOrder == 0) intFormPos--;
        if (intFormPos == - 1) return 0;
        return intFormPos;        
    }
}
