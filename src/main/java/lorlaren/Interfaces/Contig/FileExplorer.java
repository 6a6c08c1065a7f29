/*
 * Lays out the contig builder's first dialog with absolute positions. It has a read-only reference
 * path field with its Open button, and a contig list in a scroll pane with Add and Exclude
 * buttons. A Next button sits below them. The fields are public so a controller can fill the list
 * and attach listeners, and the constructor does nothing beyond placing the dialog and its parts.
 */
package lorlaren.Interfaces.Contig;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modeless first step of the contig builder: an optional reference file and the list of contigs
 * to assemble. The controller fills the list model and enables the buttons.
 */
public class FileExplorer extends JDialog
{
    private JLabel lblReference;
    private JLabel lblContigs;
    private JScrollPane jspContigs;
    public JTextField txtReference;
    public JButton btnOpenReference;
    public JList lstContigs;
    public JButton btnOpenContigs;
    public JButton btnExclude;
    public JButton btnNext;

    public FileExplorer(Frame parent)
    {
        super(parent, false);
        this.setTitle("Contig Builder");
        // The dialog opens 100 pixels right of and below the parent's corner, so the parent must
        // already be placed.
        this.setLocation(parent.getX() + 100, parent.getY() + 100);
        this.initComponents();
    }

    private void initComponents()
    {
        this.lblReference = new JLabel();
        this.txtReference = new JTextField();
        this.btnOpenReference = new JButton();
        this.lblContigs = new JLabel();
        this.jspContigs = new JScrollPane();
        this.lstContigs = new JList();
        this.btnOpenContigs = new JButton();
        this.btnExclude = new JButton();
        this.btnNext = new JButton();
        // Closing disposes the dialog instead of only hiding it.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // Each component sits at the x and y of its constraints, and a width or height of -1 keeps
        // its preferred size.
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.lblReference.setText("Reference sequence (optional):");
        this.getContentPane().add(this.lblReference, new AbsoluteConstraints(10, 10, -1, -1));
        // The path is set only through Open, so the field is read-only.
        this.txtReference.setEditable(false);
        this.getContentPane().add(this.txtReference, new AbsoluteConstraints(10, 30, 300, -1));
        this.btnOpenReference.setText("Open...");
        this.getContentPane().add(this.btnOpenReference, new AbsoluteConstraints(320, 28, 100, -1));
        this.lblContigs.setText("Contigs (fasta):");
        this.getContentPane().add(this.lblContigs, new AbsoluteConstraints(10, 65, -1, -1));
        // Several separate ranges of contigs can be selected at once.
        this.lstContigs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.jspContigs.setViewportView(this.lstContigs);
        this.getContentPane().add(this.jspContigs, new AbsoluteConstraints(10, 85, 300, 180));
        this.btnOpenContigs.setText("Add...");
        this.getContentPane().add(this.btnOpenContigs, new AbsoluteConstraints(320, 85, 100, -1));
        this.btnExclude.setText("Exclude");
        // Exclude starts disabled while the list is still empty.
        this.btnExclude.setEnabled(false);
        this.getContentPane().add(this.btnExclude, new AbsoluteConstraints(320, 115, 100, -1));
        // Enabled by the listeners once two contigs, or one contig and a readable reference, are
        // chosen.
        this.btnNext.setText("Next >");
        this.btnNext.setEnabled(false);
        // Next is placed near the list's bottom edge, which ends at y 265 (85 + 180).
        this.getContentPane().add(this.btnNext, new AbsoluteConstraints(320, 242, 100, -1));
        // pack sizes the dialog to cover the furthest absolute constraints.
        this.pack();
    }
}
