/*
 * A counting lock that lets up to size threads hold it at once, and blocks further callers in
 * getLock until freeLock releases a slot.
 */
package ccm;

public class IntegerLock{
	private int value;
	private Boolean lock = new Boolean(false);

	public IntegerLock(int size){
		// Stores size minus one. For example, size 2 admits two holders, and a third caller waits
		// because value is then below zero.
		this.value = size - 1;
	}

	public void getLock(){
		synchronized(lock){
			boolean interrupted = false;
			while(value < 0){
				try{
					lock.wait();
				}catch(InterruptedException e){
					e.printStackTrace();
					interrupted = true;
				}
			}
			value--;
			// A caller interrupted while waiting still acquires the lock, and its interrupt flag
			// is set again afterwards.
			if(interrupted)
				Thread.currentThread().interrupt();
		}
	}

	public void freeLock(){
		synchronized(lock){
			value++;
			lock.notifyAll();
		}
	}
}
