package sf.parser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** SFParser main on a game log of a played trial (the data recorder's .gam file,
 *  cycles 0-400 without the collision events): 100-cycle windows, dumped. */
public class SFParserTest {

	@Test
	public void splitsThePlayedLogIntoWindows() throws Exception {
		File dump = File.createTempFile("SFParserTest", ".dump");
		try {
			// Arguments: the log to read, the dump to write, and the window size in cycles.
			SFParser.main(new String[] {"src/test/resources/sf/parser/played-trial.gam", dump.getPath(), "100"});
			List<String> lines = Files.readAllLines(dump.toPath());
			// Cycles 0-400 in 100-cycle windows give the 4.
			assertEquals("4, 12", lines.get(0));
			assertEquals("Wrap Count, 2", lines.get(12));
			assertEquals("0, 0, 0, 0, 0, 0, 0", lines.get(13));
			// ship state, fortress orientation, 1 fire, 9 thrusts + 1 thrust after a turn (a trajectory change), 3 TurnCW
			assertEquals("245.0, 315.0, 90, 0.0, 0.0, 225, 1, 9, 0, 3, 1", lines.get(14));
			assertEquals("66.65, 464.96, 108, 2.56, 0.83, 237, 0, 0, 0, 0, 0", lines.get(16));
		} finally {
			// Deleted in finally, so a failed assertion leaves no dump behind.
			dump.delete();
		}
	}
}
