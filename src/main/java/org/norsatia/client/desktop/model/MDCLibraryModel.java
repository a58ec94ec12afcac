package org.norsatia.client.desktop.model;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Vector;

import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;
import org.norsatia.client.desktop.dataaccess.LibraryDAO;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.styles.MDCStyle;

/**
 * Singleton model of the one open library. The list at index 0 acts as the list of all resources:
 * new items are added to it as well, and it is never deleted.
 */
public class MDCLibraryModel extends MDCModel
	{
	
	/* Styles */
	public static final String STYLES_XML = "org/norsatia/client/styles/styles.xml"; //$NON-NLS-1$
	
	/* Extensions */
	public static final String LIBRARY_FILE_EXTENSION = "rly"; //$NON-NLS-1$
	public static final String EXPORT_FILE_EXTENSION = "xml"; //$NON-NLS-1$
	public static final String CREATE_LIST_HTML_FILE_EXTENSION = "html"; //$NON-NLS-1$
	public static final String CREATE_LIST_PDF_FILE_EXTENSION = "pdf"; //$NON-NLS-1$
	
	/* The singleton instance */
	private static MDCLibraryModel	instance	= new MDCLibraryModel();
	
	/* The Library model : Note only ONE library can be open at any one time */
	private Vector<ResourceList>		myLibraryListsModel	 = null;
	
	/* The file name of the current library - empty means that it is not saved anywhere */
	private String							currentLibraryFileName = ""; //$NON-NLS-1$
	
	private LibraryDAO libraryDAO = null;
	
	/**
	 * The singleton constructor
	 */
	private MDCLibraryModel()
		{
		
		/* Create the basic model */
		createBasicListModel();
		
		/* Create the DAO */
		libraryDAO = new LibraryDAO();
		
		}
	
	public static MDCLibraryModel getInstance()
		{
		return instance;
		}
	
	/**
	 * The vector must exist before setClean runs, because setClean walks every list in it.
	 */
	private void createBasicListModel()
		{
		myLibraryListsModel = new Vector<ResourceList>();
		myLibraryListsModel.add(ResourceList.createBlankAllResources());
		
		/* Basic model is loaded and ready , good time to set the model to clean */
		setClean();
		
		}
	
	/**
	 * Tests if the model has been marked as being "dirty" (eg changed), A Model
	 * is considered dirty if the model itself is dirty or any of the models
	 * children are dirty
	 */
	public boolean isDirty()
		{
		// Dirty if this model or any list in it is dirty. Each ResourceList also checks its own
		// items.
		if (super.isDirty())
			return true;
		
		for (int i = 0; i < myLibraryListsModel.size(); i++)
			{
			if (myLibraryListsModel.get(i).isDirty())
				return true;
			}
		return false;
		}
	
	/**
	 * Marks this model , and all of the objects within this model, as clean
	 */
	public void setClean()
		{
		super.setClean();
		// Cleans every list, and each list cleans its items, so after this isDirty is false all
		// the way down.
		for (int i = 0; i < myLibraryListsModel.size(); i++)
			{
			myLibraryListsModel.get(i).setClean();
			}
		}
	
	public String getCurrentLibraryFileName()
		{
		return currentLibraryFileName;
		}
	
	public void setCurrentLibraryFileName(String currentLibraryFileName)
		{
		this.currentLibraryFileName = currentLibraryFileName;
		}

	
	/**
	 * Leaves exactly one blank first list. The empty file name means the library has not been
	 * saved anywhere.
	 */
	public void newLibrary(){
		
		myLibraryListsModel.clear();
		myLibraryListsModel.add(ResourceList.createBlankAllResources());
		currentLibraryFileName = ""; //$NON-NLS-1$
	
		/* Now set as clean */
		setClean();
	}
	
	/**
	 * Load a library file and populate all of the relevant data in the
	 * existing model structure
	 * 
	 * @param libraryFile
	 * @throws FileNotFoundException 
	 * @throws InvalidFileFormatException 
	 */
	public void openLibrary(String libraryFile) throws FileNotFoundException, InvalidFileFormatException
		{
		/* Try to load and parse the file */
		List resourceLists = libraryDAO.loadLibrary(libraryFile);
			
		// The lists are cleared only after loadLibrary has returned. If the load throws, the open
		// library and its file name stay unchanged.
		myLibraryListsModel.clear();
		myLibraryListsModel.addAll(resourceLists);
	
		/* If we have successfully opened a library , update the library filename */
		currentLibraryFileName = libraryFile;
		
		/* Now set as clean */
		setClean();
		
		}
	
	/**
	 * Save the current library to a library file
	 * 
	 * @throws FileNotFoundException
	 * @throws MDCInternalException 
	 */
	public void saveLibrary(String saveAsFileName) throws FileNotFoundException, MDCInternalException
		{
		/* If we have a save As filename we will use this , otherwise we will use the default */
		// A null name saves to the current file name. A non-null name replaces the stored name
		// only after it was saved. The model is marked clean only after a save that did not throw.
		libraryDAO.saveLibrary(saveAsFileName != null ? saveAsFileName : currentLibraryFileName, myLibraryListsModel);
		if (saveAsFileName != null) currentLibraryFileName = saveAsFileName;

		/* Now set as clean */
		setClean();		
		}

	/**
	 * Load a library file and return all the resources of its first list
	 * @throws InvalidFileFormatException 
	 */
	public List extractAllResourcesFromLibraryFile(String resourceFile) throws FileNotFoundException, InvalidFileFormatException
		{
		// Only the first list of the file is read. If the file holds no lists, get(0) throws
		// IndexOutOfBoundsException.
		return libraryDAO.loadLibrary(resourceFile).get(0).getResourceItems();

		}
	
	/**
	 * Load an import file and return all the resources
	 * @throws InvalidFileFormatException 
	 */
	public List <ResourceItem> extractAllResourcesFromImportFile(String resourceFile) throws FileNotFoundException, InvalidFileFormatException
		{
		
		return libraryDAO.importResources(resourceFile);

		}
	
	/**
	 * Returns a Vector of all the ResourceLists in the MyLibrary Model
	 */
	public List getAllResourceLists()
		{
		// Returns the live vector, not a copy. Changes made through it alter the model without
		// marking it dirty.
		return myLibraryListsModel;
		}
	
	/**
	 * 
	 * @uml.property name="myLibraryModel"
	 * @uml.associationEnd multiplicity="(0 -1)"
	 */
	private ResourceList getResourceListFromMyLibrary(int listIndex)
		{
		// listIndex must be between 0 and size() - 1.
		return myLibraryListsModel.get(listIndex);
		}
	
	/** 
	 * Creates and adds a new list to the personal resources folder
	 * @param resources - An array containing the ResourceItems (NOT names) to populate the new list with
	 */
	public int addNewResourceListToMyLibrary(ResourceItem[] resources)
		{
		ResourceList newResourceList = new ResourceList("New Personal Folder"); //$NON-NLS-1$
		/* Add the resources to the first list and to the new list, then add the new list */
		if (resources != null)
			{
			// Each item also goes into the first list. addNewResourceItem skips items already
			// present, so nothing appears there twice.
			ResourceList allResources = getResourceListFromMyLibrary(0);
			for (int i = 0; i < resources.length; i++)
				{
				allResources.addNewResourceItem(resources[i]);
				newResourceList.addNewResourceItem(resources[i]);
				}
			}
		myLibraryListsModel.add(newResourceList);
	
		/* Now set as dirty */
		setDirty();
		
		// Returns the new number of lists, which is the new list's index plus one. For example,
		// with lists [All Resources, A], this returns 3 and the new list sits at index 2.
		return myLibraryListsModel.size();
		}
	
	/**
	 * indexOf gives -1 for a list that is not here and 0 for the first list. Both cases are
	 * ignored and the model stays as it was.
	 */
	public void deleteResourceListFromMyLibrary(ResourceList rl)
		{
		/* The first list (All Resources) is never deleted */
		if (myLibraryListsModel.indexOf(rl) > 0)
			{
			myLibraryListsModel.remove(rl);
			
			/* Now set as dirty */
			setDirty();
			
			}
		
		}
	
	/**
	 * 
	 * @uml.property name="myLibraryModel"
	 */
	public int getNumberOfResourceListsInMyLibrary()
		{
		return myLibraryListsModel.size();
		}
	
	/**
	 * Deletes the reference to a ResourceItem from a ResourceList in the My Library
	 * Model, this does NOT delete the ResourceItem itself from the My Library Model
	 */
	private void deleteResourceItemFromResourceListInMyLibrary(int listIndex,
			ResourceItem itemToDelete)
		{
		
		myLibraryListsModel.elementAt(listIndex).deleteResourceItem(itemToDelete);
		
		/* Now set as dirty */
		setDirty();
		
		}
	
	/**
	 * Deletes all references to a ResourceItem from EVERY ResourceList in the My
	 * Library Model
	 */
	public void deleteResourceItemFromEntireLibrary(ResourceItem itemToDelete)
		{
		// Also removes the item from the first list, so it leaves the library entirely. Each list
		// is marked dirty even where the item was absent.
		for (int i = 0; i < getNumberOfResourceListsInMyLibrary(); i++)
			deleteResourceItemFromResourceListInMyLibrary(i, itemToDelete);
		
		/* Now set as dirty */
		setDirty();
		
		}
	
	/**
	 * Export all resources of a list to a MODS File
	 * @param exportFile The file to write to
	 * @throws FileNotFoundException
	 * @throws MDCInternalException 
	 */
	public void exportAllResourcesToModsFile(final String exportFile, ResourceList resources)
			throws FileNotFoundException, MDCInternalException
	{

		libraryDAO.exportAllResourcesToModsFile(exportFile, resources);		
	}

	/**
	 * Export all resources of a list to an IMS File
	 * @param exportFile The file to write to
	 * @throws FileNotFoundException
	 * @throws MDCInternalException 
	 */
	public void exportAllResourcesToIMSFile(final String exportFile,
			ResourceList resources) throws FileNotFoundException, MDCInternalException
	{
		libraryDAO.exportAllResourcesToIMSFile(exportFile, resources);		
	}
	
	
	/**
	 * Returns a vector containing the styles supported in the styles.xml file
	 * 
	 * @return Vector The styles
	 * @throws MDCInternalException
	 */
	public Vector getCreateDocumentStyles() throws MDCInternalException
	{
		// Reads the style definitions from STYLES_XML each time it is called.
		return MDCStyle.getSupportedStyles(STYLES_XML);		
	}

	/**
	 * Applies style
	 * 
	 * @param fileName
	 * @param mdcStyle
	 * @param resourceList
	 * @throws MDCInternalException
	 * @throws FileNotFoundException
	 */
	public void applyStyle(String fileName, MDCStyle mdcStyle,
			ResourceList resourceList, boolean onLine) throws FileNotFoundException,
			MDCInternalException
	{
		libraryDAO.applyStyle(fileName, mdcStyle, resourceList, onLine);
		
	}
	
	public List < ResourceItem> searchMDC(String keywords, String author, String title, String[] databases, Integer numberOfResults) throws MDCInternalException {
		return libraryDAO.searchMDC(keywords, author, title, databases, numberOfResults);		
	}
	
	}
