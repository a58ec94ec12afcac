/*
 * Loads every icon the menus and tabs use once, when the class is first initialised, and shares
 * those same Icon instances through public constants. Each path starts with a slash, so
 * Class.getResource resolves it from the classpath root rather than relative to this class's
 * package. If a gif is absent, getResource returns null, which the ImageIcon URL constructor
 * cannot accept. Class initialisation then fails, and every later use of MDCIcons fails with it.
 */
package org.norsatia.client.desktop.gui.images;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Application wide object for sourcing icons used in the application.
 * 
 */
public class MDCIcons {
  public final static Icon ANNOTATION_ICON = new ImageIcon( MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/annotation.gif" ) );
  /**
   * Shared by the Delete items of both popup menus, so replacing this image changes Delete in the
   * create-list grid and in the my-library list alike.
   */
  public final static Icon DELETE_ICON = new ImageIcon( MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/deletelarge.gif" ) );
  public final static Icon WORLD_ICON = new ImageIcon( MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/world.gif" ) );
  public final static Icon LIBRARY_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/librarytab.gif" ) );

  public final static Icon SEARCH_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/searchtab.gif" ) );

  public final static Icon SEARCHSMALL_ICON = new ImageIcon(MDCIcons.class.

	      getResource( "/org/norsatia/client/desktop/gui/images/searchtabsmall.gif" ) );
  
  public final static Icon CLOSETAB_ICON = new ImageIcon(MDCIcons.class.

	      getResource( "/org/norsatia/client/desktop/gui/images/closetab.gif" ) );
  public final static Icon CLOSEALLTABS_ICON = new ImageIcon(MDCIcons.class.

	      getResource( "/org/norsatia/client/desktop/gui/images/closealltabs.gif" ) );  
	      
  public final static Icon OPENSMALL_ICON = new ImageIcon(MDCIcons.class.

	      getResource( "/org/norsatia/client/desktop/gui/images/opensmall.gif" ) );  
	      
  public final static Icon RESOURCELIST_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/resourcelist.gif" ) );
  /**
   * NEWRESOURCELIST_ICON and RENAMERESOURCELIST_ICON back the New and Rename items of the
   * my-library list popup.
   */
  public final static Icon NEWRESOURCELIST_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/newresourcelist.gif" ) );
  public final static Icon RENAMERESOURCELIST_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/renameresourcelist.gif" ) );

 public final static Icon SAVERESOURCEITEM_ICON = new ImageIcon(MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/saveresource.gif" ) );

  public final static Icon COPYRESOURCEITEM_ICON = new ImageIcon(MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/copyresourceitem.gif" ) );

  /**
   * Used by the Add item of the create-list resource grid popup.
   */
  public final static Icon ADDRESOURCEITEM_ICON = new ImageIcon(MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/addresourceitem.gif" ) );

  public final static Icon MOVERESOURCEITEMTOMYLIST_ICON = new ImageIcon(MDCIcons.class.
	      getResource( "/org/norsatia/client/desktop/gui/images/moveresourceitemtomylist.gif" ) );

  public final static Icon LTGBANNER_ICON = new ImageIcon(MDCIcons.class.
      getResource( "/org/norsatia/client/desktop/gui/images/ltgbanner.gif" ) );

}
