/*
 * Runs a mine that chases a target ship for a set number of cycles, sleeps, and then comes back at
 * a random spot near the target as either a friend or a foe with a letter ID. Finalize must run
 * first. It resolves the target, splits the 26 letters into foe and friend sets, and logs that
 * split. After that, Update is called once per cycle and switches between UpdateSleep and
 * UpdateAwake based on the alive flag. Reset (when the lifespan ends) and Die (when destroyed)
 * both record the death cycle that UpdateSleep measures from. IFF collects up to two click offsets
 * and decides whether a foe can be damaged.
 */
package sf.object;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

import sf.data.SimulationLogger;
import sf.engine.SimulationEngine;
import sf.packet.StringVector;

public class SF_Mine extends SF_Object implements SF_MineInt {
	protected SF_Object m_hTarget;
	protected String m_strTarget;
	protected int m_nLifeSpan;
	protected int m_nSleepSpan;
	protected double m_dSpeed;
	protected boolean m_nMineAlive;
	protected int m_nLastIFF;
	protected int m_nLastCourseUpdate;
	protected int m_nMineAppearanceCount;
	protected boolean m_bFoe;
	protected boolean m_bTimerEnabled;
	protected boolean m_bSynchronous;
	protected double m_dFoeProbability;
	protected int m_nFoeCount;
	protected double m_dIFFLowerBound;
	protected double m_dIFFUpperBound;
	protected boolean m_dOneMouseClickReceived;
	protected boolean m_dTwoMouseClickReceived;
	protected double m_dFirstMouseClickInterval;
	protected double m_dSecondMouseClickInterval;
	protected int m_nCourseUpdateInterval;
	protected double m_dMinimumSpawnDistance;
	protected double m_dMaximumSpawnDistance;
	protected int m_dNumberOfMinesToDisplay;
	/**
	 * The pool of candidate IDs. ConstructArrays shuffles it in place and then moves every entry
	 * into the foe or friend array, setting each moved slot to null. After ConstructArrays, every
	 * entry in this pool is null.
	 */
	protected String[] m_strAll = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	protected String[] m_strFriend;
	protected String[] m_strFoe;
	public static String _SYMBOL_SEPARATOR = ".";
	public static int _DEFAULT_CREATE_DELAY=1;
	
	public SF_Mine(SimulationEngine hGod) throws RemoteException {
		super(hGod);
	}
	
	// Initialize

	protected void Init() {
		super.Init();

		// Starting at -10000 makes the first course check in UpdateAwake pass at once. For
		// example, at cycle 0 with an interval of 5, 0 - (-10000) = 10000 > 5, so the mine turns
		// toward its target on its first awake update.
		m_nLastIFF = -10000;
		m_nLastCourseUpdate = -10000;
		m_nMineAppearanceCount = 0;
		m_dIFFLowerBound = 0.0;
		m_dIFFUpperBound = 0.0;
		m_dMinimumSpawnDistance = 0.0;
		// RandomizePosition keeps drawing positions until the distance to the target lies within
		// [minimum, maximum]. The configured range therefore has to be reachable inside the world.
		m_dMaximumSpawnDistance = 1.0;
		m_dOneMouseClickReceived = false;
		m_dTwoMouseClickReceived = false;
		m_dFirstMouseClickInterval = 0.0;
		m_dSecondMouseClickInterval = 0.0;
		m_dNumberOfMinesToDisplay = 0;
		m_bTimerEnabled = false;
		m_bSynchronous = false;
	}

	protected void ReInit() {
		super.ReInit();
		// Records the birth cycle. UpdateAwake compares it against the lifespan, and UpdateSleep
		// uses it to work out how long the mine was alive.
		SetLastBorn(GetWorld().GetCycle());
		GetWorld().notifyMineActive();
	}

	
	// Object management
	
	public boolean Finalize() {
		try {
			super.Finalize();
			// The order matters. RandomizePosition and the target checks need the resolved target.
			// WriteConfiguration reads the foe and friend arrays through GetFoes and GetFriends,
			// so it must come after ConstructArrays. Any exception is printed and turns into a
			// false return.
			Target(m_strTarget);
			ConstructArrays();
			WriteConfiguration();
			return true;
		} catch (Exception e) {
			System.out.println("SF_Mine::Finalize::" + e);
			return false;
		}
	}

