package pvm;

/**
 * A boolean flag that threads wait on as a monitor:
 * synchronized(lock){ lock.value = true; lock.notifyAll(); }
 */
public class BooleanLock {
	public boolean value;

	public BooleanLock(boolean value) {
		this.value = value;
	}

	public synchronized boolean getValue() {
		return value;
	}

	public synchronized void setValue(boolean value) {
		this.value = value;
	}
}
