/*
 * Demo Swing window that embeds a native Flash component through FlashBridge and drives it from
 * File and Help menus and Play, Stop and Rewind buttons. The component is created when the window
 * first opens, using the frame's native handle and a position computed below the menu bar and
 * button row. Its id, kept in flashAXCmpntId, is 0 until then, and every control method does
 * nothing while it is 0. Closing the window disposes it, and windowClosed then stops and deletes
 * the component, waits a second and ends the process; the Exit menu item takes the same path
 * directly.
 */
package org.ralvezo.javaax.demo;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.ralvezo.javaax.components.FlashBridge;
import org.ralvezo.javaax.core.AXParam;
import org.ralvezo.javaax.core.Version;
import org.ralvezo.javaax.core.Win32Utils;

public class FlashPlayer extends JFrame implements WindowListener {

  public static final String APP_TITLE = "JavaAX - Flash Demo Player";
  public static final String FLASH_COPYRIGHT = "Flash is Copyright by Adobe Systems Incorporated - http://www.adobe.com/products/flashplayer/";
  
  private JPanel mainPanel;
  private JPanel cmdButtonPanel;
  private JButton playButton;
  private JButton stopButton;
  private JButton rewindButton;

  private JMenuBar menuBar;
  private JMenu fileMenu;
  private JMenu helpMenu;
  private JFileChooser fileChooser;
  
  /**
   * Fixed frame size; the frame is not resizable, and the main panel copies it as its preferred,
   * minimum and maximum size.
   */
  private static final Dimension FrameSize = new Dimension(640, 480);
  
  /**
   * Id returned by FlashBridge.CreateFlashComponent; while it is 0, play, stop, rewind, open and
   * delete are all skipped.
   */
  private int flashAXCmpntId = 0;
  
  public FlashPlayer() {
    super();
    // Registered before the frame is shown so windowOpened can create the native component and
    // windowClosed can tear it down.
    addWindowListener(this);
    initComponents();
  }
  
