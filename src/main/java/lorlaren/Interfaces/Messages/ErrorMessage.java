/*
 * Shows one message above a single OK button and blocks the whole application until it goes away.
 * The constructor sets the title, builds and packs the content, then centres the dialog on the
 * owner.
 */
package lorlaren.Interfaces.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal message with an OK button. The text is HTML, as the callers build it.
 */
public class ErrorMessage extends JDialog
{
    public JLabel lblMessage;
    public JButton btnOK;

    public ErrorMessage(Window owner, String html)
    {
        // APPLICATION_MODAL blocks input to every window of the application, not just the owner.
        // Taking a Window lets another dialog be the owner.
        super(owner, ModalityType.APPLICATION_MODAL);
        this.setTitle("Gene Studio");
        this.initComponents(html);
        // This runs after pack in initComponents, so the dialog is centred at its real size.
        this.setLocationRelativeTo(owner);
    }

    private void initComponents(String html)
    {
        // A JLabel renders its text as HTML when the text starts with an html tag.
        this.lblMessage = new JLabel(html);
        this.btnOK = new JButton("OK");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.lblMessage.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        this.getContentPane().add(this.lblMessage, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout());
        pnlButtons.add(this.btnOK);
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        this.btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ErrorMessage.this.dispose();
            }
        });
        // Enter presses OK, so the keyboard alone closes the dialog.
        this.getRootPane().setDefaultButton(this.btnOK);
        this.pack();
    }
}
