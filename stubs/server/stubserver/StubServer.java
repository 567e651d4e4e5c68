// Stands in for the app's backend, which can't be had: JDK HttpServer + Gson, state in memory,
// tasks and settings from data.json beside this file. Runs standalone (main) or inside tests (shared()).
// It stands in for the SMS service too: /sms/send prints the SMS with its code, /sms/verify checks a code.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	/** A user: the public fields are LoginEntity's JSON; the transient ones are the server's own. */
	public static class User {
		public String uid, imei, token, nickname = "", phone = "", parent_id = "0", headimgurl = "";
		public int point, max_point, today_point, cashout_point, is_bind_wechat, children_num, task_num, is_new;
		/** task_id -> {step to do (1-based), task status 0 doing | 1 done}; absent = not accepted. */
		public transient Map<Integer, int[]> tasks = new HashMap<>();
		transient String created = "", day = "";
	}

	static class Step { int point, open_time; String regular; }

	static class Task {
		int task_id, store, support_uninstall, support_change_imei;
		String name, logo = "", intro, description, size, download_url, bundle_name;
		List<Step> step;
	}

	static class Data {
		String news_url, share_friends_url, version_url;
		int version_code, version_force, invite_reward;
		Map<String, String> pages;
		List<User> users;
		List<Task> tasks;
	}

	private static StubServer shared;
	private final Gson gson = new Gson();
	private final HttpServer http;
	private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
	private final List<String> crashes = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	/** phone -> the code of the last SMS sent to it, until it is used. */
	private final Map<String, String> sms = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private boolean down;
	private Data data;
	private int nextUid;

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		reset();
		http.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	/** One server for the whole test JVM, on the port of NetConfig's property alltest.server (or a free one it then sets). */
	public static synchronized StubServer shared() {
		if (shared == null) {
			String url = System.getProperty("alltest.server");
			try {
				shared = new StubServer(url == null ? 0 : java.net.URI.create(url).getPort());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty("alltest.server", shared.url());
		}
		return shared;
	}

	/** Back to data.json: users, tokens, stores, version, stored feedback and crashes as at start. */
	public synchronized void reset() {
		data = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8), Data.class);
		users.clear();
		tokens.clear();
		crashes.clear();
		feedback.clear();
		sms.clear();
		down = false;
		nextUid = 1;
		for (User u : data.users) {
			users.put(u.imei, u);
			nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
		}
	}

	public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

	/** The live record of the user with this IMEI, null before its first login. */
	public synchronized User user(String imei) { return users.get(imei); }

	public synchronized List<String> crashes() { return new ArrayList<>(crashes); }

	/** The code of the last SMS sent to this phone, while unused; null when none. */
	public synchronized String smsCode(String phone) { return sms.get(phone); }

	/** Each feedback as {content, device}. */
	public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

	/** Every token given so far stops working: authorized calls answer AUTHORIZATION ERROR. */
	public synchronized void expireTokens() { tokens.clear(); }

	/** While down, every request gets HTTP 500. */
	public synchronized void setDown(boolean down) { this.down = down; }

	/** Latest version on offer; /version names it when code > the app's curr (220). */
	public synchronized void setLatestVersion(int code, boolean force) {
		data.version_code = code;
		data.version_force = force ? 1 : 0;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8", body;
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		int status = 200;
		synchronized (this) {
			Object r = down ? null : route(path, p, ex.getRequestHeaders().getFirst("Authorization"));
			if (down) {
				status = 500;
				body = "server down";
			} else if (r == null && data.pages.containsKey(path)) {
				type = "text/html; charset=utf-8";
				body = data.pages.get(path);
			} else if (r == null) {
				status = 404;
				body = "not found";
			} else {
				body = gson.toJson(r);
			}
		}
		byte[] b = body.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private Object route(String path, Map<String, String> p, String auth) {
		switch (path) {
			case "/user/login": return login(p.get("imei"));
			case "/version":
				boolean newer = data.version_code > num(p.get("curr"), 0);
				return ok(map("url", newer ? abs(data.version_url) : "", "force", newer ? data.version_force : 0));
			case "/info/crash":
				crashes.add(p.getOrDefault("content", ""));
				return ok(null);
			case "/sms/send":
				String code = String.format("%04d", random.nextInt(10000));
				sms.put(p.getOrDefault("phone", ""), code);
				System.out.println("SMS to +" + p.get("zone") + " " + p.get("phone") + ": 您的验证码是 " + code);
				return ok(null);
			case "/sms/verify": return useSms(p.getOrDefault("phone", ""), p.get("code")) ? ok(null) : err("验证码错误");
		}
		if (!path.startsWith("/user/") && !path.startsWith("/task/") && !path.equals("/config")) return null;
		User u = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
		if (u == null) return res("ERROR", "AUTHORIZATION ERROR", "登录已失效，请重新登录", null);
		fresh(u);
		switch (path) {
			case "/user/info": return ok(u);
			case "/user/task/home": return ok(list(u, null, p));
			case "/task/noaccept": return ok(list(u, -1, p));
			case "/task/doing": return ok(list(u, 0, p));
			case "/task/finished": return ok(list(u, 1, p));
			case "/config": return ok(map("news_url", abs(data.news_url), "share_friends_url", abs(data.share_friends_url)));
			case "/user/feedback":
				feedback.add(map("content", p.getOrDefault("content", ""), "device", p.getOrDefault("device", "")));
				return ok(null);
			case "/user/harvest": return harvest(u, num(p.get("point"), 0), p.get("code"), p.get("fullname"));
			case "/user/bind": return bind(u, p.getOrDefault("option", ""), p.getOrDefault("code", ""));
		}
		String[] s = path.split("/");
		if (s.length == 3 && s[1].equals("task")) return detail(u, task(num(s[2], 0)));
		if (s.length == 5 && s[2].equals("option")) return option(u, task(num(s[3], 0)), num(s[4], 0), p.get("option"));
		return null;
	}

	private Object login(String imei) {
		if (imei == null || imei.isEmpty()) return err("缺少IMEI");
		User u = users.get(imei);
		if (u == null) {
			u = new User();
			u.imei = imei;
			u.uid = "" + nextUid++;
			u.created = LocalDate.now().toString();
			users.put(imei, u);
		}
		tokens.remove(u.token);
		u.token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(u.token, u);
		fresh(u);
		return ok(u);
	}

	/** Day roll-over of today's figures; is_new = made today and no inviter yet. */
	private void fresh(User u) {
		String today = LocalDate.now().toString();
		if (!today.equals(u.day)) {
			u.day = today;
			u.today_point = 0;
			u.cashout_point = 0;
		}
		u.is_new = today.equals(u.created) && "0".equals(u.parent_id) ? 1 : 0;
		u.task_num = u.tasks.size();
	}

	private void credit(User u, int point) {
		u.point += point;
		u.today_point += point;
		u.max_point += point;
	}

	private Object harvest(User u, int point, String code, String fullname) {
		if (point <= 0 || code == null || code.isEmpty() || fullname == null || fullname.isEmpty()) return err("参数错误");
		if (u.phone.isEmpty()) return err("请先绑定手机号");
		if (u.is_bind_wechat != 1) return err("请先绑定微信号");
		if (u.cashout_point != 0) return err("亲，今天的收益已经提现过了");
		if (point > u.point) return err("余额不足");
		if (!useSms(u.phone, code)) return err("验证码错误");
		u.point -= point;
		u.cashout_point = point;
		return ok(null);
	}

	/** True when the code is the one last sent to the phone, which is then used up. */
	private boolean useSms(String phone, String code) {
		return code != null && sms.remove(phone, code);
	}

	private Object bind(User u, String option, String code) {
		if (code.isEmpty()) return err("参数错误");
		switch (option) {
			case "PARENT":
				User parent = null;
				for (User o : users.values()) if (o.uid.equals(code)) parent = o;
				if (parent == null) return err("邀请码不存在");
				if (parent == u) return err("不能填写自己的邀请码");
				if (!"0".equals(u.parent_id)) return err("已经绑定过邀请人");
				u.parent_id = code;
				parent.children_num++;
				credit(u, data.invite_reward);
				break;
			case "NICKNAME": u.nickname = code; break;
			case "PHONE":
				if (!code.matches("1\\d{10}")) return err("手机号码格式错误");
				u.phone = code;
				break;
			case "WECHAT": u.is_bind_wechat = 1; break;
			default: return err("未知的绑定类型");
		}
		fresh(u);
		return ok(null);
	}

	private Task task(int id) {
		for (Task t : data.tasks) if (t.task_id == id) return t;
		return null;
	}

	private int status(User u, Task t) { return u.tasks.getOrDefault(t.task_id, new int[]{1, -1})[1]; }

	private Map<String, Object> entry(User u, Task t) {
		int total = 0;
		for (Step s : t.step) total += s.point;
		return map("task_id", t.task_id, "name", t.name, "logo", abs(t.logo), "intro", t.intro, "store", t.store,
				"point", total, "user_task_status", status(u, t));
	}

	/** Home: every task (status null); otherwise one page of the tasks in that status as {task, total}. */
	private Object list(User u, Integer status, Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (Task t : data.tasks) if (status == null || status(u, t) == status) l.add(entry(u, t));
		if (status == null) return l;
		int n = num(p.get("pageNum"), 10), from = Math.max(0, (num(p.get("page"), 1) - 1) * n);
		return map("task", l.subList(Math.min(from, l.size()), Math.min(from + n, l.size())), "total", l.size());
	}

	private Object detail(User u, Task t) {
		if (t == null) return err("任务不存在");
		int[] s = u.tasks.get(t.task_id);
		int cur = s == null ? 1 : s[0], st = status(u, t);
		List<Object> steps = new ArrayList<>();
		for (int i = 1; i <= t.step.size(); i++) {
			Step e = t.step.get(i - 1);
			steps.add(map("seq_num", i, "point", e.point, "open_time", e.open_time, "regular", e.regular, "type", i == 1 ? 1 : 2,
					"download_url", abs(t.download_url), "bundle_name", t.bundle_name,
					"user_task_status", st == 1 || i < cur ? 1 : i == cur ? st : -1));
		}
		Map<String, Object> d = entry(u, t);
		d.putAll(map("description", t.description, "size", t.size, "download_url", abs(t.download_url), "seq_num_do", cur,
				"support_uninstall", t.support_uninstall, "support_change_imei", t.support_change_imei, "step", steps));
		return ok(d);
	}

	/** ACCEPT takes the task (step 1 doing); FINISHED pays the step and moves on or completes the task. */
	private Object option(User u, Task t, int step, String option) {
		if (t == null) return err("任务不存在");
		int[] s = u.tasks.get(t.task_id);
		if (s != null && s[1] == 1) return err("任务已完成");
		if (step != (s == null ? 1 : s[0])) return err("任务步骤错误");
		if ("ACCEPT".equals(option)) {
			if (s == null) {
				if (t.store <= 0) return err("任务已被抢完");
				t.store--;
				u.tasks.put(t.task_id, new int[]{1, 0});
			}
		} else if (s == null) {
			return err("请先领取任务");
		} else if ("FINISHED".equals(option)) {
			credit(u, t.step.get(step - 1).point);
			if (step < t.step.size()) s[0]++;
			else s[1] = 1;
		} else if (!"OPEN".equals(option)) {
			return err("未知操作");
		}
		fresh(u);
		return ok(null);
	}

	private String abs(String url) { return url.startsWith("/") ? url() + url : url; }

	private static Map<String, Object> res(String result, String code, String message, Object data) {
		return map("result", result, "code", code, "message", message, "data", data);
	}

	private static Map<String, Object> ok(Object data) { return res("SUCCESS", "SUCCESS", "", data); }

	private static Map<String, Object> err(String message) { return res("ERROR", "ERROR", message, null); }

	@SuppressWarnings("unchecked")
	private static <V> Map<String, V> map(Object... kv) {
		Map<String, V> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
		return m;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}
}
