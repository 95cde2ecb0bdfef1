/*
 * Holds the four screen-space line segments of one fortress shape and draws them in a given color,
 * restoring the previous paint afterwards.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class FortressDrawingObj
{
  public Line centerLine = new Line();
  public Line lWingLine = new Line();
  public Line rWingLine = new Line();
  public Line baseLine = new Line();
 

  /**
   * The handler calls this to move the current shape into the old slot before it recomputes the
   * lines.
   */
  protected void setParams( FortressDrawingObj pdobj ){
    centerLine.setLine( pdobj.centerLine );
    baseLine.setLine( pdobj.baseLine );
    lWingLine.setLine( pdobj.lWingLine );
    rWingLine.setLine( pdobj.rWingLine );
  }

  /**
   * Drawing in the background color is how the handler erases a shape.
   */
  public void DrawFortress( Graphics2D d, Color c ){

    Paint oldpaint = d.getPaint();
    d.setPaint( c );
    
    // Draw the Fortress
    d.drawLine( centerLine.Getx1(),centerLine.Gety1(), centerLine.Getx2(),centerLine.Gety2() );
    d.drawLine( rWingLine.Getx1(),rWingLine.Gety1(), rWingLine.Getx2(),rWingLine.Gety2() );
    d.drawLine( lWingLine.Getx1(),lWingLine.Gety1(), lWingLine.Getx2(),lWingLine.Gety2() );
    d.drawLine( baseLine.Getx1(), baseLine.Gety1(), baseLine.Getx2(),baseLine.Gety2() );
    d.setPaint( oldpaint );
  }

}
