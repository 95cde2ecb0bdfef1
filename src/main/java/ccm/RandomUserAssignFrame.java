// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
import java.awt.event.ActionEvent;
public class RandomUserAssignFrame extends javax.swing.JFrame { public RandomUserAssignFrame(CCMInt c){}
  void jB_Cancel_actionPerformed(ActionEvent e){} void jB_Random_actionPerformed(ActionEvent e){} void jB_Refresh_actionPerformed(ActionEvent e){} void setplayerlist(){} }
