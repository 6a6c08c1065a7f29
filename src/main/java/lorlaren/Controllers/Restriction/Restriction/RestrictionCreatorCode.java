/*
 * Edits the user's restrictase set: the constructor reads the user file and the default set, lists
 * the user entries by name and attaches validators and listeners to the fields and buttons. Both
 * Add and Save call add, which either creates an entry or overwrites one with the same name, while
 * deleteRestrictase removes one by name. vctRestrictases and the list model are kept in step by
 * name, and SubmitRstrictases writes the vector out and sets intResult to 1 on success.
 */
package lorlaren.Controllers.Restriction.Restriction;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Interfaces.Messages.YesNoMessage;
import lorlaren.Interfaces.Restriction.RestrictionCreator;
import lorlaren.Main;
import lorlaren.Utilities.FileUtilities.RestrictaseReader;
import lorlaren.Utilities.FileUtilities.RestrictaseWriter;
import lorlaren.Utilities.Nucleotide.Restrictase;
import lorlaren.Utilities.Nucleotide.RestrictionMapper;

import java.awt.Frame;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Object manager for Restrictase Creator
 * 
 *
 */
public class RestrictionCreatorCode extends RestrictionCreator {
	
	private MainWindowCode mwcHost; //<<Main application host
	
	/**
	 * Working set edited by the dialog; the list model holds the same names, added in vector
	 * order.
	 */
	protected Vector<Restrictase> vctRestrictases; //Cleared vector of possible restrictases
	/**
	 * Used only to decide whether a deletion needs confirmation, by Restrictase equality.
	 */
	protected Vector<Restrictase> vctDefault; //Cleared vector of default restrictases
	
	private DefaultListModel lmRestrictionList; //<<List of kept restrictases

	/**
	 * Creates new instance of restrictase creator
	 * @param host Host of restrictase creator
	 */
	public RestrictionCreatorCode(MainWindowCode host) {
		
		super(host);
		File fleRML = RestrictionMapper.RestoreUserRestrictases();
		RestrictaseReader rsUser = new RestrictaseReader(fleRML);
		vctRestrictases = rsUser.read();
		fleRML = new File(Main.getPath() + "DefaultSet.xml");
		rsUser = new RestrictaseReader(fleRML);
		vctDefault = rsUser.read();
		rsUser = null;
		fleRML = null;
		mwcHost = host;
		txtSequence.addKeyListener(new DNAValidator(txtSequence));
		txtDirectCut.addKeyListener(new NumberValidator(txtSequence, txtDirectCut, host));
		txtReverseCut.addKeyListener(new NumberValidator(txtSequence, txtReverseCut, host));
		// Each field gets its own FillValidator so that field is judged by its pending text while
		// the others are judged by what they hold.
		txtName.addKeyListener(new FillValidator(this, txtName));
		txtSequence.addKeyListener(new FillValidator(this, txtSequence));
		txtDirectCut.addKeyListener(new FillValidator(this, txtDirectCut));
		txtReverseCut.addKeyListener(new FillValidator(this, txtReverseCut));
		btnAdd.addActionListener(new RestrictaseAddonListener(this));
		
		lstRestrictases.addListSelectionListener(new RestrictaseListListener(this, txtName, txtSequence, txtDirectCut, 
				txtReverseCut, btnAdd, btnRemove, btnSave));
		lmRestrictionList = new DefaultListModel<String>();
		lstRestrictases.setModel(lmRestrictionList);
		
		Iterator<Restrictase> i = vctRestrictases.iterator();
		
		while(i.hasNext()) {
			
			lmRestrictionList.addElement(i.next().getName());
			
		}
		
		btnRemove.addActionListener(new RemoveListener(this, txtName));
		btnOK.addActionListener(new WriteListener(this));
		btnSave.addActionListener(new SaveListener(this));
		
	}
	
