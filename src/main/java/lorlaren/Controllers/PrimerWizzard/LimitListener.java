/*
 * Enables the text field tied to whichever limit checkbox was toggled, then re-checks the panel.
 * Back and Finish are enabled only if every enabled JTextField on the checkbox's panel parses as
 * an integer, and are disabled otherwise.
 */
package lorlaren.Controllers.PrimerWizzard;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class LimitListener implements ActionListener {
  PrimerWizzardController pwcHost;

  public LimitListener(PrimerWizzardController host) {
    pwcHost = host;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(pwcHost.chkUpLimit)) {
      pwcHost.txtUpLimit.setEnabled( ( (JCheckBox) e.getSource()).isSelected());
    }
    else if (e.getSource().equals(pwcHost.chkLowLimit)) {
      pwcHost.txtLowLimit.setEnabled( ( (JCheckBox) e.getSource()).isSelected());
    }
    else if (e.getSource().equals(pwcHost.chkDifferenceLimit)) {
      pwcHost.txtdifferenceLimit.setEnabled( ( (JCheckBox) e.getSource()).
                                           isSelected());
    }

    // Negative values pass this check, and the Next button is left as it is.
    Component[] cmpPanel = ( (Component) e.getSource()).getParent().
        getComponents();
    try {
      for (int i = 0; i < cmpPanel.length; i++) {
        // Subclasses of JTextField are skipped because the class must match exactly.
        if (cmpPanel[i].isEnabled() && cmpPanel[i].getClass().equals(JTextField.class)) {
          Integer.parseInt( ( (JTextField) cmpPanel[i]).getText());
        }
      }
      pwcHost.btnBack.setEnabled(true);
      pwcHost.btnFinish.setEnabled(true);
    }
    catch (NumberFormatException ex) {
      pwcHost.btnBack.setEnabled(false);
      pwcHost.btnFinish.setEnabled(false);
    }
  }
}
