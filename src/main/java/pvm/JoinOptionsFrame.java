// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
import java.util.Vector;
public class JoinOptionsFrame extends javax.swing.JFrame { public JoinOptionsFrame(String a, String b, String c, Vector v, BooleanLock l){} public String getChosenID(){return null;} public boolean getJoinSuccess(){return false;} }
