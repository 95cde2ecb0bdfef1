package sf.object;

import java.rmi.RemoteException;

import sf.data.Vector2D;
import sf.engine.SimulationEngine;

/**
 * SF_Hexagon is a fixed hexagonal region around its position (flat top, its
 * apothem is the collision radius).  An object collides with it while it is
 * inside the region (see SF_Collision.collideHexandShip).  A hexagon friendly
 * to the ship gives control points while the ship is inside it; a hexagon
 * that lists the ship as neutral is a wall the ship bounces off.
 */
public class SF_Hexagon extends SF_Object {

	protected Vector2D m_hNormalVector;
	protected Vector2D m_hToObjVector;

	protected double[] m_dSinArray = {-0.5, 0.5, 1.0, 0.5, -0.5, -1.0};
	protected double[] m_dCosArray = {-0.866, -0.866, 0.0, 0.866, 0.866, 0.0};

	public SF_Hexagon(SimulationEngine pWorld) throws RemoteException {
		super(pWorld);
	}

	protected void Init()
	{
		super.Init();
		m_hNormalVector = new Vector2D();
		m_hToObjVector = new Vector2D();
	}

	/**
	 * The hexagon does not move when something bounces off it.
	 */
	public void Collide()
	{
	}

	protected Vector2D GetNormalVector()
	{
		return m_hNormalVector;
	}

	protected Vector2D GetToObjectVector()
	{
		return m_hToObjVector;
	}

	protected double[] GetSinArray()
	{
		return m_dSinArray;
	}

	protected double[] GetCosArray()
	{
		return m_dCosArray;
	}
}
