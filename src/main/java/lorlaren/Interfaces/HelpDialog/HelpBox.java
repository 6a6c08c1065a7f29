/*
 * A modeless dialog that reads a whole file into a non-editable editor pane when it is
 * constructed. If reading fails, it shows a one-line message instead. Its Close button disposes
 * it.
 */
package lorlaren.Interfaces.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Shows a file from the program folder, read-only, in the given content type.
 */
public class HelpBox extends JDialog
{
    public JEditorPane jepText;
    private JScrollPane jspText;
    private JButton btnClose;

    public HelpBox(Frame owner, String contentType, String path)
    {
        super(owner, false);
        this.initComponents();
        // The content type is set before the text, so the pane reads the text with the matching
        // kit; with text/html, for example, the tags are rendered.
        this.jepText.setContentType(contentType);
        try
        {
            // The bytes are decoded with the platform's default charset, and a relative path is
            // resolved against the working directory.
            this.jepText.setText(new String(Files.readAllBytes(new File(path).toPath())));
        }
        catch (IOException e)
        {
            this.jepText.setText("Unable to read " + path);
        }
        // setText can leave the caret at the end, so moving it to 0 shows the top of the text.
        this.jepText.setCaretPosition(0);
        this.setLocationRelativeTo(owner);
    }

    private void initComponents()
    {
        this.jepText = new JEditorPane();
        this.jspText = new JScrollPane(this.jepText);
        this.btnClose = new JButton("Close");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.jepText.setEditable(false);
        this.getContentPane().add(this.jspText, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout());
        pnlButtons.add(this.btnClose);
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        this.btnClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                HelpBox.this.dispose();
            }
        });
        // A fixed 600 by 500 size is used instead of pack, and the scroll pane takes any longer
        // text.
        this.setSize(600, 500);
    }
}
