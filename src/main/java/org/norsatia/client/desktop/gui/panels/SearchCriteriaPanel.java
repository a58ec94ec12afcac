/*
 * Builds the search form of the search tab: a header on the left and, beside it, keyword, title
 * and author text fields plus resource-type and max-records combo boxes, with Search and Import
 * List buttons beneath. Each part is made once by a lazy getter, and initialize reaches all of
 * them, so every field is set before any listener can fire. Pressing Search, or Enter in any of
 * the three text fields, shows a red "Searching ..." label and queues a SearchWorkerThread. The
 * worker hands all five criteria to the shared SearchTabController and hides the label when done.
 * Import List calls the controller directly.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.images.MDCFonts;

/**
 * The form is nested panels: this panel holds the header WEST and searchPanel CENTER, which wraps
 * searchGroupPanel, whose WEST child searchControlLayoutPanel holds criteria column A (text
 * fields) WEST, column B (combo boxes) EAST and the button row SOUTH.
 */
public class SearchCriteriaPanel extends JPanel {

	/**
	 * Singleton from SearchTabController.getInstance(); it supplies the combo box options and
	 * default resource type, and runs searches and imports.
	 */
	private SearchTabController controller = null;

	private JPanel headerPanel = null;
	private JLabel searchLabel = null;
	private JPanel searchingInfoPanel = null;
	private JPanel searchButtonPanel = null;
	private JButton searchButton = null;
	private JPanel searchPanel = null;
	private JButton importListButton = null;
	private JPanel searchControlLayoutPanel = null;
	/**
	 * Starts hidden; every search trigger shows it, and SearchWorkerThread hides it again after
	 * the controller call returns.
	 */
	private JLabel searchingLabel = null;
	private JPanel criteriaPanelA = null;
	private JPanel labelsPanelA = null;
	private JPanel fieldsPanelA = null;
	private JLabel Keyword = null;
	private JLabel titleLabel = null;
	private JLabel authorLabel = null;
	private JPanel keywordPanel = null;
	private JPanel titlePanel = null;
	private JPanel authorPanel = null;
	private JTextField keywordTextField = null;
	private JTextField titleTextField = null;
	private JTextField authorTextField = null;
	private JPanel searchGroupPanel = null;
	private JPanel criteriaPanelB = null;
	private JPanel LabelsPanelB = null;
	private JPanel fieldsPanelB = null;
	private JLabel resourceTypeLabel = null;
	private JLabel maxRecordsLabel = null;
	private JPanel resourceTypePanel = null;
	private JPanel maxRecordsPanel = null;
	private JComboBox resourceTypeComboBox = null;
	private JComboBox maxRecordsComboBox = null;

	public SearchCriteriaPanel() {
		super();

		initialize();
	}

	/**
	 * The controller must be fetched before any panel is built, because building the search panel
	 * reaches getResourceTypeComboBox and getMaxRecordsComboBox, which read their options from it
	 * and would fail on a null controller.
	 */
	private void initialize() {
		controller = SearchTabController.getInstance();
		setLayout(new BorderLayout());
		setSize(996, 181);
		setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		add(getSearchPanel(), BorderLayout.CENTER);
		add(getHeaderPanel(), BorderLayout.WEST);

	}

	/**
	 * The left-aligned flow with a 20 px horizontal gap keeps the search group at its preferred
	 * size instead of stretching it over the whole CENTER area.
	 */
	private JPanel getSearchPanel() {
		if (searchPanel == null) {
			FlowLayout flowLayout12 = new FlowLayout();
			flowLayout12.setAlignment(FlowLayout.LEFT);
			flowLayout12.setHgap(20);
			searchPanel = new JPanel();
			searchPanel.setLayout(flowLayout12);
			searchPanel.add(getSearchGroupPanel(), null);
		}
		return searchPanel;
	}

