package ccm;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * This class loads class implementations from .class files
 * in the current directory when the system class loader cannot find them.
 */
public class SimpleClassLoader extends ClassLoader {

private Hashtable classes = new Hashtable();

public SimpleClassLoader() {
	super();
}

private byte[] getClassImplFromDataBase(String className) {
	
	try {
	
		// The file is looked up relative to the working directory with a backslash path. The class
		// name is used unchanged, dots included.
		FileInputStream fs = new FileInputStream(".\\"+ className+".class");
		int i = fs.available();
		byte[] buf = new byte[i];
    	fs.read(buf);
    	return buf;
    	
	} catch (IOException e) {
		e.printStackTrace();
		return null;
	}
}

public synchronized Class loadClass(String className) throws ClassNotFoundException {
	return loadClass(className, true);
}

public synchronized Class loadClass(String className, boolean resolveIt) throws ClassNotFoundException {
	Class result;

	// Only classes loaded from files are cached. System classes are asked for again on every call.
	result = (Class) classes.get(className);
	if (result != null) {
		return result;
	}

	try {
		result = super.findSystemClass(className);
		return result;
	} catch (ClassNotFoundException e) {
		// not a system class; load it from file below
	}
	byte[] classImpl = getClassImplFromDataBase(className);
	if (classImpl == null) {
		throw new ClassNotFoundException();
	}

	// No name is passed, so the class name is taken from the bytes themselves.
	result = defineClass(classImpl, 0, classImpl.length);
	if (result == null) {
			throw new ClassFormatError();
	}

	if (resolveIt) {
		resolveClass(result);
	}

	classes.put(className, result);

	return result;
}

}
