/*
 * Checks the code lookups of the v1 Status and v2 Endpoint enums: every constant's code maps back
 * to that constant, one fixed code maps to a named constant, and a code with no constant gives
 * null.
 */
package welvavex.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import welvavex.licensing.v1.Status;
import welvavex.licensing.v2.Endpoint;

public class LicensingCodesTest {

    @Test
    public void eachCodeMapsToItsConstantAndAnUnknownCodeToNull() {
        for (Status status : Status.values()) {
            assertEquals(status, Status.toStatus(status.getStatusCode()));
        }
        // Pins one code as a literal, so changing that constant's code fails here even though the
        // loop above would still pass.
        assertEquals(Status.E_LICENSEFILE_INVALIDSIGNATURE, Status.toStatus(-2147220989));
        assertNull(Status.toStatus(1));

        for (Endpoint endpoint : Endpoint.values()) {
            assertEquals(endpoint, Endpoint.toEndpoint(endpoint.getEndpointCode()));
        }
        assertEquals(Endpoint.Staging, Endpoint.toEndpoint(1398030663));
        assertNull(Endpoint.toEndpoint(0));
    }
}
