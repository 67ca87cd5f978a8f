/*
 * Downloads a product list XML file from the server whose address comes from IPExtractor and turns
 * each product element into a SubscriptionBean. getProductList creates an instance, reads the
 * whole file into a string with getXML, and passes that string to parseXml, which walks the root's
 * children by position.
 */
package com.dalteza.android.vgujrati.wsaccess;

import com.dalteza.android.vgujrati.billing.SubscriptionBean;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProductInfoAccessor {

	private static final String TAG = ">>> ProductInfoAccessor ";

	public static ArrayList<SubscriptionBean> getProductList() throws IOException, ParserConfigurationException, SAXException {
		ProductInfoAccessor productInfoAccessor = new ProductInfoAccessor();
		String xmlInput = productInfoAccessor.getXML();
		if(xmlInput == null) {
			return null;
		}
		return productInfoAccessor.parseXml(xmlInput);
	}
	
	private String getXML() throws IOException {

		// The address is rebuilt on every call, so the current IPExtractor value is used each
		// time.
		String SOURCE_URL = "http://" + IPExtractor.getIP() + "/vyaparguj/ProductInfo_Android.xml";

		byte[] buffer;  
		DataInputStream dis = null;

		try {  

			URL url = new URL(SOURCE_URL);  
			dis = new DataInputStream(url.openStream());    

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int bytesRead;
			// Reads in 4096-byte chunks until read returns -1, so the whole file is collected in
			// memory whatever its size.
			while ((bytesRead = dis.read(chunk)) != -1) {
				byteArrayOutputStream.write(chunk, 0, bytesRead);
			}
			buffer = byteArrayOutputStream.toByteArray();  

			// new String(byte[]) decodes with the platform default charset, not with any encoding
			// declared in the XML.
			return new String(buffer);

		} finally {
			// dis is still null if opening the URL fails; the IOException then goes to the caller
			// with nothing to close.
			if (dis != null) {
				dis.close();
			}
		}
	}
	
	private ArrayList<SubscriptionBean> parseXml(String inputXml) throws ParserConfigurationException, SAXException, IOException {
		
		DocumentBuilderFactory  documentBuildFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentBuildFactory.newDocumentBuilder();
		// Never resolve external entities from the downloaded document
		documentBuilder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		
		InputSource inputSource = new InputSource(new StringReader(inputXml));
		
		Document doc = documentBuilder.parse(inputSource);

		Element root = doc.getDocumentElement();
		NodeList productList = root.getChildNodes();
		int productLength = productList.getLength();
		
		ArrayList<SubscriptionBean> arrProductList = new ArrayList<SubscriptionBean>();
		
		// Odd indices skip the whitespace text nodes between elements
		for (int i = 1; i < productLength; i=i+2) {
			// In indented XML, a root holding two products has five children (text, product, text,
			// product, text), so i takes 1 and 3. If there is no whitespace between products, the
			// odd steps land on every second product instead.
			Node oneProduct  = productList.item(i);
			NodeList fields =  oneProduct.getChildNodes();
			SubscriptionBean productBean = new SubscriptionBean();
			// Fields are read at positions 1, 3, 5, 7 and 9, so each product needs its five
			// elements in the order name, amount, product id, description, product type, each one
			// preceded by a text node. With fewer children, item returns null and getTextContent
			// throws.
			productBean.setmSubscriptionName(fields.item(1).getTextContent());
			productBean.setmSubscriptionAmount(fields.item(3).getTextContent());
			productBean.setmProductId(fields.item(5).getTextContent());
			productBean.setmSubscriptionDesc(fields.item(7).getTextContent());
			productBean.setmProductType(fields.item(9).getTextContent());
			arrProductList.add(productBean);
		}
		
		return arrProductList;
	}

}
