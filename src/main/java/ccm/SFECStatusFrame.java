/*
 * Shows a read-only status window for running experiment conditions, read through the CCM
 * reference. Construction lays out the widgets, attaches the listeners and fills the first combo
 * with active SFE names. Picking an SFE fills the second combo with that SFE's active SFEC names.
 * Picking an SFEC, or pressing Refresh, calls refresh, which shows that SFEC's active instance
 * names and active users with their counts. OK disposes the fixed 600x450 frame.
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

public class SFECStatusFrame extends JFrame {
  JLabel jLabel1 = new JLabel();
  JComboBox jComb_SFEID = new JComboBox();
  JList jL_SFECIns = new JList();
  JList jL_Players = new JList();
  JLabel jLabel2 = new JLabel();
  JLabel jL_SFECInsnum = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jL_Playernum = new JLabel();
  JButton jBtn_Refresh = new JButton();
  JButton jBtn_OK = new JButton();
  JLabel jLabel4 = new JLabel();
  JComboBox jComb_SFECID = new JComboBox();
  //reference to CCM
  CCM ccm;
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  public SFECStatusFrame(CCM cm) {
    // ccm must be set before jbInit, because jbInit ends by calling setSFEComb, which reads the
    // SFE list through ccm.
    ccm=cm;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public SFECStatusFrame() {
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
    this.getContentPane().setLayout(null);
    jComb_SFEID.setBounds(new Rectangle(340, 26, 125, 25));
    jComb_SFEID.addActionListener(new SFECStatusFrame_jComb_SFEID_actionAdapter(this));
    jL_SFECIns.setBackground(SystemColor.info);
    jL_Players.setBackground(SystemColor.info);
    this.setTitle("Experiment Condition Status");
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel2.setForeground(Color.red);
    jLabel2.setText("Teams");
    jLabel2.setBounds(new Rectangle(67, 126, 83, 18));
    jL_SFECInsnum.setFont(new java.awt.Font("Dialog", 1, 14));
    jL_SFECInsnum.setForeground(Color.green);
    jL_SFECInsnum.setText("0");
    jL_SFECInsnum.setBounds(new Rectangle(206, 129, 19, 14));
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
    jBtn_Refresh.addActionListener(new SFECStatusFrame_jBtn_Refresh_actionAdapter(this));
    jBtn_OK.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_OK.setForeground(Color.red);
    jBtn_OK.setText("OK");
    jBtn_OK.setBounds(new Rectangle(393, 383, 85, 27));
    jBtn_OK.addActionListener(new SFECStatusFrame_jBtn_OK_actionAdapter(this));
    jLabel4.setBounds(new Rectangle(89, 72, 195, 22));
    jLabel4.setText("SF Experiment Condition");
    jLabel4.setForeground(Color.blue);
    jLabel4.setFont(new java.awt.Font("Dialog", 1, 16));
    jComb_SFECID.addActionListener(new SFECStatusFrame_jComb_SFECID_actionAdapter(this));
    jComb_SFECID.setBounds(new Rectangle(339, 71, 125, 25));
    jComb_SFECID.addActionListener(new SFECStatusFrame_jComb_SFECID_actionAdapter(this));
    jScrollPane1.setBounds(new Rectangle(53, 155, 176, 190));
    jScrollPane2.setBounds(new Rectangle(371, 156, 180, 192));
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jL_SFECInsnum, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jL_Playernum, null);
    this.getContentPane().add(jBtn_OK, null);
    this.getContentPane().add(jBtn_Refresh, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jComb_SFEID, null);
    this.getContentPane().add(jComb_SFECID, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jScrollPane2, null);
    jScrollPane2.getViewport().add(jL_Players, null);
    jScrollPane1.getViewport().add(jL_SFECIns, null);
    // These item listeners are attached before setSFEComb runs. A Swing combo selects the first
    // item added to an empty model and fires an item event for it, so filling the first combo
    // already triggers setSFECComb and, through it, refresh.
    jComb_SFEID.addItemListener(new SFECStatusFrame_jComb_SFEID_ItemListener(this));
    jComb_SFECID.addItemListener(new SFECStatusFrame_jComb_SFECID_ItemListener(this));
    this.setSize(600,450);

    //===========set initial location of a frame==============//
    Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize=this.getSize();
    if(frameSize.height>dim.height) frameSize.height=dim.height;
    if(frameSize.width>dim.width) frameSize.width=dim.width;
    // Centers the frame after clamping its size to the screen, so the offsets never go negative;
    // on a 1280x1024 screen the frame goes to (340, 287).
    this.setLocation(((dim.width-frameSize.width)/2),((dim.height-frameSize.height)/2));
    this.setVisible(true);
    this.setResizable(false);
    setSFEComb();
  }

  private boolean showDebug(final int thresh)
  {
    return getCCM().showDebug(thresh);
  }

  private CCM getCCM()
  {
    return ccm;
  }

  private void setSFEComb()
  {
    jComb_SFEID.removeAllItems();
    Vector namelist=ccm.GetActiveSFENameList();
    int i,size=namelist.size();
    // Each element is cast to String, so the CCM list must hold only Strings.
    for (i=0;i<size;i++)
      jComb_SFEID.addItem(new String((String)namelist.elementAt(i)));
    // After the loop i equals the list size, so the first SFE is selected only when one exists;
    // setSelectedIndex(0) on an empty combo would throw.
    if (i>0) jComb_SFEID.setSelectedIndex(0);
  }

  /**
   * Called by the SFE combo's item listener, it rebuilds the SFEC combo from the SFEManager named
   * by the current SFE selection. The first name added selects itself and so triggers refresh.
   */
  public void setSFECComb()
  {
    jComb_SFECID.removeAllItems();
    String usedSfeID=(String)jComb_SFEID.getSelectedItem();
    SFEManager tmpSFE=ccm.getSFEInt(usedSfeID);
    Vector namelist=tmpSFE.GetActiveSFECNameList();
    int i,size=namelist.size();
    for (i=0;i<size;i++)
      jComb_SFECID.addItem(new String((String)namelist.elementAt(i)));
  }

  /**
   * Returns early while either combo has no selection, as when no SFE or SFEC is active. Otherwise
   * it looks up the SFEManager and its SFECManager by the selected names and copies their current
   * data into the labels and lists. A selection change fires both a deselect and a select event,
   * so this usually runs twice; it only rebuilds the display, so the second run is harmless.
   */
  public void refresh()
  {
    if (jComb_SFEID.getSelectedIndex()==-1) return;
    String usedSfeID=(String)jComb_SFEID.getSelectedItem();
    if (jComb_SFECID.getSelectedIndex()==-1) return;
    jL_SFECIns.removeAll();
    jL_Players.removeAll();
    String usedSfecID=(String)jComb_SFECID.getSelectedItem();
    SFEManager tmpSFE=ccm.getSFEInt(usedSfeID);
    SFECManager tmpSFEC=tmpSFE.getSFECInt(usedSfecID);
    // The player count and the players list both come from getActiveUsers. The instance count uses
    // getActiveSFECInsList, while the list shows getActiveSFECInsNameList.
    jL_Playernum.setText(new Integer(tmpSFEC.getActiveUsers().size()).toString());
    jL_SFECInsnum.setText(new Integer(tmpSFEC.getActiveSFECInsList().size()).toString());
    jL_SFECIns.setListData(tmpSFEC.getActiveSFECInsNameList());
    jL_Players.setListData(tmpSFEC.getActiveUsers());
  }

///===============listeners========================///
  void jBtn_OK_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Selection changes are handled by the item listeners, so this action hook and the one for the
   * SFE combo do nothing.
   */
  void jComb_SFECID_actionPerformed(ActionEvent e) {
  }

  void jBtn_Refresh_actionPerformed(ActionEvent e) {
    this.refresh();
  }

  void jComb_SFEID_actionPerformed(ActionEvent e) {
  }


}
