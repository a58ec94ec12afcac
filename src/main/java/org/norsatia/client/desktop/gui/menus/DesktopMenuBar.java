/*
 * Builds the main window's File and Help menus and forwards each choice to the
 * LibraryTabController or SearchTabController instance, an About dialog, or BrowserControl. Every
 * menu and item is created lazily by its getter on the first call and cached in a field. Later
 * calls return the same component, so listeners are attached only once. The constructor builds the
 * menus before registering with the library controller. After that, each modelUpdated call sets
 * the Save item's enabled state from canSave(). Exit does not stop the program itself; it posts a
 * window-closing event to the owner frame.
 */
package org.norsatia.client.desktop.gui.menus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.norsatia.client.desktop.gui.AboutDialog;
import org.norsatia.client.desktop.gui.controllers.LibraryTabController;
import org.norsatia.client.desktop.gui.controllers.SearchTabController;
import org.norsatia.client.desktop.gui.models.MDCModelUpdateListener;
import org.norsatia.client.desktop.utils.BrowserControl;
import org.norsatia.client.desktop.utils.MDCConfig;

/**
 * DesktopMenuBar defines the menu bar for the application
 * It listens for model changes via the MDCModelUpdateListener
 * 
 */
public class DesktopMenuBar extends JMenuBar  implements  MDCModelUpdateListener{

	/**
	 * Fallback values passed as the default argument to MDCConfig.getProperty when the home-page
	 * or user-guide entries are looked up.
	 */
	private static final String DEFAULT_HOME = "http://docs.example/client/Index.htm";
	private static final String DEFAULT_USER_GUIDE = "http://docs.example/client/MDCClientUserGuide.htm";
	
	/**
	 * All components start null and are filled in by the matching getter, so code must reach them
	 * through the getters rather than read these fields directly.
	 */
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem saveLibraryMenuItem = null;
	private JMenuItem openLibraryMenuItem = null;
	private JMenuItem newLibraryMenuItem = null;
	private JMenuItem saveAsLibraryMenuItem = null;
	private JMenuItem importLibraryMenuItem = null;
	private JMenuItem exitMenuItem = null;
	private JMenuItem aboutMenuItem = null;
	private JMenuItem homePageMenuItem = null;
	private JMenuItem userGuideMenuItem = null;
	
	/**
	 * Both controllers are fetched once, when the bar is created. The library controller is also
	 * the source of the modelUpdated callbacks.
	 */
	private LibraryTabController libraryController=LibraryTabController.getInstance();
	private SearchTabController searchController=SearchTabController.getInstance();
	
	/**
	 * Parents the About dialog and is the source and target of the window-closing event, so Exit
	 * needs it to be non-null.
	 */
	private JFrame owner=null;

	public DesktopMenuBar(JFrame owner) {
			super();
			this.owner=owner;
			// canSave() is not consulted here, so the Save item keeps JMenuItem's default enabled
			// state until the first modelUpdated call.
			initialise();
			libraryController.registerModelUpdateListener(this);
	}

	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialise() {
		this.add(getFileMenu());
		this.add(getHelpMenu());
	}
	
	
	/**
	 * Only Save is toggled. Save As and every other item keep whatever state they already have.
	 */
	public void modelUpdated(){
		// maybe someday other menu items will be affected by model
		if (libraryController.canSave()){
			getSaveLibraryMenuItem().setEnabled(true);
		}else{
			getSaveLibraryMenuItem().setEnabled(false);
		}
	}

	/**
	 * Get fileMenu.
	 * @return JMenu
	 */

