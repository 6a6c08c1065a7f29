package lorlaren.Controllers.Main;

import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;

/**
 * The only way keys change the sequence: typed DNA letters are inserted at the caret, Backspace
 * and Delete remove bases, and every other key that would change the text directly is consumed.
 * Caret keys are left to the pane, and the Edit menu's shortcuts are passed to their items.
 */
public class TextListener implements KeyListener {

    // Pane actions that would change the text behind the GML's back
    private static final List<String> EDIT_ACTIONS = Arrays.asList(DefaultEditorKit.pasteAction,
            DefaultEditorKit.cutAction, DefaultEditorKit.insertBreakAction, DefaultEditorKit.insertTabAction,
            DefaultEditorKit.deletePrevWordAction, DefaultEditorKit.deleteNextWordAction);

    MainWindowCode mwcMain;
    MenuDropdownListener mdlEditRules;

    public TextListener(MainWindowCode main) {
        mwcMain = main;
        mdlEditRules = new MenuDropdownListener(main);
    }

    public void keyTyped(KeyEvent e) {
        e.consume();
        if (mwcMain.getGml() == null || e.isControlDown() || e.isAltDown() || e.isMetaDown()) {
            return;
        }
        String strBase = StaticTools.StringToDNA(String.valueOf(e.getKeyChar()));
        if (strBase.isEmpty()) {
            return;
        }
        if (mwcMain.jepCode.getSelectedText() != null) {
            TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode.getSelectionEnd());
        }
        TextProcessor.insertSequence(mwcMain, mwcMain.jepCode, strBase);
    }

    public void keyPressed(KeyEvent e) {
        KeyStroke ksKey = KeyStroke.getKeyStrokeForEvent(e);
        // The pane's own bindings run before menu accelerators, so Edit shortcuts go to their items,
        // each only where the Edit menu, opened now, would have it on
        for (Component cmpItem : mwcMain.mnuEdit.getMenuComponents()) {
            if (cmpItem instanceof JMenuItem && ksKey.equals(((JMenuItem) cmpItem).getAccelerator())) {
                e.consume();
                MenuEvent meEdit = new MenuEvent(mwcMain.mnuEdit);
                mdlEditRules.menuSelected(meEdit);
                mdlEditRules.menuDeselected(meEdit);
                if (mwcMain.getGml() != null && cmpItem.isEnabled()) {
                    for (ActionListener alItem : ((JMenuItem) cmpItem).getActionListeners()) {
                        alItem.actionPerformed(new ActionEvent(cmpItem, ActionEvent.ACTION_PERFORMED, null));
                    }
                }
                return;
            }
        }
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
            e.consume();
            if (mwcMain.getGml() != null) {
                DeleteBase(e.getKeyCode() == KeyEvent.VK_BACK_SPACE);
            }
            return;
        }
        if (EDIT_ACTIONS.contains(mwcMain.jepCode.getInputMap().get(ksKey))) {
            e.consume();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Removes the selection, or the base before (backspace) or after the caret. The document
     * starts with a line feed and shows group spaces, which the offsets step over.
     */
    private void DeleteBase(boolean backspace) {
        if (mwcMain.jepCode.getSelectedText() != null) {
            TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode.getSelectionEnd());
            return;
        }
        int intCaret = mwcMain.jepCode.getCaretPosition();
        try {
            String strText = mwcMain.jepCode.getDocument().getText(0, mwcMain.jepCode.getDocument().getLength());
            if (backspace) {
                int intStart = intCaret - 1;
                if (intStart > 0 && strText.charAt(intStart) == ' ') {
                    intStart--;
                }
                if (intStart > 0) {
                    TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, intStart, intCaret);
                }
            } else {
                int intEnd = intCaret + 1;
                if (intCaret < strText.length() && strText.charAt(intCaret) == ' ') {
                    intEnd++;
                }
                if (intEnd <= strText.length()) {
                    TextProcessor.deleteSequence(mwcMain, mwcMain.jepCode, intCaret, intEnd);
                }
            }
        } catch (BadLocationException ex) {
        }
    }
}
