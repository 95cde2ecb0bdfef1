/*
 * Turns track and target parameters into screen-space lines and ellipses and draws them.
 * ComputeTrack fills the shared TrackDrawingObj with four track edge lines and two thrust lines,
 * each scaled by _SCALEX_ and _SCALEY_, clipped to the inner area and shifted by startX and
 * startY. SetTargetParams builds the Target array with the same scale and offset.
 * RefreshTrackDrawing draws nothing until exists is set by SetParams or ComputeTrack, then draws
 * the track lines and every target in forecolor.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import sf.data.Vector2D;

class TrackDrawingHandler extends GenericDrawingHandler
{    
     TrackDrawingObj newTrack;
     double width;
     double center_x;
     double center_y;
     double start_track_length;
     double end_track_length;
	 double bend_angle;
	 double orientation;
	 /**
	  * Filled by SetTargetParams; numtargets stays 0 until then, so RefreshTrackDrawing skips the
	  * loop while t is still null.
	  */
	 Target[] t;
	 int numtargets;
         
	public void SetTargetParams(Vector target_ids, Vector target_posns, Vector x_rad, Vector y_rad)
	{
		// The four vectors are parallel and indexed by target; each radius is parsed from its
		// toString, so a non-integer value makes parseInt throw.
		numtargets = target_ids.size();
		t = new Target[numtargets];
		for(int i=0; i<numtargets; i++)
		{
			int x_r =  Integer.parseInt(x_rad.elementAt(i).toString());
			int y_r =  Integer.parseInt(y_rad.elementAt(i).toString());
			double x_p =  ((Vector2D)target_posns.elementAt(i)).X();
			double y_p =  ((Vector2D)target_posns.elementAt(i)).Y();
			// Scales and offsets the position, then subtracts the radius so Target's top-left
			// corner puts the ellipse centre on the scaled point; radii are not scaled. For
			// example, X 10, _SCALEX_ 2, radius 5 and startX 20 give 10*2 - 5 + 20 = 35, an
			// ellipse spanning 35 to 45 around 40.
			x_p = x_p*_SCALEX_ -x_r + startX;
			y_p = y_p*_SCALEY_ -y_r + startY;
			t[i] = new Target(x_p,y_p,x_r,y_r, true,false,target_ids.elementAt(i).toString());
		}
	
	}

	public void SetParams(double w, double c_x, double c_y, 
     						double start_length, 
     						double end_length, double bend, 
     						double orient)
    {
       
		// Only stores the values and marks the drawing as existing; ComputeTrack takes its own
		// arguments and does not read these fields.
		exists = true;

		width= w;
	 	center_x = c_x;
	 	center_y= c_y;
	 	start_track_length =start_length;
    	end_track_length = end_length;
		bend_angle= bend;
		orientation = orient;
    }
     
	
	
 	public TrackDrawingHandler(Color forg, Color backg)
 	{
		super();
 		newTrack = new TrackDrawingObj();
 		forecolor = forg ;
		backcolor= backg ;
		width= 0.0;
	 	center_x = 0.0;
	 	center_y= 0.0;
	 	start_track_length =0.0 ;
    	end_track_length = 0.0;
		// A bend of 180 with orientation 0 gives alpha 90 in ComputeTrack, the folded-back case.
		bend_angle= 180 ;
		orientation = 0 ;
 	}
 	
	
	/**
	 * ComputeTrack
	 * 
	 * It takes the value of the params and computes the 6 pairs of
	 * coordinates that are the end points of the 6 line segments 
         * #     6 --- 4
           #     |||   | 
           #     5  3  |
           #     ||    |
           #     ||    1
           #     2------
	**/
