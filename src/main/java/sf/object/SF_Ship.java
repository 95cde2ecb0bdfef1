/*
 * Models a controllable ship that is advanced one tick at a time by the simulation world. Fire,
 * TurnCCW, TurnCW, Thrust and IFF only set flags or queue a value. Update, given the elapsed
 * seconds, then applies them in a fixed order: orientation, velocity, position with a wrap check,
 * missile launch, then IFF notification to the world. Missile launches go through the world's
 * CreateMissile and the active and stored counters, which Reload and Supply adjust again later.
 * Damage and Die report to the world, which resets mines and IFF, and the Remote getters expose
 * the parameters through SF_ShipInt.
 */
package sf.object;

import sf.engine.SimulationEngine;

public class SF_Ship extends SF_Object implements SF_ShipInt
{
	// internal data

	protected int m_nMissileCapacity;		// maximum missiles contained
	protected int m_nMissileCount;			// missiles contained
	protected int m_nActiveMissileLimit;	// maximum active missiles at a time  
	protected int m_nActiveMissileCount;	// number of missiles in the world
	protected int m_nLastFired;				// time fired

	protected double m_nLastIFFValue;		// value of last IFF
	protected boolean m_nNotifyMineIFF;		// notify mines with new IFF
	/**
	 * Cleared at the start of each live Update and set when that step's position wrapped around
	 * the world edge, so it describes only the latest step.
	 */
	protected boolean m_nWorldWrapFlag;

	protected boolean m_bThrustFlag;		// true if thrusters are on 
	protected int m_nTurnFlag; 				// -1: left, 0: none, 1: right
	protected boolean m_bFireFlag;			// true if missile launched/upcoming

	// parameters
	protected double m_dAcceleration;		// ship acceleration in pixels/sec
	protected int m_nTurnSpeed;						// degrees / second
	protected double m_dVelocityRatio;		// ratio of acceleration applied to velocity change

	protected int m_nFireInterval;			// ticks between missile launch

	protected double m_nThresholdFactor;	// velocity factor for thruster firing threshold
	protected boolean m_nAutoFire;			// tactical firing and IFF change
	protected boolean m_nNoChange;			// don't change ship attributes on reset


	public SF_Ship(SimulationEngine world) throws java.rmi.RemoteException
	{
		// must use constructor to construct super class
		super(world);
	}

	protected void Init()
	{
		super.Init();

		m_nActiveMissileCount = 0;
		// A cycle stamp far in the past, so the first launch is not held back: at cycle 0 with a
		// fire interval of 100, 0 - (-100) = 100 meets the interval.
		m_nLastFired = -100;

		m_nLastIFFValue = 0.0;
		m_nNotifyMineIFF = false;
		m_nWorldWrapFlag = false;

		m_nAutoFire = false;
		m_nNoChange = false;
		ReInit();
	}

	// position and orientation arguments are ignored; only the control flags are cleared
	protected void ReInit(double x, double y, int o)
	{
		super.ReInit();

		m_bThrustFlag = false;
		m_bFireFlag = false;
		m_nTurnFlag = 0;
	}

	public void Reset()
	{
		// Start position, velocity and orientation are restored unless no-change mode is on and
		// the ship is alive, so with no-change on a live ship keeps its place but a dead one goes
		// back to its start.
		if(!IsNoChangeOnReset() || !GetAlive())
		{
			SetPosition(GetStartPosition().X(), GetStartPosition().Y());
			SetVelocity(GetStartVelocity().X(), GetStartVelocity().Y());
			SetOrientation(GetStartOrientation());
		}

		// Object
		SetAlive(true);

		// The world is told only after the ship is alive again.
		GetWorld().broadcastReset(this);
	}

	// User actions

	public void Fire()
	{
		m_bFireFlag = true;
		// The scorer counts every Fire call, even when UpdateTactical later launches nothing
		// because of the limit or the interval.
		GetWorld().GetScorer().UpdateMissilesFired();
	}

	public void TurnCCW()
	{
		// Turn, thrust and fire requests last one tick, because Update consumes each flag and
		// clears it, so a caller must repeat the action every tick to keep turning.
		m_nTurnFlag = -1;
	}

	public void TurnCW()
	{
		m_nTurnFlag = 1;
	}

	public void Thrust()
	{
		m_bThrustFlag = true;
	}

	public void IFF(double newIFF)
	{
		SetLastIFF(newIFF);
		// The new value is only queued here, and UpdateIFF forwards it to the world on the next
		// live Update.
		SetNotifyMineIFF(true);
	}
	
	public void BonusSelect(String strSelect)
	{
		GetWorld().notifyBonusSelect( strSelect );
	} 

	// Parameter Setting

	public void SetAcceleration(double a)
	{
		m_dAcceleration = a;
	}

	public void SetTurnSpeed(int s)
	{
		m_nTurnSpeed = s;
	}

	public void SetVelocityRatio(double v)
	{
		m_dVelocityRatio = v;
	}

