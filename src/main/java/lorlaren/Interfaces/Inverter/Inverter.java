/*
 * Lays out the inverter dialog with absolute positions: a wrapping text area in a scroll pane with
 * an Invert button below it. It also builds a popup whose Copy String and Paste items come from
 * the copy and paste menu item classes. Every field but the scroll pane is public, so a controller
 * can attach the invert action and the popup. This class itself neither inverts text nor attaches
 * the popup to anything.
 */
package lorlaren.Interfaces.Inverter;

import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.PasteMenuItem;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Sequence inverter dialog: the sequence typed or pasted into txtSequence is replaced by its
 * reverse complement on Invert.
 */
public class Inverter extends JDialog
{
    public JTextArea txtSequence;
    public JButton btnInvert;
    public JPopupMenu mnuCopy;
    public JMenuItem miCopy;
    public JMenuItem miPaste;
    private JScrollPane jScrollPane1;

    public Inverter(Frame parent, boolean modal)
    {
        // modal is passed through, so the caller decides whether the dialog blocks its parent.
        super(parent, modal);
        this.setTitle("Inverter");
        // The position comes from the parent's corner, 100 pixels to the right and down.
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
        this.btnInvert = new JButton();
        this.miCopy.setText("Copy String");
        // The popup is only built and filled here, with Copy String first and Paste second.
        this.mnuCopy.add(this.miCopy);
        this.miPaste.setText("Paste");
        this.mnuCopy.add(this.miPaste);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.getContentPane().setLayout(new AbsoluteLayout());
        // Wrapping breaks only the display, so a long sequence stays one line of text.
        this.txtSequence.setLineWrap(true);
        // Columns and rows give only a preferred size, while the scroll pane's constraint fixes
        // the shown area at 380 by 190.
        this.txtSequence.setColumns(20);
        this.txtSequence.setRows(5);
        this.jScrollPane1.setViewportView(this.txtSequence);
        this.getContentPane().add(this.jScrollPane1, new AbsoluteConstraints(10, 10, 380, 190));
        this.btnInvert.setText("Invert");
        // A width and height of -1 keep the button's preferred size, placed at x 160 below the
        // pane, which ends at y 200.
        this.getContentPane().add(this.btnInvert, new AbsoluteConstraints(160, 210, -1, -1));
        this.pack();
    }
}
