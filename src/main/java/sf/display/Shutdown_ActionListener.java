/*
 * Passes every action event from its button to Shutdown on the display given at construction.
 */
package sf.display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Shutdown_ActionListener implements ActionListener
{
  SimulationDisplay m_hDisplay = null;
  
  
  Shutdown_ActionListener(SimulationDisplay p_shDisplay)
  { m_hDisplay = p_shDisplay;}

  public void actionPerformed(ActionEvent p_hEvent)
  {
    m_hDisplay.Shutdown();
  }
}
