package lorlaren.Controllers.Restriction.Restriction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds new restrictase
 * 
 *
 */
public class RestrictaseAddonListener implements ActionListener{
		
	private RestrictionCreatorCode rccHost; //<<Restrictase creator
	/**
	 * Creates new instance of listener
	 * @param host Restrictase creator
	 */
	public RestrictaseAddonListener(RestrictionCreatorCode host){
		
		rccHost = host;
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// add() performs the duplicate-name and same-sequence checks.
		rccHost.add();
		
	}
	
}
