/*
 * Builds a fixed-layout window for defining a new experiment: ID, sponsor, prerequisite
 * specification, threshold type, minimal score and description. The constructor stores CCM, then
 * jbInit places and centers the components, shows the window, fills the threshold-type combo with
 * fixed choices and the prerequisite combo from CCM's specification list. Two adapter classes
 * route the buttons back here. Create asks CCM whether the typed ID already exists, creates the
 * experiment only if it does not, and closes the window in both cases; Cancel just closes it.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class NewSFEFrame extends JFrame {
  JLabel jLabel1 = new JLabel();
  JTextField jTF_SFEID = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jTF_Sponsor = new JTextField();
  JTextField jTF_Threshold = new JTextField();
  JTextArea jTA_Desc = new JTextArea();
  JButton jBtn_Create = new JButton();
  JButton jBtn_Cancel = new JButton();
  JComboBox jComb_PrerequisiteSpec = new JComboBox();
  /**
   * Read by setPrerequisite and by Create, so it is assigned in the constructor before jbInit
   * runs.
   */
  CCM ccm;
  JComboBox jComb_ThresholdType = new JComboBox();
  JLabel jLabel6 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();

  public NewSFEFrame(CCM ccm) {
    this.ccm = ccm;
    try {
      jbInit();
    }
    catch (Exception e) {
      // Build errors are printed and swallowed; the frame is still returned, possibly half-built.
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("New SF Experiment ID");
    jLabel1.setBounds(new Rectangle(36, 42, 158, 17));
    this.setTitle("Create SF Experiment");
    // Null layout: each component is positioned only by its setBounds rectangle.
    this.getContentPane().setLayout(null);
    jTF_SFEID.setBackground(UIManager.getColor("info"));
    jTF_SFEID.setBounds(new Rectangle(257, 38, 152, 21));
    jLabel2.setBounds(new Rectangle(82, 82, 66, 17));
    jLabel2.setText("Sponsor");
    jLabel2.setForeground(Color.blue);
    jLabel2.setFont(new java.awt.Font("SansSerif", 1, 14));
    jLabel3.setBounds(new Rectangle(71, 122, 89, 17));
    jLabel3.setText("Prerequisite");
    jLabel3.setForeground(Color.blue);
    jLabel3.setFont(new java.awt.Font("SansSerif", 1, 14));
    jLabel4.setBounds(new Rectangle(62, 201, 103, 17));
    jLabel4.setText("Minimal Score");
    jLabel4.setForeground(Color.blue);
    jLabel4.setFont(new java.awt.Font("SansSerif", 1, 14));
    jLabel5.setBounds(new Rectangle(71, 242, 85, 17));
    jLabel5.setText("Description");
    jLabel5.setForeground(Color.blue);
    jLabel5.setFont(new java.awt.Font("SansSerif", 1, 14));
    jTF_Sponsor.setBackground(UIManager.getColor("info"));
    jTF_Sponsor.setBounds(new Rectangle(257, 79, 152, 21));
    jTF_Threshold.setBackground(UIManager.getColor("info"));
    jTF_Threshold.setBounds(new Rectangle(255, 201, 152, 21));
    jTA_Desc.setBackground(new Color(255, 255, 225));
    jBtn_Create.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_Create.setForeground(Color.red);
    jBtn_Create.setText("Create");
    jBtn_Create.setBounds(new Rectangle(104, 385, 85, 27));
    jBtn_Create.addActionListener(new NewSFEFrame_jBtn_Create_actionAdapter(this));
    jBtn_Cancel.setFont(new java.awt.Font("Dialog", 1, 14));
    jBtn_Cancel.setText("Cancel");
    jBtn_Cancel.setBounds(new Rectangle(322, 385, 85, 27));
    jBtn_Cancel.addActionListener(new NewSFEFrame_jBtn_Cancel_actionAdapter(this));
    jComb_PrerequisiteSpec.setBackground(new Color(255, 255, 225));
    jComb_PrerequisiteSpec.setBounds(new Rectangle(257, 120, 152, 21));
    jComb_ThresholdType.setBounds(new Rectangle(256, 160, 152, 21));
    jComb_ThresholdType.setBackground(new Color(255, 255, 225));
    jLabel6.setFont(new java.awt.Font("SansSerif", 1, 14));
    jLabel6.setForeground(Color.blue);
    jLabel6.setText("Threshold Type");
    jLabel6.setBounds(new Rectangle(60, 161, 119, 17));
    jScrollPane1.setBounds(new Rectangle(168, 244, 276, 117));
    this.getContentPane().add(jTF_SFEID, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jTF_Sponsor, null);
    this.getContentPane().add(jComb_PrerequisiteSpec, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(jTF_Threshold, null);
    this.getContentPane().add(jLabel5, null);
    this.getContentPane().add(jBtn_Create, null);
    this.getContentPane().add(jBtn_Cancel, null);
    this.getContentPane().add(jComb_ThresholdType, null);
    this.getContentPane().add(jLabel6, null);
    this.getContentPane().add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jTA_Desc, null);
    setSize(520, 450);
    // Window size is clamped to the screen just for centering; 520x450 on a 1024x768 screen yields
    // a top-left corner of (252, 159).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    if (size.height > screenSize.height)  size.height = screenSize.height;
    if (size.width > screenSize.width)  size.width = screenSize.width;
    setLocation((screenSize.width - size.width)/2, (screenSize.height - size.height)/2);
    setVisible(true);
    this.setResizable(false);

    // The blank first entry is added to an empty combo and so becomes the default selection,
    // letting the form be submitted with no threshold type chosen.
    jComb_ThresholdType.addItem("");
    jComb_ThresholdType.addItem("Total");
    jComb_ThresholdType.addItem("Points");
    jComb_ThresholdType.addItem("Control");
    jComb_ThresholdType.addItem("Velocity");

    setPrerequisite();
  }

  private void setPrerequisite()
  {
    Vector list = ccm.getSFECSpecList();
    // Inserts a blank entry at index 0 of the Vector CCM returned before copying it, so specs [A,
    // B] appear as "", A, B with the blank selected by default.
    list.insertElementAt("", 0);
    int size = list.size();
    for(int i=0; i<size; i++) {
      // Each element is cast to String; a non-String entry throws ClassCastException.
      jComb_PrerequisiteSpec.addItem((String)list.elementAt(i));
    }
  }

  /**
   * Creation happens only when DoesSFEexist reports the typed ID as new; if the ID already exists
   * nothing is created, no message is shown and the window still closes.
   */
  void jBtn_Create_actionPerformed(ActionEvent e) {
    // exist check
    if(!ccm.DoesSFEexist(jTF_SFEID.getText())) {
    String id = jTF_SFEID.getText();
    String sponsor = jTF_Sponsor.getText();
    String prerequisite = (String)jComb_PrerequisiteSpec.getSelectedItem();
    String thresholdType = (String)jComb_ThresholdType.getSelectedItem();
    // The minimal score is passed as raw text, unparsed and unchecked, so an empty or non-numeric
    // entry reaches CreateSFE as typed.
    String score = jTF_Threshold.getText();
    String desc = jTA_Desc.getText();
    ccm.CreateSFE(id, sponsor, prerequisite, thresholdType, score, desc);
    }
    // Runs on both branches, closing the form whether or not an experiment was created; if
    // CreateSFE throws, this line is skipped and the window stays open.
    dispose();
  }

  void jBtn_Cancel_actionPerformed(ActionEvent e) {
    dispose();
  }
}
