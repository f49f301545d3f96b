// Stands in for the app's backend (and its SMS gateway): the in-memory state and the endpoints, each
// answering with a JSON object {errcode, msg, data}. SMS codes are printed and kept for Backend.smsCode.
package stub.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {
	static final String APP_KEY = "jalnovo-android";
	/** Trade names for the occupation codes 1..8. */
	static final String[] TRADES = {"stylist", "supervisor", "backman", "plumber", "masonry", "woodworking", "painter", "erector"};
	static final String BAD_STATE = "状态不允许此操作";

	static final List<String> BUDGETS = new ArrayList<>();
	static {
		for (String t : TRADES) {
			BUDGETS.add("budget_" + t + "_start");
			BUDGETS.add("budget_" + t + "_end");
		}
	}
	/** The fields owner/release stores. */
	static final List<String> RELEASE = concat(List.of("area", "ht_room", "ht_hall", "ht_kitchen", "ht_toilet", "province",
			"city", "region", "addr", "style", "level", "kind"), BUDGETS, List.of("expect_starting_time"));
	static final List<String> ROW = concat(List.of("id", "uuid"), RELEASE, List.of(TRADES));
	static final List<String> BRIEF = List.of("area", "ht_room", "ht_hall", "ht_kitchen", "ht_toilet", "city", "region",
			"addr", "style", "level", "kind", "expect_starting_time");
	static final List<String> DETAIL = concat(List.of("id", "area", "ht_room", "ht_hall", "ht_kitchen", "ht_toilet", "city",
			"region", "addr", "style", "level", "kind"), BUDGETS, List.of("expect_starting_time"));
	static final List<String> PROFILE = List.of("uuid", "role", "nickname", "gender", "native_place_province",
			"native_place_city", "native_place_area", "locality_province", "locality_city", "locality_area", "work_age",
			"occupation", "desc", "have_order", "retention_money", "feedback_rate", "comments");
	static final List<String> LOGIN_PROFILE = List.of("role", "nickname", "gender", "native_place_province",
			"locality_city", "work_age", "occupation", "desc");
	static final List<String> SETTABLE = List.of("nickname", "gender", "occupation", "work_age", "native_place_province",
			"native_place_city", "native_place_area", "desc");
	static final Map<String, String> META_KEY = Map.of("region", "kind", "kind", "kind", "level", "level",
			"occupation", "occupation", "startingTime", "start_time", "style", "style", "workAge", "work_age");

	private final SecureRandom random = new SecureRandom();
	private final Map<String, List<String[]>> meta = new LinkedHashMap<>(); // list -> (id, label)
	private final Map<String, String> versions = new HashMap<>();
	private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // uuid -> fields
	private final Map<String, List<String>> tokens = new HashMap<>(); // uuid -> every token issued
	private final Map<String, Map<String, String>> demands = new LinkedHashMap<>(); // id -> fields
	private final Map<String, Map<String, String>> bids = new LinkedHashMap<>(); // id -> fields
	private final Map<String, String> pendingCodes = new HashMap<>(); // mobile -> code not used yet
	private final Map<String, String> lastCodes = new HashMap<>(); // mobile -> last code sent
	private final Map<String, byte[]> heads = new HashMap<>();
	private int demandSeq, bidSeq;

	Api(boolean seed) {
		InputStream in = Api.class.getResourceAsStream("data.tsv");
		if (in == null) throw new IllegalStateException("stub/backend/data.tsv not on the class path");
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; ) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] f = line.split("\t");
				switch (f[0]) {
					case "meta": meta.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3]}); break;
					case "version": versions.put(f[1], f[2]); break;
					case "user": if (seed) seedUser(keyValues(f)); break;
					case "demand": if (seed) seedDemand(keyValues(f)); break;
					default: throw new IllegalStateException("data.tsv: unknown line " + line);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	synchronized String smsCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** Answers one request; null for an unknown path. */
	synchronized JSONObject handle(String path, Map<String, String> p) {
		String key = path.startsWith("/") ? path.substring(1) : path;
		if (key.startsWith("metadata/")) {
			String list = key.substring("metadata/".length());
			if (list.equals("diff")) {
				JSONObject d = new JSONObject();
				for (String k : META_KEY.keySet()) put(d, k, versions.getOrDefault(k, "1"));
				return ok(d);
			}
			if (!META_KEY.containsKey(list)) return null;
			JSONArray a = new JSONArray();
			for (String[] e : meta.getOrDefault(list, List.of())) a.put(obj("id", e[0], META_KEY.get(list), e[1]));
			return ok(a);
		}
		switch (key) {
			case "user/regSms": case "user/resetPwd": case "user/register": case "user/login": case "user/user_resetPwd":
				return account(key, p);
			case "public/workers": return workers(p);
			case "user/setRole": case "user/setProfile": case "user/header": case "owner/demandCount": case "owner/release":
			case "owner/demand": case "owner/demandBids": case "owner/affirmSuccessful": case "owner/affirmTwice":
			case "owner/affirmBuilding": case "owner/affirmFinish": case "owner/affirmCancel": case "owner/bidDetail":
			case "worker/index": case "worker/bid": case "worker/myBids": case "worker/bidDetail": case "worker/twice":
				Map<String, String> me = signer(key, p);
				if (me == null) return fail("签名错误");
				return key.startsWith("user/") ? user(key, me, p) : key.startsWith("owner/") ? owner(key, me, p) : worker(key, me, p);
			default: return null;
		}
	}

	// ---- accounts and SMS codes

	private JSONObject account(String key, Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "");
		Map<String, String> u = byMobile(mobile);
		switch (key) {
			case "user/regSms": case "user/resetPwd":
				if (mobile.isEmpty()) return fail("请输入手机号");
				if (key.equals("user/regSms") && u != null) return fail("手机号已注册");
				if (key.equals("user/resetPwd") && u == null) return fail("用户不存在");
				String code = String.format("%06d", random.nextInt(1_000_000));
				pendingCodes.put(mobile, code);
				lastCodes.put(mobile, code);
				System.out.println("SMS to " + mobile + ": " + code);
				return ok(new JSONObject());
			case "user/register": {
				if (u != null) return fail("手机号已注册");
				if (!useCode(mobile, p.get("vcode"))) return fail("验证码错误");
				u = newUser(UUID.randomUUID().toString());
				u.put("mobile", mobile);
				u.put("password", p.getOrDefault("password", ""));
				String token = issueToken(u);
				return ok(obj("uuid", u.get("uuid"), "token", token, "expire", u.get("expire")));
			}
			case "user/login": {
				if (u == null || !u.get("password").equals(p.get("password"))) return fail("帐号或密码错误");
				String token = issueToken(u);
				return ok(obj("uuid", u.get("uuid"), "token", token, "expire", u.get("expire"), "profile", pick(u, LOGIN_PROFILE)));
			}
			default: // user/user_resetPwd
				if (u == null) return fail("用户不存在");
				if (!useCode(mobile, p.get("vcode"))) return fail("验证码错误");
				u.put("password", p.getOrDefault("password", ""));
				return ok(new JSONObject());
		}
	}

	private boolean useCode(String mobile, String code) {
		if (code == null || !code.equals(pendingCodes.get(mobile))) return false;
		pendingCodes.remove(mobile);
		return true;
	}

	private String issueToken(Map<String, String> u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.computeIfAbsent(u.get("uuid"), k -> new ArrayList<>()).add(token);
		u.put("expire", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
		return token;
	}

	/** The caller when token == md5(ts + md5(userToken + appKey) + path) for the ts sent and any token it was given. */
	private Map<String, String> signer(String path, Map<String, String> p) {
		Map<String, String> u = users.get(p.getOrDefault("uuid", ""));
		String ts = p.getOrDefault("ts", ""), token = p.get("token");
		if (u == null || token == null) return null;
		for (String t : tokens.getOrDefault(u.get("uuid"), List.of()))
			if (token.equals(md5(ts + md5(t + APP_KEY) + path.toLowerCase()))) return u;
		return null;
	}

	// ---- user/*

	private JSONObject user(String key, Map<String, String> me, Map<String, String> p) {
		switch (key) {
			case "user/setRole": {
				String role = p.getOrDefault("role", "");
				if (!role.equals("1") && !role.equals("2")) return fail("角色错误");
				me.put("role", role);
				return ok(new JSONObject());
			}
			case "user/setProfile":
				for (String k : SETTABLE) if (p.containsKey(k)) me.put(k, p.get(k));
				return ok(new JSONObject());
			default: { // user/header
				byte[] png;
				try {
					png = Base64.getMimeDecoder().decode(p.getOrDefault("header", "").replace(' ', '+'));
				} catch (IllegalArgumentException e) {
					return fail("图片错误");
				}
				if (png.length == 0) return fail("图片错误");
				heads.put(me.get("uuid"), png);
				me.put("head", "http://www.app-server.example/header/" + me.get("uuid") + ".png");
				return ok(obj("header", me.get("head")));
			}
		}
	}

	// ---- owner/*

	private JSONObject owner(String key, Map<String, String> me, Map<String, String> p) {
		String uuid = me.get("uuid");
		if (key.equals("owner/demandCount"))
			return ok(obj("demand_count", obj("count", String.valueOf(demands.values().stream().filter(d -> d.get("uuid").equals(uuid)).count()))));
		if (key.equals("owner/release")) {
			Map<String, String> d = new LinkedHashMap<>();
			for (String k : RELEASE) d.put(k, p.getOrDefault(k, ""));
			boolean any = false;
			for (String t : TRADES) {
				boolean wanted = "1".equals(p.get(t));
				any |= wanted;
				d.put(t, wanted ? "1" : "0");
				d.put("status_" + t, wanted ? "1" : "");
			}
			if (!any) return fail("请选择工种");
			if (d.get("area").trim().isEmpty()) return fail("请填写面积");
			d.put("id", String.valueOf(++demandSeq));
			d.put("uuid", uuid);
			demands.put(d.get("id"), d);
			return ok(obj("id", d.get("id")));
		}
		if (key.equals("owner/demand")) {
			int t = trade(p.get("occupation"));
			List<JSONObject> rows = new ArrayList<>();
			for (Map<String, String> d : newestFirst(demands))
				if (t > 0 && d.get("uuid").equals(uuid) && "1".equals(d.get(TRADES[t - 1]))
						&& d.get("status_" + TRADES[t - 1]).equals(p.getOrDefault("status", "")))
					rows.add(put(row(d, t), "status", d.get("status_" + TRADES[t - 1])));
			return ok(obj("demands", page(rows, p)));
		}
		Map<String, String> d = demands.get(p.getOrDefault("demand_id", ""));
		if (d == null || !d.get("uuid").equals(uuid)) return fail("需求不存在");
		int t = trade(p.get("occupation"));
		if (t == 0 || !"1".equals(d.get(TRADES[t - 1]))) return fail("工种错误");
		if (key.equals("owner/bidDetail")) return bidDetail(d, t);
		if (key.equals("owner/demandBids")) {
			List<Map<String, String>> list = bidsOn(d, t);
			Comparator<Map<String, String>> byOffer = Comparator.comparingDouble(b -> num(b.get("offer")));
			list.sort("2".equals(p.get("sort")) ? byOffer.reversed() : byOffer);
			List<JSONObject> rows = new ArrayList<>();
			for (Map<String, String> b : list)
				rows.add(put(pick(b, List.of("id", "demand_id", "owner_uuid", "worker_uuid", "offer", "days")),
						"profile", pick(userOf(b.get("worker_uuid")), PROFILE)));
			return ok(obj("bids_count", String.valueOf(list.size()), "bids", page(rows, p)));
		}
		return affirm(key, d, t, p);
	}

	/** owner/affirm*: moves one trade of the caller's demand on; the chosen bid's status follows the trade. */
	private JSONObject affirm(String key, Map<String, String> d, int t, Map<String, String> p) {
		String sk = "status_" + TRADES[t - 1];
		int status = (int) num(d.get(sk));
		Map<String, String> chosen = null;
		for (Map<String, String> b : bidsOn(d, t)) if ("1".equals(b.get("chosen"))) chosen = b;
		int next;
		switch (key) {
			case "owner/affirmSuccessful":
				if (status != 1) return fail(BAD_STATE);
				for (Map<String, String> b : bidsOn(d, t))
					if (b.get("worker_uuid").equals(p.get("worker_uuid"))) chosen = b;
				if (chosen == null) return fail("该工人未投标");
				for (Map<String, String> b : bidsOn(d, t)) b.put("status", "6");
				chosen.put("chosen", "1");
				next = 2;
				break;
			case "owner/affirmTwice":
				if (status != 2) return fail(BAD_STATE);
				if (chosen == null || chosen.get("offer2").isEmpty()) return fail("工人尚未二次报价");
				next = 3;
				break;
			case "owner/affirmBuilding":
				if (status != 3) return fail(BAD_STATE);
				next = 4;
				break;
			case "owner/affirmFinish":
				if (status != 4) return fail(BAD_STATE);
				next = 5;
				if (chosen != null) {
					Map<String, String> w = userOf(chosen.get("worker_uuid"));
					w.put("have_order", String.valueOf((int) num(w.get("have_order")) + 1));
				}
				break;
			case "owner/affirmCancel":
				if (status < 1 || status >= 5) return fail(BAD_STATE);
				next = 6;
				for (Map<String, String> b : bidsOn(d, t)) // a closed trade closes its open bids too
					if (!b.get("status").equals("5")) b.put("status", "6");
				break;
			default:
				return null;
		}
		d.put(sk, String.valueOf(next));
		if (chosen != null) chosen.put("status", String.valueOf(next));
		return ok(new JSONObject());
	}

	/** The chosen bid on trade t of the demand, with the demand and the worker. */
	private JSONObject bidDetail(Map<String, String> d, int t) {
		Map<String, String> chosen = null;
		for (Map<String, String> b : bidsOn(d, t)) if ("1".equals(b.get("chosen"))) chosen = b;
		if (chosen == null) return fail("暂无中标工人");
		JSONObject demand = pick(d, DETAIL);
		JSONObject worker = pick(userOf(chosen.get("worker_uuid")), List.of("nickname", "gender", "head", "native_place_province",
				"native_place_city", "native_place_area", "locality_province", "locality_city", "locality_area", "work_age",
				"occupation", "desc", "have_order", "retention_money", "feedback_rate", "comments"));
		String offer = chosen.get("offer2").isEmpty() ? chosen.get("offer") : chosen.get("offer2");
		String days = chosen.get("days2").isEmpty() ? chosen.get("days") : chosen.get("days2");
		return ok(obj("bid", pick(chosen, List.of("id", "occupation", "offer", "days")), "demand", demand,
				"status", obj("status", chosen.get("status"), "days", days, "offer", offer), "worker", worker));
	}

	// ---- worker/*

	private JSONObject worker(String key, Map<String, String> me, Map<String, String> p) {
		String uuid = me.get("uuid");
		if (key.equals("worker/index")) {
			int t = trade(p.get("occupation"));
			List<JSONObject> rows = new ArrayList<>();
			for (Map<String, String> d : newestFirst(demands))
				if (t > 0 && "1".equals(d.get(TRADES[t - 1])) && "1".equals(d.get("status_" + TRADES[t - 1])))
					rows.add(put(row(d, t), "owner", pick(userOf(d.get("uuid")), List.of("nickname", "gender"))));
			return ok(obj("occupation", p.getOrDefault("occupation", ""), "demands", page(rows, p)));
		}
		if (key.equals("worker/bid")) {
			if (!"2".equals(me.get("role"))) return fail("只有工人可以投标");
			Map<String, String> d = demands.get(p.getOrDefault("demand_id", ""));
			if (d == null) return fail("需求不存在");
			int t = trade(p.get("occupation"));
			if (t == 0 || !"1".equals(d.get(TRADES[t - 1]))) return fail("工种错误");
			if (!"1".equals(d.get("status_" + TRADES[t - 1]))) return fail(BAD_STATE);
			if (p.getOrDefault("offer", "").trim().isEmpty()) return fail("请输入报价");
			Map<String, String> b = null;
			for (Map<String, String> x : bidsOn(d, t)) if (x.get("worker_uuid").equals(uuid)) b = x;
			if (b == null) {
				b = new LinkedHashMap<>();
				for (String k : List.of("offer2", "days2", "chosen")) b.put(k, "");
				b.put("id", String.valueOf(++bidSeq));
				b.put("demand_id", d.get("id"));
				b.put("occupation", String.valueOf(t));
				b.put("owner_uuid", d.get("uuid"));
				b.put("worker_uuid", uuid);
				bids.put(b.get("id"), b);
			}
			b.put("offer", p.getOrDefault("offer", ""));
			b.put("days", p.getOrDefault("days", ""));
			b.put("status", "1");
			return ok(obj("id", b.get("id")));
		}
		if (key.equals("worker/myBids")) {
			List<JSONObject> rows = new ArrayList<>();
			for (Map<String, String> b : newestFirst(bids)) {
				if (!b.get("worker_uuid").equals(uuid)) continue;
				Map<String, String> d = demands.get(b.get("demand_id"));
				rows.add(put(put(pick(b, List.of("id", "demand_id", "occupation", "status")),
						"owner", pick(userOf(d.get("uuid")), List.of("nickname", "gender"))), "demand", pick(d, BRIEF)));
			}
			return ok(obj("bids", page(rows, p)));
		}
		Map<String, String> b = bids.get(p.getOrDefault("bid_id", ""));
		if (b == null || !b.get("worker_uuid").equals(uuid)) return fail("投标不存在");
		if (key.equals("worker/bidDetail")) {
			Map<String, String> d = demands.get(b.get("demand_id"));
			return ok(obj("bid", pick(b, List.of("id", "occupation", "offer")), "demand", pick(d, BRIEF),
					"status", obj("status", b.get("status")),
					"owner", pick(userOf(d.get("uuid")), List.of("uuid", "nickname", "gender", "mobile"))));
		}
		// worker/twice
		if (!"2".equals(b.get("status"))) return fail(BAD_STATE);
		if (p.getOrDefault("offer", "").trim().isEmpty()) return fail("请输入报价");
		b.put("offer2", p.get("offer"));
		b.put("days2", p.getOrDefault("days", ""));
		return ok(new JSONObject());
	}

	// ---- public/workers

	private JSONObject workers(Map<String, String> p) {
		String occupation = p.getOrDefault("occupation", "");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> u : users.values())
			if ("2".equals(u.get("role")) && (occupation.isEmpty() || occupation.equals(u.get("occupation")))) list.add(u);
		String field = Map.of("fr", "feedback_rate", "cc", "comments", "wa", "work_age").get(p.getOrDefault("sort", ""));
		if (field != null) {
			Comparator<Map<String, String>> c = Comparator.comparingDouble(u -> num(u.get(field)));
			list.sort("2".equals(p.get("mode")) ? c.reversed() : c);
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Map<String, String> u : list) rows.add(pick(u, PROFILE));
		return ok(obj("workers", page(rows, p)));
	}

	// ---- helpers

	private JSONObject row(Map<String, String> d, int t) {
		int n = bidsOn(d, t).size();
		return put(pick(d, ROW), "dids_count", String.valueOf(n));
	}

	private List<Map<String, String>> bidsOn(Map<String, String> d, int t) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> b : bids.values())
			if (b.get("demand_id").equals(d.get("id")) && b.get("occupation").equals(String.valueOf(t))) list.add(b);
		return list;
	}

	private Map<String, String> byMobile(String mobile) {
		for (Map<String, String> u : users.values()) if (u.get("mobile").equals(mobile)) return u;
		return null;
	}

	private Map<String, String> userOf(String uuid) {
		Map<String, String> u = users.get(uuid);
		return u != null ? u : newUserFields("");
	}

	private Map<String, String> newUser(String uuid) {
		Map<String, String> u = newUserFields(uuid);
		users.put(uuid, u);
		return u;
	}

	private static Map<String, String> newUserFields(String uuid) {
		Map<String, String> u = new LinkedHashMap<>();
		for (String k : PROFILE) u.put(k, "");
		u.putAll(Map.of("uuid", uuid, "role", "0", "have_order", "0", "retention_money", "0", "feedback_rate", "100%",
				"comments", "0", "head", "", "mobile", "", "password", "", "expire", ""));
		return u;
	}

	private void seedUser(Map<String, String> kv) {
		Map<String, String> u = newUser(kv.getOrDefault("uuid", UUID.randomUUID().toString()));
		u.putAll(kv);
	}

	private void seedDemand(Map<String, String> kv) {
		Map<String, String> d = new LinkedHashMap<>();
		for (String k : RELEASE) d.put(k, kv.getOrDefault(k, ""));
		for (String t : TRADES) {
			boolean wanted = "1".equals(kv.get(t));
			d.put(t, wanted ? "1" : "0");
			d.put("status_" + t, wanted ? "1" : "");
		}
		Map<String, String> owner = byMobile(kv.getOrDefault("owner", ""));
		if (owner == null) throw new IllegalStateException("data.tsv: demand owner " + kv.get("owner") + " unknown");
		d.put("id", String.valueOf(++demandSeq));
		d.put("uuid", owner.get("uuid"));
		demands.put(d.get("id"), d);
	}

	private static Map<String, String> keyValues(String[] f) {
		Map<String, String> kv = new LinkedHashMap<>();
		for (String s : Arrays.copyOfRange(f, 1, f.length)) {
			int e = s.indexOf('=');
			if (e > 0) kv.put(s.substring(0, e), s.substring(e + 1));
		}
		return kv;
	}

	private static <T> List<T> newestFirst(Map<String, T> byId) {
		List<T> list = new ArrayList<>(byId.values());
		Collections.reverse(list);
		return list;
	}

	private static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
		int page = Math.max(1, (int) num(p.get("page"), 1)), size = (int) num(p.get("pageSize"), 10);
		if (size <= 0) size = 10;
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) a.put(rows.get(i));
		return a;
	}

	private static int trade(String occupation) {
		int t = (int) num(occupation, 0);
		return t >= 1 && t <= 8 ? t : 0;
	}

	static double num(String s) {
		return num(s, 0);
	}

	static double num(String s, double otherwise) {
		try {
			return Double.parseDouble(s.replace("%", "").trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static String md5(String s) {
		try {
			byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, h));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject ok(Object data) {
		return obj("errcode", "0", "msg", "", "data", data);
	}

	static JSONObject fail(String msg) {
		return obj("errcode", "1", "msg", msg);
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject put(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v == null ? "" : v);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The given keys of m as JSON strings, "" where absent. */
	static JSONObject pick(Map<String, String> m, List<String> keys) {
		JSONObject o = new JSONObject();
		for (String k : keys) put(o, k, m.getOrDefault(k, ""));
		return o;
	}

	@SafeVarargs
	private static List<String> concat(List<String>... parts) {
		List<String> all = new ArrayList<>();
		for (List<String> p : parts) all.addAll(p);
		return List.copyOf(all);
	}
}
