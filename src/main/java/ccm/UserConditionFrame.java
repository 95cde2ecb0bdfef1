/*
 * A Swing window for putting test users into an experiment condition, with every lookup and write
 * going through the CCMInt service. Picking an experiment in the first combo box refills the
 * condition combo box. Picking a condition reloads the available users and the number of members a
 * team needs. The `users` and `members` vectors back the two lists; select and unselect move names
 * between them, and OK hands `members` to AssignTestUser before closing. Each service call catches
 * and prints its own exception, and the method then goes on with whatever it had gathered.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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

public class UserConditionFrame extends JFrame {
    CCMInt ccm;
    /**
     * Users that can still be chosen, shown in jL_Users; setTestUserList rebuilds it, and select
     * and unselect move entries out of it and back.
     */
    Vector users = new Vector(1);
    /**
     * Users chosen for the team, shown in jL_Team; it is only filled through
     * insertStringIntoVector, so it stays in ascending string order.
     */
    Vector members = new Vector(1);
    /**
     * Condition combo box; its item listener reloads the user lists and the required member count.
     */
    JComboBox jComb_SFEC = new JComboBox();
    JButton jB_OK = new JButton();
    JButton jB_Cancel = new JButton();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    /**
     * Experiment combo box; its item listener refills jComb_SFEC with that experiment's
     * conditions.
     */
    JComboBox jComb_SFE = new JComboBox();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JList jL_Team = new JList();
    JLabel jLabel4 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JList jL_Users = new JList();
    JButton jB_Select = new JButton();
    JButton jB_UnSelect = new JButton();
    JLabel jLabel3 = new JLabel();
    JLabel jL_MemberNum = new JLabel();
    JLabel jLabel5 = new JLabel();

    public UserConditionFrame(CCMInt ccm) {
        this.ccm = ccm;

        try {
            // Exceptions from building the window are printed, not thrown, so the constructor
            // still returns.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are attached before setSFEComb runs at the end, so filling the experiment combo
     * sets off the chain that fills conditions, users and the team size.
     */
    private void jbInit() throws Exception {
        jLabel1.setBounds(new Rectangle(68, 76, 84, 20));
        jLabel1.setText("Experiment");
        jLabel1.setFont(new Font("SansSerif", Font.BOLD, 13));
        jLabel2.setBounds(new Rectangle(37, 128, 141, 17));
        jLabel2.setText("Experiment Condition");
        jLabel2.setFont(new Font("Dialog", Font.BOLD, 13));
        jLabel7.setText("Users");
        jLabel7.setFont(new Font("Dialog", Font.BOLD, 13));
        jLabel7.setBounds(new Rectangle(65, 169, 42, 17));
        jLabel6.setBounds(new Rectangle(37, 25, 289, 23));
        jLabel6.setText("Put Test User into Experiment Condition");
        jLabel6.setForeground(Color.red);
        jLabel6.setFont(new Font("Dialog", Font.BOLD, 15));
        jB_Cancel.setText("Cancel");
        jB_Cancel.setFont(new Font("Dialog", Font.BOLD, 13));
        jB_Cancel.addActionListener(new
                                   UserConditionFrame_jB_Cancel_actionAdapter(this));
        jB_Cancel.setBounds(new Rectangle(240, 343, 79, 27));
        jB_OK.setBounds(new Rectangle(63, 345, 79, 27));
        jB_OK.addActionListener(new UserConditionFrame_jB_OK_actionAdapter(this));
        jB_OK.setText("OK");
        jB_OK.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        jComb_SFEC.addItemListener(new
                                   UserConditionFrame_jComb_SFEC_ItemListener(this));
        jComb_SFEC.setBounds(new Rectangle(195, 126, 117, 24));
        jComb_SFEC.setBackground(SystemColor.info);
        // With no layout manager, each component shows only at the bounds set on it by hand above.
        getContentPane().setLayout(null);
        jComb_SFE.removeAllItems();
        jComb_SFE.setBackground(SystemColor.info);
        jComb_SFE.setBounds(new Rectangle(195, 76, 117, 24));
        jComb_SFE.addItemListener(new UserConditionFrame_jComb_SFE_ItemListener(this));
        jL_Team.setBackground(SystemColor.info);
        jLabel4.setBounds(new Rectangle(228, 168, 103, 17));
        jLabel4.setFont(new Font("Dialog", Font.BOLD, 13));
        jLabel4.setText("Team Members");
        jScrollPane1.setBounds(new Rectangle(216, 205, 121, 84));
        jScrollPane2.setBounds(new Rectangle(38, 205, 115, 86));
        jL_Users.setBackground(SystemColor.info);
        jB_Select.setFont(new Font("Dialog", Font.BOLD, 13));
        jB_Select.setForeground(Color.red);
        jB_Select.setText(">");
        jB_Select.setBounds(new Rectangle(162, 216, 43, 27));
        jB_Select.addActionListener(new
                                  UserConditionFrame_jB_Select_actionAdapter(this));
        jB_UnSelect.setBounds(new Rectangle(162, 252, 43, 27));
        jB_UnSelect.addActionListener(new
                                    UserConditionFrame_jB_UnSelect_actionAdapter(this));
        jB_UnSelect.setText("<");
        jB_UnSelect.setFont(new Font("Dialog", Font.BOLD, 13));
        jB_UnSelect.setForeground(Color.blue);
        jLabel3.setFont(new Font("Dialog", Font.BOLD, 13));
        jLabel3.setForeground(Color.blue);
        jLabel3.setText("Require");
        jLabel3.setBounds(new Rectangle(71, 306, 58, 17));
        jL_MemberNum.setFont(new Font("Dialog", Font.BOLD, 13));
        jL_MemberNum.setForeground(Color.red);
        jL_MemberNum.setText("0");
        jL_MemberNum.setBounds(new Rectangle(136, 306, 24, 17));
        jLabel5.setBounds(new Rectangle(173, 307, 154, 17));
        jLabel5.setText("member(s) to fill a team");
        jLabel5.setForeground(Color.blue);
        jLabel5.setFont(new Font("Dialog", Font.BOLD, 13));
        this.setTitle("Set up Test User");
        getContentPane().add(jLabel6, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(jComb_SFE, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(jComb_SFEC, null);
        getContentPane().add(jB_Cancel, null);
        getContentPane().add(jB_OK, null);
        getContentPane().add(jB_Select, null);
        getContentPane().add(jScrollPane2, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jB_UnSelect, null);
        getContentPane().add(jLabel7, null);
        getContentPane().add(jLabel4, null);
        getContentPane().add(jLabel5, null);
        getContentPane().add(jLabel3, null);
        getContentPane().add(jL_MemberNum, null);
        jScrollPane1.getViewport().add(jL_Team, null);
        jScrollPane2.getViewport().add(jL_Users, null);
        this.setSize(new Dimension(390, 415));
        //center the frame
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // The frame size is clamped to the screen so the centring offset below can't go negative;
        // for a 1024x768 screen the 390x415 frame lands at (317, 176).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation( (screenSize.width - frameSize.width) / 2,
                         (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
        this.setResizable(false);
        setSFEComb();
    }

    private void initUsers() {
        users.clear();
    }

    private void initMembers() {
        members.clear();
    }

    private void setUserList() {
        jL_Users.setListData(users);
    }

    private void setMemberList() {
        jL_Team.setListData(members);
    }

    /**
     * Replaces the experiment items with ccm.getAllSFEList(). If that call fails, sfeList stays
     * the empty vector and the combo box stays empty. After the loop j equals the item count, so
     * the first item is selected only when there is one.
     */
    private void setSFEComb() {
        Vector sfeList = new Vector(1);
        jComb_SFE.removeAllItems(); //reset comb list
        try {
            sfeList = ccm.getAllSFEList();
        } catch(Exception e) {e.printStackTrace();}
        int s_size = sfeList.size();
        int j=0;
        for (j=0;j<s_size;j++) {
            jComb_SFE.addItem(new String( (String) sfeList.elementAt(j)));
        }
        if (j>0) jComb_SFE.setSelectedIndex(0);
    }


    /**
     * Uses the selected experiment name, or "" when nothing is selected, to fetch its conditions,
     * then selects the first one so that the condition's users and team size follow.
     */
    public void setSFECComb() {
        jComb_SFEC.removeAllItems(); //reset comb list
        String sfeName = "";
        Vector sfecList = new Vector(1);
        if (jComb_SFE.getSelectedIndex() > -1) sfeName = (String)jComb_SFE.getSelectedItem();
        try {
            sfecList = ccm.getAllSFECList(sfeName);
        } catch(Exception e) {e.printStackTrace();}
        int size = sfecList.size();
        int j=0;
        for (j=0;j<size;j++) {
            jComb_SFEC.addItem(
                    new String((String) sfecList.elementAt(j)));
        }
        if (j>0) {
            jComb_SFEC.setSelectedIndex(0);
        }
    }

    /**
     * Returns false whenever the remote call throws.
     */
    private boolean showDebug(int db){
	boolean sh = false;
        try {sh = ccm.showDebug(db);}
        catch(Exception e) {e.printStackTrace();}
        return sh;
    }


    /**
     * Empties the team list and fills the available list with all non-agent users minus those
     * already assigned as test users to this condition, preassigned to this experiment, or
     * assigned as experiment subjects in this condition. For example, all [a,b,c,d] with assigned
     * [b] and preassigned [d] leaves [a,c]. removeAll matches by equals and drops every
     * occurrence. If a fetch throws, the later removals are skipped.
     */
    public void setTestUserList() {
        initUsers();
        initMembers();
        Vector assignedTestUsers = new Vector(1);
        Vector preassignedUsers = new Vector(1);
        Vector assignedSubjectUsers = new Vector(1);
        // This is null when no experiment is selected; the condition falls back to "".
        String ename = (String)jComb_SFE.getSelectedItem();
        String econd = "";
        if (jComb_SFEC.getSelectedIndex() > -1) econd = (String)jComb_SFEC.getSelectedItem();
        try {
            users = ccm.getAllNonAgentUsers(); //get all users
            assignedTestUsers = ccm.getAssignedTestUsers(ename, econd);
            preassignedUsers = ccm.getPreassignedUsers(ename);
            assignedSubjectUsers = ccm.getAssignedExperimentUser(ename, econd);
            users.removeAll(assignedTestUsers);
            users.removeAll(preassignedUsers);
            users.removeAll(assignedSubjectUsers);
        } catch(Exception e) {e.printStackTrace();}
        setUserList();
        setMemberList();
        // Selecting the first user lets ">" work without a click in the list.
        if (users.size() > 0) {
            jL_Users.setSelectedIndex(0);
        }
    }

    /**
     * Returns 0 unless both combo boxes have a selection and getNonAgentTeamSize succeeds.
     */
    private int getTeamSize() {
        String sfeName = "";
        String sfecName = "";
        int requiredNum = 0;
        if (jComb_SFE.getSelectedIndex() > -1
            && jComb_SFEC.getSelectedIndex() > -1) {
            sfeName = jComb_SFE.getSelectedItem().toString();
            sfecName = jComb_SFEC.getSelectedItem().toString();
            try {requiredNum = ccm.getNonAgentTeamSize(sfeName,sfecName);}
            catch (Exception e) {e.printStackTrace();}
        }
        return requiredNum;
    }

    /**
     * Shows the count in the "Require N member(s) to fill a team" label.
     */
    public void setTeamSize() {
        int requiredNumber = getTeamSize();
        jL_MemberNum.setText(new Integer(requiredNumber).toString());
    }

    // inserts s before the first element that sorts after it
    private void insertStringIntoVector(String s, Vector v) {
        String vel = "";
        int tmpI = 0;
        int size = v.size();
        boolean cnt = true;
        // This is a linear scan that keeps v in ascending order only if v was sorted already. For
        // v=[b,d] and s=c: c is not below b, so tmpI becomes 1; c is below d, so it stops, giving
        // [b,c,d]. An equal string goes after the existing copies, and an empty v gets s at index
        // 0.
        while (tmpI < size && cnt == true) {
            vel = v.elementAt(tmpI).toString();
            if (s.compareTo(vel) < 0) {
                cnt = false;
            } else {
                tmpI++;
            }
        }
        v.add(tmpI, new String(s));
    }

    /**
     * Moves the highlighted available user into members at its sorted place. With no highlight it
     * only redraws both lists.
     */
    private void select() {
        int i = jL_Users.getSelectedIndex();
        String st = "";
        if (i > -1) {
            st = users.elementAt(i).toString();
            users.removeElementAt(i);
            insertStringIntoVector(st, members);
        }
        setUserList();
        setMemberList();
    }

    /**
     * Moves the highlighted team member back into users by sorted insertion. Since users comes
     * unsorted from the service, where it lands depends on the list's current order.
     */
    private void unselect() {
        int i = jL_Team.getSelectedIndex();
        String st = "";
        if (i > -1) {
            st = members.elementAt(i).toString();
            members.removeElementAt(i);
            insertStringIntoVector(st, users);
        }
        setUserList();
        setMemberList();
    }

    /**
     * The number of humans needed is the condition's team size minus the agent roles in its spec.
     * Work is done only if members holds exactly that many. For a team of 4 with 1 agent role, 3
     * members go ahead, while 2 or 4 do nothing and give no message. It then takes the next team
     * ID and creates and records one agent account per agent role. After that it maps members[j],
     * which is in alphabetical order, to subject role j. An exception stops the sequence, and
     * accounts and assignments already made are left in place.
     */
    private void AssignTestUser(){
        String sfeID = "";
        String sfecName = "";
        String sfecSpec = "";
        String testName = "";
        String assignedName = "";
        String playerName = "";
        int envRequiredNumber = 0;
        if (jComb_SFE.getSelectedIndex() > -1
            && jComb_SFEC.getSelectedIndex() > -1) { //select experiment
            sfeID = jComb_SFE.getSelectedItem().toString();
            sfecName = jComb_SFEC.getSelectedItem().toString();
            try{
                sfecSpec = ccm.getSFECSpec(sfeID,sfecName);
                int reqANum = ccm.getTeamSize(sfeID,sfecName);
                Vector agentID_List = ccm.getAbstractPlayerAgentList(sfecSpec);
                int agentI = agentID_List.size();
                envRequiredNumber = reqANum - agentI;
                if (envRequiredNumber == members.size()){ //make the team and assign, then make team member a subject
                    int teamID = ccm.getNextAssignedTestTeamID(sfeID,sfecName);
                    agentID_List = ccm.getAbstractPlayerAgentList(sfecSpec);
                    //create agent names
                    Vector agentNameList = ccm.createAgentNameList(agentID_List,sfeID,sfecName,teamID);
                    for (int i=0; i<agentID_List.size(); i++){
                        testName = agentNameList.elementAt(i).toString();
                        ccm.createAgentAccount(testName);
                        assignedName = agentID_List.elementAt(i).toString();
                        //insert agent into assigned test user
                        ccm.forceTestUserAssignment(sfeID,sfecName,teamID,assignedName,testName);
                    }//end for
                    //asssign subjects
                    Vector subjectID_List = ccm.getAbstractPlayerSubjectList(sfecSpec);
                    for (int j=0; j< envRequiredNumber; j++){
                        testName = members.elementAt(j).toString();
                        assignedName = subjectID_List.elementAt(j).toString();
                        //insert subject into assigned test user
                        ccm.forceTestUserAssignment(sfeID,sfecName,teamID,assignedName,testName);
                    }
                }//end if
            }catch(Exception e) {e.printStackTrace();}

        }//endif
    }

    /**
     * The window closes whether or not AssignTestUser made an assignment.
     */
    void jB_OK_actionPerformed(ActionEvent e) {
        AssignTestUser();
        this.dispose();
    }

    /**
     * Closes without assigning; moves made in the lists are discarded with the window.
     */
    void jB_Cancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    void jB_Select_actionPerformed(ActionEvent e) {
        select();
    }

    void jB_UnSelect_actionPerformed(ActionEvent e) {
        unselect();
    }
}
