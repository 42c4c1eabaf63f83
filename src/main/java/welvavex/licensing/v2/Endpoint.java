/*
 * Pairs each environment with a fixed integer code and finds the constant by code.
 */
package welvavex.licensing.v2;

public enum Endpoint {
	Production(1347571524),
	Staging(1398030663);
	
	private int	code;
	
	Endpoint(int value){
		code = value;
	}
	
	public static Endpoint toEndpoint(int endpoint) {
		for (Endpoint code : Endpoint.values()) {
		    if (code.code == endpoint) return code;
		}
		// Unknown codes yield null.
		return null;
	}
	
	public final int getEndpointCode(){
		return code;
	}
}
