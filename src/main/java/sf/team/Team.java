/*
 * Holds a serializable, named list of Role objects in insertion order. A role can be found by ID
 * through a linear scan that returns the first match or null, or by position, and GetRoleList
 * returns a new Vector of the role IDs.
 */
package sf.team;

import java.io.Serializable;
import java.util.Vector;

public class Team implements Serializable {
	
	protected Vector m_vRoles;
	protected String m_strTeamID;
	
	public Team () {
		Init();
	}
	
	public Team (String strTeamID) {
		Init();
		SetID (strTeamID);
	}
	
	private void Init () {
		m_vRoles = new Vector ();
		m_strTeamID = new String ();
	}
	
	public void AddRole (Role aRole) {
		m_vRoles.addElement(aRole);
	}
	
	public void SetID (String strTeamID) {
		m_strTeamID = strTeamID;
	}
	
	public Role GetRole (String strRoleID) {
		Role aRole = null;
		for (int i = 0; i < m_vRoles.size(); i++) {
			aRole = (Role) m_vRoles.elementAt(i);
			if (aRole.GetID().equals(strRoleID))
				return aRole;
		}
		
		return null;
	}
	
	public Role GetRole (int n) {
		// An index outside 0 to size()-1 makes Vector.elementAt throw
		// ArrayIndexOutOfBoundsException.
		return (Role) m_vRoles.elementAt(n);
	}
	
	public Vector GetRoleList () {
		Vector vRoleList = null;
		vRoleList = new Vector ();
		for (int i = 0; i < m_vRoles.size(); i++)
			vRoleList.addElement((String)((Role)m_vRoles.elementAt(i)).GetID());
		
		return vRoleList;
	}
	
	public String GetID () {
		return m_strTeamID;
	}
	
	public int size () {
		return m_vRoles.size();
	}

}
