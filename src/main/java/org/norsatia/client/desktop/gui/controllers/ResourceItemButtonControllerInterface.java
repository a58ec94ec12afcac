package org.norsatia.client.desktop.gui.controllers;

/**
 * This interface defines method to implement to support button cell rendering and editing
 * for each row in the ResourceItem table.
 *
 */
public interface ResourceItemButtonControllerInterface {

    /**
     * The row is an index in the displayed item table, which is the filtered, sorted view in
     * implementers.
     */
    public void openLocalURL(int row);

    public void openWebURL(int row);

    public void openOpenURL(int row);

    public void openResourceItemAnnotation(int row);
}
