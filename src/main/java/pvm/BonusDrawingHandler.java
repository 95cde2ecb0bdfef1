/*
 * Keeps the previous and the current state of a bonus label (text, position and font) and draws
 * them onto a Graphics2D, erasing by redrawing in the background color. ComputeBonus moves the
 * current state into the old slot and fills in a new one. RefreshBonusDrawing then erases the old
 * text and draws the new one. The inherited flags record which of the two drawings is on screen.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

class BonusDrawingHandler extends GenericDrawingHandler
{
  private BonusDrawingObj oldBonus = new BonusDrawingObj();
  private BonusDrawingObj newBonus = new BonusDrawingObj();
  static Font hFont = new Font("Arial", Font.BOLD, 32);
  static Font hFontBonus = new Font("Arial", Font.BOLD, 28);
  public BonusDrawingHandler(Color forecolor, Color backcolor){
    this.forecolor = forecolor;
    this.backcolor = backcolor;
  }
  private void saveParams(){
    oldBonus.setParams( newBonus );
    validolddrawing = true;
  }
  public void ComputeBonus(int x, int y, String strID, String strSecID){
    exists = true;
    saveParams();
    newBonus.strID = strID;
    newBonus.strSecID = strSecID;
    //The string is drawn at the scaled position, plus an offset in x and y
    newBonus.PosX = (int)(( x ) * _SCALEX_ + startX) - 10;
    newBonus.PosY = (int)(( y ) * _SCALEY_ + startY) + 20;
    // strSecID must not be null; "ABC" (length 3) gets the 28-point font and "AB" the 32-point
    // one.
    if(strSecID.length()>2) 
      {
	// Longer strings get the smaller bonus font
	  newBonus.CurrentFont = hFontBonus;
      }
    else
      {
	newBonus.CurrentFont = hFont;
      }
    newlycomputed = true;
  }
  public void RefreshBonusDrawing(Graphics2D d){
    if( !exists ) return;
    if( newlycomputed ){
      if( validolddrawing ){
	RemoveOldBonusDrawing(d);
      }
      InitNewBonusDrawing(d);
    }
    else{
      // If ComputeBonus has not been called since the last refresh, this refresh erases the
      // current text, so the bonus vanishes.
      if( validnewdrawing ) RemoveNewBonusDrawing(d);
    }
    newlycomputed = false;
  }
  public void InitNewBonusDrawing(Graphics2D d){
    if( !exists )return;
    newBonus.DrawBonus(d, forecolor);
    newlycomputed = false;
    validnewdrawing = true;
  }
  public void RemoveBonusDrawing(Graphics2D d){
    if( !exists )return;
    oldBonus.DrawBonus(d, backcolor);
    newBonus.DrawBonus(d, backcolor);
    newlycomputed = false;
    validolddrawing = false;
    validnewdrawing = false;
  }
  public void RemoveOldBonusDrawing( Graphics2D d ){
    if( !exists )return;
    oldBonus.DrawBonus(d, backcolor);
    newlycomputed = false;
    validolddrawing = false;
  }
  public void RemoveNewBonusDrawing( Graphics2D d ){
    if( !exists )return;
    newBonus.DrawBonus(d, backcolor);
    newlycomputed = false;
    validnewdrawing = false;
  }
}
