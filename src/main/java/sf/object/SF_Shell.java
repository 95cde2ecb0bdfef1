package sf.object;

import java.rmi.RemoteException;

import sf.data.SimulationConfigurer;
import sf.engine.SimulationEngine;

/**
 * A shell, fired by a source object (the fortress), that travels on a
 * straight path.
 */
public class SF_Shell extends SF_Object {
	/**
	 * Stores the object reference for the source object that fired this shell.
	 *
	 * @label Source
	 */
	protected SF_Object m_hSource;

	/**
	 * Stores the speed of this shell.
	 */
	protected double m_dSpeed;

	public SF_Shell(SimulationEngine hGod, SF_Object hSource)
		throws RemoteException {
		super(hGod);

		Init(hSource);
	}

	/**
	 * Initializes this shell from its source object and the configuration.
	 *
	 * @param hSource The object reference of the object that fired this shell.
	 */
	protected void Init(SF_Object hSource) {
		SimulationEngine hGod = GetWorld();
		SimulationConfigurer hConfig = hGod.GetConfigurer();

		double dSourceX, dSourceY;
		int dSourceAngle, nSourceSize;

		// Set the source object and compute the default position
		m_hSource = hSource;

		dSourceX = m_hSource.GetPosition().X();
		dSourceY = m_hSource.GetPosition().Y();
		dSourceAngle = m_hSource.GetOrientation();
		// Worked example: at angle 0, sin is 0 and cos is 1, so a collision radius of 10 places
		// the shell at (x, y - 20).
		nSourceSize = m_hSource.GetCollisionRadius();

		// Place the shell twice the source's collision radius away from it
		SetPosition(dSourceX + 2 * nSourceSize * FSin(dSourceAngle),
			dSourceY - 2 * nSourceSize * FCos(dSourceAngle));

		// Same heading as the source. Angle 0 moves along -y, because ReInit takes sin for the x
		// velocity and -cos for the y velocity.
		SetOrientation(dSourceAngle);

		// Name the shell by its type followed by a running count
		SetID(GetType() +
			(hGod.GetObjectTypeCount(GetType()) + 1));

		// Set object configuration parameters
		SetHealth(hConfig.GetShellHealth());
		// Must be set before ReInit, which derives the velocity from the speed.
		SetSpeed(hConfig.GetShellSpeed());
		SetNeutrals(hConfig.GetShellNeutrals());

		SetCollisionRadius(hConfig.GetShellCollisionRadius());
		SetHalfSize(hConfig.GetShellHalfSize());

		// Runs last because it reads the orientation and speed set above.
		ReInit();
	}

	/**
	 * Reinitializes this shell to its default state. Called by Init().
	 */
	protected void ReInit() {
		SimulationConfigurer hConfig = GetWorld().GetConfigurer();

		SetInvulnerable(false);
		SetAlive(true);
		SetDamage(0);
		SetHostiles(hConfig.GetShellHostiles());

		// Set the velocity based on the speed and angle
		SetVelocity(GetSpeed() * FSin(m_nOrientation),
			-GetSpeed() * FCos(m_nOrientation));
	}

	private void SetSpeed(double dSpeed) {
		m_dSpeed = dSpeed;
	}

	public double GetSpeed() {
		return m_dSpeed;
	}

	public SF_Object GetSource() {
		return m_hSource;
	}

	/**
	 * Moves this shell; a shell that wraps around the world dies.
	 */
	public void Update(double dSeconds) {
		// A dead shell neither moves nor checks for wrapping.
		if (GetAlive() == false) {
			return;
		}

		super.Update(dSeconds);

		// A shell dies at the world edge rather than reappearing on the far side.
		if (CheckWorldWrap()) {
			Die();
		}
	}

	/**
	 * Reinitializes this shell for a new firing.
	 */
	public void Regenerate(SF_Object hSource) {
		// Reuses this object: position, ID, health and velocity are all set again from the new
		// source.
		Init(hSource);
	}

	/**
	 * Increases the damage of this shell by one; the shell dies once the
	 * damage reaches its health.
	 */
	public void Damage() {
		SetDamage(GetDamage() + 1);

		// With a health of 1 the first hit kills the shell.
		if (GetDamage() >= GetHealth()) {
			Die();
		}
	}

	/**
	 * Marks this shell as not alive and notifies the engine and listeners.
	 */
	public void Reset() {
		SetAlive(false);

		// Both Reset and Die report the source, so the engine can tie the dead shell to its
		// fortress.
		GetWorld().notifyProjectileDead(this, m_hSource);

		GetWorld().broadcastReset(this);
	}

	/**
	 * Destroys this shell and notifies the engine (the fortress reloads).
	 */
	protected void Die() {
		super.Die();

		GetWorld().notifyProjectileDead(this, m_hSource);
	}

}