public void ComputeTrack(double orient,double w, double c_x, double c_y, double start_length,
			 double end_length, double bend, Vector thrust_points)
{
	double startangle;
	exists = true;
	double alpha;
	double beta;
	double width_by_2;

	startangle = orient;
	// alpha and beta set the offset of the inner corners from the centre in the general branch
	// below; with orient 0 and bend 0 they are 0 and -90.
	alpha = (bend - orient)/2.0;
	beta = (bend + orient - 180.0) /2.0 ;
	
	width_by_2 = w/2;
	
	// Outer end of the start arm: start_length from the centre along (-sin, cos) of orient, then
	// half the width across the arm to either side.
	newTrack.leftStartLine.x1 = c_x - start_length * FSin(startangle) - width_by_2 * FCos(startangle);
	
	newTrack.leftStartLine.y1 = c_y + start_length * FCos(startangle) - width_by_2 * FSin(startangle);
	
	newTrack.rightStartLine.x1 = c_x - start_length * FSin(startangle) + width_by_2 * FCos(startangle);
	
	newTrack.rightStartLine.y1 = c_y + start_length * FCos(startangle) + width_by_2 * FSin(startangle);
	// At alpha of ±90 or ±270 the end arm points back along the start arm, and FCos(alpha), the
	// divisor below, is zero for angles in degrees. So the inner corners are placed at half width
	// either side of the centre, each end line retraces its start line, and end_length is unused.
	// For example, orient 0 and bend 180 give alpha 90.
	if(  Math.abs((int)alpha) == 90 || Math.abs((int)alpha) == 270  ) 
	{
		newTrack.leftStartLine.x2 = c_x  - width_by_2  * FCos(startangle) ;
	
		newTrack.leftStartLine.y2 = c_y   - width_by_2  * FSin(startangle) ;
		
		newTrack.rightStartLine.x2 = c_x  + width_by_2  * FCos(startangle);
	
		newTrack.rightStartLine.y2 = c_y  + width_by_2 * FSin(startangle) ;
		
		newTrack.leftEndLine.x1 = newTrack.leftStartLine.x2;
		
		newTrack.leftEndLine.y1 = newTrack.leftStartLine.y2;
	
		newTrack.leftEndLine.x2 = newTrack.leftStartLine.x1 ;
		
		newTrack.leftEndLine.y2 = newTrack.leftStartLine.y1 ;

		newTrack.rightEndLine.x1 = newTrack.rightStartLine.x2;
		
		newTrack.rightEndLine.y1 = newTrack.rightStartLine.y2;
	
		newTrack.rightEndLine.x2 = newTrack.rightStartLine.x1 ;
		
		newTrack.rightEndLine.y2 = newTrack.rightStartLine.y1 ;
		
	}
	else
	{
	
		// The inner corners are shared by the start and end lines on each side. Straight case:
		// orient 0, bend 0, centre (0,0), width 2 and start length 5 give a left start line from
		// (-1,5) to (-1,0), and the left end line continues from (-1,0) to (-1,-end_length).
		newTrack.leftStartLine.x2 = c_x  + width_by_2 * FSin(beta)/FCos(alpha);
	
		newTrack.leftStartLine.y2 = c_y   - width_by_2 * FCos(beta)/FCos(alpha);
		
		newTrack.rightStartLine.x2 = c_x  - width_by_2 * FSin(beta)/FCos(alpha);
	
		newTrack.rightStartLine.y2 = c_y  + width_by_2 * FCos(beta)/FCos(alpha) ;
		
		newTrack.leftEndLine.x1 = newTrack.leftStartLine.x2;
		
		newTrack.leftEndLine.y1 = newTrack.leftStartLine.y2;
	
		newTrack.leftEndLine.x2 = c_x  + end_length * FSin(bend) - width_by_2* FCos(bend) ;
		
		newTrack.leftEndLine.y2 = c_y   - end_length * FCos(bend) - width_by_2 * FSin(bend) ;

		newTrack.rightEndLine.x1 = newTrack.rightStartLine.x2;
		
		newTrack.rightEndLine.y1 = newTrack.rightStartLine.y2;
	
		newTrack.rightEndLine.x2 = c_x  + end_length * FSin(bend) + width_by_2* FCos(bend) ;
		
		newTrack.rightEndLine.y2 = c_y   - end_length * FCos(bend) + width_by_2 * FSin(bend) ;
	}


	// Lines are scaled first, then clipped against the unshifted inner area from (0,0) to
	// innerwidth by innerheight, and only then shifted to the drawing origin; shifting before
	// clipping would clip against a rectangle that is off by startX and startY.
	newTrack.leftStartLine.ScaleLine(_SCALEX_,_SCALEY_);
	newTrack.rightStartLine.ScaleLine(_SCALEX_,_SCALEY_);
	newTrack.leftEndLine.ScaleLine(_SCALEX_,_SCALEY_);
	newTrack.rightEndLine.ScaleLine(_SCALEX_,_SCALEY_);

	newTrack.leftStartLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	newTrack.rightStartLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	newTrack.leftEndLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	newTrack.rightEndLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	
	newTrack.leftStartLine.ShiftLine(startX,startY);
	newTrack.rightStartLine.ShiftLine(startX,startY);
	newTrack.leftEndLine.ShiftLine(startX,startY);
	newTrack.rightEndLine.ShiftLine(startX,startY);

	// thrust_points must hold at least four points, and index 2 is not read. ThrustLine1 runs from
	// point 0 to point 1 and ThrustLine4 from point 3 back to point 0; these points are not offset
	// by the centre.
	Vector2D vec =  (Vector2D) thrust_points.elementAt(0);
	newTrack.ThrustLine1.x1 = vec.X();
	newTrack.ThrustLine1.y1 = vec.Y();
	newTrack.ThrustLine4.x2 = vec.X();
	newTrack.ThrustLine4.y2 = vec.Y();




	vec =  (Vector2D) thrust_points.elementAt(1);
	newTrack.ThrustLine1.x2 = vec.X();
	newTrack.ThrustLine1.y2 = vec.Y();

	vec =  (Vector2D) thrust_points.elementAt(3);
	newTrack.ThrustLine4.x1 = vec.X();
	newTrack.ThrustLine4.y1 = vec.Y();

	newTrack.ThrustLine1.ScaleLine(_SCALEX_,_SCALEY_);
	newTrack.ThrustLine4.ScaleLine(_SCALEX_,_SCALEY_);

	newTrack.ThrustLine1.ClipLine(0.0,0.0,innerwidth,innerheight);
	newTrack.ThrustLine4.ClipLine(0.0,0.0,innerwidth,innerheight);
	
	newTrack.ThrustLine1.ShiftLine(startX,startY);
	newTrack.ThrustLine4.ShiftLine(startX,startY);

	newlycomputed = true;
	
}
	
	
	
	/**
	 * RefreshTrackDrawing
	 * 
	 * Refreshes image of track in memory graphics, draws the targets
    */
 	public void RefreshTrackDrawing(Graphics2D gr)
 	{
 		// Nothing is drawn until SetParams or ComputeTrack has run.
 		if (!exists)
 			return;
 			
        newTrack.DrawTrack(gr, forecolor); 
 		
	// draw the targets
		for (int i=0;i<numtargets;i++)
			t[i].DrawTargets(gr,forecolor);
				
 	}
}
