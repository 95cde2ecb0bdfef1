/*
 * Computes the four-line arrow outline of a shell from a position, heading and size, and paints it
 * on a Graphics2D. It draws in the foreground color and erases by redrawing in the background
 * color. Two ShellDrawingObj instances hold the current and previous outlines: ComputeShell moves
 * the current one to previous before building a new one, and RefreshShellDrawing then erases the
 * previous outline and draws the new one. Inherited flags record whether each outline is on
 * screen, so a refresh without a new computation removes the shell.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class ShellDrawingHandler extends GenericDrawingHandler
{
	private ShellDrawingObj oldShell = new ShellDrawingObj();
	private ShellDrawingObj newShell = new ShellDrawingObj();
	private double _HALF_SIZE_ = 0;
	
	public ShellDrawingHandler (Color forecolor, Color backcolor)
	{
		this.forecolor = forecolor;
		this.backcolor = backcolor;
		
	}
	
	private void saveParams()
	{
		// Copying the current outline before ComputeShell replaces it keeps the lines that are on
		// screen, so the next refresh can erase them.
		oldShell.setParams(newShell);
		validolddrawing = true;
	}
	
        public void SetSize(double r)
	{
		_HALF_SIZE_ = r;
	}

	public void ComputeShell(int angle, double lx, double ly, double weight)
	{
		saveParams();
		exists = true;
		Line tipLeft = new Line();
		Line tipRight = new Line();
		Line rearLeft = new Line();
		Line rearRight = new Line();
                double temp = 0;
				double temp1 = 0;
				double h = 0;
				double k = 0;
				double m = 0;
				double n = 0;
				double a = 0;
				double b = 0;
				double p = 0;
				double q = 0;

		// rear and tip of the shell lie on opposite sides of (lx, ly) along its heading
		double rx = lx - weight * FSin(angle);
		double ry = ly + weight * FCos(angle);
		double newlx = lx + weight * FSin(angle);
		double newly = ly - weight * FCos(angle);

		// wing points sit 30 degrees to either side of the heading, measured from the rear
		double rightAngle = (angle + 30) % 360;
		// Adding 330 instead of subtracting 30 keeps the angle non-negative: angle 10 gives 340,
		// not -20.
		double leftAngle = (angle + 330) % 360;
		double rightWingX = rx + 0.8 * weight * FSin(rightAngle);
		double rightWingY = ry - 0.8 * weight * FCos(rightAngle);
		double leftWingX = rx + 0.8 * weight * FSin(leftAngle);
		double leftWingY = ry - 0.8 * weight * FCos(leftAngle);

		tipLeft.setLine(newlx, newly, leftWingX, leftWingY);
		tipRight.setLine(newlx, newly, rightWingX, rightWingY);
		rearLeft.setLine(rx, ry, leftWingX, leftWingY);
		rearRight.setLine(rx, ry, rightWingX, rightWingY);

		tipLeft.ScaleLine(_SCALEX_, _SCALEY_);
		tipRight.ScaleLine(_SCALEX_, _SCALEY_);
		rearLeft.ScaleLine(_SCALEX_, _SCALEY_);
		rearRight.ScaleLine(_SCALEX_, _SCALEY_);

		// Clip bounds are measured from the origin, so clipping comes after scaling and before the
		// shift by startX and startY.
		tipLeft.ClipLine(0.0, 0.0, innerwidth, innerheight);
		tipRight.ClipLine(0.0, 0.0, innerwidth, innerheight);
		rearLeft.ClipLine(0.0, 0.0, innerwidth, innerheight);
		rearRight.ClipLine(0.0, 0.0, innerwidth, innerheight);

		tipLeft.ShiftLine(startX, startY);
		tipRight.ShiftLine(startX, startY);
		rearLeft.ShiftLine(startX, startY);
		rearRight.ShiftLine(startX, startY);

		newShell.tipLeftLine = tipLeft;
		newShell.tipRightLine = tipRight;
		newShell.rearLeftLine = rearLeft;
		newShell.rearRightLine = rearRight;
		newlycomputed = true;
	
	
	}

	public void RefreshShellDrawing(Graphics2D g)
	{	
		if(!exists) return;
		// After a new computation the previous outline is erased (if still shown) and the new one
		// drawn; otherwise a visible outline is erased, so a shell that is not recomputed
		// disappears on the next refresh.
		if(newlycomputed)
		{
			if(validolddrawing)
			{
				RemoveOldShellDrawing(g);
			}
			InitNewShellDrawing(g);
		}
		else if(validnewdrawing)
		{
			RemoveNewShellDrawing(g);
		}
		newlycomputed=false;
	}

	public void InitNewShellDrawing(Graphics2D g)
	{
		if(!exists) return;
		newShell.DrawShell(g, forecolor);
		newlycomputed = false;			
		validnewdrawing=true;
	}
    
	/**
	 * Erases both outlines and clears all three flags, so the next refresh draws nothing until
	 * ComputeShell runs again.
	 */
	public void RemoveShellDrawing(Graphics2D g)
	{
		if(!exists) return;
		oldShell.DrawShell(g, backcolor);
		newShell.DrawShell(g, backcolor);
		newlycomputed = false;
		validolddrawing = false;
		validnewdrawing = false;
	}
    
	public void RemoveOldShellDrawing(Graphics2D g)
	{
		if(!exists) return;
		oldShell.DrawShell(g, backcolor);
		newlycomputed = false;
		validolddrawing = false;
	
	}
    
	public void RemoveNewShellDrawing(Graphics2D g)
	{
		if(!exists) return;
		newShell.DrawShell(g, backcolor);
		newlycomputed = false;
		validnewdrawing = false;
	
	}
}
