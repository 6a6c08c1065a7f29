/*
 * Saves the current document; the save-as choice passed to Save comes from whether a file is open
 * and from the clicked item's label.
 */
package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class SaveListener implements ActionListener//is Controller of button save
{

  private MainWindowCode mwcHolder;

  SaveListener(MainWindowCode mwc)
  {
    mwcHolder = mwc;
  }

public void actionPerformed(ActionEvent e)
{

  // True when no file has been opened, or when the source's text is exactly "Save As...". The
  // source must therefore be an AbstractButton.
  mwcHolder.Save(mwcHolder.getOpenedFile() == null ||
                 ((AbstractButton)e.getSource()).getText().equals("Save As..."));
}

}
