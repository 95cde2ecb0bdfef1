/*
 * Shows one window with the active conditions and players of an experiment picked from a combo
 * box, plus their counts. The constructor lays out fixed-position widgets, centres and shows the
 * frame, then fills the combo box from ccm.GetActiveSFENameList. refresh asks ccm.getSFEInt for
 * the selected experiment's manager and reloads both lists and both counts. Refresh is triggered
 * by the initial fill, by the Refresh button and by combo box item changes. OK disposes the
 * window.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class SFEStatusFrame extends JFrame {
  JLabel jLabel1 = new JLabel();
  JComboBox jComb_SFEID = new JComboBox();
  JList jL_SFECs = new JList();
  JList jL_Players = new JList();
  JLabel jLabel2 = new JLabel();
  JLabel jL_SFECnum = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jL_Playernum = new JLabel();
  JButton jBtn_Refresh = new JButton();
  JButton jBtn_OK = new JButton();
  //reference to CCM
  CCM ccm;
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * Exceptions thrown while building the frame are only printed, so a failure in jbInit can leave
   * the window partly built.
   */
  public SFEStatusFrame(CCM cm) {
    ccm=cm;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("SF Experiment ID");
    jLabel1.setBounds(new Rectangle(117, 30, 140, 22));
    // With a null layout nothing is sized automatically, so every component added below needs its
    // own setBounds or it stays zero-sized.
    this.getContentPane().setLayout(null);
    jComb_SFEID.setBounds(new Rectangle(340, 26, 125, 25));
    jL_SFECs.setBackground(SystemColor.info);
    jL_Players.setBackground(SystemColor.info);
    this.setTitle("Experiment Status");
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel2.setForeground(Color.red);
    jLabel2.setText("Conditions");
    jLabel2.setBounds(new Rectangle(67, 126, 100, 18));
    jL_SFECnum.setFont(new java.awt.Font("Dialog", 1, 14));
    jL_SFECnum.setForeground(Color.green);
    jL_SFECnum.setText("0");
    jL_SFECnum.setBounds(new Rectangle(206, 129, 19, 14));
    jLabel3.setBounds(new Rectangle(381, 125, 74, 18));
    jLabel3.setText("Players");
    jLabel3.setForeground(Color.red);
    jLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
    jL_Playernum.setBounds(new Rectangle(515, 128, 19, 14));
    jL_Playernum.setText("0");
    jL_Playernum.setForeground(Color.green);
    jL_Playernum.setFont(new java.awt.Font("Dialog", 1, 14));
    jBtn_Refresh.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_Refresh.setForeground(Color.red);
    jBtn_Refresh.setText("Refresh");
    jBtn_Refresh.setBounds(new Rectangle(118, 382, 95, 27));
    jBtn_Refresh.addActionListener(new SFEStatusFrame_jBtn_Refresh_actionAdapter(this));
    jBtn_OK.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_OK.setForeground(Color.red);
    jBtn_OK.setText("OK");
    jBtn_OK.setBounds(new Rectangle(393, 383, 85, 27));
    jBtn_OK.addActionListener(new SFEStatusFrame_jBtn_OK_actionAdapter(this));
    jScrollPane1.setBounds(new Rectangle(53, 155, 176, 190));
    jScrollPane2.setBounds(new Rectangle(371, 156, 180, 192));
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jL_SFECnum, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jL_Playernum, null);
    this.getContentPane().add(jBtn_OK, null);
    this.getContentPane().add(jBtn_Refresh, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jComb_SFEID, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jScrollPane2, null);
    jScrollPane2.getViewport().add(jL_Players, null);
    jScrollPane1.getViewport().add(jL_SFECs, null);
    jComb_SFEID.addItemListener(new SFEStatusFrame_jComb_SFEID_ItemListener(this));
    this.setSize(600,450);

    //===========set initial location of a frame==============//
    Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize=this.getSize();
    // Clamping the size to the screen keeps the computed location from going negative; only the
    // centring uses the clamped size, and the frame itself stays 600x450.
    if(frameSize.height>dim.height) frameSize.height=dim.height;
    if(frameSize.width>dim.width) frameSize.width=dim.width;
    this.setLocation(((dim.width-frameSize.width)/2),((dim.height-frameSize.height)/2));
    this.setVisible(true);
    this.setResizable(false);
    setSFEComb();
  }

  /**
   * Refills the experiment combo box from scratch and selects the first entry if there is one;
   * with no active experiments the box stays empty, and refresh leaves both counts at "0".
   */
  private void setSFEComb()
  {
    jComb_SFEID.removeAllItems();
    Vector namelist=ccm.GetActiveSFENameList();
    int i,size=namelist.size();
    for (i=0;i<size;i++)
      jComb_SFEID.addItem(new String((String)namelist.elementAt(i)));
    // After the loop, i equals the number of names added, so this only runs when at least one name
    // was added.
    if (i>0) jComb_SFEID.setSelectedIndex(0);
    refresh();
  }

  /**
   * Replaces both lists and both counts with the current state of the selected experiment.
   */
  public void refresh()
  {
    // Nothing is selected, so the lists and counts keep what they last showed.
    if (jComb_SFEID.getSelectedIndex()==-1) return;
    String usedSfeID=(String)jComb_SFEID.getSelectedItem();
    SFEManager tmpSFE=ccm.getSFEInt(usedSfeID);
    Vector sfecs=tmpSFE.GetActiveSFECNameList();
    // Copies the active users into a new Vector so that setListData receives a Vector.
    Vector players=new Vector(tmpSFE.getActiveUsers());
    jL_SFECnum.setText(new Integer(sfecs.size()).toString());
    jL_Playernum.setText(new Integer(players.size()).toString());
    jL_SFECs.setListData(sfecs);
    jL_Players.setListData(players);
  }

///===============listeners========================///
  void jBtn_OK_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void jBtn_Refresh_actionPerformed(ActionEvent e) {
    this.refresh();
  }
}
