/*
 * Keeps the desktop client's "My List" of resource items and runs searches and file imports that
 * open result tabs. Items live in one base event list, which a sorted list orders with
 * ResourceListComparator, a text filter list narrows by the filter field's text, and an event
 * table model shows as rows. The methods that take row indexes read them from the filtered, sorted
 * view, so they match what the table shows. The results tab pane and tab selector start as null
 * and must be set before searching, importing, closing tabs or saving to the library. Resource
 * type names are mapped to arrays of server-group constants that are passed to the search call.
 */
package org.norsatia.client.desktop.gui.controllers;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.migrationkit.swing.TextFilterList;

import java.awt.Cursor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;
import org.norsatia.client.desktop.gui.CreateListDialog;
import org.norsatia.client.desktop.gui.EditAnnotationDialog;
import org.norsatia.client.desktop.gui.NewResourceItemDialog;
import org.norsatia.client.desktop.gui.OpenLocalURLDialog;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.gui.models.MDCImportFileFilter;
import org.norsatia.client.desktop.gui.models.MDCLibraryFileFilter;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.ResourceListComparator;
import org.norsatia.client.desktop.gui.panels.SearchResultsGenericTabPanel;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;
import org.norsatia.client.desktop.utils.AskExtraRequestDataBuilder;
import org.norsatia.client.desktop.utils.BrowserControl;

/**
 * This is the controller for the SearchTab panel to handle searches 
 * and manage search results.
 */
