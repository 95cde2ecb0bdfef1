/*
 * Builds a SimulationEngine from the short-spec.txt resource before each test, then drives single
 * game objects by calling their Update and HandleCollision methods directly instead of running the
 * engine loop. The engine is an anonymous subclass whose GetCycle returns the test's cycle field,
 * so a test controls time by changing that field between updates; stepBonus does this for the
 * bonus. Objects are fetched by their spec ids, and the tests check positions, collisions and
 * scorer counters.
 */
package sf.engine;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

import sf.data.SimulationScorer;
import sf.data.Vector2D;
import sf.object.SF_Bonus;
import sf.object.SF_Fortress;
import sf.object.SF_HexTrack;
import sf.object.SF_Object;
import sf.object.SF_Shell;
import sf.object.SF_Ship;

/**
 * The rules of the shell, the hexagons and the bonus, in an engine built from
 * the test spec; the test steps the objects and the cycle the way the engine's
 * update loop does.
 */
public class GameObjectRulesTest {
	/**
	 * Read by the engine's overridden GetCycle. JUnit makes a new instance for each test, so it
	 * starts at 0.
	 */
	int cycle;
	SimulationEngine engine;

	@Before
	public void build() throws Exception {
		InputStream in = getClass().getResourceAsStream("short-spec.txt");
		String spec = new String(in.readAllBytes());
		in.close();
		engine = new SimulationEngine("i", 0, false) {
			public int GetCycle() { return cycle; }
		};
		// The second argument gives the Pilot role Ship1's Fire and BonusSelect actions, which
		// BonusSelect in the bonus tests needs.
		assertTrue(engine.Finalize(spec, "Pilot=Ship1:Fire&Ship1:BonusSelect\n"));
	}

	SF_Object obj(String id) {
		return engine.GetObjectByID(id);
	}

	@Test
	public void fortressFiresAShellThatHitsTheShipAndReloads() {
		SF_Fortress fortress = (SF_Fortress) obj("Fortress1");
		SF_Ship ship = (SF_Ship) obj("Ship1");
		// At most 22 updates, one per cycle, until the fortress has a live shell; the bound ends
		// the loop if it never fires.
		for (int i = 0; i <= 21 && !fortress.IsShellAlive(); i++, cycle++)
			fortress.Update(1.0);
		assertTrue(fortress.IsShellAlive());
		SF_Shell shell = (SF_Shell) engine.GetGroupByType(SimulationEngine._TYPE_SHELL).firstElement();
		assertTrue(shell.GetAlive());
		assertEquals(36.0, shell.GetDistanceToObject(shell, fortress), 0.01);
		// it starts ahead of the fortress, in the direction it flies
		assertTrue((shell.GetPosition().X() - fortress.GetPosition().X()) * shell.GetVelocity().X()
				+ (shell.GetPosition().Y() - fortress.GetPosition().Y()) * shell.GetVelocity().Y() > 0);
		assertEquals(7.0, shell.GetVelocityMagnitude(), 0.01);
		assertEquals("sf.object.SF_Ship", shell.GetHostiles());

		for (int i = 0; i < 100 && !engine.IsCollision(shell, ship); i++)
			shell.Update(1.0);
		// Both sides handle the collision, shell first, as in the engine loop.
		shell.HandleCollision(ship);
		ship.HandleCollision(shell);
		assertFalse(shell.GetAlive());
		assertFalse(fortress.IsShellAlive());
		assertEquals(1, ship.GetDamage());
	}

	@Test
	public void shipFiresItsMissileFromItsNose() {
		SF_Ship ship = (SF_Ship) obj("Ship1");
		// At orientation 90 the nose points along +X, so the missile should appear two collision
		// radii right of the ship at the same Y.
		ship.SetOrientation(90);
		engine.CreateMissile(ship);
		SF_Object missile = null;
		// Keeps the last live missile in the group.
		for (Object o : engine.GetGroupByType(SimulationEngine._TYPE_MISSILE))
			if (((SF_Object) o).GetAlive()) missile = (SF_Object) o;
		assertEquals(ship.GetPosition().X() + 2 * ship.GetCollisionRadius(), missile.GetPosition().X(), 0.01);
		assertEquals(ship.GetPosition().Y(), missile.GetPosition().Y(), 0.01);
	}

	@Test
	public void hexTrackShowingOnlyItsActiveTargetStillMovesOnToTheNext() throws Exception {
		SF_HexTrack track = new SF_HexTrack(engine);
		track.SetPosition(245.0, 315.0);
		track.SetInnerHalfSize(100);
		track.SetOuterHalfSize(200);
		for (int id = 1; id <= 6; id++)
			track.AddTargetID(id);
		track.SetActiveTargetID(2);
		track.DisplayActiveTargetOnly(true);
		// Only the active target is listed after Finalize, yet reaching the midpoint of target 2's
		// finish line must still advance the track to target 3.
		track.Finalize();
		assertEquals(java.util.Collections.singletonList(2), track.RemoteGetAllTargetIDS());
		java.util.Vector line = track.GetFinishLine(2);
		Vector2D a = (Vector2D) line.elementAt(0), b = (Vector2D) line.elementAt(1);
		obj("Ship1").SetPosition((a.X() + b.X()) / 2, (a.Y() + b.Y()) / 2);
		track.Update(1.0);
		assertEquals(3, track.GetActiveTargetID());
	}

