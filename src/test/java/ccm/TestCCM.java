package ccm;

import java.rmi.registry.LocateRegistry;

/**
 * The one CCM of the test JVM, started the way CCM.main starts it:
 * jdbcconf.ini from the working directory, the registry on 1099, then new CCM()
 * (which opens its window, so the tests run under a display).
 */
public class TestCCM {
	private static CCM ccm;

	/**
	 * Synchronized and lazy, so all test classes share one CCM. createRegistry(1099) would fail if
	 * called twice.
	 */
	public static synchronized CCM get() throws Exception {
		if (ccm == null) {
			CCM.configDB();
			LocateRegistry.createRegistry(1099);
			// dbdriver is read only after configDB has loaded it.
			Class.forName(CCM.dbdriver);
			ccm = new CCM();
		}
		return ccm;
	}
}
