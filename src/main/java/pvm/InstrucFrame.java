// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
import ccm.*;
public class InstrucFrame extends javax.swing.JFrame {
  String instrucSubTitle, instrucTitle, instructions; int Height, Width;
  ReplayerInt GetReplayer(){return null;} TrialManagerInt GetTrialManager(){return null;} boolean isReplay(){return false;}
}
