package lorlaren.Controllers.Main;

import lorlaren.Controllers.ORFFind.ORFFindController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu ORF finder
 * selection. Upon receipt of such event, it opens the ORF finder dialog.
 *
 */

public class FindORFListener implements ActionListener {

    MainWindowCode mwcMain;             //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initializes the reference to
     * the main frame.
     *
     * @param main
     * This is a reference to the main frame's code set.
     *
     */

    public FindORFListener(MainWindowCode main) {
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
        // A new finder is built on every selection and bound to the main frame, so no dialog state
        // carries over.
        ORFFindController ofcFinder = new ORFFindController(mwcMain);

        ofcFinder.setVisible(true);
        ofcFinder = null;
    }
}
