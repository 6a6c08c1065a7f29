/*
 * Restores the ORF search dialog's default field values when its action fires, through the host's
 * PopulateDefaults.
 */
package lorlaren.Controllers.ORFFind;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResetListener implements ActionListener {
  ORFFindController ofcHost;

  public ResetListener(ORFFindController host) {
    ofcHost = host;
  }

  public void actionPerformed(ActionEvent e) {
    ofcHost.PopulateDefaults();
  }
}
