/*
 * Stand-in for the GO Offers server (http://offers.example/api/ in the SDK), an ad and billing
 * service that is not rebuilt. A small HTTP server on 127.0.0.1 speaking the protocol the SDK
 * implies: GET <base>?funid=N&rd=..&appkey=..&uid=..&data=.., "data" being the gzip of
 * {"phead": user header, "data": task} carried as ISO-8859-1; replies are gzip JSON with
 * "result": {"status": 1} or {"status": 0, "errorcode", "msg"}. <base>files/<name> serves files
 * (funid 513). It keeps users (by imei), coins, products, offers and purchases, and computes its
 * replies from them.
 */
package offersserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OffersServer implements HttpHandler {

	static final class User {
		int id;
		int coins;
		String account = "";
	}

	static final class Offer {
		int id;
		String packageName, title, description, grantOn;
		int coins;
	}

	private final HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, Integer> prices = new HashMap<String, Integer>();
	private final Map<Integer, Offer> offers = new HashMap<Integer, Offer>();
	private final Set<String> purchases = new HashSet<String>();
	private final Set<String> grants = new HashSet<String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Steps (funid 1339992) and reports (funid 259) received, in order. */
	public final List<String> received = new ArrayList<String>();
	/** 1 list, 2 grid. */
	public volatile int style = 1;
	/** While set, every function answers error code 5. */
	public volatile boolean maintenance;

	private OffersServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this);
		server.start();
	}

	public static OffersServer start() throws IOException {
		return new OffersServer();
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public synchronized void addUser(String imei, int coins) {
		user(imei).coins = coins;
	}

	public synchronized int coins(String imei) {
		return user(imei).coins;
	}

	public synchronized String account(String imei) {
		return user(imei).account;
	}

	public synchronized boolean purchased(String imei, String productId) {
		return purchases.contains(user(imei).id + ":" + productId);
	}

	/** An app offered for coins, granted when the step grantOn (a000, b000 or k001) is reported. */
	public synchronized void addOffer(int id, String packageName, String title, int coins, String grantOn) {
		Offer offer = new Offer();
		offer.id = id;
		offer.packageName = packageName;
		offer.title = title;
		offer.description = "Get " + coins + " GO Coins";
		offer.coins = coins;
		offer.grantOn = grantOn;
		offers.put(id, offer);
	}

	public synchronized void putFile(String name, byte[] data) {
		files.put(name, data);
	}

	private User user(String imei) {
		User user = users.get(imei);
		if (user == null) {
			user = new User();
			user.id = 1000 + users.size();
			users.put(imei, user);
		}
		return user;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int code = 200;
		if (path.startsWith("/api/files/")) {
			synchronized (this) {
				body = files.get(path.substring("/api/files/".length()));
			}
			if (body == null) {
				code = 404;
				body = new byte[0];
			}
		} else {
			JSONObject reply;
			try {
				reply = answer(exchange.getRequestURI().getRawQuery());
			} catch (Exception e) {
				reply = error(-1, "bad request: " + e);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(reply.toString().getBytes("UTF-8"));
			gzip.close();
			body = out.toByteArray();
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private JSONObject answer(String query) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "ISO-8859-1"));
		}
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(params.get("data").getBytes("ISO-8859-1")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		JSONObject request = new JSONObject(new String(out.toByteArray(), "UTF-8"));
		JSONObject head = request.getJSONObject("phead");
		JSONObject data = request.getJSONObject("data");
		int funId = Integer.parseInt(params.get("funid"));
		if (maintenance) {
			return error(5, "under maintenance");
		}
		synchronized (this) {
			User user = user(head.optString("imei"));
			if (head.optString("account").length() > 0) {
				user.account = head.optString("account");
			}
			JSONObject reply;
			if (funId == 257) {
				reply = product(user, data);
			} else if (funId == 259) {
				received.add("report " + data.optString("actiontype"));
				reply = ok();
			} else if (funId == 1339992) {
				reply = step(user, data);
			} else {
				return error(-3, "unknown funid " + funId);
			}
			JSONObject userInfo = new JSONObject();
			userInfo.put("userid", user.id);
			userInfo.put("coin", user.coins);
			return reply.put("userinfo", userInfo);
		}
	}

	private JSONObject product(User user, JSONObject data) throws JSONException {
		String productId = data.getString("productid");
		if (!prices.containsKey(productId)) {
			prices.put(productId, data.optInt("amount"));
		}
		int price = prices.get(productId);
		int buyStatus = 0;
		if (data.optBoolean("buy")) {
			String purchase = user.id + ":" + productId;
			if (!purchases.contains(purchase) && user.coins >= price) {
				user.coins -= price;
				purchases.add(purchase);
			}
			buyStatus = purchases.contains(purchase) ? 1 : 4;
		}
		JSONArray list = new JSONArray();
		for (Offer offer : offers.values()) {
			if (!grants.contains(user.id + ":" + offer.id)) {
				String file = url() + "files/" + offer.packageName;
				list.put(new JSONObject().put("id", offer.id).put("packagename", offer.packageName)
						.put("title", offer.title).put("description", offer.description).put("coins", offer.coins)
						.put("url", file + ".apk").put("iconurl", file + ".icon.png")
						.put("imageurl", file + ".image.png"));
			}
		}
		return ok().put("buystatus", buyStatus).put("price", price).put("payid", user.id + "-" + productId)
				.put("style", style).put("offers", list);
	}

	/** count 1: coins granted now; 3: this step had already earned them; 0: nothing for it. */
	private JSONObject step(User user, JSONObject data) throws JSONException {
		Offer offer = offers.get(data.optInt("id"));
		if (offer == null) {
			return error(2, "no such offer");
		}
		String step = data.optString("key");
		received.add(step + " " + offer.packageName);
		int count = 0;
		int coin = 0;
		if (step.equals(offer.grantOn)) {
			if (grants.add(user.id + ":" + offer.id)) {
				user.coins += offer.coins;
				count = 1;
				coin = offer.coins;
			} else {
				count = 3;
			}
		}
		return ok().put("count", count).put("coin", coin);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("result", new JSONObject().put("status", 1));
	}

	private static JSONObject error(int code, String msg) {
		try {
			return new JSONObject().put("result",
					new JSONObject().put("status", 0).put("errorcode", code).put("msg", msg));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
