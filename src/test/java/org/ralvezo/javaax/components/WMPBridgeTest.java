/*
 * Tests a WMP component's status string through its life cycle. With an AXParam that has no window
 * handle, CreateWMPComponent returns 0; with a real frame's handle it returns an id that every
 * later call takes. The status follows the URL through open and play, drops it on stop, and
 * becomes null once the component is deleted.
 */
package org.ralvezo.javaax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Frame;

import org.junit.Test;
import org.ralvezo.javaax.core.AXParam;
import org.ralvezo.javaax.core.Win32Utils;

public class WMPBridgeTest {

	@Test
	public void testStatusThroughItsStates() {
		Frame frame = new Frame("JavaAX Media Player test");
		AXParam axp = new AXParam();
		assertEquals(0, WMPBridge.CreateWMPComponent(axp));

		axp.setHwnd(Win32Utils.GetWindowsHandle(frame));
		axp.setWidth(320);
		axp.setHeight(240);
		int cmpntId = WMPBridge.CreateWMPComponent(axp);
		assertEquals("Ready", WMPBridge.GetStatusStr(cmpntId));
		WMPBridge.OpenURL(cmpntId, "http://localhost/clip.wmv");
		assertEquals("Opened 'http://localhost/clip.wmv'", WMPBridge.GetStatusStr(cmpntId));
		WMPBridge.Play(cmpntId);
		assertEquals("Playing 'http://localhost/clip.wmv'", WMPBridge.GetStatusStr(cmpntId));
		WMPBridge.Stop(cmpntId);
		assertEquals("Stopped", WMPBridge.GetStatusStr(cmpntId));
		WMPBridge.DeleteWMPComponent(cmpntId);
		assertNull(WMPBridge.GetStatusStr(cmpntId));
		frame.dispose();
	}

}
