package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's "close" button
 * click or the menu selection. Upon receipt of such event, it calls confirmation
 * procedure, and then, in case it is confirmed, removes the currently-loaded
 * sequence and features annotations from the memory.
 *
 */

class CloseListener implements ActionListener {

    private MainWindowCode mwcCloseHolder;          //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initializes the reference to
     * the main frame.
     *
     * @param mwc
     * This is a reference to the main frame.
     *
     */

    CloseListener(MainWindowCode mwc) {
        mwcCloseHolder = mwc;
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
        // If the user declines, the file name, the data and the view are all left untouched.
        if (!mwcCloseHolder.ConfirmClose()) return;                 //If we did not confirm closing.
        mwcCloseHolder.setOpenedFile(null);                         //Clears the file name reference.
        mwcCloseHolder.setGML(null);                                //Clears the sequence data object.
        mwcCloseHolder.jepCode.setText("");                         //Erases the lines on the code's area.

        // The embedded components are hidden, not removed, so getComponentCount stays the same for
        // the whole loop.
        for (int i = 0; i < mwcCloseHolder.jepCode.getComponentCount(); i++) {      //Goes through code area's components.
            mwcCloseHolder.jepCode.getComponent(i).setVisible(false);               //Hides the component.
            mwcCloseHolder.jepCode.getComponents()[i] = null;                       //Clears the entry in the returned component array.
        }

        // This runs last, after the data and the text are cleared, so the controls are switched
        // for an empty view.
        mwcCloseHolder.ManageObjects(MainWindowCode.METHOD_CLOSED);                            //Disables all the content-based controls.
    }
}