	/**
	 * The "Search" heading goes in the NORTH slot, so it stays at the top of the tall WEST column;
	 * the empty border adds 5 px on the top, left and right and 10 px below.
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setSize(new Dimension(800, 64));
			searchLabel = new JLabel();
			headerPanel.setLayout(new BorderLayout());
			headerPanel.setSize(new Dimension(632, 48));
			headerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 5));
			headerPanel.add(searchLabel, BorderLayout.NORTH);
			searchLabel.setText("Search");

			searchLabel.setFont(MDCFonts.HEADER_FONT);
			searchLabel.setHorizontalAlignment(SwingConstants.LEFT);

		}
		return headerPanel;
	}

	/**
	 * Creates searchingLabel hidden; this panel is built during initialize via
	 * getSearchButtonPanel, so the search listeners that touch searchingLabel never see it null.
	 */
	private JPanel getSearchingInfoPanel() {
		if (searchingInfoPanel == null) {
			searchingLabel = new JLabel();
			searchingLabel.setText("Searching ...");
			searchingLabel.setForeground(Color.red);
			searchingLabel.setFont(new Font("Dialog", Font.BOLD, 14));
			searchingLabel.setVisible(false);

			FlowLayout paneLayout = new FlowLayout();

			searchingInfoPanel = new JPanel();
			searchingInfoPanel.setLayout(paneLayout);
			paneLayout.setAlignment(FlowLayout.LEFT);
			searchingInfoPanel.add(searchingLabel, null);
		}
		return searchingInfoPanel;
	}

	/**
	 * Left to right: Search, Import List, then the searching label, so the label appears right
	 * beside the buttons that trigger it.
	 */
	private JPanel getSearchButtonPanel() {
		if (searchButtonPanel == null) {
			FlowLayout flowLayout = new FlowLayout();

			searchButtonPanel = new JPanel();
			searchButtonPanel.setSize(new Dimension(664, 43));
			searchButtonPanel.setLayout(flowLayout);
			flowLayout.setAlignment(FlowLayout.LEFT);
			searchButtonPanel.add(getSearchButton(), null);
			searchButtonPanel.add(getImportListButton());
			searchButtonPanel.add(getSearchingInfoPanel(), null);
		}
		return searchButtonPanel;
	}

