// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
public class CCMPanel extends javax.swing.JPanel { public CCMPanel(CCMFrame f){} public void setCCM(CCM c){} public void setCCMInt(CCMInt c){} }