	// Initialize a graphical representation
	public void Create(double dX, double dY, boolean bFoe,
			String strSecondaryID) {
		// Simple initialization
		ReInit();

		// Initial position of this mine
		SetPosition(dX, dY);
		SetFoe(bFoe);
		SetSecondaryID(strSecondaryID);

		// A foe has IFF
		SetInvulnerable(bFoe);
		// A foe starts invulnerable, so Damage ignores it until IFF clears the flag.
		SetAlive(true);
		SetLastBorn(GetWorld().GetCycle());

		// Notify any listeners
		GetWorld().broadcastCreation(this);

		// If not updated yet, delay the update by a short while
		if (GetLastUpdated() < GetWorld().GetCycle()) {
			// Update only counts this delay down and returns while it is above zero. With a delay
			// of 1, the first Update after creation does nothing except reach zero.
			SetUpdateDelay(_DEFAULT_CREATE_DELAY);
		}
	}

	
	// Remote interface and basic access
	
	public StringVector RemoteGetFriendIDs() throws RemoteException {
		return StringVector.parseArray(m_strFriend);
	}

	public StringVector RemoteGetFoeIDs() throws RemoteException {
		return StringVector.parseArray(m_strFoe);
	}

	public boolean IsFoe() {
		return m_bFoe;
	}

	public boolean IsTimerEnabled() {
		return m_bTimerEnabled;
	}

	public boolean IsSynchronous() {
		return m_bSynchronous;
	}

	public double GetSpeed() {
		return m_dSpeed;
	}

	public int GetLifeSpan() {
		return m_nLifeSpan;
	}

	public int GetSleepSpan() {
		return m_nSleepSpan;
	}

	public int GetLastCourseUpdate() {
		return m_nLastCourseUpdate;
	}

	public int GetCourseUpdateInterval() {
		return m_nCourseUpdateInterval;
	}

	public double GetMinimumSpawnDistance() {
		return m_dMinimumSpawnDistance;
	}

	public double GetMaximumSpawnDistance() {
		return m_dMaximumSpawnDistance;
	}

	public SF_Object GetTarget() {
		return m_hTarget;
	}

	public double GetFoeProbability() {
		return m_dFoeProbability;
	}

	public int GetLastIFF() {
		return m_nLastIFF;
	}

	public int GetFoeCount() {
		return m_nFoeCount;
	}

	public double GetIFFLowerBound() {
		return m_dIFFLowerBound;
	}

	public double GetIFFUpperBound() {
		return m_dIFFUpperBound;
	}

	public String GetFoes() {
		String strTemp = new String();

		// Joins the IDs with the separator, so {"C","Q"} gives "C.Q" and an empty array gives "".
		// SetFoes parses this format back into an array.
		for (int ii = 0; ii < m_strFoe.length; ++ii) {
			strTemp += m_strFoe[ii];
			if (ii < m_strFoe.length - 1) {
				strTemp += _SYMBOL_SEPARATOR;
			}
		}

		return strTemp;
	}

	public String GetFriends() {
		String strTemp = new String();

		for (int ii = 0; ii < m_strFriend.length; ++ii) {
			strTemp += m_strFriend[ii];
			if (ii < m_strFriend.length - 1) {
				strTemp += _SYMBOL_SEPARATOR;
			}
		}

		return strTemp;
	}

	public double GetIFFValue() {
		if (IsTwoMouseClickReceived()) {
			// The difference between the two recorded click offsets. For example, 1.2 and 1.9 give
			// about 0.7. The value stays 0.0 until both clicks have arrived.
			return (m_dSecondMouseClickInterval - m_dFirstMouseClickInterval);
		} else {
			return (0.0);
		}
	}

	public int GetMineAppearanceCount() {
		return m_nMineAppearanceCount;
	}

	public int GetNumberOfMinesToDisplay() {
		return m_dNumberOfMinesToDisplay;
	}

