// SKELETON (temporary, for compiling only): to be replaced by the real class
package sf.object;
import java.rmi.RemoteException;
import sf.engine.SimulationEngine;
public class SF_Bonus extends SF_Object implements SF_BonusInt {
  public SF_Bonus(SimulationEngine e) throws RemoteException { super(e); }
  public void Select(String s){}
}