	/**
	 * Adds new restrictase to set
	 */
	public void add(){
		
		Restrictase resCurrent=null;
		boolean blnPresent = false;
		
		// The scan ends at the first entry with the same name, so only entries before it are
		// checked for an equal sequence.
		for (Iterator<Restrictase> i = vctRestrictases.iterator(); i.hasNext();) {
			
			Restrictase resTemp = i.next();
			// Names are compared trimmed, sequences exactly as typed.
			if(!resTemp.getName().equals(txtName.getText().trim())){
				if(resTemp.getSequence().equals(txtSequence.getText())) {
					
					ErrorMessage erm = new ErrorMessage(this, "<html>This restrictase already contains its isoshisomer named " + 
							resTemp.getName() + "!</html>");
					erm.setVisible(true);
					erm = null;
					return;
				}					
				continue;
			}	
			else {
				
				resCurrent = resTemp;
				
				YesNoMessage ynm = new YesNoMessage((Frame)this.getParent(), "<html>The restrictase " + txtName.getText() + 
						" is already present in user set. Would you like to replace it?</html>");
				ynm.setVisible(true);
				
				// Any answer other than 1 cancels the replacement.
				if(ynm.getResult() != 1)
				{
					ynm = null;
					return;
				}
				
				blnPresent = true;
				break;
			}			
		}
				
		if(!blnPresent){
			
		// Integer.decode also accepts hex and leading-zero octal, so a cut typed as 010 is stored
		// as 8.
		resCurrent = new Restrictase(txtName.getText().trim(), txtSequence.getText(), Integer.decode(txtDirectCut.getText()), 
				Integer.decode(txtReverseCut.getText()));
		vctRestrictases.add(resCurrent);
		lmRestrictionList.addElement(resCurrent.getName());		
		}
		else {
			
			// The name stays the same, so the list entry is left as it is.
			resCurrent.setSequence(txtSequence.getText());
			resCurrent.setDirectCutPosition(Integer.decode(txtDirectCut.getText()));
			resCurrent.setReverseCutPosition(Integer.decode(txtReverseCut.getText()));
		}
		
		// OK is enabled once the set has changed.
		btnOK.setEnabled(true);
		ClearFields();
		
	}
	/**
	 * Returns restrictase by name
	 * @param name Name of restrictase
	 * @return Restrictase with requested name
	 */
	public Restrictase getRestrictaseByName(String name){
		
		// Returns the first entry whose name matches exactly, or null when none does.
		for (Iterator<Restrictase> i = vctRestrictases.iterator(); i.hasNext();) {
			
			Restrictase resTemp = i.next();
			if(resTemp.getName().equals(name))
				return resTemp;	
			
		}
		
		return null;
	}		
	/**
	 * Deletes restrictase by name
	 * @param name Name of restrictase to delete
	 */
	public void deleteRestrictase(String name){
		
		for (Iterator<Restrictase> i = vctRestrictases.iterator(); i.hasNext();) {
			
			Restrictase resTemp = i.next();
			if(resTemp.getName().equals(name.trim())){
				if(!vctDefault.contains(resTemp)){
					
					YesNoMessage ynmConfirm = new YesNoMessage(mwcHost, "<html>Restrictase " + txtName.getText().trim() + 
							" is manually entered restrictase. " +
							"If you delete it, it will not be stored in default restrictase set as preprogrammed restrictases. " +
							"Continue? </html>");
					ynmConfirm.setVisible(true);
					
					// Only an answer of 0 cancels; entries in the default set skip the question.
					if(ynmConfirm.getResult()==0){
						ynmConfirm = null;
						return;
					}
					ynmConfirm = null;
				}						
				btnOK.setEnabled(true);
				// The loop breaks right after this removal, so the iterator is not used again on
				// the changed vector.
				vctRestrictases.remove(resTemp);
				break;
			}			
		}
		
		// Runs even when no entry matched; removeElement then leaves the list as it is.
		lmRestrictionList.removeElement(name.trim());
		ClearFields();
		
	}
	/**
	 * Submits restrictases to file
	 */
	public void SubmitRstrictases(){
		
		RestrictaseWriter rwWriter = new RestrictaseWriter(vctRestrictases);
		
		// On failure an error is shown and intResult is left unchanged.
		if(!rwWriter.write()){
			
			ErrorMessage ermError = new ErrorMessage(mwcHost, "Unable to write restrictases!");
			ermError.setVisible(true);
			ermError = null;
			
		}
		else {
					
			// The GML is reloaded only when one is loaded.
			if(mwcHost.getGml()!=null)
				mwcHost.LoadGML();
			
			intResult = 1;
			
		}
	}		
	
	/**
	 * Clears fields of restrictase creator
	 */
	private void ClearFields(){
		
		txtName.setText("");
		txtSequence.setText("");
		txtDirectCut.setText("");
		txtReverseCut.setText("");
		btnAdd.setEnabled(false);
		// When an entry was selected, clearing it fires the list listener, which blanks the fields
		// again and disables Save and Remove.
		lstRestrictases.clearSelection();
	}
	/**
	 * Returns collection of editable restrictases
	 * @return Collection of restrictases
	 */
	public Vector<Restrictase> getRestricatses(){
		// Returns the working vector itself, so changes by the caller alter the edited set.
		return vctRestrictases;
	}		
}
