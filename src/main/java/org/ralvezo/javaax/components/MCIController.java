/*
 * Runs every MCI command on one dedicated worker thread and hands requests from other threads to
 * it one at a time. The constructor starts the worker and blocks on initLock until it signals that
 * it is running; shutdown clears processMesgs under mciLock and waits on initLock until the worker
 * reports that it has left its loop. execute places a request in the shared mesg slot under
 * mciLock, wakes the worker, and waits until process has run it and the worker has cleared the
 * slot, then returns reply. The public convenience methods build an MCIMessage, call execute and
 * read the single result field they need.
 */
package org.ralvezo.javaax.components;

public class MCIController {

	private Thread mciMesgThread;
	private Object mciLock = new Object();
	private Object initLock = new Object();
	/**
	 * True from the moment the worker starts until it leaves its loop; guarded by initLock so that
	 * init and shutdown can wait for each change.
	 */
	private boolean threadInited = false;

	private boolean processMesgs;
	/**
	 * Single request slot and its answer: mesg is non-null only while a request is pending, and
	 * reply stays null unless the command produces data.
	 */
	private MCIMessage mesg;
	private MCIMessage reply;

	public MCIController(){
		init();
	}

	private void init() {

		// Set before start so the worker's loop condition already holds when it first runs.
		processMesgs = true;
		
		mciMesgThread = new Thread(mciMesgHandler);
		mciMesgThread.start();
		
		synchronized(initLock){
			try{
				// Looping on the flag covers both a spurious wakeup and a worker that notified
				// before this wait began, in which case no wait happens at all.
				while(!threadInited){
					initLock.wait();
				}
			}catch(Exception ex){
				ex.printStackTrace();
				System.err.println("Warning: MCI Message Handler may not be initialized yet!");
			}
		}

	}

	public void shutdown(){

		synchronized(mciLock){
			
			processMesgs = false;
			mciLock.notifyAll();
		}
		
		synchronized(initLock){
			try{
				while(threadInited){
					initLock.wait();
				}
			}catch(Exception ex){
				ex.printStackTrace();
				System.err.println("Warning: MCI Message Handler may not be shutdown yet!");
			}
		}
	}

	// all MCI calls are made from this single worker thread
	private Runnable mciMesgHandler = new Runnable(){

		public void run() {

			synchronized(initLock){
				threadInited = true;
				initLock.notifyAll();
			}

			synchronized(mciLock){
				while(processMesgs){
					try{
						while(mesg == null && processMesgs){
							mciLock.wait();
						}
					}catch(Exception ex){}
					
					// Re-checked after waking because shutdown may have cleared processMesgs; the
					// request is then left unrun and execute's wait ends on processMesgs instead.
					if(processMesgs && mesg != null){
						process(mesg);
						mesg = null;
						// Clearing the slot and notifying is what releases the caller blocked in
						// execute.
						mciLock.notifyAll();
					}
				}
			}
			
			synchronized(initLock){
				threadInited = false;
				initLock.notifyAll();
			}

		}
	};

	/**
	 * Reentering mciLock is allowed since the worker already holds it; only PLAY and the three GET
	 * commands assign reply, so for every other command execute returns null.
	 */
	private void process(MCIMessage mesg) {

		synchronized(mciLock){
			
			if(mesg.getCommand() == MCIMessage.COMMAND_PLAY){
				String mciRef = WMMBridge.Play(mesg.getFilePath());
				reply = new MCIMessage();
				reply.setMciRef(mciRef);
			}  else if(mesg.getCommand() == MCIMessage.COMMAND_STOP){
				WMMBridge.Stop(mesg.getMciRef());
			} else if(mesg.getCommand() == MCIMessage.COMMAND_CLOSE){
				WMMBridge.Close(mesg.getMciRef());
			} else if(mesg.getCommand() == MCIMessage.COMMAND_PAUSE){
				WMMBridge.Pause(mesg.getMciRef());
			} else if(mesg.getCommand() == MCIMessage.COMMAND_RESUME){
				WMMBridge.Resume(mesg.getMciRef());
			} else if(mesg.getCommand() == MCIMessage.COMMAND_SEEK){
				WMMBridge.Seek(mesg.getMciRef(),mesg.getPosition());
			} else if(mesg.getCommand() == MCIMessage.COMMAND_GET_LENGTH){
				long len = WMMBridge.GetLength(mesg.getMciRef());
				reply = new MCIMessage();
				reply.setLength(len);
			} else if(mesg.getCommand() == MCIMessage.COMMAND_GET_POSITION){
				long pos = WMMBridge.GetPosition(mesg.getMciRef());
				reply = new MCIMessage();
				reply.setPosition(pos);
			} else if(mesg.getCommand() == MCIMessage.COMMAND_GET_TRACK){
				int track = WMMBridge.GetTrack(mesg.getMciRef());
				reply = new MCIMessage();
				reply.setTrack(track);
			}

		}
	}

	/**
	 * The method-level lock admits one caller at a time, so a second request cannot overwrite mesg
	 * before the first is served; mciLock.wait releases only mciLock, so other callers keep
	 * waiting on this object's monitor.
	 */
	public synchronized MCIMessage execute(MCIMessage mesg) {

		synchronized(mciLock){
			this.mesg = mesg;
			reply = null;
			mciLock.notifyAll();
			// Also stops waiting once processMesgs is false, returning whatever reply holds, which
			// is null if the worker exited without running the request.
			while(this.mesg != null && processMesgs){
				try{
					mciLock.wait();
				}catch(Exception ex){}
			}
			return reply;
		}
	}


	public long getPosition(String mciRef){
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_GET_POSITION);
		mesg.setMciRef(mciRef);
		MCIMessage reply = execute(mesg);

		return reply.getPosition();
	}

	public void close(String mciRef) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_CLOSE);
		mesg.setMciRef(mciRef);
		execute(mesg);

	}

	public void resume(String mciRef) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_RESUME);
		mesg.setMciRef(mciRef);
		execute(mesg);
	}

	/**
	 * The alias returned here, such as TestMMFile1, is what getPosition, seek, pause, resume, stop
	 * and close take as mciRef.
	 */
	public String play(String filePath) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_PLAY);
		mesg.setFilePath(filePath);
		MCIMessage reply = execute(mesg);
		
		return reply.getMciRef();
	}

	public long getLength(String mciRef) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_GET_LENGTH);
		mesg.setMciRef(mciRef);
		MCIMessage reply = execute(mesg);
		
		return reply.getLength();
	}

	public void stop(String mciRef) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_STOP);
		mesg.setMciRef(mciRef);
		execute(mesg);
	}

	public void pause(String mciRef) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_PAUSE);
		mesg.setMciRef(mciRef);
		execute(mesg);

	}

	public void seek(String mciRef, long pos) {
		MCIMessage mesg = new MCIMessage();
		mesg.setCommand(MCIMessage.COMMAND_SEEK);
		mesg.setMciRef(mciRef);
		mesg.setPosition(pos);
		execute(mesg);

	}

}
