package lorlaren.Controllers.Restriction.Restriction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Simple template class for validators
 * 
 *
 */
public abstract class Validator implements KeyListener {

	/**
	 * Last event handled, kept so Validate can consume it.
	 */
	protected KeyEvent kePress; //<<Event to be consumed or not
	
	/**
	 * Checks if key press was correct 
	 * @param e Key event
	 */
	@Override
	public void keyTyped(KeyEvent e) {

		JTextField txtValidate = (JTextField) e.getSource();
		// Ctrl combinations are handled in keyPressed.
		if (KeyEvent.getKeyModifiersText(e.getModifiers()).equals("Ctrl"))
			return;

		kePress = e;

		StringBuffer sbName = new StringBuffer(txtValidate.getText());
		// Backspace (8) and Delete (127) are handled in keyPressed; here a typed character
		// replaces any selection, going in where the selection began, else at the caret: "ACGT",
		// caret 2, typing G gives "ACGGT".
		if ((byte) e.getKeyChar() != 8 && (byte) e.getKeyChar() != 127) {

			if (txtValidate.getSelectedText() != null)
				sbName.delete(txtValidate.getSelectionStart(), txtValidate.getSelectionEnd());

			sbName.insert(txtValidate.getSelectionStart(), e.getKeyChar());
		}
		Validate(sbName);
	}
	public void keyPressed(KeyEvent e) {
		/* We usually think that user will use DEL and BKSP keys or Ctrl+V, 
		 * so all another key presses we'll just cut
		 */
		if (KeyEvent.getKeyModifiersText(e.getModifiers()).equals("Ctrl")) {

			kePress = e;
			JTextField txtValidate = (JTextField) e.getSource();

			StringBuffer sbName = new StringBuffer(txtValidate.getText());

			// 24 and 22 are the control characters for Ctrl+X and Ctrl+V (the letter code minus
			// 64).
			if ((byte) e.getKeyChar() == 24 && txtValidate.getSelectedText() != null)

				sbName.delete(txtValidate.getSelectionStart(), txtValidate.getSelectionEnd());

			if ((byte) e.getKeyChar() == 22) {
				
				if (txtValidate.getSelectedText() != null)
					sbName.delete(txtValidate.getSelectionStart(), txtValidate.getSelectionEnd());
				
				Toolkit tools = Toolkit.getDefaultToolkit();
				Clipboard clip = tools.getSystemClipboard();
				// If reading the clipboard fails, the paste is dropped and the text is checked
				// without it.
				try {
					
					sbName.insert(txtValidate.getSelectionStart(), clip.getData(DataFlavor.stringFlavor));
					
				} catch (Exception ex) {
					
				}
			}
			// Called for every Ctrl combination; validators return early when the text is
			// unchanged.
			Validate(sbName);
			return;
		} else if ((byte) e.getKeyChar() != 8 && (byte) e.getKeyChar() != 127) {
			// Other keys are consumed unless the key code is 35 to 41, a range that includes Home,
			// End and the arrows.
			if (e.getKeyCode() < 35 || e.getKeyCode() > 41) {
				e.consume();
			}
		} else {
			kePress = e;
			JTextField txtValidate = (JTextField) e.getSource();
			StringBuffer sbName = new StringBuffer(txtValidate.getText());
			if (txtValidate.getSelectedText() != null)
				sbName.delete(txtValidate.getSelectionStart(), txtValidate.getSelectionEnd());
			else if ((byte) e.getKeyChar() == 8) {
				// Backspace at caret 0 or Delete at the end changes nothing. For "ACGT" at caret
				// 2, Backspace gives "AGT" and Delete gives "ACT".
				if (txtValidate.getCaretPosition() != 0)
					sbName.deleteCharAt(txtValidate.getCaretPosition() - 1);
			} else if (txtValidate.getCaretPosition()!= txtValidate.getText().length())
				sbName.deleteCharAt(txtValidate.getCaretPosition());
			Validate(sbName);
		}

	}
	public void keyReleased(KeyEvent e) {

	}
	/**
	 * Derived classes of Validator should implement this method
	 * @param sbValidate Field content that should be validated
	 */
	protected abstract void Validate(StringBuffer sbValidate);

}
