/*
 * Holds the six lines of one track drawing, four track edges and two thrust lines, and draws them
 * all in one colour, restoring the caller's paint afterwards. setParams takes every line's values
 * from another object through setLine on this object's own Line instances.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class TrackDrawingObj
{

	Line leftStartLine;
	Line leftEndLine;
	Line rightStartLine;
	Line rightEndLine;
	Line ThrustLine1;
	Line ThrustLine4;

	TrackDrawingObj()
	{
		leftStartLine = new Line();
		leftEndLine = new Line();
		rightStartLine = new Line();
		rightEndLine = new Line();
		ThrustLine1 = new Line();
		ThrustLine4 = new Line();
	}
	protected void setParams(TrackDrawingObj obj)
	{
		leftStartLine.setLine(obj.leftStartLine);
		leftEndLine.setLine(obj.leftEndLine);
		rightStartLine.setLine(obj.rightStartLine);
		rightEndLine.setLine(obj.rightEndLine);
		ThrustLine1.setLine(obj.ThrustLine1);
		ThrustLine4.setLine(obj.ThrustLine4);
   	
	}
	
	
	/**
	 * Draws the lines in field order with forecolor; only the paint is changed and restored, so
	 * stroke and other settings stay as the caller left them.
	 */
	public void DrawTrack(Graphics2D gr, Color forecolor ) 
	{
		Paint fp=gr.getPaint();
		gr.setPaint(forecolor);
		gr.drawLine(leftStartLine.Getx1(),leftStartLine.Gety1(),leftStartLine.Getx2(),leftStartLine.Gety2());
		gr.drawLine(leftEndLine.Getx1(),leftEndLine.Gety1(),leftEndLine.Getx2(),leftEndLine.Gety2());
		gr.drawLine(rightStartLine.Getx1(),rightStartLine.Gety1(),rightStartLine.Getx2(),	rightStartLine.Gety2());
		gr.drawLine(rightEndLine.Getx1(),rightEndLine.Gety1(),rightEndLine.Getx2(),rightEndLine.Gety2());
		gr.drawLine(ThrustLine1.Getx1(),ThrustLine1.Gety1(),ThrustLine1.Getx2(),ThrustLine1.Gety2()); 
		gr.drawLine(ThrustLine4.Getx1(),ThrustLine4.Gety1(),ThrustLine4.Getx2(),ThrustLine4.Gety2()); 
		
		gr.setPaint(fp);
	}
	
}
