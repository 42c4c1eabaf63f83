package welvavex.licensing.v2;

import java.util.List;

/**
    * ILicenseGroup interface
*/
public interface ILicenseGroup
{
	// The following functions return
	// the information of the current license group
	
	/**
        * Get App ID
        * @return App ID
	*/
	String getAppID();
	
	/**
        * Get user TI D
        * @return user TI D
	*/
	String getUserTID();
	
	/**
        * Get check sum
        * @return checkSum
	*/
	String getChecksum();

	/**
        * issued date
        */
	String getIssued();
	
	/**
        * expired date
        */
	String getExpires();
	
	// Number of Days from the last fetch from server
	/**
        * To get the number of days from the last fetch from server
        * @return number of days
	*/
	int daysSinceLastFetched();
	
	// Number of Days until expire
	/**
        * To get the number of days until expiration
        * @return number of days
	*/
	int daysUntilExpired();
	
	// Licensing expired or not
	/**
        * Check when Licensing expired
        * @return true if expired, false if not expired
	*/
	boolean	hasExpired();

	/**
        * Check when Licensing is valid
        * @param appID Application ID
        * @param version Application version
        * @return true if valid, false if not valid
	*/
	boolean isAppKnown(String appID, String version);
	
	// Licenses returns List of ILicenseInfo
	/**
        * Get Licenses
        * @return List of {@link welvavex.licensing.v2.ILicenseInfo}
	*/
	List<ILicenseInfo> getLicenses();
	
	// Messages returns List of Message
	/**
	 * Get Messages
	 * @return List of {@link welvavex.licensing.v2.Message}
	*/
	List<Message> getMessages();
	
}