	public void SetMissileCapacity(int n)
	{
		m_nMissileCapacity = n;
	}

	public void SetMissileCount(int n)
	{
		// Clamped to the current capacity, so capacity must be set first: with capacity 0,
		// SetMissileCount(5) stores 0.
		m_nMissileCount = Math.min(n, GetMissileCapacity());
	}

	public void SetActiveMissileCount(int n)
	{
		m_nActiveMissileCount = n;
	}

	public void SetActiveMissileLimit(int n)
	{
		m_nActiveMissileLimit = n;
	}

	public void SetFireInterval(int n)
	{
		m_nFireInterval = n;
	}

	public void SetLastFired(int n)
	{
		m_nLastFired = n;
	}

	public void SetLastIFF(double v)
	{
		m_nLastIFFValue = v;
	}
	
	public void SetNotifyMineIFF(boolean b)
	{
		m_nNotifyMineIFF = b;
	}

	private void SetWorldWrapFlag(boolean b)
	{
		m_nWorldWrapFlag = b;
	}

	public void SetThresholdFactor(double n)
	{
		m_nThresholdFactor = n;
	}

	public void NoChangeOnReset(boolean onoff)
	{
		m_nNoChange = onoff;
	}

	public void EnableAutoFire(boolean b)
	{
		m_nAutoFire = b;
	}

	public double GetAcceleration()
	{
		return m_dAcceleration;
	}

	public int GetTurnSpeed()
	{
		return m_nTurnSpeed;
	}

	public double GetVelocityRatio()
	{
		return m_dVelocityRatio;
	}

	public int GetFireInterval()
	{
		return m_nFireInterval;
	}

	public int GetMissileCapacity()
	{
		return m_nMissileCapacity;
	}

	public int GetMissileCount()
	{
		return m_nMissileCount;
	}

	public int GetActiveMissileCount()
	{
		return m_nActiveMissileCount;
	}

	public int GetActiveMissileLimit()
	{
		return m_nActiveMissileLimit;
	}

	public int GetLastFired()
	{
		return m_nLastFired;
	}

	public double GetLastIFF()
	{
		return m_nLastIFFValue;
	}

	public boolean GetNotifyMineIFF()
	{
		return m_nNotifyMineIFF;
	}

	public boolean GetWorldWrapFlag()
	{
		return m_nWorldWrapFlag;
	}

	public double GetThresholdFactor()
	{
		return m_nThresholdFactor;
	}

