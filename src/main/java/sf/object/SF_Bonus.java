package sf.object;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

import sf.data.SimulationLogger;
import sf.data.SimulationScorer;
import sf.engine.SimulationEngine;

/**
 * SF_Bonus shows a stream of symbols at its position: each symbol is shown
 * for the life span, then hidden for the sleep span.  When the bonus symbol
 * appears twice in a row, the second appearance opens the bonus window: while
 * it is shown, one selection (SF_Ship.BonusSelect) of "Points" adds points to
 * the score, or of "Missiles" supplies missiles to the target ship.
 */
public class SF_Bonus extends SF_Object implements SF_BonusInt {
	protected String[] m_strSymbols;
	protected String m_strBonusSymbol;
	protected String m_strLastSymbol;
	protected double m_dBonusProbability;
	protected int m_nLifeSpan;
	protected int m_nSleepSpan;
	protected int m_nPoints;
	protected int m_nMissiles;
	protected String m_strTarget;
	protected SF_Ship m_hTarget;
	protected boolean m_bAvailable;
	protected int m_nBonusCount;

	public static String _SELECT_POINTS = "Points";
	public static String _SELECT_MISSILES = "Missiles";

	public SF_Bonus(SimulationEngine hGod) throws RemoteException {
		super(hGod);
	}

	protected void Init() {
		super.Init();

		SetSymbols("#.&.*.%.@");
		m_strBonusSymbol = "$";
		m_strLastSymbol = "";
		m_dBonusProbability = 0.3;
		m_nLifeSpan = 40;
		m_nSleepSpan = 20;
		m_nPoints = 100;
		m_nMissiles = 50;
		m_strTarget = "Ship1";
		m_bAvailable = false;
		m_nBonusCount = 0;
		// hidden until its first appearance
		m_bAlive = false;
	}

	public boolean Finalize() {
		super.Finalize();
		m_hTarget = (SF_Ship) GetWorld().GetObjectByID(m_strTarget);
		return true;
	}

	// Configuration

	public void SetSymbols(String strList) {
		StringTokenizer sToken = new StringTokenizer(strList,
				SF_Mine._SYMBOL_SEPARATOR);

		m_strSymbols = new String[sToken.countTokens()];
		for (int ii = 0; sToken.hasMoreTokens(); ii++) {
			m_strSymbols[ii] = sToken.nextToken();
		}
	}

	public void SetBonusSymbol(String strSymbol) {
		m_strBonusSymbol = strSymbol;
	}

	public void SetBonusProbability(double dProbability) {
		m_dBonusProbability = dProbability;
	}

	public void SetLifeSpan(int nLifeSpan) {
		m_nLifeSpan = nLifeSpan;
	}

	public void SetSleepSpan(int nSleepSpan) {
		m_nSleepSpan = nSleepSpan;
	}

	public void SetPoints(int nPoints) {
		m_nPoints = nPoints;
	}

	public void SetMissiles(int nMissiles) {
		m_nMissiles = nMissiles;
	}

	public void SetTarget(String strID) {
		m_strTarget = strID;
	}

	public boolean IsBonusAvailable() {
		return m_bAvailable;
	}

	// Behaviour

	public void Update(double dSeconds) {
		int nCycle = GetWorld().GetCycle();

		if (!GetAlive() && nCycle - GetLastDied() >= m_nSleepSpan) {
			Appear();
		} else if (GetAlive() && nCycle - GetLastBorn() >= m_nLifeSpan) {
			Disappear();
		}
		SetLastUpdated(nCycle);
	}

	/**
	 * Shows the next symbol; a bonus symbol following a bonus symbol opens
	 * the bonus window.
	 */
	protected void Appear() {
		SimulationEngine hGod = GetWorld();
		SimulationLogger hLogger = hGod.GetLogger();
		String strSymbol;

		if (Math.random() < m_dBonusProbability) {
			strSymbol = m_strBonusSymbol;
		} else {
			strSymbol = m_strSymbols[(int) (Math.random() * m_strSymbols.length)];
		}

		if (strSymbol.equals(m_strBonusSymbol)
				&& m_strLastSymbol.equals(m_strBonusSymbol)) {
			m_bAvailable = true;
			m_nBonusCount++;
			hGod.GetScorer().UpdateBonusInterval(m_nBonusCount);
			hGod.notifyBonusActive();
			// a new opportunity needs two new bonus symbols
			m_strLastSymbol = "";
		} else {
			m_strLastSymbol = strSymbol;
		}

		SetSecondaryID(strSymbol);
		SetAlive(true);
		SetLastBorn(hGod.GetCycle());

		hGod.broadcastCreation(this);
		hLogger.AddItem(hLogger.ObjMsgToStr("Appear", hGod.GetCycle(), this));
	}

	/**
	 * Hides the symbol and closes the bonus window.
	 */
	protected void Disappear() {
		SetAlive(false);
		SetLastDied(GetWorld().GetCycle());

		if (m_bAvailable) {
			m_bAvailable = false;
			GetWorld().notifyBonusInActive();
		}

		GetWorld().broadcastReset(this);
	}

	/**
	 * Takes the bonus chosen by the player while the bonus window is open.
	 */
	public void Select(String strSelection) {
		SimulationScorer hScorer = GetWorld().GetScorer();

		if (!m_bAvailable) {
			return;
		}

		if (strSelection.equalsIgnoreCase(_SELECT_POINTS)) {
			hScorer.AddPoints(m_nPoints, "POINTS");
			hScorer.UpdatePointsBonus();
		} else if (strSelection.equalsIgnoreCase(_SELECT_MISSILES)) {
			m_hTarget.Supply(m_nMissiles);
			m_hTarget.UpdateMissileBonusCount();
		} else {
			return;
		}

		// one selection per window
		m_bAvailable = false;
		GetWorld().notifyBonusInActive();
	}

	public void Reset() {
		if (GetAlive()) {
			Disappear();
		}
	}
}
