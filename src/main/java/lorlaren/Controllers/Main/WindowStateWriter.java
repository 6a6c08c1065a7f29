package lorlaren.Controllers.Main;

import lorlaren.Utilities.FileUtilities.IniHolder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the main frame's close box: after ConfirmClose agrees, stores the frame position as
 * MainX and MainY and ends the program.
 */
public class WindowStateWriter extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        MainWindowCode mwcMain = (MainWindowCode) e.getWindow();
        if (!mwcMain.ConfirmClose()) {
            return;
        }
        IniHolder.WriteValue("MainX", Integer.toString(mwcMain.getX()));
        IniHolder.WriteValue("MainY", Integer.toString(mwcMain.getY()));
        mwcMain.dispose();
        System.exit(0);
    }
}
