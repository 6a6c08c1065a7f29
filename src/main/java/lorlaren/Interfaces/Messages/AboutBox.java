/*
 * A modal About dialog that shows given HTML in a label above an OK button. Both OK and the close
 * box dispose it. Because it is modal, setVisible(true) blocks the caller until the box closes.
 */
package lorlaren.Interfaces.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal box showing the HTML text that AboutListener builds.
 */
public class AboutBox extends JDialog
{
    public JLabel lblAbout;
    public JButton btnOK;

    public AboutBox(Frame owner, String html)
    {
        super(owner, true);
        this.setTitle("About");
        this.lblAbout = new JLabel(html);
        this.btnOK = new JButton("OK");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // The empty border keeps the text 10 pixels from the top, 20 from each side and 5 from the
        // button row.
        this.lblAbout.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));
        this.getContentPane().add(this.lblAbout, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout());
        pnlButtons.add(this.btnOK);
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        this.btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                AboutBox.this.dispose();
            }
        });
        // pack sizes the box to the rendered HTML first, so setLocationRelativeTo can center the
        // final size on the owner.
        this.pack();
        this.setLocationRelativeTo(owner);
    }
}
