package lorlaren.Controllers.Restriction.Restriction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves chosen restrictase
 * 
 *
 */
public class SaveListener implements ActionListener {
	
	RestrictionCreatorCode rccHost; //<<Restrictase creator
	
	/**
	 * Creates new instance of listener
	 * @param host Restrictase creator
	 */
	public SaveListener(RestrictionCreatorCode host){		
		rccHost = host;		
	}

	@Override
	public void actionPerformed(ActionEvent e) {		
		// Saving goes through add(), which replaces a same-name entry after confirmation.
		rccHost.add();		
	}
}