	private boolean IsOneMouseClickReceived() {
		// True only between the first click and the second. Once the second click arrives, this
		// returns false until ResetMouseClicks is called.
		if (m_dOneMouseClickReceived && !m_dTwoMouseClickReceived) {
			return (true);
		} else {
			return (false);
		}
	}

	private boolean IsTwoMouseClickReceived() {
		if (m_dOneMouseClickReceived && m_dTwoMouseClickReceived) {
			return (true);
		} else {
			return (false);
		}
	}

	public boolean RemoteIsFoe() throws RemoteException {
		return IsFoe();
	}

	public boolean RemoteIsTimerEnabled() throws RemoteException {
		return IsTimerEnabled();
	}

	public double RemoteGetSpeed() throws RemoteException {
		return GetSpeed();
	}

	public int RemoteGetLifeSpan() throws RemoteException {
		return GetLifeSpan();
	}

	public int RemoteGetSleepSpan() throws RemoteException {
		return GetSleepSpan();
	}

	public int RemoteGetLastCourseUpdate() throws RemoteException {
		return GetLastCourseUpdate();
	}

	public int RemoteGetCourseUpdateInterval() throws RemoteException {
		return GetCourseUpdateInterval();
	}

	public double RemoteGetMinimumSpawnDistance() throws RemoteException {
		return GetMinimumSpawnDistance();
	}

	public double RemoteGetMaximumSpawnDistance() throws RemoteException {
		return GetMaximumSpawnDistance();
	}

	public String RemoteGetTarget() throws RemoteException {
		return GetTarget().GetID();
	}

	public double RemoteGetFoeProbability() throws RemoteException {
		return GetFoeProbability();
	}

	public int RemoteGetLastIFF() throws RemoteException {
		return GetLastIFF();
	}

	public int RemoteGetFoeCount() throws RemoteException {
		return GetFoeCount();
	}

	public double RemoteGetIFFLowerBound() throws RemoteException {
		return GetIFFLowerBound();
	}

	public double RemoteGetIFFUpperBound() throws RemoteException {
		return GetIFFUpperBound();
	}

	
	
	// Remote mutators
	
	public void SetTimerEnabled(boolean bActive) {
		m_bTimerEnabled = bActive;
	}

	protected void SetFoe(boolean bFoe) {
		m_bFoe = bFoe;
	}

	public void SetSynchronous(boolean bSync) {
		m_bSynchronous = bSync;
	}

	public void SetSpeed(double dSpeed) {
		m_dSpeed = dSpeed;
	}

	public void SetLifeSpan(int nLifeSpan) {
		m_nLifeSpan = nLifeSpan;
	}

	public void SetSleepSpan(int nSleepSpan) {
		m_nSleepSpan = nSleepSpan;
	}

	protected void SetLastCourseUpdate(int nUpdate) {
		m_nLastCourseUpdate = nUpdate;
	}

	public void SetCourseUpdateInterval(int dInterval) {
		m_nCourseUpdateInterval = dInterval;
	}

	public void SetMinimumSpawnDistance(double dDistance) {
		m_dMinimumSpawnDistance = dDistance;
	}

	public void SetMaximumSpawnDistance(double dDistance) {
		m_dMaximumSpawnDistance = dDistance;
	}

	public void SetTarget(String strID) {
		// Only stores the ID, and only when tactical changes are enabled. Target is the method
		// that looks up the object itself.
		if (IsTacticalChangeEnabled()) {
			m_strTarget = strID;
		}
	}

	public void SetFoeProbability(double dProbability) {
		m_dFoeProbability = dProbability;
	}

	protected void SetLastIFF(int nIFF) {
		m_nLastIFF = nIFF;
	}

	public void SetFoeCount(int nCount) {
		m_nFoeCount = nCount;
	}

	public void SetIFFLowerBound(double dValue) {
		m_dIFFLowerBound = dValue;
	}

	public void SetIFFUpperBound(double dValue) {
		m_dIFFUpperBound = dValue;
	}

	public void SetFoes(String strList) {
		// Replaces the whole array, sized from the token count. StringTokenizer skips empty
		// tokens, so "C..Q" yields two entries.
		StringTokenizer sToken = new StringTokenizer(strList,
				_SYMBOL_SEPARATOR);

		m_strFoe = new String[sToken.countTokens()];
		int ii = 0;

		while (sToken.hasMoreTokens()) {
			m_strFoe[ii] = sToken.nextToken();
			ii++;
		}
	}