	public JMenu getFileMenu() {
		// The order of these calls fixes the on-screen order: new and open, then the two save
		// items, then import, then exit, with a separator between groups.
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getNewLibraryMenuItem());
			fileMenu.add(getOpenLibraryMenuItem());
			fileMenu.addSeparator();
			fileMenu.add(getSaveLibraryMenuItem());
			fileMenu.add(getSaveAsLibraryMenuItem());
			fileMenu.addSeparator();
			fileMenu.add(getImportLibraryMenuItem());
			fileMenu.addSeparator();
			fileMenu.add(getExitMenuItem());
		}
		return fileMenu;
	}

	/**
	 * Get helpMenu.
	 * @return  JMenu 
	 */
	@Override
	public JMenu getHelpMenu() {
		// Overrides JMenuBar.getHelpMenu so the bar reports this lazily built menu. Unlike File,
		// the Help menu is given the mnemonic H.
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.setMnemonic(java.awt.event.KeyEvent.VK_H);
			helpMenu.setDisplayedMnemonicIndex(0);
			helpMenu.add(getUserGuideMenuItem());
			helpMenu.add(getHomePageMenuItem());
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	/**
	 * Get newLibraryMenuItem.
	 * @return  JMenuItem 
	 */
	public JMenuItem getNewLibraryMenuItem() {
		if (newLibraryMenuItem == null) {
			newLibraryMenuItem = new JMenuItem();
			newLibraryMenuItem.setText("New library");
			newLibraryMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_N);
			newLibraryMenuItem.setDisplayedMnemonicIndex(0);
			newLibraryMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					libraryController.newResourceLibrary();
				}
			});
		}
		return newLibraryMenuItem;
	}

	/**
	 * Get openLibraryMenuItem.
	 * @return JMenuItem 
	 */
	public JMenuItem getOpenLibraryMenuItem() {
		if (openLibraryMenuItem == null) {
			openLibraryMenuItem = new JMenuItem();
			openLibraryMenuItem.setText("Open library...");
			openLibraryMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_O);
			openLibraryMenuItem.setDisplayedMnemonicIndex(0);
			openLibraryMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					libraryController.openResourceLibrary();
				}
			});	
		}
		return openLibraryMenuItem;
	}

	/**
	 * Get saveLibraryMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getSaveLibraryMenuItem() {
		if (saveLibraryMenuItem == null) {
			saveLibraryMenuItem = new JMenuItem();
			saveLibraryMenuItem.setText("Save library");
			saveLibraryMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_S);
			saveLibraryMenuItem.setDisplayedMnemonicIndex(0);
			saveLibraryMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Save passes false and Save As passes true to the same controller method.
					// That flag is the only difference between the two items.
					libraryController.saveResourceLibrary(false);
				}
			});	
		}
		return saveLibraryMenuItem;
	}

	/**
	 * Gets saveAsLibraryMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getSaveAsLibraryMenuItem() {
		if (saveAsLibraryMenuItem == null) {
			saveAsLibraryMenuItem = new JMenuItem();
			saveAsLibraryMenuItem.setText("Save As library...");
			saveAsLibraryMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_A);
			// Index 5 underlines the A of As: in "Save As library..." the positions run S=0, a=1,
			// v=2, e=3, space=4, A=5.
			saveAsLibraryMenuItem.setDisplayedMnemonicIndex(5);
			saveAsLibraryMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					libraryController.saveResourceLibrary(true);
				}
			});	
		}
		return saveAsLibraryMenuItem;
	}

	/**
	 * Gets importLibraryMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getImportLibraryMenuItem() {
		if (importLibraryMenuItem == null) {
			importLibraryMenuItem = new JMenuItem();
			importLibraryMenuItem.setText("Import resources...");
			importLibraryMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_I);
			importLibraryMenuItem.setDisplayedMnemonicIndex(0);
			importLibraryMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Import goes to the search controller, not the library controller, even
					// though it sits in the File menu with the library items.
					searchController.fileMenuImport();
				}
			});
		}
		return importLibraryMenuItem;
	}

	/**
	 * Gets exitMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getExitMenuItem() {
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_E);
			exitMenuItem.setDisplayedMnemonicIndex(0);
			exitMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ends the program as closing the window does, so the library is remembered.
					owner.dispatchEvent(new WindowEvent(owner, WindowEvent.WINDOW_CLOSING));
				}
			});
			
		}
		return exitMenuItem;
	}

	/**
	 * Gets aboutMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About Desktop Client...");
			aboutMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_A);
			aboutMenuItem.setDisplayedMnemonicIndex(0);
			aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A new AboutDialog, parented to owner, is created on every click.
					new AboutDialog(owner).setVisible(true);
				}
			});
		}
		return aboutMenuItem;
	}

	/**
	 * Gets homePageMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getHomePageMenuItem() {
		if (homePageMenuItem == null) {
			homePageMenuItem = new JMenuItem();
			homePageMenuItem.setText("MDC Home Page...");
			homePageMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_H);
			// Index 4 underlines the H of Home: M=0, D=1, C=2, space=3, H=4. This is the same
			// mnemonic key as the Help menu.
			homePageMenuItem.setDisplayedMnemonicIndex(4);
			homePageMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {		
					// The home-page URL is read from MDCConfig at click time, with DEFAULT_HOME as
					// the fallback, and the result is handed to BrowserControl.
					BrowserControl.displayURL(MDCConfig.getInstance().getProperty(MDCConfig.MDC_HOME_PAGE,DEFAULT_HOME));
				}
			});
	
		}
		return homePageMenuItem;
	}

	/**
	 * Get userGuideMenuItem.
	 * @return JMenuItem
	 */
	public JMenuItem getUserGuideMenuItem() {
		if (userGuideMenuItem == null) {
			userGuideMenuItem = new JMenuItem();
			userGuideMenuItem.setText("User guide...");
			userGuideMenuItem.setMnemonic(java.awt.event.KeyEvent.VK_U);
			userGuideMenuItem.setDisplayedMnemonicIndex(0);
			userGuideMenuItem.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(ActionEvent e) {		
					// Same lookup as the home page, but with the user-guide key and
					// DEFAULT_USER_GUIDE as the fallback.
					BrowserControl.displayURL(MDCConfig.getInstance().getProperty(MDCConfig.MDC_USER_GUIDE,DEFAULT_USER_GUIDE));
				}
			});
		}
		return userGuideMenuItem;
	}


}
