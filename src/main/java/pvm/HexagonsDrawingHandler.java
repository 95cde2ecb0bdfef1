package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class HexagonsDrawingHandler extends GenericDrawingHandler{
	HexDrawingObj innerHex = new HexDrawingObj();
	HexDrawingObj outerHex = new HexDrawingObj();
	double outer_radius = 0;
	double inner_radius = 0;
	double center_x = 0;
	double center_y = 0;

	public HexagonsDrawingHandler(Color forecolor, Color backcolor){
		this.forecolor = forecolor;
		this.backcolor = backcolor;
	}
	public void SetParams(double outer_radius, double inner_radius, double center_x, double center_y){
		exists = true;
		this.outer_radius = outer_radius;
		this.inner_radius = inner_radius;
		this.center_x = center_x;
		this.center_y = center_y;
		innerHex.ComputePoints(center_x, center_y, inner_radius, _SCALEX_, _SCALEY_, startX, startY);
		outerHex.ComputePoints(center_x, center_y, outer_radius, _SCALEX_, _SCALEY_, startX, startY);
	}
	public void RefreshHexagonsDrawing(Graphics2D d){
		if (!exists) return;
		innerHex.DrawHex(d, forecolor);
		outerHex.DrawHex(d, forecolor);
	}
}
