package org.norsatia.client.desktop.gui.panels;

import static org.junit.Assert.assertEquals;
import static org.norsatia.client.desktop.gui.Dialogs.find;
import static org.norsatia.client.desktop.gui.Dialogs.onEventThread;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;
import org.norsatia.client.desktop.gui.controllers.AddNewResourceItemDialogController;

/**
 * The Add Resources form, as the dialog builds it.
 */
public class AddResourceTabPanelTest {

	@Test
	public void browseAddsASchemeOnlyWhereTheAddressHasNone() {
		AddResourceTabPanel panel = new AddResourceTabPanel(new AddNewResourceItemDialogController(), "Book", null);
		final JButton browse = (JButton) find(panel, JButton.class, "Browse...");
		// The address field is looked up inside the container holding the Browse button rather
		// than across the whole panel.
		final JTextField address = (JTextField) find(browse.getParent(), JTextField.class, null);

		onEventThread(new Runnable() {
			public void run() {
				address.setText("https://rivers.example/");
				browse.doClick();
				assertEquals("https://rivers.example/", address.getText());

				address.setText("rivers.example/");
				browse.doClick();
				assertEquals("http://rivers.example/", address.getText());
			}
		});
	}
}
