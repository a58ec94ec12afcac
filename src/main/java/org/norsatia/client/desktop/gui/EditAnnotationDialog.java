package org.norsatia.client.desktop.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.SoftBevelBorder;

/**
 * A small window that allows the user to edit the annotation text for an item.
 */
@SuppressWarnings("serial")
public class EditAnnotationDialog 
		extends JDialog {
	
	// The annotation
	private String annotation = "";
	/**
	 * Stays false unless Update is clicked; the Close button or closing the window leaves it false
	 * and the annotation unchanged.
	 */
	private boolean annotationUpdated = false;
	
	// Controls
	private JPanel mainContentPane = null;
	private JPanel buttonsPanel = null;
	private JButton updateButton = null;
	private JButton closeButton = null;
	private JScrollPane textScrollPane = null;
	private JTextArea annotationTextArea = null;
	
		
	/**
	 * Default constructor.
	 * @param parent The parent frame for this dialog.
	 * @param existingAnnotation (optional) an existing annotation for the 
	 * resource.
	 */
	public EditAnnotationDialog(String existingAnnotation, JFrame parent) {
		super(parent);
		// initialize() must run first: it builds annotationTextArea lazily, and the setText call
		// below would hit a null field without it.
		initialize();
		
		// See if we got an existing annotation
		if (existingAnnotation != null) {
			annotation = existingAnnotation;
			annotationTextArea.setText(annotation);
		}
		
		// Position ourselves
		this.setLocationRelativeTo(parent);
		
	}

	/**
	 * Get the annotation text: the text given to this dialog when it was
	 * created, or the edited text once the user clicked on update.
	 * @return the current annotation text.
	 * Returns a non-null [possibly empty] string.
	 */
	public String getAnnotation() {
		// Starts as "" and the constructor only replaces it with a non-null value, so without an
		// update this returns either "" or the text the dialog was given.
		return annotation;
	}
	
	/**
	 * Indicates if the edit dialog saved the annotation.
	 * @return <code>true</code> if the user clicked on update, <code>false</code>
	 * otherwise.
	 */
	public boolean annotationUpdated() {
		return annotationUpdated;
	}
	
	private void initialize() {
		// Modal, so setVisible(true) blocks until dispose(); the caller can then read
		// getAnnotation() and annotationUpdated().
		this.setModal(true);
		this.setTitle("Edit Annotation");
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(771, 458);
		this.setContentPane(getMainContentPane());
	}

	private JPanel getMainContentPane() {
		if (mainContentPane == null) {
			mainContentPane = new JPanel();
			
			mainContentPane.setLayout(new BorderLayout());
			mainContentPane.add(getButtonsPanel(), BorderLayout.SOUTH);
			mainContentPane.add(getTextScrollPane(), BorderLayout.CENTER);
		}
		
		return mainContentPane;
	}

	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(flowLayout);
			
			flowLayout.setAlignment(FlowLayout.RIGHT);
			buttonsPanel.add(getUpdateButton(), null);
			buttonsPanel.add(getCloseButton(), null);
		}
		
		return buttonsPanel;
	}

	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("Update");
			updateButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent action) {
					
					// Save the annotation text
					annotation = annotationTextArea.getText();
					// Both fields are set before dispose() so they already hold their final values
					// when the blocked caller resumes.
					annotationUpdated = true;
					EditAnnotationDialog.this.dispose();
				}
			});
		}
		
		return updateButton;
	}

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Close");
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					EditAnnotationDialog.this.dispose();
				}
			});
		}
		
		return closeButton;
	}

	private JScrollPane getTextScrollPane() {
		if (textScrollPane == null) {
			textScrollPane = new JScrollPane();
			textScrollPane.setViewportView(getAnnotationTextArea());
			textScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			textScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			textScrollPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 10, 10, 10), 
					new SoftBevelBorder(SoftBevelBorder.LOWERED)));			
		}
		
		return textScrollPane;
	}

	private JTextArea getAnnotationTextArea() {
		if (annotationTextArea == null) {
			annotationTextArea = new JTextArea();
			annotationTextArea.setLineWrap(true);
			annotationTextArea.setTabSize(3);
			annotationTextArea.setFont(new Font("Dialog", 
					Font.PLAIN, 14));
		}
		
		return annotationTextArea;
	}

} // End of EditAnnotationDialog
