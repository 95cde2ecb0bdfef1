/*
 * Builds the server window and runs the simulation lifecycle from it. A text field holds the
 * registry host, Start creates a Simulation for that host, and Shutdown asks the Simulation to
 * stop. The window installs an OutputWrapper as System.out, so System.out.println(String) calls,
 * including the error messages here, appear in the read-only output area. The two buttons toggle
 * so that m_hSimulation is non-null exactly while Shutdown is enabled. Closing the window runs
 * Shutdown and then exits.
 */
package sf.display;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import sf.engine.Simulation;

public class SimulationDisplay extends JFrame
{
  // GUI items
  private JLabel m_hRegistryLabel = new JLabel("Registry Server");
  private JLabel m_hOutputLabel = new JLabel("Simulation Output");
  private JButton m_hStart = new JButton("Start");
  private JButton m_hShutdown = new JButton("Shutdown");
  private JTextField m_hRegistry = new JTextField("localhost", 30);
  private JTextArea m_hOutput = new JTextArea();
  private JScrollPane m_hOutputScroll = new JScrollPane();

  // containers
  private JPanel m_hRegistryPanel = new JPanel();
  private JPanel m_hOutputPanel = new JPanel();
  private JPanel m_hButtonPanel = new JPanel();

  // wrapper
  private OutputWrapper m_hWrapper = null;

  // pointers
  private Simulation m_hSimulation = null;

  static public int _INIT_SIZE_X = 400;
  static public int _INIT_SIZE_Y = 300;


  public SimulationDisplay()
  {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // A failure while building the window is printed as a stack trace, and the constructor still
    // returns with a partly built frame.
    try
      {
        InitDisplay();
      }
    catch(Exception e)
      {
        e.printStackTrace();
      }

  }

  private void InitDisplay()
  {

    // set up output wrapper
    // ---------------------------------------------------------------
    m_hWrapper = new OutputWrapper(this, System.out);
    // Only the overridden println(String) is redirected; the other print methods keep the normal
    // PrintStream behaviour and write to the original stream.
    System.setOut(m_hWrapper);
    
    // initialize frame
    // ---------------------------------------------------------------
    this.setSize(_INIT_SIZE_X, _INIT_SIZE_Y);
    this.setTitle("Simulation Server");
    this.getContentPane().setLayout(new BorderLayout());

    // initialize panels
    // ---------------------------------------------------------------
    m_hRegistryPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    m_hRegistryPanel.setBorder(new TitledBorder("Registry Server"));

    m_hOutputPanel.setLayout(new GridLayout(1, 1));
    m_hOutputPanel.setBorder(new TitledBorder("Output"));

    // Ten equal rows with only two buttons keep each button at a tenth of the panel height instead
    // of stretching it.
    m_hButtonPanel.setLayout(new GridLayout(10, 1));


    // configure text fields
    // ---------------------------------------------------------------
    m_hRegistry.setEditable(true);
    m_hRegistryPanel.add(m_hRegistry);

    m_hOutput.setEditable(false);
    m_hOutputScroll.setViewportView(m_hOutput);
    m_hOutputPanel.add(m_hOutputScroll);

    // configure buttons
    // ---------------------------------------------------------------
    m_hStart.addActionListener(new Start_ActionListener(this));
    m_hStart.setEnabled(true);
    m_hButtonPanel.add(m_hStart);

    m_hShutdown.addActionListener(new Shutdown_ActionListener(this));
    // Disabled because there is no Simulation to stop until Start succeeds.
    m_hShutdown.setEnabled(false);
    m_hButtonPanel.add(m_hShutdown);

    // add panels to frame
    // ---------------------------------------------------------------
    this.getContentPane().add(m_hRegistryPanel, BorderLayout.NORTH);
    this.getContentPane().add(m_hOutputPanel, BorderLayout.CENTER);
    this.getContentPane().add(m_hButtonPanel, BorderLayout.EAST);

    this.setVisible(true);
  }

  public void Start()
  {
    try
      {
        String l_strRegistryHostName =  m_hRegistry.getText();

        // If the constructor throws, the buttons stay as they were and the message reaches the
        // output area through the wrapper.
        m_hSimulation = new Simulation(l_strRegistryHostName);

        m_hStart.setEnabled(false);
        m_hShutdown.setEnabled(true);
      }
    catch(Exception e)
      {
        System.out.println("SimulationDisplay::Start::" + e);
      }
  }

  public void Shutdown()
  {
    try
      {
        if (m_hSimulation == null)
          return;

        // A refused shutdown keeps the reference and the button states, so the user can press
        // Shutdown again.
        if (m_hSimulation.Shutdown() == false)
          return;

        m_hSimulation = null;
        m_hStart.setEnabled(true);
        m_hShutdown.setEnabled(false);

      }
    catch(Exception e)
      {
        System.out.println("SimulationDisplay::Shutdown::" + e);
      }

  }

  public void PostMessage(String p_strMessage)
  {
    m_hOutput.append(p_strMessage);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // The base handler runs first; on closing, the process exits whether or not the simulation
    // agreed to stop.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
        Shutdown();
        System.exit(0);
      }
  }


  public static void main(String args[])
  {
    new SimulationDisplay();
  }


}
