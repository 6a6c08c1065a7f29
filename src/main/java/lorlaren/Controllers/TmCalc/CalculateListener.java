/*
 * Handles the Calculate button of the Tm calculator. It clears the three result labels, validates
 * both primer fields and computes each primer's Tm with StaticTools.CalculateTm. It then shows the
 * two values plus one shared value for using both primers together. Any problem is shown in an
 * error dialog owned by the calculator's owner window, and the labels stay blank.
 */
package lorlaren.Controllers.TmCalc;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JFrame;

/**
 * Listener for "Calulate" button on "Tm Calculator" window.
 * Validates user input and calculates Tms
 *
 */
public class CalculateListener implements ActionListener{

    TmCalcCode tccHost;

    /**
     * Recreates listener, based on TmCalc window
     * @param host
     */
    public CalculateListener(TmCalcCode host){
        tccHost = host;
    }

    /**
     * Validates user input and calculates Tms
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        // Clearing first means a failed run never leaves results from an earlier run on screen.
        tccHost.lblTmPrimer1.setText("");
        tccHost.lblTmPrimer2.setText("");
        tccHost.lblTmTwoPrimers.setText("");

        if (!Validate()){
            return;
        }

        int intTm1 = StaticTools.CalculateTm(tccHost.txtPrimer1.getText());
        int intTm2 = StaticTools.CalculateTm(tccHost.txtPrimer2.getText());

        // A Tm above 100 is reported and nothing is shown. Primer 1 is checked first, so when both
        // primers exceed 100 only its message appears.
        if (intTm1 > 100){
            Report("<html><body>The Tm for primer 1 is more then 100&ordm;C!</body></html>");
            return;
        }

        if (intTm2 > 100){
            Report("<html><body>The Tm for primer 2 is more then 100&ordm;C!</body></html>");
            return;
        }
        
        NumberFormat nfDecimal = new DecimalFormat("#0");
        
        tccHost.lblTmPrimer1.setText("<html><body>" + nfDecimal.format((double) intTm1) + "&ordm;C</body></html>");
        tccHost.lblTmPrimer2.setText("<html><body>" + nfDecimal.format((double) intTm2) + "&ordm;C</body></html>");
        // The two-primer value is five degrees below the lower Tm; for example, Tms of 62 and 58
        // give 53.
        tccHost.lblTmTwoPrimers.setText("<html><body>" + nfDecimal.format(Math.min(intTm1, intTm2) - 5.0) + "&ordm;C</body></html>");

        nfDecimal = null;
    }

    /**
     * Validates all fields on window
     * @return
     */
    private boolean Validate(){
        // All four checks run even after one fails, so a single click can raise several dialogs.
        // For example, an empty primer 2 together with a stray letter in primer 1 gives at least
        // two.
        boolean blnResult = true;

        if (tccHost.txtPrimer1.getText().isEmpty()){
            Report("<html><body>\"Primer 1\" field should not be empty!</body></html>");
            blnResult = false;
        }

        if (tccHost.txtPrimer2.getText().isEmpty()){
            Report("<html><body>\"Primer 2\" field should not be empty!</body></html>");
            blnResult = false;
        }

        if (StaticTools.ContainsInvalidBase(tccHost.txtPrimer1.getText())){
            Report("<html><body>\"Primer 1\" field should contain only A, T, G or C!</body></html>");
            blnResult = false;
        }

        if (StaticTools.ContainsInvalidBase(tccHost.txtPrimer2.getText())){
            Report("<html><body>\"Primer 2\" field should contain only A, T, G or C!</body></html>");
            blnResult = false;
        }

        return blnResult;
    }

    /**
     * Sends error message
     * @param report
     */
    private void Report(String report){
        ErrorMessage erm = new ErrorMessage((JFrame) tccHost.getOwner(), report);
        erm.setVisible(true);
        erm = null;
    }
}
