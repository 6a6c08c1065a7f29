package lorlaren.Interfaces.Restriction;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal dialog with two lists of restrictase names: the default set's remaining ones on the left
 * and the user's set on the right. The caller fills the lists and wires the three buttons.
 */
public class UserRestrictases extends JDialog
{
    public JList lstDefault;
    public JList lstUser;
    public JButton btnAdd;
    public JButton btnDelete;
    public JButton btnOK;
    private JScrollPane jspDefault;
    private JScrollPane jspUser;
    private JLabel lblDefault;
    private JLabel lblUser;

    public UserRestrictases(Frame owner)
    {
        // Modal, so a caller's setVisible(true) blocks until the dialog is disposed. The owner
        // stays reachable through getParent().
        super(owner, true);
        this.setTitle("Select restrictases");
        this.setLocation(owner.getX() + 100, owner.getY() + 100);
        this.initComponents();
    }

    private void initComponents()
    {
        this.lblDefault = new JLabel();
        this.lblUser = new JLabel();
        this.jspDefault = new JScrollPane();
        this.jspUser = new JScrollPane();
        this.lstDefault = new JList();
        this.lstUser = new JList();
        this.btnAdd = new JButton();
        this.btnDelete = new JButton();
        this.btnOK = new JButton();
        // The close box drops the changes: only OK writes the user's set.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.lblDefault.setText("Default set");
        this.getContentPane().add(this.lblDefault, new AbsoluteConstraints(10, 10, -1, -1));
        this.lstDefault.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.jspDefault.setViewportView(this.lstDefault);
        this.getContentPane().add(this.jspDefault, new AbsoluteConstraints(10, 30, 150, 250));
        this.btnAdd.setText("Add >>");
        this.getContentPane().add(this.btnAdd, new AbsoluteConstraints(170, 110, 100, -1));
        this.btnDelete.setText("<< Delete");
        this.getContentPane().add(this.btnDelete, new AbsoluteConstraints(170, 150, 100, -1));
        this.lblUser.setText("User set");
        this.getContentPane().add(this.lblUser, new AbsoluteConstraints(280, 10, -1, -1));
        this.lstUser.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.jspUser.setViewportView(this.lstUser);
        this.getContentPane().add(this.jspUser, new AbsoluteConstraints(280, 30, 150, 250));
        this.btnOK.setText("OK");
        this.getContentPane().add(this.btnOK, new AbsoluteConstraints(180, 290, 80, -1));
        this.pack();
    }
}
