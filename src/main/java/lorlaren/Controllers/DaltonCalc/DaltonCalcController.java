/*
 * Computes the molecular weight of a DNA or protein sequence typed into the dialog and shows it
 * formatted in txtMWt. Both constructors wire up the copy/paste popup and the Calculate button;
 * the sequence constructor then presets protein mode with three-letter codes and calculates at
 * once. Calculate reads the mode from btnDNA and chkOneLatter and either multiplies the length by
 * BasePairWeight or sums residue weights from AminoacidTable. Invalid residues show an error
 * dialog through ReportError and leave S_ERROR in the result field.
 */
package lorlaren.Controllers.DaltonCalc;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Controls.PasteMenuItem;
import lorlaren.Controls.PopupCopyPasteListener;
import lorlaren.Interfaces.DaltonCalc.DaltonCalc;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Protein.AminoacidTable;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DaltonCalcController extends DaltonCalc
{
    public static final String S_ERROR = "Error!";
    private MainWindowCode mwcMain;
    /**
     * Must chain to the other constructor first, because the listeners and copy menu are set up
     * there before Calculate runs.
     */
    public DaltonCalcController(MainWindowCode main, String sequence)
    {
        this(main);
        txtSequence.setText(sequence);
        chkOneLatter.setSelected(false);
        btnProtein.setSelected(true);
        btnDNA.setSelected(false);
        Calculate();
    }

    public DaltonCalcController(MainWindowCode main)
    {
        super(main);
        mwcMain = main;
        CopyMouseListener cpListener = new CopyMouseListener(mnuCopy);
        txtMWt.addMouseListener(cpListener);
        txtSequence.addMouseListener(cpListener);
        mnuCopy.addPopupMenuListener(new PopupCopyPasteListener((CopyMenuItem)miCopy, (PasteMenuItem)miPaste));
        btnCalculate.addActionListener(new CalculateListener(this));
     } 

    public void Calculate()
    {
        // Grouping separators and exactly two decimals, e.g. 1234.5 becomes "1,234.50" in an
        // English locale.
        NumberFormat nfDigit = new DecimalFormat("###,###,##0.00");
        // Clearing first matters: the S_ERROR checks below only detect an error written during
        // this run.
        txtMWt.setText("");
        StringBuilder sbTrans = new StringBuilder();
        sbTrans.append('\r');
        // Line breaks and spaces are stripped so only residue or base letters are counted.
        StringBuilder sbWholeSequence = new StringBuilder(txtSequence.getText().replace('\n', ' ').replace('\r',' ').replaceAll(" ","").replaceAll(sbTrans.toString(), ""));
        try
        {
            if(btnDNA.isSelected())
            {
                // DNA weight is only length times BasePairWeight, e.g. 10 bases give 10 ×
                // BasePairWeight; letters are not validated here.
                txtMWt.setText(nfDigit.format(sbWholeSequence.length()* BasePairWeight));
            }
            else
            {
                // The table is built with the inverse of the one-letter flag, matching the
                // three-letter branch below.
                AminoacidTable acT = new AminoacidTable(!chkOneLatter.isSelected());
                double dblAccum = 0;
                if(chkOneLatter.isSelected())
                {
                    for(int i = 0; i < sbWholeSequence.length(); i++)
                    {
                        if(acT.getWeight(sbWholeSequence.substring(i, i + 1).toLowerCase()) == null)
                        {
                            ReportError("Invalid amino acid encountered!");
                            txtMWt.setText(S_ERROR);
                            break;
                        }
                        else
                        {
                            // Every residue after the first loses one water mass, so three
                            // residues of weights a, b, c give a + b + c − 2 × 18.0153.
                            if(dblAccum != 0)
                                //!!! Лишняя молекула воды отбрасывается при образовании пептидной связи
                                dblAccum -= 18.0153;
                            dblAccum += acT.getWeight(sbWholeSequence.substring(i, i + 1).toLowerCase());
                        }
                    }
                    // Keeps the error text visible instead of overwriting it with a partial sum.
                    if(txtMWt.getText().equals(S_ERROR) == false)
                        txtMWt.setText(nfDigit.format(dblAccum));
                }
                else
                {
                    // Characters are collected in groups of three and each full group is looked up
                    // as a code; one or two trailing characters never reach a lookup and add
                    // nothing, e.g. "AlaGlyG" weighs Ala and Gly only.
                    StringBuffer sbSequence = new StringBuffer();
                    for(int i = 0; i < sbWholeSequence.length(); i++)
                    {
                        sbSequence.append(sbWholeSequence.charAt(i));
                        if(sbSequence.length() == 3)
                        {
                            if(acT.getWeight(sbSequence.toString().toLowerCase()) == null)
                            {
                                ReportError("Invalid amino acid encountered!");
                                txtMWt.setText(S_ERROR);
                                break;
                            }
                            else
                            {
                                if(dblAccum != 0)
                                    //!!! Лишняя молекула воды отбрасывается при образовании пептидной связи
                                    dblAccum -= 18.0153;
                                dblAccum += acT.getWeight(sbSequence.toString().toLowerCase());
                                // The buffer is emptied after each accepted code so the next three
                                // characters form the next code.
                                sbSequence.delete(0, sbSequence.length());
                            }
                        }//length == 3
                    }//for
                    if(txtMWt.getText().equals(S_ERROR) == false)
                        txtMWt.setText(nfDigit.format(dblAccum));
                    sbSequence = null;
                }
                acT = null;
            }
        }
        catch(Exception ex){}
    }

    /**
     * The message is wrapped in html tags so the Swing dialog renders it as HTML; the dialog is
     * owned by the main window.
     */
    private void ReportError(String message)
    {
        ErrorMessage erm = new ErrorMessage(mwcMain, "<html>"+ message + "</html>");
        erm.setVisible(true);
        erm = null;
    }

    @Override
    public void dispose()
    {
        // The copy popup is hidden before disposal so it does not outlive the dialog.
        mnuCopy.setVisible(false);
        super.dispose();
    }
}
