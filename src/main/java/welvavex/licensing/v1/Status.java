package welvavex.licensing.v1;

/**
    * Status class for LicenseManagerV1
*/
public enum Status {
	/**
	 * Only S_OK is zero; every failure code is negative.
	 */
	S_OK(0),
	E_FAIL(-2147467259),
	E_INVALIDARG(-2147024809),
	E_LICENSEFILE_NOTFOUND(-2147220991),	
	E_LICENSEFILE_INVALID(-2147220990),
	E_LICENSEFILE_INVALIDSIGNATURE(-2147220989),
	E_LICENSEFILE_INVALIDSERIALNUMBER(-2147220988);
	
	private int	code;
	
	Status(int value){
		code = value;
	}
	
	/**
        * Return a corresponding status from integer
        * @param statusCode input int status code
        * @return Status
	*/
	public static Status toStatus(int statusCode){
		// An unmatched code returns null instead of throwing, so callers must check.
		for (Status status : Status.values()) {
		    if (status.code == statusCode) return status;
		}
		return null;
	}
	
	/**
        * Return an integer code
        * @return integer code
	*/
	public final int getStatusCode(){
		return code;
	}
}
