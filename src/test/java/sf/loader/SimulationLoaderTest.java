package sf.loader;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** SimulationLoader main on the seeded game spec: with no engine, the statement
 *  that needs one is reported and the statements after it are still built. */
public class SimulationLoaderTest {

	@Test
	public void reportsTheEngineStatementAndGoesOn() {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o));
		// Error output is discarded. Only the loader's standard output is checked.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			SimulationLoader.main(new String[] {"src/test/resources/sf/loader/game-spec.txt"});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		String s = o.toString();
		assertTrue(s.contains("SimulationLoader::BuildObjects::No engine for sf.object.SF_Collision"));
		// the last statement of the spec was still reached
		assertTrue(s.contains("SimulationLoader::BuildObjects::Failed sf.object.SF_Hexagon SetNeutrals"));
		// The missing engine must be reported, not end the file with a NullPointerException.
		assertTrue(!s.contains("BuildObjectsFromFile::java.lang.NullPointerException"));
	}
}