  private void initComponents() {
    
    // DISPOSE_ON_CLOSE is what makes windowClosed fire after the user closes the window, which in
    // turn leads to exitPlayer.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE );
    setSize( FrameSize );
    setTitle( APP_TITLE );
    setResizable(false);
    // Called after setSize so the null argument centers the frame on screen using its final size.
    setLocationRelativeTo(null);
    
    GridBagLayout frameGbl = new GridBagLayout();
    setLayout(frameGbl);
    
    GridBagConstraints gbc = new GridBagConstraints();
    
    //----Build Menu----------------------------------------------------------------------//
    menuBar = new JMenuBar();
    setJMenuBar(menuBar);
    
    fileMenu = new JMenu("File");
    menuBar.add(fileMenu);
    
    JMenuItem menuItem = new JMenuItem("Open");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        openMovie();
      }
    });
    fileMenu.add(menuItem);
    
    fileMenu.addSeparator();
    
    menuItem = new JMenuItem("Exit");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exitPlayer();
      }
    });
    fileMenu.add(menuItem);
    
    helpMenu = new JMenu("Help");
    menuBar.add(helpMenu);
    
    menuItem = new JMenuItem("About Flash");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        aboutFlash();
      }
    });
    helpMenu.add(menuItem);
    
    helpMenu.addSeparator();
    
    menuItem = new JMenuItem("About");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        about();
      }
    });
    helpMenu.add(menuItem);
    //----------------------------------------------------------------Build Menu----------//
    
    
    //------Main Panel--------------------------------------------------------------------//
    mainPanel = new JPanel();
    // The frame size read here includes the window decorations, so the panel is fixed at the full
    // 640x480.
    mainPanel.setPreferredSize( getSize() );
    mainPanel.setMaximumSize( getSize() );
    mainPanel.setMinimumSize( getSize() );
    mainPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    mainPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
    
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
 
    frameGbl.setConstraints(mainPanel, gbc);
    add(mainPanel);
    
    GridBagLayout mpGbl = new GridBagLayout();
    mainPanel.setLayout(mpGbl);
    
    GridBagLayout cmdButtonGbl = new GridBagLayout();
    cmdButtonPanel = new JPanel();
    cmdButtonPanel.setLayout(cmdButtonGbl);
    
    // These constraints are reused for all three buttons; setConstraints stores a copy, so later
    // changes to gbc do not affect components already added.
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(10, 10, 10, 10);
    gbc.weightx = 0.0;
    playButton = new JButton("Play");
    cmdButtonGbl.setConstraints(playButton, gbc);
    cmdButtonPanel.add(playButton);
    playButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evnt) {
        // The wait cursor is set and reset within this one handler, while playMovie is queued with
        // invokeLater and runs only after the handler returns, so the cursor is already back to
        // default when playback is requested.
        setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        
        SwingUtilities.invokeLater( new Runnable(){
          public void run() {
            try {
              playMovie();
            }
            catch ( Exception e ) {
              e.printStackTrace();
            }
          }
        });
        
        setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
      }
    });

    stopButton = new JButton("Stop");
    cmdButtonGbl.setConstraints(stopButton, gbc);
    cmdButtonPanel.add(stopButton);
    stopButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evnt) {
        setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        
        // Stop runs directly on the event thread, and finally restores the cursor even when the
        // bridge call throws.
        try {
          stopMovie();
        }
        catch ( Exception e ) {
          e.printStackTrace();
        }
        finally {
          setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
        }
      }
    });

    rewindButton = new JButton("Rewind");
    cmdButtonGbl.setConstraints(rewindButton, gbc);
    cmdButtonPanel.add(rewindButton);
    rewindButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evnt) {
        setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        
        try {
          rewindMovie();
        }
        catch ( Exception e ) {
          e.printStackTrace();
        }
        finally {
          setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
        }
      }
    });
    
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 0, 0, 0);
    // REMAINDER ends the row at the button panel, so the blank panel added next starts a new row
    // below it.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;

    mpGbl.setConstraints(cmdButtonPanel, gbc);
    mainPanel.add(cmdButtonPanel);
    
    // The blank panel takes all remaining rows and columns with both weights 1.0, so it absorbs
    // the spare space and keeps the button row at the top of the main panel.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    
    JPanel blankPanel = new JPanel();
    blankPanel.setPreferredSize( new Dimension(1,1) );
    
    mpGbl.setConstraints(blankPanel, gbc);
    mainPanel.add(blankPanel);
    //------------------------------------------------------------------Main Panel--------//
  }
  
  /**
   * Must run only after the frame is realized, as windowOpened ensures, because it needs the
   * native handle and the laid-out positions of the menu bar and button panel.
   */
  private void createFlashComponent() {
    int hwnd = Win32Utils.GetWindowsHandle(this);
    
    AXParam axp = new AXParam();
    axp.setHwnd(hwnd);
    axp.setX(100);
    // Places the component 5 pixels below the button panel; e.g. a menu bar at y 0 with height 23
    // and a button panel at y 0 with height 45 gives 0 + 23 + 0 + 45 + 5 = 73.
    axp.setY( menuBar.getY() + menuBar.getHeight() + cmdButtonPanel.getY() + cmdButtonPanel.getHeight() + 5 );
    axp.setWidth(400);
    axp.setHeight(300);
    
    // Whatever id the bridge returns is stored; if it is 0 the player stays inert.
    flashAXCmpntId = FlashBridge.CreateFlashComponent(axp);
  }
  
  public void playMovie() {
    if ( flashAXCmpntId != 0 ) {
      FlashBridge.PlayMovie(flashAXCmpntId);
    }
  }
  
  public void stopMovie() {
    if ( flashAXCmpntId != 0 ) {
      FlashBridge.StopMovie(flashAXCmpntId);
    }
  }
  
  public void rewindMovie() {
    if ( flashAXCmpntId != 0 ) {
      FlashBridge.RewindMovie(flashAXCmpntId);
    }
  }
  
  public synchronized void deleteFlashComponent() {
    if ( flashAXCmpntId != 0 ) {
      FlashBridge.DeleteFlashComponent(flashAXCmpntId);
    }
  }
  
  /**
   * Creates the chooser on first use and reuses it afterwards, so it reopens in the last visited
   * directory; returns null when the user cancels or the dialog reports an error.
   */
  public synchronized String getFilePath() {
    String filePath = null;
    
    if ( fileChooser == null ) {
      fileChooser = new JFileChooser();
    }
    
    int retVal = fileChooser.showOpenDialog(this);

    if ( retVal == JFileChooser.APPROVE_OPTION ) {
      File file = fileChooser.getSelectedFile();
      filePath = file.getAbsolutePath();
    }
    
    return filePath;
  }
  
  public void openMovie() {
    // Without a component the file chooser is never shown.
    if ( flashAXCmpntId != 0 ) {
      String filePath = getFilePath();
      
      if ( filePath != null ) {
        FlashBridge.OpenMovie(flashAXCmpntId, filePath);
      }
    }
  }
  
  /**
   * Reached both from the Exit item and from windowClosed; the movie is stopped before the
   * component is deleted.
   */
  public void exitPlayer() {
    stopMovie();
    deleteFlashComponent();
    
    try {
      // Pauses one second between deleting the component and ending the JVM; an interruption or
      // any other exception from the sleep is ignored.
      Thread.sleep(1000);
    }
    catch ( Exception e ) {
      //Do Nothing...
    }
    
    System.exit(0);
  }
  
  public void aboutFlash() {
    JOptionPane.showMessageDialog(this, FLASH_COPYRIGHT, "About Flash", JOptionPane.INFORMATION_MESSAGE);
  }
  
  public void about() {
    // Version info already ends with a newline, so the leading newline here leaves a blank line
    // before the demo title.
    StringBuffer info = new StringBuffer( Version.GetInfo() );
    info.append("\nDemo: ");
    info.append(APP_TITLE);
    info.append('\n');
    
    JOptionPane.showMessageDialog(this, info.toString(), APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
  }
  
  public void windowOpened(WindowEvent we) {
    createFlashComponent();
  }

  /**
   * Fires once the frame is disposed after the close button; because exitPlayer calls System.exit,
   * the process ends here.
   */
  public void windowClosed(WindowEvent we) {
    exitPlayer();
  }
  
  /**
   * Left empty because DISPOSE_ON_CLOSE already disposes the frame and cleanup waits for
   * windowClosed.
   */
  public void windowClosing(WindowEvent we) {
  }
  
  public void windowIconified(WindowEvent we) {
  }
  
  public void windowDeiconified(WindowEvent we) {
  }
  
  public void windowActivated(WindowEvent we) {
  }
  
  public void windowDeactivated(WindowEvent we) {
  }
  
  /**
   * The frame is built and shown on the main thread rather than through invokeLater; an exception
   * during construction is printed, both streams are flushed and the process exits with status 1.
   */
  public static void main(String[] args) {

    try {
      FlashPlayer fPlayer = new FlashPlayer();
      fPlayer.setVisible(true);
    }
    catch ( Exception e ) {
      e.printStackTrace();
      System.err.flush();
      System.out.flush();
      System.exit(1);
    }
  }

}
