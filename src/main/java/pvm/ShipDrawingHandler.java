/*
 * Turns a position, heading and length into a ship's three line segments, and draws or erases them
 * by painting in the foreground or background colour. ComputeShip first copies newShip into
 * oldShip and then rebuilds newShip. The inherited flags record which shape is on screen, so
 * RefreshShipDrawing erases the stale one before drawing.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class ShipDrawingHandler extends GenericDrawingHandler
{
  private ShipDrawingObj oldShip = new ShipDrawingObj();
  private ShipDrawingObj newShip = new ShipDrawingObj();
  private double _SIZE_ = 0;

  public void SetSize(double size)
  {
    _SIZE_ = size;
  }

  public ShipDrawingHandler(Color foreground, Color background)
  {
    forecolor = foreground;
    backcolor = background;
  }


  /**
   * Before newShip is rebuilt, this keeps its segments in oldShip and marks them as drawn. That
   * way the shape now on screen can still be erased in the background colour.
   */
  private void saveParams()
  {
    oldShip.setParams(newShip);
    validolddrawing = true;
  }

  void ComputeShip(int fHead, double x1, double y1, double fLength)
  {
    exists = true;
    Line shipLine = new Line();
    Line shipLWing = new Line();
    Line shipRWing = new Line();
    double angle1 = 0, angle2 = 0;

    saveParams();
    // The centre line spans half of fLength on each side of (x1, y1). Its direction comes from
    // FSin and FCos of the heading, with the FCos term subtracted from y.
    shipLine.x1 = x1 + 0.5 * fLength * FSin(fHead);
    shipLine.y1 = y1 - 0.5 * fLength * FCos(fHead);
    shipLine.x2 = x1 - 0.5 * fLength * FSin(fHead);
    shipLine.y2 = y1 + 0.5 * fLength * FCos(fHead);

    // Each segment is scaled, clipped to 0..innerwidth by 0..innerheight, and only then shifted by
    // startX/startY. Clipping is therefore done in unshifted coordinates.
    shipLine.ScaleLine(_SCALEX_, _SCALEY_);
    shipLine.ClipLine(0, 0, innerwidth, innerheight);
    shipLine.ShiftLine(startX, startY);

    // The wing headings are offset by 135 and 225 and wrapped below 360; for fHead 300 they become
    // 75 and 165.
    angle1 = (fHead + 135) % 360;
    angle2 = (fHead + 225) % 360;
    shipLWing.x1 = x1;
    shipLWing.y1 = y1;
    // Both wings start at the centre point and are 0.707 times fLength long. angle2 drives the
    // left wing and angle1 the right.
    shipLWing.x2 = x1 + 0.707 * fLength * FSin(angle2);
    shipLWing.y2 = y1 - 0.707 * fLength * FCos(angle2);

    shipLWing.ScaleLine(_SCALEX_, _SCALEY_);
    shipLWing.ClipLine(0, 0, innerwidth, innerheight);
    shipLWing.ShiftLine(startX, startY);

    shipRWing.x1 = x1;
    shipRWing.y1 = y1;
    shipRWing.x2 = x1 + 0.707 * fLength * FSin(angle1);
    shipRWing.y2 = y1 - 0.707 * fLength * FCos(angle1);

    shipRWing.ScaleLine(_SCALEX_, _SCALEY_);
    shipRWing.ClipLine(0, 0, innerwidth, innerheight);
    shipRWing.ShiftLine(startX, startY);

    newShip.centerLine.setLine(shipLine);
    newShip.lWingLine.setLine(shipLWing);
    newShip.rWingLine.setLine(shipRWing);

    newlycomputed = true;
  }

  public void RefreshShipDrawing(Graphics2D g)
  {
    if (!exists)
        return;
    // After a new ComputeShip, the old shape is erased if it is drawn, and then the new one is
    // drawn. A refresh without a new compute erases the shape currently on screen.
    if (newlycomputed)
    {
      if (validolddrawing) RemoveOldShipDrawing(g);
      InitNewShipDrawing(g);
    }
    else if (validnewdrawing) RemoveNewShipDrawing(g);
    newlycomputed = false;
  }


  public void InitNewShipDrawing(Graphics2D g)
  {
    if (!exists)
        return;
    newShip.DrawShip(g, forecolor);
    newlycomputed = false;
    validnewdrawing = true;
  }

  public void RemoveShipDrawing(Graphics2D g)
  {
    if (!exists)
        return;
    oldShip.DrawShip(g, backcolor);
    newShip.DrawShip(g, backcolor);
    newlycomputed = false;
    validolddrawing = false;
    validnewdrawing = false;
  }

  public void RemoveOldShipDrawing(Graphics2D g)
  {
    if (!exists)
         return;
    oldShip.DrawShip(g, backcolor);
    newlycomputed = false;
    validolddrawing = false;
  }

  public void RemoveNewShipDrawing(Graphics2D g)
  {
    if (!exists)
        return;
    newShip.DrawShip(g, backcolor);
    newlycomputed = false;
    validnewdrawing = false;
  }
}