	public void SetFriends(String strList) {
		StringTokenizer sToken = new StringTokenizer(strList,
				_SYMBOL_SEPARATOR);

		m_strFriend = new String[sToken.countTokens()];
		int ii = 0;

		while (sToken.hasMoreTokens()) {
			m_strFriend[ii] = sToken.nextToken();
			ii++;
		}
	}

	public void SetMineAppearanceCount(int nCount) {
		m_nMineAppearanceCount = nCount;
	}

	private void RegisterMouseClick(double dOffSet) {
		// The first call fills the first offset. Every later call overwrites the second offset
		// until ResetMouseClicks clears both flags.
		if (m_dOneMouseClickReceived) {
			m_dTwoMouseClickReceived = true;
			m_dSecondMouseClickInterval = dOffSet;
		} else {
			m_dOneMouseClickReceived = true;
			m_dFirstMouseClickInterval = dOffSet;
		}
	}

	public void ResetMouseClicks() {
		m_dOneMouseClickReceived = false;
		m_dTwoMouseClickReceived = false;
		m_dFirstMouseClickInterval = 0.0;
		m_dSecondMouseClickInterval = 0.0;
	}

	public void SetNumberOfMinesToDisplay(int nNumber) {
		m_dNumberOfMinesToDisplay = nNumber;
	}

	
	
	// Mine behavior
	
	public void Update(double dSeconds) {
		// A mine whose target never resolved does nothing, not even the delay countdown or the
		// last-updated stamp.
		if (GetTarget() == null) {
			System.out.println("SF_Mine::Update::Mine has no target.");
			return;
		}

		// Wait out any pending update delay
		if (GetUpdateDelay() > 0) {
			SetUpdateDelay(GetUpdateDelay() - 1);
			return;
		}

		// If the mine is currently dormant, handle the sleep cycle
		if (!GetAlive() && !IsSynchronous()) {
			UpdateSleep(dSeconds);
		}
		// Else the mine is alive
		else if (GetAlive()) {
			UpdateAwake(dSeconds);
		}

		// Update the time at which we last made this mine's behavior
		SetLastUpdated(GetWorld().GetCycle());
	}

	protected void UpdateSleep(double dSeconds) {
		// Worked example with lifespan 100, sleep span 50, born at cycle 0 and shot at cycle 30.
		// nMineAlive is 30 and nFullCycle is 150. Without the timer, it regenerates once
		// nSleepTime ≥ 120, at cycle 150, which keeps the birth-to-birth period at 150 however
		// early it died. With the timer, it regenerates once nSleepTime ≥ 50, at cycle 80.
		int nSleepTime = GetWorld().GetCycle() - GetLastDied();
		int nMineAlive = GetLastDied() - GetLastBorn();
		int nFullCycle = GetLifeSpan() + GetSleepSpan();

		if (!IsTimerEnabled() && nSleepTime >= nFullCycle - nMineAlive) {
			// Perform a mine cycle transition
			Regenerate();
		} else if (IsTimerEnabled() && nSleepTime >= GetSleepSpan()) {
			// Regeneration is purely based on the mine's sleep span
			Regenerate();
		}
	}

	protected void UpdateAwake(double dSeconds) {
		// The target must be an SF_Ship, or this cast throws.
		SF_Ship hShip = (SF_Ship) GetTarget();

		// Change orientation towards the target if it's time to update course
		if (GetWorld().GetCycle() - GetLastCourseUpdate() > GetCourseUpdateInterval()
				|| hShip.GetWorldWrapFlag()) {
			SetOrientation(ToTargetOrientation(this, m_hTarget));
			SetLastCourseUpdate(GetWorld().GetCycle());
		}

		// Set velocity and update mine position
		SetVelocity(GetSpeed() * FSin(m_nOrientation), -GetSpeed()
				* FCos(m_nOrientation));
		
		super.Update(dSeconds);
		
		CheckWorldWrap();

		// Check if this mine's lifespan is over and reset it if necessary
		if (GetWorld().GetCycle() - GetLastBorn() > GetLifeSpan()) {
			Reset();
		}
	}

