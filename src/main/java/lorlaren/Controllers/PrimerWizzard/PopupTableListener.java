/*
 * Keeps the primer table's Copy menu item enabled only while the popup is showing with at least
 * one row selected. Hiding or cancelling the popup disables it again.
 */
package lorlaren.Controllers.PrimerWizzard;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupTableListener implements PopupMenuListener {
  PrimerReadyController prcHost;

  public PopupTableListener(PrimerReadyController host) {
    prcHost = host;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    prcHost.pmiCopy.setEnabled(prcHost.tblPrimers.getSelectedRowCount()>0);
  }
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    prcHost.pmiCopy.setEnabled(false);
  }
  public void popupMenuCanceled(PopupMenuEvent e) {
    prcHost.pmiCopy.setEnabled(false);
  }
}
