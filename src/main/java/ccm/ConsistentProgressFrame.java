// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
public class ConsistentProgressFrame extends javax.swing.JFrame { public ConsistentProgressFrame(CCMInt c){} }
