/*
 * Holds the centre line and the two wing lines of one ship shape. setParams sets them from another
 * instance's lines, and DrawShip paints all three in one colour.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class ShipDrawingObj
{
  public Line centerLine = new Line();
  public Line lWingLine = new Line();
  public Line rWingLine = new Line();

  protected void setParams(ShipDrawingObj darams)
  {
    centerLine.setLine(darams.centerLine);
    lWingLine.setLine(darams.lWingLine);
    rWingLine.setLine(darams.rWingLine);
  }

  public void DrawShip(Graphics2D g, Color drawingcolor)
  {
    // The previous paint is restored after drawing, so the caller's Graphics2D is unchanged. The
    // int casts truncate coordinates.
    Paint pnt = g.getPaint();
    g.setPaint(drawingcolor);
    g.drawLine(
        (int) centerLine.Getx1(), (int) centerLine.Gety1(),
        (int) centerLine.Getx2(), (int) centerLine.Gety2());
    g.drawLine(
        (int) rWingLine.Getx1(), (int) rWingLine.Gety1(),
        (int) rWingLine.Getx2(), (int) rWingLine.Gety2());
    g.drawLine(
        (int) lWingLine.Getx1(), (int) lWingLine.Gety1(),
        (int) lWingLine.Getx2(), (int) lWingLine.Gety2());
    g.setPaint(pnt);
  }
}
