package lorlaren.Controllers.Main;

import lorlaren.Controllers.EditFeature.EditFeatureController;
import lorlaren.GML.TextProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame menu's texted feature
 * addition. Upon receipt of such event, it triggers the program's window for
 * the feature addition, adds the new feature to the data and reloads the
 * screen.
 *
 */

public class FeaturesListener implements ActionListener {

    MainWindowCode mwcMain;             //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initialization of the main
     * frame's reference.
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public FeaturesListener(MainWindowCode main) {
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
    public void actionPerformed(ActionEvent e) {                                //If a text mode feature must be added.
        // The dialog is created before its fields are filled in, so the prefilled values are in
        // place when it opens.
        EditFeatureController ftListener = new EditFeatureController(mwcMain);  //This creates the listener reference.

        // Without a selection, the range fields keep the values the dialog starts with.
        if (mwcMain.jepCode.getSelectedText() != null) {                        //If some text is selected.
            // A selection that starts at real position 0 is written as 1, so the begin field never
            // shows 0. A start that maps to 57 is written as "57".
            if (TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode) == 0)
                ftListener.txtBegin.setText("1");
            else ftListener.txtBegin.setText(Integer.toString(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode)));
            // The end is the real position of the selection end minus 1, which makes it inclusive:
            // 121 becomes "120".
            ftListener.txtEnd.setText(Integer.toString(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1));    //Pre-populates the range fields.
        }

        ftListener.setVisible(true);                                            //Launches the feature edit dialog window.

        // A null result means nothing is added and no reload takes place.
        if (ftListener.getFeature() != null) {                                  //If a new feature finished with selection OK.
            // The position is computed from the new feature's begin before the reload, and is
            // converted to a text offset with the current grouping.
            int position = TextProcessor.getFormattedPosition((int) ftListener.getFeature().getBegin(), mwcMain.getGml().getGroupByOrder());          //This is the position to return the scroller to it.
            mwcMain.getGml().addFeature(ftListener.getFeature());               //Adds the feature to the database.
            mwcMain.LoadGML();
            // The caret is set after LoadGML has rebuilt the text.
            mwcMain.jepCode.setCaretPosition(position);     //Sets back the cursor.
        }
        ftListener                  = null;                                     //Null out the reference.
    }
}
