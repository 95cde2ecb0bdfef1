package sf.loader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Vector;

import sf.data.EventFilter;
import sf.data.SimulationConfigurer;
import sf.data.SimulationScorer;
import sf.engine.SimulationEngine;

//***************************************************************************
public class SimulationLoader {
    /**
     * Holds only objects built from generic statements; the engine, scorer, configurer and filter
     * are configured in place and never added here.
     */
    protected Vector                  m_vObjectList;       /* Load container */
    protected SimulationEngine        m_hWorld;            /* Active World */
    protected SimulationScorer        m_hScorer;           /* Active Scorer */
    protected SimulationConfigurer    m_hConfigurer;       /* Current configurer */
    protected EventFilter             m_hEventFilter;      /* Event Filter */

   /** Constructs a SimulationLoader instance.
   *  Default constructor.
   */
  public SimulationLoader()
  {
      m_vObjectList = new Vector();
      m_hWorld = null;
      m_hScorer = null;
      m_hConfigurer = null;
      m_hEventFilter = null;
  }



  public SimulationLoader(String filepath)
  {
    this();
    // No engine, scorer, configurer or filter is set here, so no statement can match those types
    // in BuildObjects.
    BuildObjectsFromFile(filepath);
  }




  public SimulationLoader(SimulationEngine world)
  {
    this();
    SetWorld(world);
    // The scorer, configurer and filter come from the engine so their statements can be matched by
    // type name in BuildObjects.
    SetScorer(world.GetScorer());
    SetConfigurer(world.GetConfigurer());
    SetEventFilter(world.GetEventFilter());
  }



  public SimulationLoader(SimulationEngine world,
                          String           simdef)
  {
    this();

    SetWorld(world);
    SetScorer(world.GetScorer());
    SetConfigurer(world.GetConfigurer());
    SetEventFilter(world.GetEventFilter());
    // Parsing runs only after the handles are set; otherwise no engine, scorer, configurer or
    // filter statement would be recognised.
    BuildObjectsFromString(simdef);
  }



   /** Get the active world.
   *  @return SimulationEngine active world, null if none
   */
  public SimulationEngine GetWorld()
  {
      return m_hWorld;
  }



  /** Get the active Scorer.
  *  @return SimulationScorer active scorer, null if none
  */
  public SimulationScorer GetScorer()
  {
      return m_hScorer;
  }



  /** Get the active Configurer.
  *  @return SimulationConfigurer active configurer, null if none
  */
  public SimulationConfigurer GetConfigurer()
  {
      return m_hConfigurer;
  }



  /** Get list of objects loaded from file
  *  @return Vector object list, null if none
  */
  public Vector GetObjectList()
  {
      return m_vObjectList;
  }



  /** Get active event filter
  *  @return EventFilter EventFilter, null if none
  */
  public EventFilter GetEventFilter()
  {
      return m_hEventFilter;
  }



   /** Set active world.
   *  @param world SimulationEngine, null if none
   */
  private void SetWorld(SimulationEngine world)
  {
      m_hWorld = world;
  }



   /** Set active scorer.
   *  @param scorer SimulationScorer, null if none
   */
  private void SetScorer(SimulationScorer scorer)
  {
      m_hScorer = scorer;
  }



   /** Set active configurer.
   *  @param configurer SimulationConfigurer, null if none
   */
  private void SetConfigurer(SimulationConfigurer configurer)
  {
      m_hConfigurer = configurer;
  }



   /** Set active event filter.
   *  @param filter EventFilter, null if none
   */
  private void SetEventFilter(EventFilter filter)
  {
      m_hEventFilter = filter;
  }



  /** Build objects from text file
  *   Builds objects (that do not belong  to world) from text
  *   file specified.
  *   @param filename  File setting up simulation
  */
  public void BuildObjectsFromFile(String filename)
  {
        try
        {
            // Any exception, including a statement of the wrong shape, stops the remaining
            // statements and is only printed; objects built before it stay in the list.
            ListTokenizer objects;

            // Carve up test file into sub list structure
            objects = ReadFile(filename);

            // Load objects into sim world and objects list
            BuildObjects(objects.getList());
        }
        catch(Exception e) {System.out.println("SimulationLoader::BuildObjectsFromFile::"+e);}
  }



