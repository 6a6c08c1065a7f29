/*
 * Opens a single-file chooser for the reference in the remembered home folder, with filters for
 * GenBank, fasta and gml extensions. It preselects the filter whose extension was saved the last
 * time. On approval it saves the folder and the active filter, checks the file's format, and
 * either shows an error or puts the path in the host's reference field. Finally it recomputes
 * whether Next is enabled.
 */
package lorlaren.Controllers.FileExplorer;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.FileUtilities.FileReader;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

public class OpenFileListener implements ActionListener {

    FileExplorerController fecHost;

    public OpenFileListener(FileExplorerController host) {
        fecHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser openFileDialog;
        NewFileFilter filter1, filter2, filter3;
        
        filter1 = new NewFileFilter("Gene bank format");
        filter1.setExtension("gb");
        
        filter2 = new NewFileFilter("Fasta format");
        filter2.setExtension("fasta");
        filter2.setExtension("fa");

        filter3 = new NewFileFilter("Gene studio format");
        filter3.setExtension("gml");
        if (IniHolder.ReadValue("HomeDir") == null) {
            openFileDialog = new JFileChooser();
        } else {
            openFileDialog = new JFileChooser((new File(IniHolder.ReadValue("HomeDir"))));
        }
        // The order of these calls sets the order of the filters in the chooser's type list.
        openFileDialog.addChoosableFileFilter(filter3);
        openFileDialog.addChoosableFileFilter(filter1);
        openFileDialog.addChoosableFileFilter(filter2);

        String strSelFilter;
        
        strSelFilter = IniHolder.ReadValue("SelectedFilter");
        // With no saved value the chooser keeps its own default filter, and any saved value that
        // matches neither the GenBank nor the fasta extension selects the gml filter.
        if (strSelFilter != null)
        {
            if (strSelFilter.equals(filter1.getExtension()))
                openFileDialog.setFileFilter(filter1);
            else
            if (strSelFilter.equals(filter2.getExtension()))
                openFileDialog.setFileFilter(filter2);
            else
                openFileDialog.setFileFilter(filter3);
        }
        strSelFilter = null;

        int intDialogHolder = openFileDialog.showOpenDialog(fecHost);
        if (intDialogHolder == JFileChooser.APPROVE_OPTION) {
            IniHolder.WriteValue("HomeDir", openFileDialog.getSelectedFile().getAbsolutePath().substring(0, openFileDialog.getSelectedFile().getAbsolutePath().lastIndexOf(File.separatorChar)));
            // When the active filter is not a NewFileFilter, such as the chooser's built-in
            // accept-all filter, the saved filter is left as it was.
            if (openFileDialog.getFileFilter() instanceof NewFileFilter) {
                IniHolder.WriteValue("SelectedFilter", ((NewFileFilter) openFileDialog.getFileFilter()).getExtension());
            }
            FileReader frSelected = new FileReader(openFileDialog.getSelectedFile());
            // format 0 means the file could not be recognized
            if (frSelected.getFileFormat() == FileReader.INCORRECT_FORMAT) {
               ErrorMessage errMsg = new ErrorMessage(fecHost, "<html>File " + openFileDialog.getSelectedFile().getPath() + "<br> has unsupported format!<br><br></html>");
               errMsg.setVisible(true);
               errMsg = null;
            } else {
                // getReference reads this text field, so setting it makes the file the reference;
                // after a format error the field keeps its earlier path.
                fecHost.txtReference.setText(openFileDialog.getSelectedFile().getAbsolutePath());
            }
            // This check runs after an error too, and it rereads the reference file through
            // getReference.
            fecHost.btnNext.setEnabled(((DefaultListModel)fecHost.lstContigs.getModel()).getSize() > 1 ||
                                       ((DefaultListModel)fecHost.lstContigs.getModel()).getSize() == 1 &&
                                       fecHost.getReference() != null);
        }
        
        filter1 = null;
        filter2 = null;
        filter3 = null;
        openFileDialog = null;
    }
}
