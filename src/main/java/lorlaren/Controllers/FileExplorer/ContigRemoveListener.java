/*
 * Removes every contig selected in the host's list from both the stored map and the visible list.
 * It then applies the same Next and Exclude enable rules that adding uses.
 */
package lorlaren.Controllers.FileExplorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

public class ContigRemoveListener implements ActionListener {

    FileExplorerController fecHost;

    public ContigRemoveListener(FileExplorerController host) {
        fecHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns with nothing selected, leaving the button states untouched.
        if (fecHost.lstContigs.getSelectedIndices().length == 0) {
            return;
        }
        // taken once, since removing items changes the selection
        Object[] selectedValues = fecHost.lstContigs.getSelectedValues();
        for (int i = 0; i < selectedValues.length; i++) {
            fecHost.removeContig(selectedValues[i].toString());
        }
        // Next needs two contigs, or one contig plus a readable reference.
        fecHost.btnNext.setEnabled(((DefaultListModel)fecHost.lstContigs.getModel()).getSize() > 1 ||
                                   ((DefaultListModel)fecHost.lstContigs.getModel()).getSize() == 1 &&
                                   fecHost.getReference() != null);
        fecHost.btnExclude.setEnabled(((DefaultListModel)fecHost.lstContigs.getModel()).getSize() > 0);
    }
}
