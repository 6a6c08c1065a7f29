package lorlaren.Controllers.Main;

import lorlaren.Interfaces.Messages.AboutBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu acknowledgments
 * selections. Upon receipt of such event, it generates a dialog window with the
 * list of people who orchestrated the development and those who contributed
 * useful suggestions in regards to the program.
 *
 */

public class AboutListener implements ActionListener {

    /**
     * Owner frame handed to the about box; it is stored as given and never changed afterwards.
     */
    Frame parent;

    /**
     *
     * It is a standard constructor. All it does is initializes field used for
     * centralizing of the dialog.
     *
     * @param parent
     * Prior affiliate frame.
     *
     */

    public AboutListener(Frame parent) {
        this.parent = parent;
    }

    /**
     *
     * This method is invoked when the event of certain type occurs. It discriminates
     * between different events and acts based on the type of the event that
     * activated it. However, it is not a universal solution and in different
     * classes is implemented differently.
     *
     * @param e
     * This is an incapsulation of the event object.
     *
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        StringBuilder sbMessage = new StringBuilder();      //The string containing the dialog's title and acknowledgements.

        // The text is HTML markup, so every tag opened here must be closed before the string is
        // handed to the dialog.
        sbMessage.append("<html>");
        sbMessage.append("<body>");
        sbMessage.append("<h2 align=center>Gene Studio v. 0.7</h2>");
        // The non-breaking spaces keep each part of the name on one line when the dialog wraps the
        // text.
        sbMessage.append("<u><font color=blue>Copyleft by</font></u> Jane&nbsp;Q.&nbsp;Doe<br><br>");
        sbMessage.append("<u><font color=blue>Acknowledgements:</font></u><br>");
        sbMessage.append("Dr. Alan B. Smith<br><br>");
        sbMessage.append("Dr. Maria C. Jones<br><br>");
        sbMessage.append("Dr. Peter D. Brown<br><br>");
        sbMessage.append("Dr. Helen E. White<br><br>");
        sbMessage.append("</body>");
        sbMessage.append("</html>");

        // A new dialog is built on every selection, so it always shows the text assembled above.
        AboutBox abAcknowledgenent = new AboutBox(parent,sbMessage.toString());         //This is the actual window.

        abAcknowledgenent.setVisible(true);
        abAcknowledgenent = null;
        sbMessage = null;
    }
}
