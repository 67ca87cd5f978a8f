/* Part of the ksoap2 stand-in (see SoapEnvelope): a Fault that a SOAP reply carried. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
	}
}
