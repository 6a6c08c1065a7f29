package lorlaren.Controllers.Restriction.Restriction;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Messages.ErrorMessage;

import javax.swing.JTextField;

/**
 * Checks if entered string is number
 * 
 *
 */
public class NumberValidator extends Validator {

	private JTextField txtSequence; //<<Source of restrictase sequence
	private JTextField txtHost; //<<Source field to validate
	private MainWindowCode mwcHost; //<<Main window to show message
	private String strOldValue; //<<Value of current field

	/**
	 * Creates new instance of validator
	 * @param sequence Source of restrictase sequence
	 * @param host Source field to validate
	 * @param main Main window to show message
	 */
	public NumberValidator(JTextField sequence, JTextField host, MainWindowCode main) {

		txtSequence = sequence;
		mwcHost = main;
		txtHost = host;
		strOldValue = txtHost.getText();

	}

	/**
	 * Checks if string is number
	 * @param sbValidate String to validate
	 */
	@Override
	public void Validate(StringBuffer sbValidate) {

		if (sbValidate.toString().equals(txtHost.getText()))
			return;

		// The field may have been set from outside, as by a list selection, so a rejection restores
		// what it holds now.
		strOldValue = txtHost.getText();

		// Blank input is accepted.
		if (sbValidate.toString().trim().isEmpty()) {
			txtHost.setText(sbValidate.toString());
			return;
		}

		int intNumber = -1;

		try {
			// Integer.decode also takes sign, hex and octal forms: "0x1F" is 31 and "010" is 8.
			intNumber = Integer.decode(sbValidate.toString());
		} catch (NumberFormatException ex) {

			ErrorMessage emsNumber = new ErrorMessage(mwcHost, "<html>This field should contain number!</html>");
			emsNumber.setVisible(true);
			emsNumber = null;
			// Restores the last accepted text and consumes the key so the typed character is not
			// inserted.
			txtHost.setText(strOldValue);
			kePress.consume();
			return;

		}
		// Allowed range is 0 to the sequence length inclusive: for "GAATTC", 0 to 6.
		if (intNumber >= 0 && intNumber <= txtSequence.getText().length())
			strOldValue = sbValidate.toString();
		else {

			ErrorMessage emsNumber = new ErrorMessage(mwcHost, "<html>The cut position should be more then zero<br>" +
					"and fewer then sequence length!</html>");
			emsNumber.setVisible(true);
			emsNumber = null;
			txtHost.setText(strOldValue);
			kePress.consume();
		}
	}
}
