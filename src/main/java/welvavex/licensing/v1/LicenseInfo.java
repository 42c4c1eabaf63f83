package welvavex.licensing.v1;

/**
    * LicenseInfo class
*/
public class LicenseInfo
{
	// Variables
	private Status  status;
	private String  license;
	
	/**
        * Constructor to get Status and License string for V1
        * @param _license license string
        * @param _status returning {@link welvavex.licensing.v1.Status}
	*/
	public LicenseInfo(String _license, Status _status){
		// Both arguments are stored as given, with no null check, so either getter may return
		// null.
		status  = _status;
		license = _license;
	}
	
	/**
        * To get license string
        * @return license string
	*/
	public String getLicense(){
		return license;
	}

	/**
        * To get status
        * @return status
	*/
	public Status getStatus(){
		return status;
	}
}
