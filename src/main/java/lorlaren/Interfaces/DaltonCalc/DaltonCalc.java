/*
 * A non-modal dialog lays out a sequence text area, a Protein/DNA choice, a checkbox, a read-only
 * result field and Calculate and Cancel buttons at fixed pixel positions. The constructor places
 * the dialog relative to its parent and then builds the components. initComponents routes each
 * button's action through an anonymous listener to a private handler. The two radio handlers keep
 * exactly one of Protein and DNA selected and enable the checkbox only for Protein. Most
 * components are public fields, so other code reads the sequence and writes the result through
 * them directly.
 */
package lorlaren.Interfaces.DaltonCalc;

import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.PasteMenuItem;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class DaltonCalc extends JDialog
{
    private JButton btnExit;
    public JTextArea txtSequence;
    public JRadioButton btnDNA;
    public JRadioButton btnProtein;
    public JButton btnCalculate;
    public JTextField txtMWt;
    public JPopupMenu mnuCopy;
    public JCheckBox chkOneLatter;
    private JScrollPane jScrollPane1;
    private JLabel lblMW;
    public JMenuItem miCopy;
    public JMenuItem miPaste;
    public static double BasePairWeight = 649;

    public DaltonCalc(Frame parent)
    {
        // The false flag makes the dialog non-modal, so the parent frame stays usable while it is
        // open.
        super(parent, false);
        this.setTitle("Molecular weight calculator");
        // Reads the parent's position, so parent must not be null; the dialog opens 100 pixels
        // right of and below the parent's corner, for example at 300,250 for a parent at 200,150.
        this.setLocation(parent.getX() + 100, parent.getY() + 100);
        this.initComponents();

    }

    private void initComponents()
    {
        this.mnuCopy = new JPopupMenu();
        this.miCopy = new CopyMenuItem();
        this.miPaste = new PasteMenuItem();
        this.jScrollPane1 = new JScrollPane();
        this.txtSequence = new JTextArea();
        this.btnDNA = new JRadioButton();
        this.btnProtein = new JRadioButton();
        this.lblMW = new JLabel();
        this.btnCalculate = new JButton();
        this.btnExit = new JButton();
        this.chkOneLatter = new JCheckBox();
        this.txtMWt = new JTextField();
        this.miCopy.setText("Copy String");
        this.mnuCopy.add(this.miCopy);
        this.miPaste.setText("Paste");
        this.mnuCopy.add(this.miPaste);
        // Closing the window disposes the dialog, with the same result as the Cancel handler.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // AbsoluteLayout places each component at the x, y, width and height in its
        // AbsoluteConstraints, where -1 means the component's preferred size; since resizing is
        // off, these fixed spots never need to adapt.
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.txtSequence.setColumns(20);
        this.txtSequence.setRows(5);
        this.jScrollPane1.setViewportView(this.txtSequence);
        this.getContentPane().add(this.jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 380, 190));
        this.btnDNA.setText("DNA");
        this.btnDNA.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                DaltonCalc.this.btnDNAActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.btnDNA, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 40, 110, -1));
        // Protein starts selected and DNA does not, which matches the checkbox starting enabled
        // and ticked; the radio handlers keep this pairing.
        this.btnProtein.setSelected(true);
        this.btnProtein.setText("Protein");
        this.btnProtein.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                DaltonCalc.this.btnProteinActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.btnProtein, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 150, -1));
        this.lblMW.setText("Mw=");
        this.getContentPane().add(this.lblMW, new org.netbeans.lib.awtextra.AbsoluteConstraints(192, 50, 50, -1));
        this.btnCalculate.setText("Calculate");
        this.btnCalculate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                DaltonCalc.this.btnCalculateActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.btnCalculate, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 280, -1, -1));
        this.btnExit.setText("Cancel");
        this.btnExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                DaltonCalc.this.btnExitActionPerformed(evt);
            }
        });
        this.getContentPane().add(this.btnExit, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 280, -1, -1));
        this.chkOneLatter.setSelected(true);
        this.chkOneLatter.setText("One latter code");
        this.getContentPane().add(this.chkOneLatter, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, -1, -1));
        // A non-editable, borderless bold field shows the result like a label while still letting
        // the user select and copy its text.
        this.txtMWt.setEditable(false);
        this.txtMWt.setFont(new Font("Tahoma", Font.BOLD, 11));
        this.txtMWt.setBorder(null);
        this.getContentPane().add(this.txtMWt, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 50, 140, -1));
        // Sizes the dialog from the preferred size AbsoluteLayout computes from all the
        // constraints above, so it has to come after every add.
        this.pack();
    }

    private void btnExitActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void btnDNAActionPerformed(ActionEvent evt)
    {
        // With no ButtonGroup, each handler must clear the other button by hand to keep the choice
        // exclusive, and keep its own one on, as a click on the chosen button turns it off.
        this.btnDNA.setSelected(true);
        this.btnProtein.setSelected(false);
        // Disabling leaves the checkbox's ticked state alone, so switching back to Protein
        // restores the earlier choice.
        this.chkOneLatter.setEnabled(false);
    }

    private void btnProteinActionPerformed(ActionEvent evt)
    {
        this.btnProtein.setSelected(true);
        this.btnDNA.setSelected(false);
        this.chkOneLatter.setEnabled(true);
    }

    private void btnCalculateActionPerformed(ActionEvent evt)
    {
    }
}
