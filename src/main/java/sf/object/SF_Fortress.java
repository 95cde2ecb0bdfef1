/*
 * A fortress that either aims and fires shells at its target on its own or, when not automated,
 * carries out queued turn, thrust and fire commands on each update. Command methods such as Fire,
 * TurnCW and Thrust only set flags, and ManualUpdate uses each flag once and then clears it.
 * Finalize resolves the target name into an object, and Update does nothing while that target is
 * null or the fortress is dead. Damage counts single hits and treats a second hit within the
 * double-shot interval as a kill or a reset, reporting each case to the world's scorer and
 * clients.
 */
package sf.object;

import java.rmi.RemoteException;

import sf.engine.SimulationEngine;

public class SF_Fortress extends SF_Object implements SF_FortressInt {
	protected boolean		m_bShellAlive;

	protected boolean		m_bAutomated;
	/**
	 * Cycles since the last shell or turret move; automated firing waits until this exceeds
	 * m_nLockInterval.
	 */
	protected int			m_nFireLock;
	protected boolean		m_bThrustFlag;
	/**
	 * Pending turn direction: +1 counter-clockwise, -1 clockwise, 0 none.
	 */
	protected int			m_nTurnFlag;
	protected boolean		m_bFireFlag;

	protected SF_Object	m_hTarget;
	/**
	 * Target ID, turned into m_hTarget only by Target.
	 */
	protected String		m_strTarget;
	protected int			m_nTurnThreshold;
	protected int			m_nDoubleShotInterval;
	protected int			m_nLockInterval;
	protected double		m_dThrustSpeed;
	protected int			m_nTurnSpeed;
	protected double		m_dVelocityRatio;
	protected int  		m_nExtraDamageLimit;

	public SF_Fortress(SimulationEngine p_pEventHub)
		throws RemoteException {
		super(p_pEventHub);
	}

	protected void Init() {
		super.Init();
		// Starting well above the default lock interval lets the first automated update fire at
		// once.
		m_nFireLock = 22;
		m_bAutomated = true;
		m_bShellAlive = false;
		m_nTurnThreshold = 1;
		m_nDoubleShotInterval = 1;
		m_nLockInterval = 1;
		m_nExtraDamageLimit = 1000;
		m_hTarget = null;
	}

	protected void ReInit() {
		super.ReInit();
		// Clears the shell flag, revives the fortress with zero damage and restarts the fire lock,
		// so firing waits again.
		Reload();
		Repair();
		SetFireLock(0);
	}

	public boolean Finalize() {
		try {
			// Any exception while resolving the target is printed and reported as false.
			Target(m_strTarget);
			return true;
		}
		catch (Exception e) {
			System.out.println("SF_Fortress::Finalize::" + e);
			return false;
		}
	}

	public void Fire() {
		// Fire and SetTarget are ignored while tactical changes are disabled.
		if (IsTacticalChangeEnabled())
			m_bFireFlag = true;
	}

	public void TurnCCW() {
		m_nTurnFlag = +1;
	}

	public void TurnCW() {
		m_nTurnFlag = -1;
	}

	public void Thrust() {
		m_bThrustFlag = true;
	}

	public void SetTarget(String p_strTarget) {
		if (IsTacticalChangeEnabled())
			m_strTarget = p_strTarget;
	}

	public void SetAutomated(boolean p_bAutomated) {
		m_bAutomated = p_bAutomated;
	}

	protected void SetShellAlive(boolean p_bAlive) {
		m_bShellAlive = p_bAlive;
	}

	protected void SetFireLock(int p_nFireLock) {
		m_nFireLock = p_nFireLock;
	}

	public void SetTurnThreshold(int p_nThreshold) {
		m_nTurnThreshold = p_nThreshold;
	}

	public void SetLockInterval(int p_nInterval) {
		m_nLockInterval = p_nInterval;
	}

	public void SetDoubleShotInterval(int p_nInterval) {
		m_nDoubleShotInterval = p_nInterval;
	}
	
