/*
 * Enables the flank field and its label unless the Inside option is chosen. With Inside, Next is
 * enabled if From and To both parse. Otherwise Next is disabled only when the flank value fails to
 * parse, and it is never enabled here.
 */
package lorlaren.Controllers.PrimerWizzard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OptionListener implements ActionListener {
  PrimerWizzardController pwcHost;

  public OptionListener(PrimerWizzardController host) {
    pwcHost = host;
  }

  public void actionPerformed(ActionEvent e) {
    pwcHost.txtAllowedFlank.setEnabled(!pwcHost.rdInside.isSelected());
    pwcHost.lblFlankAllowed.setEnabled(!pwcHost.rdInside.isSelected());

    if (pwcHost.rdInside.isSelected()) {
      try {
        Integer.parseInt(pwcHost.txtFrom.getText());
        Integer.parseInt(pwcHost.txtTo.getText());
        pwcHost.btnNext.setEnabled(true);
      }
      catch (NumberFormatException ex) {

      }
    }
    else {
      try {
        Integer.parseInt(pwcHost.txtAllowedFlank.getText());
      }
      catch (NumberFormatException ex) {
        pwcHost.btnNext.setEnabled(false);
      }
    }
  }
}
