/*
 * Estimates the offset between this machine's high-resolution clock and a time server's clock over
 * RMI. Each constructor registers the object in a remote registry under the given machine name, so
 * the server can look it up. main then asks the server (SYN_request) to resolve that name, and
 * call sends the local time to the server, which answers by invoking called with its own clock
 * reading. called stores the three timestamps and recomputes diff, which getGlobeTime subtracts
 * from local time.
 */
package cylerio;

import pririto.MyHPClock;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import remoteregistry.RemoteRMIRegistryInt;

public class client
	extends	UnicastRemoteObject
	implements clientInt
{

	/**
	 * calltime and calledtime come from the local clock, while middle is the server's clock
	 * reading passed into called.
	 */
	double calltime; 
	double calledtime;
	double middle;
	double diff;
	
	MyHPClock myHPClock;
	boolean showdebug;

	public client( String machine, String rmiServer )
	throws RemoteException
	{
		
		if ( System.getSecurityManager() == null )
			  System.setSecurityManager(new RMISecurityManager() );
		try {
		// Find the remote registry
			System.out.println("mymachine = " + machine + ", rmiserver = " + rmiServer);
			System.out.println("Try to find RMIserver");
			RemoteRMIRegistryInt rrmiri = (RemoteRMIRegistryInt)Naming.lookup( "rmi://" + rmiServer +"/RMIserver" );
		// register this client in the registry.
			System.out.println("Try to rebind client");
			rrmiri.rebind( machine, this );
			System.out.println( "Machine " + machine + " bound in registry" );
		} catch( Exception e ) {
			System.out.println( "Machine " + machine + " registry err: " + e.getMessage() );
			e.printStackTrace();
		}
		// Local times are seconds counted from this clock's creation, not wall-clock time.
		myHPClock = new MyHPClock(1);
	}
	
	public client( String machine, String rmiServer, boolean showdebug)
	throws RemoteException
	{
		this.showdebug = showdebug;
		if ( System.getSecurityManager() == null )
			  System.setSecurityManager(new RMISecurityManager() );
		try {
		// Find the remote registry
			if(this.showdebug)
			{
				System.out.println("mymachine = " + machine + ", rmiserver = " + rmiServer);
				System.out.println("Try to find RMIserver");
			}
			RemoteRMIRegistryInt rrmiri = (RemoteRMIRegistryInt)Naming.lookup( "rmi://" + rmiServer +"/RMIserver" );
		// register this client in the registry.
			if(this.showdebug)
				System.out.println("Try to rebind client");
			rrmiri.rebind( machine, this );
			if(this.showdebug)
				System.out.println( "Machine " + machine + " bound in registry" );
		} catch( Exception e ) {
			System.out.println( "Machine " + machine + " registry err: " + e.getMessage() );
			e.printStackTrace();
		}
		myHPClock = new MyHPClock(1);
	}
	public void setPeriod()
	{
		myHPClock.setPeriod();
	}
	public void unsetPeriod()
	{
		myHPClock.unsetPeriod();
	}

	public double netDelay()
	{
		// Subtracts a local reading from a server reading, so the result contains the clock offset
		// as well as transit time.
		return (middle - calltime);
	}
	public double netbackDelay()
	{
		return (calledtime - middle);
	}
	public double getGlobeTime()
	{
		// Local time shifted by the last measured offset; before any exchange diff is 0 and this
		// equals getTime.
		return getTime() - diff(); 
	}
	public double getTime()
	{
		return myHPClock.getMyTime();
	}
	private void setdiff()
	{
		double d = (calledtime - calltime) / 2;
		// Midpoint of local send and receive times minus the server reading; e.g. calltime 10.0,
		// calledtime 10.4 and middle 105.0 give 10.2 - 105.0 = -94.8, so getGlobeTime adds 94.8 to
		// local time.
		diff = (calledtime + calltime) / 2 - middle;
	}
	public double diff()
	{
		return diff;
	}
	public void call( serverInt si )
	{
		// The send time is read before the remote call so the server's transit falls inside the
		// measured round trip.
		calltime = getTime();
		try
		{
			// The server calls back called on this object before this call returns, so diff is
			// already updated when call returns; on failure the exception is printed and diff
			// keeps its old value.
			si.called( calltime );		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void called( double middle )
	{
		// The clock is read first so the work below does not add to the measured return time.
		calledtime = getTime();
		this.middle = middle;
		setdiff();
	}
	public static void main( String[] argv )
	{
		if(argv.length != 2) {
		   System.out.println("Usage: Client mymachine rmiserver");
		   System.exit(-1);
	    }		
		String machine = argv[0];
		String rmiServer = argv[1];

		try
		{
			client client1 = new client(machine, rmiServer); 
			System.out.print( "Please input Time Server name: " );
			// At most 20 bytes of the name are read; trim drops the newline and the zero
			// characters left in the unused part of the buffer.
			byte b[] = new byte[20];
			System.in.read( b );
			String str = new String(b);
			str = str.trim();
			System.out.println( "read remote machine name: " + str );
			String url = "rmi://" + rmiServer + "/" + str;
				System.out.println( "Trying to look up " + url + "!!!!!!!!" );
			serverInt si = (serverInt)Naming.lookup( url );
				System.out.println( "Found " + url );

			// setPeriod and unsetPeriod bracket the exchange; what they change is done in native
			// code.
			client1.setPeriod();
			// SYN_request makes the server look up this client by the name it registered under,
			// and the exchange only runs when that succeeds.
			if( si.SYN_request( machine ) )
			{
				client1.call(si);
				double ttt = client1.diff();
				System.out.println( "Time difference from the time server = " + ttt );
			}
			else
			{
				System.out.println( "Can't request time synchronization now!!!" );
			}
			client1.unsetPeriod();
		}
	    catch(Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}
}
