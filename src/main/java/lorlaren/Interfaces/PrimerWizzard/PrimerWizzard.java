/*
 * Shows a three-step primer design wizard. The steps cover primer location relative to an
 * amplified region, primer and search-region lengths, and optional melting-temperature limits. The
 * three step panels sit at the same absolute bounds under the "Step 1/2/3" labels, and only the
 * first panel starts visible. The Next, Back and Finish buttons and the panels are public fields,
 * so switching steps and reading the inputs is driven from outside this class. Here only Cancel is
 * wired, to dispose the dialog. The constructor must run initComponents first, because it groups
 * the region radio buttons and hides the search-region inputs only after they exist.
 */
package lorlaren.Interfaces.PrimerWizzard;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class PrimerWizzard extends JDialog {

    /**
     * Holds the four primer-location radio buttons so that only one of them can be selected at a
     * time.
     */
    private ButtonGroup bgRegion;
    public JButton btnBack;
    private JButton btnCancel;
    public JButton btnFinish;
    public JButton btnNext;
    public JCheckBox chkDifferenceLimit;
    public JCheckBox chkLowLimit;
    public JCheckBox chkUpLimit;
    public JLabel jLabel1;
    public JLabel jLabel2;
    public JLabel jLabel3;
    private JLabel lblCelsium1;
    private JLabel lblCelsium2;
    private JLabel lblCelsium3;
    public JLabel lblFlankAllowed;
    private JLabel lblFwdLength;
    private JLabel lblRevLength;
    private JLabel lblSearchRegionLength3;
    private JLabel lblSearchRegionLength5;
    public JLabel lblStep1;
    public JLabel lblStep2;
    private JLabel lblStep2Caption;
    public JLabel lblStep3;
    private JLabel lblStep3Caption;
    public JLabel lblStepCaption;
    public JPanel pnlStep1;
    public JPanel pnlStep2;
    public JPanel pnlStep3;
    public JRadioButton rdInOut;
    public JRadioButton rdInside;
    public JRadioButton rdOutIn;
    public JRadioButton rdOutside;
    public JTextField txtAllowedFlank;
    public JTextField txtFrom;
    public JTextField txtFwdLength;
    public JTextField txtLowLimit;
    public JTextField txtRevLength;
    public JTextField txtSearchRegionLength3;
    public JTextField txtSearchRegionLength5;
    public JTextField txtTo;
    public JTextField txtUpLimit;
    public JTextField txtdifferenceLimit;

    /**
     * The parent must not be null, because its icon and position are read. Although modal is
     * passed to super, initComponents later calls setModal(true), so the dialog ends up modal
     * either way.
     */
    public PrimerWizzard(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The buttons are grouped here rather than in initComponents. Because rdInside was already
        // preselected there, exactly one location option is selected from the start.
        bgRegion.add(rdInOut);
        bgRegion.add(rdOutIn);
        bgRegion.add(rdInside);
        bgRegion.add(rdOutside);
        setIconImage(parent.getIconImage());
        // Offsets the dialog 100 pixels right of and below the parent's top-left corner, for
        // example to (300, 250) for a parent at (200, 150).
        setLocation(parent.getX() + 100, parent.getY() + 100);
        // Hides the 5' and 3' search-region label and field pairs, so step 2 opens showing only
        // the two primer lengths. The hidden fields still hold their default text "20".
        lblSearchRegionLength3.setVisible(false);
        txtSearchRegionLength3.setVisible(false);
        lblSearchRegionLength5.setVisible(false);
        txtSearchRegionLength5.setVisible(false);
    }

    /**
     * Builds every component with its default text and enabled state and adds them to the content
     * pane. The step panels use GroupLayout, while the content pane uses AbsoluteLayout with fixed
     * coordinates. The method ends by packing the dialog.
     */
    private void initComponents() {

        bgRegion = new ButtonGroup();
        lblStep1 = new JLabel();
        lblStep2 = new JLabel();
        lblStep3 = new JLabel();
        pnlStep1 = new JPanel();
        rdInside = new JRadioButton();
        rdOutside = new JRadioButton();
        rdInOut = new JRadioButton();
        rdOutIn = new JRadioButton();
        lblStepCaption = new JLabel();
        jLabel1 = new JLabel();
        txtFrom = new JTextField();
        jLabel2 = new JLabel();
        txtTo = new JTextField();
        jLabel3 = new JLabel();
        txtAllowedFlank = new JTextField();
        lblFlankAllowed = new JLabel();
        pnlStep2 = new JPanel();
        lblStep2Caption = new JLabel();
        lblFwdLength = new JLabel();
        lblRevLength = new JLabel();
        lblSearchRegionLength5 = new JLabel();
        lblSearchRegionLength3 = new JLabel();
        txtFwdLength = new JTextField();
        txtRevLength = new JTextField();
        txtSearchRegionLength5 = new JTextField();
        txtSearchRegionLength3 = new JTextField();
        pnlStep3 = new JPanel();
        lblStep3Caption = new JLabel();
        chkUpLimit = new JCheckBox();
        chkLowLimit = new JCheckBox();
        chkDifferenceLimit = new JCheckBox();
        txtUpLimit = new JTextField();
        txtLowLimit = new JTextField();
        txtdifferenceLimit = new JTextField();
        lblCelsium1 = new JLabel();
        lblCelsium2 = new JLabel();
        lblCelsium3 = new JLabel();
        btnNext = new JButton();
        btnBack = new JButton();
        btnCancel = new JButton();
        btnFinish = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Primer Wizzard");
        // Keeps the wizard above other windows, and makes it modal whatever flag the constructor
        // received.
        setAlwaysOnTop(true);
        setModal(true);
        setResizable(false);
        // AbsoluteLayout places each child at explicit x/y coordinates. A width or height of -1 in
        // AbsoluteConstraints means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        // Step 1 starts in red while Steps 2 and 3 keep the default color, marking the first step
        // as the current one.
        lblStep1.setForeground(Color.red);
        lblStep1.setText("Step 1");
        // The three step labels sit in one column at x 30, 20 pixels apart vertically.
        getContentPane().add(lblStep1, new AbsoluteConstraints(30, 20, -1, -1));

        lblStep2.setText("Step 2");
        getContentPane().add(lblStep2, new AbsoluteConstraints(30, 40, -1, -1));

        lblStep3.setText("Step 3");
        getContentPane().add(lblStep3, new AbsoluteConstraints(30, 60, -1, -1));

        rdInside.setSelected(true);
        rdInside.setText("Inside region");

        rdOutside.setText("Outside region");

        rdInOut.setText("Forward inside, reverse outside");

        rdOutIn.setText("Forward outside, reverse inside");

        lblStepCaption.setText("Primer location");

        jLabel1.setText("From");

        jLabel2.setText("To");

        jLabel3.setText("Amplifying region:");

        // The allowed flank length defaults to 10, and it starts disabled together with its label.
        txtAllowedFlank.setText("10");
        txtAllowedFlank.setEnabled(false);

        lblFlankAllowed.setText("Allowed flank length");
        lblFlankAllowed.setEnabled(false);

        GroupLayout pnlStep1Layout = new GroupLayout(pnlStep1);
        pnlStep1.setLayout(pnlStep1Layout);
        // Step 1 layout indents all options 20 pixels. The From field is 49 pixels wide and the To
        // field 51, with lblStepCaption (110 wide) sharing txtTo's column above it. The flank
        // label and field form their own row.
        pnlStep1Layout.setHorizontalGroup(
                pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(rdOutIn)
                .addComponent(rdInOut)
                .addComponent(rdInside)
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtFrom, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2))
                .addComponent(rdOutside))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtTo, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblStepCaption, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addComponent(lblFlankAllowed)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAllowedFlank, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(113, Short.MAX_VALUE))
                );
        // Vertically, the caption and the "Amplifying region" From/To block sit side by side at
        // the top. The four radio buttons follow in order, then the flank row. The whole sequence
        // is aligned to the panel's bottom edge.
        pnlStep1Layout.setVerticalGroup(
                pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlStep1Layout.createSequentialGroup()
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addComponent(lblStepCaption, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
                .addGap(35, 35, 35))
                .addGroup(pnlStep1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(txtFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(txtTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdInside)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdOutside)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdInOut)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdOutIn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblFlankAllowed)
                .addComponent(txtAllowedFlank, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        // Each of the three step panels is added at the same bounds (10, 90, 380, 170). They
        // overlap, so the step shown depends only on which panel is visible.
        getContentPane().add(pnlStep1, new AbsoluteConstraints(10, 90, 380, 170));

        // Step 2 starts hidden, and only pnlStep1 is visible when the dialog opens.
        pnlStep2.setVisible(false);

        lblStep2Caption.setText("Sequence parameters");

        lblFwdLength.setText("Forward primer length");

        lblRevLength.setText("Reverse primer length");

        lblSearchRegionLength5.setText("5' search region length");

        lblSearchRegionLength3.setText("3' search region length");

        // Both primer lengths and both search-region lengths default to 20.
        txtFwdLength.setText("20");
        // A JTextField fires this action when Enter is pressed inside it.
        txtFwdLength.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtFwdLengthActionPerformed(evt);
            }
        });

        txtRevLength.setText("20");

        txtSearchRegionLength5.setText("20");

        txtSearchRegionLength3.setText("20");

        GroupLayout pnlStep2Layout = new GroupLayout(pnlStep2);
        pnlStep2.setLayout(pnlStep2Layout);
        // Step 2 layout centers the caption roughly with a 126-pixel indent. The 3' search-region
        // row stands on its own, while the forward, reverse and 5' labels share one column beside
        // a column of 56-pixel fields.
        pnlStep2Layout.setHorizontalGroup(
                pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep2Layout.createSequentialGroup()
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep2Layout.createSequentialGroup()
                .addGap(126, 126, 126)
                .addComponent(lblStep2Caption))
                .addGroup(pnlStep2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSearchRegionLength3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSearchRegionLength3, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlStep2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblRevLength)
                .addComponent(lblFwdLength)
                .addComponent(lblSearchRegionLength5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtSearchRegionLength5, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtFwdLength, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtRevLength, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(122, Short.MAX_VALUE))
                );
        // Rows stack from top to bottom as caption, forward length, reverse length, 5' region and
        // 3' region, each baseline-aligned, with a trailing gap of at least 32 pixels.
        pnlStep2Layout.setVerticalGroup(
                pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep2Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(lblStep2Caption)
                .addGap(18, 18, 18)
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblFwdLength)
                .addComponent(txtFwdLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblRevLength)
                .addComponent(txtRevLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblSearchRegionLength5)
                .addComponent(txtSearchRegionLength5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblSearchRegionLength3)
                .addComponent(txtSearchRegionLength3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(32, Short.MAX_VALUE))
                );

        // Same bounds as pnlStep1, so this panel covers it exactly when made visible.
        getContentPane().add(pnlStep2, new AbsoluteConstraints(10, 90, 380, 170));

        // Step 3 also starts hidden.
        pnlStep3.setVisible(false);

        lblStep3Caption.setText(" Melting temperature constraints");

        chkUpLimit.setText("Tm not more then");
        chkUpLimit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkUpLimitActionPerformed(evt);
            }
        });

        chkLowLimit.setText("Tm higer then");

        chkDifferenceLimit.setText("Tm difference not higer then");

        // The three limit fields start disabled with defaults of 60 (upper), 30 (lower) and 5
        // (difference), while their checkboxes start unchecked.
        txtUpLimit.setText("60");
        txtUpLimit.setEnabled(false);

        txtLowLimit.setText("30");
        txtLowLimit.setEnabled(false);

        txtdifferenceLimit.setText("5");
        txtdifferenceLimit.setEnabled(false);
        txtdifferenceLimit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtdifferenceLimitActionPerformed(evt);
            }
        });

        lblCelsium1.setText("Celsium");

        lblCelsium2.setText("Celsium");

        lblCelsium3.setText("Celsium");

        GroupLayout pnlStep3Layout = new GroupLayout(pnlStep3);
        pnlStep3.setLayout(pnlStep3Layout);
        // Step 3 has three columns: checkboxes, then the limit fields (59 pixels preferred), then
        // the unit labels. The caption sits on its own row, indented 104 pixels.
        pnlStep3Layout.setHorizontalGroup(
                pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chkDifferenceLimit)
                .addComponent(chkUpLimit)
                .addComponent(chkLowLimit))
                .addGap(2, 2, 2)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtLowLimit, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                .addComponent(txtUpLimit, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                .addComponent(txtdifferenceLimit, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblCelsium1)
                .addComponent(lblCelsium2)
                .addComponent(lblCelsium3))
                .addGap(78, 78, 78))
                .addGroup(pnlStep3Layout.createSequentialGroup()
                .addGap(104, 104, 104)
                .addComponent(lblStep3Caption)
                .addContainerGap(105, Short.MAX_VALUE))
                );
        // The upper and lower checkboxes form one vertical stack beside a stack of their fields
        // and unit labels, aligned only at the top. The difference row follows below both stacks.
        pnlStep3Layout.setVerticalGroup(
                pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblStep3Caption)
                .addGap(10, 10, 10)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep3Layout.createSequentialGroup()
                .addComponent(chkUpLimit)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkLowLimit))
                .addGroup(pnlStep3Layout.createSequentialGroup()
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtUpLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCelsium1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtLowLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCelsium2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlStep3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtdifferenceLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCelsium3))
                .addComponent(chkDifferenceLimit))
                .addContainerGap(58, Short.MAX_VALUE))
                );

        // Same bounds as the other two panels, so all three steps occupy one shared area.
        getContentPane().add(pnlStep3, new AbsoluteConstraints(10, 90, 380, 170));

        btnNext.setText("Next >>");
        // The buttons sit on one row at y 270, ordered left to right as Cancel (80), Back (150),
        // Next (230) and Finish (310).
        getContentPane().add(btnNext, new AbsoluteConstraints(230, 270, -1, -1));

        btnBack.setText("<< Back");
        // Back and Finish start disabled, so from the first step only Next and Cancel can be
        // pressed.
        btnBack.setEnabled(false);
        getContentPane().add(btnBack, new AbsoluteConstraints(150, 270, -1, -1));

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        getContentPane().add(btnCancel, new AbsoluteConstraints(80, 270, -1, -1));

        btnFinish.setText("Finish");
        btnFinish.setEnabled(false);
        getContentPane().add(btnFinish, new AbsoluteConstraints(310, 270, -1, -1));

        // With AbsoluteLayout, the packed size covers the outermost placed component, which here
        // is the button row and the 380x170 panel area.
        pack();
    }

    private void chkUpLimitActionPerformed(ActionEvent evt) {
    }

    /**
     * Closes the wizard and releases its window resources without acting on any entered values.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    private void txtFwdLengthActionPerformed(ActionEvent evt) {
    }

    private void txtdifferenceLimitActionPerformed(ActionEvent evt) {
    }
}