	public void SetThrustSpeed(double p_dSpeed) {
		m_dThrustSpeed = p_dSpeed;
	}

	public void SetTurnSpeed(int p_nSpeed) {
		m_nTurnSpeed = p_nSpeed;
	}

	public void SetVelocityRatio(double p_dRatio) {
		m_dVelocityRatio = p_dRatio;
	}
	
	public void SetExtraDamageLimit(int p_nExtra) {
		m_nExtraDamageLimit = p_nExtra;
	}

	public boolean IsAutomated() {
		return m_bAutomated;
	}

	public boolean IsShellAlive() {
		return m_bShellAlive;
	}

	public SF_Object GetTarget() {
		return m_hTarget;
	}

	public int GetFireLock() {
		return m_nFireLock;
	}

	public int GetTurnSpeed() {
		return m_nTurnSpeed;
	}

	public int GetTurnThreshold() {
		return m_nTurnThreshold;
	}

	public int GetLockInterval() {
		return m_nLockInterval;
	}

	public int GetDoubleShotInterval() {
		return m_nDoubleShotInterval;
	}

	public double GetThrustSpeed() {
		return m_dThrustSpeed;
	}

	public double GetVelocityRatio() {
		return m_dVelocityRatio;
	}
	
	public int GetExtraDamageLimit() {
		return m_nExtraDamageLimit;
	}

	public boolean RemoteIsAutomated() throws RemoteException {
		return IsAutomated();
	}

	public boolean RemoteIsShellAlive() throws RemoteException {
		return IsShellAlive();
	}

	public SF_Object RemoteGetTarget() throws RemoteException {
		return GetTarget();
	}

	public int RemoteGetFireLock() throws RemoteException {
		return GetFireLock();
	}

	public int RemoteGetTurnSpeed() throws RemoteException {
		return GetTurnSpeed();
	}

	public int RemoteGetTurnThreshold() throws RemoteException {
		return GetTurnThreshold();
	}

	public int RemoteGetLockInterval() throws RemoteException {
		return GetLockInterval();
	}

	public int RemoteGetDoubleShotInterval() throws RemoteException {
		return GetDoubleShotInterval();
	}

	public double RemoteGetThrustSpeed() throws RemoteException {
		return GetThrustSpeed();
	}

	public double RemoteGetVelocityRatio() throws RemoteException {
		return GetVelocityRatio();
	}

	public void Update(double p_dInterval) {
		if (GetTarget() == null)
			return;
		if (!GetAlive())
			return;
		if (IsAutomated())
			UpdateAutomated(p_dInterval);
		else
			ManualUpdate(p_dInterval);
	}

	protected void UpdateAutomated(double p_dInterval) {
		int nOrientation;
		// With lock interval 1, the lock goes 0 to 1 (no shot) and then to 2 (fire and reset to
		// 0), so a shell is tried at most every second cycle. It is tried only when no shell is
		// alive.
		SetFireLock(GetFireLock() + 1);

		// Update Shell
		if ((GetFireLock() > GetLockInterval()) && !IsShellAlive()) {
			if (IsTacticalChangeEnabled()) {
				SetShellAlive(GetWorld().CreateShell(this));
				SetFireLock(0);
			}
		}

		// Update Turret
		nOrientation = ToTargetOrientation(this, m_hTarget);
		// The turret snaps to the target only when it is off by more than the threshold, e.g. 90
		// against 92 with threshold 1. Moving resets the lock, so the fortress does not fire while
		// it re-aims.
		if (Math.abs(GetOrientation() - nOrientation) > GetTurnThreshold()) {
			SetOrientation(nOrientation);
			SetFireLock(0);
		}
	}

	protected void ManualUpdate(double p_dInterval) {

		// Turn, thrust along the new heading, move, then fire, so a missile starts from the
		// updated position.
		if (m_nTurnFlag != 0) {
			UpdateOrientation(p_dInterval);
		}

		if (m_bThrustFlag) {
			UpdateVelocity(p_dInterval);
		}

		UpdatePosition(p_dInterval);

		if (m_bFireFlag) {
			UpdateTactical(p_dInterval);
		}
	}

