/*
 * Round-trips a two-item list through a MODS file with the model's export and import. One item is
 * built from a search record's raw MODS and then edited; the other is filled in field by field.
 * After import, each field is compared, along with what the stored record XML keeps and drops. Two
 * failure tests follow: a truncated file is refused with InvalidFileFormatException on import, and
 * record XML that does not parse is refused with TransferException as soon as it is set.
 */
package org.norsatia.client.desktop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;
import org.norsatia.util.transfer.ResourceTransferItem;
import org.norsatia.util.transfer.TransferException;

/**
 * Export a list as MODS and import it back.
 */
public class ModsTransferTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportedListImportsWithTheSameResources() throws Exception {
		ResourceTransferItem found = new ResourceTransferItem();
		// The raw record carries a publisher and a subject that the item never sets, so the import
		// can show that they survive from the original XML.
		found.setRawXml("<mods xmlns=\"http://www.loc.gov/mods/v3\"><titleInfo><title>Old title</title></titleInfo>"
				+ "<originInfo><publisher>River Press</publisher></originInfo>"
				+ "<subject><topic>Hydrology</topic></subject></mods>");
		ResourceItem searched = new ResourceItem(found);
		// The title is changed after construction. The imported record must hold the new title,
		// and its XML must no longer contain Old title.
		searched.setTitle("Rivers");
		searched.setAnnotation("Chapter 2");
		ResourceItem made = new ResourceItem();
		// The ampersand here and the newline in the annotation check that escaping and line breaks
		// survive export and import.
		made.setAuthor("Jones & Co");
		made.setTitle("Deltas");
		made.setType("Book");
		made.setAbstractStr("All about deltas");
		made.setWebURL("http://deltas.example/");
		made.setPublisher("Delta House");
		made.setISBN("0-12-345678-9");
		made.setAnnotation("Read first\nthen chapter 3");
		ResourceList list = new ResourceList("Course");
		list.setAuthor("Ada");
		list.setOwner("Otto");
		list.setTitle("Rivers 101");
		list.addNewResourceItem(searched);
		list.addNewResourceItem(made);
		String file = new File(folder.getRoot(), "course.xml").getPath();

		MDCLibraryModel model = MDCLibraryModel.getInstance();
		model.exportAllResourcesToModsFile(file, list);
		List<ResourceItem> imported = model.extractAllResourcesFromImportFile(file);

		assertEquals(2, imported.size());
		ResourceItem first = imported.get(0);
		assertEquals("Rivers", first.getTitle());
		assertEquals("Chapter 2", first.getAnnotation());
		assertEquals("River Press", first.getPublisher());
		// The subject topic exists only in the raw XML, so finding it shows that the original
		// record is carried through, not rebuilt from the item's fields.
		assertTrue(first.getOriginalXML().contains("<topic>Hydrology</topic>"));
		assertTrue(first.getOriginalXML().contains("Rivers"));
		assertTrue(!first.getOriginalXML().contains("Old title"));
		ResourceItem second = imported.get(1);
		assertEquals("Jones & Co", second.getAuthor());
		assertEquals("Deltas", second.getTitle());
		assertEquals("Book", second.getType());
		assertEquals("All about deltas", second.getAbstractStr());
		assertEquals("http://deltas.example/", second.getWebURL());
		assertEquals("Delta House", second.getPublisher());
		assertEquals("0-12-345678-9", second.getISBN());
		assertEquals("Read first\nthen chapter 3", second.getAnnotation());
	}

	@Test
	public void fileThatIsNotXmlIsAnInvalidFormat() throws Exception {
		File file = folder.newFile("list.xml");
		FileWriter writer = new FileWriter(file);
		// Both elements are left unclosed, so the file is not well-formed XML.
		writer.write("<modsCollection><mods>");
		writer.close();
		try {
			MDCLibraryModel.getInstance().extractAllResourcesFromImportFile(file.getPath());
			fail("a broken file was imported");
		} catch (InvalidFileFormatException expected) {
		}
	}

	@Test(expected = TransferException.class)
	public void recordThatIsNotXmlIsRefused() throws Exception {
		// The exception comes from setRawXml itself, before any item or file is involved.
		new ResourceTransferItem().setRawXml("<mods><title>unclosed</mods>");
	}
}
