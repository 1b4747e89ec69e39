/*
 * Carries one request to the MCI worker and, in a separate instance, its result back. A request
 * sets command to one of the COMMAND_ constants plus what that command reads: filePath for PLAY,
 * mciRef for the others, and position as well for SEEK. A reply fills only its command's field:
 * mciRef after PLAY, and length, position or track for the GET commands; everything left unset
 * keeps null or zero.
 */
package org.ralvezo.javaax.components;

import java.io.Serializable;

import org.ralvezo.javaax.core.AXParam;

public class MCIMessage implements Serializable {

    /**
     * Matched by value in MCIController.process; any other code, including the default 0 of an
     * unset command, runs nothing and yields a null reply.
     */
    public static final int COMMAND_PLAY			= 1;
    public static final int COMMAND_STOP			= 2;
    public static final int COMMAND_CLOSE			= 3;
    public static final int COMMAND_SEEK			= 4;
    public static final int COMMAND_PAUSE			= 5;
    public static final int COMMAND_RESUME			= 6;
    public static final int COMMAND_GET_LENGTH		= 7;
    public static final int COMMAND_GET_POSITION	= 8;
    public static final int COMMAND_GET_TRACK		= 9;
	
	private int command;
    
    private String filePath;

    private String mciRef;

    /**
     * Serves as the target in a SEEK request and as the answer in a GET_POSITION reply.
     */
    private long position;
    
    private AXParam videoParams;
    
    private long length;
    
    private int track;
    
	public AXParam getVideoParams() {
		return videoParams;
	}

	public void setVideoParams(AXParam axParams) {
		this.videoParams = axParams;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMciRef() {
		return mciRef;
	}

	public void setMciRef(String mciRef) {
		this.mciRef = mciRef;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long pos) {
		this.position = pos;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public int getTrack() {
		return track;
	}

	public void setTrack(int track) {
		this.track = track;
	}
	
}
