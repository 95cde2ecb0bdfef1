/*
 * Holds one missile's three lines and an active flag, and draws only when active, so unused slots
 * in MissileDrawingHandler's vectors draw nothing.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class MissileDrawingObj {
	public Line centerLine;
	public Line lWingLine;
	public Line rWingLine;
	public boolean active = false;

	public MissileDrawingObj(boolean b) {
		centerLine = new Line();
		lWingLine = new Line();
		rWingLine = new Line();
		active = b;
	}

	/**
	 * Copies active as well, so a slot becomes drawable exactly when its source was.
	 */
	protected void setParams( MissileDrawingObj param ) {
		centerLine.setLine( param.centerLine );
		lWingLine.setLine( param.lWingLine );
		rWingLine.setLine( param.rWingLine );
		active = param.active;
	}

	/**
	 * Saves the caller's paint and restores it after the three lines are drawn.
	 */
	public void DrawMissile( Graphics2D g, Color color ) {
		if( !active ) return;
		Paint tmppaint = g.getPaint();
		g.setPaint( color );
		g.drawLine( centerLine.Getx1(), centerLine.Gety1(),
			 centerLine.Getx2(), centerLine.Gety2() );
		g.drawLine( rWingLine.Getx1(), rWingLine.Gety1(),
				rWingLine.Getx2(), rWingLine.Gety2() );
		g.drawLine( lWingLine.Getx1(), lWingLine.Gety1(),
				lWingLine.Getx2(), lWingLine.Gety2() );
		g.setPaint( tmppaint );
	}
}
