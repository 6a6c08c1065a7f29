/*
 * Calls MainWindowCode.Undo when the source is the Undo item and Redo for any other source.
 */
package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit > Undo and Edit > Redo.
 */
public class UndoRedoListener implements ActionListener {

    MainWindowCode mwcMain;

    public UndoRedoListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(mwcMain.miUndo)) {
            mwcMain.Undo();
        } else {
            mwcMain.Redo();
        }
    }
}
