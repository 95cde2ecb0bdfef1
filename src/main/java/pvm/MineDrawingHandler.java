/*
 * Computes and draws a mine as four line segments forming a diamond around a centre point, erasing
 * by redrawing: each shape is drawn in the foreground colour and later removed by drawing it again
 * in the background colour. Each ComputeMine call first copies the current shape into oldMine,
 * then builds a new one that is scaled by _SCALEX_ and _SCALEY_, clipped to innerwidth by
 * innerheight and shifted by startX and startY, all inherited from GenericDrawingHandler.
 * RefreshMineDrawing then erases the old shape and draws the new one, while the exists,
 * newlycomputed, validolddrawing and validnewdrawing flags track which shapes are on screen.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

class MineDrawingHandler extends GenericDrawingHandler {
	private MineDrawingObj oldMine;
	private MineDrawingObj newMine;
	/**
	 * Half-width and half-height of the diamond; the two-argument ComputeMine reuses whatever
	 * SetSize or the four-argument form last stored.
	 */
	private double _SIZE_X = 0.0,_SIZE_Y = 0.0;

	public void SetSize(double x,double y){
		_SIZE_X = x;
		_SIZE_Y = y;
	}

	/**
	 * Copies the current mine into the old one so it can be erased later.
	 */
	private void saveParams() {
		// Must run before the new lines are built, or the outline now on screen would be lost and
		// could not be erased.
		oldMine.setParams(newMine);
		validolddrawing = true;
	}
    
	/**
	 * Constructor for MineDrawingHandler.
	 */
	public MineDrawingHandler( Color fc,Color bc){
		oldMine = new MineDrawingObj();
		newMine = new MineDrawingObj();
		forecolor =  fc;
		backcolor =  bc;
	}

	/**
	 * Corners are (xc, yc-y), (xc+x, yc), (xc, yc+y) and (xc-x, yc); e.g. centre (10,10) with x=2,
	 * y=3 gives (10,7), (12,10), (10,13), (8,10). Each side is scaled, then clipped, then shifted,
	 * so clipping works on scaled but unshifted coordinates.
	 */
	public void ComputeMine( double xc,double yc, double x, double y ) {
		saveParams();
		exists = true;
		Line  tipleftline = new Line(), tiprightline = new Line(),
			  rearleftline = new Line(), rearrightline = new Line();
		double xa=0.0,xb=0.0,ya=0.0,yb=0.0,xzero=0.0,yzero=0.0;
		_SIZE_X = x;
		_SIZE_Y = y;
		xa = xc; ya = yc;
		xzero = xa+x; yzero = ya-y;
		xb = xc-x; yb = yc+y;
		tipleftline.setLine(xa, yzero,xb,ya);
		tiprightline.setLine(xa, yzero,xzero,ya);
		rearleftline.setLine(xa, yb,xb,ya);
		rearrightline.setLine(xa, yb,xzero,ya);
		tipleftline.ScaleLine(_SCALEX_, _SCALEY_);
		tiprightline.ScaleLine(_SCALEX_, _SCALEY_);
		rearleftline.ScaleLine(_SCALEX_, _SCALEY_);
		rearrightline.ScaleLine(_SCALEX_, _SCALEY_);
		tipleftline.ClipLine(0.0,0.0,innerwidth,innerheight);
		tiprightline.ClipLine(0.0,0.0,innerwidth,innerheight);
		rearleftline.ClipLine(0.0,0.0,innerwidth,innerheight);
		rearrightline.ClipLine(0.0,0.0,innerwidth,innerheight);
		tipleftline.ShiftLine(startX, startY);
		tiprightline.ShiftLine(startX, startY);
		rearleftline.ShiftLine(startX, startY);
		rearrightline.ShiftLine(startX, startY);
		newMine.rearLeftLine = rearleftline;
		newMine.rearRightLine = rearrightline;
		newMine.tipLeftLine = tipleftline;
		newMine.tipRightLine = tiprightline;
		newlycomputed = true;
	}
	
	/**
	 * Same diamond using the stored sizes; while both are still 0.0, all four lines collapse onto
	 * the centre point.
	 */
	public void ComputeMine( double xc,double yc) {
	  saveParams();
	  exists = true;
	  Line  tipleftline = new Line(), tiprightline = new Line(),
			rearleftline = new Line(), rearrightline = new Line();
	  double xa=0.0,xb=0.0,ya=0.0,yb=0.0,xzero=0.0,yzero=0.0;
	  xa = xc; ya = yc;
	  xzero = xa+_SIZE_X; yzero = ya-_SIZE_Y;
	  xb = xc-_SIZE_X; yb = yc+_SIZE_Y;
	  tipleftline.setLine(xa, yzero,xb,ya);
	  tiprightline.setLine(xa, yzero,xzero,ya);
	  rearleftline.setLine(xa, yb,xb,ya);
	  rearrightline.setLine(xa, yb,xzero,ya);
	  tipleftline.ScaleLine(_SCALEX_, _SCALEY_);
	  tiprightline.ScaleLine(_SCALEX_, _SCALEY_);
	  rearleftline.ScaleLine(_SCALEX_, _SCALEY_);
	  rearrightline.ScaleLine(_SCALEX_, _SCALEY_);
	  tipleftline.ClipLine(0.0,0.0,innerwidth,innerheight);
	  tiprightline.ClipLine(0.0,0.0,innerwidth,innerheight);
	  rearleftline.ClipLine(0.0,0.0,innerwidth,innerheight);
	  rearrightline.ClipLine(0.0,0.0,innerwidth,innerheight);
	  tipleftline.ShiftLine(startX, startY);
	  tiprightline.ShiftLine(startX, startY);
	  rearleftline.ShiftLine(startX, startY);
	  rearrightline.ShiftLine(startX, startY);
	  newMine.rearLeftLine = rearleftline;
	  newMine.rearRightLine = rearrightline;
	  newMine.tipLeftLine = tipleftline;
	  newMine.tipRightLine = tiprightline;
	  newlycomputed = true;
	}

	/**
	 * With a new shape it erases the old one, if drawn, and draws the new one; with nothing
	 * computed since the last refresh it erases the current shape, so a mine not recomputed
	 * between refreshes disappears.
	 */
	public void RefreshMineDrawing( Graphics2D g ) {
		if( !exists ) return;
		if( newlycomputed ) {
			if( validolddrawing ) RemoveOldMineDrawing( g );
			InitNewMineDrawing( g );
		}
		else if( validnewdrawing )
			RemoveNewMineDrawing( g );

		newlycomputed = false;
	}
	
	public void InitNewMineDrawing( Graphics2D g ) {
		if( !exists ) return;
		newMine.DrawMine( g, forecolor );

		newlycomputed = false;
		validnewdrawing = true;
	}

	/**
	 * Erases both shapes and clears every drawing flag but leaves exists set.
	 */
	public void RemoveMineDrawing( Graphics2D g ) {
		if( !exists ) return;
		oldMine.DrawMine( g, backcolor );
		newMine.DrawMine( g, backcolor );

		newlycomputed = false;
		validolddrawing = false;
		validnewdrawing = false;
	}

	public void RemoveOldMineDrawing( Graphics2D g ) {
		if( !exists ) return;
		oldMine.DrawMine( g, backcolor );
		newlycomputed = false;
		validolddrawing = false;
	}

	public void RemoveNewMineDrawing( Graphics2D g ) {
		if( !exists ) return;
		newMine.DrawMine( g, backcolor );
		newlycomputed = false;
		validnewdrawing = false;
	}
}
