/*
 * Opens a fresh user restrictase dialog owned by the main window on each action event, without
 * checking whether one is already showing.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controllers.Restriction.UserRestrictases.UserRestrictasesCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RestrictaseListener implements ActionListener
    {

    MainWindowCode mwcHost;

    public RestrictaseListener(MainWindowCode host)
    {
        mwcHost = host;
    }


    public void actionPerformed(ActionEvent e)
    {
        UserRestrictasesCode urcRestriction = new UserRestrictasesCode(mwcHost);
        urcRestriction.setVisible(true);
    }

}
