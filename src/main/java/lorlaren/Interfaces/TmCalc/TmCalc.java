/*
 * Builds the Tm calculator window and does no calculation of its own; the class adds no listeners.
 * The primer fields, the three result labels, the Calculate button and a Copy/Paste popup menu are
 * public fields. Other code reads the primers from them, writes the results into the labels and
 * attaches the actions. The captions stay private because nothing outside needs to change them.
 */
package lorlaren.Interfaces.TmCalc;

import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.PasteMenuItem;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modeless Tm calculator dialog: two primer fields, and the Tm of each primer and of the pair in
 * the result labels beside their captions.
 */
public class TmCalc extends JDialog
{
    public JTextField txtPrimer1;
    public JTextField txtPrimer2;
    public JLabel lblTmPrimer1;
    public JLabel lblTmPrimer2;
    public JLabel lblTmTwoPrimers;
    public JButton btnCalculate;
    /**
     * Built with its two items, but this class adds the menu to no component.
     */
    public JPopupMenu mnuCopy;
    public JMenuItem miCopy;
    public JMenuItem miPaste;
    private JLabel lblPrimer1;
    private JLabel lblPrimer2;
    private JLabel lblTm1;
    private JLabel lblTm2;
    private JLabel lblTwoPrimers;

    public TmCalc(Frame parent)
    {
        // Modeless; the owner must be the main frame, since error messages cast it to JFrame.
        super(parent, false);
        this.setTitle("Tm calculator");
        // The location is set before pack. Pack changes only the size, so the top-left corner
        // stays 100 px right of and below the parent's.
        this.setLocation(parent.getX() + 100, parent.getY() + 100);
        this.initComponents();
    }

    private void initComponents()
    {
        this.mnuCopy = new JPopupMenu();
        // Declared as JMenuItem, so code using the public fields sees only the JMenuItem interface
        // of these items.
        this.miCopy = new CopyMenuItem();
        this.miPaste = new PasteMenuItem();
        this.lblPrimer1 = new JLabel();
        this.txtPrimer1 = new JTextField();
        this.lblTm1 = new JLabel();
        this.lblTmPrimer1 = new JLabel();
        this.lblPrimer2 = new JLabel();
        this.txtPrimer2 = new JTextField();
        this.lblTm2 = new JLabel();
        this.lblTmPrimer2 = new JLabel();
        this.lblTwoPrimers = new JLabel();
        this.lblTmTwoPrimers = new JLabel();
        this.btnCalculate = new JButton();
        this.miCopy.setText("Copy String");
        this.mnuCopy.add(this.miCopy);
        this.miPaste.setText("Paste");
        this.mnuCopy.add(this.miPaste);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Components sit at fixed pixel positions, so resizing would only add empty space.
        this.setResizable(false);
        // Each AbsoluteConstraints gives x, y, width and height, and -1 means the component's
        // preferred size.
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.lblPrimer1.setText("Primer 1");
        // Each caption sits 3 px below its field's top, and the rows are 30 px apart: fields at y
        // 12 and 42, captions at 15 and 45.
        this.getContentPane().add(this.lblPrimer1, new AbsoluteConstraints(10, 15, 60, -1));
        this.getContentPane().add(this.txtPrimer1, new AbsoluteConstraints(70, 12, 240, -1));
        this.lblTm1.setText("Tm=");
        this.getContentPane().add(this.lblTm1, new AbsoluteConstraints(320, 15, 30, -1));
        // Result labels are a fixed 60 px wide, from x 350 to 410. Longer text is cut off rather
        // than widening the window.
        this.getContentPane().add(this.lblTmPrimer1, new AbsoluteConstraints(350, 15, 60, -1));
        this.lblPrimer2.setText("Primer 2");
        this.getContentPane().add(this.lblPrimer2, new AbsoluteConstraints(10, 45, 60, -1));
        this.getContentPane().add(this.txtPrimer2, new AbsoluteConstraints(70, 42, 240, -1));
        this.lblTm2.setText("Tm=");
        this.getContentPane().add(this.lblTm2, new AbsoluteConstraints(320, 45, 30, -1));
        this.getContentPane().add(this.lblTmPrimer2, new AbsoluteConstraints(350, 45, 60, -1));
        this.lblTwoPrimers.setText("Tm of the primer pair=");
        this.getContentPane().add(this.lblTwoPrimers, new AbsoluteConstraints(10, 80, 180, -1));
        // The pair's result starts at x 190, right where the 180 px caption placed at x 10 ends.
        this.getContentPane().add(this.lblTmTwoPrimers, new AbsoluteConstraints(190, 80, 60, -1));
        this.btnCalculate.setText("Calculate");
        // At x 310 with width 100 the button ends at x 410, in line with the right edge of the
        // result labels above.
        this.getContentPane().add(this.btnCalculate, new AbsoluteConstraints(310, 110, 100, -1));
        // Pack sizes the window from the layout's preferred size, which covers the placed
        // components.
        this.pack();
    }
}
