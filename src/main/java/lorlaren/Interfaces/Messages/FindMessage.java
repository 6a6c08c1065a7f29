/*
 * Prompts for a search string and reports whether the user confirmed it. The caller may preset the
 * text with setDefault, then calls setVisible(true), which blocks until Find, Cancel or the close
 * box hides the dialog. The caller then reads isApproved and getResult. The dialog is hidden
 * rather than disposed, so the typed text is still there the next time it opens.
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
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Modal input box with Find and Cancel. It can be shown again after an error; each showing starts
 * unapproved, so only a press of Find approves it.
 */
public class FindMessage extends JDialog
{
    public JLabel lblFind;
    public JTextField txtFind;
    public JButton btnFind;
    public JButton btnCancel;
    /**
     * Written only by the Find listener and the setVisible override, and read by isApproved.
     */
    private boolean blnApproved = false;

    public FindMessage(Frame owner)
    {
        super(owner, true);
        this.setTitle("Find");
        this.initComponents();
        this.setLocationRelativeTo(owner);
    }

    private void initComponents()
    {
        this.lblFind = new JLabel("Enter the sequence to find:");
        this.txtFind = new JTextField(25);
        this.btnFind = new JButton("Find");
        this.btnCancel = new JButton("Cancel");
        // The close box only hides the dialog and leaves blnApproved false, so it counts as
        // Cancel.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.setResizable(false);
        JPanel pnlInput = new JPanel(new BorderLayout(0, 5));
        pnlInput.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        pnlInput.add(this.lblFind, BorderLayout.NORTH);
        pnlInput.add(this.txtFind, BorderLayout.CENTER);
        this.getContentPane().add(pnlInput, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout());
        pnlButtons.add(this.btnFind);
        pnlButtons.add(this.btnCancel);
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        this.btnFind.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The flag is set before hiding, so it is already true when the caller's blocked
                // setVisible(true) returns.
                FindMessage.this.blnApproved = true;
                FindMessage.this.setVisible(false);
            }
        });
        this.btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                FindMessage.this.setVisible(false);
            }
        });
        // Enter in the text field presses Find.
        this.getRootPane().setDefaultButton(this.btnFind);
        this.pack();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // The flag is cleared only when showing. If hiding cleared it too, the true set by Find
        // would be lost before the caller could read it.
        if (visible)
        {
            this.blnApproved = false;
        }
        super.setVisible(visible);
    }

    public void setDefault(String text)
    {
        this.txtFind.setText(text);
    }

    public boolean isApproved()
    {
        return this.blnApproved;
    }

    public String getResult()
    {
        // Returns the field's text whatever the outcome, so isApproved decides whether it should
        // be used.
        return this.txtFind.getText();
    }
}
