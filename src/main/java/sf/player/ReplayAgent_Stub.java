/*
 * Acts as a client-side RMI proxy. Each remote method packs its arguments into an Object array,
 * boxing primitives, and passes them to the inherited RemoteRef's invoke together with a reflected
 * Method and a per-method hash. Only RemoteGetIPAddress uses the reply, which it casts to String.
 * The reflected Methods are resolved once in the static initializer against pvm.PlayerViewerInt.
 * Runtime and remote exceptions pass through unchanged, while any other checked exception is
 * wrapped in UnexpectedException.
 */
package sf.player;

import java.rmi.RemoteException;
import java.rmi.server.RemoteStub;

import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

public final class ReplayAgent_Stub
    extends RemoteStub
    implements ReplayAgentInt, java.rmi.Remote
{
    private static final long serialVersionUID = 2;
    
    /**
     * These reflected methods are resolved once when the class loads and are handed to every
     * invoke call; the numeric suffix keeps the two EndGame overloads apart.
     */
    private static java.lang.reflect.Method $method_EndGame_0;
    private static java.lang.reflect.Method $method_EndGame_1;
    private static java.lang.reflect.Method $method_RemoteGetIPAddress_2;
    private static java.lang.reflect.Method $method_RemoteSignalQuit_3;
    private static java.lang.reflect.Method $method_pushVectors_4;
    /**
     * These cached Class objects are filled lazily by the conditional expressions in the static
     * block, so each class$ lookup runs at most once even though the same class appears in several
     * signatures.
     */
    static java.lang.Class class$pvm$PlayerViewerInt;
    static java.lang.Class class$java$util$Hashtable;
    static java.lang.Class class$sf$packet$StateVector;
    static java.lang.Class class$sf$packet$StringVector;
    static java.lang.Class class$sf$packet$ScoreVector;
    
    static {
        try {
            // EndGame is overloaded, so the exact parameter list (Hashtable alone, or Hashtable
            // plus primitive boolean) decides which Method each field receives.
            $method_EndGame_0 = (class$pvm$PlayerViewerInt != null ? class$pvm$PlayerViewerInt : (class$pvm$PlayerViewerInt = class$("pvm.PlayerViewerInt"))).getMethod("EndGame", new java.lang.Class[] {(class$java$util$Hashtable != null ? class$java$util$Hashtable : (class$java$util$Hashtable = class$("java.util.Hashtable")))});
            $method_EndGame_1 = (class$pvm$PlayerViewerInt != null ? class$pvm$PlayerViewerInt : (class$pvm$PlayerViewerInt = class$("pvm.PlayerViewerInt"))).getMethod("EndGame", new java.lang.Class[] {(class$java$util$Hashtable != null ? class$java$util$Hashtable : (class$java$util$Hashtable = class$("java.util.Hashtable"))), Boolean.TYPE});
            $method_RemoteGetIPAddress_2 = (class$pvm$PlayerViewerInt != null ? class$pvm$PlayerViewerInt : (class$pvm$PlayerViewerInt = class$("pvm.PlayerViewerInt"))).getMethod("RemoteGetIPAddress", new java.lang.Class[] {});
            $method_RemoteSignalQuit_3 = (class$pvm$PlayerViewerInt != null ? class$pvm$PlayerViewerInt : (class$pvm$PlayerViewerInt = class$("pvm.PlayerViewerInt"))).getMethod("RemoteSignalQuit", new java.lang.Class[] {});
            // Integer.TYPE is the primitive int class, matching the int first parameter of
            // pushVectors; Integer.class would not match that signature.
            $method_pushVectors_4 = (class$pvm$PlayerViewerInt != null ? class$pvm$PlayerViewerInt : (class$pvm$PlayerViewerInt = class$("pvm.PlayerViewerInt"))).getMethod("pushVectors", new java.lang.Class[] {Integer.TYPE, (class$sf$packet$StateVector != null ? class$sf$packet$StateVector : (class$sf$packet$StateVector = class$("sf.packet.StateVector"))), (class$sf$packet$StringVector != null ? class$sf$packet$StringVector : (class$sf$packet$StringVector = class$("sf.packet.StringVector"))), (class$sf$packet$ScoreVector != null ? class$sf$packet$ScoreVector : (class$sf$packet$ScoreVector = class$("sf.packet.ScoreVector")))});
        } catch (java.lang.NoSuchMethodException e) {
            // A missing method aborts class initialization, so the stub can never run with a
            // partly filled method table.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }
    
    // constructors
    public ReplayAgent_Stub(java.rmi.server.RemoteRef ref) {
        // RemoteStub keeps this reference as the field ref, which every method below calls invoke
        // on.
        super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of EndGame(Hashtable)
    public void EndGame(java.util.Hashtable $param_Hashtable_1)
        throws java.rmi.RemoteException
    {
        try {
            // The last argument is the method hash that the server side uses to identify the
            // method being called, so it must agree with the hash computed there for
            // EndGame(Hashtable).
            ref.invoke(this, $method_EndGame_0, new java.lang.Object[] {$param_Hashtable_1}, -1898455569928797541L);
        } catch (java.lang.RuntimeException e) {
            // Runtime and remote exceptions are rethrown as they are; these catches must stay
            // ahead of the Exception catch, which would otherwise wrap them.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Any other checked exception is not declared by the method, so it is wrapped in
            // UnexpectedException, which is itself a RemoteException.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    // implementation of EndGame(Hashtable, boolean)
    public void EndGame(java.util.Hashtable $param_Hashtable_1, boolean $param_boolean_2)
        throws java.rmi.RemoteException
    {
        try {
            // The boolean is boxed to the shared Boolean constants because invoke accepts only
            // objects in its argument array.
            ref.invoke(this, $method_EndGame_1, new java.lang.Object[] {$param_Hashtable_1, ($param_boolean_2 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE)}, -1261707319086364906L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    // implementation of RemoteGetIPAddress()
    public java.lang.String RemoteGetIPAddress()
        throws java.rmi.RemoteException
    {
        try {
            // A null argument array is passed because the method takes no parameters; the returned
            // Object is cast to String, so a reply of another type would throw ClassCastException.
            java.lang.Object $result = ref.invoke(this, $method_RemoteGetIPAddress_2, null, -8021213018714726123L);
            return ((java.lang.String) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    // implementation of RemoteSignalQuit()
    public void RemoteSignalQuit()
        throws java.rmi.RemoteException
    {
        try {
            ref.invoke(this, $method_RemoteSignalQuit_3, null, 4202192112227195284L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }
    
    // Methods from ReplayAgentInt
    /* (non-Javadoc)
     * @see sf.player.ReplayAgentInt#pushVectors(int, sf.packet.StateVector, sf.packet.StringVector, sf.packet.ScoreVector)
     */
    public void pushVectors(int nValue, StateVector stateVector, StringVector stringVector,
            ScoreVector scoreVector) throws RemoteException {
        try {
            // nValue is boxed to Integer, and the argument order must match the Class array used
            // to resolve pushVectors in the static block.
            ref.invoke(this, $method_pushVectors_4, new java.lang.Object[] {new Integer(nValue), stateVector, stringVector, scoreVector}, -5603619821271842897L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }

    }
    
    // class variables for classes from remote interface parameters
    
    // various helper methods
    static java.lang.Class class$(java.lang.String className) {
        try {
            // A missing class becomes NoClassDefFoundError, an Error that the static block's
            // NoSuchMethodException catch does not handle, so it also aborts class initialization.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
