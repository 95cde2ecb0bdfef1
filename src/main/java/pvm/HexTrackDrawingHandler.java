/*
 * Holds two concentric hexagons and a set of named targets and draws them all in the foreground
 * color. SetParams records the geometry, converts each target's position to screen coordinates
 * with the shared static scale and origin, and computes both hexagons. RefreshHexTrackDrawing only
 * draws; it does not erase.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import sf.data.Vector2D;

class HexTrackDrawingHandler extends GenericDrawingHandler{
	HexDrawingObj innerHex = new HexDrawingObj();
	HexDrawingObj outerHex = new HexDrawingObj();
	double outer_radius = 0;
	double inner_radius = 0;
	double center_x = 0;
	double center_y = 0;
	int numtargets = 0;
	Target[] targets;
	
	/**
	 * names, positions, xOffsets and yOffsets are parallel vectors with at least names.size()
	 * entries. positions holds Vector2D values, and each offset's text must parse as an int or
	 * parseInt throws NumberFormatException.
	 */
	public void SetParams(double outer_radius, double inner_radius, double center_x, double center_y, Vector names, Vector positions, Vector xOffsets, Vector yOffsets, boolean centered, boolean shifted){
		exists = true;
		this.center_x = center_x;
		this.center_y = center_y;
		this.outer_radius = outer_radius;
		this.inner_radius = inner_radius;
		numtargets = names.size();
		targets = new Target[numtargets];
		for(int t=0; t<numtargets; t++)
		  {
			  int x_off = Integer.parseInt((xOffsets.elementAt(t)).toString());
			  int y_off = Integer.parseInt((yOffsets.elementAt(t)).toString());
			  double x_pos = ((Vector2D)positions.elementAt(t)).X();
			  double y_pos = ((Vector2D)positions.elementAt(t)).Y();
			  // centered takes precedence over shifted and pulls the target back by its offsets.
			  // Example: x_pos 100, _SCALEX_ 2, startX 5 and x_off 10 give 195 when centered and
			  // 205 when only shifted.
			  if(centered)
			    {
			      targets[t] = new Target((x_pos*_SCALEX_-x_off+startX), (y_pos*_SCALEY_-y_off+startY), x_off, y_off, centered, shifted,((names.elementAt(t)).toString()));
			    }
			  else if(shifted)
			    {
			      targets[t] = new Target((x_pos*_SCALEX_+startX), (y_pos*_SCALEY_+startY), x_off, y_off, centered, shifted, ((names.elementAt(t)).toString()));
			    }
		  }
		ComputeHexTrack();
	}
	public void ComputeHexTrack(){
		exists = true;
		innerHex.ComputePoints(center_x, center_y, inner_radius, _SCALEX_, _SCALEY_, startX, startY);
		outerHex.ComputePoints(center_x, center_y, outer_radius, _SCALEX_, _SCALEY_, startX, startY);
	}
	public HexTrackDrawingHandler(Color forecolor, Color backcolor){
		this.forecolor = forecolor;
		this.backcolor = backcolor;
	}
	public void RefreshHexTrackDrawing(Graphics2D d){
		innerHex.DrawHex(d, forecolor);
		outerHex.DrawHex(d, forecolor);
		for(int t = 0; t < numtargets; t++)
			targets[t].DrawTargets(d,forecolor);
	}
}