	@Test
	public void shellLeavingTheWorldDies() {
		SF_Fortress fortress = (SF_Fortress) obj("Fortress1");
		engine.CreateShell(fortress);
		SF_Shell shell = (SF_Shell) engine.GetGroupByType(SimulationEngine._TYPE_SHELL).firstElement();
		for (int i = 0; i < 200 && shell.GetAlive(); i++)
			shell.Update(1.0);
		assertFalse(shell.GetAlive());
		// The shell dies while its X is still inside 0 to 640.
		assertTrue(shell.GetPosition().X() >= 0 && shell.GetPosition().X() <= 640);
	}

	@Test
	public void hexagonRegionIsItsApothemPlusTheShipRadius() {
		SF_Ship ship = (SF_Ship) obj("Ship1");
		SF_Object outer = obj("Hexagon1");
		// Ship is placed relative to the hexagon's centre at 320,240. The region ends between 211
		// and 212 vertically and between 244 and 246 horizontally. The horizontal checks pass the
		// hexagon first to cover both argument orders.
		ship.SetPosition(320.0, 240.0 + 211.0);
		assertTrue(engine.IsCollision(ship, outer));
		ship.SetPosition(320.0, 240.0 + 212.0);
		assertFalse(engine.IsCollision(ship, outer));
		ship.SetPosition(320.0 + 244.0, 240.0);
		assertTrue(engine.IsCollision(outer, ship));
		ship.SetPosition(320.0 + 246.0, 240.0);
		assertFalse(engine.IsCollision(outer, ship));
	}

	@Test
	public void shipBouncesOffTheInnerHexagonWhichStaysPut() {
		SF_Ship ship = (SF_Ship) obj("Ship1");
		SF_Object inner = obj("Hexagon2");
		// The ship starts 20 left of the inner hexagon's centre, moving right at 5 per update.
		ship.SetPosition(300.0, 240.0);
		ship.SetVelocity(5.0, 0.0);
		ship.Update(1.0);
		assertTrue(engine.IsCollision(ship, inner));
		ship.HandleCollision(inner);
		inner.HandleCollision(ship);
		assertTrue(ship.GetVelocity().X() < 0);
		assertEquals(320.0, inner.GetPosition().X(), 0.0);
		assertEquals(240.0, inner.GetPosition().Y(), 0.0);
	}

	/** Steps the bonus to the given cycle. */
	void stepBonus(SF_Bonus bonus, int to) {
		// Updates once per cycle up to and including to. The loop leaves cycle at to+1, so it is
		// reset to to, and the next call repeats the update at to.
		for (; cycle <= to; cycle++)
			bonus.Update(1.0);
		cycle = to;
	}

	@Test
	public void secondBonusSymbolInARowOpensOneSelection() {
		SF_Bonus bonus = (SF_Bonus) obj("Bonus1");
		SF_Ship ship = (SF_Ship) obj("Ship1");
		SimulationScorer scorer = engine.GetScorer();
		// Probability 1.0 makes every appearance the "$" symbol the test expects.
		bonus.SetBonusProbability(1.0);
		int points = scorer.GetPointsScore();

		stepBonus(bonus, 20);                   // first "$"
		assertTrue(bonus.GetAlive());
		assertEquals("$", bonus.GetSecondaryID());
		// A selection after the first "$" alone earns nothing.
		ship.BonusSelect("Points");
		assertEquals(points, scorer.GetPointsScore());

		stepBonus(bonus, 80);                   // hidden at 60, second "$" at 80
		assertTrue(bonus.IsBonusAvailable());
		assertEquals(1, scorer.GetBonusIntervalCount());
		ship.BonusSelect("Points");
		// Two selections in one window give 100 points and one taken count, so only the first
		// counts.
		ship.BonusSelect("Points");
		assertEquals(points + 100, scorer.GetPointsScore());
		assertEquals(1, scorer.GetPointsBonusTakenCount());

		stepBonus(bonus, 200);                  // a new pair: "$" at 140, "$" at 200
		ship.SetMissileCount(10);
		ship.BonusSelect("Missiles");
		// The Missiles bonus adds 50: 10 becomes 60.
		assertEquals(60, ship.GetMissileCount());
		assertEquals(1, scorer.GetMissilesBonusTakenCount());
		assertEquals(2, scorer.GetBonusIntervalCount());
	}

	@Test
	public void bonusWindowClosesWhenTheSymbolDisappears() {
		SF_Bonus bonus = (SF_Bonus) obj("Bonus1");
		bonus.SetBonusProbability(1.0);
		stepBonus(bonus, 80);
		assertTrue(bonus.IsBonusAvailable());
		// At cycle 120 the symbol is gone, and a selection afterwards is not counted.
		stepBonus(bonus, 120);
		assertFalse(bonus.GetAlive());
		assertFalse(bonus.IsBonusAvailable());
		((SF_Ship) obj("Ship1")).BonusSelect("Points");
		assertEquals(0, engine.GetScorer().GetPointsBonusTakenCount());
	}
}
