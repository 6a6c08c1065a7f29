/*
 * Opens a new InverterController window, given the main window, each time the action fires.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controllers.Inverter.InverterController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InverSeqListener implements ActionListener {
    
    MainWindowCode mwcMain;
    
    public InverSeqListener(MainWindowCode main) {
        mwcMain = main;
    }
    
    public void actionPerformed(ActionEvent e) {
        InverterController icNew = new InverterController(mwcMain);
        icNew.setVisible(true);
        icNew = null;
    }
}
