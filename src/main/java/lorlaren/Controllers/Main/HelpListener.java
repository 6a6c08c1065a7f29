/*
 * Opens a HelpBox over the main window, showing the HTML help for the help item and the plain-text
 * license file for any other source. Both files are found under Main.getPath().
 */
package lorlaren.Controllers.Main;

import lorlaren.Interfaces.HelpDialog.HelpBox;
import lorlaren.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class HelpListener implements ActionListener {

    MainWindowCode mwcMain;
    
    public HelpListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        HelpBox hbHelp;
        // Every source other than miHelp opens the license.
        if (e.getSource().equals(mwcMain.miHelp)) {
	    hbHelp = new HelpBox(mwcMain, "text/html",
	    Main.getPath() + "help" + File.separator + "help.html");
	    hbHelp.setTitle("Gene Studio Help");
        } else {
	    hbHelp = new HelpBox(mwcMain, "text/plain",
	    Main.getPath() + "license.txt");
	    hbHelp.setTitle("License Agreement");
        }
        hbHelp.setVisible(true);
        hbHelp = null;
    }
    
}
