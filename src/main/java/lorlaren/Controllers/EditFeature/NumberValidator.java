/*
 * Key validator shared by the begin and end fields that enables OK only when the name is
 * non-empty, the opposite number field parses, and the text being validated is a non-negative
 * integer.
 */
package lorlaren.Controllers.EditFeature;

import lorlaren.Controllers.Restriction.Restriction.Validator;

import javax.swing.JButton;

public class NumberValidator extends Validator {
    JButton btnOK;
    EditFeatureController efcHost;

    public NumberValidator(JButton ok, EditFeatureController host) {
        btnOK = ok;
        efcHost = host;
    }

    @Override
    protected void Validate(StringBuffer sbValidate) {
        int intValue;
        try {
            if (efcHost.txtName.getText().isEmpty()) {
                btnOK.setEnabled(false);
                return;
            }
            // The opposite field is parsed only so that a non-number throws; its value is
            // overwritten on the next line.
            if (kePress.getSource().equals(efcHost.txtBegin)) {
                intValue = Integer.parseInt(efcHost.txtEnd.getText());
            } else {
                intValue = Integer.parseInt(efcHost.txtBegin.getText());
            }
            intValue = Integer.parseInt(sbValidate.toString());
            // Zero still enables OK; values below 1 are refused later by AddFeatureLIstener.
            btnOK.setEnabled(intValue >= 0);
        } catch (NumberFormatException ex) {
            btnOK.setEnabled(false);
        }
    }
}
