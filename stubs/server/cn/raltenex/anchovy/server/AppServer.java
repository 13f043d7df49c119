// Stands in for the app's server (its config URL, the inner upload URL, the update lists and the
// share SDK's backend): a JDK HttpServer on 127.0.0.1 that answers from what it was given.
package cn.raltenex.anchovy.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Start with {@link #start()}, point the app at {@link #configUrl()} (Apricot.setConfigURL), hand it
 * what it serves ({@link #setScript}, {@link #setPackage}, {@link #addBaseStation}, {@link #setShareAppKey}),
 * and read what it stored ({@link #uploads()}, {@link #shares()}, {@link #bindMessages()}, {@link #avatar}...).
 */
public class AppServer {

	/** A LogUploadRequest upload: the path it came to (/config or /inner), LogClass, filename and file bytes. */
	public record Upload(String path, String imei, String logClass, String fileName, byte[] data) {
		/** The file's text, gunzipped when it is gzip. */
		public String text() throws IOException {
			boolean gzip = data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
			return new String(gzip ? new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes() : data,
					StandardCharsets.UTF_8);
		}
	}

	/** A share-SDK request: its path, the entity segment after the app key, and its body as sent. */
	public record Share(String path, String entity, String contentType, String body) {
	}

	/** A bind message (PmRequest): the IMEI and its PmData text. */
	public record Bind(String imei, String data) {
	}

	private record Ranked(String imei, int oper, int ncode, double value) {
	}

	private record ShakeResult(String imei, int ncode, int mcc, int mnc, int area, double rate) {
	}

	private final HttpServer http;
	private final List<BusiMsg> messages = new CopyOnWriteArrayList<>();
	private final List<Upload> uploads = new CopyOnWriteArrayList<>();
	private final List<Share> shares = new CopyOnWriteArrayList<>();
	private final List<Bind> binds = new CopyOnWriteArrayList<>();
	private final List<BaseStation> stations = new CopyOnWriteArrayList<>();
	private final Map<String, Double> scores = new ConcurrentHashMap<>();
	private final Map<String, Ranked> expScores = new ConcurrentHashMap<>();
	private final Map<String, String> nicknames = new ConcurrentHashMap<>();
	private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
	private volatile Path script;
	private volatile String pkgClass;
	private volatile String pkgVersion;
	private volatile Path pkgFile;
	private volatile String shareAppKey;

	private AppServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/config", x -> handle(x, this::busiMsg));
		http.createContext("/inner", x -> handle(x, this::busiMsg));
		http.createContext("/script.gz", x -> handle(x, this::script));
		http.createContext("/script.xml", x -> handle(x, this::script));
		http.createContext("/pkg/", x -> handle(x, this::pkg));
		http.createContext("/speedtest/", x -> handle(x, this::speedTest));
		for (String root : new String[] { "/share/", "/bar/", "/comment/", "/like/", "/user/" }) {
			http.createContext(root, x -> handle(x, this::share));
		}
		http.start();
	}

	/** Starts on an ephemeral port of 127.0.0.1. */
	public static AppServer start() throws IOException {
		return new AppServer(0);
	}

	public static AppServer start(int port) throws IOException {
		return new AppServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The URL for Apricot.setConfigURL / Settings: every BusiMsg request goes here. */
	public String configUrl() {
		return baseUrl() + "/config";
	}

	/** The inner upload URL (Settings.getInternalUrl). */
	public String internalUrl() {
		return baseUrl() + "/inner";
	}

	/** The package list URL for AutoUpdater (Settings.getPkListPath). */
	public String pkListUrl() {
		return baseUrl() + "/pkg/pklist.xml";
	}

	/**
	 * The test-config script (ScriptXmlParser's XML, plain or gzip) served to BobScriptRequest as /script.gz,
	 * and as it is at /script.xml (the URL of a plan push, read as plain XML).
	 */
	public void setScript(Path file) {
		script = file;
	}

	/** The update package: its class (PkgClass / PkgInfo id), version, and the file it holds. */
	public void setPackage(String pkgClass, String version, Path file) {
		this.pkgClass = pkgClass;
		this.pkgVersion = version;
		this.pkgFile = file;
	}

	public void addBaseStation(BaseStation row) {
		stations.add(row);
	}

	/** Reads a CSV table, one BaseStation.parse line each; blank lines and lines starting with # are skipped. */
	public void loadBaseStations(Path csv) throws IOException {
		for (String line : Files.readAllLines(csv, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				stations.add(BaseStation.parse(line));
			}
		}
	}

	/** The share SDK's app key that the share paths must name. */
	public void setShareAppKey(String appKey) {
		shareAppKey = appKey;
	}

	/** Every BusiMsg request received, in order. */
	public List<BusiMsg> messages() {
		return messages;
	}

	public List<Upload> uploads() {
		return uploads;
	}

	public List<Share> shares() {
		return shares;
	}

	public List<Bind> bindMessages() {
		return binds;
	}

	/** The avatar uploaded for this IMEI, or null. */
	public byte[] avatar(String imei) {
		return avatars.get(imei);
	}

	/** The nickname sent with the avatar upload or a ranking request for this IMEI, or null. */
	public String nickname(String imei) {
		return nicknames.get(imei);
	}

	private interface Handler {
		void handle(HttpExchange x, byte[] body) throws Exception;
	}

	private void handle(HttpExchange x, Handler handler) throws IOException {
		try (x) {
			handler.handle(x, x.getRequestBody().readAllBytes());
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		}
	}

	private static void send(HttpExchange x, int code, String contentType, byte[] data) throws IOException {
		x.getResponseHeaders().set("Content-Type", contentType);
		x.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		x.getResponseBody().write(data);
	}

	private static void sendXml(HttpExchange x, String xml) throws IOException {
		send(x, 200, "application/X-aims-BusiMsg; charset=\"UTF-8\"", xml.getBytes(StandardCharsets.UTF_8));
	}

	private void busiMsg(HttpExchange x, byte[] body) throws Exception {
		BusiMsg m = BusiMsg.read(x.getRequestHeaders().getFirst("Content-Type"), body);
		messages.add(m);
		String r = m.request();
		switch (r) {
		case "BobScriptRequest" -> sendXml(x, script == null ? BusiMsg.reply(r, 404, "")
				: BusiMsg.reply(r, 200, "<BobScriptPath>" + baseUrl() + "/script.gz</BobScriptPath>"));
		case "LogUploadRequest" -> {
			for (BusiMsg.Part f : m.files()) {
				uploads.add(new Upload(x.getHttpContext().getPath(), m.imei(), m.field("LogClass"), f.fileName(), f.data()));
			}
			sendXml(x, BusiMsg.reply(r, m.files().isEmpty() ? 400 : 200, ""));
		}
		case "PmRequest" -> {
			binds.add(new Bind(m.imei(), m.field("PmData")));
			sendXml(x, BusiMsg.reply(r, 200, ""));
		}
		case "BsCityRequest" -> {
			BaseStation s = station(m, false);
			sendXml(x, s == null ? BusiMsg.reply(r, 404, "") : BusiMsg.reply(r, 200, "<PROV>" + s.prov() + "</PROV><CITY>"
					+ s.city() + "</CITY><PROVNAME>" + BusiMsg.escape(s.provName()) + "</PROVNAME><CITYNAME>"
					+ BusiMsg.escape(s.cityName()) + "</CITYNAME>"));
		}
		case "BsRequest" -> {
			BaseStation s = station(m, true);
			// 415 (0x19F) is the map screen's "station not found"
			sendXml(x, s == null ? BusiMsg.reply(r, 415, "")
					: BusiMsg.reply(r, 200, "<LON>" + s.lon() + "</LON><LAT>" + s.lat() + "</LAT>"));
		}
		case "BsDataRequest" -> {
			StringBuilder rows = new StringBuilder();
			for (BaseStation s : stations) {
				if (s.city() == m.intField("CityId")) {
					rows.append("<Bs LON=\"").append(s.lon()).append("\" LAT=\"").append(s.lat()).append("\" LAC=\"")
							.append(s.area()).append("\" CI=\"").append(s.cell()).append("\" CityId=\"").append(s.city())
							.append("\" OperID=\"").append(s.oper()).append("\"/>");
				}
			}
			sendXml(x, BusiMsg.reply(r, 200, rows.toString()));
		}
		case "LocalRateRequest" -> sendXml(x, localRates(m));
		case "ExpRatioRequest" -> sendXml(x, expRatio(m));
		case "PkgDownloadRequest" -> sendXml(x, pkgFile == null || !m.field("PkgClass").equals(pkgClass)
				? BusiMsg.reply(r, 404, "")
				: BusiMsg.reply(r, 200, "<ServiceSN>" + messages.size() + "</ServiceSN><URL>" + baseUrl()
						+ "/pkg/list.xml</URL><PkgClass>" + pkgClass + "</PkgClass><PkgVersion>" + pkgVersion + "</PkgVersion>"));
		case "UserIconRequest" -> {
			nicknames.put(m.imei(), m.field("NickName"));
			if (!m.files().isEmpty()) {
				avatars.put(m.imei(), m.files().get(0).data());
			}
			sendXml(x, BusiMsg.reply(r, 200, ""));
		}
		case "TopScoreRequest" -> {
			keepNickname(m);
			if (!m.field("Score").isEmpty()) {
				scores.put(m.imei(), Double.parseDouble(m.field("Score")));
			}
			List<Ranked> list = new ArrayList<>();
			scores.forEach((imei, score) -> list.add(new Ranked(imei, 0, 0, score)));
			sendRanking(x, r, m.imei(), list, "score");
		}
		case "TopRateRequest" -> {
			keepNickname(m);
			sendRanking(x, r, m.imei(), bestRates(), "rate");
		}
		default -> sendXml(x, BusiMsg.reply(r, 400, ""));
		}
	}

	/** A ranking request's NickName (the user's registered one) is kept for its phone, for its entry. */
	private void keepNickname(BusiMsg m) {
		if (!m.field("NickName").isEmpty()) {
			nicknames.put(m.imei(), m.field("NickName"));
		}
	}

	/** The row for the sent MCC, MNC and area (and CELLID, or BID on CDMA, when withCell). */
	private BaseStation station(BusiMsg m, boolean withCell) {
		int cell = m.fields().containsKey("BID") ? m.intField("BID") : m.intField("CELLID");
		for (BaseStation s : stations) {
			if (s.inArea(m.intField("MCC"), m.intField("MNC"), m.area()) && (!withCell || s.cell() == cell)) {
				return s;
			}
		}
		return null;
	}

	private BaseStation stationOf(int mcc, int mnc, int area) {
		for (BaseStation s : stations) {
			if (s.inArea(mcc, mnc, area)) {
				return s;
			}
		}
		return null;
	}

	/** The operator code of an MCC/MNC from the table, 0 when the table has no row for it. */
	private int operOf(int mcc, int mnc) {
		for (BaseStation s : stations) {
			if (s.mcc() == mcc && s.mnc() == mnc) {
				return s.oper();
			}
		}
		return 0;
	}

	/**
	 * The shake results (EX_HTTPTS0 lines, as ShakeReport writes them: speedType in field 6, avgRate
	 * in bytes/s in field 7) of the stored report uploads, each with the cell of its report's
	 * EX_ALIVE4 header (ncode, mcc, mnc, sid, lac, tac).
	 */
	private List<ShakeResult> shakeResults() throws IOException {
		List<ShakeResult> results = new ArrayList<>();
		for (Upload u : uploads) {
			String[] alive = null;
			for (String line : u.text().split("\r?\n")) {
				String[] f = line.split("\t", -1);
				if (f[0].equals("EX_ALIVE4")) {
					// a header without MCC/MNC names no cell: its results are left out
					alive = f.length > 11 && !f[4].isEmpty() && !f[5].isEmpty() ? f : null;
				} else if (f[0].equals("EX_HTTPTS0") && alive != null && f.length > 7 && !f[7].isEmpty()) {
					int area = Integer.parseInt(!alive[9].isEmpty() ? alive[9] : !alive[6].isEmpty() ? alive[6] : alive[11].isEmpty() ? "-1" : alive[11]);
					results.add(new ShakeResult(f[3], Integer.parseInt(alive[2]), Integer.parseInt(alive[4]),
							Integer.parseInt(alive[5]), area, Double.parseDouble(f[7])));
				}
			}
		}
		return results;
	}

	/** Per network code and operator: the mean shake rate of the uploads made in the asker's city. */
	private String localRates(BusiMsg m) throws IOException {
		BaseStation here = stationOf(m.intField("MCC"), m.intField("MNC"), m.area());
		if (here == null) {
			return BusiMsg.reply(m.request(), 404, "");
		}
		Map<String, double[]> sums = new LinkedHashMap<>();
		for (ShakeResult r : shakeResults()) {
			BaseStation at = stationOf(r.mcc(), r.mnc(), r.area());
			if (at != null && at.sameCity(here)) {
				double[] sum = sums.computeIfAbsent(r.ncode() + "\t" + at.opName(), k -> new double[2]);
				sum[0] += r.rate();
				sum[1]++;
			}
		}
		StringBuilder items = new StringBuilder();
		sums.forEach((key, sum) -> items.append("<Item ncode=\"").append(key.substring(0, key.indexOf('\t')))
				.append("\" opname=\"").append(BusiMsg.escape(key.substring(key.indexOf('\t') + 1)))
				.append("\" rate=\"").append(Math.round(sum[0] / sum[1])).append("\"/>"));
		return BusiMsg.reply(m.request(), 200, "<List prov=\"" + BusiMsg.escape(here.provName()) + "\" city=\""
				+ BusiMsg.escape(here.cityName()) + "\">" + items + "</List>");
	}

	/**
	 * Stores the asker's score (it also ranks the asker in TopScoreRequest's list); per operator,
	 * the share of the other users' scores below it.
	 */
	private String expRatio(BusiMsg m) {
		double score = Double.parseDouble(m.field("ExpScore"));
		scores.put(m.imei(), score);
		expScores.put(m.imei(), new Ranked(m.imei(), operOf(m.intField("MCC"), m.intField("MNC")), m.intField("NCODE"), score));
		Map<Integer, int[]> counts = new LinkedHashMap<>();
		for (Ranked other : expScores.values()) {
			if (!other.imei().equals(m.imei()) && other.oper() > 0) {
				int[] c = counts.computeIfAbsent(other.oper(), k -> new int[2]);
				c[0] += other.value() < score ? 1 : 0;
				c[1]++;
			}
		}
		StringBuilder items = new StringBuilder();
		counts.forEach((oper, c) -> items.append("<Item opercode=\"").append(oper).append("\" expratio=\"")
				.append(Math.round(10000.0 * c[0] / c[1]) / 10000.0).append("\"/>"));
		return BusiMsg.reply(m.request(), 200, items.toString());
	}

	/** Per IMEI, its best shake rate among the uploads, with the network code and operator of that report. */
	private List<Ranked> bestRates() throws IOException {
		Map<String, Ranked> best = new LinkedHashMap<>();
		for (ShakeResult r : shakeResults()) {
			Ranked rate = new Ranked(r.imei(), operOf(r.mcc(), r.mnc()), r.ncode(), r.rate());
			best.merge(rate.imei(), rate, (a, b) -> a.value() >= b.value() ? a : b);
		}
		return new ArrayList<>(best.values());
	}

	/**
	 * RankParser's form: TopList registeredcount (users ranked), the top ten as Items (no, imei,
	 * nickname, score or rate/opercode/ncode, imgid), then the asker's own Item last. When avatars
	 * are named, the reply is multipart with one OctetFile part per avatar (MultipartResponse).
	 */
	private void sendRanking(HttpExchange x, String request, String imei, List<Ranked> list, String kind) throws IOException {
		list.sort(Comparator.comparingDouble(Ranked::value).reversed());
		StringBuilder items = new StringBuilder();
		Map<String, byte[]> icons = new LinkedHashMap<>();
		Ranked own = new Ranked(imei, 0, 0, 0);
		int ownNo = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).imei().equals(imei)) {
				own = list.get(i);
				ownNo = i + 1;
			}
			if (i < 10) {
				items.append(rankItem(list.get(i), i + 1, kind, icons));
			}
		}
		items.append(rankItem(own, ownNo, kind, icons));
		String xml = BusiMsg.reply(request, 200, "<TopList registeredcount=\"" + list.size() + "\">" + items + "</TopList>");
		if (icons.isEmpty()) {
			sendXml(x, xml);
		} else {
			String boundary = "AnchovyRank" + System.nanoTime();
			send(x, 200, "multipart/mixed; boundary=" + boundary, BusiMsg.multipartReply(boundary, xml, icons));
		}
	}

	private String rankItem(Ranked r, int no, String kind, Map<String, byte[]> icons) {
		String item = "<Item no=\"" + no + "\" imei=\"" + BusiMsg.escape(r.imei()) + "\" nickname=\""
				+ BusiMsg.escape(nicknames.getOrDefault(r.imei(), "")) + "\" ";
		item += kind.equals("score") ? "score=\"" + Math.round(r.value()) + "\""
				: "opercode=\"" + r.oper() + "\" ncode=\"" + r.ncode() + "\" rate=\"" + Math.round(r.value()) + "\"";
		if (avatars.containsKey(r.imei())) {
			icons.put(r.imei() + ".jpg", avatars.get(r.imei()));
			item += " imgid=\"" + BusiMsg.escape(r.imei()) + ".jpg\"";
		}
		return item + "/>";
	}

	/** A shake speed-test file for a TASK_SHAKE_HTTP config row to point at: 4 MiB of random bytes. */
	private void speedTest(HttpExchange x, byte[] body) throws IOException {
		byte[] data = new byte[4 << 20];
		new java.util.Random().nextBytes(data);
		send(x, 200, "image/jpeg", data);
	}

	private void script(HttpExchange x, byte[] body) throws IOException {
		if (script == null) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] data = Files.readAllBytes(script);
		boolean asIs = x.getRequestURI().getPath().equals("/script.xml") || data.length > 1 && (data[0] & 0xff) == 0x1f;
		send(x, 200, "application/octet-stream", asIs ? data : gzip(data));
	}

	/**
	 * /pkg/list.xml and R.xml: {@code <Files><File name url crc/></Files>} (UpdateXmlHandler's FileEntry:
	 * name, url, CRC32 of the file in decimal); /pkg/NAME.gz: the file gzipped; /pkg/pklist.xml:
	 * {@code <PkgList><PkgInfo id ver url/></PkgList>}; /pkg/VERSION.zip: the file and R.xml.
	 */
	private void pkg(HttpExchange x, byte[] body) throws IOException {
		String name = x.getRequestURI().getPath().substring("/pkg/".length());
		if (pkgFile == null) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		String fileName = pkgFile.getFileName().toString();
		byte[] data = Files.readAllBytes(pkgFile);
		CRC32 crc = new CRC32();
		crc.update(data);
		String files = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<Files><File name=\"" + BusiMsg.escape(fileName)
				+ "\" url=\"" + baseUrl() + "/pkg/" + BusiMsg.escape(fileName) + "\" crc=\"" + crc.getValue() + "\"/></Files>\r\n";
		if (name.equals("list.xml")) {
			send(x, 200, "text/xml; charset=UTF-8", files.getBytes(StandardCharsets.UTF_8));
		} else if (name.equals(fileName + ".gz")) {
			send(x, 200, "application/octet-stream", gzip(data));
		} else if (name.equals("pklist.xml")) {
			send(x, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<PkgList><PkgInfo id=\""
					+ pkgClass + "\" ver=\"" + pkgVersion + "\" url=\"" + baseUrl() + "/pkg/" + pkgVersion + ".zip\"/></PkgList>\r\n")
					.getBytes(StandardCharsets.UTF_8));
		} else if (name.equals(pkgVersion + ".zip")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry(fileName));
				zip.write(data);
				zip.putNextEntry(new ZipEntry("R.xml"));
				zip.write(files.getBytes(StandardCharsets.UTF_8));
			}
			send(x, 200, "application/zip", out.toByteArray());
		} else {
			send(x, 404, "text/plain", new byte[0]);
		}
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		}
		return out.toByteArray();
	}

	private static final Pattern TO = Pattern.compile("\"to\"\\s*:\\s*\"([^\"]*)\"");

	/**
	 * The share SDK's paths (/share/add/{appkey}/{entity}/ and the others its request classes
	 * build): stored, answered {"st":200,"data":{...}}; /share/add/ names each platform of "to"
	 * with its own {"st":200}; /bar/get/ answers the entity id ("sid", which the later paths name)
	 * of the shared URL and descriptor (its url and dc params). A path that does not name the given
	 * app key gets st 404.
	 */
	private void share(HttpExchange x, byte[] body) throws IOException {
		String path = x.getRequestURI().getPath();
		String contentType = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(body, StandardCharsets.UTF_8);
		if (x.getRequestURI().getRawQuery() != null) {
			text = x.getRequestURI().getRawQuery() + (text.isEmpty() ? "" : "&" + text);
		}
		if (contentType.startsWith("application/x-www-form-urlencoded") || x.getRequestURI().getRawQuery() != null) {
			text = URLDecoder.decode(text, StandardCharsets.UTF_8);
		}
		List<String> segments = List.of(path.substring(1).split("/"));
		int key = shareAppKey == null ? -1 : segments.indexOf(shareAppKey);
		String json;
		if (key < 0) {
			json = "{\"st\":404,\"msg\":\"unknown appkey\"}";
		} else {
			String entity = key + 1 < segments.size() ? segments.get(key + 1) : "";
			shares.add(new Share(path, entity, contentType, text));
			StringBuilder data = new StringBuilder();
			Matcher to = TO.matcher(text);
			if (path.startsWith("/share/add/") && to.find()) {
				for (String platform : to.group(1).split(",")) {
					data.append(data.length() == 0 ? "" : ",").append('"').append(platform.trim()).append("\":{\"st\":200}");
				}
			}
			String query = String.valueOf(x.getRequestURI().getRawQuery());
			String sid = !path.startsWith("/bar/get/") ? ""
					: "\"sid\":\"" + Integer.toHexString((param(query, "dc") + "&" + param(query, "url")).hashCode()) + "\",";
			json = "{\"st\":200,\"msg\":\"ok\"," + sid + "\"data\":{" + data + "}}";
		}
		send(x, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** A param of the raw query, as sent; "" when absent. */
	private static String param(String query, String name) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query);
		return m.find() ? m.group(1) : "";
	}

	/**
	 * From the README: settings server.port=N server.script=FILE server.bs=CSV
	 * server.pkg=CLASS:VERSION:FILE server.appkey=KEY, as system properties (-D..., as exec:java
	 * runs in Maven's JVM; exec.args would also replace the aapt execution's arguments) or as
	 * arguments; all optional (port 0 picks a free one). Prints the URLs and serves until stopped.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, String> opts = new LinkedHashMap<>();
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("server.")) {
				opts.put(name.substring(7), System.getProperty(name));
			}
		}
		for (String a : args) {
			if (a.contains("=")) {
				opts.put(a.substring(a.startsWith("server.") ? 7 : 0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
			}
		}
		AppServer server = start(Integer.parseInt(opts.getOrDefault("port", "0")));
		if (opts.containsKey("script")) {
			server.setScript(Path.of(opts.get("script")));
		}
		if (opts.containsKey("bs")) {
			server.loadBaseStations(Path.of(opts.get("bs")));
		}
		if (opts.containsKey("pkg")) {
			String[] p = opts.get("pkg").split(":", 3);
			server.setPackage(p[0], p[1], Path.of(p[2]));
		}
		server.setShareAppKey(opts.get("appkey"));
		System.out.println("config URL   " + server.configUrl());
		System.out.println("internal URL " + server.internalUrl());
		System.out.println("pk list URL  " + server.pkListUrl());
		System.out.println("share base   " + server.baseUrl());
		System.out.println("speed test   " + server.baseUrl() + "/speedtest/random3000x3000.jpg");
		Thread.currentThread().join();
	}
}
