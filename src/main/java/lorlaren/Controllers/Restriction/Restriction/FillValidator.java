package lorlaren.Controllers.Restriction.Restriction;

import javax.swing.JTextField;

/**
 * Checks if all fields have values
 * 
 *
 */
public class FillValidator extends Validator {
	
	RestrictionCreatorCode rccCreator; //<<Restricase creator
	JTextField txtHost; //<<Source field to test

	/**
	 * Creates new instance of validator
	 * @param window Restrictase creator
	 * @param host Source field to test
	 */
	public FillValidator(RestrictionCreatorCode window, JTextField host){
		
		rccCreator = window;
		txtHost = host;
		
	}
	
	/**
	 * Checks if all fields have values
	 * @param sbValidate Value to test
	 */
	@Override
	protected void Validate(StringBuffer sbValidate) {
		
		boolean blnFilled = true;
		
		// The host field still holds its old text, so its pending value comes from sbValidate; the
		// other fields are read directly. Whitespace-only counts as empty.
		if(sbValidate.toString().trim().length()==0) blnFilled = false;
		if(rccCreator.txtName.getText().trim().length()==0 && rccCreator.txtName!=txtHost) blnFilled = false;
		if(rccCreator.txtSequence.getText().trim().length()==0 && rccCreator.txtSequence!=txtHost) blnFilled = false;
		if(rccCreator.txtDirectCut.getText().trim().length()==0 && rccCreator.txtDirectCut!=txtHost) blnFilled = false;
		if(rccCreator.txtReverseCut.getText().trim().length()==0 && rccCreator.txtReverseCut!=txtHost) blnFilled = false;
		
		// Add is on only while every field is filled, and so is Save while an entry is selected;
		// ClearFields and list selection also disable Add.
		rccCreator.btnAdd.setEnabled(blnFilled);
		rccCreator.btnSave.setEnabled(blnFilled && rccCreator.lstRestrictases.getSelectedIndex()!=-1);
		
	}

}
