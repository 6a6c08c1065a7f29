package lorlaren.Controllers.Restriction.Restriction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Removes chosen restrictase
 * 
 *
 */
public class RemoveListener implements ActionListener{
	
	RestrictionCreatorCode rccHost; //<<Restrictase creator
	JTextField txtRestrictase; //<<Source field
	
	/**
	 * Creates new instance of listener
	 * @param host Restrictase creator
	 * @param restrictase Source field
	 */
	public RemoveListener(RestrictionCreatorCode host, JTextField restrictase){
		
		txtRestrictase = restrictase;
		rccHost = host;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// A blank name field removes nothing.
		if(txtRestrictase.getText().trim().length()==0)
			return;
		
		// The name comes from the editable name field, not the list, so whatever name is typed
		// there is removed.
		rccHost.deleteRestrictase(txtRestrictase.getText());
		
	}

}