	public boolean IsShipStopped()
	{
		// Speed is compared with a fraction of the maximum: with factor 0.1 and a maximum
		// magnitude of 200, any speed under 20 counts as stopped.
		if( GetVelocityMagnitude() < GetThresholdFactor() * GetMaxVelocityMagnitude() )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean IsAutoFireEnabled()
	{
		return m_nAutoFire;
	}

	public boolean IsNoChangeOnReset()
	{
		return m_nNoChange;
	}

	// Remote Methods

	public double RemoteGetAcceleration() throws java.rmi.RemoteException
	{
		// Each Remote getter returns the matching local getter's value for callers of SF_ShipInt.
		return GetAcceleration();
	}

	public int RemoteGetTurnSpeed() throws java.rmi.RemoteException
	{
		return GetTurnSpeed();
	}

	public double RemoteGetVelocityRatio() throws java.rmi.RemoteException
	{
		return GetVelocityRatio();
	}

	public int RemoteGetFireInterval() throws java.rmi.RemoteException
	{
		return GetFireInterval();
	}

	public int RemoteGetMissileCapacity() throws java.rmi.RemoteException
	{
		return GetMissileCapacity();
	}

	public int RemoteGetMissileCount() throws java.rmi.RemoteException
	{
		return GetMissileCount();
	}

	public int RemoteGetActiveMissileCount() throws java.rmi.RemoteException
	{
		return GetActiveMissileCount();
	}

	public int RemoteGetActiveMissileLimit() throws java.rmi.RemoteException
	{
		return GetActiveMissileLimit();
	}

	public int RemoteGetLastFired() throws java.rmi.RemoteException
	{
		return GetLastFired();
	}

	// updates dynamic information about object (overrides superclass)
	public void Update(double dt)
	{
		if( GetWorld() == null )
		{
			System.out.println("SF_Ship::Update::No SimulationEngine");
		}

		// if object isn't in play, ignore
		if( !GetAlive() )
		{
			return;
		}

		SetWorldWrapFlag(false);

		if( m_nTurnFlag != 0 )
		{
			UpdateOrientation( dt );
		}

		if( m_bThrustFlag )
		{
			UpdateVelocity( dt );
		}

		// Position advances on every live tick, even without thrust, so the ship keeps drifting at
		// its current velocity.
		UpdatePosition( dt );

		// With auto fire enabled, the launch check runs every tick without any Fire call.
		if( m_bFireFlag || IsAutoFireEnabled() )
		{
			UpdateTactical( dt );
		}

		UpdateIFF( dt );
	}

	protected void UpdateIFF(double dt)
	{
		if(GetNotifyMineIFF())
		{
			GetWorld().notifyMineIFF(GetLastIFF());
			SetNotifyMineIFF(false);
		}
	}

	protected void UpdatePosition(double dt)
	{
		// SF_Object's Update does the movement, and this method only adds the wrap detection.
		super.Update(dt);
		if(CheckWorldWrap())
		{
			SetWorldWrapFlag(true);
		}
	}

	protected void UpdateVelocity(double dt)
	{
		// acceleration is in pixels/sec

		double vx = GetVelocity().X(),
			   vy = GetVelocity().Y();

		// The change is ratio × acceleration × dt, split between x and y by FSin and FCos of the
		// orientation, and y is subtracted. For example, ratio 1, acceleration 50 and dt 0.1 give
		// a change of 5 before the split.
		vx += ( GetVelocityRatio() * GetAcceleration() ) * FSin(m_nOrientation) * dt;
		vy -= ( GetVelocityRatio() * GetAcceleration() ) * FCos(m_nOrientation)* dt;

		// clamp each component to the maximum velocity, keeping its sign
		if( Math.abs(vx) > GetMaxVelocity().X() ) 
		{
			// For example, vx = -12 with a maximum of 10 becomes 10 × (12 / -12) = -10.
			vx = GetMaxVelocity().X() * (Math.abs(vx) / vx);
		}
		if( Math.abs(vy) > GetMaxVelocity().Y() ) 
		{
			vy = GetMaxVelocity().Y() * (Math.abs(vy) / vy);
		}

		SetVelocity(vx, vy);
     	// Cleared after use, so one Thrust call accelerates for a single tick.
     	m_bThrustFlag = false;
	}

	protected void UpdateOrientation(double dt)
	{
		// The (int) cast truncates toward zero: orientation 90, turn speed 180 and dt 0.004 give
		// 90.72 → 90 turning right but 89.28 → 89 turning left.
		SetOrientation( (int) (GetOrientation() + m_nTurnFlag * GetTurnSpeed() * dt) );
		m_nTurnFlag = 0;
	}

	protected void UpdateTactical(double dt)
	{
		// True while the active count is below the limit, e.g. 2 active with a limit of 3.
		boolean haveMissiles = (GetActiveMissileCount() < GetActiveMissileLimit());
		boolean fireIntervalPassed = (GetWorld().GetCycle() - GetLastFired()) >= GetFireInterval();
		
		// && short-circuits, so CreateMissile is called only after the other checks pass, and the
		// counters change only when it reports success.
		if( IsTacticalChangeEnabled() && haveMissiles && fireIntervalPassed && GetWorld().CreateMissile(this) )
		{
			// change ship attributes
			SetMissileCount(GetMissileCount()-1);
			SetActiveMissileCount(GetActiveMissileCount()+1);
			SetLastFired(GetWorld().GetCycle());
		}

		// The request is dropped whether or not a missile launched, so a blocked Fire is not
		// retried on the next tick.
		m_bFireFlag = false;
	}

	public void Damage()
	{
		// I/O
		SetDamage(GetDamage() + 1);
		// Each hit resets mines, broadcasts the damage, kills the ship once damage reaches health
		// (health 3 dies on the third single hit) and then resets IFF, in that order.
		GetWorld().notifyTypeReset(GetWorld()._TYPE_MINE);
		GetWorld().broadcastDamage(this);

		if(GetDamage() >= GetHealth())
		{
			Die();
		}
		GetWorld().notifyIFFReset();

	}

	public void Damage(int damage)
	{		
		// I/O
		if(damage > 0)
		{
			// Zero or negative damage adds nothing, but the resets, the broadcast and the death
			// check below still run.
			SetDamage( GetDamage() + damage );
		}
		GetWorld().notifyTypeReset(GetWorld()._TYPE_MINE);
		GetWorld().broadcastDamage(this);

		if(GetDamage() >= GetHealth())
		{
			Die();
		}
		GetWorld().notifyIFFReset();
	}

	protected void Die()
	{
		// Object
	 	super.Die();
		// The death cycle is recorded before the world reset is requested.
		SetLastDied(GetWorld().GetCycle());

		GetWorld().notifyReset();
	}

	public void Reload()
	{
		// Frees one active-missile slot, floored at 0 so that extra calls cannot make the count
		// negative.
		SetActiveMissileCount( Math.max(0, GetActiveMissileCount() - 1) );
	}

	public void Supply(int nMissiles)
	{
		// Adds missiles up to capacity: with capacity 10, count 8 and a supply of 5, the count
		// becomes 10.
		SetMissileCount( Math.min(GetMissileCapacity(),  GetMissileCount() + nMissiles) );
	}

	public void UpdateMissileBonusCount()
	{
		// Only the scorer is updated, and the missile counts stay the same.
		GetWorld().GetScorer().UpdateMissileBonus();
	}

}
