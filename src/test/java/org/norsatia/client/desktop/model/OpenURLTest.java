/*
 * Checks the OpenURL an item builds: the resolver base, then aulast for the author and title for
 * the title. Values are form-encoded, with a space as + and & as %26, and an empty title is left
 * out entirely.
 */
package org.norsatia.client.desktop.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The OpenURL that the grids show and open for an item.
 */
public class OpenURLTest {

	private static final String BASE = "http://resolver.example/Resolver/?";

	@Test
	public void authorAndTitleAreEncodedAndEmptyOnesLeftOut() {
		ResourceItem item = new ResourceItem();
		item.setAuthor("Smith & Jones");
		item.setTitle("War and Peace");
		assertEquals(BASE + "aulast=Smith+%26+Jones&title=War+and+Peace", item.getOpenURL());

		item.setTitle("");
		assertEquals(BASE + "aulast=Smith+%26+Jones", item.getOpenURL());
	}
}
