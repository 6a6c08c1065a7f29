/*
 * Window controller that wires the reference, contig, exclude and next buttons to their listeners.
 * It keeps contigs in two parallel structures, a map from trimmed name to upper-cased sequence and
 * a list model showing the same names. addContig and removeContig change both so that they stay in
 * step.
 */
package lorlaren.Controllers.FileExplorer;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Contig.FileExplorer;
import lorlaren.Utilities.FileUtilities.FileReader;

import java.io.File;
import java.util.HashMap;

import javax.swing.DefaultListModel;

public class FileExplorerController extends FileExplorer {

    MainWindowCode mwcMain;
    /**
     * Keys are trimmed names and values are upper-cased sequences, e.g. "acgT" is stored as
     * "ACGT".
     */
    private HashMap<String, String> hshContigs;
    private DefaultListModel dlmContigList;
    private String strReference;

    public FileExplorerController(MainWindowCode main) {
        super(main);
        mwcMain = main;
        hshContigs = new HashMap<String, String>();
        btnOpenReference.addActionListener(new OpenFileListener(this));
        btnOpenContigs.addActionListener(new ContigAddonListener(this));
        btnExclude.addActionListener(new ContigRemoveListener(this));
        btnNext.addActionListener(new NextListener(mwcMain, this));
        dlmContigList = new DefaultListModel();
        lstContigs.setModel(dlmContigList);
        strReference = null;
    }

    /**
     * Returns false and adds nothing when the trimmed name is already a key. Otherwise the trimmed
     * name is both stored and shown.
     */
    public boolean addContig(String name, String sequence) {
        if (hshContigs.containsKey(name.trim())) {
            return false;
        }
        // Upper-casing here means later code sees one case whatever the file used.
        hshContigs.put(name.trim(), sequence.toUpperCase());
        dlmContigList.addElement(name.trim());
        return true;
    }

    public void removeContig(String name) {
        hshContigs.remove(name.trim());
        dlmContigList.removeElement(name.trim());
    }

    public void setReference(String file) {
        File fleSelected = new File(file);
        txtReference.setText(file);
        if (!fleSelected.canRead()) {
            strReference = null;
        } else {
            FileReader frSelected = new FileReader(fleSelected);
            strReference = frSelected.ReadFile().getSequence().toUpperCase();
        }
    }

    /**
     * Ignores strReference and rereads the file named in the reference text field on every call,
     * returning null when that file cannot be read.
     */
    public String getReference() {
        File fleSelected = new File(txtReference.getText());
        if (!fleSelected.canRead()) {
            return null;
        } else {
            FileReader frSelected = new FileReader(fleSelected);
            return frSelected.ReadFile().getSequence().toUpperCase();
        }
    }

    public HashMap<String, String> getContigs() {
        // Returns the live map, so changes made through it are not reflected in the list model.
        return hshContigs;
    }
}
