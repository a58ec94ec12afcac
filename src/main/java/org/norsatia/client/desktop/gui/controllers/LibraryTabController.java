package org.norsatia.client.desktop.gui.controllers;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.migrationkit.swing.TextFilterList;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;
import org.norsatia.client.desktop.gui.CreateListDialog;
import org.norsatia.client.desktop.gui.EditAnnotationDialog;
import org.norsatia.client.desktop.gui.NewResourceItemDialog;
import org.norsatia.client.desktop.gui.OpenLocalURLDialog;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.models.MDCLibraryFileFilter;
import org.norsatia.client.desktop.gui.models.ResourceItemDragInformation;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.ResourceListComparator;
import org.norsatia.client.desktop.gui.models.ResourceListTableFormat;
import org.norsatia.client.desktop.gui.models.ResourceListTableModel;
import org.norsatia.client.desktop.model.MDCLibraryModel;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;
import org.norsatia.client.desktop.utils.BrowserControl;

/**
 * LibraryTabController is the controller for the library tab.
 *
 */
public class LibraryTabController extends Controller
        implements
        ResourceListHeaderControllerInterface,
        ResourceItemButtonControllerInterface {

    /**
     * Singleton instance.
     */
    private static LibraryTabController instance = new LibraryTabController();

    /**
     * This is what is actually being displayed.
     */
    private ResourceListTableModel resourceListTableModel = null;
    /**
     * Mirror of the library's resource lists. Row numbers used throughout this class index into
     * this list, and row 0 is treated as the master list.
     */
    private EventList resourceListEventList = null;

    /**
     * This is what is actually being displayed. The source of data is a fitler
     * list so do not dispose of the ResourceItems in the event list.
     */
    private EventTableModel resourceItemTableModel = null;
    /**
     * Base of the item stack: this list, then sortedResourceItems, then textFilteredResourceItems,
     * then the table model. It holds its own copy of the selected list's item references, so
     * changing a ResourceList does not move rows here until the list is refreshed.
     */
    private EventList resourceItemEventList = null;
    private SortedList sortedResourceItems = null;
    private TextFilterList textFilteredResourceItems = null;

    /**
     * Required in order to work with drag-n-drop to maintain a refference to
     * currently selected resource list. This may be out of sync with the
     * selection in the table, so make sure to update it when the selection
     * changes.
     */
    private int currentlySelectedResourceListRow = 0;

    /**
     * Bootstrap
     */
    private LibraryTabController() {
        // Resource list
        resourceListEventList = new BasicEventList();
        // This runs when the class loads, because the singleton is created eagerly. The library
        // model must already be able to supply its lists at that point.
        resourceListEventList.addAll(getMDCLibraryModel().getAllResourceLists());
        resourceListTableModel = new ResourceListTableModel(resourceListEventList, new ResourceListTableFormat());

        // resource items
        resourceItemEventList = new BasicEventList();
        // Assumes the library has at least one list. At start the master list in row 0 is the one
        // whose items are shown.
        List notSorted = ((ResourceList) resourceListEventList.get(0)).getResourceItems();
        resourceItemEventList.addAll(notSorted);
        sortedResourceItems = new SortedList(resourceItemEventList, new ResourceListComparator());

        // create the stack of tables. Data source -> filter table  -> event table model.
        ResourceItemTableFormat resourceItemTableFormat = new ResourceItemTableFormat(this);
        // The filter wraps the sorted list, so table row numbers refer to the filtered, sorted
        // view and not to the ResourceList's own order.
        textFilteredResourceItems = new TextFilterList(sortedResourceItems, resourceItemTableFormat);

        // Now pass this into the table format.
        resourceItemTableFormat.setFilterTextField(textFilteredResourceItems.getFilterEdit());

        // The table reads the filtered view, so a change to the base list passes through sort and
        // filter before the table sees it.
        resourceItemTableModel = new EventTableModel(textFilteredResourceItems, resourceItemTableFormat);
    }

    /**
     * Return the singleton instance of the controller.
     */
    public static LibraryTabController getInstance() {
        return instance;
    }

    /**
     * Only if the model is dirty then will the user be prompted to save or not save. If they
     * cancel, or if they 'X' the dialog, then false is returned else a true is returned.
     */
    private boolean promptUserToSaveAnContinueIfModelChanged() {
        // Yes saves and continues only if the library was saved. No continues without saving.
        // Cancel or closing the dialog stops the caller's action.
        if (getMDCLibraryModel().isDirty()) {
            int reponse = MDCMessageBox.showSaveLibraryWarning(applicationMainFrame);
            if (reponse == JOptionPane.YES_OPTION) {
                saveResourceLibrary(false);
                // A cancelled file chooser or a failed save leaves the library dirty.
                return !getMDCLibraryModel().isDirty();
            } else if (reponse == JOptionPane.CANCEL_OPTION || reponse == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        }
        return true;
    }

    /**
     * Make a new resource library.
     */
    public void newResourceLibrary() {
        if (promptUserToSaveAnContinueIfModelChanged()) {
            getMDCLibraryModel().newLibrary();
            // The old row index may not exist in the new library, so the lists are reloaded and
            // the selection goes back to the master list in row 0.
            resourceListEventList.clear();
            resourceListEventList.addAll(getMDCLibraryModel().getAllResourceLists());
            currentlySelectedResourceListRow = 0;
            selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
        }
    }

    /**
     * Open an existing library so the user can work on it.
     */
    public void openResourceLibrary() {
        if (promptUserToSaveAnContinueIfModelChanged()) {
            JFileChooser fileChooser = new JFileChooser(getMDCLibraryModel().getCurrentLibraryFileName());
            fileChooser.setMultiSelectionEnabled(false);
            MDCLibraryFileFilter fileFilter = new MDCLibraryFileFilter();
            fileChooser.setFileFilter(fileFilter);
            int result = fileChooser.showOpenDialog(applicationMainFrame);
            if (result == JFileChooser.APPROVE_OPTION) {

                String filename = fileChooser.getSelectedFile().getAbsolutePath();
                try {
                    // On either failure the method returns before the displayed lists are touched,
                    // so the previous view stays.
                    getMDCLibraryModel().openLibrary(filename);
                } catch (FileNotFoundException e) {
                    MDCMessageBox.showFileNotFound(filename, applicationMainFrame);
                    return;
                } catch (InvalidFileFormatException e) {
                    MDCMessageBox.showInvalidFileFormat(filename, applicationMainFrame);
                    return;
                }

                // This is only reached after a successful open. The mirror is reloaded and the
                // view returns to row 0.
                resourceListEventList.clear();
                resourceListEventList.addAll(getMDCLibraryModel().getAllResourceLists());
                currentlySelectedResourceListRow = 0;
                selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
            }
        }
    }

    /**
     * Called to determine if the save control should be enabled. This also gets called
     * during the on terminate event.
     */
    public boolean canSave() {
        return getMDCLibraryModel().isDirty();
    }

    /**
     * The system is terminating, and if the model is set to dirty then prompt the
     * user in case they wish to save.
     */
    public void applicationTerminating() {
        // Asked again while a Yes did not save, so only No or closing the question ends unsaved.
        while (canSave()) {
            int reponse = MDCMessageBox.showTerminateWithOutSavingWarning(applicationMainFrame);
            if (reponse != JOptionPane.YES_OPTION) break;
            saveResourceLibrary(false);
        }
    }

    /**
     * Save the current library.  If the library currently has no filename attached to it,
     * then a file chooser is used to have the user enter the filename where this model is to be
     * saved. The value of saveAs if true the the filename is reprompted regardless of if the model
     * has a filename or not.
     * @param saveAs boolean true save as else not save as.
     */
    public void saveResourceLibrary(boolean saveAs) {
        String filename = null;

        // If a save as or no file is assigned then prompt user to pick one.
        // If the library already has a file name and this is not a save-as, no prompt is shown and
        // filename stays null when passed to saveLibrary.
        if (saveAs || getMDCLibraryModel().getCurrentLibraryFileName().length() <= 0) {
            JFileChooser fileChooser = new JFileChooser(getMDCLibraryModel().getCurrentLibraryFileName());
            fileChooser.setMultiSelectionEnabled(false);
            MDCLibraryFileFilter fileFilter = new MDCLibraryFileFilter();
            fileChooser.setFileFilter(fileFilter);
            int result = fileChooser.showSaveDialog(applicationMainFrame);
            if (result == JFileChooser.APPROVE_OPTION) {
                filename = fileChooser.getSelectedFile().getAbsolutePath();

                // Make sure output file has right extension.
                if (!filename.endsWith("." + MDCLibraryModel.LIBRARY_FILE_EXTENSION)) {
                    filename += "." + MDCLibraryModel.LIBRARY_FILE_EXTENSION;
                }

                // The exists check uses the name that is written, extension included.
                if (new File(filename).exists()) {
                    // Only an explicit Yes overwrites. No, Esc or closing the warning aborts.
                    if (MDCMessageBox.showFileExistsWarning(filename, applicationMainFrame) != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
            } else {
                // If the chooser is cancelled, nothing is saved and listeners are not notified.
                return;
            }
        }

        // Try to save
        try {
            getMDCLibraryModel().saveLibrary(filename);
            // Listeners are notified only after a successful save, so controls that depend on
            // canSave refresh.
            notifyListenersOfModelChange();
        } catch (FileNotFoundException e) {
            MDCMessageBox.showFileNotFound(filename, applicationMainFrame);
        } catch (MDCInternalException mpe) {
            MDCMessageBox.showInternalError(mpe, applicationMainFrame);
        }
    }

    /**
     * A lot of the interactions need to know the current list that is being operated on
     * and the easiest way to keep track of this is when the user selects a new list in the
     * table.
     */
    public int getCurrentlySelectedResourceListRow() {
        return currentlySelectedResourceListRow;
    }

    public TableModel getResourceListTableModel() {
        return resourceListTableModel;
    }

    public TableModel getResourceItemTableModel() {
        return resourceItemTableModel;
    }

    public JTextField getResourceItemsFilterTextControl() {
        return textFilteredResourceItems.getFilterEdit();
    }

    public SortedList getSortedResourceItems() {
        return sortedResourceItems;
    }

    private void refreshResourceListEventList() {
        resourceListEventList.clear();
        resourceListEventList.addAll(getMDCLibraryModel().getAllResourceLists());
    }

    private void refreshResourceItemEventList(int row) {
        resourceItemEventList.clear();
        // The row indexes resourceListEventList. Only the base of the item stack is replaced; sort
        // and filter follow from it.
        List notSorted = ((ResourceList) resourceListEventList.get(row)).getResourceItems();
        resourceItemEventList.addAll(notSorted);
    }

    /**
     * This is the single place the selection changes. It stores the row, reloads the items shown
     * and notifies listeners, in that order.
     */
    public void selectedNewResourceListInMyLibary(int row) {

        // Remember what item was selected.
        currentlySelectedResourceListRow = row;

        refreshResourceItemEventList(row);

        notifyListenersOfModelChange();
    }

    public int addNewResourceListToMyLibary() {
        getMDCLibraryModel().addNewResourceListToMyLibrary(null);
        refreshResourceListEventList();
        notifyListenersOfModelChange();
        // Returns the row of the new list, assuming the model appends it as the last list.
        return getMDCLibraryModel().getNumberOfResourceListsInMyLibrary() - 1;
    }

    public void addNewResourceListWithItemsToMyLibary(ResourceItem[] resources) {
        getMDCLibraryModel().addNewResourceListToMyLibrary(resources);
        refreshResourceListEventList();
        // The new list is assumed to be the last one, and it becomes the selection.
        currentlySelectedResourceListRow = getMDCLibraryModel().getNumberOfResourceListsInMyLibrary() - 1;
        selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
    }

    public void deleteResourceListFromMyLibary(int row) {

        // Delete it.
        ResourceList toDelete = (ResourceList) resourceListEventList.get(row);
        getMDCLibraryModel().deleteResourceListFromMyLibrary(toDelete);

        // The mirror is refreshed before the new selection, so the row given refers to the list
        // after the deletion.
        refreshResourceListEventList();
        selectedNewResourceListInMyLibary(currentlySelectedResourceListRow - 1);
    }

    public ResourceItemDragInformation createResourceItemDragInformation(int[] rows) {

        ResourceItem[] dragged = new ResourceItem[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // The rows are indices in the filtered, sorted view, so each item is read from
            // textFilteredResourceItems.
            dragged[i] = (ResourceItem) textFilteredResourceItems.get(rows[i]);
        }
        // Stores the source list's row, so a later drop can remove the items from that list.
        return new ResourceItemDragInformation(currentlySelectedResourceListRow, dragged);
    }

    public void addDraggedResourceItemToResourceListMyLibary(int row, ResourceItemDragInformation dragged) {
        ResourceList rl = (ResourceList) resourceListEventList.get(row);
        ResourceItem[] toAdd = dragged.getResourceItems();
        for (int i = 0; i < toAdd.length; i++) {
            // Adds the same item instances to the drop target. Afterwards the target list becomes
            // the selection.
            rl.addNewResourceItem(toAdd[i]);
        }
        selectedNewResourceListInMyLibary(row);
    }

    public void deleteDraggedResourceItemFromResourceListFromLibary(ResourceItemDragInformation dragged) {
        // Cannot delete from master list or if atempting to drag on to itself
        if (currentlySelectedResourceListRow != 0
                && dragged.getResourceListRow() != 0
                && currentlySelectedResourceListRow != dragged.getResourceListRow()) {
            // The items are removed from the drag source list; the selection is then redisplayed.
            ResourceList rl = (ResourceList) resourceListEventList.get(dragged.getResourceListRow());
            ResourceItem[] toDelete = dragged.getResourceItems();
            for (int i = 0; i < toDelete.length; i++) {
                rl.deleteResourceItem(toDelete[i]);
            }

            selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
        }
    }

    public void copyResourceItemFromListInMyLibary(int[] rows) {

        // Each selected item is cloned once. The same clone is added to the master list and, if
        // the current list is a different list, to that list too, so the clone is never added
        // twice to the master.
        ResourceList masterList = (ResourceList) resourceListEventList.get(0);
        ResourceList currentList = (ResourceList) resourceListEventList.get(currentlySelectedResourceListRow);
        for (int i = 0; i < rows.length; i++) {
            ResourceItem toCopy = (ResourceItem) textFilteredResourceItems.get(rows[i]);
            // Cloning makes the copy a separate item from the original.
            ResourceItem copy = (ResourceItem) toCopy.clone();
            masterList.addNewResourceItem(copy);
            if (currentList != masterList) {
                currentList.addNewResourceItem(copy);
            }
        }
        selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
    }

    public void deleteResourceItemFromListInMyLibary(int[] rows) {
        ResourceList currentList = (ResourceList) resourceListEventList.get(currentlySelectedResourceListRow);
        ResourceItem toDelete = null;

        // Deleteing a master resource item?
        if (currentlySelectedResourceListRow == 0) {

            // Ask user if it is OK to delete
            int confirm = MDCMessageBox.showDeleteMasterResourceWarning(applicationMainFrame);
            // Only Yes deletes. Any other answer still refreshes the view.
            if (confirm == JOptionPane.YES_OPTION) {

                // Delete it from all lists.
                for (int i = 0; i < rows.length; i++) {
                    // The event list holds a copy of the item references, so deleting from the
                    // model inside this loop does not shift the rows still to be read.
                    toDelete = (ResourceItem) textFilteredResourceItems.get(rows[i]);
                    getMDCLibraryModel().deleteResourceItemFromEntireLibrary(toDelete);
                }
            }
        } else {
            // This was not the master list.
            for (int i = 0; i < rows.length; i++) {
                toDelete = (ResourceItem) textFilteredResourceItems.get(rows[i]);
                currentList.deleteResourceItem(toDelete);
            }
        }
        // Runs in both branches, so the view always resyncs with the model.
        selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
    }

    public void createList() {
        ResourceList currentList = (ResourceList) resourceListEventList.get(currentlySelectedResourceListRow);
        // An empty list only gets a warning. Otherwise the dialog receives a clone, so the
        // selected list itself is not edited by the dialog.
        if (currentList.getResourceItems().size() > 0) {
            ResourceList toEdit = (ResourceList) currentList.clone();
            CreateListDialog dialog = new CreateListDialog(toEdit, applicationMainFrame);
            dialog.setVisible(true);
        } else {
            // Warn this list is empty
            MDCMessageBox.showCreateListWarning(applicationMainFrame);
        }
    }

    public void createResourceItems() {
        NewResourceItemDialog dialog = new NewResourceItemDialog(applicationMainFrame);
        dialog.setVisible(true);
        // The created items are read after setVisible returns. If none were created, nothing is
        // added, but the view is still refreshed.
        ResourceItem toArray[] = new ResourceItem[dialog.getCreatedResources().size()];
        ResourceItem resource[] = dialog.getCreatedResources().toArray(toArray);

        // Refference to master list and currently selected list.
        ResourceList masterList = (ResourceList) resourceListEventList.get(0);
        ResourceList currentList = (ResourceList) resourceListEventList.get(currentlySelectedResourceListRow);

        // Add resources to appropriate lists
        for (int i = 0; i < resource.length; i++) {
            // Every new item goes into the master list. It also goes into the current list, unless
            // the current list is the master, so no item is added twice.
            masterList.addNewResourceItem(resource[i]);
            if (currentList != masterList) {
                currentList.addNewResourceItem(resource[i]);
            }
        }

        // Select and update the view.
        selectedNewResourceListInMyLibary(currentlySelectedResourceListRow);
    }

    public void setResourceListAuthor(String s) {
        ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).setAuthor(s);
        // The setters change the list object held in the mirror, which is the same object the
        // model holds; listeners are then told the model changed.
        notifyListenersOfModelChange();
    }

    public void setResourceListOwner(String s) {
        ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).setOwner(s);
        notifyListenersOfModelChange();
    }

    public void setResourceListTitle(String s) {
        ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).setTitle(s);
        notifyListenersOfModelChange();
    }

    public String getResourceListAuthor() {
        return ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).getAuthor();
    }

    public String getResourceListCreationDate() {
        return ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).getCreationDate();
    }

    public String getResourceListOwner() {
        return ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).getOwner();
    }

    public String getResourceListTitle() {
        return ((ResourceList) resourceListEventList.get(currentlySelectedResourceListRow)).getTitle();
    }

    public void openLocalURL(int row) {
        ResourceItem ri = (ResourceItem) textFilteredResourceItems.get(row);
        OpenLocalURLDialog dialog = new OpenLocalURLDialog(applicationMainFrame, ri);
        dialog.setVisible(true);
        // Listeners are always notified after the dialog closes, because the dialog may have
        // changed the item's local URL.
        notifyListenersOfModelChange();
    }

    public void openWebURL(int row) {
        String webURL = ((ResourceItem) textFilteredResourceItems.get(row)).getWebURL();
        // An empty URL shows the generic "nothing assigned" error. A URL that the browser cannot
        // open shows an error naming that URL.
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

    public void openResourceItemAnnotation(int row) {
        String annot = ((ResourceItem) textFilteredResourceItems.get(row)).getAnnotation();
        EditAnnotationDialog d = new EditAnnotationDialog(annot, applicationMainFrame);
        d.setVisible(true);

        // Did the user actually change it?
        if (d.annotationUpdated()) {
            ((ResourceItem) textFilteredResourceItems.get(row)).setAnnotation(d.getAnnotation());
            notifyListenersOfModelChange();
        }
    }

    public void openResourceListAnnotation() {
        ResourceList currentList = (ResourceList) resourceListEventList.get(currentlySelectedResourceListRow);
        EditAnnotationDialog d = new EditAnnotationDialog(currentList.getAnnotation(), applicationMainFrame);
        d.setVisible(true);

        // Did the user actually change it?
        if (d.annotationUpdated()) {
            // Writes to the selected list object, and notifies only when the dialog reports a
            // change.
            currentList.setAnnotation(d.getAnnotation());
            notifyListenersOfModelChange();
        }
    }
}
