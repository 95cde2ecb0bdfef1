// Stand-in for joystick.Joystick, the Java side of a native (JNI) joystick
// driver that is not available. It reports a joystick at rest: centred axes
// and no buttons pressed, so the game is played with keyboard and mouse.
package joystick;

public class Joystick
{
  public Joystick(int deviceId)
  {
  }

  public float getXPos()
  {
    return 0;
  }

  public float getYPos()
  {
    return 0;
  }

  public int getButtons()
  {
    return 0;
  }
}
