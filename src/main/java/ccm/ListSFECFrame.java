/*
 * A fixed-layout window lists the active conditions of one experiment. A combo box is filled with
 * experiment names from the shared CCM object, and each selection change loads that experiment's
 * active condition names into the scrolling list. The Refresh button reloads the list for the
 * current selection, and OK closes the window. The frame builds, centres and shows itself from the
 * constructor, so creating it is enough to display it.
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

public class ListSFECFrame extends JFrame {
	JLabel jLabel1 = new JLabel();
	JComboBox jComb_SFEID = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JButton jBtn_OK = new JButton();
	/**
	 * Shared model queried for experiment names and, through getSFEInt, for each experiment's
	 * condition names.
	 */
	CCM ccm;
	JButton jBtn_Refresh = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jL_SFEC = new JList();

	/**
	 * Builds and shows the window at once; an exception during setup is only printed, which can
	 * leave a partly built frame on screen.
	 */
	public ListSFECFrame(CCM ccm) {
		this.ccm = ccm;
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("List SF Experiment Condition");
		jLabel1.setBounds(new Rectangle(83, 28, 215, 17));
		// With no layout manager, the setBounds rectangles alone place each component.
		this.getContentPane().setLayout(null);
		jComb_SFEID.setBackground(SystemColor.info);
		jComb_SFEID.setBounds(new Rectangle(178, 75, 125, 21));
		jComb_SFEID.addActionListener(new ListSFECFrame_jComb_SFEID_actionAdapter(this));
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("List SF Experiment Condition");
		jLabel3.setBounds(new Rectangle(35, 76, 129, 17));
		jLabel3.setText("SF Experiment ID");
		jLabel3.setForeground(Color.blue);
		jLabel3.setFont(new java.awt.Font("SansSerif", 1, 14));
		jBtn_OK.setFont(new java.awt.Font("SansSerif", 1, 14));
		jBtn_OK.setForeground(Color.red);
		jBtn_OK.setText("OK");
		jBtn_OK.setBounds(new Rectangle(220, 299, 85, 27));
		jBtn_OK.addActionListener(new ListSFECFrame_jBtn_OK_actionAdapter(this));
		jBtn_Refresh.addActionListener(new ListSFECFrame_jBtn_Refresh_actionAdapter(this));
		jBtn_Refresh.setBounds(new Rectangle(57, 298, 90, 27));
		jBtn_Refresh.addActionListener(new ListSFECFrame_jBtn_Refresh_actionAdapter(this));
		jBtn_Refresh.setText("Refresh");
		jBtn_Refresh.setForeground(Color.red);
		jBtn_Refresh.setFont(new java.awt.Font("SansSerif", 1, 14));
		jScrollPane1.setBounds(new Rectangle(61, 122, 241, 158));
		jL_SFEC.setBackground(SystemColor.info);
		this.getContentPane().add(jComb_SFEID, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jLabel3, null);
		this.getContentPane().add(jBtn_OK, null);
		this.getContentPane().add(jBtn_Refresh, null);
		this.getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_SFEC, null);
		// Centres the window: on a 1280x1024 screen the 380x364 frame goes to (450, 330); clamping
		// to the screen keeps the offsets from going negative.
		this.setSize(new Dimension(380, 364));
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = this.getSize();
		if( size.height > screenSize.height )
			size.height = screenSize.height;
		if( size.width > screenSize.width )
			size.width = screenSize.width;
		this.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		this.setVisible(true);
		this.setResizable(false);
		// The item listener is attached before the combo is filled, so adding the first name
		// selects it, fires an item event, and the list shows that experiment's conditions without
		// a click.
		jComb_SFEID.addItemListener(new ListSFECFrame_jComb_SFEID_ItemListener(this));
		setSFEComb();
	}

	/**
	 * Rebuilds the combo from CCM's active experiment names; each element is cast to String, so
	 * any other type throws ClassCastException.
	 */
	private void setSFEComb(){
		jComb_SFEID.removeAllItems();
		Vector SFEID_vector = ccm.GetActiveSFENameList();
		int size = SFEID_vector.size();
		for(int i=0;i<size;i++){
			jComb_SFEID.addItem(new String( ( String) SFEID_vector.elementAt(i)));
		}
	}

	/**
	 * Also called by the item listener, which fires for both the deselected and the selected item
	 * on a change.
	 */
	public void refresh(){
		// Index -1 means an empty combo or no selection, as during removeAllItems, so there is no
		// name to look up.
		if (jComb_SFEID.getSelectedIndex() == -1){ return;}
		Vector SFEID_vector = ccm.getSFEInt( (String) jComb_SFEID.getSelectedItem() ).GetActiveSFECNameList();
		jL_SFEC.removeAll();
		// setListData swaps in a new model built from the vector, replacing the previous contents.
		jL_SFEC.setListData(SFEID_vector);
	}


	void jComb_SFEID_actionPerformed(ActionEvent e) {


	}
	/**
	 * Has the same effect as closing the window, given DISPOSE_ON_CLOSE.
	 */
	void jBtn_OK_actionPerformed(ActionEvent e) {
		dispose();

	}

	void jBtn_Refresh_actionPerformed(ActionEvent e) {
		refresh();
	}

	/**
	 * Delegates to CCM's debug-level check for level i.
	 */
	private boolean showDebug(int i){
		return getCCM().showDebug(i);
	}

	private CCM getCCM(){
		return ccm;
	}

}
