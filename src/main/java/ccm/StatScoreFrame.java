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
 * This class is the frame to output scores for statistical analysis
 */
public class StatScoreFrame extends JFrame
{
	JComboBox jComb_SFEID = new JComboBox();
	JComboBox jComb_SFECID = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JButton jBtn_Ok = new JButton();
	JButton jBtn_Cancel = new JButton();
	CCM ccm;

	/**
	 * Class constructor
	 *
	 * @param tmpccm A handle of this program, i.e. CCMClient or CCMServer.
	 */
	public StatScoreFrame(CCM tmpccm)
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
	public StatScoreFrame()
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
		this.setForeground(Color.red);
		this.setResizable(false);
		this.setTitle("Output Scores for Statistical Analysis");
		this.getContentPane().setLayout(null);
		jComb_SFEID.setBounds(new Rectangle(239, 43, 128, 24));
		jComb_SFECID.setBounds(new Rectangle(237, 107, 128, 24));
		jComb_SFECID.setEditable(false);
		jLabel1.setFont(new Font("SansSerif", Font.BOLD, 16));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("SF Experiment ID");
		jLabel1.setBounds(new Rectangle(47, 44, 145, 24));
		jLabel2.setFont(new Font("Dialog", Font.BOLD, 16));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("SF Experiment Condition");
		jLabel2.setBounds(new Rectangle(24, 105, 195, 24));
		jBtn_Ok.setFont(new Font("Dialog", Font.BOLD, 14));
		jBtn_Ok.setForeground(Color.red);
		jBtn_Ok.setText("Ok");
		jBtn_Ok.setBounds(new Rectangle(70, 181, 85, 27));
		jBtn_Ok.addActionListener(new StatScoreFrame_jBtn_Ok_actionAdapter(this));
		jBtn_Cancel.setFont(new Font("Dialog", Font.BOLD, 14));
		jBtn_Cancel.setText("Cancel");
		jBtn_Cancel.setBounds(new Rectangle(259, 180, 83, 27));
		jBtn_Cancel.addActionListener(new StatScoreFrame_jBtn_Cancel_actionAdapter(this));
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jComb_SFECID, null);
		this.getContentPane().add(jComb_SFEID, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jBtn_Cancel, null);
		this.getContentPane().add(jBtn_Ok, null);
		this.setSize(400, 250);

		/*
		 * Set up this GUI component locate in the center of screen
		 */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Clamped so the centred origin below is never negative on a screen smaller than the
		// frame.
		if(frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if(frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// Example: a 400x250 frame on a 1280x1024 screen is placed at (440, 387).
		this.setLocation((screenSize.width - frameSize.width) / 2,
			(screenSize.height - frameSize.height) / 2);

		this.setVisible(true);
		this.setResizable(false);

		// Registered after the frame is shown. Item events fire for both deselect and select, so
		// one user change rebuilds the condition list twice.
		jComb_SFEID.addItemListener(new StatScoreFrame_jComb_SFEID_ItemListener(this));

		// Runs after setVisible, so the frame appears first and its lists fill afterwards.
		setSFEComb();
	}

	/**
	 * This method handles the event of ' Ok ' button
	 *
	 * @param e Action event which get triggered
	 */
	void jBtn_Ok_actionPerformed(ActionEvent e)
	{
		// The export runs on the event thread, and the frame closes only after the file has been
		// written and closed.
		Statistics stat = new Statistics(ccm);
		stat.outputscores((String)jComb_SFEID.getSelectedItem(),
			(String)jComb_SFECID.getSelectedItem());
		this.dispose();
	}

	/**
	 * This method reads all SFE list from the loader
	 */
	private void setSFEComb()
	{
		jComb_SFEID.removeAllItems();

		Vector SFEList = ccm.getAllSFEList();
		int i = 0, total = SFEList.size();

		for(; i < total; i++)
			jComb_SFEID.addItem(new String((String)SFEList.elementAt(i)));

		// After the loop, i equals the number of experiments. With none, the condition list is
		// never filled and stays empty.
		if(i > 0)
		{
			jComb_SFEID.setSelectedIndex(0);
			setSFECComb();
		}
	}

	/**
	 * This method reads all SFEC list from the loader
	 */
	public void setSFECComb()
	{
		// Cleared first so that conditions of the previously selected experiment never remain in
		// the list.
		jComb_SFECID.removeAllItems();

		String SFEName = (String)jComb_SFEID.getSelectedItem();
		Vector SFECList = ccm.getAllSFECList(SFEName);
		int i = 0, total = SFECList.size();

		for(; i < total; i++)
			jComb_SFECID.addItem(new String((String)SFECList.elementAt(i)));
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
}
