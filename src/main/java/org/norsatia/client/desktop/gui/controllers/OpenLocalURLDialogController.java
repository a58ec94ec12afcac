/*
 * Lets a dialog open, clear or replace the local URL of one resource item, and tells listeners
 * after each change. An empty local URL counts as no file, and getURL and getFilename then return
 * a placeholder text instead.
 */
package org.norsatia.client.desktop.gui.controllers;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;

import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.utils.BrowserControl;

/**
 * OpenLocalURLDialogController is the controller for the open local URL dialog.
 *
 */
public class OpenLocalURLDialogController
        extends Controller {

    /**
     * Returned by getURL and getFilename when canOpenURL is false.
     */
    private static final String NO_ASSIGNED_FILE = "No file currently assigned";
    private ResourceItem masterResourceItem = null;

    public OpenLocalURLDialogController(ResourceItem resourceItem) {

        // Hold this since all operations will work on this.
        this.masterResourceItem = resourceItem;
    }

    /**
     * Open the local URL
     */
    public void openLocalURL() {
        // displayURL returns false when the browser could not be started, and the error box then
        // names the URL tried.
        if (!BrowserControl.displayURL(getURL())) {
            MDCMessageBox.showOpenURLError(applicationMainFrame, getURL());
        }
    }

    /**
     * Remove and clear the assigned file.
     */
    public void clearAssignedFile() {
        masterResourceItem.setLocalURL("");
        notifyListenersOfModelChange();
    }

    public void assignNewFile(Component parent) {
        JFileChooser fileChooser = new JFileChooser(getURL());
        fileChooser.setMultiSelectionEnabled(false);
        // A cancelled chooser leaves the item unchanged and sends no notification.
        int result = fileChooser.showOpenDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {

            try {
                // Stored as a file URL string, so later opening goes through the browser like a
                // web link.
                masterResourceItem.setLocalURL(fileChooser.getSelectedFile().toURL().toString());
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
            notifyListenersOfModelChange();
        }
    }

    /**
     * Return the assigned file name.
     */
    public String getFilename() {
        if (!canOpenURL()) {
            return NO_ASSIGNED_FILE;
        } else {
            // getName keeps only the last path segment, so "file:/home/a/notes.pdf" gives
            // "notes.pdf".
            return new File(masterResourceItem.getLocalURL()).getName();
        }
    }

    public String getURL() {
        if (!canOpenURL()) {
            return NO_ASSIGNED_FILE;
        } else {
            return masterResourceItem.getLocalURL();
        }
    }

    public boolean canOpenURL() {
        return masterResourceItem.getLocalURL().length() > 0;
    }
}
