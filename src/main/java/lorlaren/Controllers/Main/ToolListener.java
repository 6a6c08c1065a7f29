/*
 * Makes a new calculator window on every action: the Tm calculator when the source is the Tm Calc
 * item, and the molecular weight calculator for any other source.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controllers.DaltonCalc.DaltonCalcController;
import lorlaren.Controllers.TmCalc.TmCalcCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the Tm calculator or the molecular weight calculator from the Tools menu.
 */
public class ToolListener implements ActionListener {

    MainWindowCode mwcMain;

    public ToolListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(mwcMain.miTmCalc)) {
            new TmCalcCode(mwcMain).setVisible(true);
        } else {
            new DaltonCalcController(mwcMain).setVisible(true);
        }
    }
}
