/*
 * Holds the four line segments of one shell shape and paints them all in the colour given to
 * DrawShell. setParams sets each segment from the matching segment of another instance, so one
 * object can hold a second shape beside the current one.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class ShellDrawingObj
{
  public Line tipLeftLine = new Line();
  public Line tipRightLine = new Line();
  public Line rearLeftLine = new Line();
  public Line rearRightLine = new Line();

  public void DrawShell(Graphics2D g, Color drawingcolor)
  {
    // The caller's paint is saved and restored, so the Graphics2D leaves this method as it came
    // in. The int casts truncate each coordinate.
    Paint pnt = g.getPaint();
    g.setPaint(drawingcolor);
    g.drawLine((int) tipLeftLine.Getx1(), (int) tipLeftLine.Gety1(), (int) tipLeftLine.Getx2(), (int) tipLeftLine.Gety2());
    g.drawLine((int) tipRightLine.Getx1(), (int) tipRightLine.Gety1(), (int) tipRightLine.Getx2(), (int) tipRightLine.Gety2());
    g.drawLine((int) rearLeftLine.Getx1(), (int) rearLeftLine.Gety1(), (int) rearLeftLine.Getx2(), (int) rearLeftLine.Gety2());
    g.drawLine((int) rearRightLine.Getx1(), (int) rearRightLine.Gety1(), (int) rearRightLine.Getx2(), (int) rearRightLine.Gety2());
    g.setPaint(pnt);
  }

  public void setParams(ShellDrawingObj dobj)
  {
    tipLeftLine.setLine(dobj.tipLeftLine);
    tipRightLine.setLine(dobj.tipRightLine);
    rearLeftLine.setLine(dobj.rearLeftLine);
    rearRightLine.setLine(dobj.rearRightLine);
  }
}
