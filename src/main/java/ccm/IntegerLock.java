package ccm;

public class IntegerLock{
	private int value;
	private Boolean lock = new Boolean(false);

	public IntegerLock(int size){
		this.value = size - 1;
	}

	public void getLock(){
		synchronized(lock){
			try{
				while(value < 0)
					lock.wait();
			}catch(Exception e){
				e.printStackTrace();
			}
			value--;
		}
	}

	public void freeLock(){
		synchronized(lock){
			value++;
			lock.notifyAll();
		}
	}
}