public class SearchTabController extends Controller 
   implements ResourceItemButtonControllerInterface 
{
	
	// Variables and constants
	
	private final static int TAB_TEXT_LENGTH = 20;
	
	/**
	 * Map key whose entry holds all six server groups; getDefaultResourceType returns it so the
	 * type chooser can preselect it.
	 */
	private final static String DEFAULT_RESOURCE_TYPE = "Default";

	/**
	 * Eager singleton built at class load; the constructor is private, so getInstance is the only
	 * way to reach it.
	 */
	private static SearchTabController instance = 
		new SearchTabController();
	
	/**
	 * Table model at the end of the chain base list → sorted → filtered → table; it only reads the
	 * filtered list.
	 */
	private EventTableModel myListResourceTableModel = null;
	/**
	 * The base list that holds every My List item, whatever the filter text; createList and the
	 * duplicate check in addResourceItemsToMyList read it directly.
	 */
	private EventList myListResourceEventList = null;
	private SortedList myListSortedResources = null;
	/**
	 * Filtered view of the sorted list; add and remove calls made through it reach the base list,
	 * and row indexes refer to its order.
	 */
	private TextFilterList myListTextFilteredResourceItems = null;
	
	/**
	 * Pane that receives one tab per search or import; stays null until setResultsTabPane is
	 * called.
	 */
	private JTabbedPane resultsTabPane = null;
	
	/**
	 * Used to switch the main frame to the library or search tab; stays null until setTabSelector
	 * is called.
	 */
	private TabSelectorInterface tabSelector = null;
	
	/**
	 * TreeMap, so the keys come back in String order: "Assessments", "Books", "Default", "Images",
	 * "Journals", "Reading Lists", "Videos".
	 */
	private Map<String, String[]> resourceTypes = null;
	
	
	// Methods
	
	private SearchTabController() {
		this.myListResourceEventList = 
			new BasicEventList();
		
		// Sorting wraps the base list, so every later view sees items in comparator order.
		this.myListSortedResources = new SortedList(
				this.myListResourceEventList,
				new ResourceListComparator());
		
		ResourceItemTableFormat resourceItemTableFormat = 
			new ResourceItemTableFormat(this);		
		this.myListTextFilteredResourceItems = new TextFilterList(
				this.myListSortedResources, resourceItemTableFormat);	
		// The filter field exists only once the TextFilterList is built, so it is handed to the
		// format afterwards.
		resourceItemTableFormat.setFilterTextField(
				this.myListTextFilteredResourceItems.getFilterEdit());

		this.myListResourceTableModel = new EventTableModel(
				this.myListTextFilteredResourceItems, resourceItemTableFormat);
		
		this.resourceTypes = new TreeMap<String, String[]>();
		
		// One array of all six server groups; each named type below maps to a single one of them.
		String[] allServers = 
		{ AskExtraRequestDataBuilder.BOOK_SERVERS, AskExtraRequestDataBuilder.JOURNAL_SERVERS,
		  AskExtraRequestDataBuilder.IMAGE_SERVERS, AskExtraRequestDataBuilder.VIDEO_SERVERS,
		  AskExtraRequestDataBuilder.READING_LIST_SERVERS, AskExtraRequestDataBuilder.ASSESSMENT_SERVERS };
		
		this.resourceTypes.put(DEFAULT_RESOURCE_TYPE, allServers);
		this.resourceTypes.put("Books", 
				new String[] { AskExtraRequestDataBuilder.BOOK_SERVERS });
		this.resourceTypes.put("Journals",
				new String[] { AskExtraRequestDataBuilder.JOURNAL_SERVERS });
		this.resourceTypes.put("Images",
				new String[] { AskExtraRequestDataBuilder.IMAGE_SERVERS });
		this.resourceTypes.put("Videos",
				new String[] { AskExtraRequestDataBuilder.VIDEO_SERVERS });
		this.resourceTypes.put("Reading Lists",
				new String[] { AskExtraRequestDataBuilder.READING_LIST_SERVERS });
		this.resourceTypes.put("Assessments",
				new String[] { AskExtraRequestDataBuilder.ASSESSMENT_SERVERS });
	}
	
	public static SearchTabController getInstance() {
		return instance;
	}
	
	public void setTabSelector(TabSelectorInterface ts) {
		this.tabSelector = ts;
	}
	
	public void setResultsTabPane(JTabbedPane tabPane) {
		this.resultsTabPane = tabPane;
	}
	
	public TableModel getMyListResourceTableModel() {
		return this.myListResourceTableModel;
	}
	
	public SortedList getMyListSortedResourceItems() {
		return this.myListSortedResources;
	}
	
	public JTextField getMyListResourceItemsFilterTextControl() {
		return this.myListTextFilteredResourceItems.getFilterEdit();
	}
	
	/**
	 * Returns true when the search ran, even if it found nothing, and false when no criteria were
	 * given or an MDCInternalException was caught. A resourceType that is not a map key gives null
	 * servers.
	 */
	public boolean newSearch(String searchKeywords, String searchAuthor,
			String searchTitle, String resourceType, Integer maxRecords) 
	{
		
		// At least one of keywords, author or title must be non-empty. None may be null.
		if ((searchKeywords.length() <= 0) &&
			(searchTitle.length() <= 0) &&
			(searchAuthor.length() <= 0)) 
		{
			MDCMessageBox.showEnterSearchCriteriaWarning(
					this.applicationMainFrame);
			return false;
		}
			
		// The wait cursor is shown during the blocking search and the old cursor is restored on
		// success and in the catch block.
		Cursor oldCursor = this.applicationMainFrame.getCursor();
		
		try {
			this.applicationMainFrame.setCursor(Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR));
			List searchResults = this.getMDCLibraryModel().searchMDC(
					searchKeywords,
					searchAuthor,
					searchTitle,
					this.resourceTypes.get(resourceType),
					maxRecords);
			this.applicationMainFrame.setCursor(oldCursor);
			// The non-empty parts are joined with "+" and empty ones skipped. For example, keywords
			// "", author "Smith" and title "rivers" give "Smith+rivers".
			StringBuffer tabTextBuffer = new StringBuffer(searchKeywords);
			tabTextBuffer.append((tabTextBuffer.length() > 0) && 
					   (searchAuthor.length() > 0) ? "+" : "").
			   	          append(searchAuthor);
			tabTextBuffer.append((tabTextBuffer.length() > 0) && 
					   (searchTitle.length() > 0) ? "+" : "").
			              append(searchTitle);
			// Tab titles are capped at 20 characters plus "..."; for example "Smith+rivers of
			// europe" (22 characters) becomes "Smith+rivers of euro...".
			String tabText = 
				tabTextBuffer.length() > TAB_TEXT_LENGTH ?
					tabTextBuffer.substring(0, 
							TAB_TEXT_LENGTH) + "..." :
						tabTextBuffer.toString();
			// Only a non-empty result gets a tab; an empty one shows a message naming the tab text
			// instead.
			if (searchResults.size() > 0) {
				SearchResultsTabController sResultsTC =
					new SearchResultsTabController(this, searchResults);
				SearchResultsGenericTabPanel sResultsP = 
					new SearchResultsGenericTabPanel(sResultsTC);
				this.resultsTabPane.addTab(
						tabText,
						MDCIcons.SEARCHSMALL_ICON,
						sResultsP);
				// The new tab is always added last, so the last index selects it.
				this.resultsTabPane.setSelectedIndex(
						this.resultsTabPane.getTabCount() - 1);
			} else {
				MDCMessageBox.showNoRecordsFound(
						tabText, this.applicationMainFrame);
			}
			return true;
		} catch (MDCInternalException mie) {
			this.applicationMainFrame.setCursor(oldCursor);
			MDCMessageBox.showInternalError(
					mie, this.applicationMainFrame);			
		}
		return false;
	}
	
	
	/**
	 * Items already in the base list are skipped (by contains). Because each add happens before
	 * the next check, a duplicate inside ris itself is added once.
	 */
	public void addResourceItemsToMyList(ResourceItem[] ris) {
		for (int i = 0; i < ris.length; i++) {
			if (!this.myListResourceEventList.contains(ris[i])) {	
				this.myListResourceEventList.add(ris[i]);
			}
		}
	}
	
	
	/**
	 * An empty selection means every row now shown; items hidden by the filter are neither saved
	 * nor removed. The saved items are then taken off My List, and the view switches to the
	 * library tab.
	 */
	public void saveToMyLibrary(int[] selectedRows) {
		ResourceItem[] selectedResources = null;
		
		if (selectedRows.length == 0) {
			ResourceItem[] displayedResourceItems = new ResourceItem[
					this.myListTextFilteredResourceItems.size()];
			selectedResources = (ResourceItem[]) 
				this.myListTextFilteredResourceItems.toArray(
						displayedResourceItems);
		} else {
			// Rows are turned into items before any removal, because removing shifts the indexes
			// of the rows after it.
			selectedResources = getMyListResourceItemsForRows(selectedRows);
		}
		LibraryTabController.getInstance().addNewResourceListWithItemsToMyLibary(
				selectedResources);
		for (int i = 0; i < selectedResources.length; i++) {
			this.myListTextFilteredResourceItems.remove(selectedResources[i]);
		}
		this.tabSelector.selectLibraryTab();
	}
	
	
	public void deleteResourceItemsFromMyList(int[] selectedRows)
	{		
		// Items are looked up first and then removed by object, so removing one does not move the
		// others' rows out from under the loop.
		ResourceItem[] selResources = getMyListResourceItemsForRows(
				selectedRows);
		for (int i = 0; i < selectedRows.length; i++) {
			this.myListTextFilteredResourceItems.remove(selResources[i]);
		}
	}
	
	
	/**
	 * Each index is a row of the filtered, sorted view; an index outside it makes get throw.
	 */
	public ResourceItem[] getMyListResourceItemsForRows(int[] selectedRows)
	{		
		ResourceItem[] selResources = new ResourceItem[selectedRows.length];
		for (int i = 0; i < selectedRows.length; i++) {
			selResources[i] = (ResourceItem) 
			   this.myListTextFilteredResourceItems.get(selectedRows[i]);
		}
		return selResources;
	}
	
	
	public void closeSearchResultsTab(int tabNumber) {
		// The panel is fetched before its tab is removed, since afterwards the index no longer
		// points to it.
		SearchResultsGenericTabPanel sResultsP = 
			(SearchResultsGenericTabPanel) 
			this.resultsTabPane.getComponentAt(tabNumber);
		this.resultsTabPane.remove(tabNumber);
		sResultsP.closeAndCleanUp();
	}
	
	
	public void closeAllSearchResultsTabs() {
		// Tabs close from last to first so each removal leaves lower indexes untouched; with 3
		// tabs it closes 2, then 1, then 0.
		for (int i = this.resultsTabPane.getTabCount(); i > 0; --i) {
			this.closeSearchResultsTab(i - 1);
		}
	}


	/**
	 * Builds the list from the base list, so items hidden by the filter are included. Each item is
	 * cloned so edits in the dialog's list do not change My List entries. An empty My List shows a
	 * warning instead.
	 */
	public void createList() {
		if (this.myListResourceEventList.size() > 0) {
			
			ResourceList newList = new ResourceList("MyList Entry");
			for (int i = 0; i < this.myListResourceEventList.size(); i++) {
				ResourceItem resItem = 
					(ResourceItem) this.myListResourceEventList.get(i);
				ResourceItem ri = (ResourceItem) resItem.clone();
				newList.addNewResourceItem(ri);
			}

			CreateListDialog nlb = new CreateListDialog(
					newList, this.applicationMainFrame);
			
			nlb.setVisible(true);
			
		} else {
			MDCMessageBox.showCreateListWarning(
					this.applicationMainFrame);
		}	
	}
	
	
	/**
	 * Switches to the search tab first so the imported results tab added there can be seen.
	 */
	public void fileMenuImport() {
		this.tabSelector.selectSearchTab();
		this.importResults();
	}
	

	public void importResults() {
		// The chooser starts from the current library file name.
		JFileChooser fileChooser = new JFileChooser(
				this.getMDCLibraryModel().getCurrentLibraryFileName());
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileFilter(new MDCImportFileFilter());
		
		int fileLoadResult = fileChooser.showOpenDialog(
				this.applicationMainFrame);
		
		if (fileLoadResult == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			String filePath = selectedFile.getAbsolutePath();
			try {
				List results = null;
				// Library files and other import files are read by different extractors; both
				// return a list of items for a new results tab.
				if (MDCLibraryFileFilter.isLibraryFile(fileChooser.getSelectedFile())) {
					results = this.getMDCLibraryModel().extractAllResourcesFromLibraryFile(
							filePath);
				} else {
					results = this.getMDCLibraryModel().extractAllResourcesFromImportFile(
							filePath);
				}
				// Unlike newSearch, a tab is added even when the file yields no items.
				SearchResultsTabController sResultsTC =
					new SearchResultsTabController(this, results);
				SearchResultsGenericTabPanel sResultsP = 
					new SearchResultsGenericTabPanel(sResultsTC);
				String fullFileName = fileChooser.getSelectedFile().getName();
				// File names get the same 20-character cap plus "..." as search tab titles.
				if (fullFileName.length() > TAB_TEXT_LENGTH) {
					fullFileName = fullFileName.substring(0, TAB_TEXT_LENGTH) + "...";
				}
				this.resultsTabPane.addTab(
						fullFileName,
						MDCIcons.SEARCHSMALL_ICON,
						sResultsP);
				this.resultsTabPane.setSelectedIndex(
						this.resultsTabPane.getTabCount() - 1);
			} catch (FileNotFoundException fnfe) {
				MDCMessageBox.showFileNotFound(filePath,
						this.applicationMainFrame);
			} catch (InvalidFileFormatException iffe) {
				MDCMessageBox.showInvalidFileFormat(filePath,
						this.applicationMainFrame);
			}
		}
	}
	
	
	public void createResourceItems() {
		NewResourceItemDialog nrid = new NewResourceItemDialog(
				this.applicationMainFrame);
		
		nrid.setVisible(true);	    // wait for user
		// Created items go in through the filtered list, so they reach the base list and are
		// sorted with the rest.
		this.myListTextFilteredResourceItems.addAll(nrid.getCreatedResources());
		this.notifyListenersOfModelChange();		
	}


	/*
	 * 
	 * ResourceItem button methods
	 */
	
	
	public void openLocalURL(int resourceItemIndex) {
		// The index is a row of the filtered, sorted view, the same one the table buttons report.
		ResourceItem selectedResourceItem = 
			(ResourceItem) this.myListTextFilteredResourceItems.get(
					resourceItemIndex);
		OpenLocalURLDialog dialog = new OpenLocalURLDialog(
				this.applicationMainFrame, selectedResourceItem);
		dialog.setVisible(true);
	}

	
	public void openWebURL(int resourceItemIndex) {
		ResourceItem selectedResourceItem = 
			(ResourceItem) this.myListTextFilteredResourceItems.get(
					resourceItemIndex);
		String webURL = selectedResourceItem.getWebURL();
		// An empty web URL shows the error without a URL; a browser launch that fails shows it
		// with the URL.
		if (webURL.length() > 0) {
			if (!BrowserControl.displayURL(webURL)) {
				MDCMessageBox.showOpenURLError(
						this.applicationMainFrame,
						webURL);
			}
		} else {
			MDCMessageBox.showOpenURLError(
					this.applicationMainFrame);
		}
	}
	

	public void openOpenURL(int resourceItemIndex) {
		ResourceItem selectedResourceItem = 
			(ResourceItem) this.myListTextFilteredResourceItems.get(
					resourceItemIndex);
		String openURL = selectedResourceItem.getOpenURL();
		// Same handling as openWebURL, but using the item's OpenURL link.
		if (openURL.length() > 0) {
			if (!BrowserControl.displayURL(openURL)) {
				MDCMessageBox.showOpenURLError(
						this.applicationMainFrame,
						openURL);
			}
		} else {
			MDCMessageBox.showOpenURLError(
					this.applicationMainFrame);
		}
	}
	

	public void openResourceItemAnnotation(int resourceItemIndex) {
		ResourceItem ri = (ResourceItem) 
		   this.myListTextFilteredResourceItems.get(
				resourceItemIndex);
		String annotationText = ri.getAnnotation();
		EditAnnotationDialog annotationDialog =
		   new EditAnnotationDialog(
				annotationText, this.applicationMainFrame);
		annotationDialog.setVisible(true); 	// Wait for user
		// The annotation is written and listeners told only when the dialog reports a change;
		// cancelling leaves the item as it was.
		if (annotationDialog.annotationUpdated()) {
			ri.setAnnotation(annotationDialog.getAnnotation());
			notifyListenersOfModelChange();
		}
	}


	public Integer[] getMaxRecordsOptions() {	
		// Choices offered for the maximum record count of a search.
		return new Integer[] { 25, 50, 75, 100 };
	}
	
	
	public String[] getResourceTypes() {
		// Names come from the TreeMap keys, so the choices are in sorted order, with "Default"
		// among them.
		Set resourceTypesSet = this.resourceTypes.keySet();
		return (String[]) resourceTypesSet.toArray(
				new String[resourceTypesSet.size()]);
	}
	
	
	public Object getDefaultResourceType() {
		return DEFAULT_RESOURCE_TYPE;
	}

}
