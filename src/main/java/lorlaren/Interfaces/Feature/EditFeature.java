/*
 * A dialog shows a feature's name, begin and end positions, type, strand direction and color in
 * public fields for the caller to fill and read back. The constructor places it 100 pixels right
 * of and below the parent and then builds the components. initComponents forces modality on and
 * arranges everything with a GroupLayout in two columns, with labels on the left, inputs on the
 * right and an OK and Cancel row underneath. The checkbox, the End field and the type combo route
 * their actions through anonymous listeners to private handlers. OK, Cancel and Change get no
 * listener in this class, and OK starts disabled.
 */
package lorlaren.Interfaces.Feature;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class EditFeature extends JDialog
{
    public JButton btnCancel;

    public JButton btnChange;

    public JButton btnOK;

    public JCheckBox chkDirekt;

    public JComboBox jcbColor;

    public JComboBox jcbType;

    private JLabel lblBegin;

    private JLabel lblColor;

    private JLabel lblDirect;

    private JLabel lblEnd;

    private JLabel lblName;

    private JLabel lblType;

    public JTextField txtBegin;

    public JTextField txtEnd;

    public JTextField txtName;

    public EditFeature(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        // Reads the parent's position, so parent must not be null; a parent at 50,40 puts the
        // dialog at 150,140.
        this.setLocation(parent.getX() + 100, parent.getY() + 100);
        this.initComponents();

    }

    private void initComponents()
    {
        this.lblName = new JLabel();
        this.lblBegin = new JLabel();
        this.lblEnd = new JLabel();
        this.lblType = new JLabel();
        this.chkDirekt = new JCheckBox();
        this.txtName = new JTextField();
        this.txtBegin = new JTextField();
        this.txtEnd = new JTextField();
        this.jcbType = new JComboBox();
        this.lblDirect = new JLabel();
        this.lblColor = new JLabel();
        this.jcbColor = new JComboBox();
        this.btnChange = new JButton();
        this.btnOK = new JButton();
        this.btnCancel = new JButton();
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Edit Feature");
        // Overrides the modal flag passed to the constructor, so every instance is modal and
        // setVisible(true) blocks the caller until the dialog closes.
        this.setModal(true);
        this.lblName.setText("Name");
        this.lblBegin.setText("Begin");
        this.lblEnd.setText("End");
        this.lblType.setText("Type");
        // Ticked means direct strand, which is the starting state. The box has no text of its own
        // because the separate Direct strand label names it, and the alignment settings push the
        // box toward the trailing edge of its cell.
        this.chkDirekt.setSelected(true);
        this.chkDirekt.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        this.chkDirekt.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        this.chkDirekt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                EditFeature.this.chkDirektActionPerformed(evt);
            }
        });
        // A text field fires its action when the user presses Enter in it, so this handler runs
        // then and not on each keystroke.
        this.txtEnd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                EditFeature.this.txtEndActionPerformed(evt);
            }
        });
        // A combo box fires an action whenever its selection changes, including changes made from
        // code.
        this.jcbType.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                EditFeature.this.jcbTypeActionPerformed(evt);
            }
        });
        this.lblDirect.setText("Direct strand");
        this.lblColor.setText("Color");
        // A DefaultComboBoxModel built from an array selects its first entry, so Red is chosen
        // until another is picked; jcbType gets no model here and has no items until the caller
        // fills it.
        this.jcbColor.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                               { "Red", "Yellow", "Magenta", "Orange", "Blue",
            "Cyan", "Green", "Gray"
        }));
        this.btnChange.setText("Change...");
        this.btnOK.setText("OK");
        this.btnOK.setEnabled(false);
        this.btnCancel.setText("Cancel");
        // GroupLayout needs every component placed in both a horizontal and a vertical group, or
        // layout fails when pack runs; the two groups below lay out the same components along each
        // axis.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally there is a container gap, then a labels column where Type, End and Begin
        // prefer 81 pixels and may grow while Name is fixed at 73, then a related gap and the
        // inputs column with the three text fields fixed at 274 pixels. The color and type combos
        // share a non-resizable group, so the unbounded color combo is stretched to that group's
        // width, which is at least the type combo's fixed 98 pixels, and Change follows after an
        // unrelated gap. The button row is an 84 pixel gap, OK, a 140 pixel gap and Cancel. A
        // trailing gap of at least 20 takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.lblColor)
                            .addComponent(this.lblDirect)
                            .addComponent(this.lblType, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                            .addComponent(this.lblEnd, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                            .addComponent(this.lblBegin, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                            .addComponent(this.lblName, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.chkDirekt, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(this.jcbColor, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(this.jcbType, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.btnChange))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.txtName, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(this.txtBegin, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(this.txtEnd, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(84, 84, 84)
                        .addComponent(this.btnOK)
                        .addGap(140, 140, 140)
                        .addComponent(this.btnCancel)))
                .addContainerGap(20, Short.MAX_VALUE)));
        // Vertically the rows run Name, Begin, End, Type, Direct strand and Color, each separated
        // by a related gap. Baseline alignment lines up each label's text with its field's text,
        // while the Direct strand row aligns top edges. OK and Cancel sit in two parallel
        // sequences: OK's gap is at least 12 pixels and takes any extra height, Cancel's uses the
        // unrelated spacing, and each ends with a container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lblName))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.txtBegin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lblBegin))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.txtEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lblEnd))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jcbType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lblType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.chkDirekt)
                    .addComponent(this.lblDirect))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jcbColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.btnChange)
                    .addComponent(this.lblColor))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addComponent(this.btnOK)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.btnCancel)
                        .addContainerGap()))));
        // Sizes the dialog to the preferred sizes of both groups, so it must follow
        // setHorizontalGroup and setVerticalGroup.
        this.pack();
    }

    private void chkDirektActionPerformed(ActionEvent evt)
    {
    }

    private void jcbTypeActionPerformed(ActionEvent evt)
    {
    }

    private void txtEndActionPerformed(ActionEvent evt)
    {
    }

}
