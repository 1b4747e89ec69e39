/*
 * Drives the FlashPlayer demo window and checks what it reports on System.out, which is redirected
 * into a buffer before each test and restored after. openPlayer waits for the report that the
 * component was created, keeps its "Flash component N" prefix for later matching, and checks that
 * the reported window is this frame's own handle. Dialogs are handled by answerDialog, which runs
 * a menu action on the event thread and polls the open windows for the dialog's content. The rule
 * limits each test to 30 seconds.
 */
package org.ralvezo.javaax.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.ralvezo.javaax.core.Version;
import org.ralvezo.javaax.core.Win32Utils;

public class FlashPlayerTest {

  @Rule
  public Timeout timeout = Timeout.seconds(30);

  private final PrintStream stdout = System.out;
  private final ByteArrayOutputStream reports = new ByteArrayOutputStream();
  private FlashPlayer player;
  private String component;

  @Before
  public void openPlayer() throws Exception {
    // Autoflush lets each println land in reports at once, where the polling below reads it.
    System.setOut(new PrintStream(reports, true));
    player = new FlashPlayer();
    player.setVisible(true);
    Pattern created = Pattern.compile("Flash component (\\d+) created in window (\\d+)");
    // The matcher starts on an empty string so the loop polls at least once; it rereads the whole
    // output every 50 ms until the creation line appears.
    Matcher m = created.matcher("");
    while ( !m.find() ) {
      Thread.sleep(50);
      m = created.matcher(reports.toString());
    }
    component = "Flash component " + m.group(1);
    // The window number in the report must equal the handle Win32Utils finds for the same frame.
    assertEquals(String.valueOf(Win32Utils.GetWindowsHandle(player)), m.group(2));
  }

  @After
  public void closePlayer() {
    System.setOut(stdout);
    // closing the window would end the test JVM through exitPlayer()
    player.removeWindowListener(player);
    player.dispose();
  }

  // runs a menu's action on the event thread, as the menu does, and answers the dialog it shows
  private static <T> void answerDialog( Runnable action, Class<T> type, Consumer<T> answer ) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    // invokeLater returns at once, so this thread stays free to find and answer the dialog while
    // the action waits on it; the latch drops only when the action has returned.
    SwingUtilities.invokeLater(() -> {
      action.run();
      done.countDown();
    });
    T content = null;
    while ( content == null ) {
      Thread.sleep(50);
      for ( Window window : Window.getWindows() ) {
        // Only showing dialogs count; the first component of the content pane is kept when it has
        // the wanted type.
        if ( window.isShowing() && window instanceof JDialog ) {
          Component c = ((JDialog) window).getContentPane().getComponent(0);
          content = type.isInstance(c) ? type.cast(c) : content;
        }
      }
    }
    T shown = content;
    // The answer runs on the event thread, as Swing components require; await then waits until the
    // action has handled it.
    SwingUtilities.invokeAndWait(() -> answer.accept(shown));
    done.await();
  }

  @Test
  public void testButtonsActOnComponent() throws Exception {
    player.playMovie();
    player.stopMovie();
    player.rewindMovie();
    // No movie has been opened, so each button reports that it acts on no movie.
    assertTrue(reports.toString().contains(component + " plays no movie"));
    assertTrue(reports.toString().contains(component + " stops no movie"));
    assertTrue(reports.toString().contains(component + " rewinds no movie"));
  }

  @Test
  public void testOpenMovieFromChooser() throws Exception {
    File movie = File.createTempFile("intro", ".swf");
    movie.deleteOnExit();
    // Cancelling the chooser must open nothing.
    answerDialog(player::openMovie, JFileChooser.class, chooser -> chooser.cancelSelection());
    assertFalse(reports.toString().contains(" opened "));
    answerDialog(player::openMovie, JFileChooser.class, chooser -> {
      chooser.setSelectedFile(movie);
      chooser.approveSelection();
    });
    // Play after approving the chooser reports the chosen file's full path.
    player.playMovie();
    assertTrue(reports.toString().contains(component + " opened " + movie.getAbsolutePath()));
    assertTrue(reports.toString().contains(component + " plays " + movie.getAbsolutePath()));
  }

  @Test
  public void testAboutShowsVersionInfo() throws Exception {
    String[] info = new String[1];
    answerDialog(player::about, JOptionPane.class, pane -> {
      info[0] = pane.getMessage().toString();
      // Setting a value closes the option pane's dialog, letting the about action return.
      pane.setValue(JOptionPane.OK_OPTION);
    });
    assertTrue(info[0].contains(Version.GetInfo()));
    assertTrue(info[0].contains(FlashPlayer.APP_TITLE));
  }

}
