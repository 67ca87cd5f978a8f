/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on a loopback port
 * (the JDK's com.sun.net.httpserver) that answers every request from its data folder and the
 * request itself. It serves the address zip, the version check, the issue dates, each issue's page
 * list, and every file under /vyaparguj/ (page PDFs, ProductInfo_Android.xml, Cat_<title>.png);
 * MembershipServices answers the membership and billing calls.
 *
 * Data folder: one folder per issue date (its name is the date, newest sorts last), holding the
 * page PDFs and pages.txt: the issue's version number on the first line, then one line per page in
 * display order, "pdf file|title|category|first-page image".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PaperServer {
	private static final String NS = "http://xmlinfo.publisher.example";

	private final HttpServer server;
	private final File dataDir;
	private volatile int lowestVersion;
	private final MembershipServices membership = new MembershipServices();
	/** Each request served: "GET <path>", or the SOAP method and its first property. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * @param lowestVersion the lowest app versionCode that the version check accepts
	 */
	public PaperServer(File dataDir, int lowestVersion) throws IOException {
		this.dataDir = dataDir;
		this.lowestVersion = lowestVersion;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 500, "text/xml", soap("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
						+ escape(String.valueOf(e)) + "</faultstring></soapenv:Fault>"));
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void setLowestVersion(int lowestVersion) {
		this.lowestVersion = lowestVersion;
	}

	/** host:port, the address that the zip hands the app. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** Sends this JVM's plain HTTP requests for other hosts, such as the address zip's, to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(exchange.getRequestMethod())) {
			requests.add("GET " + path);
			if (path.endsWith("/Android_IP.zip")) {
				reply(exchange, 200, "application/zip", addressZip());
				return;
			}
			File file = new File(dataDir, path.replaceFirst("^/vyaparguj/", ""));
			if (!path.startsWith("/vyaparguj/") || path.contains("..") || !file.isFile()) {
				reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			reply(exchange, 200, path.endsWith(".xml") ? "text/xml" : "application/octet-stream", Files.readAllBytes(file.toPath()));
			return;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element call = firstChild(factory.newDocumentBuilder().parse(exchange.getRequestBody())
				.getElementsByTagNameNS("*", "Body").item(0));
		String method = call.getLocalName();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Element e = firstChild(call); e != null; e = nextSibling(e)) {
			params.put(e.getLocalName(), e.getTextContent().trim());
		}
		requests.add(method + (params.isEmpty() ? "" : " " + params.values().iterator().next()));
		String body;
		if ("getDates".equals(method)) {
			body = dates(Integer.parseInt(params.get("count")));
		} else if ("getXmlInfo".equals(method)) {
			body = "<ns1:xmlData>" + escape(issueXml(params.get("date"))) + "</ns1:xmlData>";
		} else if ("isVersionValid".equals(method)) {
			body = "<ns1:return>" + (Integer.parseInt(params.get("version")) >= lowestVersion) + "</ns1:return>";
		} else {
			body = "<ns1:return>" + escape(membership.answer(method, params)) + "</ns1:return>";
		}
		reply(exchange, 200, "text/xml", soap("<ns1:" + method + "Response xmlns:ns1=\"" + NS + "\">" + body + "</ns1:"
				+ method + "Response>"));
	}

	/** A zip holding one stored (uncompressed) text entry: this server's host:port. */
	private byte[] addressZip() throws IOException {
		byte[] text = address().getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		ZipEntry entry = new ZipEntry("ip.txt");
		CRC32 crc = new CRC32();
		crc.update(text);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(text.length);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(text);
		zip.close();
		return bytes.toByteArray();
	}

	/** The newest issue dates (date folders), newest first, at most count. */
	private String dates(int count) {
		File[] folders = dataDir.listFiles(File::isDirectory);
		String[] names = new String[folders == null ? 0 : folders.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = folders[i].getName();
		}
		Arrays.sort(names, Collections.reverseOrder());
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < Math.min(count, names.length); i++) {
			body.append("<ns1:issueDate>").append(escape(names[i])).append("</ns1:issueDate>");
		}
		return body.toString();
	}

	/** The issue's XML: its version number and a pagedata per page, its seven fields side by side. */
	private String issueXml(String date) throws IOException {
		if (date.contains("..") || date.contains("/")) {
			throw new IOException("No issue " + date);
		}
		File folder = new File(dataDir, date);
		List<String> lines = Files.readAllLines(new File(folder, "pages.txt").toPath(), StandardCharsets.UTF_8);
		StringBuilder xml = new StringBuilder("<issue><versionNumber>" + escape(lines.get(0).trim()) + "</versionNumber>");
		for (int order = 1; order < lines.size(); order++) {
			String[] page = lines.get(order).split("\\|", -1);
			xml.append("<pagedata><displayOrder>").append(order).append("</displayOrder><pdfFileName>")
					.append(escape(page[0])).append("</pdfFileName><title>").append(escape(page[1]))
					.append("</title><category>").append(escape(page[2])).append("</category><dirPath>")
					.append(escape(date)).append("</dirPath><timeStamp>").append(new File(folder, page[0]).lastModified())
					.append("</timeStamp><firstPageImage>").append(escape(page[3])).append("</firstPageImage></pagedata>");
		}
		return xml.append("</issue>").toString();
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		while (child != null && !(child instanceof Element)) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element nextSibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && !(next instanceof Element)) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}

	private static byte[] soap(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
