package lorlaren.Interfaces.Restriction;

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
 * Modal editor of the user's restrictases: the list of names on the left, the fields of one
 * restrictase on the right. The caller fills the list and wires the buttons.
 */
public class RestrictionCreator extends JDialog
{
    public JList lstRestrictases;
    public JTextField txtName;
    public JTextField txtSequence;
    public JTextField txtDirectCut;
    public JTextField txtReverseCut;
    public JButton btnAdd;
    public JButton btnRemove;
    public JButton btnOK;
    /**
     * Saves the edited fields over the selected restrictase.
     */
    public JButton btnSave;
    /**
     * 0 until the caller has written the set, then 1.
     */
    public int intResult = 0;
    private JScrollPane jspRestrictases;
    private JLabel lblName;
    private JLabel lblSequence;
    private JLabel lblDirectCut;
    private JLabel lblReverseCut;

    public RestrictionCreator(Frame owner)
    {
        // Modal, so a caller's setVisible(true) blocks until the dialog is disposed. The owner
        // stays reachable through getParent().
        super(owner, true);
        this.setTitle("User Restrictases");
        this.setLocation(owner.getX() + 100, owner.getY() + 100);
        this.initComponents();
    }

    private void initComponents()
    {
        this.jspRestrictases = new JScrollPane();
        this.lstRestrictases = new JList();
        this.lblName = new JLabel();
        this.lblSequence = new JLabel();
        this.lblDirectCut = new JLabel();
        this.lblReverseCut = new JLabel();
        this.txtName = new JTextField();
        this.txtSequence = new JTextField();
        this.txtDirectCut = new JTextField();
        this.txtReverseCut = new JTextField();
        this.btnAdd = new JButton();
        this.btnSave = new JButton();
        this.btnRemove = new JButton();
        this.btnOK = new JButton();
        // The close box drops the changes: only OK writes the set.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.lstRestrictases.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.jspRestrictases.setViewportView(this.lstRestrictases);
        this.getContentPane().add(this.jspRestrictases, new AbsoluteConstraints(10, 10, 150, 230));
        this.lblName.setText("Name");
        this.getContentPane().add(this.lblName, new AbsoluteConstraints(175, 14, -1, -1));
        this.getContentPane().add(this.txtName, new AbsoluteConstraints(270, 10, 140, -1));
        this.lblSequence.setText("Sequence");
        this.getContentPane().add(this.lblSequence, new AbsoluteConstraints(175, 44, -1, -1));
        this.getContentPane().add(this.txtSequence, new AbsoluteConstraints(270, 40, 140, -1));
        this.lblDirectCut.setText("Direct cut");
        this.getContentPane().add(this.lblDirectCut, new AbsoluteConstraints(175, 74, -1, -1));
        this.getContentPane().add(this.txtDirectCut, new AbsoluteConstraints(270, 70, 60, -1));
        this.lblReverseCut.setText("Reverse cut");
        this.getContentPane().add(this.lblReverseCut, new AbsoluteConstraints(175, 104, -1, -1));
        this.getContentPane().add(this.txtReverseCut, new AbsoluteConstraints(270, 100, 60, -1));
        // Add waits for all four fields; Save and Remove wait for a selected entry; OK waits for
        // a change to the set.
        this.btnAdd.setText("Add");
        this.btnAdd.setEnabled(false);
        this.getContentPane().add(this.btnAdd, new AbsoluteConstraints(175, 140, 75, -1));
        this.btnSave.setText("Save");
        this.btnSave.setEnabled(false);
        this.getContentPane().add(this.btnSave, new AbsoluteConstraints(255, 140, 75, -1));
        this.btnRemove.setText("Remove");
        this.btnRemove.setEnabled(false);
        this.getContentPane().add(this.btnRemove, new AbsoluteConstraints(335, 140, 75, -1));
        this.btnOK.setText("OK");
        this.btnOK.setEnabled(false);
        this.getContentPane().add(this.btnOK, new AbsoluteConstraints(335, 215, 75, -1));
        this.pack();
    }
}