  /** Build objects from string
  *   Builds objects  that do not belong to world from String
  *   argument simdef.
  *   @param simdef  Sim definition
  */
  public void BuildObjectsFromString(String simdef)
  {
        try
        {
            ListTokenizer  objects;  // Carved up File

            // Carve up String
            objects = new ListTokenizer(simdef);

            // Build in objects
            BuildObjects(objects.getList());

        }
        catch(Exception e) {System.out.println("SimulationLoader::BuildObjectsFromString::"+e);}
  }



  /** Build objects from list
    * Build objects from list.
    * @param objects   Carved up list of simulation object definitions
    */
  private void BuildObjects(Vector objects)
  {
      // Each statement is a list whose first item is a type name. Statements for the engine,
      // scorer, configurer or filter type hold method lists from position 1; any other holds a
      // constructor parameter list at position 1 and method lists from position 2, e.g. (Ball
      // ((int 3)) (setSpeed (double 1.5))).
      Object    object;               // Object in list
      String    objectName;           // Name of object type

      // Clear Object List
      m_vObjectList = new Vector();



      //  Load objects into world and into resource vector
      for(int i=0; i < objects.size();i++)
      {
          // Get object declaration from file
          Vector    objectStatement = (Vector)objects.get(i);

          // Get object name
          objectName = (String)objectStatement.get(0);

          // Engine definition
          if(GetWorld() != null && objectName.equals(GetWorld().GetType()))
            {
                // The checks run in this order, so if two handles report the same type the first
                // match wins.
                BuildEngineMethods(objectStatement);
            }

            // Scorer definition
          else if(GetScorer() != null && objectName.equals(GetScorer().GetType()))
          {
                BuildScorerMethods(objectStatement);
          }

            // Configurer definition
          else if (GetConfigurer() != null &&
                  objectName.equals(GetConfigurer().GetType()))
          {
              BuildConfigurerMethods(objectStatement);
          }

          // Event filter definition
          else if (GetEventFilter() != null &&
                  objectName.equals(GetEventFilter().GetType()))
          {
              BuildEventFilterMethods(objectStatement);
          }

            // Other object
          else // Methods when object is added to GetWorld() are engine method
          {
              // Position 1 must be a list even when empty, as in (); an atom there, or a statement
              // with only a name, throws and ends the whole build.
              Vector ctorparams = (Vector)objectStatement.get(1); // Constructor params

              // Add and initialize object and engine
              //
              // We distinguish between objects that have world as a ctor param
              // and declarations that connect world to other objects as in "collision"
              if(objectName.equals(GetWorld()._TYPE_COLLISION))
              {
                  if(GetWorld() == null) { System.out.println("SimulationLoader::BuildObjects::No engine for " + objectName); continue; }
                  // The collision object uses the default constructor; its parameter list and any
                  // method lists are not applied and it is not added to the object list.
                  if(GetWorld().ShowDebug(1))
                      System.out.println("Building collision object");
                  // Create it first
                  object = CreateObject(objectName);

                  // Load it into engine collision
                  GetWorld().SetCollisionCheck(object);
              }
              else
              {
                  // An empty parameter list picks the engine constructor when an engine is set,
                  // else the no-argument one.
                  if(ctorparams.size() > 0)
                  {
                      // Create object with specified parameters
                      object = CreateObject(objectName, ctorparams);
                  }
                  else if(GetWorld() != null)
                  {
                      // Create object with world as parameter
                      object = CreateObject(m_hWorld,  objectName);
                  }
                  else
                  {
                      // Create object without world as parameter
                      object = CreateObject(objectName);
                  }

                  for(int j=2;j< objectStatement.size();j++)
                  {
                      Vector method = (Vector)objectStatement.get(j);
                      // A failed method is reported and skipped; the object is still added, and is
                      // null if construction failed.
                      if(!BuildMethod(objectName, object, method))
                      {
                          System.out.print("SimulationLoader::BuildObjects::Failed ");
                          System.out.println(objectName + " " + method.get(0));
                      }
                  }
                  // Load into object list
                  m_vObjectList.add(object);
              }
          }
      }
  }



   /** Build engine methods
   *  Take engine statement and apply methods of 
   *  running simulation engine.
   *  @param Vector List specifying simulation engine settings
   */
  protected void BuildEngineMethods(Vector engine)
  {
      // Dynamically build engine
      String objectName = GetWorld().getClass().getName();

      // Method lists start at position 1 because these statements carry no constructor parameters.
      // The result of BuildMethod is not checked, so failures show only in the log it prints.
      for(int j=1;j<engine.size();j++)
      {
          Vector method = (Vector)engine.get(j);
          BuildMethod(objectName, GetWorld(), method);
      }
  }



