/*
 * Shows a modal dialog that collects a minimal and maximal ORF length and a choice of ATG and GTG
 * start codons. The constructor builds every widget in initComponents, then titles the dialog and
 * places it relative to its parent window. The text fields, checkboxes and the three buttons are
 * public, so other code can read the entered values and attach its own handlers. Only Cancel is
 * wired here, and it disposes the dialog.
 */
package lorlaren.Interfaces.ORFFinder;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ORFFinder extends JDialog {

    public JButton btnCancel;
    public JButton btnReset;
    public JButton btnSearch;
    public JCheckBox chkATG;
    public JCheckBox chkGTG;
    private JRadioButton jRadioButton1;
    private JLabel lblMax;
    private JLabel lblMin;
    public JTextField txtMax;
    public JTextField txtMin;

    /**
     * The parent must not be null, because its icon and position are read right away. The dialog
     * is always modal, so making it visible blocks the caller until it is closed or disposed.
     */
    public ORFFinder(Frame parent) {
        super(parent, true);
        initComponents();
        setTitle("Find ORF");
        setIconImage(parent.getIconImage());
        // Places the dialog 100 pixels right of and below the parent's top-left corner, for
        // example at (300, 250) for a parent at (200, 150).
        setLocation(parent.getX()+100,parent.getY()+100);
    }

    /**
     * Creates each component, sets its starting text and state, lays everything out with a
     * GroupLayout and then packs the dialog. The constructor calls it before touching any field.
     */
    private void initComponents() {

        jRadioButton1 = new JRadioButton();
        lblMin = new JLabel();
        txtMin = new JTextField();
        lblMax = new JLabel();
        txtMax = new JTextField();
        chkATG = new JCheckBox();
        chkGTG = new JCheckBox();
        btnCancel = new JButton();
        btnSearch = new JButton();
        btnReset = new JButton();

        jRadioButton1.setText("jRadioButton1");

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);

        lblMin.setText("Minimal ORF length");

        lblMax.setText("Maximal ORF length");

        // ATG starts checked and GTG unchecked, so at least one start codon is chosen when the
        // dialog opens.
        chkATG.setSelected(true);
        chkATG.setText("ATG");
        // LEADING puts each codon label to the left of its check box.
        chkATG.setHorizontalTextPosition(SwingConstants.LEADING);

        chkGTG.setText("GTG");
        chkGTG.setHorizontalTextPosition(SwingConstants.LEADING);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSearch.setText("Search");
        btnSearch.setSelected(true);

        btnReset.setText("Reset");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the buttons form one row after a 36-pixel indent. Below that, the two
        // labels share one column and the two text fields share a second column. Both columns are
        // non-resizable groups, so each label or field stretches to the widest member of its
        // column, and txtMax asks for 58 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(btnReset)
                .addGap(18, 18, 18)
                .addComponent(btnSearch)
                .addGap(18, 18, 18)
                .addComponent(btnCancel))
                .addComponent(chkGTG)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(lblMin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblMax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(txtMin)
                .addComponent(txtMax, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)))
                .addComponent(chkATG))
                .addContainerGap(34, Short.MAX_VALUE))
                );
        // Vertically, the stack runs min row, max row, ATG, GTG, and then a gap that can grow,
        // which keeps the button row at the bottom edge. Each row is baseline-aligned, so a
        // label's text lines up with its field's text.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblMin)
                .addComponent(txtMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblMax)
                .addComponent(txtMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkATG)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkGTG)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSearch)
                .addComponent(btnCancel)
                .addComponent(btnReset))
                .addContainerGap())
                );

        // Sizes the dialog to the preferred layout size. Because setResizable(false) was called
        // earlier, this size stays fixed.
        pack();
    }

    /**
     * Releases the dialog's window resources and closes it without acting on the entered values.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        this.dispose();
    }
}
