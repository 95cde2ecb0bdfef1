/*
 * Places three scrolling lists under headings at fixed pixel positions, with a Refresh button
 * below them whose adapter calls refresh. refresh reads the lists through the ccmint field. That
 * field is empty until setCCM or setCCMInt is called.
 */
package ccm;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The centre panel of the CCM window: the started experiments, the online users
 * and the registered simulation servers, read through CCMInt when Refresh is pressed
 * (the CCM's lists do not exist yet when the window is built).
 */
public class CCMPanel extends JPanel {
  /**
   * While this field is null, refresh fails inside its try block, the error is printed and the
   * lists are left unchanged.
   */
  CCMInt ccmint;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JList jL_SFEs = new JList();
  JList jL_Users = new JList();
  JList jL_SimServers = new JList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane3 = new JScrollPane();
  JButton jBtn_Refresh = new JButton();

  public CCMPanel(CCMFrame owner) {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // With a null layout, every child is placed only by its setBounds call, so resizing the panel
    // does not move anything.
    this.setLayout(null);
    // Style 1 is Font.BOLD.
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("Started Experiments");
    jLabel1.setBounds(new Rectangle(40, 20, 200, 22));
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel2.setForeground(Color.blue);
    jLabel2.setText("Online Users");
    jLabel2.setBounds(new Rectangle(290, 20, 200, 22));
    jLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel3.setForeground(Color.blue);
    jLabel3.setText("Simulation Servers");
    jLabel3.setBounds(new Rectangle(540, 20, 200, 22));
    jL_SFEs.setBackground(SystemColor.info);
    jL_Users.setBackground(SystemColor.info);
    jL_SimServers.setBackground(SystemColor.info);
    // The columns start at x = 40, 290 and 540, so each 210-wide list is 250 pixels from the next.
    jScrollPane1.setBounds(new Rectangle(40, 50, 210, 250));
    jScrollPane2.setBounds(new Rectangle(290, 50, 210, 250));
    jScrollPane3.setBounds(new Rectangle(540, 50, 210, 250));
    jBtn_Refresh.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_Refresh.setForeground(Color.red);
    jBtn_Refresh.setText("Refresh");
    jBtn_Refresh.setBounds(new Rectangle(345, 320, 110, 27));
    jBtn_Refresh.addActionListener(new CCMPanel_jBtn_Refresh_actionAdapter(this));
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(jLabel3, null);
    this.add(jScrollPane1, null);
    this.add(jScrollPane2, null);
    this.add(jScrollPane3, null);
    this.add(jBtn_Refresh, null);
    // The lists go into the viewports so that long lists scroll.
    jScrollPane1.getViewport().add(jL_SFEs, null);
    jScrollPane2.getViewport().add(jL_Users, null);
    jScrollPane3.getViewport().add(jL_SimServers, null);
  }

  /**
   * A CCM is stored in the same CCMInt field, so the two setters overwrite each other and
   * whichever runs last wins.
   */
  public void setCCM(CCM ccm) {
    this.ccmint = ccm;
  }

  public void setCCMInt(CCMInt ccmint) {
    this.ccmint = ccmint;
  }

  public void refresh() {
    try {
      jL_SFEs.setListData(ccmint.GetActiveSFENameList());
      // The user list and the server list are copied into new Vectors before display; the
      // experiment list is passed to setListData as returned.
      jL_Users.setListData(new Vector(ccmint.getActiveUserList()));
      jL_SimServers.setListData(new Vector(ccmint.getSimServerManagerInt().getSimServerList()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jBtn_Refresh_actionPerformed(ActionEvent e) {
    refresh();
  }
}
