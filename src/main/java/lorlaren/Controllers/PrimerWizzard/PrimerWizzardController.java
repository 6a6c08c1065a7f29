/*
 * Runs a three-step dialog: it seeds the From and To fields from the main editor's selection or
 * caret, attaches the listeners, and keeps the current step in intStep. Next and Back move the
 * counter by one and call SelectStep, which shows the matching panel, marks its label red and sets
 * the navigation buttons.
 */
package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.TextProcessor;
import lorlaren.Interfaces.PrimerWizzard.PrimerWizzard;

import java.awt.Color;

/**
 * Object manager for PrimerWizzard
 * 
 */
@SuppressWarnings("serial")
public class PrimerWizzardController extends PrimerWizzard {

	/**
	 * Main window whose code editor supplies the starting positions.
	 */
	MainWindowCode mwcMain;
	public static final int PRIMER_LOCATION = 1;
	public static final int SEQUENCE_PARAMETERS = 2;
	public static final int TM_CONSTRAINTS = 3;
	/**
	 * Current step, one of the three constants above; SelectStep throws for any other value.
	 */
	private int intStep;
	private int intBegin;
	private int intEnd;

	/**
	 * Creates new instance of Primer Wizzard
	 * @param main Main window.
	 */
	public PrimerWizzardController(MainWindowCode main){
	
		super(main, true);
		mwcMain = main;
		// SelectStep is not called here, so panels and buttons start as the parent dialog builds
		// them.
		intStep = PRIMER_LOCATION;
		if (mwcMain.jepCode.getSelectedText() != null) {
			intBegin = TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode);
			// One is taken off the mapped selection end, so a mapped range of 5 to 9 fills From
			// with 5 and To with 8.
			intEnd = TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1;
		} else {
			// With no selection both ends are the caret's mapped position.
			intBegin = TextProcessor.getRealPosition(mwcMain.jepCode.getCaretPosition(), mwcMain.jepCode);
			intEnd = intBegin;
		}
		txtFrom.setText(Integer.toString(intBegin));
		txtTo.setText(Integer.toString(intEnd));
		OptionListener olRadio = new OptionListener(this);
		rdInOut.addActionListener(olRadio);
		rdOutIn.addActionListener(olRadio);
		rdInside.addActionListener(olRadio);
		rdOutside.addActionListener(olRadio);
		FillNumberValidator fnvFields = new FillNumberValidator(this);
		txtAllowedFlank.addKeyListener(fnvFields);
		txtFrom.addKeyListener(fnvFields);
		txtTo.addKeyListener(fnvFields);
		txtFwdLength.addKeyListener(fnvFields);
		txtRevLength.addKeyListener(fnvFields);
		txtUpLimit.addKeyListener(fnvFields);
		txtLowLimit.addKeyListener(fnvFields);
		txtdifferenceLimit.addKeyListener(fnvFields);
		LimitListener llCheck = new LimitListener(this);
		chkDifferenceLimit.addActionListener(llCheck);
		chkLowLimit.addActionListener(llCheck);
		chkUpLimit.addActionListener(llCheck);
		NextBackListener nblPromote = new NextBackListener(this);
		btnNext.addActionListener(nblPromote);
		btnBack.addActionListener(nblPromote);
		btnFinish.addActionListener(new FinishListener(this));
	
	}
	/**
	 * Promotes to next step
	 */
	public void Next(){
		// Step 3 disables Next, which keeps the counter from passing 3; a step past it would reach
		// the default branch and throw.
		intStep++;
		SelectStep();
	}
	/**
	 * Returns to previous step
	 */
	public void Back(){
		// Step 1 disables Back, so the counter does not drop below 1.
		intStep--;
		SelectStep();
	}
	/**
	 * Selects step of wizzard
	 */
	private void SelectStep(){
		// Each branch sets only the buttons that can differ from the step it is reached from: step
		// 1 is reached only from 2, where Next is on and Finish off, and step 3 only from 2, where
		// Back is on.
		switch(intStep){
			case PRIMER_LOCATION:
				{
					pnlStep1.setVisible(true);
					pnlStep2.setVisible(false);
					pnlStep3.setVisible(false);
					lblStep1.setForeground(Color.RED);
					lblStep2.setForeground(Color.BLACK);
					lblStep3.setForeground(Color.BLACK);
					btnBack.setEnabled(false);
					break;
				}
			case SEQUENCE_PARAMETERS:
				{
					pnlStep1.setVisible(false);
					pnlStep2.setVisible(true);
					pnlStep3.setVisible(false);
					lblStep1.setForeground(Color.BLACK);
					lblStep2.setForeground(Color.RED);
					lblStep3.setForeground(Color.BLACK);
					btnBack.setEnabled(true);
					btnNext.setEnabled(true);
					btnFinish.setEnabled(false);
					break;
				}				
			case TM_CONSTRAINTS:
				{
					pnlStep1.setVisible(false);
					pnlStep2.setVisible(false);
					pnlStep3.setVisible(true);
					lblStep1.setForeground(Color.BLACK);
					lblStep2.setForeground(Color.BLACK);
					lblStep3.setForeground(Color.RED);
					btnNext.setEnabled(false);
					btnFinish.setEnabled(true);
					break;
				}
			default:
				{
					throw new UnsupportedOperationException("No such step number!");
				}
		}		
	}
	/**
	 * Returns current step of wizzard
	 * @return Current step
	 */
	public int getStep(){
		return intStep;
	}
}
