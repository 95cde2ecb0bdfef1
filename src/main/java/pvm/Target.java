/*
 * Holds one target's position, radii, label and display switches, and draws it as an ellipse, its
 * ID text or both in a given colour, restoring the caller's paint and font afterwards.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * This collects all drawing functions for the target
*/
class Target {
	int x_radius;
	int y_radius;
	boolean is_oval_displayed;
	boolean is_id_displayed;
	int x_pos;
	int y_pos;
	String TargetID;
	

	public Target(double x, double y, int x_rad, int y_rad, boolean display_oval,boolean display_id, String id) 
	{
		x_radius =0;
		y_radius = 0;
		is_oval_displayed = false;
		is_id_displayed = false;
		x_pos = 0;
		y_pos = 0;
		TargetID = new String();
		
		x_radius = x_rad;
		y_radius = y_rad;
		is_oval_displayed = display_oval;
		is_id_displayed = display_id;
		// Positions are truncated to whole pixels; x and y are the top-left corner of the
		// ellipse's bounding box, not its centre.
		x_pos = (int)x;
		y_pos = (int)y;
		TargetID = id;
	}

	/**
	 * DrawTargets 
	 * 
	 * Actual target drawing routine - Display the target
    */		
	public void DrawTargets(Graphics2D gr, Color forecolor) 
	{
		Paint fp=gr.getPaint();
		gr.setPaint(forecolor);
		Font ft = gr.getFont();
		Font fnt = new Font("Arial",Font.PLAIN,16);
		gr.setFont(fnt);
			
		// The bounding box is twice each radius, so the ellipse's centre lies at x_pos + x_radius,
		// y_pos + y_radius; the ID is drawn with its baseline starting at that same corner.
		if(is_oval_displayed)
          gr.drawOval(x_pos,y_pos,2*x_radius,2*y_radius);
		if(is_id_displayed)
		  gr.drawString(TargetID,x_pos,y_pos);
		
		gr.setFont(ft);
		gr.setPaint(fp);
		
	}
	
}
