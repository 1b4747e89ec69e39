/*
 * Tests the MCI media path two ways: through an MCIController, whose play returns an alias string
 * that every later call for that file passes back, and through the static WMMBridge calls
 * directly. Test media files are built byte by byte in a temporary folder, with header values
 * chosen so that the expected length in milliseconds follows by arithmetic. Each controller test
 * closes its aliases and ends with shutdown. The ten-second timeouts end any test whose call never
 * returns.
 */
package org.ralvezo.javaax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ralvezo.javaax.core.AXParam;

public class WMMBridgeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a media file's headers: strings as ASCII, Shorts and Integers little-endian
	private File write(String name, Object... fields) throws IOException {
		// 128 bytes is more than either header needs (44 for the wave, 52 for the AVI); a longer
		// field list would throw BufferOverflowException.
		ByteBuffer buf = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
		for(Object field : fields){
			if(field instanceof String){
				buf.put(((String) field).getBytes(StandardCharsets.US_ASCII));
			} else if(field instanceof Short){
				buf.putShort((Short) field);
			} else {
				// Any field that is neither a String nor a Short is cast to Integer, so passing
				// another type throws ClassCastException.
				buf.putInt((Integer) field);
			}
		}
		File file = folder.newFile(name);
		// Only the bytes written so far, up to position, go to the file, not the whole 128-byte
		// array.
		Files.write(file.toPath(), Arrays.copyOf(buf.array(), buf.position()));
		return file;
	}

	// 8000 bytes a second, 16000 bytes of data: 2 seconds
	private File wave() throws IOException {
		// Standard WAVE header: the format chunk gives PCM, one channel, sample rate 8000, byte
		// rate 8000, block align 1 and 8 bits, then the data size 16000, so 16000 / 8000 = 2 s,
		// expected as 2000 ms.
		return write("tone.wav", "RIFF", 36, "WAVE", "fmt ", 16, (short) 1, (short) 1, 8000, 8000,
				(short) 1, (short) 8, "data", 16000);
	}

	// 40000 microseconds a frame, 250 frames: 10 seconds
	private File avi() throws IOException {
		// The avih chunk holds microseconds per frame, then three zeroed fields and the total
		// frame count: 250 × 40000 µs = 10,000,000 µs, expected as 10000 ms.
		return write("clip.avi", "RIFF", 92, "AVI ", "LIST", 80, "hdrl", "avih", 56, 40000, 0, 0, 0, 250);
	}

	@Test(timeout = 10000)
	public void testControllerPlaysWave() throws Exception {
		MCIController mci = new MCIController();
		String mciRef = mci.play(wave().getAbsolutePath());
		assertEquals(2000, mci.getLength(mciRef));

		Thread.sleep(100);
		mci.pause(mciRef);
		long paused = mci.getPosition(mciRef);
		// After sleeping 100 ms the position must be at least 100 ms but still below the 2000 ms
		// length.
		assertTrue(paused >= 100 && paused < 2000);
		Thread.sleep(100);
		// A paused file must not advance, so the position read 100 ms later is the same.
		assertEquals(paused, mci.getPosition(mciRef));
		mci.resume(mciRef);
		Thread.sleep(100);
		assertTrue(mci.getPosition(mciRef) > paused);

		mci.seek(mciRef, 500);
		// Seek moves the position to exactly the requested millisecond, even while playing.
		assertEquals(500, mci.getPosition(mciRef));
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_GET_TRACK);
		mesg.setMciRef(mciRef);
		assertEquals(1, mci.execute(mesg).getTrack());

		mci.stop(mciRef);
		mci.close(mciRef);
		assertEquals(0, mci.getPosition(mciRef));
		assertEquals(0, mci.execute(mesg).getTrack());
		mci.shutdown();
	}

	@Test(timeout = 10000)
	public void testTwoFilesPlayUnderTheirOwnAliases() throws Exception {
		MCIController mci = new MCIController();
		String waveRef = mci.play(wave().getAbsolutePath());
		String aviRef = mci.play(avi().getAbsolutePath());
		// Each play gets its own alias, so closing one leaves the other's length intact.
		assertNotEquals(waveRef, aviRef);
		mci.close(waveRef);
		assertEquals(0, mci.getLength(waveRef));
		assertEquals(10000, mci.getLength(aviRef));
		mci.close(aviRef);
		mci.shutdown();
	}

	@Test(timeout = 10000)
	public void testConcurrentCallersGetTheirOwnReplies() throws Exception {
		MCIController mci = new MCIController();
		String mciRef = mci.play(wave().getAbsolutePath());
		mci.seek(mciRef, 500);
		AtomicBoolean wrongLength = new AtomicBoolean();
		Thread other = new Thread(() -> {
			for(int i = 0; i < 2000; i++){
				// compareAndSet only writes while the flag is still false, so one wrong length
				// sets it to true and later correct answers can't clear it.
				wrongLength.compareAndSet(false, mci.getLength(mciRef) != 2000);
			}
		});
		other.start();
		for(int i = 0; i < 2000; i++){
			assertEquals(500, mci.getPosition(mciRef));
		}
		other.join();
		assertFalse(wrongLength.get());
		mci.close(mciRef);
		mci.shutdown();
	}

	@Test(timeout = 10000)
	public void testShutdownReleasesWaitingCaller() throws Exception {
		// Fifty rounds, because the caller thread may reach stop before or after shutdown runs; in
		// either order it must return, or join hangs until the timeout.
		for(int i = 0; i < 50; i++){
			MCIController mci = new MCIController();
			Thread caller = new Thread(() -> mci.stop(null));
			caller.start();
			mci.shutdown();
			caller.join();
		}
	}

	@Test
	public void testDisplayVideoLengthFromAvi() throws Exception {
		AXParam axp = new AXParam();
		axp.setHwnd(1);
		axp.setWidth(320);
		axp.setHeight(240);
		// DisplayVideo takes the file and the window rectangle and returns an alias, used like the
		// ones from Play.
		String mciRef = WMMBridge.DisplayVideo(avi().getAbsolutePath(), axp);
		assertEquals(10000, WMMBridge.GetLength(mciRef));
		assertEquals(1, WMMBridge.GetTrack(mciRef));
		WMMBridge.Close(mciRef);
	}

	@Test
	public void testNullAliasDoesNothing() {
		// A null alias must be ignored by every command, and each query then returns 0.
		WMMBridge.Stop(null);
		WMMBridge.Pause(null);
		WMMBridge.Resume(null);
		WMMBridge.Seek(null, 500);
		WMMBridge.Close(null);
		assertEquals(0, WMMBridge.GetPosition(null));
		assertEquals(0, WMMBridge.GetLength(null));
		assertEquals(0, WMMBridge.GetTrack(null));
		// no file: the alias comes back, nothing is opened under it
		assertEquals(0, WMMBridge.GetTrack(WMMBridge.Play(null)));
	}

}
