/*
 * Lets the user pick one or more fasta files for contigs, starting in the last remembered contig
 * folder, and hands each file's name and sequence to the host's addContig. Files that are not
 * fasta and names the host rejects as duplicates are gathered into HTML lists separated by <br>.
 * Each list is then shown in its own error dialog once the loop ends. After each accepted file the
 * Next and Exclude buttons are re-enabled or disabled from the list size and the reference.
 */
package lorlaren.Controllers.FileExplorer;

import lorlaren.GML.GML;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.FileUtilities.FileReader;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

public class ContigAddonListener implements ActionListener {

    FileExplorerController fecHost;

    public ContigAddonListener(FileExplorerController host) {
        fecHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser openFileDialog;
        NewFileFilter filter;
        // One filter accepts both the .fasta and .fa extensions, and it is also made the active
        // filter so that only these files show at first.
        filter = new NewFileFilter("Fasta format");
        filter.setExtension("fasta");
        filter.setExtension("fa");
        // A null value means no contig folder has been saved yet, so the chooser opens in its
        // default directory.
        if (IniHolder.ReadValue("ContigDir") == null) {
            openFileDialog = new JFileChooser();
        } else {
            openFileDialog = new JFileChooser((new File(IniHolder.ReadValue("ContigDir"))));
        }
        openFileDialog.addChoosableFileFilter(filter);
        openFileDialog.setFileFilter(filter);
        openFileDialog.setMultiSelectionEnabled(true);
        // The dialog blocks until it is closed, and any result other than approve (cancel or
        // error) skips all loading.
        int intDialogHolder = openFileDialog.showOpenDialog(fecHost);
        if (intDialogHolder == JFileChooser.APPROVE_OPTION) {
            boolean blnIncorrectFormat = false;
            boolean blnDuplicateEntry = false;

            StringBuilder sbIncorrect = new StringBuilder();
            StringBuilder sbDuplicate = new StringBuilder();

            // Saves the folder of the chosen file for next time by cutting its path at the last
            // separator, e.g. "/data/run/a.fasta" gives "/data/run".
            IniHolder.WriteValue("ContigDir", openFileDialog.getSelectedFile().getAbsolutePath().substring(0, openFileDialog.getSelectedFile().getAbsolutePath().lastIndexOf(File.separatorChar)));

            File[] fleFasta = openFileDialog.getSelectedFiles();

            for (int i = 0; i < fleFasta.length; i++) {
                FileReader frSelected = new FileReader(fleFasta[i]);
                // only fasta files are accepted as contigs
                if (frSelected.getFileFormat() != FileReader.FASTA) {
                    blnIncorrectFormat = true;
                    sbIncorrect.append(fleFasta[i].getName());
                    sbIncorrect.append("<br>");
                } else {
                    GML gmlTemp = frSelected.ReadFile();

                    // addContig checks trimmed names, so " c1" is rejected as a duplicate when
                    // "c1" is already present.
                    if (!fecHost.addContig(gmlTemp.getName(), gmlTemp.getSequence()))  // here we have duplicate file name
                    {
                        blnDuplicateEntry = true;
                        sbDuplicate.append(gmlTemp.getName());
                        sbDuplicate.append("<br>");
                    }

                    // Because && binds tighter than ||, Next is enabled with two or more contigs,
                    // or with exactly one contig and a readable reference; one contig and no
                    // readable reference leaves it disabled.
                    fecHost.btnNext.setEnabled(((DefaultListModel)fecHost.lstContigs.getModel()).getSize() > 1 ||
                                               ((DefaultListModel)fecHost.lstContigs.getModel()).getSize() == 1 &&
                                               fecHost.getReference() != null);

                    // Exclude is usable whenever at least one contig is listed.
                    fecHost.btnExclude.setEnabled(((DefaultListModel)fecHost.lstContigs.getModel()).getSize() > 0);

                    gmlTemp = null;
                }
            }

            if (blnIncorrectFormat) {
                ErrorMessage errMsg = new ErrorMessage(fecHost, "<html>Contig should be in \"fasta\" format." +
                                                       " The next files have incorrect format and was not read: <br>" + sbIncorrect + "</html>");
                errMsg.setVisible(true);
                errMsg = null;
            }
            // Both dialogs can appear after a single selection, with the format dialog first.
            if (blnDuplicateEntry) {
                ErrorMessage errMsg = new ErrorMessage(fecHost, "<html>The next contigs was not added because contigs" +
                                                       " with the same name are already present:<br>" + sbDuplicate + "</html>");
                errMsg.setVisible(true);
                errMsg = null;
            }
            sbIncorrect = null;
            sbDuplicate = null;
        }
        filter = null;
        openFileDialog = null;
    }
}
