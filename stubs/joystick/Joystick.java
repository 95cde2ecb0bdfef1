// SKELETON (temporary, for compiling only): to be replaced by the real class
package joystick;
public class Joystick { public Joystick(int n){} public float getXPos(){return 0;} public float getYPos(){return 0;} public int getButtons(){return 0;} }
