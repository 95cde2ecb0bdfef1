/*
 * Wraps a native high-resolution counter loaded from a platform library and converts its ticks to
 * seconds. The constructor reads the tick frequency and the starting count, and getMyTime and
 * getHPTime return the seconds elapsed since then. setPeriod, unsetPeriod and getMsTime are
 * implemented natively. GetPathName is a separate classpath search helper.
 */
package pririto;

import java.io.File;
import java.util.StringTokenizer;

public class MyHPClock
{
	public class ClockInfo
	{
		public double res;
		public double wrap;
	}

	double count;
	long		initTime;
	ClockInfo clockInfo;
	int res;
	
    public MyHPClock( int res)
    {
        this.res = res;
        clockInfo=new ClockInfo();
        count = PerformanceFreq();

		//native call to high-performance counters
		initTime = PerformanceTime();
		// Gives seconds per tick, and years until a 63-bit tick count wraps: at 1,000,000 ticks
		// per second, res is 0.000001 and wrap is 2^63 / (1e6 * 31,536,000), about 292,471 years.
		clockInfo.res = ((double)1.0) / count;
		// years until the 63-bit counter wraps
		clockInfo.wrap =
		  Math.pow(2.0, (double) 63.0) / (count * 3600.0 * 24.0 * 365.0);
    }
	public double getMyTime()
	{
		// Divides elapsed ticks by ticks per second, so a call right after construction returns
		// close to 0.
		return (double) (PerformanceTime()-initTime) / count;
	}

	public double getHPTime()
	{
		return (double) (PerformanceTime()-initTime) / count;
	}

	public ClockInfo getClockInfo() 
	{
		return clockInfo;			
	}
	
	public static String _NAMING_OBJECT = "MyHPClock";
	public static String _NAMING_PACKAGE = "pririto";
	/**
	 * Static initializers run in textual order, so this field must be assigned before the block
	 * below passes it to loadLibrary; moving the block above it would pass null.
	 */
	public static String _NAMING_LIBRARY = "FastTimer";
	static { System.loadLibrary(_NAMING_LIBRARY); }
	public static String _NAMING_LIBRARY_PATH = "Default";

	//native call to high-performance counters
	private native double	 PerformanceFreq();
	private native long   PerformanceTime();
	
	public native void setPeriod();
	public native long getMsTime();
	public native void unsetPeriod();
	
	/**
	 * Returns the first child directory named namePath found inside a directory entry of the
	 * classpath, as a path ending in the separator, or null if none matches; non-directory entries
	 * such as jars are skipped.
	 */
	public static String GetPathName(String namePath) {
		StringBuffer pathBufferName;
		String fileName;
		String pathList = System.getProperty("java.class.path");

		StringTokenizer st = new StringTokenizer(pathList, File.pathSeparator);

		while (st.hasMoreElements()) 
		{
		String PathEntry = st.nextToken();
		pathBufferName = new StringBuffer(PathEntry);
		fileName = pathBufferName.toString();

		File testF = new File(fileName);
		if (testF.isDirectory())  
			{
			String[] list_of_names = testF.list();

			for (int j=0; j <  list_of_names.length; j++)
				{
				String sourcesPath= (fileName + File.separator +  list_of_names[j] + File.separator);
					File MyFile = new File(sourcesPath);
				if ((list_of_names[j].equals(namePath)) && (MyFile.isDirectory()))
					{
					return sourcesPath;
				}
			}
		}
	}
	return null;
}

	/**
	 * Constructing one clock loads the native library and calls both counter functions, which
	 * checks that they are reachable.
	 */
	public static void main(String[] args)
	{
		new MyHPClock(1);
    }

}
