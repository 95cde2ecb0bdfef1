/*
 * Runs the clock program's main with no arguments, then checks that GetPathName finds a package's
 * folder under the class path entry that holds it, using this platform's separators.
 */
package pririto;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** The clock test program, and the class path search on this platform. */
public class MyHPClockTest {

	@Test
	public void mainBuildsTheClock() {
		MyHPClock.main(new String[0]);
	}

	@Test
	public void getPathNameSplitsThisPlatformsClassPath() {
		String cp = System.getProperty("java.class.path");
		// The first entry names nothing that exists, so the expected path can only come from the
		// second entry, src/main/java.
		System.setProperty("java.class.path", "no-such.jar" + File.pathSeparator + "src" + File.separator + "main" + File.separator + "java");
		try {
			assertEquals("src/main/java/pririto/".replace('/', File.separatorChar), MyHPClock.GetPathName("pririto"));
		} finally {
			System.setProperty("java.class.path", cp);
		}
	}
}
