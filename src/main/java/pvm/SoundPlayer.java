package pvm;

import java.applet.AudioClip;
import java.io.File;

/**
 * Plays the game's sound effects (the six clips of SoundList, read from the
 * working directory).
 */
class SoundPlayer
{
  SoundList sounds;

  public SoundPlayer()
  {
    try
    {
      sounds = new SoundList(new File(".").toURI().toURL());
    }
    catch (Exception e)
    {
      System.out.println("SoundPlayer: " + e);
    }
  }

  public void playSound(String key)
  {
    if (sounds == null)
      return;
    AudioClip clip = sounds.getClip(key);
    if (clip != null)
      clip.play();
    else if (PlayerViewer.showDebug(1))
      System.out.println("SoundPlayer: no sound " + key);
  }
}
