package welvavex.licensing.v2;

/**
    * LicenseError class
*/
public class LicenseError 
{
	// Variables
	private String trackingId;
	private String message;
	
	/**
        * Constructor to get Tracking ID and Error message
        * @param _trackingId Tracking ID of Application
        * @param _message Error message
	*/
	public LicenseError(String _trackingId, String _message)
	{
		// Both values are kept as passed, with no checks; either may be null if the caller gives
		// null.
		trackingId = _trackingId;
		message = _message;
	}
	
	/**
        * To get error message
        * @return message
	*/
	public String getMessage(){
		return message;
	}

	/**
        * To get Tracking ID
        * @return trackingID 
	*/
	public String getTrackingId(){
		return trackingId;
	}
	
}
