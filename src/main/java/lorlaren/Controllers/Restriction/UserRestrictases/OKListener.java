package lorlaren.Controllers.Restriction.UserRestrictases;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Utilities.FileUtilities.RestrictaseWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for "OK" button on "User Restrictases" window.
 * Writes up list of restrictases user added to file and closes window.
 *
 */
public class OKListener implements ActionListener{

    UserRestrictasesCode uscWindow;

    /**
     * Recreates listener, based on "User Restrictases" window
     * @param host
     */
    public OKListener(UserRestrictasesCode host){
        uscWindow = host;
    }

    /**
     * Writes up list of restrictases user added to file and closes window
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        RestrictaseWriter rsWriter = new RestrictaseWriter(uscWindow.getUserRestrictases());
        rsWriter.write();

        // After the file is written, the loaded GML is passed back through setGML so the main
        // window handles it again. This is skipped when no GML is loaded.
        if(((MainWindowCode)uscWindow.getParent()).getGml() != null){
            ((MainWindowCode)uscWindow.getParent()).setGML(((MainWindowCode)uscWindow.getParent()).getGml());
        }

        uscWindow.dispose();
    }
}
