package org.ralvezo.javaax.demo;

import org.ralvezo.javaax.components.MCIController;

/**
 * Example: plays a media file (.wav or .avi) through MCIController and prints
 * its length and its position as it plays, pauses, resumes, seeks, stops and closes.
 */
public class MCIPlayer {

  private static void show( String state, MCIController mci, String mciRef ) {
    System.out.println(state + " - position: " + mci.getPosition(mciRef) + " ms");
  }

  public static void main(String[] args) throws InterruptedException {
    if ( args.length != 1 ) {
      System.err.println("Usage: MCIPlayer <media file path>");
      System.exit(1);
    }

    MCIController mci = new MCIController();
    // play opens the file and returns the alias that every later call uses to name it.
    String mciRef = mci.play(args[0]);
    long length = mci.getLength(mciRef);
    System.out.println("Length: " + length + " ms");

    // Each half-second wait lets the position change before it is printed, so Playing and Resumed
    // show growing values while Paused holds still.
    Thread.sleep(500);
    show("Playing", mci, mciRef);
    mci.pause(mciRef);
    Thread.sleep(500);
    show("Paused", mci, mciRef);
    mci.resume(mciRef);
    Thread.sleep(500);
    show("Resumed", mci, mciRef);
    // Seeks to the middle, for example 1000 ms in a 2000 ms file.
    mci.seek(mciRef, length / 2);
    show("Seeked", mci, mciRef);
    mci.stop(mciRef);
    show("Stopped", mci, mciRef);
    mci.close(mciRef);
    // Once closed, the alias names nothing and the position reads 0.
    show("Closed", mci, mciRef);

    mci.shutdown();
  }

}
