package welvavex.licensing.v2;

/**
 * Fields are set only in the constructor; there are no setters.
 */
public class Message
{
	// Variables
	private int		status;
	private String 	source;
	private String 	error;
	private String 	detail;
	private String	id;
	
	/**
        * Constructor 
        * @param _status status code
        * @param _source source string
        * @param _error error string
        * @param _detail detail information of the error
        * @param _id identification of the error
	*/
	public Message(int _status, String _source, String _error, String _detail, String _id){
		// Status is a plain int, so any code is accepted unchecked; the strings are stored as
		// passed and may be null.
		status         	= _status;
		source			= _source;
		error			= _error;
		detail			= _detail;
		id				= _id;
	}
	
	/**
        * To get Identification of Message
        * @return id 
	*/
	public String getId(){
		return id;
	}
	
	/**
        * To get Detail information of message
        * @return detail string
	*/
	public String getDetail(){
		return detail;
	}
	
	/**
        * To get Error information of message
        * @return error string 
	*/
	public String	getError(){
		return error;
	}
	
	/**
        * To get Source information of message
        * @return source string 
	*/
	public String getSource(){
		return source;
	}
	
	/**
        * To get Status information of message
        * @return status integer
	*/
	public int getStatus(){
		return status;
	}
}
