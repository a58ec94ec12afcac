package org.norsatia.client.desktop.gui.controllers;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.migrationkit.swing.TextFilterList;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import org.norsatia.client.desktop.gui.EditAnnotationDialog;
import org.norsatia.client.desktop.gui.NewResourceItemDialog;
import org.norsatia.client.desktop.gui.OpenLocalURLDialog;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.models.MDCCreateListHTMLFilter;
import org.norsatia.client.desktop.gui.models.MDCCreateListPDFFilter;
import org.norsatia.client.desktop.gui.models.MDCExportFileFilter;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.models.ResourceListComparator;
import org.norsatia.client.desktop.model.MDCLibraryModel;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;
import org.norsatia.client.desktop.utils.BrowserControl;
import org.norsatia.client.styles.MDCStyle;

/**
 * The controller for the Create List Dialog box (this allows the user to create and view 
 * view resource lists (defaults, searches by author, searches by keyword) lists.
 * 
 */
public class CreateListDialogController extends Controller implements ResourceListHeaderControllerInterface, ResourceItemButtonControllerInterface {
    /**
     * Message boxes use this frame. The file chooser and the URL and annotation dialogs use
     * applicationMainFrame instead.
     */
    private JFrame parentFrame = null;
    
    // RadioButton action commands
    public static final String EXPORT_MODS = "EXPORT_MODS";
    /**
     * export compares the selected button's command with EXPORT_IMS, and any other command is
     * exported as MODS.
     */
    public static final String EXPORT_IMS = "SEARCH_AUTHOR";
    
    /**
     * createDocument checks only for STYLE_PDF. Any other selected command produces HTML.
     */
    public static final String STYLE_HTML = "STYLE_HTML";
    public static final String STYLE_PDF = "STYLE_PDF";
    
    /**
     * Edits are made on this list itself. The table shows a copy of its items that is reloaded
     * after adding or deleting.
     */
    private ResourceList libraryResourceListEntry = null;   // The resource list as a resource item in MDC library
    /**
     * Both groups must be set, and each must have a selected button, before export or
     * createDocument is called, because getSelection() is used without a null check.
     */
    private ButtonGroup exportOptionsButtons = null;
    private ButtonGroup formatOptionsButtons = null;
    private EventTableModel resourceTableModel = null;
    private EventList   resourceEventList = null;
    private SortedList sortedResources = null;
    private TextFilterList textFilteredResourceItems = null;
    
    /**
     * Constructor - setup everything for the GUI to handle searches.
     * @param rli The library list/search result
     */
    public CreateListDialogController(ResourceList rli, JFrame parentFrame) {
        this.parentFrame = parentFrame;         // Set the dialog/frame to use in messages
        this.libraryResourceListEntry = rli;
        
        // Setup glazed lists.  We have the following chain of events here:
        // BasicEventList -> SortedList (Sort as needed) -> TextFilterList (Interact with user's selection on filter text box) -> ResourceTableModel (For the GUI JTable to use)
        resourceEventList = new BasicEventList();
        // This is a snapshot of the model's items. Later changes to the model show only after
        // refreshResourceGridFromModel.
        resourceEventList.addAll(libraryResourceListEntry.getResourceItems());
        // Rows appear in comparator order, not in the order the model holds them.
        sortedResources = new SortedList(resourceEventList, new ResourceListComparator());
        
        // Setup the filtered list for text based requests from the user
        ResourceItemTableFormat tableFormat = new ResourceItemTableFormat(this);
        // Filtering sits above sorting. Every rowIndex or indices value in this class is therefore
        // a position in textFilteredResourceItems, not in resourceEventList.
        textFilteredResourceItems = new TextFilterList(sortedResources, tableFormat);
        tableFormat.setFilterTextField(textFilteredResourceItems.getFilterEdit());
        
        // Set the table model
        resourceTableModel = new EventTableModel(textFilteredResourceItems, tableFormat);
    }
    
    /**
     * We don't control the dialog that uses us, but it tells us when its being nuked.  Use this
     * to unregister glazedlists components.
     */
    public void dispose() {
        // Both derived lists listen to their sources, and disposing them detaches them. They are
        // taken down from the top of the chain.
        textFilteredResourceItems.dispose();
        sortedResources.dispose();
    }
    
    /**
     * Set the button group used to bundle the export options
     * @param exBtnGroup ButtonGroup object
     */
    public void setExportOptionsButtonGroup(ButtonGroup exBtnGroup) { this.exportOptionsButtons = exBtnGroup; }
    
    /**
     * Set the button group used to bundle the vector format output types (HTML and PDF)
     * @param vecBtnGroup ButtonGroup object
     */
    public void setFormatOptionsButtonGroup(ButtonGroup vecBtnGroup) { this.formatOptionsButtons = vecBtnGroup; }

    
    /**
     * Get the TableModel need for the resource items JTable
     * @return TableModel object
     */
    public TableModel getResourceTableModel() { return this.resourceTableModel; }
    
