/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on a loopback port
 * (the JDK's com.sun.net.httpserver) that answers every request from its data folder and the
 * request itself. It serves the address zip, the version check, the issue dates, each issue's page
 * list, and every file under /vyaparguj/ (page PDFs, ProductInfo_Android.xml, Cat_<title>.png);
 * MembershipServices answers the membership and billing calls. The port speaks plain HTTP and
 * HTTPS alike: each connection is handed on, by its first byte, to a plain server or to a TLS one
 * whose certificate for 127.0.0.1 keytool makes anew.
 *
 * Data folder: one folder per issue date (its name is the date, newest sorts last), holding the
 * page PDFs and pages.txt: the issue's version number on the first line, then one line per page in
 * display order, "pdf file|title|category|first-page image".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PaperServer {
	private static final String NS = "http://xmlinfo.publisher.example";
	private static final String KEYSTORE_PASSWORD = "standin";
	private static final int TLS_HANDSHAKE = 0x16;

	private final ServerSocket front;
	private final HttpServer server;
	private final HttpsServer secureServer;
	private final File keystore;
	private final ExecutorService threads = Executors.newCachedThreadPool();
	private final File dataDir;
	private volatile int lowestVersion;
	private final MembershipServices membership = new MembershipServices();
	/** Each request served: "GET <path>", or the SOAP method and its first property; "https " before one that came over TLS. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * @param lowestVersion the lowest app versionCode that the version check accepts
	 */
	public PaperServer(File dataDir, int lowestVersion) throws IOException {
		this.dataDir = dataDir;
		this.lowestVersion = lowestVersion;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		keystore = File.createTempFile("standin", ".p12");
		keystore.delete(); // keytool makes it
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		secureServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		secureServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer each : new HttpServer[] { server, secureServer }) {
			each.createContext("/", exchange -> {
				try {
					handle(exchange);
				} catch (Exception e) {
					reply(exchange, 500, "text/xml", soap("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
							+ escape(String.valueOf(e)) + "</faultstring></soapenv:Fault>"));
				}
			});
			each.setExecutor(threads);
			each.start();
		}
		front = new ServerSocket(0, 50, loopback);
		threads.execute(() -> {
			while (!front.isClosed()) {
				try {
					Socket client = front.accept();
					threads.execute(() -> handOn(client));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	/** A TLS context with a new key and a certificate for 127.0.0.1, kept in the keystore file. */
	private SSLContext tls() throws IOException {
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
					"standin", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
					"-keystore", keystore.getPath(), "-storepass", KEYSTORE_PASSWORD).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool could not make the stand-in's certificate");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keystore)) {
				keys.load(in, KEYSTORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** Hands a connection on, by its first byte, to the TLS server or the plain one, and their answers back. */
	private void handOn(Socket client) {
		try {
			int first = client.getInputStream().read();
			HttpServer target = first == TLS_HANDSHAKE ? secureServer : server;
			Socket upstream = new Socket(target.getAddress().getAddress(), target.getAddress().getPort());
			upstream.getOutputStream().write(first);
			threads.execute(() -> pipe(upstream, client));
			pipe(client, upstream);
		} catch (IOException e) {
			close(client);
		}
	}

	/** Copies what from sends to to until either closes, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other side closed
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(Closeable socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public void setLowestVersion(int lowestVersion) {
		this.lowestVersion = lowestVersion;
	}

	/** host:port, the address that the zip hands the app. */
	public String address() {
		return "127.0.0.1:" + front.getLocalPort();
	}

	/**
	 * Sends this JVM's plain HTTP requests for other hosts, such as the address zip's, to this server,
	 * and has its HTTPS requests trust this server's certificate.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(front.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
	}

	public void stop() {
		close(front);
		server.stop(0);
		secureServer.stop(0);
		keystore.delete();
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String scheme = exchange instanceof HttpsExchange ? "https " : "";
		if ("GET".equals(exchange.getRequestMethod())) {
			requests.add(scheme + "GET " + path);
			if (path.endsWith("/Android_IP.zip")) {
				// Made on the fly, so sent in chunks, with no Content-Length.
				reply(exchange, 200, "application/zip", addressZip(), 0);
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
		requests.add(scheme + method + (params.isEmpty() ? "" : " " + params.values().iterator().next()));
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

	/** A zip, deflated as zip tools make it, holding one text entry: this server's host:port. */
	private byte[] addressZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("ip.txt"));
		zip.write(address().getBytes(StandardCharsets.US_ASCII));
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
		reply(exchange, status, type, body, body.length);
	}

	/** @param length the Content-Length to send, or 0 for none */
	private static void reply(HttpExchange exchange, int status, String type, byte[] body, long length) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
