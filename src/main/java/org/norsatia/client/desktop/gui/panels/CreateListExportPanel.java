/*
 * Shows an Export section with a single MODS option and an Export button that calls
 * controller.export() with no arguments. The option's ButtonGroup is handed to the controller
 * while the panel is built, so the controller, not this panel, reads which option is chosen.
 * Nested BorderLayouts place the option on the left and the button on the right, beneath the
 * header.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

import org.norsatia.client.desktop.gui.controllers.CreateListDialogController;
import org.norsatia.client.desktop.gui.images.MDCFonts;

public class CreateListExportPanel extends JPanel {
	private CreateListDialogController controller=null;
	
	private JPanel headerPanel = null;
	private JLabel headerLabel = null;
	private JPanel buttonPanel = null;
	private JButton exportButton = null;
	private ButtonGroup optionsButtonGroup = null;
	private JRadioButton MODSRadio = null;
	private JPanel exportOptionsPanel = null;
	private JPanel exportPanel = null;
	private JPanel exportOptionsLayoutPanel = null;
	
	

	public CreateListExportPanel( CreateListDialogController controller ){
		this.controller=controller;
		initialize();
	}
	
	
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(419, 93));
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		this.add(getHeaderPanel(), BorderLayout.NORTH);
		// The header sits NORTH and the option-and-button row SOUTH; nothing fills the centre.
		this.add(getExportPanel(), BorderLayout.SOUTH);
	}

	
	
	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			FlowLayout flowLayout8 = new FlowLayout();
			headerLabel = new JLabel();
			headerPanel = new JPanel();
			headerPanel.setLayout(flowLayout8);
			headerLabel.setText("Export");
			headerLabel.setFont(MDCFonts.HEADER_FONT);
			headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			flowLayout8.setAlignment(FlowLayout.LEFT);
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
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new BorderLayout());
			// Placing the button at SOUTH keeps it on the bottom edge, level with the radio, which
			// also sits at SOUTH of its own panel.
			buttonPanel.add(getExportButton(), BorderLayout.SOUTH);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes exportButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getExportButton() {
		if (exportButton == null) {
			exportButton = new JButton();
			exportButton.setText("Export");
			exportButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					controller.export();
				}
			});
		}
		return exportButton;
	}

	/**
	 * This method initializes exportOptionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getExportOptionsPanel() {
		if (exportOptionsPanel == null) {
			exportOptionsPanel = new JPanel();
			exportOptionsPanel.setLayout(new BorderLayout());
			exportOptionsPanel.add(getMODSRadio(), BorderLayout.SOUTH);
			// The group uses the MODSRadio field directly, so it is created only after
			// getMODSRadio on the line above has built the button.
			optionsButtonGroup=new ButtonGroup();		
			optionsButtonGroup.add( MODSRadio );
			// The controller keeps this group and reads the selected option from it when export
			// runs.
			controller.setExportOptionsButtonGroup( optionsButtonGroup );
		}
		return exportOptionsPanel;
	}

	/**
	 * This method initializes MODSRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getMODSRadio() {
		if (MODSRadio == null) {
			MODSRadio = new JRadioButton();
			MODSRadio.setText("As MODS e.g. for citations management in open office");
			// The EXPORT_MODS constant is the action command that identifies this option to code
			// reading the group.
			MODSRadio.setActionCommand(CreateListDialogController.EXPORT_MODS);
			// With one button in the group and that button preselected, a selection is present
			// from the start.
			MODSRadio.setSelected(true);
		}
		return MODSRadio;
	}

	/**
	 * This method initializes exportPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getExportPanel() {
		if (exportPanel == null) {
			exportPanel = new JPanel();
			exportPanel.setLayout(new BorderLayout());
			exportPanel.add(getButtonPanel(), BorderLayout.EAST);
			exportPanel.add(getExportOptionsLayoutPanel(), BorderLayout.WEST);
		}
		return exportPanel;
	}

	/**
	 * This method initializes exportOptionsLayoutPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getExportOptionsLayoutPanel() {
		if (exportOptionsLayoutPanel == null) {
			exportOptionsLayoutPanel = new JPanel();
			exportOptionsLayoutPanel.setLayout(new BorderLayout());
			// Nesting WEST inside WEST keeps the option at its preferred width on the left instead
			// of letting it stretch.
			exportOptionsLayoutPanel.add(getExportOptionsPanel(), BorderLayout.WEST);
		}
		return exportOptionsLayoutPanel;
	}

}
