/*
 * Sets the primer wizard's Next, Back and Finish buttons from the value being typed into a number
 * field and from the other enabled fields on the same panel. The buttons stay enabled only when
 * every one of these values is a non-negative integer.
 */
package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Controllers.Restriction.Restriction.Validator;

import java.awt.Component;

import javax.swing.JTextField;

public class FillNumberValidator extends Validator {
  PrimerWizzardController pwcHost;

  public FillNumberValidator(PrimerWizzardController pwc) {
    pwcHost = pwc;
  }

  protected void Validate(StringBuffer sbValidate) {

    // A disabled source field leaves the buttons as they are.
    if (! ( (Component) kePress.getSource()).isEnabled()) {
      return;
    }

    try {
      Component[] cmpPanel = ( (Component) kePress.getSource()).getParent().
          getComponents();
      for (int i = 0; i < cmpPanel.length; i++) {
        // Only components whose class is exactly JTextField are checked. A sibling that fails to
        // parse throws into the catch below, which disables all three buttons.
        if (cmpPanel[i].getClass().equals(JTextField.class)) {
          if (!kePress.getSource().equals(cmpPanel[i]) && cmpPanel[i].isEnabled()) {
            if (Integer.parseInt( ( (JTextField) cmpPanel[i]).getText()) < 0) {
              pwcHost.btnNext.setEnabled(false);
              pwcHost.btnBack.setEnabled(false);
              pwcHost.btnFinish.setEnabled(false);
              return;
            }
          }
        }
      }

      // Example: on the TM_CONSTRAINTS step a value of 5 enables Finish and Back but not Next.
      pwcHost.btnNext.setEnabled(
          (Integer.parseInt(sbValidate.toString()) >= 0) &&
          (pwcHost.getStep() != PrimerWizzardController.TM_CONSTRAINTS));
      pwcHost.btnFinish.setEnabled(
          (Integer.parseInt(sbValidate.toString()) >= 0) &&
          (pwcHost.getStep() == PrimerWizzardController.TM_CONSTRAINTS));
      pwcHost.btnBack.setEnabled(
          (Integer.parseInt(sbValidate.toString()) >= 0) &&
          (pwcHost.getStep() != PrimerWizzardController.PRIMER_LOCATION));
    }
    catch (NumberFormatException e) {
      pwcHost.btnNext.setEnabled(false);
      pwcHost.btnBack.setEnabled(false);
      pwcHost.btnFinish.setEnabled(false);
    }
  }
}
