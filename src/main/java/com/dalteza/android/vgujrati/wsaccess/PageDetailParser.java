/*
 * Fetches the page records for one issue date from a SOAP service and turns them into PageDataBean
 * objects. getPageData fills the request template with the escaped date and posts it through
 * postSoapRequest. getXMLData then pulls the text of each ns1:xmlData element out of the reply,
 * and that text is itself an XML document, which getPageDetails and getIssueVersion parse into
 * beans. Every parse goes through parseXmlString, which builds a new DocumentBuilder on each call.
 * The service address is fixed once, when the class is first initialised.
 */
package com.dalteza.android.vgujrati.wsaccess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PageDetailParser {

	private static final String TAG = ">>> PageDetailParser";

	/**
	 * Built during class initialisation, so the IP from IPExtractor is read once and every later
	 * call reuses that address.
	 */
	private static final String WS_URL_XML_INFO_IMPL = "http://" + IPExtractor.getIP() +"/vyaparguj/services/XmlInfoImpl";
	
	private static final String SOAP_ACTION_XML_INFO_IMPL = "http://xmlinfo.news.publisher.example/getXmlInfo";
	
	/**
	 * The %d% marker is the only placeholder, and getPageData replaces it with the escaped issue
	 * date.
	 */
	private static final String INPUT_XML_FOR_INFO = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<SOAP-ENV:Envelope xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
			+ "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
			+ "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" "
			+ "xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
			+ "<SOAP-ENV:Body>\n"
			+ "<getXmlInfo xmlns=\"http://xmlinfo.publisher.example\">\n"
			+ "<date xsi:type=\"xsd:string\">%d%</date>\n"
			+ "</getXmlInfo>\n"
			+ "</SOAP-ENV:Body>\n"
			+ "</SOAP-ENV:Envelope>\n";
	
	/**
	 * Matched literally as a tag name, prefix included, because parseXmlString keeps the factory's
	 * default of not being namespace aware.
	 */
	private static final String ELEMENT_NS1_INFO_IMPL = "ns1:xmlData";

	
	public static PageDataBean[] getPageData(String issueDate) 
			throws IOException, ParserConfigurationException, SAXException {

		String xmlInputForGetPageData = INPUT_XML_FOR_INFO.replace("%d%", escapeXml(issueDate));

		String outputString = postSoapRequest(WS_URL_XML_INFO_IMPL, SOAP_ACTION_XML_INFO_IMPL, xmlInputForGetPageData);

		PageDataBean[] pageDataBean = null;
		
		String[] xmlData = getXMLData(outputString);
		
		// Each non-null entry is parsed in turn, and each result replaces the previous one, so the
		// array from the last non-null entry is returned. The result is null if the reply has no
		// ns1:xmlData element or that entry holds no pagedata.
		if (xmlData != null) {
			for(String string :  xmlData) {
				if(string != null) {
					pageDataBean = getPageDetails(string, issueDate);
				}
			}
		}

		return pageDataBean;
	}

	/**
	 * Posts a SOAP request, UTF-8 encoded, and returns the reply's lines joined.
	 */
	static String postSoapRequest(String serviceUrl, String soapAction, String requestXml) throws IOException {

		// Content-Length must count encoded bytes, not characters, so the length comes from the
		// UTF-8 array; a character outside ASCII takes two to four bytes.
		byte[] byteArray = requestXml.getBytes("UTF-8");

		URL url = new URL(serviceUrl);

		HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();

		httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(byteArray.length));

		httpUrlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		httpUrlConnection.setRequestProperty("SOAPAction", soapAction);
		httpUrlConnection.setRequestMethod("POST");

		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setDoOutput(true);

		BufferedReader in = null;
		StringBuilder outputString = new StringBuilder();
		try {
			OutputStream outputStream = httpUrlConnection.getOutputStream();
			outputStream.write(byteArray);
			outputStream.close();

			InputStreamReader isr = new InputStreamReader(httpUrlConnection.getInputStream(), "UTF-8");

			in = new BufferedReader(isr);

			String responseString;

			// readLine drops line terminators, so the lines are joined with no separator and any
			// line break in the reply is lost.
			while ((responseString = in.readLine()) != null) {
				outputString.append(responseString);
			}
		} finally {
			// in is still null if writing the request or opening the reply fails, so only a reader
			// that was created gets closed; the connection is dropped in every case.
			if (in != null) {
				in.close();
			}
			httpUrlConnection.disconnect();
		}
		return outputString.toString();
	}

	// Escapes markup characters so the value cannot alter the SOAP request structure
	private static String escapeXml(String value) {
		// & is replaced first so that the ampersands added by the later replacements are not
		// escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b". A null value throws
		// NullPointerException.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	private static String[] getXMLData(String inputXml) throws 
		ParserConfigurationException, SAXException, IOException {
		String[] result = null;
		Document parseXmlString = parseXmlString(inputXml);
		NodeList nodeLst = parseXmlString.getElementsByTagName(ELEMENT_NS1_INFO_IMPL);

		if(nodeLst == null || nodeLst.getLength() == 0) {
			return null;
		}
		result = new String[nodeLst.getLength()]; 
		for (int i = 0; i < nodeLst.getLength(); i++) {
			Node nodeItem = nodeLst.item(i);
			// getTextContent joins all descendant text, which yields the embedded XML document
			// that getPageDetails parses again.
			result[i] =nodeItem.getTextContent();
		}
		return result;
	}

	static Document parseXmlString(String inputXml)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory documentBuildFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuildFactory.newDocumentBuilder();
		// Never resolve external entities from the response
		documentBuilder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return documentBuilder.parse(new InputSource(new StringReader(inputXml)));
	}
	
	private static PageDataBean[] getPageDetails(String rawXml, String issueDate) throws 
		ParserConfigurationException, SAXException, IOException {
		PageDataBean[] pageBean = null;
		
		// getIssueVersion parses the same string on its own, so each entry is parsed twice.
		String issueVersion = getIssueVersion(rawXml);
		
		Document parseXmlString = parseXmlString(rawXml);
		NodeList nodeLst = parseXmlString.getElementsByTagName("pagedata");
		if (nodeLst == null || nodeLst.getLength() == 0) {
			return null;
		}
		
		pageBean = new PageDataBean[nodeLst.getLength()];
		for (int i = 0; i < nodeLst.getLength(); i++) {
			Node nodeItem = nodeLst.item(i);
			// Children are read by position, so each pagedata element needs at least seven child
			// nodes, with no whitespace text between them, in this order: display order, PDF name,
			// title, category, directory, time stamp, first page image. The first must hold an
			// integer, or parseInt throws NumberFormatException.
			NodeList childNode = nodeItem.getChildNodes();
			
			pageBean[i] = new PageDataBean();
			pageBean[i].setDisplayOrder(Integer.parseInt(childNode.item(0).getTextContent()));
			pageBean[i].setPdfFileName(childNode.item(1).getTextContent());
			pageBean[i].setTitle(childNode.item(2).getTextContent());
			pageBean[i].setCategory(childNode.item(3).getTextContent());
			pageBean[i].setDirPath(childNode.item(4).getTextContent());
			pageBean[i].setTimeStamp(childNode.item(5).getTextContent());
			pageBean[i].setFirstPageImage(childNode.item(6).getTextContent());
			// All beans from one entry share the first versionNumber value (null when there is
			// none), the same download status, the same product id and the same issue date.
			pageBean[i].setIssueVersion(issueVersion);
			pageBean[i].setDownloadStatus(0); 
			pageBean[i].setProductId("PAID"); 
			pageBean[i].setIssueDate(issueDate); 
		}

		return pageBean;
	}

	private static String getIssueVersion(String rawXml) throws ParserConfigurationException, SAXException, IOException {
		Document parseXmlIssueVersion = parseXmlString(rawXml);
		NodeList nodeLstIssueVersion = parseXmlIssueVersion.getElementsByTagName("versionNumber");
		if(nodeLstIssueVersion == null || nodeLstIssueVersion.getLength() == 0) {
			return null;
		}
		return nodeLstIssueVersion.item(0).getTextContent();
	}
}
