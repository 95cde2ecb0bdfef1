package sf.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import sf.data.Vector2D;
import sf.handler.RoleHandlerInt;

/**
 * RMI view of the running engine; every call can fail with RemoteException on the network.
 */
public interface SimulationEngineInt extends Remote
{

    public Vector2D RemoteGetSize() throws RemoteException;

    // return time elapsed and cycle number since simulation start
    public double RemoteGetTime() throws RemoteException;
    public int RemoteGetCycle() throws RemoteException;

    // get what expected duration is
    public int RemoteGetCycleDuration() throws RemoteException;
    public int RemoteGetDuration() throws RemoteException;

    // get objects of the specified type
    public Vector RemoteGetGroupByType(String p_strType) throws RemoteException;
   
    // get handler links from either role or user
    public RoleHandlerInt RemoteGetRoleHandlerByRoleID(String p_strRole) throws RemoteException;
    public RoleHandlerInt RemoteGetRoleHandlerByUserID(String p_strUser) throws RemoteException;

    // cause simulation to shutdown
    public void RemoteAbortSimulation() throws RemoteException;

    // error during replay file
    public boolean RemoteReplayFileError() throws RemoteException;

}
