package lorlaren.Controllers.Main;

import lorlaren.GML.Feature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;

/**
 *
 * This is a listener class for responding to the main frame's menu circularization
 * / linearization selection or the main frame's circularization / linearization
 * button click. Upon receipt of such event, it switches the linearity state of
 * the sequence and triggers the reload of the sequence.
 *
 */

public class CircularLinearListener implements ActionListener {

    MainWindowCode mwcMain;         //This is a reference to the main frame.

    /**
     *
     * It is a standard constructor. All it does is initializes the main frame
     * reference.
     *
     * @param main
     * Main frame's code set reference.
     *
     */

    public CircularLinearListener(MainWindowCode main) {
        this.mwcMain = main;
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
        // Buttons and menu items both fire this listener. Only a source whose class is exactly
        // JButton counts as a button; every other source is matched against the linear menu item.
        if (e.getSource().getClass().equals(JButton.class)) {
            // Any button other than btnLinear, and any menu source other than rbmLinear, makes the
            // sequence circular.
            if (e.getSource().equals(mwcMain.btnLinear))
                MakeLinear();
            else MakeCircular();
        }
        else if (e.getSource().equals(mwcMain.rbmLinear))
            MakeLinear();
        else MakeCircular();
    }

    /**
     *
     * It is a lltle utility that changes the linearity state of the loaded sequence.
     * Also it removes the features that wrap around the sequence end.
     *
     */

    private void MakeLinear() {
        // The early return keeps repeated clicks from deleting features or reloading a sequence
        // that is already linear.
        if (mwcMain.getGml().isLinear()) return;                        //If the sequence already is linear.
        mwcMain.rbmCircular.setSelected(false);                         //Turns  the menu circularization button off.
        mwcMain.btnCircular.setEnabled(true);                           //Turns  the button circularization button on.
        mwcMain.btnLinear.setEnabled(false);                            //Turns  the button linearization button off.
        Vector<Feature> vctFeatures     = mwcMain.getGml().getFeatures(false);      //This is a temp store for the features.
        Iterator<Feature> i             = vctFeatures.iterator();       //Initialization of the iterator.
        Feature ftTemp;                                                 //This is the next feature to be checked.
        while (i.hasNext()) {                                           //While we have a feature to check...
            ftTemp = i.next();                                          //Picks up the next feature in line.
            // A feature whose begin is greater than its end wraps past the sequence end, for
            // example begin 4900 and end 120. Such a feature cannot exist on a linear sequence, so
            // it is deleted.
            if (ftTemp.getBegin() > ftTemp.getEnd())
                mwcMain.getGml().deleteFeature(ftTemp);
            ftTemp = null;                                              //Nullifies the link.
        }
        // The flag changes only after the wrapping features are gone, and before the reload, so
        // LoadGML draws the linear state.
        mwcMain.getGml().setLinear(true);                   //Sets the linear flag to "true".
        mwcMain.LoadGML();                                  //Reloads the sequence.
    }

    /**
     *
     * It is a little utility that changes the circularity state of the loaded
     * sequence.
     *
     */

    private void MakeCircular() {
        // Nothing is deleted in this direction, because a feature valid on a linear sequence stays
        // valid on a circle.
        if (!mwcMain.getGml().isLinear()) return;                        //If the sequence already is circular.
        mwcMain.rbmLinear.setSelected(false);                           //Turns  the menu linearization button off.
        mwcMain.btnCircular.setEnabled(false);                          //Turns  the button circularization button off.
        mwcMain.btnLinear.setEnabled(true);                             //Turns  the button linearization button on.
        mwcMain.getGml().setLinear(false);                  //Sets the linear flag to "false".
        mwcMain.LoadGML();                                  //Reloads the sequence.
    }
}
