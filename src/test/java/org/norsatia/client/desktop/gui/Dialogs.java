package org.norsatia.client.desktop.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds the parts of a window, and answers the modal dialogs that a job opens: the job runs on
 * the event thread, and the test finds the file chooser or message pane that it shows.
 */
public class Dialogs {

	/**
	 * The first showing component of a type, waiting up to ten seconds for it.
	 */
	public static <T extends Component> T await(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				Component found = window.isShowing() ? find(window, type, null) : null;
				if (found != null) return type.cast(found);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	/**
	 * The first component of a type inside a container, depth first; a button also by its text.
	 */
	public static Component find(Container container, Class type, String text) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) return child;
			Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Runs a step on the event dispatch thread, the only thread where Swing takes changes, and
	 * waits for it.
	 */
	public static void onEventThread(Runnable step) {
		try {
			SwingUtilities.invokeAndWait(step);
		} catch (InvocationTargetException e) {
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Chooses a file in the file chooser that the job shows, or cancels it when the file is null.
	 */
	public static void choose(final File file) throws InterruptedException {
		final JFileChooser chooser = await(JFileChooser.class);
		onEventThread(new Runnable() {
			public void run() {
				if (file == null) {
					chooser.cancelSelection();
					return;
				}
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/**
	 * Answers the message pane that the job shows, as a click on that option's button does.
	 */
	public static void answer(final int option) throws InterruptedException {
		final JOptionPane pane = await(JOptionPane.class);
		onEventThread(new Runnable() {
			public void run() {
				pane.setValue(option);
			}
		});
	}

	/**
	 * Closes the window of a dialog from its frame, as a user does instead of answering.
	 */
	public static void close(final Component dialog) {
		onEventThread(new Runnable() {
			public void run() {
				Window window = SwingUtilities.getWindowAncestor(dialog);
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	/**
	 * Waits until the job that was blocked in a dialog has finished.
	 */
	public static void settle() {
		onEventThread(new Runnable() {
			public void run() {
			}
		});
	}
}