   /** Build scorer methods
   *  Take scorer statement and apply methods of 
   *  the active scorer.
   *  @param Vector scorer   List specifying simulation scorer settings
   */
  protected void BuildScorerMethods(Vector scorer)
  {
      // Dynamically build scorer
      String objectName = GetScorer().getClass().getName();

      for(int j=1;j<scorer.size();j++)
      {
          Vector method = (Vector)scorer.get(j);
          BuildMethod(objectName, GetScorer(), method);
      }
  }



   /** Build configurer methods
   *  Take configurer statement and apply methods of 
   *  the active configurer.
   *  @param Vector configurer   List specifying simulation configurer settings
   */
  protected void BuildConfigurerMethods(Vector configurer)
  {
      // Dynamically build configurer
      String objectName = GetConfigurer().getClass().getName();

      for(int j=1;j<configurer.size();j++)
      {
          Vector method = (Vector)configurer.get(j);
          BuildMethod(objectName, GetConfigurer(), method);
      }
  }


   /** Build event filter methods
   *  Take event filter statement and apply methods of 
   *  the active event filter.
   *  @param Vector filter   List specifying event filter settings
   */
  protected void BuildEventFilterMethods(Vector filter)
  {
      // Dynamically build filter
      String objectName = GetEventFilter().getClass().getName();

      for(int j=1;j<filter.size();j++)
      {
          Vector method = (Vector)filter.get(j);
          BuildMethod(objectName, GetEventFilter(), method);
      }
  }


  /** Dynamically build object method
  *  Given a class name, an object reference (of that class) and 
  *  a Vector list specifying the method (in the simulation configuration
  *  language), applys the method to the specified object.
  *  @param className String name of dynamic class
  *  @param objectRef Object Reference to object used for parameters
  *  @param methodDecl  Vector list specifying method to construct
  */
  protected boolean BuildMethod(String className,
                                Object objectRef,
                                Vector methodDecl)
  {
      Class        objClass;          // Class name of object to load
      Method       simMethod;         // Method to apply in constructing object
      Class[]      prmTypes;          // Method's parameters types
      Object[]     prmValue;          // Method's parameters vales
      Vector       thisparameter;     // Method parameter

      String       methodName;        // Method name string
      String       log = "";

      // return value
      boolean      okay = true;


      // Get Method name
      methodName = (String)methodDecl.get(0);

      // Test object creation
      try {

          // The class is looked up by name each time, so methods are searched on the concrete
          // class, not a declared supertype.
          objClass = Class.forName(className);

          // Setup parameter list from file list
          int nparm = methodDecl.size()-1;
          // Every item after the method name is a (type value) pair; e.g. (setSize (int 4) (double
          // 2.5)) looks up setSize(int, double) and passes 4 and 2.5.
          prmTypes = new Class[nparm];
          prmValue = new Object[nparm];

          // Declare parameters
          log = "\nmethod: "+methodName+"\n";
          for(int i=0; i<nparm;i++)
          {
              // Extract method parameters
              thisparameter = (Vector)methodDecl.get(i+1);
              // getMethod finds only public methods whose declared types equal these exactly, so a
              // method taking Integer or Object is not found for an "int" pair.
              prmTypes[i] = GetType((String)thisparameter.get(0));
              prmValue[i] = GetValue((String)thisparameter.get(0),
                      (String)thisparameter.get(1));

              log += " type : " + prmTypes[i] + "\n";
              log += " value: " + prmValue[i] + "\n";
          }

          // Get method with correct parameters
          simMethod = objClass.getMethod(methodName, prmTypes);

          // Apply the method
          simMethod.invoke(objectRef, prmValue);

      } catch(Exception e) {
          // Any failure, from a pair missing its value to an exception thrown by the method,
          // returns false and prints the log gathered up to that point.
          okay = false;
          System.err.print(log);
      }

      return okay;
  }



  /** Used by constructors given no parameters.
    *  @param  className Object class name,
    *  @return Reference to object, will be null if failed, definitely not yet perfected.
    */
  protected Object CreateObject(String className)
  {
      Class        objClass;          // Class name of object to load
      Object       objRef = null;     // Reference to object to instantiate

      // Test object creation
      try {
          // Needs a public no-argument constructor; any failure is printed and null is returned.
          objClass = Class.forName(className);
          // Instantiate with the default constructor
          objRef = objClass.newInstance();
      } catch(Exception e) {
          System.err.println(e);
      }

      return objRef;
  }



