package welvavex.licensing.v1;

/**
    * SerialInfo class
*/
public class SerialInfo
{
	// Variables
	private Status  status;
	private String  serial;
	
	/**
        * Constructor to get serial number and the status
        * @param _serial serial number
        * @param _status returning {@link welvavex.licensing.v1.Status}
	*/
	public SerialInfo(String _serial, Status _status){
		// Serial and status are kept as passed, without checks; a null argument comes back
		// unchanged from its getter.
		status  = _status;
		serial  = _serial;
	}
	
	/**
        * To get serial string 
        * @return serial string
	*/
	public String getSerial(){
		return serial;
	}

	/**
        * To get status
        * @return 	status
	*/
	public Status getStatus(){
		return status;
	}
}
