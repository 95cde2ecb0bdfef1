// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
public class CCMFrame_AboutBox extends javax.swing.JDialog { public CCMFrame_AboutBox(java.awt.Frame f){} }
