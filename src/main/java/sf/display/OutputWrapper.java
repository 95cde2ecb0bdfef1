/*
 * Sends println(String) output, with a newline added, to the display's output area instead of the
 * wrapped stream.
 */
package sf.display;

import java.io.OutputStream;
import java.io.PrintStream;

class OutputWrapper extends PrintStream
{
  SimulationDisplay m_hDisplay = null;
  
  OutputWrapper(SimulationDisplay p_shDisplay, 
		OutputStream p_hStream)
  {
    super(p_hStream);
    m_hDisplay = p_shDisplay;
    
  }
  
  public void println(String p_strItem)
  {
    m_hDisplay.PostMessage(p_strItem + "\n");
  }
}
