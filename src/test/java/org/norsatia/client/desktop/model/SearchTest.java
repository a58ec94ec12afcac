package org.norsatia.client.desktop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.utils.MDCConfig;

import stubs.srw.SRWStandInServer;

/**
 * Searches against the SRW stand-in server. The search panel passes keyword,
 * author and title to the model in that order, as these calls do.
 */
public class SearchTest {

	/**
	 * Passing all six server-group names searches every group; the type test passes only the book
	 * group.
	 */
	private static final String[] ALL = { "BOOK_SERVERS", "JOURNAL_SERVERS", "IMAGE_SERVERS", "VIDEO_SERVERS",
			"READING_LIST_SERVERS", "ASSESSMENT_SERVERS" };

	private static SRWStandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SRWStandInServer.start(0);
		MDCConfig.getInstance().setProperty("mdcwebservice", server.getURL());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private List<ResourceItem> search(String keyword, String author, String title, String[] types, int max)
			throws MDCInternalException {
		// searchMDC takes the record limit as an Integer, so the int is boxed here.
		return MDCLibraryModel.getInstance().searchMDC(keyword, author, title, types, new Integer(max));
	}

	@Test
	public void authorSearchFindsOnlyThatAuthor() throws Exception {
		List<ResourceItem> found = search("", "smith", "", ALL, 25);
		assertEquals(2, found.size());
		for (ResourceItem item : found) {
			assertEquals("Smith, John", item.getAuthor());
		}
		// Adding a title word narrows the two Smith results down to one.
		assertEquals(1, search("", "smith", "tolls", ALL, 25).size());
	}

	@Test
	public void resourceTypeLimitsTheServers() throws Exception {
		List<ResourceItem> found = search("", "smith", "", new String[] { "BOOK_SERVERS" }, 25);
		assertEquals(1, found.size());
		assertEquals("A History of River Trade", found.get(0).getTitle());
	}

	@Test
	public void maxRecordsLimitsTheCount() throws Exception {
		// This first confirms the server holds more than two matches, so the limit of 2 in the
		// next line actually cuts the list.
		assertTrue(search("river", "", "", ALL, 25).size() > 2);
		assertEquals(2, search("river", "", "", ALL, 2).size());
	}

	@Test
	public void noMatchGivesAnEmptyList() throws Exception {
		assertEquals(0, search("", "nobody at all", "", ALL, 25).size());
	}

	@Test
	public void unreachableServerIsAnInternalError() throws Exception {
		// Starting and then stopping a server gives a URL that nothing answers on.
		SRWStandInServer stopped = SRWStandInServer.start(0);
		stopped.stop();
		MDCConfig.getInstance().setProperty("mdcwebservice", stopped.getURL());
		try {
			search("river", "", "", ALL, 25);
			fail("searched a stopped server");
		} catch (MDCInternalException expected) {
		} finally {
			// The config is a shared singleton, so the live server's URL is put back even when the
			// assertion fails; otherwise later tests would search the stopped address.
			MDCConfig.getInstance().setProperty("mdcwebservice", server.getURL());
		}
	}
}
