/*
 * Asks the date web service for up to count issue dates. getDates substitutes count into a fixed
 * SOAP envelope and posts it through PageDetailParser to the server's DateInfoImpl endpoint. It
 * returns the trimmed text of every ns1:issueDate element, in document order.
 */
package com.dalteza.android.vgujrati.wsaccess;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Asks the server for the newest issue dates.
 */
public class DateParser {

	/**
	 * Built once when the class loads, so the server address is fixed for the class's life.
	 */
	private static final String WS_URL_DATE_INFO_IMPL = "http://" + IPExtractor.getIP() + "/vyaparguj/services/DateInfoImpl";

	private static final String SOAP_ACTION_DATE_INFO_IMPL = "http://xmlinfo.news.publisher.example/getDates";

	/**
	 * "%n%" is the only placeholder; getDates replaces it with count, so 10 gives <count
	 * xsi:type="xsd:int">10</count>.
	 */
	private static final String INPUT_XML_FOR_DATES = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<SOAP-ENV:Envelope xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
			+ "xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
			+ "<SOAP-ENV:Body>\n"
			+ "<getDates xmlns=\"http://xmlinfo.publisher.example\">\n"
			+ "<count xsi:type=\"xsd:int\">%n%</count>\n"
			+ "</getDates>\n"
			+ "</SOAP-ENV:Body>\n"
			+ "</SOAP-ENV:Envelope>\n";

	/**
	 * Matched by full name, prefix included, so a reply using another prefix yields no dates.
	 */
	private static final String ELEMENT_NS1_ISSUE_DATE = "ns1:issueDate";

	/**
	 * @param count
	 *            how many dates to ask for at the most
	 * @return the newest issue dates, newest first
	 */
	public static String[] getDates(int count) throws IOException, ParserConfigurationException, SAXException {

		String outputString = PageDetailParser.postSoapRequest(WS_URL_DATE_INFO_IMPL, SOAP_ACTION_DATE_INFO_IMPL,
				INPUT_XML_FOR_DATES.replace("%n%", String.valueOf(count)));

		NodeList nodeLst = PageDetailParser.parseXmlString(outputString).getElementsByTagName(ELEMENT_NS1_ISSUE_DATE);

		// Sized by the matches, so a reply without dates gives an empty array, not null.
		String[] dates = new String[nodeLst.getLength()];
		for (int i = 0; i < dates.length; i++) {
			dates[i] = nodeLst.item(i).getTextContent().trim();
		}
		return dates;
	}
}
