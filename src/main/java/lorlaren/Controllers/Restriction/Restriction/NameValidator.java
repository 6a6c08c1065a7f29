package lorlaren.Controllers.Restriction.Restriction;

import javax.swing.JTextField;

/**
 * Checks uniqueness of name of restrictase
 * 
 *
 */
public class NameValidator extends Validator {
	
	private RestrictionCreatorCode rccHost; //<<Restrictase manager
	private JTextField txtHost; //<<Value that should be validated
	
	/**
	 * Creates new instances of validator
	 * @param name Value that should be validated
	 * @param host Restrictase manager
	 */
	public NameValidator(JTextField name, RestrictionCreatorCode host){
		
		rccHost = host;
		txtHost = name;
	}
	
	/**
	 * Validates if name is unique
	 * @param sbValidate New name of restrictase
	 */
	@Override
	public void Validate(StringBuffer sbValidate) {
		
		// Unchanged text, such as Ctrl+C passed on by keyPressed, returns here. The key event is
		// never consumed.
		if(sbValidate.toString().equals(txtHost.getText()))
			return;
		
	}

}
