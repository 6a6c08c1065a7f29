/*
 * Builds a non-modal dialog that shows a read-only reference line above an editable text area and
 * a read-only HTML result pane, all stacked in one scroll pane, with Save and Cancel buttons
 * below. The constructor runs initComponents, which creates, wires and lays out every component
 * and then packs the dialog, before placing it relative to its parent.
 */
package lorlaren.Interfaces.Contig;

import lorlaren.Controls.CopyMenuItem;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class ContigBuilder extends javax.swing.JDialog {

	public ContigBuilder(java.awt.Frame parent) {
		// Passing false makes the dialog non-modal, so showing it does not block the caller or
		// input to the parent window.
		super(parent, false);
		initComponents();
		// The dialog is put 100 pixels right of and below the parent's top-left corner, so parent
		// must not be null here.
		setLocation(parent.getLocation().x+100,parent.getLocation().y+100);
	}

	private void initComponents() {

		mnuCopy = new javax.swing.JPopupMenu();
		miCopy = new CopyMenuItem();
		jspContigs = new javax.swing.JScrollPane();
		pnlContigs = new javax.swing.JPanel();
		txtReference = new javax.swing.JTextField();
		txtContigs = new javax.swing.JTextArea();
		jepResult = new javax.swing.JEditorPane();
		btnSave = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();

		miCopy.setText("Copy");
		mnuCopy.add(miCopy);

		// Closing the window disposes the dialog, just as Cancel does.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Contig Builder");
		pnlContigs.setLayout(new java.awt.BorderLayout());

		txtReference.setEditable(false);
		txtReference.setFont(new java.awt.Font("Monospaced", 0, 12));
		txtReference.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtReferenceActionPerformed(evt);
			}
		});
		pnlContigs.add(txtReference, java.awt.BorderLayout.NORTH);

		txtContigs.setColumns(20);
		txtContigs.setFont(new java.awt.Font("Monospaced", 0, 12));
		txtContigs.setRows(5);
		// The text area borrows the reference field's border so the stacked parts look alike.
		txtContigs.setBorder(txtReference.getBorder());
		pnlContigs.add(txtContigs, java.awt.BorderLayout.CENTER);

		jepResult.setBorder(txtReference.getBorder());
		// With the text/html content type, any text set on jepResult is rendered as HTML, not
		// shown as plain characters.
		jepResult.setContentType("text/html");
		jepResult.setEditable(false);
		jepResult.setFont(new java.awt.Font("Monospaced", 0, 12));
		pnlContigs.add(jepResult, java.awt.BorderLayout.SOUTH);

		// The whole panel is the scroll pane's viewport, so the three parts scroll together when
		// taller than the visible area.
		jspContigs.setViewportView(pnlContigs);

		btnSave.setText("Save");
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// A leading gap of at least 318 pixels that can grow without limit pushes both buttons to
		// the right edge, while the scroll pane fills the full width with a preferred width of
		// 484.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap(318, Short.MAX_VALUE)
						.addComponent(btnSave)
						.addGap(30, 30, 30)
						.addComponent(btnCancel)
						.addContainerGap())
						.addComponent(jspContigs, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
				);
		// The scroll pane takes all spare height, and the two buttons share one baseline row
		// beneath it.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(jspContigs, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnSave)
								.addComponent(btnCancel))
								.addContainerGap())
				);

		pack();
	}

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	private void txtReferenceActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
	}

	// Variables declaration - do not modify
	public javax.swing.JButton btnCancel;
	/**
	 * These fields are public, so code outside the class can reach each component directly, for
	 * example to set the reference text or the result HTML.
	 */
	public javax.swing.JButton btnSave;
	public javax.swing.JEditorPane jepResult;
	public javax.swing.JScrollPane jspContigs;
	public javax.swing.JMenuItem miCopy;
	public javax.swing.JPopupMenu mnuCopy;
	public javax.swing.JPanel pnlContigs;
	public javax.swing.JTextArea txtContigs;
	public javax.swing.JTextField txtReference;
	// End of variables declaration


}
