package lorlaren.Controllers.Main;

import lorlaren.Controls.GeneCodePane;
import lorlaren.GML.GML;
import lorlaren.GML.TextProcessor;
import lorlaren.Interfaces.Messages.FindMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu feature find
 * selection. Upon receipt of such event, it triggers the interactive text field,
 * asking user for a query. Upon user entry it performs feature search over the
 * annotation database and highlights the current feature upon the successful
 * finding.
 *
 */

public class FindFeatureListener implements ActionListener {

    /**
     * Both fields persist between invocations, so pressing Find again with the same query
     * continues after the last match.
     */
    private String          strPreviouse;   //The previous feature, referenced by user.
    /**
     * The value -1 means no match has been made yet, so the scan starts at feature 0.
     */
    private int             intLastID;      //The id of the last found feature.
    MainWindowCode          mwcMain;        //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. It initializes the main frame's reference
     * and the search state.
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public FindFeatureListener (MainWindowCode main) {
        mwcMain     = main;
        strPreviouse= null;
        intLastID   = -1;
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
        FindMessage fmInput = new FindMessage(mwcMain);                 //This is the input line.

        if (strPreviouse != null)                                       //If this is consequential run.
            fmInput.setDefault(strPreviouse);                           //Assignion of the previous default.

        fmInput.setTitle("Find feature");
        fmInput.lblFind.setText("Enter the feature name");
        fmInput.setVisible(true);                                       //Shows the dialog to the user.

        // A cancelled dialog or an empty query leaves both the query and the last match unchanged.
        if (fmInput.isApproved() && !fmInput.getResult().isEmpty()) {   //"Find" button was clicked.
            // The comparison ignores case. Only a different query restarts from the first feature;
            // the same query typed in another case continues where it left off.
            if (strPreviouse != null && !strPreviouse.toLowerCase().equals(fmInput.getResult().toLowerCase()))                //If the feature was updated.
                reset();                                                //Resets the last used feature ID;

            strPreviouse        = fmInput.getResult();
            GML     gmlFile         = mwcMain.getGml();                 //This is a temp pointer to the GML.
            boolean blnSearchFromBegin  = false;                        //If we already searched whole database this run.

            // After a match at the last feature the scan wraps to the first at once.
            if (intLastID + 1 >= gmlFile.getFeatures(true).size())
                reset();

            // The scan starts just after the last match, and the feature count is read again on
            // every pass.
            for (int i = intLastID + 1; i < gmlFile.getFeatures(true).size(); i++) {
                // Through lastIndexOf this is a case-insensitive substring test on the feature
                // name.
                if (gmlFile.getFeature(i).getName().toLowerCase().lastIndexOf(strPreviouse.toLowerCase()) != -1) { //If found feature, selects it.
                    // A feature's end is inclusive, so 1 is added to get the exclusive selection
                    // end.
                    // The three-argument select keeps the selection of a feature across the origin.
                    ((GeneCodePane) mwcMain.jepCode).select(TextProcessor.getFormattedPosition((int) gmlFile.getFeature(i).getBegin(), gmlFile.getGroupByOrder()), TextProcessor.getFormattedPosition((int) gmlFile.getFeature(i).getEnd(), gmlFile.getGroupByOrder()) + 1, false);
                    mwcMain.ggrGraph.gmmMolMap.setSelection((int) gmlFile.getFeature(i).getBegin(), (int) gmlFile.getFeature(i).getEnd() + 1);
                    intLastID = i;
                    return;
                }

                // Wraparound: setting i to -1 makes the next pass start at 0. The flag allows this
                // only once per run. Example: with 5 features and a last match at 2, the scan
                // checks 3 and 4, then 0 through 4. If nothing matches, the method ends without
                // any message.
                if (i == gmlFile.getFeatures(true).size() - 1 && intLastID > -1 && !blnSearchFromBegin) {   //If we should look for matches to make sure if there is one at the very beginning.
                    i = -1;
                    blnSearchFromBegin = true;
                }
            }
        }
    }

    /**
     *
     * This method annuls the last found feature, so that the next search starts
     * from the beginning. It should be called manually when the file gets switched.
     *
     */

    public void reset() {
        // Only the position is cleared; the previous query is still offered as the default.
        intLastID = -1;
    }
}
