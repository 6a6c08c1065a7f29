/*
 * Copies the table's selected rows to the system clipboard as text, cells joined by commas and
 * rows by newlines, after hiding the popup menu that holds the clicked item; it registers itself
 * as clipboard owner and ignores loss of ownership.
 */
package lorlaren.Controllers.PrimerWizzard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Copies chosen rows from table of Primer Wizzard
 * 
 *
 */
public class RowCopyListener implements ActionListener, ClipboardOwner {

	JTable tblSource; //<<Source table

	/**
	 * Creates new instance of listener
	 * @param source <<Source table
	 */
	public RowCopyListener(JTable source) {

		tblSource = source;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		((JMenuItem) e.getSource()).getParent().setVisible(false);
		//Copy to clipboard
		StringBuilder sbClipboard = new StringBuilder();
		// The table's model must be a DefaultTableModel or this cast throws ClassCastException.
		DefaultTableModel dtmPrimers = (DefaultTableModel) tblSource.getModel();
		for (int i = 0; i < tblSource.getSelectedRowCount(); i++) {
			for (int j = 0; j < tblSource.getColumnCount(); j++) {
				// Two selected rows of three cells give "a,b,c\nd,e,f", with no separator after
				// the last cell or the last row.
				sbClipboard.append(dtmPrimers.getValueAt(tblSource.getSelectedRows()[i], j).toString());
				if (j != tblSource.getColumnCount() - 1) {
					sbClipboard.append(',');
				}
			}
			if (i != tblSource.getSelectedRowCount() - 1) {
				sbClipboard.append("\n");
			}
		}
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection ssel = new StringSelection(sbClipboard.toString());
		clipboard.setContents(ssel, this);

	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		//Do nothing
	}
}
