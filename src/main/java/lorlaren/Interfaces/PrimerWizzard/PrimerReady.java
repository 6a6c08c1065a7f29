/*
 * Builds a modeless dialog holding an empty four-column table in a scroll pane, Save and Close
 * buttons, and a popup with a single Copy item. The table, Save button, popup and its item are
 * public so a subclass can fill rows and wire their actions; Close and the close box both just
 * dispose the dialog.
 */
package lorlaren.Interfaces.PrimerWizzard;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modeless window that lists the primer pairs found by the wizard, one pair a row. The rows can be
 * copied through the table's popup menu and the table saved with Save.
 */
public class PrimerReady extends JDialog
{
    private JButton btnClose;
    public JButton btnSave;
    private JScrollPane jspPrimers;
    public JPopupMenu mnuCopy;
    public JMenuItem pmiCopy;
    public JTable tblPrimers;

    public PrimerReady(Frame parent)
    {
        // False makes the dialog modeless; parent must not be null, since its position is read
        // below.
        super(parent, false);
        initComponents();
        // Places the dialog 100 pixels right of and below the parent's corner.
        setLocation(parent.getX() + 100, parent.getY() + 100);
    }

    private void initComponents()
    {
        mnuCopy = new JPopupMenu();
        pmiCopy = new JMenuItem();
        jspPrimers = new JScrollPane();
        tblPrimers = new JTable();
        btnSave = new JButton();
        btnClose = new JButton();

        // Copy starts disabled; the popup turns it on when rows are selected.
        pmiCopy.setText("Copy");
        pmiCopy.setEnabled(false);
        mnuCopy.add(pmiCopy);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Primers");
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        // Starts with zero rows; since it is a DefaultTableModel, callers can cast it and addRow
        // with values in this column order.
        tblPrimers.setModel(new DefaultTableModel(new Object[] {"Forward primer", "Forward Tm",
            "Reverse primer", "Reverse Tm"}, 0));
        jspPrimers.setViewportView(tblPrimers);
        getContentPane().add(jspPrimers, new AbsoluteConstraints(10, 10, 560, 250));

        btnSave.setText("Save");
        // AbsoluteConstraints take x, y, width and height; a height of -1 keeps the button's
        // preferred height.
        getContentPane().add(btnSave, new AbsoluteConstraints(410, 270, 75, -1));

        btnClose.setText("Close");
        btnClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCloseActionPerformed(evt);
            }
        });
        getContentPane().add(btnClose, new AbsoluteConstraints(495, 270, 75, -1));

        pack();
    }

    private void btnCloseActionPerformed(ActionEvent evt)
    {
        // Goes through any dispose override, as the close box does.
        dispose();
    }
}