	protected void UpdatePosition(double p_dInterval) {
		super.Update(p_dInterval);
		CheckWorldWrap();
	}

	protected void UpdateVelocity(double p_dInterval) {
		double dVX, dVY, dX, dY;

		dVX = GetVelocity().X();
		dVY = GetVelocity().Y();

		// Sine feeds x and minus cosine feeds y, so orientation 0 pushes toward negative y.
		dVX = dVX + (GetVelocityRatio() * GetThrustSpeed() * FSin(m_nOrientation));
		dVY = dVY - (GetVelocityRatio() * GetThrustSpeed() * FCos(m_nOrientation));

		dX = dVX * p_dInterval;
		dY = dVY * p_dInterval;

		// Each component is capped to its maximum with its sign kept, e.g. -7 with max 5 becomes
		// -5.
		if (Math.abs(dX) > GetMaxVelocity().X())
			dX = GetMaxVelocity().X() * (Math.abs(dX) / dX);

		if (Math.abs(dY) > GetMaxVelocity().Y())
			dY = GetMaxVelocity().Y() * (Math.abs(dY) / dY);

		SetVelocity(dX, dY);

		m_bThrustFlag = false;
	}

	protected void UpdateOrientation(double p_dInterval) {
		// Direction times speed times interval, truncated: orientation 90, speed 10, interval
		// 0.55, CCW gives 95.5, which becomes 95.
		SetOrientation((int) (GetOrientation() + ((int) m_nTurnFlag) * GetTurnSpeed() * p_dInterval));
		m_nTurnFlag = 0;
	}

	protected void UpdateTactical(double p_nInterval) {
		if (!IsShellAlive() && IsTacticalChangeEnabled()) {
			GetWorld().CreateMissile(this);
		}
		// The flag clears even when no missile is made, so a refused shot is not retried.
		m_bFireFlag = false;
	}

	protected void Target(String p_strObject) {
		SetTarget(p_strObject);
		m_hTarget = GetWorld().GetObjectByID(p_strObject);
	}

	public void Damage() {
		int i = 0;
	
		if (GetInvulnerable())
			return;
		//check to see if two shots have hit the fortress in quick succession.
			if ((GetWorld().GetCycle() - GetLastDamaged()) < GetDoubleShotInterval()) {
				UpdateDoubleShots(); 
				if (GetDamage() < (GetHealth() + 1) ||
			         GetDamage() > (GetHealth() + GetExtraDamageLimit())) {
					SetDamage(0);   //reset damage to zero.
					VulnerResetCount();  //in player's score.
					GetWorld().broadcastReset(this);  //notify clients.
					return;  // No further damage allowed.
					}
			Die();
			}
		else {
			// A slower hit adds one point of damage.
			UpdateMissileHits();   //in player's score.
			SetDamage(GetDamage()+1); //Add a point of damage to the fort.
			}   		
					
		// The reset path returns before this, so it leaves the last-damaged cycle and the damage
		// broadcast untouched.
		SetLastDamaged(GetWorld().GetCycle());
		GetWorld().broadcastDamage(this);  //Notify clients.
	}
	
	private void VulnerResetCount() {
		GetWorld().GetScorer().UpdateVulnerResetCount();
		}
	private void UpdateMissileHits() {
		GetWorld().GetScorer().UpdateFortressHit();
		}
	private void UpdateDoubleShots() {
		GetWorld().GetScorer().UpdateDoubleShots();
		}

	protected void Die() {
		super.Die();
		// Records the death cycle and tells the world to reset.
		SetLastDied(GetWorld().GetCycle());
		GetWorld().notifyReset();	
		GetWorld().notifyIFFReset();
	}

	public void Reload() {
		SetShellAlive(false);
	}

	public void Repair() {
		SetAlive(true);
		SetDamage(0);
	}
}
