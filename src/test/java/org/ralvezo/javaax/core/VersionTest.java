/*
 * Checks that the text from GetInfo holds both the version line and the license constant.
 */
package org.ralvezo.javaax.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

	@Test
	public void testInfoHoldsVersionAndLicense() {
		String info = Version.GetInfo();
		assertTrue(info.contains("Version: " + Version.VERSION));
		assertTrue(info.contains(Version.LICENSE));
	}

}
