/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry here serves: a small SOAP 1.1
 * client with only the members that the app calls. It writes the request element and its
 * properties into an envelope and reads the reply's response value or Fault.
 */
package org.ksoap2;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	public static final int VER11 = 110;
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The request element to send. */
	protected SoapObject bodyOut;
	/** The reply's value, or the SoapFault it carried. */
	protected Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(OutputStream out) throws IOException {
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body");
		xml.setPrefix("n0", bodyOut.getNamespace());
		xml.startTag(bodyOut.getNamespace(), bodyOut.getName());
		for (Map.Entry<String, Object> property : bodyOut.getProperties().entrySet()) {
			xml.startTag(null, property.getKey()).text(String.valueOf(property.getValue()))
					.endTag(null, property.getKey());
		}
		xml.endTag(bodyOut.getNamespace(), bodyOut.getName());
		xml.endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		bodyIn = null;
		while (p.next() != XmlPullParser.START_TAG || !"Body".equals(p.getName())) {
			if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("No SOAP Body in the reply");
			}
		}
		int event;
		while ((event = p.next()) != XmlPullParser.START_TAG) {
			if (event == XmlPullParser.END_TAG) {
				return;
			}
		}
		boolean fault = "Fault".equals(p.getName());
		String code = null, message = null;
		int depth = p.getDepth();
		while ((event = p.next()) != XmlPullParser.END_TAG || p.getDepth() > depth) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (!fault) {
				bodyIn = p.nextText();
				return;
			}
			if ("faultcode".equals(p.getName())) {
				code = p.nextText();
			} else if ("faultstring".equals(p.getName())) {
				message = p.nextText();
			}
		}
		if (fault) {
			bodyIn = new SoapFault(code, message);
		}
	}
}