	/**
	 * Unlike Search, importing shows no searching label and calls the controller straight from the
	 * listener.
	 */
	private JButton getImportListButton() {
		if (importListButton == null) {
			importListButton = new JButton();
			importListButton.setText("Import List...");
			importListButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// TODO a thread could be used here so that we do not block
					// the EDT
					controller.importResults();
				}

			});
		}
		return importListButton;
	}

	/**
	 * With no CENTER child, columns A and B sit side by side at their preferred widths, and the
	 * button row spans beneath both.
	 */
	private JPanel getSearchControlLayoutPanel() {
		if (searchControlLayoutPanel == null) {
			searchControlLayoutPanel = new JPanel();
			searchControlLayoutPanel.setLayout(new BorderLayout());
			searchControlLayoutPanel.setBorder(null);
			searchControlLayoutPanel.add(getCriteriaPanelB(), BorderLayout.EAST);
			searchControlLayoutPanel.add(getCriteriaPanelA(), BorderLayout.WEST);
			searchControlLayoutPanel.add(getSearchButtonPanel(),
					BorderLayout.SOUTH);
		}
		return searchControlLayoutPanel;
	}

	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton();
			searchButton.setText("Search");
			searchButton.setHorizontalAlignment(SwingConstants.RIGHT);
			searchButton.addActionListener(new ActionListener() {
				// Shows the label first, then queues the worker with SwingUtilities.invokeLater,
				// which calls its run method later on the event dispatch thread rather than
				// starting it as a separate thread.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchingLabel.setVisible(true);
					SwingUtilities.invokeLater(new SearchWorkerThread());
				}

			});
		}
		return searchButton;
	}

	private JPanel getCriteriaPanelA() {
		if (criteriaPanelA == null) {
			criteriaPanelA = new JPanel();
			criteriaPanelA.setLayout(new BorderLayout());
			criteriaPanelA.add(getLabelsPanelA(), BorderLayout.WEST);
			criteriaPanelA.add(getFieldsPanelA(), BorderLayout.CENTER);
		}
		return criteriaPanelA;
	}

	/**
	 * A 3-row, 1-column grid with a 1 px gap matches getFieldsPanelA, so each label lines up with
	 * its field row.
	 */
	private JPanel getLabelsPanelA() {
		if (labelsPanelA == null) {
			authorLabel = new JLabel();
			authorLabel.setText("Author");
			titleLabel = new JLabel();
			titleLabel.setText("Title");
			Keyword = new JLabel();
			Keyword.setText("Keyword");
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.setRows(3);
			gridLayout2.setVgap(1);
			gridLayout2.setColumns(1);
			labelsPanelA = new JPanel();
			labelsPanelA.setLayout(gridLayout2);
			// same row order as the fields panel: keyword, title, author
			labelsPanelA.add(Keyword, null);
			labelsPanelA.add(titleLabel, null);
			labelsPanelA.add(authorLabel, null);
		}
		return labelsPanelA;
	}

	/**
	 * Columns stay at GridLayout's default of 0, so with 3 rows the grid works out to one column,
	 * matching the labels grid.
	 */
	private JPanel getFieldsPanelA() {
		if (fieldsPanelA == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(3);
			gridLayout.setVgap(1);
			fieldsPanelA = new JPanel();
			fieldsPanelA.setLayout(gridLayout);
			fieldsPanelA.add(getKeywordPanel(), null);
			fieldsPanelA.add(getTitlePanel(), null);
			fieldsPanelA.add(getAuthorPanel(), null);
		}
		return fieldsPanelA;
	}

	/**
	 * Each text field is wrapped in a left-aligned flow panel so it keeps its 50-column preferred
	 * width instead of being stretched to the grid cell; the title and author panels follow the
	 * same pattern.
	 */
	private JPanel getKeywordPanel() {
		if (keywordPanel == null) {
			FlowLayout flowLayout1 = new FlowLayout();
			flowLayout1.setAlignment(FlowLayout.LEFT);
			keywordPanel = new JPanel();
			keywordPanel.setLayout(flowLayout1);
			keywordPanel.add(getKeywordTextField(), null);
		}
		return keywordPanel;
	}

	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			titlePanel = new JPanel();
			titlePanel.setLayout(flowLayout);
			titlePanel.add(getTitleTextField(), null);
		}
		return titlePanel;
	}

	private JPanel getAuthorPanel() {
		if (authorPanel == null) {
			FlowLayout flowLayout2 = new FlowLayout();
			flowLayout2.setAlignment(FlowLayout.LEFT);
			authorPanel = new JPanel();
			authorPanel.setLayout(flowLayout2);
			authorPanel.add(getAuthorTextField(), null);
		}
		return authorPanel;
	}

	private JTextField getKeywordTextField() {
		if (keywordTextField == null) {
			keywordTextField = new JTextField();
			keywordTextField.setColumns(50);
			// Enter in this field starts the same search as the Search button; the title and
			// author fields carry identical listeners.
			keywordTextField.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchingLabel.setVisible(true);
					SwingUtilities.invokeLater(new SearchWorkerThread());
				}

			});
		}

		return keywordTextField;
	}

	private JTextField getTitleTextField() {
		if (titleTextField == null) {
			titleTextField = new JTextField();
			titleTextField.setColumns(50);
			titleTextField.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchingLabel.setVisible(true);
					SwingUtilities.invokeLater(new SearchWorkerThread());
				}

			});
		}
		return titleTextField;
	}

	private JTextField getAuthorTextField() {
		if (authorTextField == null) {
			authorTextField = new JTextField();
			authorTextField.setColumns(50);
			authorTextField.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchingLabel.setVisible(true);
					SwingUtilities.invokeLater(new SearchWorkerThread());
				}

			});
		}
		return authorTextField;
	}

	private JPanel getSearchGroupPanel() {
		if (searchGroupPanel == null) {
			searchGroupPanel = new JPanel();
			searchGroupPanel.setLayout(new BorderLayout());
			searchGroupPanel.add(getSearchControlLayoutPanel(),
					BorderLayout.WEST);
		}
		return searchGroupPanel;
	}

	/**
	 * The 10 px empty left border separates the combo box column from the text field column.
	 */
	private JPanel getCriteriaPanelB() {
		if (criteriaPanelB == null) {
			criteriaPanelB = new JPanel();
			criteriaPanelB.setLayout(new BorderLayout());
			criteriaPanelB.setBorder(BorderFactory.createEmptyBorder(0, 10, 0,
					0));
			criteriaPanelB.add(getLabelsPanelB(), BorderLayout.WEST);
			criteriaPanelB.add(getFieldsPanelB(), BorderLayout.CENTER);
		}
		return criteriaPanelB;
	}

	/**
	 * Three grid rows for two labels leave the third row empty, so each row takes a third of the
	 * height as in column A, and resource type and max records line up with keyword and title.
	 */
	private JPanel getLabelsPanelB() {
		if (LabelsPanelB == null) {
			maxRecordsLabel = new JLabel();
			maxRecordsLabel.setText("Max Records");
			resourceTypeLabel = new JLabel();
			resourceTypeLabel.setText("Resource Type");
			GridLayout gridLayout4 = new GridLayout();
			gridLayout4.setRows(3);
			gridLayout4.setVgap(1);
			LabelsPanelB = new JPanel();
			LabelsPanelB.setLayout(gridLayout4);
			LabelsPanelB.add(resourceTypeLabel, null);
			LabelsPanelB.add(maxRecordsLabel, null);
		}
		return LabelsPanelB;
	}

	/**
	 * Same 3-row grid as the labels, with the third row left empty to keep the rows aligned.
	 */
	private JPanel getFieldsPanelB() {
		if (fieldsPanelB == null) {
			GridLayout gridLayout3 = new GridLayout();
			gridLayout3.setRows(3);
			gridLayout3.setVgap(1);
			fieldsPanelB = new JPanel();
			fieldsPanelB.setLayout(gridLayout3);
			fieldsPanelB.add(getResourceTypePanel(), null);
			fieldsPanelB.add(getMaxRecordsPanel(), null);
		}
		return fieldsPanelB;
	}

	private JPanel getResourceTypePanel() {
		if (resourceTypePanel == null) {
			FlowLayout flowLayout3 = new FlowLayout();
			flowLayout3.setAlignment(FlowLayout.LEFT);
			resourceTypePanel = new JPanel();
			resourceTypePanel.setLayout(flowLayout3);
			resourceTypePanel.add(getResourceTypeComboBox(), null);
		}
		return resourceTypePanel;
	}

	private JPanel getMaxRecordsPanel() {
		if (maxRecordsPanel == null) {
			FlowLayout flowLayout4 = new FlowLayout();
			flowLayout4.setAlignment(FlowLayout.LEFT);
			maxRecordsPanel = new JPanel();
			maxRecordsPanel.setLayout(flowLayout4);
			maxRecordsPanel.add(getMaxRecordsComboBox(), null);
		}
		return maxRecordsPanel;
	}

	/**
	 * The combo opens on the controller's default resource type; setSelectedItem leaves the first
	 * option selected if that default is not among the options.
	 */
	private JComboBox getResourceTypeComboBox() {
		if (resourceTypeComboBox == null) {
			resourceTypeComboBox = new JComboBox(controller.getResourceTypes());
			resourceTypeComboBox.setSelectedItem(controller.getDefaultResourceType());
		}
		return resourceTypeComboBox;
	}

	/**
	 * No item is chosen here, so the combo starts on the first option the controller gives; its
	 * popup lists at most 5 entries before it scrolls.
	 */
	private JComboBox getMaxRecordsComboBox() {
		if (maxRecordsComboBox == null) {
			maxRecordsComboBox = new JComboBox(controller.getMaxRecordsOptions());
			maxRecordsComboBox.setMaximumRowCount(5);
		}
		return maxRecordsComboBox;
	}

	/**
	 * Handed to invokeLater as a Runnable, so only its run method is used.
	 */
	class SearchWorkerThread extends Thread {

		public void run() {

			// Arguments go as keyword, author, title, resource type, max records, which differs
			// from the on-screen order of keyword, title, author. The casts need the controller's
			// resource types to be Strings and its max-records options Integers. If newSearch
			// throws, the label is never hidden.
			if (controller.newSearch(keywordTextField.getText(), authorTextField.getText(), titleTextField.getText(), 
					(String) resourceTypeComboBox.getSelectedItem(), (Integer) maxRecordsComboBox.getSelectedItem())) {
				// The fields are cleared only when newSearch returns true; on false the criteria
				// stay so the user can adjust and resubmit.
				keywordTextField.setText("");
				authorTextField.setText("");
				titleTextField.setText("");
			}
			
			// setting the search label to invisible to show that the search
			// thread finished running.
			searchingLabel.setVisible(false);

		}

	}

}
