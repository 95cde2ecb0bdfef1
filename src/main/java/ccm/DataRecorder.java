package ccm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import utilities.GarbageCollect;

/** Makes it possible to store data in a data store such as file.
 * The class is written to support storing data in a ascii file via the java I/O package.
 * The Methods <CODE>CreateInFile, CreateOutFile, Write, Read</CODE> reflect
 * behaviors expected  on a Recorder.
 * @see TrialManager
 */
public class DataRecorder extends UnicastRemoteObject implements DataRecorderInt
{
   /**
    * Each constructor sets only one of trialman and replayer; getCCM and setUsers pick their
    * source by testing trialman for null.
    */
   private TrialManager trialman = null;
   private Replayer replayer = null;
   /**
    * Shared output stream, replaced by every successful CreateOutFile call and closed by
    * CloseOutFile; outputLogFile writes through it.
    */
   private DataOutputStream output;
   /**
    * Shared input stream opened by CreateInFile and drained by Read; it stays null until
    * CreateInFile succeeds.
    */
   private DataInputStream input;
   /**
    * Log file name built from the owner's indices at construction; it is also the base for the tap
    * file name and the file RetrieveLog reads.
    */
   private String logfile;
   /**
    * Snapshot of the player names, refreshed by setUsers at the start of every writescore call.
    */
   private Vector users;
   private Runtime rt;
   public String registry = "";
   /**
    * Either "P" for a live trial or "R" for a replay; set once in the constructor and tested by
    * isPlaying and isReplaying.
    */
   private String type;
    /**
     * Constructor
     */
   public DataRecorder(TrialManager tm) throws RemoteException
   {
      // The trial manager supplies the registry name, the log file name, the player list and the
      // identifiers sent with each score.
      trialman = tm;
      
      if( showDebug(1) )
      {
          System.out.println("Start DataRecorder for a trial");
      }
      type = "P";
      // Create and install a security manager
      if( System.getSecurityManager() == null )
      {
          System.setSecurityManager(new RMISecurityManager());
      }
      try
      {
          registry = getRegistryName(trialman);
          // rebind replaces any object already bound under this name instead of failing; binding
          // errors are only printed, so construction still finishes and sets logfile.
          Naming.rebind("rmi://localhost/" + registry, this);
          if( showDebug(1) )
          {
              System.out.println("DataRecorder " + registry + " bound in registry");
          }
      }
      catch(Exception e)
      {
          if( showDebug(1) )
          {
              System.out.println("RecorderImpl err: " + e.getMessage());
          }
          e.printStackTrace();
      }
      
      logfile = this.getLogFileName( trialman );
   }
   
   public DataRecorder(Replayer r) throws RemoteException
   {
       if( showDebug(1) )
      {
          System.out.println("Start DataRecorder for replaying a trial");
      }
      // Replay mode: trialman stays null, and Write does not call writescore in this mode.
      replayer = r;
      type = "R";
      // Create and install a security manager
      if( System.getSecurityManager() == null )
      {
          System.setSecurityManager(new RMISecurityManager());
      }
      try
      {
          registry = getRegistryName(replayer);
          Naming.rebind("rmi://localhost/" + registry, this);
          if( showDebug(1) )
          {
              System.out.println("DataRecorder " + registry + " bound in registry");
          }
      }
      catch(Exception e)
      {
          if( showDebug(1) )
          {
              System.out.println("RecorderImpl err: " + e.getMessage());
          }
          e.printStackTrace();
      }
      
      logfile = this.getLogFileName(replayer);
   }
   
   public String getType()
   {
       return type;
   }
   
   public boolean isPlaying()
   {
       // Compares against the tag set by the constructor, so exactly one of isPlaying and
       // isReplaying is true.
       return getType().equals("P");
   }
   
   public boolean isReplaying()
   {
       return getType().equals("R");
   }
   
