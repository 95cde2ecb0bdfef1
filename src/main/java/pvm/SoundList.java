/*
 * Loads six named .au clips from a base URL at construction and stores them in a Hashtable. Each
 * clip is keyed by its file name without the .au suffix, so "ExpShip.au" is fetched with
 * getClip("ExpShip").
 */
package pvm;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

class SoundList
    extends Hashtable
{
  URL baseURL;
  static int numSounds = 6;

  public SoundList(URL baseURL)
  {
    super(numSounds);

    this.baseURL = baseURL;

    loadSound("ExpShip" + ".au");
    loadSound("ExpFort" + ".au");
    loadSound("Collision" + ".au");
    loadSound("ShellFired" + ".au");
    loadSound("MissileFired" + ".au");
    loadSound("VulnerZeroed" + ".au");
  }

  public void loadSound (String name)
  {
    AudioClip aucSound;

    try
    {
      // The name is resolved relative to baseURL. A malformed URL is printed, and that sound is
      // not stored.
      aucSound =
          Applet.newAudioClip (new URL (baseURL, name));
      if (aucSound == null)
        System.out.println("could not find sound file ");
      // The key is the part of the name before the last ".au", so names passed here are expected
      // to contain it.
      put (new String (name.substring (0, name.lastIndexOf (".au"))), aucSound);
    }
    catch (MalformedURLException e)
    {
      System.err.println (e.getMessage());
      e.printStackTrace();
    }
  }
  public AudioClip getClip (String key)
  {
    // Returns null for a key that was never stored.
    return (AudioClip) get (key);
  }
}
