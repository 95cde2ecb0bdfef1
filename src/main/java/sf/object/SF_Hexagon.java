// SKELETON (temporary, for compiling only): to be replaced by the real class
package sf.object;
import java.rmi.RemoteException;
import sf.data.Vector2D;
import sf.engine.SimulationEngine;
public class SF_Hexagon extends SF_Object {
  public SF_Hexagon(SimulationEngine e) throws RemoteException { super(e); }
  Vector2D GetNormalVector(){return null;} Vector2D GetToObjectVector(){return null;} double[] GetCosArray(){return null;} double[] GetSinArray(){return null;}
}
