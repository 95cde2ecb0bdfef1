// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
import java.util.Vector;
public class RoleOpDevObj {
  public RoleOpDevObj(Replayer r, String a, String b) {}
  public RoleOpDevObj(TrialManager r, String a, String b) {}
  public String getDevbyOp(String s){return null;}
  public String getObjbyOp(String s){return null;}
  public String getRole(){return null;}
  public Vector getDevlist(){return null;}
  public Vector getObjlist(){return null;}
  public Vector getOplist(){return null;}
  public boolean isPlayer(){return false;}
}
