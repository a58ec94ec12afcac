package org.norsatia.client.desktop.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.norsatia.client.desktop.gui.controllers.OpenLocalURLDialogController;
import org.norsatia.client.desktop.gui.models.MDCModelUpdateListener;
import org.norsatia.client.desktop.model.ResourceItem;

/**
 * Displays a dialog that allows a user to assign a file to a given resource 
 * item and to open the URL of the locally assigned resource.  Takes advantage
 * of the controller {@link org.norsatia.client.desktop.gui.controllers.OpenLocalURLDialogController}
 */
@SuppressWarnings("serial")
public class OpenLocalURLDialog 
		extends JDialog
		implements MDCModelUpdateListener {
	
	// The controller of this dialog
	private OpenLocalURLDialogController controller = null;
	
	// GUI controls
	private JPanel jContentPane = null;
	private JPanel buttonsPanel = null;
	private JButton openButton = null;
	private JButton changeButton = null;
	private JButton closeButton = null;
	private JPanel labelsPanel = null;
	private JPanel fieldsPanel = null;
	private JLabel filenameLabel = null;
	private JLabel urlLabel = null;
	private JTextField filenameTextField = null;
	private JTextField urlTextField = null;
	private JPanel filenamePanel = null;
	private JPanel urlPanel = null;
	private JButton clearButton = null;
	
	/**
	 * Default constructor.
	 */
	public OpenLocalURLDialog(JFrame parent, ResourceItem resourceItem) {
		
		// Save the 'parent'
		super(parent);
		
		// Create the controller
		controller = new OpenLocalURLDialogController(resourceItem);
		// modelUpdated() dereferences the text fields and buttons, which exist only after
		// initialize(); the explicit modelUpdated() call below then loads the controller's current
		// state into them.
		controller.registerModelUpdateListener(this);
		
		// GUI setup
		initialize();
		modelUpdated();
		
		// Center ourselves over our parent
		setLocationRelativeTo(parent);
	}
	
	/**
	 * The one place where the controls follow the model: the button handlers only call the
	 * controller and rely on this callback to refresh the view. Open and Clear are enabled by the
	 * same condition, canOpenURL().
	 */
	@Override
	public void modelUpdated() {
		
		// The model has been updated, update our controls
		filenameTextField.setText(controller.getFilename());
		urlTextField.setText(controller.getURL());
		openButton.setEnabled(controller.canOpenURL());
		clearButton.setEnabled(controller.canOpenURL());
		
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setModal(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Open Local URL");
		this.setResizable(false);
		this.setSize(799, 159);
		this.setContentPane(getJContentPane());
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			jContentPane.add(getButtonsPanel(), BorderLayout.SOUTH);
			jContentPane.add(getLabelsPanel(), BorderLayout.WEST);
			jContentPane.add(getFieldsPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	
	/**
	 * This method initializes buttonsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(flowLayout);
			
			flowLayout.setAlignment(FlowLayout.RIGHT);
			buttonsPanel.add(getOpenButton(), null);
			buttonsPanel.add(getClearButton(), null);
			buttonsPanel.add(getChangeButton(), null);
			buttonsPanel.add(getCloseButton(), null);
		}
		return buttonsPanel;
	}
	
	/**
	 * This method initializes openButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOpenButton() {
		if (openButton == null) {
			openButton = new JButton();
			openButton.setText("Open file");
			// Initial state only; the constructor's modelUpdated() call sets it again from the
			// controller.
			openButton.setEnabled(controller.canOpenURL());
			// Attach a listener to this button, when clicked the 
			// controller should open the URL
			openButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
										
					// Ask the controller to open the URL
					controller.openLocalURL();
					
				}
			});
			
		}
		return openButton;
	}
	
	/**
	 * This method initializes changeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getChangeButton() {
		if (changeButton == null) {
			changeButton = new JButton();
			changeButton.setText("Assign new file");
			// No control is updated here; a newly assigned file reaches the fields through
			// modelUpdated().
			changeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// Ask the user for a file to use for this resource
					controller.assignNewFile(jContentPane);
					
				}
			});
		}
		return changeButton;
	}
	
	/**
	 * This method initializes closeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Close");
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					OpenLocalURLDialog.this.dispose();
				}
			});
		}
		return closeButton;
	}
	
	/**
	 * This method initializes labelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelsPanel() {
		if (labelsPanel == null) {
			urlLabel = new JLabel();
			filenameLabel = new JLabel();
			labelsPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
			labelsPanel.setLayout(gridLayout);
			
			// Two rows with the same 5px vertical gap as the fields panel, so each label lines up
			// with its field row.
			gridLayout.setRows(2);
			gridLayout.setColumns(1);
			gridLayout.setVgap(5);
			filenameLabel.setText("Filename");
			urlLabel.setText("URL");
			urlLabel.setHorizontalAlignment(JLabel.RIGHT);
			filenameLabel.setHorizontalAlignment(JLabel.RIGHT);
			labelsPanel.add(filenameLabel, null);
			labelsPanel.add(urlLabel, null);
		}
		return labelsPanel;
	}
	
	/**
	 * This method initializes fieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldsPanel() {
		if (fieldsPanel == null) {
			fieldsPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
			fieldsPanel.setLayout(gridLayout);
			
			gridLayout.setRows(2);
			// With rows set to 2, GridLayout ignores the column count and derives it: (2
			// components + 2 - 1) / 2 = 1 column, so filename and URL stack in rows matching the
			// two labels.
			gridLayout.setColumns(2);
			gridLayout.setVgap(5);
			gridLayout.setHgap(10);
			fieldsPanel.add(getFilenamePanel(), null);
			fieldsPanel.add(getUrlPanel(), null);
		}
		return fieldsPanel;
	}
	
	/**
	 * This method initializes filenameTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFilenameTextField() {
		if (filenameTextField == null) {
			filenameTextField = new JTextField();
			// Read-only: in this dialog the filename and URL text change only through
			// modelUpdated().
			filenameTextField.setEditable(false);
			filenameTextField.setColumns(30);
		}
		return filenameTextField;
	}
	
	/**
	 * This method initializes urlTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getUrlTextField() {
		if (urlTextField == null) {
			urlTextField = new JTextField();
			urlTextField.setColumns(63);
			urlTextField.setEditable(false);
		}
		return urlTextField;
	}
	
	/**
	 * This method initializes filenamePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFilenamePanel() {
		if (filenamePanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			filenamePanel = new JPanel();
			filenamePanel.setLayout(flowLayout);
			// FlowLayout keeps the field at its preferred width (30 columns here, 63 for the URL)
			// instead of stretching it to fill the grid cell, and aligns it left.
			flowLayout.setAlignment(FlowLayout.LEFT);
			filenamePanel.add(getFilenameTextField(), null);
		}
		return filenamePanel;
	}
	
	/**
	 * This method initializes urlPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getUrlPanel() {
		if (urlPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			urlPanel = new JPanel();
			urlPanel.setLayout(flowLayout);
			flowLayout.setAlignment(FlowLayout.LEFT);
			urlPanel.add(getUrlTextField(), null);
		}
		return urlPanel;
	}
	
	/**
	 * This method initializes clearButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getClearButton() {
		if (clearButton == null) {
			clearButton = new JButton();
			clearButton.setText("Clear file");
			clearButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
										
					// Ask the controller to clear the file
					controller.clearAssignedFile();
					
				}
			});
		}
		return clearButton;
	}

} // End of OpenLocalURLDialog
