// SKELETON (temporary, for compiling only): to be replaced by the real class
package sf.object;
import java.rmi.RemoteException;
import sf.engine.SimulationEngine;
public class SF_Shell extends SF_Object {
  public SF_Shell(SimulationEngine e, SF_Object o) throws RemoteException { super(e); }
  public void Regenerate(SF_Object o){}
}
