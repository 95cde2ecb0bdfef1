package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
*  Remote interface of the DataRecorder
*/

public interface DataRecorderInt extends Remote
{
   /**
    * Acquires the CCM's data record lock.
    */
   public void getRecorderLock() throws RemoteException;

   /**
    * Writes the log and releases the data record lock
    */
   public void saveLogFile(Vector v1) throws RemoteException;
   /**
    * True only for an existing regular file.
    */
   public boolean DoesLogfileExist(String fn1) throws RemoteException;

   /**
    * Must succeed before Read or CloseInFile; false when the file cannot be opened or resolves
    * outside the working directory.
    */
   public boolean CreateInFile(String fn) throws RemoteException;

   public void CloseInFile(String fn) throws RemoteException;

   public boolean CreateOutFile(String fn) throws RemoteException;

   public void CloseOutFile(String fn) throws RemoteException;

   public String GetLogDes() throws RemoteException;

   public String SetLogDes() throws RemoteException;

   public String Read() throws RemoteException;

   /**
    * Returns every log line except sync lines from other cycles.
    */
   public Vector RetrieveLog(int one) throws RemoteException;

   public boolean isPlaying() throws RemoteException;
   
   public boolean isReplaying() throws RemoteException;
}
