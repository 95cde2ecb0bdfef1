/*
 * Exposes user account operations over Java RMI by binding itself as UserMan in the local registry
 * and forwarding each call to the CCM instance given at construction. Remote clients can look it
 * up only after the constructor has bound it, and unbind removes that binding. Login checks a
 * password, and changepasswd reuses login to verify the old password before passing the new one to
 * CCM. Debug output prints only when CCM's showDebug reports level 1 enabled.
 */
package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

public class UserManager extends UnicastRemoteObject implements UserManagerInt{
    /**
     * Backend that every operation forwards to; it is set once in the constructor.
     */
    private CCM ccm;
    public UserManager(CCM ccm) throws RemoteException {
        this.ccm = ccm;
	// A security manager is installed only when none exists, so one already set by the host
	// process is kept.
	if (System.getSecurityManager() == null) {
            System.setSecurityManager(new RMISecurityManager());
        }
        try {
            if (showDebug(1))
               System.out.println ("Try to bind UserManager to localhost\n");
            // rebind replaces any object already bound under this name. Registry failures are
            // caught and printed, so construction still completes without a binding.
            Naming.rebind ("rmi://localhost/UserMan", this);
            if (showDebug(1))
                System.out.println ("UserManager bound in registry");
        } catch (Exception e) {
            if (showDebug(1))
                System.out.println ("UserManager err: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean login(String uid, String passwd) {
	return getCCM().checkPassword(uid, passwd);
    }

    public boolean changepasswd(String uid, String oldpasswd, String passwd){
	// The old password must pass the same check as login; on a mismatch nothing is changed and
	// false is returned.
	if (!login(uid, oldpasswd))
	    return false;
	// No result of this CCM call is read, so true reports only that the old password matched.
	getCCM().changepasswd(uid, passwd);
	return true;
    }
    private String formatDate(Date date){
	// Date.getMonth is zero-based and getYear counts from 1900, so 5 March 2004 gives "2/5/104".
	String str = new String(new Integer(date.getMonth()).toString());
	str = str + "/" + new Integer(date.getDate()).toString();
	str = str + "/" + new Integer(date.getYear()).toString();
	return str;
    }
    public boolean signup(String uid, String passwd, String firstName, String lastName, java.sql.Date birthday, String gender, String ethnicity, String ssn, String agent, String permission){
	return getCCM().signup( uid,  passwd,  firstName,  lastName, birthday,  gender,  ethnicity,  ssn,  agent, permission);
    }

    public boolean update(String uid, String passwd, String firstName, String lastName, java.sql.Date birthday, String gender, String ethnicity, String ssn, String agent){
	return getCCM().updateUserInformation( uid,  passwd,  firstName,  lastName, birthday,  gender,  ethnicity,  ssn,  agent);
    }
    public boolean uidexist(String uid){
	return getCCM().uidexist(uid);
    }

    public String getPasswd(String uid){
	return getCCM().getPasswd( uid);
    }

    public String getGender(String uid){
	return getCCM().getGender(uid);
    }

    public String getFisrtName(String uid){
	return getCCM().getFisrtName( uid);
    }

    public String getLastName(String uid){
	return getCCM().getLastName( uid) ;
    }

    public String getAgent(String uid){
	return getCCM().getAgent( uid);
    }

    public String getPermission(String uid){
	return getCCM().getPermission( uid);
    }

    public String getEthnicity(String uid){
	return getCCM().getEthnicity( uid);
    }

    public String getSSN(String uid){
	return getCCM().getSSN( uid);
    }

    public java.sql.Date getBirthday(String uid){
	return getCCM().getBirthday( uid);
    }

    public String getUserIDbySSN(String uid){
	return getCCM().getUserIDbySSN( uid);
    }

    public void unbind() {
        try {
            // Failures, such as the name not being bound, are swallowed and printed only in debug
            // mode.
            Naming.unbind ("rmi://localhost/UserMan");
        }catch (Exception e) { if(showDebug(1)) System.out.println(e); }
    }

    public IntegerLock getConnectionLock() {
        return ccm.getConnectionLock();
    }

    private CCM getCCM(){ return ccm; }
    private String getDBURL(){ return getCCM().getDBURL();}
    private String getDBUser() {return getCCM().getDBUser();}
    private String getDBPassword() {return getCCM().getDBPassword(); }

    /**
     * The debug threshold is kept in CCM, not in this class.
     */
    private boolean showDebug(int level){
        return getCCM().showDebug(level);
    }

}