  /** Used by constructors given one parameter, dataworld pointer.
    *  It is an assumption (hack) that the dataworld pointer be the
    *  first constructor parameter in colliding run time structures.
    *  @param  engine  Simulation engine reference
    *  @param  className Object class name,
    *  @return Reference to object, will be null if failed, definitely not yet perfected.
    */
  protected Object CreateObject(SimulationEngine engine, String className)
  {
      Class        objClass;          // Class name of object to load
      Constructor  simCtor[];         // Constructor to use in constructing object
      Object       objRef = null;     // Reference to object to instantiate
      // getConstructors returns public constructors in no particular order, so this relies on the
      // class having one public constructor whose single parameter accepts the engine; otherwise
      // newInstance throws and null is returned.
      Object[]     argEngine = new Object[1];

      // Test object creation
      try {
          // Load object class
          objClass = Class.forName(className);
          // Setup constructor for any engine
          simCtor = objClass.getConstructors();

          // Get engine into first parameter of constructor via
          // hidden assumption first parameter is engine pointer
          argEngine[0] = (Object)engine;

          // Invoke the constructor
          objRef = simCtor[0].newInstance(argEngine);

      } catch(Exception e) {
          System.err.println(e);
      }

      return objRef;
  }



  /** Construct object given class name and constructor parameters.
    *  @param className String name of dynamic class
    *  @param ctorParams Vector list of method parameters 
    */
  protected Object CreateObject(String className, Vector ctorParams)
  {
      Class                objClass;      // Class name of object to load
      Constructor          simCtor[];     // Constructor to use in constructing object
      Object               ctorArgs[] = new Object[1]; // Constructor arguments
      Object               objRef = null; // Reference to object to instantiate
      String               typeString;    // String containing argument type
      int                  ctorToUse = 0; // The constructor we want to use

      // Test object creation
      try {
          objClass = Class.forName(className);

          // Get constructors
          simCtor  = objClass.getConstructors();

          // Do we have the right constructor?
          boolean found = true;   // Assume we have right constructor

          // Test which constructor is right for the current file list spec
          for(int i=0; i< simCtor.length;i++)
          {
              // ctorArgs is remade for each candidate, so values from a rejected constructor never
              // carry over.
              found = true; // We haven't proven this constructor is wrong

              // Get parameter for this constructor
              Class parameters[] = simCtor[i].getParameterTypes();

              // Allocate memory for arguments
              ctorArgs = new Object[parameters.length];

              // Check if sizes are okay for this constructor
              if(parameters.length != ctorParams.size())
              {
                  found = false;  // This constructor isn't right
              }

              // A constructor matches only if the counts agree and each declared type is exactly
              // the class GetType gives; boxed or superclass parameters do not match.
              if(found)
              {
                  // Get parameter list and give it to the constructor
                  for(int j=0; j<parameters.length; j++)
                  {
                      // Extract ith constructor argument
                      Vector ctorInfo = (Vector)ctorParams.get(j); // Arg i+1 specs

                      // get constructor's type
                      typeString = (String)ctorInfo.get(0);

                      // get ctor string value of argument
                      String ctorValue = (String)ctorInfo.get(1);

                      // Get type for the method parameter
                      Class type = GetType(typeString);


                      // Build and save argument
                      if(type == parameters[j])
                      {
                          // A conversion error such as bad number text throws out of the whole
                          // search and yields null.
                          ctorArgs[j] = GetValue(typeString, ctorValue);
                      }
                      else
                      {
                          found = false;
                      }
                  }
              }

              // Did we find the right ctor
              if(found)
              {
                  // This constructor (i) is correct
                  ctorToUse = i;
                  // show we found this right ctor
                  break;
              }
          }

          // Construct object
          if(found)
          {
              // found is false after the loop when no constructor matched, so null is returned.
              // With no public constructors the loop never runs, found stays true, and the lookup
              // throws, which also gives null.
              objRef = simCtor[ctorToUse].newInstance(ctorArgs);
          }

      } catch(Exception e) {
          System.err.println(e);
      }

      return objRef;
  }



