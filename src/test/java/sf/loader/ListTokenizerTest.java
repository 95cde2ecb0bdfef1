/*
 * Runs ListTokenizer on spec files and on a literal string. It checks the printed nested lists,
 * that quoted text stays one atom, and that an unclosed statement goes to stderr instead of a
 * list. The run helper swaps System.out and System.err for buffers around main and returns both
 * texts.
 */
package sf.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** ListTokenizer main: prints the lists of the seeded game spec, reports a syntax mistake. */
public class ListTokenizerTest {

	private String[] run(String file) {
		// The real streams are kept so the finally block can restore them even if main throws.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o));
		System.setErr(new PrintStream(e));
		try {
			ListTokenizer.main(new String[] {file});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] {o.toString(), e.toString()};
	}

	@Test
	public void printsTheListsOfTheGameSpec() {
		String[] r = run("src/test/resources/sf/loader/game-spec.txt");
		// If LIST is missing, indexOf gives -1 and substring throws, failing the test.
		String list = r[0].substring(r[0].indexOf("LIST\n"));
		assertTrue(list.contains("( sf.object.SF_Collision ( ) )"));
		// quoted text is one atom, comments are dropped
		assertTrue(list.contains("( SetTrialEndCondition ( String cycles complete ) )"));
		assertTrue(list.contains("( sf.object.SF_Ship ( ) ( SetID ( String Ship1 ) )"));
		assertFalse(list.contains("REQUIRED"));
		assertFalse(r[1].contains("ParseException"));
	}

	@Test
	public void aSemicolonInQuotedTextIsText() throws Exception {
		assertEquals("[[SetText, [String, Left; Right]]]",
				new ListTokenizer("(SetText (String \"Left; Right\")) ; a comment").getList().toString());
	}

	@Test
	public void reportsAnUnclosedStatement() {
		String[] r = run("src/test/resources/sf/loader/bad-spec.txt");
		assertTrue(r[1].contains("Too many ( at line 2"));
		assertFalse(r[0].contains("LIST"));
	}
}
