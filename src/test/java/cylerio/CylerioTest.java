package cylerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.rmi.Naming;

import org.junit.Test;

import ccm.TestCCM;

/** The time server and the clock-synchronisation client over the CCM's registry. */
public class CylerioTest {

	@Test
	public void clientPrintsTheTimeDifferenceFromTheServer() throws Exception {
		// The time server and client bind and look up their names in the CCM's registry at
		// localhost, so the CCM is started first.
		TestCCM.get();
		// the client reads at most 20 bytes of the time server name
		server.main(new String[] {"CylerioTest.TS", "localhost"});
		// System.out and System.in are swapped for the client run and restored in the finally
		// block, even if the client throws.
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o));
		// The client reads the time server name from standard input, so it must match the name the
		// server bound.
		System.setIn(new ByteArrayInputStream("CylerioTest.TS\n".getBytes()));
		try {
			client.main(new String[] {"CylerioTest.Client", "localhost"});
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		assertTrue(o.toString(), o.toString().contains("Time difference from the time server = "));
	}

	@Test
	public void syncedClientGlobeTimeIsTheServerTime() throws Exception {
		TestCCM.get();
		server s = new server("CylerioTest.Server2", "localhost");
		Thread.sleep(500); // the client's clock starts half a second after the server's
		client c = new client("CylerioTest.Client2", "localhost");
		serverInt si = (serverInt) Naming.lookup("rmi://localhost/CylerioTest.Server2");
		assertTrue(si.SYN_request("CylerioTest.Client2"));
		c.call(si);
		// The server's half-second head start shows as a difference near -0.5 s; 0.3 s of slack
		// absorbs RMI and scheduling delays.
		assertEquals(-0.5, c.diff(), 0.3);
		// After the call, the client's globe time agrees with the server's clock to within 50 ms.
		assertEquals(s.getTime(), c.getGlobeTime(), 0.05);
	}
}
