package pvm;

import java.awt.Color;

class GenericDrawingHandler
{
	// the convenience vars
	public static double _SCALEX_;
    /**
     * These fields are static, so every handler shares them. Set them before any Compute call,
     * because positions are scaled at compute time.
     */
    public static double _SCALEY_;
	public static int startX;
	public static int startY;
	public static int startScore;
	public static int innerwidth;
	public static int innerheight;
	public static int sidewidth;
	public static int sideheight;
	public static int tablecellwidth;
	// The colors
	public Color backcolor;
	public Color forecolor;
	// the states
	public boolean newlycomputed = false;
	public boolean validolddrawing = false;
	public boolean validnewdrawing = false;
	public boolean exists = false;

	// Sine of an angle given in degrees
	public double FSin( double ang ){
		// 0.0174527 converts degrees to radians; 90 degrees gives about 1.5708.
		return( Math.sin((double) (ang*0.0174527)) );
	}

	// Cosine of an angle given in degrees
	public double FCos( double ang ){
		return( Math.cos((double) (ang*0.0174527)) );
	}
}
