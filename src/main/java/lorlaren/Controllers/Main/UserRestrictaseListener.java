package lorlaren.Controllers.Main;

import lorlaren.Controllers.Restriction.Restriction.RestrictionCreatorCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor of the user's restrictases; each action makes a new window.
 */
public class UserRestrictaseListener implements ActionListener
    {

    MainWindowCode mwcHost;

    public UserRestrictaseListener(MainWindowCode host)
    {
        mwcHost = host;
    }


    public void actionPerformed(ActionEvent e)
    {
        RestrictionCreatorCode rccCreator = new RestrictionCreatorCode(mwcHost);
        rccCreator.setVisible(true);
    }

}