   public void setUsers()
   {
      // Prefers the trial manager's list and falls back to the replayer's; the copy keeps later
      // changes to the owner's list out of the loop in writescore.
      users = copyVector(trialman != null ? trialman.getUserList() : replayer.getUsers());
   }

   private Vector copyVector(Vector v)
   {
      return new Vector(v);
   }
   
   private String getTapFileName( String orgfilename )
   {
       // Replaces the last three characters with "tap": "4.2.1.0.3.1.gam" becomes
       // "4.2.1.0.3.1.tap". A name shorter than three characters makes substring throw.
       int is = orgfilename.length();
       String tapfile = orgfilename.substring(0,is-3) + "tap";
       if( showDebug(1) )
       {
           System.out.println("Tapping file name = " + tapfile);
       }
       return tapfile;
   }
   
   private String getLogFileName( Replayer r )
   {
      // Joins six indices with dots and appends ".gam": SFEID 4 and SFECID 2 followed by 1, 0, 3
      // and 1 give "4.2.1.0.3.1.gam". The name has no directory part, so it resolves against the
      // working directory.
      String logfilename = "" + r.getSFEID() + "." +
                           r.getSFECID() + ".";
                           
      logfilename += (new Integer(r.getSFECInsID())).toString();
      logfilename += "." + (new Integer(r.getSNIndex())).toString();
      logfilename += "." + (new Integer(r.getTrialIndex())).toString();
      logfilename += "." + (new Integer(r.getIndividual())).toString();
      
      logfilename += ".gam";
      
      return logfilename;
   }
   
   private String getLogFileName( TrialManager tm )
   {
      // Same layout as the Replayer overload, so a replayer reporting the same indices derives the
      // same file name.
      String logfilename = "" + tm.getSFEID() + "." +
                           tm.getSFECID() + ".";
                           
      logfilename += (new Integer(tm.getSFECInsID())).toString();
      logfilename += "." + (new Integer(tm.getSNIndex())).toString();
      logfilename += "." + (new Integer(tm.getTrialIndex())).toString();
      logfilename += "." + (new Integer(tm.getIndividual())).toString();
      
      logfilename += ".gam";
      
      return logfilename;
   }

   private String getRegistryName( TrialManager tm )
   {
      // Appends ".DR" to the trial's full ID; unbind later uses the same name through the registry
      // field.
      String name = tm.getFullID() + ".DR";
      
      return name;
   }
   
   private String getRegistryName( Replayer r )
   {
      String name = r.getFullID() + ".DR";
      
      return name;
   }

   /**
    * Return true if log already created/started
    *
    */
   public boolean DoesLogfileExist(String id) throws RemoteException
   {
      // Checks the raw name without resolveInWorkingDirectory and returns true only for an
      // existing regular file, not for a directory.
      File f = new File(id);
      return (f.exists() && f.isFile());
   }

