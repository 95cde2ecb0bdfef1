// SKELETON (temporary, for compiling only): to be replaced by the real class
package sf.engine;
public class Simulation {
  public static String _REGISTRY_SERVICE = "RMIserver";
  public Simulation(String host) {}
  public boolean Shutdown(){return true;}
}
