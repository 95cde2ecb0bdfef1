/*
 * Computes the four line segments of the fortress shape from a position, a heading and a size. It
 * maps them to screen coordinates with the shared static scale and origin, then draws or erases
 * them on a Graphics2D. Each ComputeFortress moves the current lines into the old slot before
 * filling in new ones. RefreshFortressDrawing then paints the old lines in the background color
 * and the new lines in the foreground color. A refresh with no computation since the last one
 * erases the current lines instead.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class FortressDrawingHandler extends GenericDrawingHandler
{
  private FortressDrawingObj oldFort = new FortressDrawingObj();
  private FortressDrawingObj newFort = new FortressDrawingObj();
  private double _SIZE_ = 0;
  public FortressDrawingHandler(Color forecolor, Color backcolor)
  {
    this.forecolor = forecolor;
    this.backcolor = backcolor;
  }
  private void saveParams()
  {
    oldFort.setParams( newFort );
    validolddrawing = true;
  }
  public void SetSize( double size ){
   _SIZE_ = size;
  }
  /**
   * angle is in degrees, and an angle of 0 points toward smaller y; x and y are in game units
   * before scaling.
   */
  public void ComputeFortress( int angle, double x, double y, double ship_mag )
  {
    saveParams();
    exists = true;
    Line centerLine = new Line();
    Line lWingLine = new Line();
    Line rWingLine = new Line();
    Line baseLine = new Line();
    double shiftx = 0.0;
    double shifty = 0.0;
    double mag = ship_mag;
    // The junction sits halfway along the center line, and the base line crosses it at right
    // angles, reaching 0.4*mag to each side.
    double xjunction = x + mag * 0.5 * FSin( (double) angle);
    double yjunction = y - mag * 0.5 * FCos( (double) angle);
    centerLine.x1 = x;
    centerLine.y1 = y;
    centerLine.x2 = x + mag * FSin( (double) angle);
    centerLine.y2 = y - mag * FCos( (double) angle);
    baseLine.x1 = xjunction + 0.4 * mag * FCos( (double) angle);
    baseLine.y1 = yjunction + 0.4 * mag * FSin( (double) angle);
    baseLine.x2 = xjunction - 0.4 * mag * FCos( (double) angle);
    baseLine.y2 = yjunction - 0.4 * mag * FSin( (double) angle);
    // Offset the base line by half a unit in x and y
	baseLine.ShiftLine(0.5,0.5);
    
    // Each wing runs from one end of the base for half of mag, opposite the heading. Example,
    // ignoring the half-unit offset: angle 0, x=y=100 and mag=20 give center (100,100)-(100,80),
    // junction (100,90), base (108,90)-(92,90), and wings ending at (108,100) and (92,100).
    lWingLine.x1 = baseLine.x1;
    lWingLine.y1 = baseLine.y1;
    lWingLine.x2 = lWingLine.x1 - mag * 0.5 * FSin( (double) angle);
    lWingLine.y2 = lWingLine.y1 + mag * 0.5 * FCos( (double) angle);
    rWingLine.x1 = baseLine.x2;
    rWingLine.y1 = baseLine.y2;
    rWingLine.x2 = rWingLine.x1 - mag * 0.5 * FSin( (double) angle);
    rWingLine.y2 = rWingLine.y1 + mag * 0.5 * FCos( (double) angle);
     
    
    // Scale the lines
    centerLine.ScaleLine( _SCALEX_, _SCALEY_ );
    rWingLine.ScaleLine( _SCALEX_, _SCALEY_ );
    lWingLine.ScaleLine( _SCALEX_, _SCALEY_ );
    baseLine.ScaleLine( _SCALEX_, _SCALEY_ );
    centerLine.ShiftLine( startX, startY );
    rWingLine.ShiftLine( startX, startY );
    lWingLine.ShiftLine( startX, startY );
    baseLine.ShiftLine( startX, startY );
    
    newFort.centerLine.setLine(centerLine); 
    newFort.rWingLine.setLine(rWingLine); 
    newFort.lWingLine.setLine(lWingLine); 
    newFort.baseLine.setLine(baseLine); 
    
    newlycomputed = true;
  }
  
  
  public void RefreshFortressDrawing(Graphics2D d){
    if( !exists ) return;
    if( newlycomputed ){
      if( validolddrawing ){
	  RemoveOldFortressDrawing(d);
      }
      InitNewFortressDrawing(d);
    }
    else{
      if( validnewdrawing ) RemoveNewFortressDrawing(d);
    }
    newlycomputed = false;
  }
  public void InitNewFortressDrawing(Graphics2D d){
    if( !exists )return;
    newFort.DrawFortress(d, forecolor);
    newlycomputed = false;
    validnewdrawing = true;
  }
  public void RemoveOldFortressDrawing( Graphics2D d ){
    if( !exists )return;
    oldFort.DrawFortress(d, backcolor);
    newlycomputed = false;
    validolddrawing = false;
  }
  public void RemoveNewFortressDrawing( Graphics2D d ){
    if( !exists )return;
    newFort.DrawFortress(d, backcolor);
    newlycomputed = false;
    validnewdrawing = false;
  }
  public void RemoveFortressDrawing(Graphics2D d){
    if( !exists )return;
    oldFort.DrawFortress(d, backcolor);
    newFort.DrawFortress(d, backcolor);
    newlycomputed = false;
    validolddrawing = false;
    validnewdrawing = false;
  }
  
  
}
