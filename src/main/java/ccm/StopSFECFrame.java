package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This class is the frame to input the id of the SF Experiment Condition
 * to stop
 */
public class StopSFECFrame extends JFrame
{
	JLabel jLabel1 = new JLabel();
	JComboBox jComb_SFEID = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JComboBox jComb_SFECID = new JComboBox();
	JButton jBtn_Stop = new JButton();
	JButton jBtn_Cancel = new JButton();
	CCM ccm;

	/**
	 * Class constructor
	 *
	 * @param tmpccm A handle of the currenet CCM application
	 */
	public StopSFECFrame(CCM tmpccm)
	{
		super();
		ccm = tmpccm;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Class constructor
	 */
	public StopSFECFrame()
	{
		super();
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes this GUI component
	 */
	private void jbInit() throws Exception
	{
		jLabel1.setFont(new Font("SansSerif", Font.BOLD, 16));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("SF Experiment ID");
		jLabel1.setBounds(new Rectangle(56, 47, 140, 23));
		this.getContentPane().setLayout(null);
		jComb_SFEID.setBounds(new Rectangle(231, 47, 133, 23));
		// This handler and the one for conditions are empty. The condition list is refreshed by
		// the item listener added below.
		jComb_SFEID.addActionListener(new StopSFECFrame_jComb_SFEID_actionAdapter(this));
		jLabel2.setFont(new Font("SansSerif", Font.BOLD, 16));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("SF Experment Condition");
		jLabel2.setBounds(new Rectangle(29, 97, 192, 26));
		jComb_SFECID.setBounds(new Rectangle(232, 100, 134, 24));
		jComb_SFECID.addActionListener(new StopSFECFrame_jComb_SFECID_actionAdapter(this));
		jBtn_Stop.setFont(new Font("Dialog", Font.BOLD, 14));
		jBtn_Stop.setForeground(Color.red);
		jBtn_Stop.setText("Stop");
		jBtn_Stop.setBounds(new Rectangle(81, 188, 80, 31));
		jBtn_Stop.addActionListener(new StopSFECFrame_jBtn_Stop_actionAdapter(this));
		jBtn_Cancel.setFont(new Font("SansSerif", Font.BOLD, 14));
		jBtn_Cancel.setText("Cancel");
		jBtn_Cancel.setBounds(new Rectangle(257, 186, 89, 33));
		jBtn_Cancel.addActionListener(new StopSFECFrame_jBtn_Cancel_actionAdapter(this));
		this.setResizable(false);
		this.setTitle("Stop SF Experiment Conditon");
		this.getContentPane().add(jBtn_Cancel, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jComb_SFECID, null);
		this.getContentPane().add(jComb_SFEID, null);
		this.getContentPane().add(jBtn_Stop, null);
		this.setSize(400, 250);

		/*
		 * Set up this GUI component locate in the center of screen
		 */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if(frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if(frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// Same centring as the other frames: 400x250 on a 1280x1024 screen lands at (440, 387).
		this.setLocation((screenSize.width - frameSize.width) / 2,
			(screenSize.height - frameSize.height) / 2);

		this.setVisible(true);
		this.setResizable(false);

		// Registered after the frame is shown. Item events fire on deselect and on select, so each
		// change rebuilds the condition list twice.
		jComb_SFEID.addItemListener(new StopSFECFrame_jComb_SFEID_ItemListener(this));

		setSFEComb();
	}

	/**
	 * This method reads all active SFE names from the loader
	 */
	private void setSFEComb()
	{
		jComb_SFEID.removeAllItems();

		// Only active experiments are listed, so only running conditions can be chosen to stop.
		Vector SFENameList = ccm.GetActiveSFENameList();
		int i = 0, total = SFENameList.size();

		for(; i < total; i++)
			jComb_SFEID.addItem(new String((String)SFENameList.elementAt(i)));

		// After the loop, i equals the number of active experiments. With none, the condition list
		// stays empty.
		if(i > 0)
		{
			jComb_SFEID.setSelectedIndex(0);
			setSFECComb();
		}
	}

	/**
	 * This method reads all active SFEC names from the loader
	 */
	public void setSFECComb()
	{
		jComb_SFECID.removeAllItems();

		String SFEName = (String)jComb_SFEID.getSelectedItem();
		// Active conditions come from the manager of the selected experiment name.
		Vector SFECNameList = ccm.getSFEInt(SFEName).GetActiveSFECNameList();
		int i = 0, total = SFECNameList.size();

		for(; i < total; i++)
			jComb_SFECID.addItem(new String((String)SFECNameList.elementAt(i)));
	}

	/**
	 * This method handles the event of ' Stop ' button
	 *
	 * @param e Action event which get triggered
	 */
	void jBtn_Stop_actionPerformed(ActionEvent e)
	{
		String SFEName = (String)jComb_SFEID.getSelectedItem();
		String SFECName = (String)jComb_SFECID.getSelectedItem();
		// Nothing is stopped when either list has no selection or an empty name, but the frame
		// closes in every case.
		if(SFEName != null && SFECName != null && SFEName.length() > 0 && SFECName.length() > 0)
		{
			SFEManager sm = ccm.getSFEInt(SFEName);
			// The condition is looked up by name within the selected experiment's own manager.
			sm.stopSFEC(sm.getSFECInt(SFECName));
		}

		this.dispose();
	}

	/**
	 * This method handles the event of ' Cancel ' button
	 *
	 * @param e Action event which get triggered
	 */
	void jBtn_Cancel_actionPerformed(ActionEvent e)
	{
		this.dispose();
	}

	/**
	 * Empty on purpose in effect: selection changes are handled by the item listener instead.
	 */
	void jComb_SFEID_actionPerformed(ActionEvent e)
	{
	}

	void jComb_SFECID_actionPerformed(ActionEvent e)
	{
	}
}
