/*
 * Drives the shared model singleton through a save and open round trip. It builds lists in a fresh
 * library, saves them to a .rly file in a temporary folder, clears the library and opens the file
 * again, then compares lists, items, the dirty flag and the current file name. Two more tests
 * check the failures: a text file is refused with InvalidFileFormatException, and a missing file
 * gives FileNotFoundException.
 */
package org.norsatia.client.desktop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;

/**
 * Saving and opening a library file, and reading resources from one.
 */
public class LibraryFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedLibraryOpensWithTheSameListsAndItems() throws Exception {
		MDCLibraryModel model = MDCLibraryModel.getInstance();
		// The model is a singleton shared by every test, so the library is reset before lists are
		// added.
		model.newLibrary();
		ResourceItem book = new ResourceItem();
		book.setAuthor("Smith");
		book.setTitle("Rivers");
		ResourceItem film = new ResourceItem();
		film.setAuthor("Jones");
		film.setTitle("Deltas");
		model.addNewResourceListToMyLibrary(new ResourceItem[] { book, film });
		model.addNewResourceListToMyLibrary(new ResourceItem[] { film });
		String file = new File(folder.getRoot(), "mine.rly").getPath();
		model.saveLibrary(file);

		// Clearing the library before opening makes the later checks see only what was read from
		// the file.
		model.newLibrary();
		model.openLibrary(file);

		List lists = model.getAllResourceLists();
		// Three lists are expected though the test adds two. Index 0 is the two-item list and
		// index 2 holds the Jones item.
		assertEquals(3, lists.size());
		assertEquals(2, ((ResourceList) lists.get(0)).getResourceItems().size());
		List<ResourceItem> second = ((ResourceList) lists.get(2)).getResourceItems();
		assertEquals("Jones", second.get(0).getAuthor());
		assertEquals("Deltas", second.get(0).getTitle());
		assertFalse(model.isDirty());
		assertEquals(file, model.getCurrentLibraryFileName());

		// Import List on a library file reads the resources of its first list
		assertEquals(2, model.extractAllResourcesFromLibraryFile(file).size());
	}

	@Test
	public void fileThatIsNotALibraryIsRefused() throws Exception {
		// The file gets the library extension, so only its content can make the open fail.
		File file = folder.newFile("notes.rly");
		FileWriter writer = new FileWriter(file);
		writer.write("just some text");
		writer.close();
		try {
			MDCLibraryModel.getInstance().openLibrary(file.getPath());
			fail("a text file opened as a library");
		} catch (InvalidFileFormatException expected) {
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void libraryThatDoesNotExistIsNotFound() throws Exception {
		MDCLibraryModel.getInstance().openLibrary(new File(folder.getRoot(), "gone.rly").getPath());
	}
}