	protected void Target(String strID) {
		if (IsTacticalChangeEnabled()) {
			SetTarget(strID);
			// Stays null when tactical changes are disabled or the ID does not resolve. In that
			// case Update returns early on every cycle.
			m_hTarget = GetWorld().GetObjectByID(strID);
		}
	}

	public void Regenerate() {
		// Reinitialize a mine and change its position and trustworthiness
		SimulationEngine hGod = GetWorld();
		SimulationLogger hLogger = GetWorld().GetLogger();
		String strStr = "";

		// Initial position of this mine
		ReInit();
		// RandomizePosition needs m_hTarget, and RandomizeType needs the arrays built by
		// ConstructArrays. Both must be ready before any regeneration.
		RandomizePosition();
		RandomizeType();

		GetWorld().notifyIFFReset();

		// Notify any listeners:
		hGod.broadcastCreation(this);

		// Log this event:
		strStr = hLogger.ObjMsgToStr(GetID() + ":" + "Create" + "["
				+ GetPosition().X() + "," + GetPosition().Y() + ","
				+ new Boolean(IsFoe()).toString() + "," + GetSecondaryID()
				+ "]", hGod.GetCycle());
		hLogger.AddItem(strStr);
	}

	public void HandleCollision(SF_Object hObject) {
		String strType = hObject.GetType();
		String strID = hObject.GetID();

		// Basic check for collision
		super.HandleCollision(hObject);
		SimulationEngine hGod = GetWorld();

		// Only a missile hitting a friendly mine is reported here. The damage itself is left to
		// the base class collision handling.
		if (strType.equals(SimulationEngine._TYPE_MISSILE) && IsFoe() == false) {
			// A friendly mine was hit by a missile
			GetWorld().notifyFriendlyMineDestruction();
		}
	}

	public void Damage() {
		// Check if this mine is alive
		if (!GetAlive())
			return;

		// Check if this mine is invulnerable
		if (GetInvulnerable())
			return;

		// This mine is damaged by one point
		SetDamage(GetDamage() + 1);

		// Notify any listeners
		GetWorld().broadcastDamage(this);

		// Check if we are finally dead
		if (GetDamage() >= GetHealth()) {
			// Destroy this particular mine
			Die();
		}
	}

	public void Reset() {
		// Only a living mine can expire. Unlike Die, Reset does not signal an IFF reset.
		if (!GetAlive())
			return;

		// Not alive anymore
		SetAlive(false);

		// Increase mine appearance count
		SetMineAppearanceCount(GetMineAppearanceCount() + 1);
		SetLastDied(GetWorld().GetCycle());

		GetWorld().notifyMineInActive();

		// Notify listeners
		GetWorld().broadcastReset(this);
	}

	protected void Die() {
		super.Die();

		// Mark mine as dead
		SetAlive(false);

		// Increase mine appearance count
		SetMineAppearanceCount(GetMineAppearanceCount() + 1);
		
		// A destroyed mine signals an IFF reset. Reset, used when the lifespan runs out, does not.
		GetWorld().notifyIFFReset();

		// Save the time this mine died
		SetLastDied(GetWorld().GetCycle());

		GetWorld().notifyMineInActive();
	}

	/**
	 * The bounds are checked against the raw second offset, not against GetIFFValue. With bounds
	 * 250 to 400, a second offset of 300 makes a live foe vulnerable, while 450 leaves it
	 * invulnerable, though the IFF is broadcast either way. Because the flags stay set, each later
	 * click runs the two-click branch again with the new offset.
	 */
	public void IFF(double dOffSet) {
		double dUpperBound = GetIFFUpperBound();
		double dLowerBound = GetIFFLowerBound();

		RegisterMouseClick(dOffSet);

		// A living friendly mine becomes invulnerable after the first click
		if (IsOneMouseClickReceived() && !IsFoe() && GetAlive()) {
			// A friendly mine becomes immune after the first click, so players cannot shoot it
			// during the IFF sequence.
			SetInvulnerable(true);
			GetWorld().notifyIFFReset();
		}

		// Determine whether second interval lies between boundaries
		if (IsTwoMouseClickReceived()) {
			if (GetAlive()) {
				if (!IsFoe()) {
					SetInvulnerable(true);
				} else {
					if (dOffSet >= dLowerBound && dOffSet <= dUpperBound) {
						SetInvulnerable(false);
						SetLastIFF(GetWorld().GetCycle());
					}
					GetWorld().broadcastIFF(this, dOffSet);
				}
			} else {
				// For a dead mine, the IFF cycle is still stamped, but invulnerability is left as
				// it was.
				SetLastIFF(GetWorld().GetCycle());
			}
			GetWorld().notifyIFFReset();
		}
	}

	
	// Mine configuration
	
