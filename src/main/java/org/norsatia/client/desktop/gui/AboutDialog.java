/*
 * Builds a fixed-size modal dialog that shows title and version labels, an HTML pane with the
 * configured home-page link, a banner image and a Close button that disposes it. Each panel and
 * control is created lazily by a getter that builds it on the first call and returns the same
 * instance afterwards. The constructor calls initialize, which sets the content pane and so runs
 * the whole chain of getters once. Activating the link in the HTML pane passes its URL to
 * BrowserControl.displayURL.
 */
package org.norsatia.client.desktop.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.utils.BrowserControl;
import org.norsatia.client.desktop.utils.MDCConfig;

/**
 *
 * This is the class for the Java Dialog about the MDC.
 * 
 */
public class AboutDialog extends JDialog {
    
    /**
     * Default mdc home hyperlink in html, used when the configuration does not provide one.
     */
    private static final String DEFAULT_HOME="<html><body><a href=\"http://mdc-home.example/Index.htm\">MDC Home Page</a></body><b</html>";
    
    /**
     * Each field stays null until its getter, or a parent getter, first builds it.
     */
    private JPanel jContentPane = null;
    private JPanel closePanel = null;
    private JButton closeButton = null;
    /**
     * Created in getJContentPane, not by a getter of its own, and added to the display panel in
     * getDisplayPanel.
     */
    private JLabel ltgbannerLabel = null;
    private JPanel displayPanel = null;
    private JLabel titleLabel = null;
    private JPanel textPanel = null;
    private JLabel versionLabel = null;
    private JLabel desktopLabel = null;
    private JEditorPane jEditorPane = null;

    public AboutDialog(JFrame parentFrame) {
        super(parentFrame);
        initialize();
        // Runs after initialize has set the 458 by 308 size, so the dialog is centred over the
        // parent at its final size.
        this.setLocationRelativeTo(parentFrame);
    }

    private void initialize() {
        this.setTitle("About Desktop Client");
        this.setResizable(false);
        // Modal, so setVisible(true) does not return to the caller until the dialog is disposed.
        this.setModal(true);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(458, 308);
        this.setContentPane(getJContentPane());
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            
            // Must exist before getDisplayPanel runs below, because that getter adds
            // ltgbannerLabel directly; a null component there would make the add fail.
            ltgbannerLabel = new JLabel();
            
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            
            ltgbannerLabel.setIcon(MDCIcons.LTGBANNER_ICON);
            
            jContentPane.add(getClosePanel(), BorderLayout.SOUTH);
            jContentPane.add(getDisplayPanel(), BorderLayout.NORTH);
        }
        return jContentPane;
    }

    private JPanel getClosePanel() {
        if (closePanel == null) {
            FlowLayout flowLayout = new FlowLayout();
            closePanel = new JPanel();
            closePanel.setLayout(flowLayout);
            // Alignment can be set after setLayout because the panel keeps this same FlowLayout
            // object and reads it when laying out.
            flowLayout.setAlignment(FlowLayout.RIGHT);
            closePanel.add(getCloseButton(), null);
        }
        return closePanel;
    }

    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText("Close");
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AboutDialog.this.dispose();
                }
            });
        }
        return closeButton;
    }

    private JPanel getDisplayPanel() {
        if (displayPanel == null) {
            BorderLayout borderLayout = new BorderLayout();
            displayPanel = new JPanel();
            displayPanel.setLayout(borderLayout);
            displayPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // Puts 10 pixels between the text panel, the link pane and the banner, which are
            // stacked from top to bottom.
            borderLayout.setVgap(10);
            displayPanel.add(ltgbannerLabel, BorderLayout.SOUTH);
            displayPanel.add(getJEditorPane(), BorderLayout.CENTER);
            displayPanel.add(getTextPanel(), BorderLayout.NORTH);
        }
        return displayPanel;
    }

    private JPanel getTextPanel() {
        if (textPanel == null) {
            desktopLabel = new JLabel();
            versionLabel = new JLabel();
            textPanel = new JPanel();
            titleLabel = new JLabel();
            textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
            titleLabel.setText("Middleware for Distributed Cognition");
            titleLabel.setFont(new Font("Dialog", Font.BOLD, 24));
            versionLabel.setText("Version 1.0");
            versionLabel.setFont(new Font("Dialog", Font.BOLD, 16));
            desktopLabel.setText("Desktop Client");
            desktopLabel.setFont(new Font("Dialog", Font.BOLD, 16));
            
            textPanel.add(Box.createVerticalStrut(10));
            textPanel.add(titleLabel, null);
            textPanel.add(Box.createVerticalStrut(10));
            textPanel.add(desktopLabel, null);
            textPanel.add(Box.createVerticalStrut(10));
            textPanel.add(versionLabel, null);
            textPanel.add(Box.createVerticalStrut(10));
        }
        return textPanel;
    }

    /**
     * This method initializes jEditorPane
     *
     * @return javax.swing.JEditorPane
     */
    private JEditorPane getJEditorPane() {
        if (jEditorPane == null) {
            
            // Falls back to DEFAULT_HOME when the configuration has no MDC_HYPERLINK value; the
            // value is shown as HTML, so a configured value must be HTML markup that holds the
            // link.
            String homeURL = MDCConfig.getInstance().getProperty(MDCConfig.MDC_HYPERLINK, DEFAULT_HOME);
            
            jEditorPane = new JEditorPane();
            // Set before setText so the text is parsed as HTML and not shown as plain text.
            jEditorPane.setContentType("text/html");
            jEditorPane.setEditable(false);
            // Uses the dialog's background so the read-only pane looks like a label.
            jEditorPane.setBackground(getBackground());
            jEditorPane.setText(homeURL);
            jEditorPane.addHyperlinkListener(new HyperlinkListener() {

                public void hyperlinkUpdate(HyperlinkEvent ev) {
                    // Only a click opens the link; ENTERED and EXITED hover events are ignored.
                    if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        BrowserControl.displayURL(ev.getURL().toString());
                    }
                }
            });
        }
        return jEditorPane;
    }
}
