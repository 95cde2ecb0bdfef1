package ccm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Role/Operation/Device/Object of one role in one trial spec: the operations
 * the role performs, the device that drives each operation and the object it
 * acts on, as parallel lists (index j of each list belongs to operation j).
 * They are read from the table RoleOpDevObj, ordered by OpIndex.
 */
public class RoleOpDevObj
{
	private CCM ccm;
	private String trialspec;
	private String role;
	private Vector oplist;
	private Vector devlist;
	private Vector objlist;

	/**
	 * Class constructor for a live trial
	 * @param tm the trial manager of the trial
	 * @param trialSpecID trial spec ID
	 * @param roleName role name
	 */
	public RoleOpDevObj(TrialManager tm, String trialSpecID, String roleName)
	{
		init(tm.getCCM(), trialSpecID, roleName);
	}

	/**
	 * Class constructor for a replayed trial
	 * @param rp the replayer of the trial
	 * @param trialSpecID trial spec ID
	 * @param roleName role name
	 */
	public RoleOpDevObj(Replayer rp, String trialSpecID, String roleName)
	{
		init(rp.getCCM(), trialSpecID, roleName);
	}

	private void init(CCM tmpccm, String trialSpecID, String roleName)
	{
		ccm = tmpccm;
		trialspec = trialSpecID;
		role = roleName;
		oplist = new Vector(1);
		devlist = new Vector(1);
		objlist = new Vector(1);
		readRODO();
	}

	/**
	 * Reads the operations, devices and objects of the role from the database
	 */
	private void readRODO()
	{
		String dbURL = ccm.getDBURL();
		Connection con = null;
		ccm.getConnectionLock().getLock();
		try
		{
			con = DriverManager.getConnection(dbURL, ccm.getDBUser(), ccm.getDBPassword());
			String query = "SELECT RoleOperation, Device, Object FROM RoleOpDevObj "
				+ "WHERE (TrialSpec_ID = ?) AND (Role = ?) ORDER BY OpIndex";
			if (showDebug(1)) System.out.println("RoleOpDevObj query = " + query);
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, trialspec);
			stmt.setString(2, role);
			ResultSet rs = stmt.executeQuery();
			while (rs.next())
			{
				oplist.add(rs.getString(1));
				devlist.add(rs.getString(2));
				objlist.add(rs.getString(3));
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
			if (showDebug(1)) System.out.println("*** SQLException caught in RoleOpDevObj***\n");
			e.printStackTrace();
		}
		finally
		{
			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (SQLException e)
				{
					if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
		ccm.getConnectionLock().freeLock();
		if (showDebug(1)) System.out.println("Role " + role + " of " + trialspec + ": ops = " + oplist + " devs = " + devlist + " objs = " + objlist);
	}

	public String getRole()
	{
		return role;
	}

	public Vector getOplist()
	{
		return oplist;
	}

	public Vector getDevlist()
	{
		return devlist;
	}

	public Vector getObjlist()
	{
		return objlist;
	}

	/**
	 * Obtain the object the given operation acts on
	 * @param op operation
	 * @return String object ID, "" if the role has no such operation
	 */
	public String getObjbyOp(String op)
	{
		int i = oplist.indexOf(op);
		if (i == -1) return "";
		return (String)objlist.elementAt(i);
	}

	/**
	 * Obtain the device that drives the given operation
	 * @param op operation
	 * @return String device, "" if the role has no such operation
	 */
	public String getDevbyOp(String op)
	{
		int i = oplist.indexOf(op);
		if (i == -1) return "";
		return (String)devlist.elementAt(i);
	}

	/**
	 * A role that performs operations is a player; one without is only a viewer
	 * @return boolean true if the role has operations
	 */
	public boolean isPlayer()
	{
		return oplist.size() > 0;
	}

	private boolean showDebug(int level)
	{
		return ccm.showDebug(level);
	}
}
