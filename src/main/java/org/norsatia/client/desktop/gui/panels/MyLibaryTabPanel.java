package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The MyLibaryTabPanel implements the panel that shows the resource lists
 * and the resource grid in a composite JSplitPane view.
 *
 */
public class MyLibaryTabPanel extends JPanel {

	private JSplitPane resourceListSplitter = null;
	private MyLibraryResourceListsPanel myResourceListsPanel = null;
	private MyLibraryResourceGridPanel myLibraryResourceGridPanel = null;
	
	
	/**
	 * This is the default constructor
	 */
	public MyLibaryTabPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		setLayout(new BorderLayout());
		// The size is overridden when a parent layout manager places this panel.
		setSize(493, 291);
		add(getResourceListSplitter(), BorderLayout.CENTER);
	}

	
	
	/**
	 * Create outer split panel containing the resource list (left) and
	 * resource grid (right)
	 */
	private JSplitPane getResourceListSplitter(){

		if (resourceListSplitter == null) {
			resourceListSplitter = new JSplitPane();
			resourceListSplitter.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			resourceListSplitter.setLeftComponent(getMyResourceListsPanel());
			// The divider sits a fixed 200 pixels from the left edge, giving the resource lists a
			// 200-pixel column. The grid on the right takes the rest of the width.
			resourceListSplitter.setDividerLocation(200);
			resourceListSplitter.setRightComponent(getMyLibraryResourceGridPanel());
		}
		return resourceListSplitter;
	}
	
	
	
	/**
	 * Get the resource lists panel for use in the tab's split pane
	 * 
	 * @return MyLibraryResourceListsPanel
	 */
	private MyLibraryResourceListsPanel getMyResourceListsPanel(){
		
		if (myResourceListsPanel == null) {
			myResourceListsPanel = new MyLibraryResourceListsPanel();
		}
		return myResourceListsPanel;
	}
	

	
	
	/**
	 * Get the resource grid panel for use in the tab's split pane
	 * 
	 * @return MyLibraryResourceGridPanel
	 */
	private MyLibraryResourceGridPanel getMyLibraryResourceGridPanel(){

		if (myLibraryResourceGridPanel == null) {
			myLibraryResourceGridPanel = new MyLibraryResourceGridPanel();
			
		}
		return myLibraryResourceGridPanel;
	}

}
