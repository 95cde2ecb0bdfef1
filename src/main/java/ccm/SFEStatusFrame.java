// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
public class SFEStatusFrame extends javax.swing.JFrame { public SFEStatusFrame(CCM c){} }