    /**
     * Access the sorted resource list.
     * @return SortedList object
     */
    public SortedList getSortedResourceItems() { return this.sortedResources; }
    
    /**
     * Get to the Filter text control  so the dialog can set its auto-complete behavior
     * @return JTextfield 
     */
    public JTextField getResourceItemsFilterTextControl() { return textFilteredResourceItems.getFilterEdit(); }
    
    /**
     * Refresh the displayed resources
     */
    private void refreshResourceGridFromModel() {
        // Just resituate the items in the list.  The grid will take care of doing the needful
        this.resourceEventList.clear();
        // Clearing and refilling makes the sort and filter layers rebuild from the model's current
        // items, so no per-item change tracking is needed.
        this.resourceEventList.addAll(this.libraryResourceListEntry.getResourceItems());
    }
    
    /**
     * Delete the resource items from the display and underlying model that match 
     * the passed index values
     * @param indices Row indices in the filtered list
     */
    public void deleteResourceItemFromList(int[] indices) {
        // All indices are resolved against the filtered list before the grid is refreshed.
        // Deleting from the model does not shift the later rows within this loop. An empty array
        // deletes nothing but still reloads the grid.
        int count = indices.length;
        for (int i = 0; i < count; i++)
            this.libraryResourceListEntry.deleteResourceItem((ResourceItem)this.textFilteredResourceItems.get(indices[i]));
        
        // Resources have been updated - make the change stick.
        this.refreshResourceGridFromModel();
    }
    
    /**
     * Create a new resource item.  If the user actually adds valid data refresh the 
     * current display.
     */
    public void createResourceItems() {
        // The created items are read as soon as setVisible returns, so this depends on the dialog
        // blocking until the user closes it.
        NewResourceItemDialog naEditDlg = new NewResourceItemDialog(applicationMainFrame);
        naEditDlg.setVisible(true);
        
        // If the user created nothing, the loop is skipped and the grid is reloaded unchanged.
        Iterator resourcesEnum = naEditDlg.getCreatedResources().iterator();
        while (resourcesEnum.hasNext())
            this.libraryResourceListEntry.addNewResourceItem((ResourceItem)resourcesEnum.next());

        // Resources have been updated - make the change stick.
        this.refreshResourceGridFromModel();
    }
    
    /**
     * Set the Author text field.
     * @param strAuthor Author text from the user
     */
    public void setResourceListAuthor(String strAuthor) { this.libraryResourceListEntry.setAuthor(strAuthor); }
    
    /**
     * Set the Owner text field.
     * @param strOwner Owner text from the user
     */
    public void setResourceListOwner(String strOwner) { this.libraryResourceListEntry.setOwner(strOwner); }
    
    /**
     * Set the List Title text field.
     * @param strTitle List Title text from the user
     */
    public void setResourceListTitle(String strTitle) { this.libraryResourceListEntry.setTitle(strTitle); }

    /**
     * Get the Author text field.
     * @return String object
     */
    public String getResourceListAuthor() { return this.libraryResourceListEntry.getAuthor(); }

    /**
     * Get the Owner text field.
     * @return String object
     */
    public String getResourceListOwner() { return this.libraryResourceListEntry.getOwner(); }
    
    /**
     * Get the List Title text field.
     * @return String object
     */
    public String getResourceListTitle() { return this.libraryResourceListEntry.getTitle(); }

    /**
     * Get the ResourceList creation date field.
     * @return String object
     */
    public String getResourceListCreationDate() { return this.libraryResourceListEntry.getCreationDate(); }
    
    /**
     * Get a list of the styles that are known to the system
     * @return A vector of style IDs
     */
    public Vector getCreateDocumentStyles() {
        try {
            // Get the list from the MDC library model
            return this.getMDCLibraryModel().getCreateDocumentStyles();
        }
        catch (MDCInternalException miex)
        {
            // We just bomb out.  The dialog box has no way to handle this at present
            // Show the user the error and leave (control will return to the dialog
            // to be dismissed by the user)
            MDCMessageBox.showInternalError(miex, this.parentFrame);
            // The error has already been shown. An empty list lets the dialog carry on with no
            // styles to offer.
            return new Vector<String>(); // Return an empty vector.  There should be no problems downstream...
        }
    }
    
    /**
     * Display the local URL for the document overlay
     * @param rowIndex, the row of the local URL value
     */
    public void openLocalURL(int rowIndex) {
        // Get the resource item and show the local file dialog
        OpenLocalURLDialog locURLDlg = new OpenLocalURLDialog(applicationMainFrame, (ResourceItem)this.textFilteredResourceItems.get(rowIndex));
        locURLDlg.setVisible(true);
    }
    
