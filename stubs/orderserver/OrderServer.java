// Stand-in for the factory's order server (the .ashx handlers on port 8089) and its update server
// (Wap/DataProcessing.ashx on port 8088): a small JDK HttpServer with in-memory data loaded from
// stubs/orderserver/seed.json. Values arrive form-encoded after the app's own URL-encoding, so each
// is decoded twice; every answer is a JSON array whose first object carries "bool".
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单服务器与更新服务器的替身
 */
public class OrderServer {
	/** 订单状态名，下标为状态号 1..7 */
	static final String[] STATES = {"", "待确认", "已确认", "已排产", "已排车", "已发车", "已回签", "退补货"};
	static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII"};
	static final String[] CLIENT_KEYS = {"Cmgt_Id", "Cmgt_CmpNm", "Cmgt_CmpNmAbbreviation", "Cmgt_PNm", "Cmgt_PTel", "Cmgt_PMobile"};
	static final String[] FB_KEYS = {"FB_Id", "FB_Content", "FB_BoardOrderNum", "FB_Reply", "FB_SubmitDate", "FB_ConductDate",
			"FB_CompleteDate", "FB_Type", "FB_CmpId", "FB_CmpNm", "FB_ClientMgmtId"};
	/** 订单列表中每条订单的字段（另加 isExist, state, OrderCode） */
	static final List<String> ORDER_KEYS = new ArrayList<String>(Arrays.asList("PBDO_Id", "PBDO_ClientId", "PBDO_ClientNm",
			"PBDO_CmpId", "PBDO_CmpNm", "PBDO_POST_Key", "PBDO_POST_Nm", "PBDO_BuyCode", "PBDO_PBId", "PBDO_PBNm"));
	/** 修改订单时不随请求改变的字段 */
	static final List<String> KEPT = Arrays.asList("PBDO_Id", "PBDO_ClientId", "PBDO_ClientNm", "PBDO_OrderCode",
			"PBDO_start_tm", "PBDO_over_tm");
	static {
		for (int i = 0; i < 7; i++) {
			ORDER_KEYS.add("PBDO_" + ROMAN[i] + "_PmId");
			ORDER_KEYS.add("PBDO_" + ROMAN[i] + "_PmNm");
		}
		ORDER_KEYS.addAll(Arrays.asList("PBDO_Long", "PBDO_Width", "PBDO_BuyNum"));
		for (String r : ROMAN) {
			ORDER_KEYS.add("PBDO_" + r + "_line");
		}
		ORDER_KEYS.addAll(Arrays.asList("PBDO_PPTid", "PBDO_PPTnm", "PBDO_DeliveryTm", "PBDO_Note", "PBDO_start_tm",
				"PBDO_over_tm", "PBDO_ClientNmAbbreviation", "PBDO_OrderCode", "PBDO_PBCorrugatedLine", "PBDO_Plate",
				"PBDO_PaperNumber"));
	}

	/** 两个服务器可共用的内存数据 */
	static class Data {
		JSONObject version;
		List<JSONObject> clients, orders, returns, cars, feedback, banners;
		List<JSONObject> states = new ArrayList<JSONObject>();
		Map<String, JSONObject> companies = new LinkedHashMap<String, JSONObject>();
		List<String> closed = new ArrayList<String>();
		int orderId, sid, fbId;
	}

