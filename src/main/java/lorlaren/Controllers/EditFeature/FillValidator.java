/*
 * Key validator for the name field that enables OK only when the validated text is not blank and
 * every other plain JTextField beside OK holds an integer.
 */
package lorlaren.Controllers.EditFeature;

import lorlaren.Controllers.Restriction.Restriction.Validator;

import javax.swing.JButton;
import javax.swing.JTextField;

public class FillValidator extends Validator
{
    JButton btnOK;
    public FillValidator(JButton ok)
    {
        btnOK = ok;
    }
    @Override
    protected void Validate(StringBuffer sbValidate)
    {
        // Scans the OK button's parent, checks only components whose class is exactly JTextField,
        // and skips the field that raised the key event; with begin "12" and end "x", OK is
        // disabled.
        for(int i = 0; i < btnOK.getParent().getComponentCount(); i++)
        {
            if(btnOK.getParent().getComponent(i).getClass().equals(JTextField.class))
            {
                if(kePress.getSource().equals(btnOK.getParent().getComponent(i)) == false)
                {
                    try
                    {
                        Integer.parseInt(((JTextField)btnOK.getParent().getComponent(i)).getText());
                    }
                    catch(NumberFormatException ex)
                    {
                        btnOK.setEnabled(false);
                        return;
                    }
                }
            }
        }
        // Whitespace-only text counts as empty.
        btnOK.setEnabled(sbValidate.toString().trim().isEmpty() == false);
    }
}
