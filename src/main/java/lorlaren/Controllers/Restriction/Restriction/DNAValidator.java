package lorlaren.Controllers.Restriction.Restriction;

import lorlaren.Utilities.Nucleotide.StaticTools;

import javax.swing.JTextField;

/**
 * Validator for restrictase sequences
 * 
 *
 */
public class DNAValidator extends Validator{
	
	private JTextField jtfText; //<<Source field
	private String strOldValue; //<<Old field value
	
	/**
	 * Creates new instance of validator
	 * @param text Source field for validation
	 */
	public DNAValidator(JTextField text){
		
		jtfText = text;
		strOldValue = jtfText.getText();
		
	}
	
	/**
	 * Updates old value and validates if new one is correct
	 * @param sbValidate Value to validate
	 */
	@Override
	public void Validate(StringBuffer sbValidate) {
		
		// Keys that leave the text unchanged need no check.
		if (sbValidate.toString().equals(jtfText.getText()))
			return;
		
		// The key is always consumed from here on, so this method alone sets the field text.
		kePress.consume();
		
		// A selection is replaced from its start, wherever the caret stands in it.
		int intCaretPos = jtfText.getSelectionStart();
		
		if(jtfText.getText().length()==0)
			strOldValue = "";
		else
			if(!jtfText.getText().equals(strOldValue))
				strOldValue = jtfText.getText();
		
		// Accepted only if StaticTools.StringToDNA returns a string as long as the input.
		if(StaticTools.StringToDNA(sbValidate.toString()).length()==sbValidate.toString().length()){
						
			if(jtfText.getSelectedText()!=null) 
				strOldValue = strOldValue.substring(0, jtfText.getSelectionStart()) + 
						strOldValue.substring(jtfText.getSelectionEnd()-1,jtfText.getText().length()-1);
						
			jtfText.setText(sbValidate.toString().toUpperCase());
						
			// For Delete without a selection the caret must not move; the extra one cancels the
			// length drop. Caret 3, text 5 to 4: 3 + 1 + 4 - 5 = 3.
			if((byte)kePress.getKeyChar()==(byte)127 && sbValidate.length() < strOldValue.length()) intCaretPos++;
						
			jtfText.setCaretPosition(intCaretPos+sbValidate.toString().length() - strOldValue.length());
			strOldValue = sbValidate.toString().toUpperCase();
		}
		else {
			// Rejected input restores the last accepted text and the caret.
			jtfText.setText(strOldValue);
			jtfText.setCaretPosition(intCaretPos);
		}
	}

}
