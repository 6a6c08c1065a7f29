package lorlaren.Controllers.Restriction.Restriction;

import lorlaren.Utilities.Nucleotide.Restrictase;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooses restrictase
 * 
 *
 */
public class RestrictaseListListener implements ListSelectionListener {
	
	private RestrictionCreatorCode rccHost; //<<Restrictase creator
	
	private JTextField txtName; //<<Name field
	private JTextField txtSequence; //<<Sequence field
	private JTextField txtDirect; //<<Direct cut position
	private JTextField txtReverse; //<<Reverse cut position
	
	private JButton btnSave; //<<Save button
	private JButton btnAdd; //<<Add button
	private JButton btnRemove; //<<Remove button

	/**
	 * Creates new instance of listener
	 * @param host Restrictase creator
	 * @param name Name field
	 * @param sequence Sequence field
	 * @param directcut Direct cut position
	 * @param reversecut Reverse cut position
	 * @param add Add button
	 * @param remove Remove button
	 * @param save Save button
	 */
	public RestrictaseListListener(RestrictionCreatorCode host, JTextField name, JTextField sequence, JTextField directcut, 
			JTextField reversecut, JButton add, JButton remove, JButton save){
		
		rccHost = host;
		
		txtName = name;
		txtSequence = sequence;
		txtDirect = directcut;
		txtReverse = reversecut;
		
		btnAdd = add;
		btnSave = save;
		btnRemove =remove;
		
	}
	
	/**
	 * Shows info about selected restrictase
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		
		// Assumes the event comes from a JList.
		JList lstRestrictase = (JList) e.getSource();
		
		// An index of -1 means the selection was cleared, as ClearFields does via clearSelection.
		if(lstRestrictase.getSelectedIndex()==-1){
		
			txtName.setText("");
			txtSequence.setText("");
			txtDirect.setText("");
			txtReverse.setText("");
			
			// Save and Remove are usable only while an entry is selected.
			btnSave.setEnabled(false);
			btnRemove.setEnabled(false);
		}
		else {
			
			// List entries are names taken from vctRestrictases, so the lookup finds a match; a
			// null here would throw on the next line.
			Restrictase resSelected = rccHost.getRestrictaseByName((String) lstRestrictase.getSelectedValue());
			
			txtName.setText(resSelected.getName());
			txtSequence.setText(resSelected.getSequence());
			txtDirect.setText(Integer.toString(resSelected.getDirectCutPosition()));
			txtReverse.setText(Integer.toString(resSelected.getReverseCutPosition()));
					
			btnSave.setEnabled(true);
			btnRemove.setEnabled(true);
		}		

	// Add is disabled in both cases; FillValidator enables it again after the next edit that
	// leaves every field filled.
	btnAdd.setEnabled(false);
	}

}
