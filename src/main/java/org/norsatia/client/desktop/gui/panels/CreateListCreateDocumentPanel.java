/*
 * Lets the user pick a document style and an HTML or PDF format, then asks a
 * CreateListDialogController to create the document. The style choices come from
 * controller.getCreateDocumentStyles() while the panel is built, and Create passes the selected
 * entry to controller.createDocument. The format radios are not read here: the panel hands their
 * ButtonGroup to the controller during construction, so the controller reads the chosen format
 * itself. The controller must therefore be able to supply styles and accept the group before this
 * constructor runs.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

import org.norsatia.client.desktop.gui.controllers.CreateListDialogController;
import org.norsatia.client.desktop.gui.images.MDCFonts;
import org.norsatia.client.styles.MDCStyle;

public class CreateListCreateDocumentPanel extends JPanel {
	private CreateListDialogController controller=null;
	
	private JPanel headerPanel = null;
	private JLabel headerLabel = null;
	private JPanel buttonPanel = null;
	private JButton createButton = null;
	private JPanel styleOptionsPanel = null;
	private JPanel stylePanel = null;
	private JPanel formatPanel = null;
	private ButtonGroup formatButtonGroup = null;
	private JRadioButton HTMLRadio = null;
	private JRadioButton PDFRadio = null;
	private JComboBox styleTypesCombo = null;
	private JLabel styleLabel = null;
	private JPanel formatSelectionPanel = null;
	
	
	
	public CreateListCreateDocumentPanel( CreateListDialogController controller ){
		this.controller=controller;
		initialize();
	}
	
	
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(449, 102));
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		// The header goes on top, and the style row and format row are stacked beneath it in the
		// centre.
		this.add(getStyleOptionsPanel(), BorderLayout.CENTER);
		this.add(getHeaderPanel(), BorderLayout.NORTH);
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			FlowLayout flowLayout7 = new FlowLayout();
			headerLabel = new JLabel();
			headerPanel = new JPanel();
			headerPanel.setLayout(flowLayout7);
			headerLabel.setText("Create Document");
			headerLabel.setFont(MDCFonts.HEADER_FONT);
			headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			flowLayout7.setAlignment(FlowLayout.LEFT);
			headerPanel.add(headerLabel, null);
		}
		return headerPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			FlowLayout flowLayout6 = new FlowLayout();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(flowLayout6);
			flowLayout6.setAlignment(FlowLayout.RIGHT);
			buttonPanel.add(getCreateButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes createButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCreateButton() {
		if (createButton == null) {
			createButton = new JButton();
			createButton.setText("Create");
			createButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The cast requires every combo entry to be an MDCStyle. The format is not
					// passed, because the controller already holds the button group.
					controller.createDocument( (MDCStyle)styleTypesCombo.getSelectedItem() );
				}
			});
		}
		return createButton;
	}


	/**
	 * This method initializes styleOptionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStyleOptionsPanel() {
		if (styleOptionsPanel == null) {
			styleOptionsPanel = new JPanel();
			// Y_AXIS stacks the style selector above the row holding the format radios and the
			// Create button.
			styleOptionsPanel.setLayout(new BoxLayout(styleOptionsPanel, BoxLayout.Y_AXIS));
			styleOptionsPanel.add(getStylePanel(), null);
			styleOptionsPanel.add(getFormatPanel(), null);
		}
		return styleOptionsPanel;
	}

	/**
	 * This method initializes stylePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStylePanel() {
		if (stylePanel == null) {
			stylePanel = new JPanel();
			styleLabel = new JLabel();
			FlowLayout flowLayout3 = new FlowLayout();
			stylePanel.setLayout(flowLayout3);
			styleLabel.setText("Apply style:");
			styleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			flowLayout3.setAlignment(FlowLayout.RIGHT);
			stylePanel.add(styleLabel, null);
			stylePanel.add(getStyleTypesCombo(), null);
		}
		return stylePanel;
	}

	/**
	 * This method initializes formatPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFormatPanel() {
		if (formatPanel == null) {
			formatPanel = new JPanel();
			formatPanel.setLayout(new BorderLayout());
			formatPanel.add(getFormatSelectionPanel(), BorderLayout.CENTER);
			formatPanel.add(getButtonPanel(), BorderLayout.EAST);
		}
		return formatPanel;
	}

	/**
	 * This method initializes HTMLRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getHTMLRadio() {
		if (HTMLRadio == null) {
			HTMLRadio = new JRadioButton();
			HTMLRadio.setText("HTML");
			// This controller constant, the action command, is what tells the two formats apart
			// for code that reads the group; the label text is only for display.
			HTMLRadio.setActionCommand(CreateListDialogController.STYLE_HTML);
			HTMLRadio.setHorizontalAlignment(SwingConstants.CENTER);
			// Preselecting HTML means the group starts with a selection, even if the user never
			// touches the radios.
			HTMLRadio.setSelected(true);
		}
		return HTMLRadio;
	}

	/**
	 * This method initializes PDFRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getPDFRadio() {
		if (PDFRadio == null) {
			PDFRadio = new JRadioButton();
			PDFRadio.setText("PDF");
			PDFRadio.setActionCommand(CreateListDialogController.STYLE_PDF);
			PDFRadio.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return PDFRadio;
	}

	/**
	 * This method initializes styleTypesCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getStyleTypesCombo() {
		if (styleTypesCombo == null) {
			styleTypesCombo = new JComboBox(controller.getCreateDocumentStyles());
			styleTypesCombo.setPreferredSize(new Dimension(300, 22));
			// setSelectedIndex(0) throws IllegalArgumentException when the list is empty, so the
			// controller must supply at least one style.
			styleTypesCombo.setSelectedIndex(0);
		}
		return styleTypesCombo;
	}

	/**
	 * This method initializes formatSelectionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFormatSelectionPanel() {
		if (formatSelectionPanel == null) {
			formatSelectionPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			formatSelectionPanel.setLayout(flowLayout1);
			flowLayout1.setAlignment(FlowLayout.RIGHT);
			flowLayout1.setHgap(10);
			formatSelectionPanel.add(getHTMLRadio(), null);
			formatSelectionPanel.add(getPDFRadio(), null);

			// The group refers to the HTMLRadio and PDFRadio fields directly, so it must be built
			// after the getter calls above have created them.
			formatButtonGroup=new ButtonGroup();
			formatButtonGroup.add( HTMLRadio );
			formatButtonGroup.add( PDFRadio );
			// Handing the group over is what lets the controller read the chosen format when
			// createDocument runs.
			controller.setFormatOptionsButtonGroup( formatButtonGroup );
		}
		return formatSelectionPanel;
	}
}
