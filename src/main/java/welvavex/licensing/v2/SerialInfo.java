/*
 * Holds a serial string together with its v1 Status, set once in the constructor and only read
 * afterward.
 */
package welvavex.licensing.v2;

import welvavex.licensing.v1.Status;

/**
    * Class SerialInfo 
*/
public class SerialInfo {
	
	private Status  status;
	private String  serial; 
	
	public SerialInfo(String _serial, Status _status) {
		status  = _status;
		serial  = _serial;
	}
	
	public String getSerial() {
		return serial;
	}

	public Status getStatus() {
		return status;
	}

}
