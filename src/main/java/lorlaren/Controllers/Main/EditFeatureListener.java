package lorlaren.Controllers.Main;

import lorlaren.Controllers.EditFeature.EditFeatureController;
import lorlaren.GML.Feature;
import lorlaren.GML.TextProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu feature edit
 * selection or pop up call. Upon receipt of such event, it triggers the program's
 * window for feature editing and insertion of the data upon changes.
 *
 */

public class EditFeatureListener implements ActionListener {

    MainWindowCode mwcMain;         //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initialization of the object
     * poiner.
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public EditFeatureListener(MainWindowCode main) {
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
        EditFeatureController   efcEdit     = new EditFeatureController(mwcMain);               //This is the editing window for the feature to be edited.
        // The selection end minus 1 gives the inclusive last position used to look up the feature.
        Feature                 ftEdit      = mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode), TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1);   //This is the feature to be edited.

        efcEdit.setFeature(ftEdit);                         //Sets the feature for representation in the GUI.
        // The lines below read the dialog's result right after this call, so they depend on the
        // user having finished with the dialog by then.
        efcEdit.setVisible(true);                           //Launches the edit feature dialog window.

        // A null result, or one equal to the original, leaves the data as it is and skips the
        // reload.
        if (efcEdit.getFeature() != null && !efcEdit.getFeature().equals(ftEdit)) {                                             //If the feature is altered.
            // The position comes from the old feature and is taken before it is deleted.
            int position = TextProcessor.getFormattedPosition((int) ftEdit.getBegin(), mwcMain.getGml().getGroupByOrder());     //This is the position to return the cursor to.
            // The feature is replaced rather than edited in place: the old entry is removed first,
            // then the result is added.
            mwcMain.getGml().deleteFeature(ftEdit);         //Eliminates the old feature from the database.
            mwcMain.getGml().addFeature(efcEdit.getFeature());          //Swaps in the new feature.
            mwcMain.LoadGML();                              //Refreshes the feature representation.
            // The caret is set only after the reload, since LoadGML rebuilds the text.
            mwcMain.jepCode.setCaretPosition(position);     //Sets back the cursor.
        }
    }
}
