// Stands in for the app's server (its config URL): reads the <BusiMsg> requests and the
// multipart/mixed uploads that the app writes, and builds replies in the form its parsers read.
package cn.raltenex.anchovy.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One request: the IMEI from {@code <Auth>0000=IMEI</Auth>}, the request element's name (e.g.
 * "LogUploadRequest"), its child elements' texts, and the file parts of a multipart upload.
 */
public record BusiMsg(String imei, String request, Map<String, String> fields, List<Part> files, String xml) {

	/** A file part of a multipart upload: the filename of its Content-disposition, and its bytes. */
	public record Part(String fileName, byte[] data) {
	}

	/** Reads a plain BusiMsg body, or a multipart/mixed one (BusiMsg part, then file parts). */
	static BusiMsg read(String contentType, byte[] body) throws Exception {
		List<Part> files = new ArrayList<>();
		String xml = null;
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
			for (Part part : multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).trim())) {
				if (part.fileName == null && xml == null) {
					xml = new String(part.data, StandardCharsets.UTF_8);
				} else {
					files.add(part);
				}
			}
		} else {
			xml = new String(body, StandardCharsets.UTF_8);
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		String imei = "";
		String request = "";
		Map<String, String> fields = new LinkedHashMap<>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element e)) {
				continue;
			}
			if (e.getTagName().equals("Auth")) {
				String auth = e.getTextContent().trim();
				imei = auth.substring(auth.indexOf('=') + 1);
			} else {
				request = e.getTagName();
				for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element f) {
						fields.put(f.getTagName(), f.getTextContent().trim());
					}
				}
			}
		}
		return new BusiMsg(imei, request, fields, files, xml);
	}

	/** The text of the request element's child element, "" when absent. */
	public String field(String name) {
		return fields.getOrDefault(name, "");
	}

	int intField(String name) {
		String v = field(name);
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	/** The area code sent: LAC, SID or TAC, whichever the request holds; -1 when none. */
	int area() {
		for (String name : new String[] { "LAC", "SID", "TAC" }) {
			if (fields.containsKey(name)) {
				return intField(name);
			}
		}
		return -1;
	}

	/** Splits a multipart body on "--boundary"; parts with a filename="..." are file parts. */
	static List<Part> multipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Part> parts = new ArrayList<>();
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String header = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
			String fileName = null;
			int f = header.indexOf("filename=\"");
			if (f >= 0) {
				fileName = header.substring(f + 10, header.indexOf('"', f + 10));
			}
			byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
			parts.add(new Part(fileName, data));
			at = next + 2;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * The reply on ONE line, as the app's line-by-line parsers need:
	 * {@code <?xml ...?><BusiMsg><NameResponse><StatusCode>code</StatusCode>inner</NameResponse></BusiMsg>}.
	 */
	static String reply(String request, int status, String inner) {
		String name = request.endsWith("Request") ? request.substring(0, request.length() - 7) + "Response" : "Response";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BusiMsg><" + name + "><StatusCode>" + status
				+ "</StatusCode>" + inner + "</" + name + "></BusiMsg>\r\n";
	}

	/** A multipart/mixed reply as MultipartResponse reads it: the BusiMsg part, then one OctetFile part per file. */
	static byte[] multipartReply(String boundary, String xml, Map<String, byte[]> files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(("--" + boundary + "\r\nContent-Type: application/X-aims-BusiMsg; charset=\"UTF-8\"\r\n\r\n" + xml)
				.getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			out.writeBytes(("\r\n--" + boundary + "\r\nContent-Type: application/X-aims-OctetFile\r\n"
					+ "Content-disposition: attachment; filename=\"" + file.getKey() + "\"\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.writeBytes(file.getValue());
		}
		out.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