  /** Convert String to primitive java type.
   *  @param typeString Method parameter type "string notation"
   *  @return A Class reference for the java primitive type
  */
  protected Class GetType(String typeString)
  {
      // Names match ignoring case; any other name, including "String", maps to String.
      Class type;     // Method parameter type

      // Get type for the method parameter
      if(typeString.compareToIgnoreCase("short") == 0)
      {
          type = short.class;
      }
      else if (typeString.compareToIgnoreCase("int") == 0)
      {
          type = int.class;
      }
      else if (typeString.compareToIgnoreCase("long") == 0)
      {
          type = long.class;
      }
      else if (typeString.compareToIgnoreCase("float") == 0)
      {
          type = float.class;
      }
      else if (typeString.compareToIgnoreCase("double") == 0)
      {
          type = double.class;
      }
      else if (typeString.compareToIgnoreCase("byte") == 0)
      {
          type = byte.class;
      }
      else if (typeString.compareToIgnoreCase("char") == 0)
      {
          type = char.class;
      }
      else if (typeString.compareToIgnoreCase("boolean") == 0)
      {
          type = boolean.class;
      }
      else
      {
          type = String.class;
      }

      return type;
  }



  /** Convert String to primitive java value
   *  @param typeString Method parameter type "string notation"
   *  @return Object value of the method parameter.
  */
  protected Object GetValue(String typeString, String argValue)
  {
      // Must use the same names as GetType. Numeric types throw NumberFormatException on bad text,
      // "boolean" is true only for "true" in any case, and "char" takes the first character, so an
      // empty value throws.
      Object value;                 // Value of parameter

      if(typeString.compareToIgnoreCase("short") == 0)
      {
          value = (Short)new Short(argValue);
      }
      else if (typeString.compareToIgnoreCase("int") == 0)
      {
          value = (Integer)new Integer(argValue);
      }
      else if (typeString.compareToIgnoreCase("long") == 0)
      {
          value = (Long)new Long(argValue);
      }
      else if (typeString.compareToIgnoreCase("float") == 0)
      {
          value = (Float)new Float(argValue);
      }
      else if (typeString.compareToIgnoreCase("double") == 0)
      {
          value = (Double)new Double(argValue);
      }
      else if (typeString.compareToIgnoreCase("byte") == 0)
      {
          value = new Byte(argValue);
      }
      else if (typeString.compareToIgnoreCase("char") == 0)
      {
          char[] oneChar = new char[argValue.length()];
          oneChar = argValue.toCharArray();
          value = (Character)new Character(oneChar[0]);
      }
      else if (typeString.compareToIgnoreCase("boolean") == 0)
      {
          value = (Boolean)new Boolean(argValue);
      }
      else
      {
          value = (Object)argValue;
      }

      return value;
  }




  /** Loads, creates and parses sim configuration file.
   *  @param filename  Named of file that has configuration file
   *  @return ListTokenizer list based on the configruation file
   */
  protected ListTokenizer ReadFile(String filename)
  {
      // A tokenizer is always returned: after a read error its list is empty, and after a parse
      // error it holds only the statements closed before the error.
      ListTokenizer       objects = new ListTokenizer();// Carved up File
      FileReader          fin;                          // Input file stream
      File                fdin;                         // Handle to file descriptor
      char                filestring[];                 // Character representation
      // Carve up test file into sub list structure
      try {
                 fdin = new File(filename);
                 fin = new FileReader(fdin);
                 filestring = new char[(int)fdin.length()];
                 fin.read(filestring);
                 objects.setText(new String(filestring));
                 objects.parseText();
      } catch (IOException e) {
                 System.err.println(e);
      } catch (ParseException e) {
                 System.err.println(e);
      }
      return objects;
  }




  /** Print list of loaded obejcts
    * @return String with one loaded object per line
    */
  @Override
  public String toString()
  {
        String s = new String();

        // One line per object, using its toString; a null entry prints as "null".
        for(int i=0;i<m_vObjectList.size();i++)
        {
            Object hthis = m_vObjectList.get(i);
            s += hthis + "\n";
        }
        return s;
  }


        /* Given an arbitrary number of simulation configuration
  * files, construct the simulation object tree and print to stdout
  */
  public static void main(String args[])
  {
    SimulationLoader obj;


    for(int i=0;i< args.length ; i++)
    {
      System.err.println("file = "+args[i]);
      // A new loader per file, so each file's objects are built and listed separately.
      obj = new SimulationLoader(args[i]);
      System.out.println(obj);
    }
  }




}


//###########################################################################
