/*
 * Declares the remote, read-only view of a simulation object. It covers start and current
 * position, velocity and orientation, maximum velocity, collision radius and half size, type and
 * ID, health, damage and alive state, the owning engine, and its hostile and neutral lists, plus
 * FSin and FCos lookups that take an int.
 */
package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;

import sf.data.Vector2D;
import sf.engine.SimulationEngineInt;

/**
 * The RMI interface of the simulation objects (SF_Object).
 */
public interface SF_ObjectInt extends Remote
{
  /**
   * Each method declares RemoteException, so callers must handle a failed remote call on every
   * read.
   */
  public Vector2D RemoteGetStartPosition() throws RemoteException;
  public Vector2D RemoteGetPosition() throws RemoteException;
  public Vector2D RemoteGetStartVelocity() throws RemoteException;
  public Vector2D RemoteGetVelocity() throws RemoteException;
  public Vector2D RemoteGetMaxVelocity() throws RemoteException;
  public int RemoteGetStartOrientation() throws RemoteException;
  public int RemoteGetOrientation() throws RemoteException;
  public int RemoteGetCollisionRadius() throws RemoteException;
  public String RemoteGetType() throws RemoteException;
  public String RemoteGetID() throws RemoteException;
  public int RemoteGetHealth() throws RemoteException;
  public int RemoteGetDamage() throws RemoteException;
  public boolean RemoteGetAlive() throws RemoteException;
  public SimulationEngineInt RemoteGetWorld() throws RemoteException;
  public String RemoteGetHostiles() throws RemoteException;
  public String RemoteGetNeutrals() throws RemoteException;
  public double RemoteFSin( int nX ) throws RemoteException;
  public double RemoteFCos( int nX ) throws RemoteException;
  public int RemoteGetHalfSize() throws RemoteException;
}
