/*
 * Computes the six screen-space vertices of a hexagon around a center point and draws its outline
 * in a given color. ComputePoints must fill the arrays before DrawHex is called; until then every
 * vertex is (0,0).
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class HexDrawingObj
{
  int[] points_x = new int[6];
  int[] points_y = new int[6];
  /**
   * Edge i joins vertex i to vertex (i+1)%6, so the last edge closes the outline at vertex 0.
   */
  public void DrawHex( Graphics2D d, Color c ){

    Paint oldpaint = d.getPaint();
    d.setPaint( c );
    
    // Draw the hexagon
    for( int i=0; i<6; i++ )
    	d.drawLine( points_x[i],points_y[i],points_x[(i+1)%6],points_y[(i+1)%6] );
    
    d.setPaint( oldpaint );
  }
  protected void ComputePoints( double center_x,double center_y, double core_width,double exp_sclx,double exp_scly,int startx,int starty)
  {
	int point_x0,point_x1,point_x2,point_x3;
	int point_y0,point_y1,point_y2;
	
	// core_width is the distance from the center to a vertex, and .866 times it is the half-height
	// of a regular hexagon. Example with center (100,100), width 10, scales 1 and origin 0: x
	// values are 90, 95, 105 and 110, and y values are 100, 91 and 108, with the int casts
	// truncating 91.34 and 108.66.
	point_x0 = (int)(((center_x)-core_width)*exp_sclx + startx); //Left Point
	point_x1 = (int)(((center_x)-core_width/2)*exp_sclx + startx); //Top Left Point
	point_x2 = (int)(((center_x)+core_width/2)*exp_sclx + startx); //Top Right Point
	point_x3 = (int)(((center_x)+core_width)*exp_sclx + startx); //Right Point

	point_y0 = (int)((center_y)*exp_scly + starty); //Center Points
	point_y1 = (int)(((center_y)-((core_width) * .866))*exp_scly + starty); //Upper Points
	point_y2 = (int)(((center_y)+((core_width) * .866))*exp_scly + starty); //Lower Points

	// Vertices run left, upper left, upper right, right, lower right, lower left.
	points_x[0] = point_x0;
	points_x[1] = point_x1;
	points_x[2] = point_x2;
	points_x[3] = point_x3;
	points_x[4] = point_x2;
	points_x[5] = point_x1;
	
	points_y[0] = point_y0;
	points_y[1] = point_y1;
	points_y[2] = point_y1;
	points_y[3] = point_y0;
	points_y[4] = point_y2;
	points_y[5] = point_y2;
 
  }
  
  
}
