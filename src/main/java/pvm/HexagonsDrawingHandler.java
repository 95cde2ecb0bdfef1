/*
 * Draws two concentric hexagons in the foreground colour around a shared centre. SetParams
 * computes both outlines with the handler's scale and start offsets and marks the handler as
 * existing; until then, RefreshHexagonsDrawing draws nothing.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class HexagonsDrawingHandler extends GenericDrawingHandler{
	HexDrawingObj innerHex = new HexDrawingObj();
	HexDrawingObj outerHex = new HexDrawingObj();

	public HexagonsDrawingHandler(Color forecolor, Color backcolor){
		this.forecolor = forecolor;
		this.backcolor = backcolor;
	}
	public void SetParams(double outer_radius, double inner_radius, double center_x, double center_y){
		exists = true;
		innerHex.ComputePoints(center_x, center_y, inner_radius, _SCALEX_, _SCALEY_, startX, startY);
		outerHex.ComputePoints(center_x, center_y, outer_radius, _SCALEX_, _SCALEY_, startX, startY);
	}
	public void RefreshHexagonsDrawing(Graphics2D d){
		if (!exists) return;
		innerHex.DrawHex(d, forecolor);
		outerHex.DrawHex(d, forecolor);
	}
}