	private final Data d;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private OrderServer(int port, Data data) throws IOException {
		d = data;
		// Bound to the loopback address only, so unlike the factory's server it answers
		// connections from this machine alone.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	/** 在 127.0.0.1 的 port 端口（0 为任一空闲端口）启动，数据取自工作目录下的 stubs/orderserver/seed.json */
	public static OrderServer start(int port) {
		try {
			return new OrderServer(port, load(new String(Files.readAllBytes(Paths.get("stubs/orderserver/seed.json")),
					StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("seed.json: " + e.getMessage(), e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** 收到过的退出通知（WapUserHandler Close）的 uid */
	public List<String> closedUids() {
		synchronized (d) {
			return new ArrayList<String>(d.closed);
		}
	}

	/** 订单服务器在 args[0]（默认 8089），更新服务器在 args[1]（默认 8088），二者共用数据、都能应答全部接口 */
	public static void main(String[] args) throws IOException {
		OrderServer order = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		OrderServer update = new OrderServer(args.length > 1 ? Integer.parseInt(args[1]) : 8088, order.d);
		System.out.println("order server:  http://127.0.0.1:" + order.getPort() + "/");
		System.out.println("update server: http://127.0.0.1:" + update.getPort() + "/");
	}

	// ---------------------------------------------------------------- 数据载入

	static Data load(String text) throws JSONException {
		JSONObject seed = new JSONObject(text);
		Data d = new Data();
		d.version = seed.getJSONObject("version");
		d.clients = list(seed.getJSONArray("clients"));
		for (JSONObject c : list(seed.getJSONArray("companies"))) {
			for (JSONObject b : list(c.getJSONArray("Paper_Board"))) {
				JSONArray layers = (JSONArray) b.remove("layers");
				for (int i = 0; i < 7; i++) {
					JSONArray l = layers != null && i < layers.length() ? layers.getJSONArray(i) : new JSONArray();
					b.put("PB_" + ROMAN[i] + "_Way", l.optString(0, ""));
					b.put("PB_" + ROMAN[i] + "_PeId", l.optString(1, ""));
					b.put("PB_" + ROMAN[i] + "_PeNm", l.optString(2, ""));
				}
			}
			d.companies.put(c.getString("Jcmp_Id"), c);
		}
		d.orders = list(seed.getJSONArray("orders"));
		for (JSONObject o : d.orders) {
			JSONArray mats = (JSONArray) o.remove("mats");
			JSONArray lines = (JSONArray) o.remove("lines");
			for (int i = 0; mats != null && i < mats.length(); i++) {
				o.put("PBDO_" + ROMAN[i] + "_PmId", mats.getString(i));
			}
			for (int i = 0; lines != null && i < lines.length(); i++) {
				o.put("PBDO_" + ROMAN[i] + "_line", lines.getString(i));
			}
			complete(d, o);
			d.orderId = Math.max(d.orderId, o.getInt("PBDO_Id"));
			JSONArray tl = (JSONArray) o.remove("tl");
			for (int i = 0; tl != null && i < tl.length(); i++) {
				JSONArray e = tl.getJSONArray(i);
				addState(d, o, STATES[e.getInt(1)], e.getString(2), e.getString(0));
			}
		}
		d.returns = list(seed.getJSONArray("returns"));
		d.cars = list(seed.getJSONArray("cars"));
		d.feedback = list(seed.getJSONArray("feedback"));
		for (JSONObject f : d.feedback) {
			d.fbId = Math.max(d.fbId, f.getInt("FB_Id"));
		}
		d.banners = list(seed.getJSONArray("banners"));
		return d;
	}

	/** 补齐订单字段：空压线记为 "0"，名称、楞型、纸质代码由客户、厂区、纸板结构与材质的 id 得出 */
	static void complete(Data d, JSONObject o) throws JSONException {
		for (String k : ORDER_KEYS) {
			if (!o.has(k)) {
				o.put(k, "");
			}
		}
		for (String r : ROMAN) {
			if (o.getString("PBDO_" + r + "_line").isEmpty()) {
				o.put("PBDO_" + r + "_line", "0");
			}
		}
		JSONObject c = find(d.clients, "Cmgt_Id", o.getString("PBDO_ClientId"));
		if (c != null) {
			o.put("PBDO_ClientNm", c.getString("Cmgt_CmpNm"));
			fill(o, "PBDO_ClientNmAbbreviation", c.getString("Cmgt_CmpNmAbbreviation"));
		}
		JSONObject f = d.companies.get(o.getString("PBDO_CmpId"));
		if (f == null) {
			return;
		}
		fill(o, "PBDO_CmpNm", f.getString("Jcmp_Nm"));
		JSONObject b = find(list(f.getJSONArray("Paper_Board")), "PB_Id", o.getString("PBDO_PBId"));
		if (b != null) {
			fill(o, "PBDO_PBNm", b.getString("PB_Nm"));
			fill(o, "PBDO_PBCorrugatedLine", b.getString("PB_CorrugatedLine"));
		}
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			JSONObject m = find(list(f.getJSONArray("Paper_Material")), "PM_Id", o.getString("PBDO_" + ROMAN[i] + "_PmId"));
			if (m != null) {
				fill(o, "PBDO_" + ROMAN[i] + "_PmNm", m.getString("PM_Nm"));
				codes.append(m.getString("PM_Code"));
			}
		}
		if (codes.length() > 0) {
			fill(o, "PBDO_PaperNumber", codes + "(" + o.getString("PBDO_PBCorrugatedLine") + ")");
		}
		JSONObject t = find(list(f.getJSONArray("Paper_Pressure_Type")), "PPT_Id", o.getString("PBDO_PPTid"));
		if (t != null) {
			fill(o, "PBDO_PPTnm", t.getString("PPT_Nm"));
		}
	}

	static void addState(Data d, JSONObject o, String state, String remark, String time) throws JSONException {
		d.states.add(new JSONObject().put("SID", String.valueOf(++d.sid)).put("OrderCode", o.getString("OrderCode"))
				.put("OrderCodeWeb", o.getString("PBDO_OrderCode")).put("State", state).put("Remark", remark)
				.put("SetTime", time));
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			// 原样的请求路径：应用拼出的图片地址带 "//"，这里把多个斜杠并成一个
			String raw = ex.getRequestURI().toString();
			int q = raw.indexOf('?');
			String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/").toLowerCase(Locale.ROOT);
			Map<String, String> p = new HashMap<String, String>();
			parse(q < 0 ? "" : raw.substring(q + 1), p);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = "127.0.0.1:" + getPort();
			}
			if (path.contains("/upload/banner/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			if (path.startsWith("/download/")) {
				send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String answer;
			synchronized (d) {
				answer = dispatch(path, p, host);
			}
			if (answer == null) {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	/** 表单与查询串：每个值先按表单解码，再按应用的 URLEncoder 编码解码一次 */
	private static void parse(String s, Map<String, String> p) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = dec(eq < 0 ? pair : pair.substring(0, eq));
			p.put(k, eq < 0 ? "" : dec(dec(pair.substring(eq + 1))));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** 轮播图：按文件名着色的小 PNG */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(160, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
		g.fillRect(0, 0, 160, 64);
		g.setColor(Color.WHITE);
		g.fillRect(12, 24, 136, 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private String dispatch(String path, Map<String, String> p, String host) throws JSONException {
		String m = v(p, "method").toLowerCase(Locale.ROOT);
		switch (path) {
		case "/wap/clienthandler.ashx":
			return m.equals("login") ? login(p) : m.equals("upclient") ? upClient(p)
					: m.equals("getjoincompany") ? joinCompany(p) : ans("2", null);
		case "/wap/paperinfohandler.ashx":
			return paperInfo(m, v(p, "Jcmp_Id"));
		case "/wap/paperboardorderhandler.ashx":
			return m.equals("addpaperorder") ? addOrder(p) : m.equals("getpaperorder") ? getOrders(p)
					: m.equals("getpaperboardorderstate") ? orderStates(v(p, "OrderCode"))
					: m.equals("getrefundreplenishment") ? returns(v(p, "code"), v(p, "webcode"))
					: m.equals("getcargps") ? carGps(v(p, "CarNum"), v(p, "PBDO_CmpId")) : ans("2", null);
		case "/wap/feedbackhandler.ashx":
			return m.equals("infeedback") ? inFeedBack(p) : m.equals("getfeedbackpagetalbe") ? feedbackPage(p) : ans("2", null);
		case "/wap/wapuserhandler.ashx":
			if (!m.equals("close") || v(p, "uid").isEmpty()) {
				return ans("2", null);
			}
			d.closed.add(v(p, "uid"));
			return ans("1", null);
		case "/wap/bannerhandler.ashx":
			return d.banners.isEmpty() ? ans("0", null) : ans("1", new JSONObject().put("Banner", new JSONArray(d.banners)));
		case "/wap/dataprocessing.ashx":
			if (!v(p, "id").isEmpty() && !v(p, "id").equals(d.version.getString("id"))) {
				return ans("0", null);
			}
			return ans("1", new JSONObject().put("version", d.version.getString("version"))
					.put("url", "http://" + host + "/" + d.version.getString("url")));
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- ClientHandler

	private String login(Map<String, String> p) throws JSONException {
		JSONObject c = find(d.clients, "Cmgt_Acct", v(p, "Cmgt_Acct"));
		if (c == null) {
			return ans("0", null);
		}
		return c.getString("Cmgt_Pwd").equals(v(p, "Cmgt_Pwd")) ? ans("1", client(c)) : ans("2", null);
	}

	/** 只改非空的字段 */
	private String upClient(Map<String, String> p) throws JSONException {
		JSONObject c = find(d.clients, "Cmgt_Id", v(p, "Cmgt_Id"));
		if (c == null) {
			return ans(v(p, "Cmgt_Id").isEmpty() ? "2" : "0", null);
		}
		boolean changed = false;
		for (String k : new String[] {"Cmgt_CmpNm", "Cmgt_CmpNmAbbreviation", "Cmgt_PNm", "Cmgt_PTel", "Cmgt_PMobile", "Cmgt_Pwd"}) {
			if (!v(p, k).isEmpty()) {
				c.put(k, v(p, k));
				changed = true;
			}
		}
		return changed ? ans("1", client(c)) : ans("2", null);
	}

	private String joinCompany(Map<String, String> p) throws JSONException {
		JSONObject c = find(d.clients, "Cmgt_Id", v(p, "Cmgt_Id"));
		if (c == null) {
			return ans(v(p, "Cmgt_Id").isEmpty() ? "2" : "0", null);
		}
		JSONArray out = new JSONArray();
		JSONArray ids = c.getJSONArray("companies");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject f = d.companies.get(ids.getString(i));
			if (f != null) {
				out.put(new JSONObject().put("Jcmp_Id", f.getString("Jcmp_Id")).put("Jcmp_Code", f.getString("Jcmp_Code"))
						.put("Jcmp_Nm", f.getString("Jcmp_Nm")));
			}
		}
		return out.length() == 0 ? ans("0", null) : ans("1", new JSONObject().put("GOI_JoinCompany", out));
	}

	private static boolean joined(JSONObject c, String cmpId) throws JSONException {
		JSONArray ids = c.getJSONArray("companies");
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getString(i).equals(cmpId)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject client(JSONObject c) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : CLIENT_KEYS) {
			o.put(k, c.getString(k));
		}
		return o;
	}

	// ---------------------------------------------------------------- PaperInfoHandler

	private String paperInfo(String m, String cmpId) throws JSONException {
		String key = m.equals("getpaper_material") ? "Paper_Material" : m.equals("getpaper_board") ? "Paper_Board"
				: m.equals("getpaper_pressure") ? "Paper_Pressure_Type" : null;
		if (key == null || cmpId.isEmpty()) {
			return ans("2", null);
		}
		JSONObject f = d.companies.get(cmpId);
		JSONArray a = f == null ? null : f.getJSONArray(key);
		return a == null || a.length() == 0 ? ans("0", null) : ans("1", new JSONObject().put(key, a));
	}

	// ---------------------------------------------------------------- PaperBoardOrderHandler

	/** 新订单为待确认并记下第一条状态；带 PBDO_Id 时修改该订单（仅待确认的订单可改） */
	private String addOrder(Map<String, String> p) throws JSONException {
		JSONObject c = find(d.clients, "Cmgt_Id", v(p, "Cmgt_Id"));
		if (c == null || !joined(c, v(p, "PBDO_CmpId")) || v(p, "PBDO_PBId").isEmpty() || v(p, "PBDO_BuyNum").isEmpty()) {
			return ans("2", null);
		}
		JSONObject o;
		if (!v(p, "PBDO_Id").isEmpty()) {
			o = find(d.orders, "PBDO_Id", v(p, "PBDO_Id"));
			if (o == null || !o.getString("PBDO_ClientId").equals(c.getString("Cmgt_Id"))) {
				return ans("0", null);
			}
			if (!o.getString("isExist").equals("1")) {
				return ans("2", null);
			}
		} else {
			int id = ++d.orderId;
			Date now = new Date();
			o = new JSONObject().put("PBDO_Id", String.valueOf(id)).put("PBDO_ClientId", c.getString("Cmgt_Id"))
					.put("isExist", "1").put("OrderCode", "")
					.put("PBDO_OrderCode", "WD" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", id))
					.put("PBDO_start_tm", time(now));
			d.orders.add(o);
			addState(d, o, STATES[1], "订单已提交，等待工厂确认", time(now));
		}
		for (String k : ORDER_KEYS) {
			if (!KEPT.contains(k) && p.containsKey(k)) {
				o.put(k, p.get(k));
			}
		}
		complete(d, o);
		return ans("1", new JSONObject().put("PBDO_Id", o.getString("PBDO_Id")).put("PBDO_OrderCode", o.getString("PBDO_OrderCode")));
	}

	/** 按客户、状态、厂区、筛选条件、maxId 取订单，按排序键排好后从 endCount 起取 count 条 */
	private String getOrders(Map<String, String> p) throws JSONException {
		String cid = v(p, "Cmgt_Id");
		if (cid.isEmpty()) {
			return ans("2", null);
		}
		List<String> types = new ArrayList<String>();
		for (String t : v(p, "BOS_OrderType").split(",")) {
			if (!t.trim().isEmpty()) {
				types.add(t.trim());
			}
		}
		double maxId = num(v(p, "maxId"), Double.MAX_VALUE);
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject o : d.orders) {
			if (o.getString("PBDO_ClientId").equals(cid) && (types.isEmpty() || types.contains(o.getString("isExist")))
					&& (v(p, "PBDO_CmpId").isEmpty() || v(p, "PBDO_CmpId").equals(o.getString("PBDO_CmpId")))
					&& o.getInt("PBDO_Id") <= maxId
					&& o.getString("PBDO_BuyCode").contains(v(p, "PBDO_BuyCode"))
					&& (o.getString("PBDO_PBCorrugatedLine") + " " + o.getString("PBDO_PBNm")).toUpperCase(Locale.ROOT)
							.contains(v(p, "CLNPN").toUpperCase(Locale.ROOT))
					&& in(num(o.getString("PBDO_Width"), 0), v(p, "PBDO_Width"), v(p, "ToPBDO_Width"), false)
					&& in(num(o.getString("PBDO_Long"), 0), v(p, "PBDO_Long"), v(p, "ToPBDO_Long"), false)
					&& in(num(o.getString("PBDO_BuyNum"), 0), v(p, "PBDO_Num"), v(p, "ToPBDO_Num"), false)
					&& in(dateKey(o.getString("PBDO_DeliveryTm")) / 1e6, v(p, "PBDO_Tm"), v(p, "ToPBDO_Tm"), true)) {
				hits.add(o);
			}
		}
		Comparator<JSONObject> order = null;
		for (final String k : new String[] {"PBDO_DeliveryTm", "PBDO_start_tm", "PBDO_BuyNum", "PM", "BOS_Num"}) {
			if (!v(p, k).isEmpty()) {
				Comparator<JSONObject> c = Comparator.comparingDouble(o -> sortValue(o, k));
				c = "desc".equalsIgnoreCase(v(p, k + "Sort")) ? c.reversed() : c;
				order = order == null ? c : order.thenComparing(c);
			}
		}
		Comparator<JSONObject> byId = Comparator.comparingDouble(o -> -num(o.optString("PBDO_Id"), 0));
		hits.sort(order == null ? byId : order.thenComparing(byId));
		int from = Math.min(Math.max((int) num(v(p, "endCount"), 0), 0), hits.size());
		int to = Math.min(from + Math.max((int) num(v(p, "count"), 10), 0), hits.size());
		if (from >= to) {
			return ans("0", null);
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : hits.subList(from, to)) {
			JSONObject r = new JSONObject();
			for (String k : ORDER_KEYS) {
				r.put(k, o.getString(k));
			}
			r.put("isExist", o.getString("isExist")).put("state", STATES[o.getInt("isExist")]).put("OrderCode", o.getString("OrderCode"));
			out.put(r);
		}
		return ans("1", new JSONObject().put("MaxId", String.valueOf(d.orderId)).put("PaperBoardOrder", out));
	}

	private static double sortValue(JSONObject o, String key) {
		switch (key) {
		case "PBDO_DeliveryTm":
		case "PBDO_start_tm":
			return dateKey(o.optString(key));
		case "PBDO_BuyNum":
			return num(o.optString(key), 0);
		case "PM": // 平米数 = 宽 × 长 × 数量（毫米）
			return num(o.optString("PBDO_Width"), 0) * num(o.optString("PBDO_Long"), 0) * num(o.optString("PBDO_BuyNum"), 0) / 1e6;
		default:
			return num(o.optString("isExist"), 0);
		}
	}

	/** 订单的状态记录，按时间先后；OrderCode 可为网上单号或 ERP 单号 */
	private String orderStates(String code) throws JSONException {
		if (code.isEmpty()) {
			return ans("2", null);
		}
		JSONArray out = new JSONArray();
		for (JSONObject s : d.states) {
			if (code.equals(s.getString("OrderCodeWeb")) || code.equals(s.getString("OrderCode"))) {
				out.put(s);
			}
		}
		return out.length() == 0 ? ans("0", null) : ans("1", new JSONObject().put("PaperBoardOrderState", out));
	}

	/** 退补货单：code 为 ERP 单号，webcode 为网上单号 */
	private String returns(String code, String webcode) throws JSONException {
		if (code.isEmpty() && webcode.isEmpty()) {
			return ans("2", null);
		}
		JSONObject o = webcode.isEmpty() ? null : find(d.orders, "PBDO_OrderCode", webcode);
		String erp = o == null ? "" : o.getString("OrderCode");
		JSONArray out = new JSONArray();
		for (JSONObject r : d.returns) {
			String oc = r.getString("OrderCode");
			if (!oc.isEmpty() && (oc.equals(code) || oc.equals(erp) || oc.equals(webcode))) {
				out.put(r);
			}
		}
		return out.length() == 0 ? ans("0", null) : ans("1", new JSONObject().put("PaperBoardReturn", out));
	}

	private String carGps(String carNum, String cmpId) throws JSONException {
		if (carNum.isEmpty()) {
			return ans("2", null);
		}
		for (JSONObject c : d.cars) {
			if (c.getString("CarNum").equals(carNum) && (cmpId.isEmpty() || c.optString("CmpId").isEmpty()
					|| c.getString("CmpId").equals(cmpId))) {
				JSONObject point = new JSONObject().put("x", c.getString("x")).put("y", c.getString("y"));
				JSONObject locus = new JSONObject().put("carName", c.getString("carName")).put("time", c.getString("time"))
						.put("carPoint", new JSONArray().put(point));
				return ans("1", new JSONObject().put("MapCarLocus", new JSONArray().put(locus)));
			}
		}
		return ans("0", null);
	}

	// ---------------------------------------------------------------- FeedBackHandler

	/** 新反馈为未处理（FB_Type 1） */
	private String inFeedBack(Map<String, String> p) throws JSONException {
		if (find(d.clients, "Cmgt_Id", v(p, "FB_ClientMgmtId")) == null || v(p, "FB_Content").isEmpty()) {
			return ans("2", null);
		}
		JSONObject f = new JSONObject().put("FB_Id", String.valueOf(++d.fbId)).put("FB_Content", v(p, "FB_Content"))
				.put("FB_BoardOrderNum", v(p, "FB_BoardOrderNum")).put("FB_Reply", "").put("FB_SubmitDate", time(new Date()))
				.put("FB_ConductDate", "").put("FB_CompleteDate", "").put("FB_Type", "1").put("FB_CmpId", v(p, "FB_CmpId"))
				.put("FB_CmpNm", v(p, "FB_CmpNm")).put("FB_ClientMgmtId", v(p, "FB_ClientMgmtId"));
		JSONObject cmp = d.companies.get(v(p, "FB_CmpId"));
		if (cmp != null) {
			fill(f, "FB_CmpNm", cmp.getString("Jcmp_Nm"));
		}
		d.feedback.add(f);
		return ans("1", new JSONObject().put("FB_Id", f.getString("FB_Id")));
	}

	/** 客户的反馈，按状态与 MaxId 筛选，新的在前，从 endCount 起取 count 条 */
	private String feedbackPage(Map<String, String> p) throws JSONException {
		String cid = v(p, "FB_ClientMgmtId"), type = v(p, "FB_Type");
		if (cid.isEmpty()) {
			return ans("2", null);
		}
		double maxId = num(v(p, "MaxId"), Double.MAX_VALUE);
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject f : d.feedback) {
			if (f.getString("FB_ClientMgmtId").equals(cid) && (type.isEmpty() || type.equals(f.getString("FB_Type")))
					&& f.getInt("FB_Id") <= maxId) {
				hits.add(f);
			}
		}
		hits.sort(Comparator.comparingDouble(f -> -num(f.optString("FB_Id"), 0)));
		int from = Math.min(Math.max((int) num(v(p, "endCount"), 0), 0), hits.size());
		int to = Math.min(from + Math.max((int) num(v(p, "count"), 5), 0), hits.size());
		if (from >= to) {
			return ans("0", null);
		}
		JSONArray out = new JSONArray();
		for (JSONObject f : hits.subList(from, to)) {
			JSONObject r = new JSONObject();
			for (String k : FB_KEYS) {
				r.put(k, f.getString(k));
			}
			out.put(r);
		}
		return ans("1", new JSONObject().put("MaxId", String.valueOf(d.fbId)).put("FeedBack", out));
	}

	// ---------------------------------------------------------------- helpers

	private static String ans(String bool, JSONObject o) throws JSONException {
		return new JSONArray().put((o == null ? new JSONObject() : o).put("bool", bool)).toString();
	}

	private static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	static JSONObject find(List<JSONObject> l, String k, String value) {
		for (JSONObject o : l) {
			if (!value.isEmpty() && value.equals(o.optString(k))) {
				return o;
			}
		}
		return null;
	}

	private static void fill(JSONObject o, String k, String value) throws JSONException {
		if (o.optString(k).isEmpty()) {
			o.put(k, value);
		}
	}

	private static double num(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 日期文本（2025/06/12、2025-6-12 10:05:00 等）变成 yyyyMMddHHmmss 数值，无日期为 0 */
	static double dateKey(String s) {
		Matcher m = Pattern.compile("\\d+").matcher(s);
		double[] f = {1e10, 1e8, 1e6, 1e4, 1e2, 1};
		double key = 0;
		for (int i = 0; i < f.length && m.find(); i++) {
			key += Double.parseDouble(m.group()) * f[i];
		}
		return key;
	}

	/** 范围筛选，空的界限不限；date 时只比日期部分 */
	private static boolean in(double value, String lo, String hi, boolean date) {
		double l = lo.isEmpty() ? -Double.MAX_VALUE : date ? Math.floor(dateKey(lo) / 1e6) : num(lo, -Double.MAX_VALUE);
		double h = hi.isEmpty() ? Double.MAX_VALUE : date ? Math.floor(dateKey(hi) / 1e6) : num(hi, Double.MAX_VALUE);
		value = date ? Math.floor(value) : value;
		return value >= l && value <= h;
	}

	private static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
