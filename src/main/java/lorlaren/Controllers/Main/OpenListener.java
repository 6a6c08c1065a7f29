/*
 * Opens a sequence file chosen by the user and installs it as the main window's document. After
 * the user confirms closing the current work, a file chooser is built with GenBank, FASTA and GML
 * filters, starting in the last used folder with the last used filter, both read from IniHolder.
 * On approval, those two settings are written back. FileReader then either rejects the file with
 * an error message and moves the window to its closed state, or reads it into a GML that replaces
 * the current one with a reset cache.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.GML;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.FileUtilities.FileReader;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class OpenListener implements ActionListener//is Controller of button open
    {

    /**
     * Main window that receives the loaded document, the opened file and the UI state changes.
     */
    MainWindowCode mwcHost;



    public OpenListener(MainWindowCode host)
    {
        mwcHost = host;
    }

    public void actionPerformed(ActionEvent e)
    {
        // ConfirmClose returns false when the user refuses to give up the current document, and
        // the open is then abandoned before any dialog appears.
        if(!mwcHost.ConfirmClose())
        {
            return;
        }

        NewFileFilter filter1 = new NewFileFilter("Gene bank format");
        filter1.setExtension("gb");
        NewFileFilter filter2 = new NewFileFilter("Fasta format");
        filter2.setExtension("fasta");
        // The FASTA filter gets two extensions, so both .fasta and .fa files are listed under it.
        filter2.setExtension("fa");
        NewFileFilter filter3 = new NewFileFilter("Gene studio format");
        filter3.setExtension("gml");

        //JFileChooser open dialog for genome
        JFileChooser openFileDialog;
        // HomeDir holds the folder of the last file opened; without it, the chooser uses its
        // default folder.
        if(IniHolder.ReadValue("HomeDir") == null)
        { //Open File window for all files
            openFileDialog = new JFileChooser();
        }
        else
        { //open file window 
            openFileDialog = new JFileChooser(new File(IniHolder.ReadValue("HomeDir")));
        }

        //add filters

        openFileDialog.addChoosableFileFilter(filter3);
        openFileDialog.addChoosableFileFilter(filter1);
        openFileDialog.addChoosableFileFilter(filter2);
        // The saved value is compared with getExtension of each filter, the same value written
        // after a successful open, so the last used filter is restored. Any other non-null value
        // falls back to the GML filter.
        String strSelFilter = IniHolder.ReadValue("SelectedFilter");
        if(strSelFilter != null)
        {
            if(strSelFilter.equals(filter1.getExtension()))
            {
                openFileDialog.setFileFilter(filter1);

            }
            else
            if(strSelFilter.equals(filter2.getExtension()))
            {
                openFileDialog.setFileFilter(filter2);

            }
            else
            {
                openFileDialog.setFileFilter(filter3);
            }
        }
        strSelFilter = null;

        //read value of dialog
        int intDialogHolder = openFileDialog.showOpenDialog(mwcHost);

        // Cancelling the dialog skips loading but still reaches the visibility and repaint calls
        // at the end.
        if(intDialogHolder == JFileChooser.APPROVE_OPTION)
        {
            if(mwcHost.getGml() != null)
            {
                // The old document is dropped before the new file is read, so it is gone even if
                // the new file turns out unreadable.
                mwcHost.setGML(null);
            }
            // Keeps the path up to the last separator, so /data/seq/a.gb stores /data/seq.
            IniHolder.WriteValue("HomeDir", openFileDialog.getSelectedFile().getAbsolutePath().substring(0, openFileDialog.getSelectedFile().getAbsolutePath().lastIndexOf(File.separatorChar)));
            if(openFileDialog.getFileFilter() instanceof NewFileFilter)
            {
                // Only filters of this class are saved, so the chooser's built-in accept-all
                // filter never overwrites the last stored choice.
                IniHolder.WriteValue("SelectedFilter", ((NewFileFilter) openFileDialog.getFileFilter()).getExtension());
            }

            FileReader frSelected = new FileReader(openFileDialog.getSelectedFile());
            // FileReader decides the format itself, so a file listed under one filter can still be
            // rejected here.
            if(frSelected.getFileFormat() == FileReader.INCORRECT_FORMAT)
            {
                //if file has unsuported format
                ErrorMessage errMsg = new ErrorMessage(mwcHost, "<html>File " + openFileDialog.getSelectedFile().getPath() + "<br> has unsupported format!<br><br></html>");
                errMsg.setVisible(true);
                errMsg = null;
                mwcHost.setOpenedFile(null);
                // The window is put in its closed state, matching the dropped document and the
                // cleared opened file.
                mwcHost.ManageObjects(MainWindowCode.METHOD_CLOSED);

            }
            else
            {
                GML gmlOpen = frSelected.ReadFile();//produce file loading
                // The undo cache is reset before the new document is set, so no undo step can
                // reach back into the previous file.
                mwcHost.resetCache();
                mwcHost.setGML(gmlOpen);
                if(!gmlOpen.isModifyed())
                {
                    // The file is remembered only when the loaded document is unmodified;
                    // otherwise the opened file is null, and SaveListener then passes true to
                    // Save.
                    mwcHost.setOpenedFile(openFileDialog.getSelectedFile());
                }
                else
                {
                    mwcHost.setOpenedFile(null);
                }

            }
        }
        filter1 = null;
        filter2 = null;
        filter3 = null;
        openFileDialog = null;
        mwcHost.setVisible(true);
        mwcHost.repaint();


    }


}
