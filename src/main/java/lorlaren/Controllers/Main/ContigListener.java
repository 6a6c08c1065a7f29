package lorlaren.Controllers.Main;

import lorlaren.Controllers.FileExplorer.FileExplorerController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu contigency
 * selection. Upon receipt of such event, it triggers the contigs' manager
 * procedure.
 *
 */

public class ContigListener implements ActionListener {

    MainWindowCode mwcMain;         //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initializes the reference
     * to the main frame's code area.
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public ContigListener(MainWindowCode main) {
        mwcMain = main;
    }

    /**
     *
     * This method is invoked when the event of certain type occurs. It discriminates
     * between different events and acts based on the type of the event that activated
     * it. However, it is not a universal solution and in different classes is implemented
     * differently.
     *
     * @param e
     * This is an incapsulation of the event object.
     *
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new explorer is built on every selection and bound to the main frame, so nothing
        // carries over between openings.
        FileExplorerController fecContigs = new FileExplorerController(mwcMain);
        fecContigs.setVisible(true);
        fecContigs = null;
    }
}
