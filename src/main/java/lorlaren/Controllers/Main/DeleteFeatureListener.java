package lorlaren.Controllers.Main;

import lorlaren.GML.TextProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 *
 * This is a listener class for responding to the main frame's pop up call. Upon
 * receipt of such event, it triggers the annotating feature's elimination from
 * the database and reloads the code area afterwards.
 *
 */

public class DeleteFeatureListener implements ActionListener{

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

    public DeleteFeatureListener(MainWindowCode main) {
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
        // The caret target is taken from the feature's begin before the feature is deleted,
        // because it cannot be read after removal. The -1 makes the selection end inclusive: an
        // end that maps to 21 looks up a feature ending at 20.
        int position = TextProcessor.getFormattedPosition((int) mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode), TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1).getBegin(), mwcMain.getGml().getGroupByOrder());                               //This is the position to return the scroller to it.

        // The menu is hidden only when the parent's class is exactly JPopupMenu; a menu-bar item
        // leaves its menu as it is.
        if (((JComponent) e.getSource()).getParent().getClass().equals(JPopupMenu.class)) ((JComponent) e.getSource()).getParent().setVisible(false);     //If context menu call, kills the menu.
        // The feature is looked up again with the same bounds, so the selection must not change
        // between the two lookups.
        mwcMain.getGml().deleteFeature(mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode), TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1));     //Deletes the feature.
        mwcMain.LoadGML();                                                                                      //Reloads the sequence again.
        // The caret is restored after the reload because LoadGML rebuilds the text.
        mwcMain.jepCode.setCaretPosition(position);                                                             //Sets back the cursor.
    }

}
