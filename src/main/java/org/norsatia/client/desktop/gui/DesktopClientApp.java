package org.norsatia.client.desktop.gui;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.norsatia.client.desktop.dataaccess.InvalidFileFormatException;
import org.norsatia.client.desktop.gui.controllers.LibraryTabController;
import org.norsatia.client.desktop.gui.menus.DesktopMenuBar;
import org.norsatia.client.desktop.gui.panels.DesktopTabPanel;
import org.norsatia.client.desktop.model.MDCLibraryModel;
import org.norsatia.client.desktop.utils.MDCConfig;

/**
 * This is the Main window class.
 * 
 */
public class DesktopClientApp extends JFrame {

    private JPanel mainPane = null;
    private DesktopTabPanel desktopTabPane = null;
    private DesktopMenuBar desktopMenuBar = null;

    private DesktopTabPanel getDesktopTabPane() {
        if (desktopTabPane == null) {
            desktopTabPane = new DesktopTabPanel();
        }
        return desktopTabPane;
    }

    private DesktopMenuBar getDesktopMenuBar() {
        if (desktopMenuBar == null) {
            desktopMenuBar = new DesktopMenuBar(this);
        }
        return desktopMenuBar;
    }

    /**
     * Main. 
     * Java starting point.
     * 
     * @param args
     */
    public static void main(String[] args) {

        //If this parameter is present, it needs to be the relative or the absolute filepath of the
        //library that needs to be loaded at startup.
        String currentRlyFile = "";
        // A command-line path takes precedence; the config file is not loaded in this case.
        if (args.length >= 1) {
            //User has supplied a rly to open, use that rather than looking for config
            currentRlyFile = args[0];
        } else {
            //Load the MDCConfig configuration
            MDCConfig config = MDCConfig.getInstance();

            //Try to load config from file
            if (config.loadConfig()) {
                //Check in config which library was loaded
                currentRlyFile = config.getProperty(MDCConfig.LASTLIBRARY);
                // A missing key is only logged; the app starts with no library open.
                if (currentRlyFile == null || currentRlyFile.length() == 0) {
                    //Key not set in config.
                    System.out.println("MISSING CONFIG KEY FOR LAST LOADED LIBRARY");
                }
            }
        }

        //Open the library before building the gui.
        if (currentRlyFile != null && currentRlyFile.length() > 0) {
            // Failures are only logged, and the window still opens with no library loaded.
            try {
                MDCLibraryModel.getInstance().openLibrary(currentRlyFile);
            } catch (FileNotFoundException ex) {
                //If the library has been deleted or moved in the meanwhile
                System.err.println("RLY FILE NOT FOUND");
            } catch (InvalidFileFormatException ex) {
                System.err.println("RLY FILE INVALID FORMAT");
            }
        }

        try {
            // Set before any Swing component is created; components built earlier would keep the
            // previous look and feel. On failure the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        
        DesktopClientApp app = new DesktopClientApp();
        app.setVisible(true);
    }

    /**
     * Creates the main window and registers it with the library tab controller.
     * 
     */
    public DesktopClientApp() {
        super();
        initialize();
        // Registered after initialize(), so the controller always receives a fully built frame.
        LibraryTabController.getInstance().setApplicationFrame(this);
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Starts maximised. The size below applies only when the window is restored.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setJMenuBar(getDesktopMenuBar());
        this.setName("desktopClientAppFrame");
        this.setSize(1283, 592);
        this.setTitle("MDC Desktop Client");
        this.setContentPane(getMainPane());
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Runs before the config is saved. EXIT_ON_CLOSE exits the JVM only after
                // windowClosing listeners return.
                LibraryTabController.getInstance().applicationTerminating();
                //Remember the current library so it is reopened on next start.
                MDCConfig config = MDCConfig.getInstance();
                // Saved on every close, so the next start without arguments reopens this library.
                config.setProperty(MDCConfig.LASTLIBRARY, MDCLibraryModel.getInstance().getCurrentLibraryFileName());
                config.saveConfig();
            }
        });
    }

    /**
     * This method initializes mainPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getMainPane() {
        if (mainPane == null) {
            GridBagConstraints gridBagConstraints3
                    = new GridBagConstraints();
            mainPane = new JPanel();
            mainPane.setLayout(new GridBagLayout());
            mainPane.setPreferredSize(new Dimension(0, 3));
            mainPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            mainPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            // With weights of 1.0 and BOTH fill, the single tab panel takes all free space in the
            // window.
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            mainPane.add(getDesktopTabPane(), gridBagConstraints3);
        }
        return mainPane;
    }
}
