/*
 * Computes and draws several missiles per frame, each as a centre line and two wing lines, erasing
 * by redrawing as MineDrawingHandler does. Two parallel vectors of MissileDrawingObj hold the
 * previous frame's missiles and the current ones: saveParams moves current into previous and
 * resets the count, each ComputeMissile call appends one missile, and RefreshMissileDrawing erases
 * the previous ones in the background colour and draws the current ones in the foreground colour.
 * Callers must call saveParams before computing a new frame, since no method here calls it. Both
 * vectors grow together when more missiles are computed than slots exist.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

//--- object for calculating drawings of multiple missiles
class MissileDrawingHandler extends GenericDrawingHandler {
	/**
	 * Slot i of both vectors holds the same position in consecutive frames; only the first
	 * oldMissileCount or newMissileCount entries are drawn.
	 */
	private Vector oldMissileVector;
	private Vector newMissileVector;
	private MissileDrawingObj newMissile;
	/**
	 * numMissiles is the length of each vector, newMissileCount the slots filled this frame,
	 * oldMissileCount those filled last frame.
	 */
	private int numMissiles = 0;
	private int newMissileCount = 0, oldMissileCount = 0;
	private double _SIZE_ = 0.0;
	/**
	 * Length and angle kept from the last four-argument ComputeMissile for use by the two-argument
	 * form.
	 */
	private int phi = 0;

	public void SetSize(double size){
		_SIZE_ = size;
	}
	/**
	 * Constructor for MissileDrawingHandler.
	 */
	public MissileDrawingHandler(int num, Color fc,Color bc) {
		oldMissileVector = new Vector();
		newMissileVector = new Vector();
		newMissile = new MissileDrawingObj(false);
		numMissiles = num;
		int i;
		try {
			for(i=0;i<numMissiles;i++) {
				oldMissileVector.add(new MissileDrawingObj(false));
				newMissileVector.add(new MissileDrawingObj(false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		forecolor = fc;
		backcolor = bc;
	}

	/**
	 * Moves every slot, not just the filled ones, from new to old, so stale slots past the count
	 * are carried along but never drawn.
	 */
	public void saveParams() {
		oldMissileCount = newMissileCount;
		for(int i=0; i < numMissiles; i++){

			( (MissileDrawingObj)oldMissileVector.elementAt(i))
			.setParams( (MissileDrawingObj)newMissileVector.elementAt(i) );
		}
		newMissileCount = 0;
		validolddrawing = true;
	}

	public void ComputeMissile(int ang,double xzero,double yzero, double boxvalue ) {
		exists = true;
		_SIZE_ = boxvalue;
		phi = ang;
		Line  centerline = new Line(), lWingLine = new Line(),
              rWingLine = new Line();
		int tmpphi1 = 0, tmpphi2 = 0;
		double xb,yb;
		// With d = (FSin(ang), -FCos(ang)), the nose is centre + (boxvalue/2)d and the tail is
		// nose - boxvalue*d = centre - (boxvalue/2)d, so (xzero, yzero) lies midway along the
		// centre line.
		xb = xzero + boxvalue/2.*FSin(ang);
		yb = yzero - boxvalue/2.*FCos(ang);

		centerline.x1 = xb; centerline.y1 = yb;
		centerline.x2 = xb - boxvalue*FSin(ang);
		centerline.y2 = yb + boxvalue*FCos(ang);
		centerline.ScaleLine(_SCALEX_, _SCALEY_);
		centerline.ClipLine(0.0,0.0,innerwidth,innerheight);
		centerline.ShiftLine(startX, startY);
         
		// Wings point at the heading plus 135 and plus 225, each a quarter of boxvalue long from
		// the nose; e.g. ang 300 gives 75 and 165.
		tmpphi1 = (ang + 135)%360;
		tmpphi2 = (ang + 225)%360;

		rWingLine.x1 = xb; rWingLine.y1 = yb;
		rWingLine.x2 = xb + .25*boxvalue*FSin(tmpphi1);
		rWingLine.y2 = yb - .25*boxvalue*FCos(tmpphi1);
		rWingLine.ScaleLine(_SCALEX_, _SCALEY_);
		rWingLine.ClipLine(0.0,0.0,innerwidth,innerheight);
		rWingLine.ShiftLine(startX, startY);
		
		lWingLine.x1 = xb; lWingLine.y1 = yb;
		lWingLine.x2 = xb + .25*boxvalue*FSin(tmpphi2);
		lWingLine.y2 = yb - .25*boxvalue*FCos(tmpphi2);
		lWingLine.ScaleLine(_SCALEX_, _SCALEY_);
		lWingLine.ClipLine(0.0,0.0,innerwidth,innerheight);
		lWingLine.ShiftLine(startX, startY);

		// newMissile is a scratch object: its values go through setParams into the next slot, and
		// it is then marked inactive again.
		newMissile.centerLine.setLine( centerline );
		newMissile.lWingLine.setLine( lWingLine );
		newMissile.rWingLine.setLine( rWingLine );
		newMissile.active = true;
		// Grows both vectors in step until slot newMissileCount exists, e.g. with 2 slots and
		// newMissileCount 2, one pair is added and numMissiles becomes 3.
		if( newMissileCount >= numMissiles ) {
			while(numMissiles <= newMissileCount) {
				newMissileVector.add(new MissileDrawingObj(false));
				oldMissileVector.add(new MissileDrawingObj(false));
				++numMissiles;
			}
		}
		( (MissileDrawingObj)newMissileVector.elementAt(newMissileCount) )
				.setParams( newMissile );
		++newMissileCount;

		resetMissile(newMissile);

		newlycomputed = true;
	}


	/**
	 * Here (xc, yc) is the nose itself, not the centre, and phi and _SIZE_ come from the last
	 * four-argument call or SetSize.
	 */
	public void ComputeMissile(double xc,double yc) {
	  exists = true;
	  Line  centerline = new Line(), lWingLine = new Line(),
			rWingLine = new Line();
	  int tmpphi1 = 0, tmpphi2 = 0;
	  double xb,yb;
	  xb = xc; yb = yc;

	  centerline.x1 = xb; centerline.y1 = yb;
	  centerline.x2 = xb - _SIZE_*FSin(phi);
	  centerline.y2 = yb + _SIZE_*FCos(phi);
	  centerline.ScaleLine(_SCALEX_, _SCALEY_);
	  centerline.ClipLine(0.0,0.0,innerwidth,innerheight);
	  centerline.ShiftLine(startX, startY);
         
	  tmpphi1 =(phi + 135)%360;
	  tmpphi2 =(phi + 225)%360;

	  rWingLine.x1 = xb; rWingLine.y1 = yb;
	  rWingLine.x2 = xb + .25*_SIZE_*FSin(tmpphi1);
	  rWingLine.y2 = yb - .25*_SIZE_*FCos(tmpphi1);
	  rWingLine.ScaleLine(_SCALEX_, _SCALEY_);
	  rWingLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	  rWingLine.ShiftLine(startX, startY);
	
	  lWingLine.x1 = xb; lWingLine.y1 = yb;
	  lWingLine.x2 = xb + .25*_SIZE_*FSin(tmpphi2);
	  lWingLine.y2 = yb - .25*_SIZE_*FCos(tmpphi2);
	  lWingLine.ScaleLine(_SCALEX_, _SCALEY_);
	  lWingLine.ClipLine(0.0,0.0,innerwidth,innerheight);
	  lWingLine.ShiftLine(startX, startY);

	  newMissile.centerLine.setLine( centerline );
	  newMissile.lWingLine.setLine( lWingLine );
	  newMissile.rWingLine.setLine( rWingLine );

	  newMissile.active = true;
	  
	  if( newMissileCount >= numMissiles ) {
	  	while(numMissiles <= newMissileCount) {
			newMissileVector.add(new MissileDrawingObj(false));
			oldMissileVector.add(new MissileDrawingObj(false));
			++numMissiles;
	  	}
	  }

	  ( (MissileDrawingObj)newMissileVector.elementAt(newMissileCount) )
	   			.setParams( newMissile );
	  ++newMissileCount;

	  resetMissile(newMissile);

	  newlycomputed = true;
	}

	private void resetMissile(MissileDrawingObj x) {
		x.active = false;
	}

	/**
	 * Erases last frame's missiles before drawing this frame's, so each missile appears to move;
	 * inactive slots draw nothing.
	 */
	public void RefreshMissileDrawing( Graphics2D g ){
		if( exists == false ) return;
		
		for(int i=0; i < oldMissileCount; i++)
			((MissileDrawingObj)oldMissileVector.elementAt(i)).DrawMissile(g, backcolor);
		for(int i=0; i < newMissileCount; i++)
			((MissileDrawingObj)newMissileVector.elementAt(i)).DrawMissile(g, forecolor);
		newlycomputed = false;
	}

	/**
	 * Erases both sets but keeps the counts, so a later refresh draws the current missiles again.
	 */
	public void RemoveMissileDrawing( Graphics2D g ) {
		if( exists == false ) return;

		for(int i=0; i < oldMissileCount; i++)
			((MissileDrawingObj)oldMissileVector.elementAt(i)).DrawMissile(g, backcolor);
		if( exists == false ) return;

		for(int i=0; i < newMissileCount; i++)
			((MissileDrawingObj)newMissileVector.elementAt(i)).DrawMissile(g, backcolor);
		newlycomputed = false;
		validolddrawing = false;
	}
}
