/*
 * Declares the remote contract that RMI clients use to reach the user manager: login, password
 * change, account creation and update, an id existence check, and per-field lookups keyed by user
 * id. Every method throws RemoteException because calls cross the network and can fail in
 * transport. Birthdays travel as java.sql.Date.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Date;

public interface UserManagerInt extends Remote {

    public boolean login(String uid, String passwd) throws RemoteException;
    public boolean changepasswd(String uid, String oldpasswd, String passwd) throws RemoteException;
    /**
     * Only signup takes a permission value; update has no such parameter, so this contract sets
     * permission at account creation.
     */
    public boolean signup(String uid, String passwd, String firstName, String lastName, Date birthday, String gender, String ethnicity, String ssn, String agent, String permission) throws RemoteException;
    public boolean update(String uid, String passwd, String firstName, String lastName, Date birthday, String gender, String ethnicity, String ssn, String agent) throws RemoteException;
    public boolean uidexist(String uid) throws RemoteException;
    public String getGender(String uid) throws RemoteException;
    public String getFisrtName(String uid) throws RemoteException;
    public String getLastName(String uid) throws RemoteException;
    public String getAgent(String uid) throws RemoteException;
    public String getPermission(String uid) throws RemoteException;
    public String getEthnicity(String uid) throws RemoteException;
    public String getUserIDbySSN(String uid) throws RemoteException;
    public Date getBirthday(String uid) throws RemoteException;
}