    /**
     * Display the web URL.
     * @param rowIndex, the row of the URL value
     */
    public void openWebURL(int rowIndex) {
        // The row is looked up in the filtered view, so the index must come from the table as
        // currently filtered.
        String webURL = ((ResourceItem)this.textFilteredResourceItems.get(rowIndex)).getWebURL();
        // An empty URL gets the general message. A URL the browser could not open gets the message
        // that names it.
        if (webURL.length() > 0)
        {
            if (!BrowserControl.displayURL(webURL))
                MDCMessageBox.showOpenURLError(applicationMainFrame, webURL);
        }
        else
            MDCMessageBox.showOpenURLError(applicationMainFrame);
    }

    /**
     * Display the OpenURL.
     * @param rowIndex, the row of the OpenURL value
     */
    public void openOpenURL(int rowIndex) {
        // This works the same way as openWebURL, but for the OpenURL value.
        String openURL = ((ResourceItem)this.textFilteredResourceItems.get(rowIndex)).getOpenURL();
        if (openURL.length() > 0)
        {
            if (!BrowserControl.displayURL(openURL))
                MDCMessageBox.showOpenURLError(applicationMainFrame, openURL);
        }
        else
            MDCMessageBox.showOpenURLError(applicationMainFrame);
    }
    
    /**
     * Display the Annotation for the resource item as text to the user for editing on a separate 
     * dialog with capabilities to create and update the annotation.  Make the changes stick if the
     * user applied them and updated the MDC model objects for all views that are interested.
     * @param rowIndex, the row of the Annotation value
     */
    public void openResourceItemAnnotation(int rowIndex) {
        // Get the resource item's annotation and show the user the edit dialog.  If they change 
        // anything reset teh annotation value on the ResourceItem object
        String itemAnnotation = ((ResourceItem)this.textFilteredResourceItems.get(rowIndex)).getAnnotation();
        
        // Now show the annotation dialog for this resource item
        EditAnnotationDialog annotationDlg = new EditAnnotationDialog(itemAnnotation,
                this.applicationMainFrame);
        annotationDlg.setVisible(true);
        
        // Did the user change anything
        if (annotationDlg.annotationUpdated())
        {
            ((ResourceItem)this.textFilteredResourceItems.get(rowIndex)).setAnnotation(annotationDlg.getAnnotation());
            // Changing an annotation does not change which items are listed, so the grid is not
            // reloaded. Only this controller's listeners are told.
            this.notifyListenersOfModelChange();
        }
    }
    
    /**
     * Display the Annotation for the resource list as text to the user for editing on a separate 
     * dialog with capabilities to create and update the annotation.  Make the changes stick if the
     * user applied them and updated the MDC model objects for all views that are interested.
     */
    public void openResourceListAnnotation() {
        // Get the resource list's annotation and show the user the edit dialog.
        EditAnnotationDialog annotationDlg = new EditAnnotationDialog(this.libraryResourceListEntry.getAnnotation(),
                this.applicationMainFrame);
        // The model and listeners are touched only if the dialog reports a change, so cancelling
        // leaves everything as it was.
        annotationDlg.setVisible(true);
        
        // Did the user change anything
        if (annotationDlg.annotationUpdated())
        {
            // Update the resource list 
            this.libraryResourceListEntry.setAnnotation(annotationDlg.getAnnotation());
            
            // Need to notify all interested listens in this change
            this.notifyListenersOfModelChange();
        }
    }

    /**
     * Handle the export so save the selected reading list to the user's chosen filename 
     * on disk.
     */
    public void export() {
        // We want to define a file reference to point to the required file
        // based on user feedback and validate the file they chose.
        if (this.exportOptionsButtons.getSelection().getActionCommand().equals(EXPORT_IMS))
        {
            // We don't yet support IMS RLI
            JOptionPane.showMessageDialog(this.parentFrame,
                    "Exporting to IMS RLI not yet supported",
                    "Not yet available",
                    JOptionPane.WARNING_MESSAGE);
            // IMS is refused before the data check and the file prompt, so the user is not asked
            // for a file that would never be written.
            return;
        }
        
        // make sure the current reading list has enough data to actually output the list
        if (!this.libraryResourceListEntry.canCreateList())
        {
            // This check runs before the save dialog, so the user is not asked for a filename that
            // would go unused.
            MDCMessageBox.showNotEnoughDataToExportWarning(this.parentFrame);
            return;
        }
        
        // Get the file to create - file extension will vary depending on the format chosen
        String strFileName = this.getNewFilename(new MDCExportFileFilter(), MDCLibraryModel.EXPORT_FILE_EXTENSION);
        // An empty name means the user cancelled or declined to overwrite, so nothing is written.
        if (strFileName.length() == 0)
            return;
        
        // Do what the user requested - make them happy
        try
        {
            if (this.exportOptionsButtons.getSelection().getActionCommand().equals(EXPORT_IMS))
                this.getMDCLibraryModel().exportAllResourcesToIMSFile(strFileName, 
                                                                      this.libraryResourceListEntry);
            else
                this.getMDCLibraryModel().exportAllResourcesToModsFile(strFileName, 
                                                                        this.libraryResourceListEntry);
                
        }
        catch (FileNotFoundException ffex)
        {
            // Couldn't write the file
            MDCMessageBox.showFileNotFound(strFileName, this.parentFrame);
            // Returning here keeps the success message below from being shown when the write
            // failed.
            return;    // No new file out there - bomb out!
        }
        catch (MDCInternalException miex)
        {
            // We just bomb out.  The dialog box has no way to handle this at present
            // Show the user the error and leave (control will return to the dialog
            // to be dismissed by the user)
            MDCMessageBox.showInternalError(miex, this.parentFrame);
            // Same as above: exportComplete is reached only when no exception was raised.
            return;
        }
        
        // Let the user know it went OK
        MDCMessageBox.exportComplete(strFileName, this.parentFrame);
    }
    
