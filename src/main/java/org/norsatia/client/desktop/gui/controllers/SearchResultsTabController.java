package org.norsatia.client.desktop.gui.controllers;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.migrationkit.swing.TextFilterList;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.models.ResourceItemDragInformation;
import org.norsatia.client.desktop.gui.models.ResourceListComparator;
import org.norsatia.client.desktop.gui.models.SearchResultResourceItemTableFormat;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.utils.BrowserControl;

/**
 * SearchResultsTabController.
 *
 *
 * Design notes:
 *
 * 1) View/Model updating.
 * Simplest way to update the view is to have all view objects listen to the model and and
 * recreate all of there data items when there model is updated. To do this all view compoents
 * need to listen to the model and on receiving the update event recreate data items. When using
 * the Glazed list framework, and attach its table model, then the view updates automatically.
 */
public class SearchResultsTabController extends Controller implements ResourceItemButtonControllerInterface {

    /**
     * Used only to hand copied search results over to the library side.
     */
    private SearchTabController searchTabController = null;
    private EventTableModel resultsResourceTableModel = null;
    private EventList resourceEventList = null;
    private SortedList sortedResources = null;
    private TextFilterList textFilteredResourceItems = null;

    public SearchResultsTabController(SearchTabController searchTabController, List results) {
        this.searchTabController = searchTabController;

        // Same stack as the library tab: base list, then sorted list, then text filter, then table
        // model. Row numbers given to this class index the filtered view.
        resourceEventList = new BasicEventList();
        resourceEventList.addAll(results);
        sortedResources = new SortedList(resourceEventList, new ResourceListComparator());
        SearchResultResourceItemTableFormat resultsResourceItemTableFormat = new SearchResultResourceItemTableFormat(this);
        textFilteredResourceItems = new TextFilterList(sortedResources, resultsResourceItemTableFormat);

        // Now pass this into the table format.
        resultsResourceItemTableFormat.setFilterTextField(textFilteredResourceItems.getFilterEdit());
        resultsResourceTableModel = new EventTableModel(textFilteredResourceItems, resultsResourceItemTableFormat);
    }

    /**
     * Releases the list listeners. After this call every other method would dereference a nulled
     * field, so the controller must not be used again.
     */
    public void closeAndCleanUp() {
        // Remove refferences and clean up
        this.searchTabController = null;
        resultsResourceTableModel.dispose();
        sortedResources.dispose();
        textFilteredResourceItems.dispose();
        resultsResourceTableModel = null;
        resourceEventList = null;
        sortedResources = null;
        textFilteredResourceItems = null;
    }

    public TableModel getResourceTableModel() {
        return resultsResourceTableModel;
    }

    public SortedList getSortedResourceItems() {
        return sortedResources;
    }

    public JTextField getResourceItemsFilterTextControl() {
        return textFilteredResourceItems.getFilterEdit();
    }

    public void copySearchResultResourceItemsToMyList(ResourceItem[] resourceItem) {
        searchTabController.addResourceItemsToMyList(resourceItem);
    }

    public void copySearchResultResourceItemsToMyList(int[] rows) {
        ResourceItem[] selected = new ResourceItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // The rows are indices in the filtered, sorted view and are resolved to items before
            // being handed over.
            selected[i] = (ResourceItem) textFilteredResourceItems.get(rows[i]);
        }
        copySearchResultResourceItemsToMyList(selected);
    }

    /**
     * This kind of is a stnadin / dummy method. Since you are currently dragging from the search result tab and
     * not from or within the library tab the order of the object doesn't matter. However we have to mimic the
     * LibraryTabController to have a uniform DropTarget (ResourceListTable) that can handle the same type of DnD object.
     */
    public ResourceItemDragInformation createResourceItemDragInformation(int[] rows) {
        ResourceItem[] dragged = new ResourceItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            dragged[i] = (ResourceItem) textFilteredResourceItems.get(rows[i]);
        }
        // Passes this controller instead of a list row, unlike LibraryTabController, so the drop
        // target can tell the drag came from search results.
        return new ResourceItemDragInformation(this, dragged);
    }

    public void deleteResourceItemsFromList(int[] rows) {
        // All items are resolved before any removal. Removing by item then avoids the index shift
        // that removing by row would cause.
        ResourceItem[] toDelete = getResourceItemsForRows(rows);
        for (int i = 0; i < rows.length; i++) {
            // Removing through the filter list also removes the item from the underlying result
            // lists.
            textFilteredResourceItems.remove(toDelete[i]);
        }
    }

    private ResourceItem[] getResourceItemsForRows(int[] rows) {
        // Given an array of rows that describe SearchItems return the array of refferenced ResourceItems.
        ResourceItem[] toDelete = new ResourceItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            toDelete[i] = (ResourceItem) textFilteredResourceItems.get(rows[i]);
        }
        return toDelete;
    }

    /**
     * We cannot open an item on the local system becuause it isn't on the local system. Or at least
     * it's remote calia version that exists on the server cannot be browsed.
     */
    public void openLocalURL(int row) {
    }

    public void openWebURL(int row) {

        String webURL = ((ResourceItem) textFilteredResourceItems.get(row)).getWebURL();
        // An empty URL shows the generic error. A URL that the browser cannot open shows an error
        // naming that URL.
        if (webURL.length() > 0) {
            if (!BrowserControl.displayURL(webURL)) {
                MDCMessageBox.showOpenURLError(applicationMainFrame, webURL);
            }
        } else {
            // Nothing is assigned
            MDCMessageBox.showOpenURLError(applicationMainFrame);
        }
    }

    public void openOpenURL(int row) {

        String openURL = ((ResourceItem) textFilteredResourceItems.get(row)).getOpenURL();
        if (openURL.length() > 0) {
            if (!BrowserControl.displayURL(openURL)) {
                MDCMessageBox.showOpenURLError(applicationMainFrame, openURL);
            }
        } else {
            // Nothing is assigned
            MDCMessageBox.showOpenURLError(applicationMainFrame);
        }
    }

    /**
     * Does nothing; search results offer no annotation editing.
     */
    public void openResourceItemAnnotation(int row) {
    }
}
