/*
 * Shows the header of one resource list: editable author, owner and title fields, a read-only
 * creation date, and a button that opens the list's annotation. Values are read from the
 * controller's getters in modelUpdated, which runs once at construction and again on each update
 * the controller reports. Edits go back through the controller's setters only when a field loses
 * focus, not on each keystroke. Labels sit in a west column and fields in a centre grid in the
 * same order, so each label lines up with its field, under a "List Header" title.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.norsatia.client.desktop.gui.controllers.Controller;
import org.norsatia.client.desktop.gui.controllers.ResourceListHeaderControllerInterface;
import org.norsatia.client.desktop.gui.images.MDCFonts;
import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.gui.models.MDCModelUpdateListener;

public class ResourceListHeaderPanel extends JPanel implements
		MDCModelUpdateListener {

	/**
	 * Typed by the interface, but the constructor casts it to Controller to register, so the
	 * object passed in must be a Controller as well, or a ClassCastException is thrown.
	 */
	private ResourceListHeaderControllerInterface controller = null;
	private JPanel labelsPanel = null;
	private JPanel fieldsPanel = null;
	private JLabel authorLabel = null;
	private JLabel ownerLabel = null;
	private JLabel headerLabel = null;
	private JLabel titleLabel = null;
	private JTextField authorField = null;
	private JTextField ownerField = null;
	private JPanel ownerPanel = null;
	private JPanel authorPanel = null;
	private JPanel titlePanel = null;
	private JTextField titleField = null;
	private JPanel headerPanel = null;
	private JButton annotationButton =null;
	private JLabel dateCreatedLabel = null;
	private JPanel dateCreatedPanel = null;
	private JTextField dateCreatedField = null;

	/**
	 * The order is register, build, then fill. Filling after initialize shows the current values
	 * at once, and later changes arrive through the listener.
	 */
	public ResourceListHeaderPanel(ResourceListHeaderControllerInterface controller) {
		super();
		this.controller = controller;
		((Controller) this.controller).registerModelUpdateListener(this);
		initialize();
		modelUpdated();
	}
	
	/**
	 * Each update overwrites all four fields, including one the user is typing in. Text that has
	 * not yet been committed by losing focus is replaced.
	 */
	public void modelUpdated(){
		getOwnerField().setText(controller.getResourceListOwner());
		getAuthorField().setText(controller.getResourceListAuthor());
		getTitleField().setText(controller.getResourceListTitle());
		getDateCreatedField().setText(controller.getResourceListCreationDate());
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(846, 143);
		this.setBorder(BorderFactory.createEtchedBorder(
				javax.swing.border.EtchedBorder.LOWERED));
		this.add(getLabelsPanel(), java.awt.BorderLayout.WEST);
		this.add(getFieldsPanel(), java.awt.BorderLayout.CENTER);
		this.add(getHeaderPanel(), java.awt.BorderLayout.NORTH);
	}

	/**
	 * This method initializes labelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelsPanel() {
		// One column of four rows with a 5-pixel gap. The order author, owner, date, title matches
		// getFieldsPanel, so each label sits beside its field.
		if (labelsPanel == null) {
			dateCreatedLabel = new JLabel();
			labelsPanel = new JPanel();
			ownerLabel = new JLabel();
			authorLabel = new JLabel();
			titleLabel = new JLabel();
			GridLayout gridLayout = new GridLayout();
			labelsPanel.setLayout(gridLayout);
			gridLayout.setRows(4);
			gridLayout.setColumns(1);
			gridLayout.setVgap(5);
			authorLabel.setText("Author");
			ownerLabel.setText("Owner");
			dateCreatedLabel.setText("Date created");
			titleLabel.setText("Title");
			authorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ownerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dateCreatedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			labelsPanel.add(authorLabel, null);
			labelsPanel.add(ownerLabel, null);
			labelsPanel.add(dateCreatedLabel, null);
			labelsPanel.add(titleLabel, null);
		}
		return labelsPanel;
	}

	/**
	 * This method initializes fieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldsPanel() {
		// GridLayout ignores the column count when rows is nonzero. With 4 components and 4 rows
		// it computes (4 + 4 - 1) / 4 = 1 column, so the fields stack like the labels.
		if (fieldsPanel == null) {
			fieldsPanel = new JPanel();
			GridLayout gridLayout1 = new GridLayout();
			fieldsPanel.setLayout(gridLayout1);
			gridLayout1.setRows(4);
			gridLayout1.setColumns(2);
			gridLayout1.setVgap(5);
			gridLayout1.setHgap(10);
			fieldsPanel.add(getAuthorPanel(), null);
			fieldsPanel.add(getOwnerPanel(), null);
			fieldsPanel.add(getDateCreatedPanel(), null);
			fieldsPanel.add(getTitlePanel(), null);
		}
		return fieldsPanel;
	}

	/**
	 * This method initializes authorField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getAuthorField() {
		if (authorField == null) {
			authorField = new JTextField();
			authorField.setColumns(25);
			// Only losing focus commits the author. No action listener is added, so pressing Enter
			// alone does not send the text to the controller.
			authorField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					controller.setResourceListAuthor(authorField.getText());
				}
			});
		}
		return authorField;
	}

	/**
	 * This method initializes ownerField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getOwnerField() {
		if (ownerField == null) {
			ownerField = new JTextField();
			ownerField.setColumns(25);
			// The owner is committed on focus loss, the same way as the author.
			ownerField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					controller.setResourceListOwner(ownerField.getText());
				}
			});
		}
		return ownerField;
	}

	/**
	 * This method initializes ownerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOwnerPanel() {
		if (ownerPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			ownerPanel = new JPanel();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			ownerPanel.setLayout(flowLayout);
			ownerPanel.add(getOwnerField(), null);
		}
		return ownerPanel;
	}

	/**
	 * This method initializes authorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAuthorPanel() {
		if (authorPanel == null) {
			FlowLayout flowLayout1 = new FlowLayout();
			authorPanel = new JPanel();
			authorPanel.setLayout(flowLayout1);
			flowLayout1.setAlignment(java.awt.FlowLayout.LEFT);
			authorPanel.add(getAuthorField(), null);
		}
		return authorPanel;
	}

	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel() {
		// The title field and the annotation button share one left-aligned row of the grid.
		if (titlePanel == null) {
			FlowLayout flowLayout2 = new FlowLayout();
			titlePanel = new JPanel();
			titlePanel.setLayout(flowLayout2);
			flowLayout2.setAlignment(java.awt.FlowLayout.LEFT);
			titlePanel.add(getTitleField(), null);
			titlePanel.add(getAnnotationButton(), null);
		}
		return titlePanel;
	}

	/**
	 * This method initializes titleField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTitleField() {
		if (titleField == null) {
			titleField = new JTextField();
			// Twice the width of the author and owner fields, at 50 columns against 25.
			titleField.setColumns(50);
			titleField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// The title is committed on focus loss, the same way as the author.
					controller.setResourceListTitle(titleField.getText());
				}
			});
		}
		return titleField;
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerLabel = new JLabel();
			headerPanel.setLayout(new BorderLayout());
			headerPanel.setSize(811, 45);
			headerPanel
					.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
			headerLabel.setText("List Header");
			headerLabel.setFont(MDCFonts.HEADER_FONT);
			headerLabel
					.setHorizontalAlignment(SwingConstants.LEFT);
			headerPanel.add(headerLabel, java.awt.BorderLayout.WEST);
		}
		return headerPanel;
	}

	/**
	 * This method initializes annotationButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAnnotationButton() {
		if (annotationButton == null) {
			annotationButton = new JButton();
			annotationButton.setText("Annotation...");
			annotationButton.setIcon(MDCIcons.ANNOTATION_ICON);
			annotationButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The button only asks the controller to open the annotation, and the panel
					// keeps no state for it.
					controller.openResourceListAnnotation();
				}
			});
		}
		return annotationButton;
	}

	/**
	 * This method initializes dateCreatedPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateCreatedPanel() {
		if (dateCreatedPanel == null) {
			FlowLayout flowLayout3 = new FlowLayout();
			dateCreatedPanel = new JPanel();
			flowLayout3.setAlignment(java.awt.FlowLayout.LEFT);
			dateCreatedPanel.setLayout(flowLayout3);
			dateCreatedPanel.add(getDateCreatedField(), null);
		}
		return dateCreatedPanel;
	}

	/**
	 * This method initializes dateCreatedField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getDateCreatedField() {
		if (dateCreatedField == null) {
			dateCreatedField = new JTextField();
			dateCreatedField.setColumns(12);
			// The date field is read-only and has no focus listener, so its text changes only
			// through modelUpdated.
			dateCreatedField.setEditable(false);
		}
		return dateCreatedField;
	}

}
