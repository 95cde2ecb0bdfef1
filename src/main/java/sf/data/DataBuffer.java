/*
 * Collects event strings, each with a newline appended, in a serializable Vector that GetValue
 * returns directly.
 */
package sf.data;

import java.io.Serializable;
import java.util.Vector;

public class DataBuffer implements Serializable{

	private Vector buffer;
public DataBuffer()
{

	buffer = new Vector(10000);
}
public void AddItem(String event)
{
	
	buffer.addElement(event + "\n");

}
public Vector GetValue()
{
	return buffer;
}
}
