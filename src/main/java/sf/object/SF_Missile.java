package sf.object;

import java.rmi.RemoteException;

import sf.data.SimulationConfigurer;
import sf.engine.SimulationEngine;

/**
 * A missile, fired by a source object, that travels on a straight path.
 */
public class SF_Missile extends SF_Object implements SF_MissileInt {
	/**
	 * Stores the object reference for the source object that fired this missile.
	 *
	 * @label Source
	 */
	protected SF_Object m_hSource;

	/**
	 * Stores the speed of this missile.
	 */
	protected double m_dSpeed;

	/**
	 * Fully initialized on construction; Regenerate reruns the same Init.
	 */
	public SF_Missile(SimulationEngine hGod, SF_Object hSource)
		throws RemoteException {
		super(hGod);

		Init(hSource);
	}

	/**
	 * Initializes this missile from its source object and the configuration.
	 *
	 * @param hSource The object reference of the object that fired this missile.
	 */
	protected void Init(SF_Object hSource) {
		SimulationEngine hGod = GetWorld();
		SimulationConfigurer hConfig = hGod.GetConfigurer();

		double dSourceX, dSourceY;
		int dSourceAngle, nSourceSize;

		// Set the source object and compute the default position
		m_hSource = hSource;

		// Abstract from the source object's settings
		dSourceX = m_hSource.GetPosition().X();
		dSourceY = m_hSource.GetPosition().Y();
		dSourceAngle = m_hSource.GetOrientation();

		// The initial position depends on the collision radius
		// of the source object.
		nSourceSize = m_hSource.GetCollisionRadius();

		// Place the missile twice the source's collision radius away from it
		SetPosition(dSourceX + 2 * nSourceSize * FSin(dSourceAngle),
			dSourceY - 2 * nSourceSize * FCos(dSourceAngle));

		// Set the orientation
		SetOrientation(dSourceAngle);

		// Name the missile by its type followed by a running count
		SetID(GetType() +
			(hGod.GetObjectTypeCount(GetType()) + 1));

		// Set object configuration parameters
		SetHealth(hConfig.GetMissileHealth());
		SetSpeed(hConfig.GetMissileSpeed());
		SetNeutrals(hConfig.GetMissileNeutrals());

		SetCollisionRadius(hConfig.GetMissileCollisionRadius());
		SetHalfSize(hConfig.GetMissileHalfSize());

		// Finish initialization
		ReInit();
	}

	/**
	 * Reinitializes this missile to its default state. Called by Init().
	 */
	protected void ReInit() {
		SimulationEngine hGod = GetWorld();
		SimulationConfigurer hConfig = hGod.GetConfigurer();

		// Some basic states
		SetInvulnerable(false); // Missiles can be destroyed
		SetAlive(true);
		SetDamage(0);

		// Checked on every firing: while any mine is active, missiles are hostile only to mines;
		// otherwise they use the configured hostiles.
		if (hGod.IsObjectActiveByType(SimulationEngine._TYPE_MINE)==true) {
			SetHostiles(SimulationEngine._TYPE_MINE);
		} else {
			SetHostiles(hConfig.GetMissileHostiles());
		}

		// Set the velocity based on the speed and angle
		SetVelocity(GetSpeed() * FSin(m_nOrientation),
			-GetSpeed() * FCos(m_nOrientation));
	}

	/**
	 * Sets the speed of this missile.
	 *
	 * @param dSpeed The new speed.
	 */
	private void SetSpeed(double dSpeed) {
		m_dSpeed = dSpeed;
	}

	/**
	 * @return The speed of this missile.
	 */
	public double GetSpeed() {
		return m_dSpeed;
	}

	/**
	 * @return The object reference for the source object that fired this missile.
	 */
	public SF_Object GetSource() {
		return m_hSource;
	}

	/**
	 * @return The speed of this missile.
	 */
	public double RemoteGetSpeed() throws RemoteException {
		return GetSpeed();
	}

	/**
	 * Moves this missile; a missile that wraps around the world dies.
	 *
	 * @param dSeconds The time elapsed between simulation cycles, expressed in seconds.
	 */
	public void Update(double dSeconds) {
		if (GetAlive() == false) {
			return;
		}

		super.Update(dSeconds);

		// Missiles do not wrap. A missile that crosses the world edge is destroyed.
		if (CheckWorldWrap()) {
			// A missile leaving the arena dies
			Die();
		}
	}

	/**
	 * Reinitializes this missile for a new firing.
	 *
	 * @param hSource The object reference of the object that fired this missile.
	 */
	public void Regenerate(SF_Object hSource) {
		Init(hSource);
	}

	/**
	 * Increases the damage of this missile by one; the missile dies once the
	 * damage reaches its health.
	 */
	public void Damage() {
		SetDamage(GetDamage() + 1);

		if (GetDamage() >= GetHealth()) {
			Die();
		}
	}

	/**
	 * Marks this missile as not alive and notifies the engine and listeners.
	 */
	public void Reset() {
		// Unlike Die, this also broadcasts a reset. Both paths tell the engine the projectile from
		// this source is gone.
		SetAlive(false);

		GetWorld().notifyProjectileDead(this, m_hSource);

		GetWorld().broadcastReset(this);
	}

	/**
	 * Destroys this missile and notifies the engine.
	 */
	protected void Die() {
		super.Die();

		GetWorld().notifyProjectileDead(this, m_hSource);

	}

}
