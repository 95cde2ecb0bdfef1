/*
 * Client-side proxy for clientInt that forwards called across the network through the RemoteRef it
 * is built with.
 */
package cylerio;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class client_Stub extends RemoteStub implements clientInt, Remote {
    private static final long serialVersionUID = 2;

    private static Method $method_called_0;

    static {
	try {
	    // The reflected called(double) method is resolved once at class load; if the interface
	    // lacks it, class initialization fails with NoSuchMethodError.
	    $method_called_0 = ((client_Stub.class$cylerio$clientInt != null) ? client_Stub.class$cylerio$clientInt
		    : (class$cylerio$clientInt = client_Stub
			    .class$("cylerio.clientInt")))
		    .getMethod("called", new Class[] { Double.TYPE });
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError(
		    "stub class initialization failed");
	}
    }

    public client_Stub(RemoteRef remoteRef) {
	super(remoteRef);
    }

    public void called(double time) throws RemoteException {
	try {
	    // The double is boxed for transport. Runtime and remote exceptions pass through unchanged,
	    // and any other checked exception is wrapped in UnexpectedException, because called
	    // declares only RemoteException.
	    this.ref.invoke(this, $method_called_0, new Object[] { new Double(
		    time) }, 379479843563704880L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError; the field below
     * caches the result, so the load runs only once.
     */
    static Class class$(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static Class class$cylerio$clientInt;
}
