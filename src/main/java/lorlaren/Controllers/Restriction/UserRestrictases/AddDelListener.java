/*
 * Moves the selected names from one list of the user restrictase window to the other and keeps the
 * host's user vector in step. The lists hold names only, so Restrictase objects are found by name:
 * adding appends the matching entries from the host's full list, and deleting removes the matching
 * entry from the user vector. The host makes one listener for each direction, with the two lists
 * swapped.
 */
package lorlaren.Controllers.Restriction.UserRestrictases;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Messages.YesNoMessage;
import lorlaren.Utilities.Nucleotide.Restrictase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Listener for "Add" and "Delete" buttons on "User Restrictases" window.
 * Provides adding restrictases from full list to user list and deleting  them back
 *
 */
public class AddDelListener implements ActionListener{

    JList lstFrom;
    JList lstTo;
    boolean blnToUser;
    UserRestrictasesCode uscHost;

    /**
     * Recreates listener with "User Restrictases" window, lists for in/output and indication
     * what button is pressed
     * @param host
     * @param from
     * @param to
     * @param touser
     */
    public AddDelListener(UserRestrictasesCode host, JList from, JList to, boolean touser){
        uscHost = host;
        lstFrom = from;
        lstTo = to;
        blnToUser = touser;
    }

    /**
     * Adds and deletes user restrictases from/to lists on add/delete button press
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        DefaultListModel dlmFrom = (DefaultListModel)lstFrom.getModel();
        DefaultListModel dlmTo = (DefaultListModel)lstTo.getModel();
        
        // Each pass moves the first selected name. Removing that name from the source model at the
        // end of the pass also drops it from the selection, so the loop stops once every selected
        // name has moved, and it does nothing when nothing is selected.
        while (lstFrom.getSelectedIndex() != -1){
            dlmTo.addElement(dlmFrom.getElementAt(lstFrom.getSelectedIndex()));            
            if (!blnToUser) {
                Restrictase resTemp = null;

                Iterator<Restrictase> i = uscHost.getUserRestrictases().iterator();

                while (i.hasNext()) {
                    resTemp = i.next();

                    if (resTemp.getName().equals(lstFrom.getSelectedValue())) {
                        // A restrictase that is missing from the full list was entered by hand and
                        // has no place in the default list, so the user is asked before it is
                        // dropped.
                        if (!uscHost.getAllList().contains(resTemp)) {                            
                            YesNoMessage ynmConfirm;
                            ynmConfirm = new YesNoMessage((MainWindowCode)uscHost.getParent(), "<html>Restrictase " + resTemp.getName() +
                                    " is manually entered restrictase. If you delete it, it will not be" +
                                    " stored in default restrictase set as preprogrammed restrictases. Continue? </html>");
                            ynmConfirm.setVisible(true);

                            // On result 0 the name just copied to the destination is taken back
                            // and the handler returns. The name stays in the source list and in
                            // the user vector, and any remaining selected names are not moved.
                            if (ynmConfirm.getResult() == 0) {
                                dlmTo.removeElement(lstFrom.getSelectedValue());
                                ynmConfirm = null;
                                return;
                            }

                            ynmConfirm = null;

                            // On any other result the name is also removed from the destination,
                            // so the manual entry ends up in neither list.
                            dlmTo.removeElement(lstFrom.getSelectedValue());
                        }
                        break;
                    }
                }

                if (resTemp != null) {
                    uscHost.getUserRestrictases().remove(resTemp);
                }

            } else {
                Iterator<Restrictase> i = uscHost.getAllList().iterator();
                
                while(i.hasNext()){
                    Restrictase resTemp = i.next();
                    // Every full-list entry with this name is appended to the user vector.
                    if (resTemp.getName().equals(lstFrom.getSelectedValue())){
                        uscHost.getUserRestrictases().add(resTemp);
                    }
                }
            }

            dlmFrom.removeElementAt(lstFrom.getSelectedIndex());
        }
    }
}
