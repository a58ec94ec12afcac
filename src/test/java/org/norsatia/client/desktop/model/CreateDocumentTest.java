/*
 * Renders a one-item reading list through the model's create-document style, once as HTML and once
 * as PDF, into a temporary folder, and checks what was written. A third test loads a styles file
 * whose entries span several lines and carry comments. The HTML is searched for the list title,
 * owner and item title. The PDF is checked only for its size and its %PDF header.
 */
package org.norsatia.client.desktop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatia.client.styles.MDCStyle;

/**
 * Create document: a list through the shipped style as HTML and as PDF.
 */
public class CreateDocumentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ResourceList readingList() {
		ResourceItem item = new ResourceItem();
		item.setAuthor("Smith");
		item.setTitle("Rivers of the World");
		ResourceList list = new ResourceList("Course");
		list.setAuthor("Ada");
		list.setOwner("Otto");
		list.setTitle("Rivers 101");
		list.addNewResourceItem(item);
		return list;
	}

	private MDCStyle style() throws Exception {
		Vector styles = MDCLibraryModel.getInstance().getCreateDocumentStyles();
		// The style lookup fails unless the model offers exactly one create-document style, so
		// adding a shipped style breaks these tests.
		assertEquals(1, styles.size());
		return (MDCStyle) styles.get(0);
	}

	@Test
	public void htmlHoldsTheListAndItsResources() throws Exception {
		File html = new File(folder.getRoot(), "list.html");
		// The last argument picks the output format, false here and true in the PDF test.
		MDCLibraryModel.getInstance().applyStyle(html.getPath(), style(), readingList(), false);
		String text = read(html);
		assertTrue(text.contains("Rivers 101"));
		assertTrue(text.contains("Otto"));
		assertTrue(text.contains("Rivers of the World"));
	}

	@Test
	public void pdfIsWritten() throws Exception {
		File pdf = new File(folder.getRoot(), "list.pdf");
		MDCLibraryModel.getInstance().applyStyle(pdf.getPath(), style(), readingList(), true);
		// More than 1000 bytes is taken as a rough sign that real content was written, not just an
		// empty file.
		assertTrue(pdf.length() > 1000);
		assertTrue(read(pdf).startsWith("%PDF"));
	}

	@Test
	public void stylesWrittenOnSeveralLinesWithCommentsLoad() throws Exception {
		Vector styles = MDCStyle.getSupportedStyles("org/norsatia/client/styles/indented-styles.xml");
		assertEquals(1, styles.size());
		assertEquals("Reading list", styles.get(0).toString());
	}

	private static String read(File file) throws Exception {
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		in.read(bytes);
		in.close();
		// ISO-8859-1 maps each byte to exactly one character, so binary PDF bytes decode without
		// error and the %PDF prefix can be compared as text.
		return new String(bytes, "ISO-8859-1");
	}
}
