/*
 * Checks the current wizard step, then calls the host's Next or Back. On the PRIMER_LOCATION step
 * of a linear map, the region must run forwards, must not be empty and must end no later than one
 * past the map length. On the SEQUENCE_PARAMETERS step, the region must be at least as long as the
 * longer primer.
 */
package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Interfaces.Messages.ErrorMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NextBackListener implements ActionListener {
  PrimerWizzardController pwcHost;

  public NextBackListener(PrimerWizzardController wizzardwindow) {
    pwcHost = wizzardwindow;
  }

  public void actionPerformed(ActionEvent e) {
    if (pwcHost.getStep() == PrimerWizzardController.PRIMER_LOCATION) {
      int intFrom = Integer.parseInt(pwcHost.txtFrom.getText());
      int intTo = Integer.parseInt(pwcHost.txtTo.getText());

      // These location checks apply to Back as well as Next. Circular maps skip them, so a region
      // there may cross the origin.
      if (pwcHost.mwcMain.getGml().isLinear()) {

        if (intFrom > intTo) {
          ReportError(
              "Begin of amplifying sequence can not be greater then end!");
          return;
        }

        if (intFrom == intTo) {
          ReportError(
              "Begin of amplifying sequence can not be equal to end!");
          return;
        }

        if (intTo > pwcHost.mwcMain.getGml().getSequence().length() + 1) {
          ReportError("The end of amplifying sequence lays outside the map!");
          return;
        }

      }
    }

    // Example: on a circular map of 100, From 95 and To 10 give a span of 15, so 20-base primers
    // are refused.
    if (pwcHost.getStep() == PrimerWizzardController.SEQUENCE_PARAMETERS) {
      // This check runs only for Next. The span To - From must be at least the longer of the two
      // primer lengths; on a circular map a region across the origin (From - 1 > To, as Finish
      // takes it) is one map length longer.
      if (Math.max(Integer.parseInt(pwcHost.txtFwdLength.getText()),
                   Integer.parseInt(pwcHost.txtRevLength.getText())) >
          Integer.parseInt(pwcHost.txtTo.getText()) -
          Integer.parseInt(pwcHost.txtFrom.getText()) +
          (Integer.parseInt(pwcHost.txtFrom.getText()) - 1 > Integer.parseInt(pwcHost.txtTo.getText()) ?
           pwcHost.mwcMain.getGml().getSequence().length() : 0) &&
          e.getSource().equals(pwcHost.btnNext)) {

        ReportError("The primers should not be longer then sequence!");
        return;
      }
    }

    if (e.getSource().equals(pwcHost.btnNext)) {
      pwcHost.Next();
    }
    else {
      pwcHost.Back();
    }

  }

  /**
   * Shows the message, wrapped in html tags, in an ErrorMessage dialog owned by the wizard.
   */
  public void ReportError(String strError) {
    ErrorMessage erm = new ErrorMessage(pwcHost,
                                        "<html>" + strError + "</html>");
    erm.setVisible(true);
    erm = null;
  }
}
