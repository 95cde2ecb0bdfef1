/*
 * Answers clock-offset requests from clients over RMI. Each constructor registers the object in
 * the remote registry and starts the clock's period. SYN_request resolves a client's registered
 * name and keeps the reference, and called replies to that client with this machine's current
 * clock reading. The client field holds only the last resolved client, so SYN_request must come
 * before called, and a later request redirects every reply.
 */
package cylerio;

import pririto.MyHPClock;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import remoteregistry.RemoteRMIRegistry;
import remoteregistry.RemoteRMIRegistryInt;

public class server	extends	UnicastRemoteObject
				implements serverInt
{
	MyHPClock	myHPClock;
	String clientname;
	String rmiserver;
	clientInt client;
	double middle;
	double temp;
	boolean showdebug;

	public server( String machine, String rmiserver )
			throws RemoteException
	{
		this.rmiserver = rmiserver;
		if ( System.getSecurityManager() == null )
			  System.setSecurityManager(new RMISecurityManager() );
		try {
			System.out.println( "Try to find RMIserver!" );
			RemoteRMIRegistryInt rrmiri =
				(RemoteRMIRegistryInt)Naming.lookup( "rmi://" + rmiserver +"/RMIserver" );
		// register this machine in teh registry.
			System.out.println( "Try to bind Machine " + machine + " to " + rmiserver );
			rrmiri.rebind( machine, this );
			System.out.println( "Machine " + machine + " bound in registry" );
		} catch( Exception e ) {
			System.out.println( "Machine " + machine + " registry err: " + e.getMessage() );
			e.printStackTrace();
		}
		myHPClock = new MyHPClock( 1 );
		// setPeriod stays in effect after construction; neither constructor calls unsetPeriod.
		myHPClock.setPeriod();
	}
	public server( String machine, String rmiserver , boolean showdebug)
			throws RemoteException
	{
		this.rmiserver = rmiserver;
		this.showdebug = showdebug;
		if ( System.getSecurityManager() == null )
			  System.setSecurityManager(new RMISecurityManager() );
		try {
			if(this.showdebug)
				System.out.println( "Try to find RMIserver!" );
			RemoteRMIRegistryInt rrmiri =
				(RemoteRMIRegistryInt)Naming.lookup( "rmi://" + rmiserver +"/RMIserver" );
		// register this machine in teh registry.
			if(this.showdebug)
				System.out.println( "Try to bind Machine " + machine + " to " + rmiserver );
			rrmiri.rebind( machine, this );
			if(this.showdebug)
				System.out.println( "Machine " + machine + " bound in registry" );
		} catch( Exception e ) {
			System.out.println( "Machine " + machine + " registry err: " + e.getMessage() );
			e.printStackTrace();
		}
		myHPClock = new MyHPClock( 1 );
		myHPClock.setPeriod();
	}

	public boolean SYN_request(String name)
	{
		try
		{
			clientname = new String(name);
			if(showdebug)
				System.out.println( "Trying to look up rmi://" + rmiserver + "/" + clientname + "!!!!!!!!" );
			// Looks the client up on the same registry host this server registered with, under the
			// name the client passed.
			client = (clientInt)Naming.lookup( "rmi://" + rmiserver + "/" + clientname );
			if(showdebug)
				System.out.println( "Found rmi://" + rmiserver + "/" + clientname );
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any lookup failure is printed and reported as false instead of reaching the caller.
		return false;		
	}

	public void setPeriod()
	{
		myHPClock.setPeriod();
	}
	public void unsetPeriod()
	{
		myHPClock.unsetPeriod();
	}
	public double getTime()
	{
		return myHPClock.getMyTime();
	}
	public void called( double time )
	{
		// The incoming time argument is not used; the reply carries this server's own clock
		// reading.
		middle = getTime();
		try
		{
			// If no SYN_request has succeeded, client is null and the resulting exception is
			// caught and printed here, so the remote caller still returns normally.
			client.called( middle );	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void main( String[] argv )
	{
		if( argv.length != 2 )
		   {
		   System.out.println("Usage: server mymachine");
		   System.exit(-1);
	   }
	   	try
	   	{
	   		// Creates the registry object first, then the server, which looks up RMIserver on the
	   		// host given as the second argument.
	   		new RemoteRMIRegistry();
	   		new server( argv[0] , argv[1] );
	   	}
	   	catch( Exception e )
	   	{
	   		e.printStackTrace();
	   		System.exit(0);
	   	}
	}
}