    /**
     * Handle create list terminology to transform and format the reading list 
     * for display and printing to the user via the browser.
     * @param style The style to use to format the output
     */
    public void createDocument(MDCStyle style) {
        // make sure the current reading list has enough data to actually output the list
        if (!this.libraryResourceListEntry.canCreateList())
        {
            MDCMessageBox.showNotEnoughDataToCreateListWarning(this.parentFrame);
            return;
        }
        
        String destFilename = null;
        
        // We want to define a file reference to point to the required file
        // based on user feedback and validate the file the user chose.
        boolean isPDFDestFile = this.formatOptionsButtons.getSelection().getActionCommand().equals(STYLE_PDF);
        // The selected format decides both the file extension asked for and the PDF flag passed to
        // applyStyle, so the two always agree.
        if (isPDFDestFile)
            destFilename = this.getNewFilename(new MDCCreateListPDFFilter(), MDCLibraryModel.CREATE_LIST_PDF_FILE_EXTENSION);
        else
            destFilename = this.getNewFilename(new MDCCreateListHTMLFilter(), MDCLibraryModel.CREATE_LIST_HTML_FILE_EXTENSION);
        // An empty name means the user cancelled or declined to overwrite, so no style is applied.
        if (destFilename.length() == 0)
            return;
        
        // Do what the user requested - make them happy
        try
        {
            this.getMDCLibraryModel().applyStyle(destFilename, style, this.libraryResourceListEntry, isPDFDestFile);
        }
        catch (FileNotFoundException ffex)
        {
            // Couldn't write the file
            MDCMessageBox.showFileNotFound(destFilename, this.parentFrame);
            return;    // No new file out there - bomb out!
        }
        catch (MDCInternalException miex)
        {
            // We just bomb out.  The dialog box has no way to handle this at present
            // Show the user the error and leave (control will return to the dialog
            // to be dismissed by the user)
            MDCMessageBox.showInternalError(miex, this.parentFrame);
            // Returning skips opening the browser on a file that may not exist.
            return;
        }

        // Display the output in the user's default HTML browser
        BrowserControl.displayURL(destFilename);
    }
    
    /**
     * Ask the user for the filename they want to create for the document.  
     * Validate they didn't cancel out and that if the file exists it can 
     * be overwritten.  If he'll ok it by him.
     */
    private String getNewFilename(FileFilter filter, String strDefFileExtension) {
        // Initialise and basic building blocks available
        String newFilename = "";
        // A new chooser is built on each call, so it always starts in the default directory, not
        // the last one used.
        JFileChooser fileDlg = new JFileChooser();
        fileDlg.setMultiSelectionEnabled(false);
        fileDlg.setFileFilter(filter);
        
        // Go retrieve the filename from the user
        int fileAction = fileDlg.showSaveDialog(applicationMainFrame);
        // Cancel leaves newFilename empty, and callers treat that as "do nothing".
        if (fileAction == JFileChooser.APPROVE_OPTION) {
            // We have a filename
            newFilename = fileDlg.getSelectedFile().getAbsolutePath();
            
            // Make sure the file extension is what the user expects...
            if (!newFilename.endsWith("." + strDefFileExtension))
                newFilename = newFilename.concat(".").concat(strDefFileExtension);
            
            // Does the file to be written already exist?
            if (new File(newFilename).exists())
            {
                // Only YES_OPTION keeps the name, and the later write replaces the file. Any
                // other answer returns an empty name.
                if (MDCMessageBox.showFileExistsWarning(newFilename, this.parentFrame) != JOptionPane.YES_OPTION)
                    return "";
            }
        }
        
        // For example, choosing /tmp/list with the "xml" extension returns /tmp/list.xml.
        return newFilename;        
    }
}