   /**
    * Opens or creates for reading a stream to a file with the specified
    * pathname or file
    *
    * @return true returned if  CreateInFile is successful
    */
   public boolean CreateInFile(String id) throws RemoteException
   {
      try
      {
         // Any IOException, including the rejection of a path outside the working directory,
         // yields false and leaves input unchanged.
         input = new DataInputStream(new FileInputStream(resolveInWorkingDirectory(id)));
         return true;
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to creat a new " + id + "\n");
          }
         return false;
      }
   }

   /**
    * Closes a file
    */
    public void CloseInFile(String id) throws RemoteException
   {
      try
      {
          // Closes whichever stream CreateInFile opened last; the id appears only in the failure
          // message.
          input.close();
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to close file " + id + "\n");
          }
      }
   }

   /**
    * Opens or creates for writing a stream to a file with the specified
    * pathname or file
    *
    * @return true returned if  CreateOutFile is successful
    */
   public boolean CreateOutFile(String id) throws RemoteException
   {
      try
      {
         // FileOutputStream truncates an existing file. A rejected path or a failed open returns
         // false and leaves the previous output stream in place.
         output = new DataOutputStream(new FileOutputStream(resolveInWorkingDirectory(id)));
         return true;
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to creat a new " + id + "\n");
          }
         return false;
      }
   }

   /**
    * Closes the output file
    */
   public void CloseOutFile(String id) throws RemoteException
   {
      try
      {
          // Closes whichever stream CreateOutFile opened last; the id appears only in the failure
          // message.
          output.close();
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to close file " + id + "\n");
          }
      }
   }

   public void getRecorderLock()
   {
       // Paired with saveLogFile, which frees this lock when it finishes; a caller that takes the
       // lock and never calls saveLogFile leaves it held.
       CCM.dataRecordLock.getLock();
   }

   /**
    * Resolves a file name against the working directory and rejects
    * names that lead outside of it.
    */
   private File resolveInWorkingDirectory(String id) throws IOException
   {
       // Canonical forms resolve "." and ".." segments, so a name such as "../other/x" is compared
       // by the directory it actually leads to.
       File base = new File("").getCanonicalFile();
       File f = new File(id).getCanonicalFile();
       String basePath = base.getPath();
       // The trailing separator stops a sibling such as /work/data2 from passing as inside
       // /work/data, and a root base already ends with one. The base directory itself also fails
       // the test because its path lacks the separator.
       String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
       if( !f.getPath().startsWith(prefix) )
       {
           throw new IOException("File is outside the working directory: " + id);
       }
       return f;
   }

   public String GetLogDes() throws RemoteException
   {
       // Reports the JVM's current free heap in bytes as the log description.
       return "ccm free memory =" + Runtime.getRuntime().freeMemory();
   }

   public String SetLogDes() throws RemoteException
   {
      String logDescription = "";
      return logDescription;

   }

   /**
    * locate the starting position of the score string in a log line
    * the keyword is /%
    */
   private int locateScoreChar(String s)
   {
       // Scans two characters at a time for "/%": in "ab/%7" it returns 2. With no match it
       // returns s.length()-1, and 0 for an empty string.
       int j = 0;
       boolean found = false;

       while(!found && (j < s.length()-1))
       {
           if (s.substring(j,j+2).compareTo("/%") == 0)
               found = true;
           else
               j++;
       }
       return j;
   }

   /**
    *  Search the ascending vector for value, -1 if not present
    */
  private int locateindexofIntervals(Vector s, double value)
   {
        // Linear search that relies on ascending order and stops at the first element not below
        // value. For [1.0, 2.0, 4.0], 2.0 gives 1, while 3.0 stops at 4.0 and gives -1; an empty
        // vector gives -1.
        boolean notfound = false;
        int itemindex = -1;
        int size = s.size();
        if(size == 0)  notfound = true;
        int j = 0;
        double curvalue;
        while(!notfound)
        {
          curvalue = ((((Double)s.elementAt(j)).doubleValue()));
          if(curvalue < value)
          {
             j++;
             if(j == size) notfound = true;
          }
          else if(curvalue == value)
          {
             notfound = true;
             itemindex = j;
          }
          else
          {
              notfound = true;
          }
        }
        return itemindex;
   }

  /**
    *  insert into vector ascend order
    */
  private int insertindexofIntervals(Vector s, double value)
   {
        // Returns the first index whose element is not below value, or size when all are smaller:
        // for [1.0, 2.0, 4.0], 3.0 gives 2 and 5.0 gives 3. Inserting at that index keeps the
        // vector ascending.
        boolean sorted = false;
        int itemindex = 0;
        int size = s.size();
        if(size == 0)  sorted = true;
        int j = 0;
        while(!sorted)
        {
           if((((Double)s.elementAt(j)).doubleValue()) < value )
           {
              j++;
              if(j == size) {sorted = true;itemindex=j;}
           }
           else {sorted = true;itemindex=j;}
        }
        return itemindex;
   }

    /*  Writes how often each tap value occurs to the tap file
    */
   public void outputTapping( java.util.Vector vec )
   {
      String tapfile = getTapFileName(logfile);
      // Replays always write this fixed name, so each replay overwrites the previous replay's
      // histogram.
      if(isReplaying()) tapfile = "replayertap.txt";

      if( showDebug(1))
      {
          System.out.println("Output tapping information to file " + tapfile);
      }

      // scorelist and numlist are parallel: index i holds a distinct tap value and how often it
      // occurred, in ascending order of value.
      Vector scorelist = new Vector(1);      // Tap value
      Vector numlist = new Vector(1);        // Frequency

      String line,subline;
      int numLines = 0;
      numLines = vec.size();

      int tapPosition = -1;
      try
      {
          // The file is opened before the scan, so it is created, and left empty, even when no
          // line carries a tap marker.
          DataOutputStream doutput = new DataOutputStream(new FileOutputStream(tapfile));
          /* First, read dataFile to Tapper Vector */
          for(int j = 0; j  < numLines; j++)
          {
             line = (String)(vec.elementAt(j));

             //Tap
             tapPosition = line.indexOf("/#Tapper");
             if(tapPosition != -1)
             {
                // 8 is the length of "/#Tapper". The value is the text between the first comma and
                // the first "]" after the marker, so "/#Tapper[3,2.5]" yields "2.5". A missing "]"
                // or a non-numeric value throws a runtime exception, which the IOException handler
                // does not catch.
                line = line.substring(tapPosition + 8);
                tapPosition = line.indexOf(",");
                subline = line.substring(tapPosition + 1,line.indexOf("]"));
                Double t = new Double(subline);
                // A value already present has its count incremented; a new value is inserted at
                // its sorted position in both lists with a count of 1.
                int index = locateindexofIntervals(scorelist,t.doubleValue());
                if(index != -1)
                {
                    int n = (((Integer)(numlist.elementAt(index))).intValue());
                    n++;
                    numlist.setElementAt(new Integer(n),index);
                }
                else
                {
                    index = insertindexofIntervals(scorelist,t.doubleValue());
                    scorelist.insertElementAt(t,index);
                    numlist.insertElementAt(new Integer(1),index);
                }
             }
          }
          /* Second, read Vector to file */
          for(int j = 0; j  < scorelist.size(); j++)
          {
              line = (((Double)scorelist.elementAt(j))).toString();
              // Each output line holds the value, two spaces and a tab, then the count, for
              // example "2.5  \t3".
              doutput.writeBytes(line + "  \t");
              line = ((Integer)numlist.elementAt(j)).toString();
              doutput.writeBytes(line + "\n");
          }
          doutput.close();
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to close file " + tapfile + "\n");
          }
      }
   }

   public void saveLogFile( java.util.Vector o ) throws RemoteException
   {
       try {
           if( showDebug(1) )
           {
               System.out.println("beginning of saveLogFile");
           }
           
           int size = o.size();
           
           if( showDebug(1) )
           {
               System.out.println("size of content = " + size);
           }
           
           if( showDebug(1) )
           {
               System.out.println("ccm free memory = " + Runtime.getRuntime().freeMemory());
           }
           if( showDebug(1) )
           {
               System.out.println("Garbage collection starts");
           }
           // Runs GarbageCollect before and after Write; o is set to null in between so this
           // method no longer refers to the lines during the second collection.
           GarbageCollect.collectGarbage( showDebug(1) );
           
           Write( o );
           o = null;
           GarbageCollect.collectGarbage( showDebug(1) );
       }
       catch(Exception e)
       {
           if( showDebug(1) )
           {
               System.out.println("datarecorder exception: " + e.getMessage());
           }
           e.printStackTrace();
       }
       // Reached after success and after any caught Exception, so the lock taken through
       // getRecorderLock is released even when writing or score parsing fails.
       CCM.dataRecordLock.freeLock();
   }
   /*
    Output logfile only
   */
   public void outputLogFile( java.util.Vector vec)
   {
      int numLines = 0;  // number of Lines
      String line;
      numLines = vec.size();

      if(  showDebug(1) )
      {
          System.out.println("\nStart Writing logfile!\n");
      }
      String fn = "";

      // Playing writes to the trial's log file name; replaying always writes replayerlog.txt.
      if(isPlaying()) fn = logfile;
      else fn = "replayerlog.txt";

      try
      {
          this.CreateOutFile(fn);            // Local OuputStream
          for(int j = 0; j  < numLines; j++)
          {
             line = (String)(vec.elementAt(j));
             // writeBytes keeps only the low eight bits of each character and adds no line break,
             // so each element must already end with its own terminator.
             output.writeBytes(line);
          }
          this.CloseOutFile(fn);
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to write datalog file " + logfile + "\n");
          }
      }
   }

 /*
    Parse game session score and record it for each player
 */
   public void writescore(String line)
   {
      // Refreshes the player list so that each call records scores for the current players.
      setUsers();

      String total = "";
      String points = "";
      String velocity = "";
      String control = "";
      String speed = "";
      String bonusIntervalCount = "";
      String pointsBonusTakenCount = "";
      String missilesBonusTakenCount = "";
      String shipDamagedByFortressCount = "";
      String shipDamagedByMineCount = "";
      String fortressDestroyedByTraineeCount = "";
      String shipWorldWrapCount = "";
      String normalGameTermination = "";
      String vulnerResetCount = "";
      String responseTimeInterval = "";
      String fortressHitByMissileCount = "";
      String doubleShotCount = "";
      String distanceFromTarget = "";
      String targetsPassed = "";
      String targetScore = "";
      String successfulStop = "";
      String numMissilesFired = "";
      String belowCritVelocity = "";

      // Drops the first two characters of the line and trims the rest, so "/%120 30 ..." becomes
      // "120 30 ...".
      line = line.substring(2).trim();
      if( showDebug(1) )
      {
          System.out.println("Score string =" + line);
      }
      int index = 0;                // Current scan position
      int start = 0;                // Start of the current field
      // Parse numbers until white space
      for(; line.charAt(index) != ' '; index++) {}
      total = line.substring(start, index);
      // Skips the single separating space, so start and index both point at the first character of
      // the next field.
      start = ++index;
      if( showDebug(1) )
      {System.out.println("Total = " + total);}

      for(; line.charAt(index) != ' '; index++) {}
      points = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("Points = " + points);}

      for(; line.charAt(index) != ' '; index++) {}
      velocity = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("Velocity = " + velocity);}

      for(; line.charAt(index) != ' '; index++) {}
      control = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("Control = " + control);}

      for(; line.charAt(index) != ' '; index++) {}
      speed = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("Speed = " + speed);}

      for(; line.charAt(index) != ' '; index++) {}
      bonusIntervalCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("BonusIntervalCount = " + bonusIntervalCount);}

      for(; line.charAt(index) != ' '; index++) {}
      pointsBonusTakenCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("PointsBonusTakenCount = " + pointsBonusTakenCount);}

      for(; line.charAt(index) != ' '; index++) {}
      missilesBonusTakenCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("MissilesBonusTakenCount = " + missilesBonusTakenCount);}

      for(; line.charAt(index) != ' '; index++) {}
      shipDamagedByFortressCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("ShipDamagedByFortressCount = " + shipDamagedByFortressCount);}

      for(; line.charAt(index) != ' '; index++) {}
      shipDamagedByMineCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("ShipDamagedByMineCount = " + shipDamagedByMineCount);}

      for(; line.charAt(index) != ' '; index++) {}
      fortressDestroyedByTraineeCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("FortressDestroyedByTraineeCount = " + fortressDestroyedByTraineeCount);}

      for(; line.charAt(index) != ' '; index++) {}
      shipWorldWrapCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("ShipWorldWrapCount = " + shipWorldWrapCount);}

      // The remaining fields may end at the end of the line
      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      // All eleven trailing fields must be present: once a field ends at the end of the line,
      // start and index move past it, and the next substring throws
      // StringIndexOutOfBoundsException.
      normalGameTermination = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("NormalGameTermination = " + normalGameTermination);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      vulnerResetCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("VulnerResetCount = " + vulnerResetCount);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      responseTimeInterval = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("ResponseTimeInterval = " + responseTimeInterval);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      fortressHitByMissileCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("FortressHitByMissleCount = " + fortressHitByMissileCount);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      doubleShotCount = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("DoubleShotCount = " + doubleShotCount);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      distanceFromTarget = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("DistanceFromTarget = " + distanceFromTarget);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      targetsPassed = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("TargetsPassed = " + targetsPassed);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      targetScore = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("TargetScore = " + targetScore);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      successfulStop = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("SuccessfulStop = " + successfulStop);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      numMissilesFired = line.substring(start, index);
      start = ++index;
      if( showDebug(1) )
      {System.out.println("NumMissilesFired = " + numMissilesFired);}

      for(; index < line.length() && line.charAt(index) != ' '; index++) {}
      // The last field needs no following space, and any text after the next space is ignored.
      belowCritVelocity = line.substring(start, index);
      if( showDebug(1) )
      {System.out.println("BelowCritVelocity = " + belowCritVelocity);}

      if( showDebug(1) )
      {System.out.println("There are " + users.size() + " players" );}
      // Every player gets the same 23 values, tagged with the trial's six indices and the player's
      // name; this reads trialman, which Write guarantees by calling this only in playing mode.
      for(int i = 0;i < users.size();i++)
      {
          if( showDebug(1) )
          {System.out.println("Recording player " + (((String)(users.elementAt(i)))) + "'s scores" );}
          // Each field goes through new Integer, so an empty or non-integer value throws
          // NumberFormatException before this player's record is written, while players earlier in
          // the list are already recorded.
          getCCM().writeScore(
          trialman.getSFEID(),trialman.getSFECID(),trialman.getSFECInsID(),trialman.getSNIndex(),
          trialman.getTrialIndex(),trialman.getIndividual(),(users.elementAt(i)).toString(),
          new Integer(total),new Integer(points),new Integer(velocity),new Integer(control),
          new Integer(speed),new Integer(bonusIntervalCount),new Integer(pointsBonusTakenCount),new Integer(missilesBonusTakenCount),
          new Integer(shipDamagedByFortressCount),
          new Integer(shipDamagedByMineCount),new Integer(fortressDestroyedByTraineeCount),new Integer(shipWorldWrapCount),
          new Integer(normalGameTermination),
          new Integer(vulnerResetCount),new Integer(responseTimeInterval),new Integer(fortressHitByMissileCount),
          new Integer(doubleShotCount),new Integer(distanceFromTarget),new Integer(targetsPassed),
          new Integer(targetScore),new Integer(successfulStop),new Integer(numMissilesFired),new Integer(belowCritVelocity));
      }
   }
