/*
 * Describes one target of a simulated track: an ID, horizontal and vertical radii and a passed
 * flag, on top of the position and collision radius that SF_Object provides. The copy constructor
 * takes the position, radii, collision radius and ID from another target, but not the passed flag,
 * which starts false. Reset clears only that flag.
 */
package sf.object;

import java.rmi.RemoteException;

import sf.data.Vector2D;
import sf.engine.SimulationEngine;

public class SF_Target extends SF_Object {
    
    protected int m_nTargetID;
    protected int m_nXRadius;
    protected int m_nYRadius;
    protected int m_nCollisionRadius;
    protected Vector2D m_nPosition;
    /**
     * Set by SetTargetPassed and cleared by Reset; a copied target does not inherit it.
     */
    protected boolean m_nTargetPassed = false;
    
    public SF_Target(SimulationEngine _hWorld) throws RemoteException {
        super(_hWorld);
    }
    
    public SF_Target(SimulationEngine _hWorld, SF_Target _hCopy) throws RemoteException {
        super(_hWorld);
        // A null source leaves every field at its default: zero radii and ID 0.
        if (_hCopy != null) {
            SetPosition((_hCopy.GetPosition()).X(), (_hCopy.GetPosition()).Y());
            SetXRadius(_hCopy.GetXRadius());
            SetYRadius(_hCopy.GetYRadius());
            SetCollisionRadius(_hCopy.GetCollisionRadius());
            SetTargetID(_hCopy.GetTargetID());
        }
    }
    
    public void Reset() {
        SetTargetPassed(false);
    }
    
    public void SetTargetPassed(boolean _nTargetPassed){
        m_nTargetPassed = _nTargetPassed;
    }
    
    public void SetTargetID(int _nTargetID) {
        m_nTargetID = _nTargetID;
    }
    
    public void SetXRadius(int _nXRadius) {
        m_nXRadius = _nXRadius;
    }
    
    public void SetYRadius(int _nYRadius) {
        m_nYRadius = _nYRadius;
    }
    
    public boolean IsTargetPassed() {
        return m_nTargetPassed;
    }
    
    public int GetTargetID() {
        return m_nTargetID;
    }
    
    public int GetXRadius() {
        return m_nXRadius;
    }
    
    public int GetYRadius() {
        return m_nYRadius;
    }   
}
