/*
 * Opens a new primer wizard window on the main window each time the action fires; no wizard
 * instance is kept between clicks.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controllers.PrimerWizzard.PrimerWizzardController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrimerListener implements ActionListener
    {
    MainWindowCode mwcMain;


    public PrimerListener(MainWindowCode main)
    {
        mwcMain = main;
    }


    public void actionPerformed(ActionEvent e)
    {
        PrimerWizzardController pwcPrimerGenerator = new PrimerWizzardController(mwcMain);
        pwcPrimerGenerator.setVisible(true);
        pwcPrimerGenerator = null;
    }
}
