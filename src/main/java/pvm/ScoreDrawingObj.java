/*
 * Holds the last text drawn in each score cell and paints text centered in the cells of one
 * horizontal score row. Cell pos starts at x = sidewidth + pos*tablecellwidth and is
 * tablecellwidth wide. It sits in the lower half of a band of height sideheight that starts at
 * startScore. The owning handler fills in the geometry and gameType fields; the four-argument
 * DrawScore paints one cell for updates, and the two-argument overload paints every cell of the
 * layout chosen by gameType.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

class ScoreDrawingObj 
{
	/**
	 * Last text drawn per cell; the handler redraws these strings in the background color to erase
	 * them.
	 */
	String pointsScore = "";
	String speedScore = "";
	String totalScore = "";
	String controlScore = "";
	String velocityScore= "";
	String fortDamage = "";
	String mineID = "";
	String IFFTimescore= "";
	String missileAvail="" ;

	int gameType;
	int sidewidth, sideheight, tablecellwidth, startScore;

      // draws the text centered inside the cell at (x_offset, y_offset) of the given size
      private void paintCenteredText(Graphics2D g, String sometext, int x_offset, int col_width, int y_offset, int row_height) {
	  FontRenderContext frc = g.getFontRenderContext();
	  Rectangle2D bounds = g.getFont().getStringBounds(sometext, frc);
	  // Centering example: an 80-pixel column and a 20-pixel-wide string give x = 30 before
	  // x_offset is added; y is worked out the same way from the row height.
	  float x = ((float)col_width - (float)bounds.getWidth())/2.0f;
	  float y = ((float)row_height - (float)bounds.getHeight())/2.0f;
	  // drawString places text by its baseline, so the ascent is added to move the top of the text
	  // down to the centered y.
	  g.drawString(sometext, x + x_offset, y + y_offset + g.getFont().getLineMetrics(sometext, frc).getAscent());

      }
    
    void DrawScore(Graphics2D g, Color color, String score, int pos)
    {
	// The caller's paint is saved and restored so the color change does not affect later drawing
	// on g.
	Paint paint = g.getPaint();
	g.setPaint(color);

	// Example: sidewidth 10, tablecellwidth 80, pos 2, startScore 500 and sideheight 40 give a
	// cell from x 170 to 250 and y 520 to 540.
	paintCenteredText(g, score, sidewidth + pos*tablecellwidth, tablecellwidth,
			  startScore + sideheight/2 , sideheight/2);  

	g.setPaint(paint);
    }

void DrawScore(Graphics2D g, Color color)
{
	Paint paint = g.getPaint();

	g.setPaint(color);
	// Columns match the positions ScoreDrawingHandler assigns for each game type, and type 2
	// paints nothing.
	switch(gameType)
	{
	case 1: 	/* self condition */

		paintCenteredText(g, pointsScore, sidewidth , tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, speedScore, sidewidth + 1*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, totalScore, sidewidth + 2*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		break;


	case 2:  	/* Aiming condition */
		break;
		
	case 3:	/* comsd condition */
		
		paintCenteredText(g, pointsScore, sidewidth , tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, controlScore, sidewidth + 1*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, velocityScore, sidewidth + 2*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, fortDamage, sidewidth + 3*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  
		     
		break;
	
	case 4:	/* extrinsic condition */
		paintCenteredText(g, fortDamage, sidewidth , tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		break;
	
	
	default:
   		paintCenteredText(g, pointsScore, sidewidth , tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, controlScore, sidewidth + 1*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, velocityScore, sidewidth + 2*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, fortDamage, sidewidth + 3*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, mineID, sidewidth + 4*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, IFFTimescore, sidewidth + 5*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  

		paintCenteredText(g, speedScore, sidewidth + 6*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2); 

		paintCenteredText(g, missileAvail, sidewidth + 7*tablecellwidth, tablecellwidth,
				  startScore + sideheight/2, sideheight/2);  
	
		break;
		
	}
	
	g.setPaint(paint);
}

}
