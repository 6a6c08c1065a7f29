package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Interfaces.PrimerWizzard.PrimerReady;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

/**
 * Result window of the Primer Wizzard: one row for each forward and reverse primer pair whose Tm
 * differ by at most the difference limit.
 */
@SuppressWarnings("serial")
public class PrimerReadyController extends PrimerReady {

	public MainWindowCode mwcMain;

	/**
	 * @param forward Forward primers with their Tm
	 * @param reverse Reverse candidates as read on the top strand, with their Tm
	 * @param differenceLimit Largest Tm difference allowed within a pair
	 */
	public PrimerReadyController(MainWindowCode main, HashMap<String, Integer> forward,
			HashMap<String, Integer> reverse, int differenceLimit) {
		super(main);
		mwcMain = main;
		DefaultTableModel dtmPrimers = (DefaultTableModel) tblPrimers.getModel();
		for (Map.Entry<String, Integer> meForward : forward.entrySet()) {
			for (Map.Entry<String, Integer> meReverse : reverse.entrySet()) {
				if (Math.abs(meForward.getValue() - meReverse.getValue()) <= differenceLimit) {
					// The reverse primer is shown 5' to 3', the reverse complement of the top strand.
					dtmPrimers.addRow(new Object[] {meForward.getKey(), meForward.getValue(),
							StaticTools.getInvertedDNASequence(meReverse.getKey()), meReverse.getValue()});
				}
			}
		}
		// A right click on the table opens the popup; its plain Copy item is left to RowCopyListener.
		tblPrimers.addMouseListener(new CopyMouseListener(mnuCopy));
		mnuCopy.addPopupMenuListener(new PopupTableListener(this));
		pmiCopy.addActionListener(new RowCopyListener(tblPrimers));
		btnSave.addActionListener(new PrimerSaveListener(this));
	}

	@Override
	public void dispose() {
		// Hides the popup first so it does not stay on screen after the window closes.
		mnuCopy.setVisible(false);
		super.dispose();
	}
}
