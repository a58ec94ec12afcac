package org.norsatia.client.desktop.gui.controllers;

/**
 * This interface defines method to implement to support button cell rendering and editing
 * for  the ResourceItem list data in the table header.
 *
 */
public interface ResourceListHeaderControllerInterface {

    /**
     * These act on whichever list the implementer holds as selected; no list is passed in.
     */
    public void openResourceListAnnotation();

    public void setResourceListAuthor(String s);

    public void setResourceListOwner(String s);

    public void setResourceListTitle(String s);

    public String getResourceListAuthor();

    public String getResourceListOwner();

    public String getResourceListTitle();

    public String getResourceListCreationDate();
}