	protected void ConstructArrays() {
		int ii = 0;

		// Check that not too many foe IDs have been requested
		if (GetFoeCount() >= m_strAll.length) {
			System.out.println("SF_Mine::ConstructArrays::too many foe mine IDs");
			return;
		}

		// Initialize each array
		m_strFoe = new String[GetFoeCount()];
		m_strFriend = new String[m_strAll.length - GetFoeCount()];

		// Randomize all available mines and then choose the first
		// n to be foeid and the rest to be friendids
		RandomizeArray(m_strAll);

		// Fill the foe array first, then the friend array
		GetValues(m_strFoe, m_strAll);
		GetValues(m_strFriend, m_strAll);
	}

	protected void RandomizeArray(String[] strArray) {
		Object oTemp;
		int ii = 0;

		for (ii = 0; ii < strArray.length; ++ii) {
			// Swaps each position with a random index anywhere in the array, which may be the same
			// position.
			int jj = (int) (Math.random() * strArray.length);
			oTemp = strArray[ii];
			strArray[ii] = strArray[jj];
			strArray[jj] = (String) oTemp;
		}
	}

	// Moves the next non-null source entries into the target, clearing them in the source
	protected void GetValues(String[] strTarget, String[] strSource) {
		int ii = 0;
		int jj = 0;

		// The source must hold at least as many non-null entries as the target's length. Otherwise
		// the source index runs past the end and throws.
		while (jj < strTarget.length) {
			if (strSource[ii] != null) {
				strTarget[jj] = strSource[ii];
				strSource[ii] = null;
				jj++;
			}

			ii++;
		}
	}

	protected void RandomizePosition() {
		double dX = 0.0;
		double dY = 0.0;
		double dDistance = 0;
		
		do {
			dX=Math.random()*GetWorld().GetSize().X();
			dY=Math.random()*GetWorld().GetSize().Y();
			SetPosition(dX, dY);
			// Distance from the target at the candidate position. The loop rejects anything below
			// the minimum or above the maximum and tries again.
			dDistance=GetDistanceToObject(this,m_hTarget);
		
		} while (dDistance < GetMinimumSpawnDistance()||dDistance>GetMaximumSpawnDistance());
		
		SetPosition(dX,dY);
	}

	protected void RandomizeType() {
		
		// Determine the probability that this mine is a foe
		if (Math.random() < GetFoeProbability()) {
			// This mine's lifecycle will now be regulated by IFF
			SetInvulnerable(true);
			SetFoe(true);

			// Pick a random foe ID
			SetSecondaryID(m_strFoe[(int) (Math.random() * m_strFoe.length)]);
		} else {
			// This mine is a friend
			SetInvulnerable(false);
			SetFoe(false);
			SetSecondaryID(m_strFriend[(int) (Math.random() * m_strFriend.length)]);
		}
	}

	private void WriteConfiguration() {
		SimulationLogger hLogger = GetWorld().GetLogger();
		String strConfig = hLogger.ConfigMsgToStr(GetID() + ":"
				+ "SetSynchronous[true]");
		String strFoes = hLogger.ConfigMsgToStr(GetID() + ":" + "SetFoes["
				+ GetFoes() + "]");
		String strFriends = hLogger.ConfigMsgToStr(GetID() + ":"
				+ "SetFriends[" + GetFriends() + "]");

		hLogger.AddItem(strConfig);
		hLogger.AddItem(strFoes);
		hLogger.AddItem(strFriends);
	}
}
