/*
 * Remote view of one role handler. Clients send single or batched command strings, register their
 * player viewer by registry name, finalize or reset the handler, read its Role, and request typed
 * interfaces to world objects by ID. In RoleHandler, a typed getter returns null when the ID names
 * an object of another type.
 */
package sf.handler;

import java.rmi.Remote;
import java.rmi.RemoteException;

import sf.object.SF_BonusInt;
import sf.object.SF_FortressInt;
import sf.object.SF_MineInt;
import sf.object.SF_ObjectInt;
import sf.object.SF_ShipInt;
import sf.packet.StringVector;
import sf.team.Role;

public interface RoleHandlerInt extends Remote
{
  public boolean RemoteInput(StringVector p_strCommands) throws RemoteException;
  public boolean RemoteInput(String p_strCommand) throws RemoteException;

  public boolean RemoteRegisterPVM(String p_strPlayer) throws RemoteException;

  public void RemoteFinalize(boolean p_bNotify) throws RemoteException;
  public void RemoteReset() throws RemoteException;

  public Role RemoteGetRole() throws RemoteException;

  public SF_ObjectInt RemoteGetObjectInterface(String p_strID) throws RemoteException;
  public SF_ShipInt RemoteGetShipInterface(String p_strID) throws RemoteException;
  public SF_FortressInt RemoteGetFortressInterface(String p_strID) throws RemoteException;
  public SF_MineInt RemoteGetMineInterface(String p_strID) throws RemoteException;
  public SF_BonusInt RemoteGetBonusInterface(String p_strID) throws RemoteException;
}
