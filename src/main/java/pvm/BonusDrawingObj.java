/*
 * Holds one bonus string with its position and font and draws it in a given color, restoring the
 * graphics context's paint and font afterwards so later drawing is unaffected.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;

class BonusDrawingObj
{
  public String strID = "";
  public String strSecID = "";  // The text of the drawn string
  public int PosX;
  public int PosY;
  public Font CurrentFont;
 
  /**
   * The handler calls this to move the current state into the old slot before it computes a new
   * one.
   */
  protected void setParams(BonusDrawingObj pdobj){
    strID = pdobj.strID;
    strSecID = pdobj.strSecID;
    PosX = pdobj.PosX;
    PosY = pdobj.PosY;
    CurrentFont = pdobj.CurrentFont;
  }
  public void DrawBonus(Graphics2D d, Color c){
    Paint oldpaint = d.getPaint();
    Font oldfont = d.getFont();
    d.setPaint( c );
    d.setFont( CurrentFont );
    d.drawString(strSecID, PosX, PosY);
    d.setFont( oldfont );
    d.setPaint( oldpaint );
  }
}
