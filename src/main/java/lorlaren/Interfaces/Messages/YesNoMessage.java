/*
 * Asks a modal question and keeps the answer as an int. Each button gets its own AnswerListener
 * that carries a fixed answer. A press stores that answer in the shared intResult and disposes the
 * dialog, which lets the caller's blocked setVisible(true) return. The caller then reads
 * getResult.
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
 * Modal question. getResult gives 1 for Yes and 0 for No; with Cancel shown, Cancel or the close
 * box gives -1, and without it the close box counts as No.
 */
public class YesNoMessage extends JDialog
{
    public JLabel lblMessage;
    public JButton btnYes;
    public JButton btnNo;
    public JButton btnCancel;
    /**
     * Written by the constructor and by whichever AnswerListener fires last.
     */
    private int intResult;

    public YesNoMessage(Frame owner, String html)
    {
        // The two-argument form never shows Cancel.
        this(owner, html, false);
    }

    public YesNoMessage(Frame owner, String html, boolean cancel)
    {
        super(owner, true);
        this.setTitle("Gene Studio");
        // Preset to the close-box answer, because closing the window runs no AnswerListener and
        // leaves this value unchanged.
        this.intResult = cancel ? -1 : 0;
        this.initComponents(html, cancel);
        this.setLocationRelativeTo(owner);
    }

    private void initComponents(String html, boolean cancel)
    {
        this.lblMessage = new JLabel(html);
        this.btnYes = new JButton("Yes");
        this.btnNo = new JButton("No");
        // Cancel is always created and wired, but it is only added to the panel when cancel is
        // true. Without Cancel it cannot be pressed, and its -1 listener never runs.
        this.btnCancel = new JButton("Cancel");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.lblMessage.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        this.getContentPane().add(this.lblMessage, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout());
        pnlButtons.add(this.btnYes);
        pnlButtons.add(this.btnNo);
        if (cancel)
        {
            pnlButtons.add(this.btnCancel);
        }
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        this.btnYes.addActionListener(new AnswerListener(1));
        this.btnNo.addActionListener(new AnswerListener(0));
        this.btnCancel.addActionListener(new AnswerListener(-1));
        // Packing after the buttons are added makes the width fit either two or three buttons.
        this.pack();
    }

    public int getResult()
    {
        return this.intResult;
    }

    private class AnswerListener implements ActionListener
    {
        /**
         * Fixed at construction: 1 for Yes, 0 for No, -1 for Cancel.
         */
        private int intAnswer;

        AnswerListener(int answer)
        {
            this.intAnswer = answer;
        }

        public void actionPerformed(ActionEvent evt)
        {
            YesNoMessage.this.intResult = this.intAnswer;
            YesNoMessage.this.dispose();
        }
    }
}
