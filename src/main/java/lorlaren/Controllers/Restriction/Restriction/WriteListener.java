package lorlaren.Controllers.Restriction.Restriction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for "OK" button on "Restrictases" window
 *
 */
public class WriteListener implements ActionListener{
    RestrictionCreatorCode rccCode;
    
    /**
     * Recreates listener, based on RestrictionCreatorCode window
     * @param host 
     */
    public WriteListener(RestrictionCreatorCode host){       
        rccCode = host;
    }

    /**
     * Submits restrictases and closes the window
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
       
       // SubmitRstrictases runs before dispose, so submitting still happens while the window is
       // open.
       rccCode.SubmitRstrictases();
       rccCode.dispose();
    }  
}
