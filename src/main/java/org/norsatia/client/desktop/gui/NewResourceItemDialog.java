/*
 * Builds a fixed-size modal dialog with one tab per resource kind, each an AddResourceTabPanel,
 * and a Close button that disposes it. All four tabs share the one controller made in the
 * constructor, so anything created in any tab is collected in one place and read back through
 * getCreatedResources. Each getter builds its component only on its first call and then returns
 * the cached instance.
 */
package org.norsatia.client.desktop.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.norsatia.client.desktop.gui.controllers.AddNewResourceItemDialogController;
import org.norsatia.client.desktop.gui.panels.AddResourceTabPanel;
import org.norsatia.client.desktop.model.ResourceItem;

/**
 * Displays the dialog to add a new resource item.
 */
@SuppressWarnings("serial")
public class NewResourceItemDialog 
		extends JDialog {
	
	// Our parent, controller
	private JFrame parentFrame = null;
	/**
	 * Created once per dialog and handed to every tab, so it is the single place created resources
	 * are gathered.
	 */
	private AddNewResourceItemDialogController controller = null;
	
	// Controls
	private JPanel mainContentPane = null;
	private JTabbedPane resourceItemsTabsPane = null;
	private JPanel closePanel = null;
	private JButton closeButton = null;
	
	/**
	 * Default constructor. 
	 * @param parent The parent frame.
	 */
	public NewResourceItemDialog(JFrame parent) {
		super(parent);
		
		// Create the controller and save our parent
		controller = new AddNewResourceItemDialogController();
		// Both the controller and parentFrame must be set before initialize runs, because building
		// the tabs passes both to every tab panel; calling it earlier would give each tab null
		// instead.
		parentFrame = parent;
		initialize();
		
		// Move ourselves to center
		setLocationRelativeTo(parentFrame);
	}
	
	
	/**
	 * Called after the dialog has been dismissed.
	 * @return This method returns the collection of the resources that 
	 * have been created.
	 */
	public Collection<ResourceItem> getCreatedResources() {
		// The dialog is modal, so setVisible(true) blocks until it is disposed; calling this after
		// that returns sees every resource created in any tab.
		return controller.getCreatedResources();
	}

	private void initialize() {
		this.setResizable(false);
		this.setModal(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Add new resource");
		this.setSize(800, 468);
		this.setContentPane(getMainContentPane());
	}

	private JPanel getMainContentPane() {
		if (mainContentPane == null) {
			mainContentPane = new JPanel();
			
			mainContentPane.setLayout(new BorderLayout());
			// Leaves a 20-pixel gap above the tabs and 10 pixels on the other sides.
			mainContentPane.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));			
			mainContentPane.add(getResourceItemsTabsPane(), BorderLayout.CENTER);
			mainContentPane.add(getClosePanel(), BorderLayout.SOUTH);
		}
		
		return mainContentPane;
	}

	private JTabbedPane getResourceItemsTabsPane() {
		if (resourceItemsTabsPane == null) {
			resourceItemsTabsPane = new JTabbedPane();
			
			// Each tab's title is also the kind string passed to its panel, so the two must be
			// kept in step when adding a kind.
			resourceItemsTabsPane.add("Book", 
					new AddResourceTabPanel(
							controller, "Book", 
							parentFrame));
			resourceItemsTabsPane.add("Journal", 
					new AddResourceTabPanel(
							controller, "Journal", 
							parentFrame));
			resourceItemsTabsPane.add("Image", 
					new AddResourceTabPanel(
							controller, "Image", 
							parentFrame));
			resourceItemsTabsPane.add("Video", 
					new AddResourceTabPanel(
							controller, "Video", 
							parentFrame));
		}
		
		return resourceItemsTabsPane;
	}

	private JPanel getClosePanel() {
		if (closePanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			closePanel = new JPanel();
			closePanel.setLayout(flowLayout);

			flowLayout.setAlignment(FlowLayout.RIGHT);
			closePanel.add(getCloseButton(), null);
		}
		
		return closePanel;
	}

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Close");
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Does the same as the window's close box, since the default close operation
					// is DISPOSE_ON_CLOSE.
					NewResourceItemDialog.this.dispose();
				}
			});
		}
		
		return closeButton;

	}

} // End of NewResourceItemDialog
