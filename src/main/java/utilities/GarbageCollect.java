package utilities;

/**
 * Forces a garbage collection.
 * Simply call the static <pre>collectGarbage</pre> class method to force garbage
 * collection.  Repeatedly calls <pre>Runtime.gc()</pre> until the amount of available
 * memory in the jvm stops growing or the maximum number of iterations is reached.
 */
public class GarbageCollect {

  static Runtime rt;

  /**
   * Class-level lock, so callers of either overload run one at a time.
   */
  public static synchronized void collectGarbage() {
    rt = Runtime.getRuntime();

    long currentFree, prevFree;

    currentFree = rt.freeMemory();
    int pass = 0, maxPass = 6;
    System.out.println("free memory before gc = " + currentFree + "");

    // Always runs gc at least once, then stops after a pass that frees nothing more, or after
    // maxPass (6) passes.
    do {
      prevFree = currentFree;
      // run the garbage collector
      rt.gc();
      currentFree = rt.freeMemory();
      pass++;
    } while ((currentFree > prevFree) && (pass < maxPass));

    // this allows to run any object's finalize method that 
    // is now ready to be run
    rt.runFinalization();

    // This figure was read before runFinalization, so memory freed by finalizers is not counted.
    System.out.println("free memory after gc = " + currentFree);
  }

  /**
   * Same loop as collectGarbage(); print only toggles the output.
   */
  public static synchronized void collectGarbage(boolean print) {
    rt = Runtime.getRuntime();

    long currentFree, prevFree;

    currentFree =  rt.freeMemory();
    int pass = 0, maxPass = 6;
    if (print) {
      System.out.println("free memory before gc = " + currentFree + "");
    }

    do {
      prevFree = currentFree;
      // run the garbage collector
      rt.gc();
      currentFree = rt.freeMemory();
      pass++;
    } while ((currentFree > prevFree) && (pass < maxPass));

    // this allows to run any object's finalize method that 
    // is now ready to be run
    rt.runFinalization();
    if (print) {
      System.out.println("free memory after gc = " + currentFree);
    }
  }
}
