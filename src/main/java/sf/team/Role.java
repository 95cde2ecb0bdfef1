/*
 * Holds a serializable role that pairs a role ID and a user ID with a Vector of RoleOperation
 * objects. Each constructor calls Init first, so the fields are non-null before the setters and
 * the list append run. GetRoleOperation scans the list in order and returns the first operation
 * whose ID matches, or null.
 */
package sf.team;

import java.io.Serializable;
import java.util.Vector;

import sf.packet.StringVector;

public class Role implements Serializable {
	
	private Vector m_vRoleOperations;
	private String m_strRoleID;
	private String m_strUserID;
	
	//Constructors
	
	public Role() {
		Init();
	}
	
	public Role(String strRoleID) {
		Init();
		SetID (strRoleID);
	}
	
	public Role(String strRoleID, String strUserID) {
		Init();
		SetID (strRoleID);
		SetUserID (strUserID);
	}
	
	public Role(String strRoleID, String strUserID, Vector w_vRoleOperations) {
		Init();
		SetID (strRoleID);
		SetUserID (strUserID);
		// Every element is appended as it is; each one must be a RoleOperation, because
		// GetRoleOperation casts each element.
		AddRoleOperationList (w_vRoleOperations);
	}
	
	private void Init() {
		m_vRoleOperations = new Vector();
		m_strRoleID = new String();
		m_strUserID = new String();
	}
	
	//Set Methods
	public void SetID (String strRoleID) {
		m_strRoleID = strRoleID;
	}
	
	public void SetUserID (String strUserID) {
		m_strUserID = strUserID;
	}
	
	//Get Methods
	public String GetID () {
		return m_strRoleID;
	}
	
	public String GetUserID () {
		return m_strUserID;
	}
	
	public RoleOperation GetRoleOperation (String strRoleOperationID) {
		RoleOperation aRoleOperation = null;
		for (int i = 0; i < m_vRoleOperations.size(); i++) {
			aRoleOperation = (RoleOperation) m_vRoleOperations.elementAt(i);
			// The match is on the full ID, which RoleOperation builds as its object's toString, a
			// colon, then the operation name.
			if (aRoleOperation.GetID().equals(strRoleOperationID))
				return aRoleOperation;
		}
			
		return null;
	}
	
	public StringVector GetRoleOperationList () {
		return StringVector.parseVector(m_vRoleOperations);
	}
	
	public void AddRoleOperation (RoleOperation aRoleOperation) {
		m_vRoleOperations.addElement (aRoleOperation);
	}
	
	public void AddRoleOperationList (Vector w_vRoleOperations) {
		m_vRoleOperations.addAll (w_vRoleOperations);
	}
}