/**
 * Writes a java.util.Vector of log strings to the tap and log files
 */
   public void Write(Vector vec)
   {
       // After the game is over, outputLogFile with the scores
       if(isPlaying())
       {
           // Both files are written before the score line is parsed, so a malformed score line
           // still leaves the tap and log files on disk. An empty vector makes elementAt(-1)
           // throw, and saveLogFile catches that.
           outputTapping(vec);
           outputLogFile(vec);
           writescore((String)(vec.elementAt(vec.size()-1))); // Use the last line
       }
       else if(isReplaying()) // Replaying records no scores
       {
           outputTapping(vec);
           outputLogFile(vec);
       }
   }

   /**
    * Reads the characters available from the input file.
    */
   public String Read() throws RemoteException
   {
      String str = "";

      try
      {
            // available() counts the bytes readable without blocking, which for a file stream is
            // normally the rest of the file. Each byte becomes one char from 0 to 255, so
            // multi-byte text is not decoded. A successful CreateInFile must come first.
            while(input.available() > 0)
            {
               str = str.concat(String.valueOf((char)input.readUnsignedByte()));
            }
      }
      catch(IOException ioe)
      {
          if( showDebug(1) )
          {
              System.out.println("Failed to read \n");
          }
      }
      return str;
   }

   /**
    * Retrieves data from file in Vector
    */
   public Vector RetrieveLog(int cycleNum)
   {
       Vector v = new Vector(1);
       try
       {
            if( showDebug(1))
            {
                System.out.println("Log file name = " + this.logfile) ;
            }
            // Opens logfile as named, relative to the working directory, without
            // resolveInWorkingDirectory.
            File gameLog = new File(logfile);
            FileReader reader = new FileReader(gameLog);
            BufferedReader textReader = new BufferedReader(reader);

            String line;
            // Every line read is also written to comparelog.txt, which is overwritten on each
            // call; readLine strips line terminators and none are written back.
            File saveLog = new File("comparelog.txt");
            FileWriter saver = new FileWriter(saveLog);
            BufferedWriter textWriter = new BufferedWriter(saver);
            int c = cycleNum;
            while((line = textReader.readLine()) != null)
            {
               if( showDebug(1) )
               {
                   System.out.print(line);
               }
               textWriter.write(line);
               // Sync lines, those starting with "/$" after trimming, are kept only when their
               // cycle number equals cycleNum; all other lines are kept.
               if(isSynMessage(line))
               {
                  if(isCycle(line,c)) 
                  {
                      v.add(line);
                  }
               }
               else
               {
                  v.add(line);
               }
            }
            // An IOException skips these closes and the method returns the lines gathered so far.
            textReader.close();
            textWriter.close();
       }
       catch(java.io.IOException e)
       {
           if( showDebug(1) )
           {
               System.out.println(e);
           }
       }
       if( showDebug(1) )
       {
           System.out.println("return vector size = " + v.size() );
       }
       return v;
   }
   
   public boolean isSynMessage(String line)
   {
       String s = line.trim();
       if(s.startsWith("/$"))
       {
           return true;
       }
       return false;
   }
   
   public boolean isCycle(String line, int floor)
   {
       // Takes the text after the last '<' up to, but not including, the final character:
       // "/$sync<12>" gives "12". With no '<' the text starts at index 0. A non-numeric result
       // throws NumberFormatException, which RetrieveLog does not catch.
       String s = line.substring(line.lastIndexOf('<') + 1, line.length() - 1);
       Integer i = new Integer(s);
       if(i.intValue() == floor)
       {
           return true;
       }
       return false;
   }

   public void unbind()
   {
       try
       {
           if( showDebug(1) )
           {
               System.out.println("unbinding Data Recorder " + registry);
           }
          // Uses the name saved at construction; if nothing is bound under it, the resulting
          // exception is only printed at debug level.
          Naming.unbind("rmi://localhost/" + registry);
       }
       catch(Exception e)
       {
           if( showDebug(1) )
           {
               System.out.println(e);
           }
       }
   }

   public IntegerLock getConnectionLock()
   {
       return trialman.getCCM().getConnectionLock();
   }

   private CCM getCCM()
    {
        CCM ccm;
        
        // A live trial's manager takes precedence; otherwise the replayer provides the CCM.
        if( trialman != null )
        {
            ccm = trialman.getCCM();
        }
        else
        {
            ccm = replayer.getCCM();
        }
        
        return ccm;
    }
    
    private String getDBURL()
    {
        // Database settings come from whichever CCM getCCM returns, so they follow the
        // live-or-replay choice.
        return getCCM().getDBURL();
    }
    
    private String getDBUser()
    {
        return getCCM().getDBUser();
    }
    
    private String getDBPassword()
    {
        return getCCM().getDBPassword();
    }

    private boolean showDebug( int level )
    {
        // All debug output in this class goes through this level check on the CCM's static
        // setting.
        return CCM.staticShowDebug( level );
    }


}
