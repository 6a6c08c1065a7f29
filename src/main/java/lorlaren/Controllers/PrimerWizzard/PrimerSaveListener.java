/*
 * Saves the primer table as a CSV file chosen in a save dialog. The dialog opens at the location
 * stored under PrimerDir, and the chosen file's absolute path is written back there. An existing
 * file is replaced only after the user confirms. Header and data cells are each wrapped in double
 * quotes and joined by commas, one row per line.
 */
package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Interfaces.Messages.YesNoMessage;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.table.DefaultTableModel;

public class PrimerSaveListener implements ActionListener {
  PrimerReadyController prcHost;
  public PrimerSaveListener(PrimerReadyController host) {
    prcHost = host;
  }

  public void actionPerformed(ActionEvent e) {
    String strDirrectory = IniHolder.ReadValue("PrimerDir");

    // With no stored location, Windows starts in HOMEPATH plus My Documents and other systems
    // start in HOME.
    if (strDirrectory == null) {
      if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
        strDirrectory = System.getenv("HOMEPATH") + "\\My Documents";
      }
      else {
        strDirrectory = System.getenv("HOME");
      }
    }

    JFileChooser fdSave = new JFileChooser(strDirrectory);
    NewFileFilter nffExtension = new NewFileFilter("csv files");

    nffExtension.setExtension("csv");
    fdSave.addChoosableFileFilter(nffExtension);
    fdSave.addChoosableFileFilter(nffExtension);

    int intResult = fdSave.showSaveDialog(prcHost);

    // Cancel or a dialog error returns without writing anything.
    if (intResult != JFileChooser.APPROVE_OPTION) {
      fdSave = null;
      return;
    }

    FileOutputStream fosWriter = null;
    try {
      File fleTable = fdSave.getSelectedFile();
      String strExtension = ".csv";
      // Example: choosing primers saves to primers.csv when that file does not exist yet, while
      // Primers.CSV is kept as typed because the suffix test ignores case.
      if (!fleTable.getName().toLowerCase().endsWith(strExtension) &&
          !(new File(fleTable.getAbsolutePath() + strExtension)).exists()
          ) {
        String strName = fleTable.getAbsolutePath();
        fleTable = null;
        fleTable = new File(strName + strExtension);
        strName = null;
      }
      // On confirmation the old file is deleted so that createNewFile below can succeed.
      if (fleTable.exists()) {
        YesNoMessage ynMessage = new YesNoMessage(prcHost.mwcMain,
            "<html>The file already exists would you like to replace it?</html>");
        ynMessage.setVisible(true);

        // 0 means the user declined replacing the file
        if (ynMessage.getResult() == 0) {
          ynMessage = null;
          return;
        }

        else {
          fleTable.delete();
        }
      }
      // The path is stored before the file is created, so it is kept even if writing then fails.
      IniHolder.WriteValue("PrimerDir", fleTable.getAbsolutePath());
      if (!fleTable.createNewFile()) {
        ErrorMessage okm = new ErrorMessage(prcHost.mwcMain,
                                            "<html>Unable to save the file!</html>");
        okm.setVisible(true);
        okm = null;
        return;
      }

      // The cast requires the table's model to be a DefaultTableModel.
      DefaultTableModel dtmTable = (DefaultTableModel) prcHost.tblPrimers.
          getModel();
      fosWriter = new FileOutputStream(fleTable);
      // Header cells are quoted and separated by commas, as the data cells are.
      for (int i = 0; i < prcHost.tblPrimers.getColumnCount(); i++) {
        fosWriter.write( (byte) '"');
        fosWriter.write(prcHost.tblPrimers.getColumnName(i).getBytes());
        fosWriter.write( (byte) '"');
        if (i != prcHost.tblPrimers.getColumnCount() - 1) {
          fosWriter.write( (byte) ',');
        }
      }
      fosWriter.write("\n".getBytes());
      for (int i = 0; i < dtmTable.getRowCount(); i++) {
        for (int j = 0; j < dtmTable.getColumnCount(); j++) {
          fosWriter.write( (byte) '"');
          // Each cell is written as its toString text, encoded with the platform default charset.
          fosWriter.write(dtmTable.getValueAt(i, j).toString().getBytes());
          fosWriter.write( (byte) '"');
          if (j != dtmTable.getColumnCount() - 1) {
            fosWriter.write( (byte) ',');
          }
        }
        // No newline follows the last row, so the file ends without a line break.
        if (i != dtmTable.getRowCount() - 1) {
          fosWriter.write("\n".getBytes());
        }
      }
      fosWriter.flush();
      fosWriter.close();
      fosWriter = null;
      fdSave = null;
      strDirrectory = null;
      strExtension = null;
    }
    catch (IOException ex) {
      // Any I/O failure while creating or writing the file shows one generic error dialog.
      ErrorMessage okm = new ErrorMessage(prcHost.mwcMain,
                                          "<html>Input/output error!</html>");
      okm.setVisible(true);
      okm = null;
    }
    finally {
      // A failed write leaves the file open above; it is closed here.
      try {
        if (fosWriter != null) {
          fosWriter.close();
        }
      }
      catch (IOException ex) {
      }
    }
  }
}
