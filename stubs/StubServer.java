/*
 * StubServer: a stand-in for the app's own HTTP server, for tests and tries on this machine only.
 * It is not the real server. Its state lives in memory, seeded from the JSON files of a data folder
 * (stubs/data); it binds 127.0.0.1 only and answers the paths, headers and JSON shapes that the
 * app's code reads (shared/API.md, sections 0 and 1). Needs the JDK 17 alone.
 *
 * Run:        java stubs/StubServer.java --port 0 --data stubs/data [--check-delay-ms N] [--verbose]
 *             The first stdout line is "listening on 127.0.0.1:PORT"; nothing else goes to stdout.
 * In-process: int port = StubServer.start(0, Path.of("stubs/data")); ... StubServer.stop();
 *
 * Dates in the data files are offsets from today in Asia/Karachi, resolved on each request:
 *   {d:N} -> "2025-06-10" (today+N)   {D:N} -> "Tue 10 Jun 2025"   {t:N@HH:mm} -> ISO instant (Z)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class StubServer {
  static final ZoneId PK = ZoneId.of("Asia/Karachi");
  static final long MAX_UPLOAD = 25L * 1024 * 1024;
  static final Set<String> EXTS = Set.of("pdf", "jpg", "jpeg", "png", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "zip", "rar", "pages");
  static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH);
  static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("d MMM, h:mm a", Locale.ENGLISH);
  static final Pattern TOKEN = Pattern.compile("\\{([dDt]):([+-]?\\d+)(?:@(\\d{1,2}):(\\d{2}))?\\}");
  static final SecureRandom RANDOM = new SecureRandom();
  static final String UTF8 = "; charset=utf-8";

  private static StubServer current;

  final Path data;
  final long checkDelayMs;
  final boolean verbose;
  HttpServer http;
  ExecutorService pool;
  final Map<String, Account> accounts = new LinkedHashMap<>(); // by upper-cased reg no
  final Map<String, String> tokens = new HashMap<>();           // token -> account key
  final List<Map<String, Object>> feedback = new ArrayList<>();
  final Map<String, Deque<Long>> feedbackTimes = new HashMap<>();
  Map<String, Object> defaults;                                 // {theory, lab}

  static final class Account {
    String regNo, password, name, status = "ok", statusMessage, statusBeforeCheck, pushToken, device;
    Map<String, Object> profile;  // unresolved profile JSON; null means no snapshot yet (404)
    Map<String, Object> absences; // {theory, lab, courses}
    Instant lastRead;             // the last "LMS read": updated and updated_label
    long checkDueAt = -1;
    final List<Map<String, Object>> messages = new ArrayList<>();   // ascending ids
    final Map<String, Upload> uploads = new LinkedHashMap<>();      // by assignment code
  }

  static final class Upload { String name, mime; byte[] bytes; }

  /** An error answered as {"error": message} with this status. */
  @SuppressWarnings("serial")
  static final class Http extends RuntimeException {
    final int code;
    Http(int code, String message) { super(message, null, false, false); this.code = code; }
  }

  StubServer(Path data, long checkDelayMs, boolean verbose) {
    this.data = data; this.checkDelayMs = checkDelayMs; this.verbose = verbose;
  }

  // ---- in-process API

  /** Starts the one in-process server on 127.0.0.1 (port 0 picks a free one); returns the bound port. */
  public static synchronized int start(int port, Path dataDir) throws IOException { return start(port, dataDir, 0); }

  /** As above; app/check then keeps the account "checking" for checkDelayMs before the label moves on. */
  public static synchronized int start(int port, Path dataDir, long checkDelayMs) throws IOException {
    stop();
    StubServer s = new StubServer(dataDir, checkDelayMs, false);
    int bound = s.listen(port);
    current = s;
    return bound;
  }

  /** Stops the in-process server, if any. Its state is dropped: the next start reloads the data. */
  public static synchronized void stop() {
    if (current == null) return;
    current.http.stop(0);
    current.pool.shutdownNow();
    current = null;
  }

  /** "http://127.0.0.1:PORT" of the running in-process server. */
  public static synchronized String baseUrl() {
    if (current == null) throw new IllegalStateException("not started");
    return "http://127.0.0.1:" + current.http.getAddress().getPort();
  }

  /** The feedback bodies received so far, as JSON text, with received_at (and signed_in_as) added. */
  public static synchronized List<String> feedbackLog() {
    List<String> out = new ArrayList<>();
    if (current != null) synchronized (current) { for (var f : current.feedback) out.add(Json.write(f)); }
    return out;
  }

  public static void main(String[] args) throws Exception {
    int port = 8787;
    Path dir = Path.of("stubs", "data");
    long delay = 0;
    boolean verbose = false;
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "--port": port = Integer.parseInt(args[++i]); break;
        case "--data": dir = Path.of(args[++i]); break;
        case "--check-delay-ms": delay = Long.parseLong(args[++i]); break;
        case "--verbose": verbose = true; break;
        default:
          System.err.println("usage: java StubServer.java --port N --data DIR [--check-delay-ms N] [--verbose]");
          System.exit(2);
      }
    }
    int bound = new StubServer(dir, delay, verbose).listen(port);
    System.out.println("listening on 127.0.0.1:" + bound);
    System.out.flush();
    new CountDownLatch(1).await();
  }

  // ---- setup

  int listen(int port) throws IOException {
    load();
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
    pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
    return http.getAddress().getPort();
  }

  void load() throws IOException {
    var root = obj(Json.parse(Files.readString(data.resolve("accounts.json"))));
    var d = rules(obj(root.getOrDefault("defaults", Map.of())));
    defaults = map("theory", d.get("theory"), "lab", d.get("lab"));
    Instant start = Instant.now().truncatedTo(ChronoUnit.MINUTES).minus(23, ChronoUnit.MINUTES);
    for (Object o : list(root.get("accounts"))) {
      var m = obj(o);
      Account a = new Account();
      a.regNo = str(m, "reg_no");
      a.password = str(m, "password");
      a.name = str(m, "name");
      if (str(m, "status") != null) a.status = str(m, "status");
      a.statusMessage = str(m, "status_message");
      a.lastRead = start;
      a.absences = rules(d);
      if (str(m, "profile") != null) {
        a.profile = obj(Json.parse(Files.readString(data.resolve(str(m, "profile")))));
        if (a.profile.get("absence_rules") != null) a.absences = rules(obj(a.profile.get("absence_rules")));
        makeMessages(a);
      }
      accounts.put(key(a.regNo), a);
    }
  }

  static Map<String, Object> rules(Map<String, Object> m) {
    return map("theory", ((Number) m.getOrDefault("theory", 8L)).longValue(), "lab", ((Number) m.getOrDefault("lab", 4L)).longValue(),
        "courses", new LinkedHashMap<>(obj(m.getOrDefault("courses", Map.of()))));
  }

  /** The message feed, ids 1..count, made from the profile's few templates ({n}, {w}, {course}, {title}). */
  void makeMessages(Account a) {
    var spec = obj(a.profile.getOrDefault("messages", Map.of()));
    List<Object> templates = list(spec.get("templates")), courses = list(a.profile.get("courses"));
    long count = ((Number) spec.getOrDefault("count", 0L)).longValue();
    for (int n = 1; n <= count && !templates.isEmpty(); n++) {
      var t = obj(templates.get((n - 1) % templates.size()));
      var c = courses.isEmpty() ? Map.<String, Object>of() : obj(courses.get((n - 1) % courses.size()));
      var vars = Map.of("{n}", "" + n, "{w}", "" + ((n - 1) / templates.size() % 15 + 1),
          "{course}", String.valueOf(c.get("id")), "{title}", String.valueOf(c.get("title")));
      var msg = map("id", (long) n);
      for (String k : List.of("title", "body", "file_key", "file_name")) {
        String v = str(t, k);
        if (v == null) continue;
        for (var e : vars.entrySet()) v = v.replace(e.getKey(), e.getValue());
        msg.put(k, dates(v, LocalDate.now(PK)));
      }
      a.messages.add(msg);
    }
  }

  // ---- dispatch

  static final Map<String, String> APP_ROUTES = Map.ofEntries(
      Map.entry("me", "GET"), Map.entry("messages", "GET"), Map.entry("snapshot", "GET"), Map.entry("check", "POST"),
      Map.entry("settings", "GET POST"), Map.entry("sms/", "GET"), Map.entry("password", "POST"), Map.entry("push-token", "POST"),
      Map.entry("delete-account", "POST"), Map.entry("logout", "POST"), Map.entry("lms-file/", "GET"), Map.entry("files/", "GET"),
      Map.entry("submit", "POST"));

  void handle(HttpExchange ex) {
    int code = 200;
    try {
      route(ex);
    } catch (Http e) {
      reply(ex, code = e.code, map("error", e.getMessage()));
    } catch (Exception e) {
      e.printStackTrace();
      reply(ex, code = 500, map("error", "The stub server failed: " + e));
    } finally {
      if (verbose) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
      ex.close();
    }
  }

  void route(HttpExchange ex) throws IOException {
    List<String> seg = new ArrayList<>();
    for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(pct(s));
    String method = ex.getRequestMethod(), top = seg.isEmpty() ? "" : seg.get(0);
    if (seg.isEmpty()) {
      method(method, "GET");
      send(ex, 200, "text/html" + UTF8, bytes("<!doctype html><title>Local stub</title><p>Local stand-in server for tests. "
          + "See <a href=\"latest.json\">latest.json</a>.</p>"));
      return;
    }
    if (seg.size() == 1 && top.equals("latest.json")) { method(method, "GET"); latest(ex); return; }
    if (seg.size() == 2 && top.equals("apk")) { method(method, "GET"); apk(ex, seg.get(1)); return; }
    if (seg.size() == 2 && top.equals("api") && seg.get(1).equals("feedback")) { method(method, "POST"); feedback(ex); return; }
    if (!top.equals("app") || seg.size() < 2) throw new Http(404, "Not found.");
    String op = seg.get(1);
    List<String> rest = seg.subList(2, seg.size());
    if (op.equals("login") && rest.isEmpty()) { method(method, "POST"); login(ex); return; }
    String allowed = APP_ROUTES.get(rest.isEmpty() ? op : op + "/");
    if (allowed == null || (rest.size() > 1 && !op.equals("files"))) throw new Http(404, "Not found.");
    method(method, allowed);
    String token = bearer(ex);
    Account a;
    synchronized (this) {
      a = token == null ? null : accounts.get(tokens.get(token));
      if (a == null) throw new Http(401, "Your session has ended. Log in again.");
      settle(a);
    }
    switch (op) {
      case "me": reply(ex, 200, me(a)); break;
      case "messages": messages(ex, a); break;
      case "snapshot": snapshot(ex, a); break;
      case "check": check(a); reply(ex, 200, ok("message", "Check queued.")); break;
      case "settings": settings(ex, a, method.equals("POST")); break;
      case "sms": sms(ex, a, rest.get(0)); break;
      case "password": password(ex, a); break;
      case "push-token": pushToken(ex, a); break;
      case "delete-account": deleteAccount(a); reply(ex, 200, ok()); break;
      case "logout": synchronized (this) { tokens.remove(token); } reply(ex, 200, ok()); break;
      case "lms-file": lmsFile(ex, a, rest.get(0)); break;
      case "files": file(ex, a, String.join("/", rest)); break;
      default: submit(ex, a);
    }
  }

  static void method(String method, String allowed) {
    if (!Arrays.asList(allowed.split(" ")).contains(method)) throw new Http(405, "Use " + allowed.replace(" ", " or ") + " here.");
  }

  static String bearer(HttpExchange ex) {
    String h = ex.getRequestHeaders().getFirst("Authorization");
    if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7) || h.substring(7).isBlank()) return null;
    return h.substring(7).trim();
  }

  // ---- account

  void login(HttpExchange ex) throws IOException {
    var b = body(ex);
    String reg = str(b, "reg_no"), pw = b.get("password") instanceof String ? (String) b.get("password") : "";
    if (reg == null || pw.isEmpty()) throw new Http(400, "Enter your registration number and password.");
    Map<String, Object> out;
    synchronized (this) {
      Account a = accounts.get(key(reg));
      if (a == null || !a.password.equals(pw)) throw new Http(401, "Wrong registration number or password.");
      if (str(b, "device") != null) a.device = str(b, "device");
      String token = token();
      tokens.put(token, key(a.regNo));
      out = ok("token", token, "user", map("reg_no", a.regNo, "name", a.name));
    }
    reply(ex, 200, out);
  }

  synchronized Map<String, Object> me(Account a) {
    var m = map("name", a.name, "reg_no", a.regNo, "status", a.status);
    if (a.statusMessage != null) m.put("status_message", a.statusMessage);
    m.put("updated_label", LABEL.format(a.lastRead.atZone(PK)));
    return m;
  }

  /** app/check: "checking" for checkDelayMs, then the read time moves on, so updated_label changes. */
  synchronized void check(Account a) {
    if (a.checkDueAt < 0) {
      a.statusBeforeCheck = a.status;
      a.status = "checking";
      a.checkDueAt = System.currentTimeMillis() + checkDelayMs;
    }
    settle(a);
  }

  void settle(Account a) {
    if (a.checkDueAt < 0 || System.currentTimeMillis() < a.checkDueAt) return;
    Instant t = Instant.now().truncatedTo(ChronoUnit.MINUTES);
    a.lastRead = t.isAfter(a.lastRead) ? t : a.lastRead.plus(1, ChronoUnit.MINUTES); // never the same label twice
    a.status = a.statusBeforeCheck == null ? "ok" : a.statusBeforeCheck;
    a.checkDueAt = -1;
  }

  void password(HttpExchange ex, Account a) throws IOException {
    Object pw = body(ex).get("password");
    if (!(pw instanceof String) || ((String) pw).isBlank()) throw new Http(400, "Enter the new password.");
    if (((String) pw).length() > 200) throw new Http(400, "That password is too long.");
    synchronized (this) { a.password = (String) pw; a.status = a.statusBeforeCheck = "ok"; a.statusMessage = null; }
    reply(ex, 200, ok());
  }

  void pushToken(HttpExchange ex, Account a) throws IOException {
    var b = body(ex);
    Object t = b.get("token");
    if (!b.containsKey("token") || (t != null && !(t instanceof String))) throw new Http(400, "Send {\"token\": string or null}.");
    synchronized (this) { a.pushToken = t == null || ((String) t).isBlank() ? null : (String) t; }
    reply(ex, 200, ok());
  }

  synchronized void deleteAccount(Account a) {
    accounts.values().remove(a);
    tokens.values().removeIf(k -> k.equals(key(a.regNo)));
  }

  // ---- messages, snapshot, settings, sms

  /** after=0: the newest `limit`; after>0: the oldest `limit` with id > after. Ascending ids either way. */
  void messages(HttpExchange ex, Account a) {
    var q = query(ex);
    long after;
    int limit;
    try {
      after = Math.max(0, Long.parseLong(q.getOrDefault("after", "0").trim()));
      limit = Math.max(1, Math.min(200, Integer.parseInt(q.getOrDefault("limit", "100").trim())));
    } catch (NumberFormatException e) {
      throw new Http(400, "after and limit must be whole numbers.");
    }
    List<Object> out = new ArrayList<>();
    String json;
    synchronized (this) {
      var all = a.messages;
      if (after == 0) out.addAll(all.subList(Math.max(0, all.size() - limit), all.size()));
      else for (var m : all) if ((Long) m.get("id") > after && out.size() < limit) out.add(m);
      json = Json.write(map("messages", out));
    }
    reply(ex, 200, json);
  }

  void addMessage(Account a, String title, String body) {
    long id = a.messages.isEmpty() ? 1 : (Long) a.messages.get(a.messages.size() - 1).get("id") + 1;
    a.messages.add(map("id", id, "title", title, "body", body));
  }

  void snapshot(HttpExchange ex, Account a) {
    String json;
    synchronized (this) {
      if (a.profile == null) throw new Http(404, "No snapshot yet. The first LMS read is still running.");
      json = Json.write(buildSnapshot(a));
    }
    reply(ex, 200, json);
  }

  /** The snapshot (API.md 1.4): the profile with dates resolved to today, plus the saved limits and uploads. */
  Map<String, Object> buildSnapshot(Account a) {
    LocalDate today = LocalDate.now(PK);
    var p = obj(dates(a.profile, today));
    var s = map("updated", a.lastRead.toString(), "updated_label", LABEL.format(a.lastRead.atZone(PK)),
        "attendance_min", p.getOrDefault("attendance_min", 75L));
    Map<String, Map<String, Object>> courseById = new LinkedHashMap<>();
    for (Object o : list(p.get("courses"))) courseById.put(str(obj(o), "id"), obj(o));

    List<Object> assignments = new ArrayList<>(), events = new ArrayList<>(list(p.get("events")));
    for (var x : assignmentsOf(p)) {
      var out = new LinkedHashMap<String, Object>();
      for (String k : List.of("code", "course_id", "no", "title", "due", "status", "allow_upload")) if (x.containsKey(k)) out.put(k, x.get(k));
      Object title = courseById.getOrDefault(str(x, "course_id"), Map.of()).get("title");
      if (title != null) out.put("course_title", title);
      List<Object> files = new ArrayList<>(list(x.get("files")));
      Upload up = a.uploads.get(str(x, "code"));
      if (up != null) {
        out.put("status", "submitted");
        files.add(map("id", "upload-" + x.get("code"), "name", up.name));
      }
      out.put("files", files);
      assignments.add(out);
      events.add(map("date", x.get("due"), "kind", "assignment", "title", "Due: " + x.get("title"),
          "done", "submitted".equalsIgnoreCase(String.valueOf(out.get("status"))), "code", x.get("code")));
    }
    s.put("assignments", assignments);

    var table = new LinkedHashMap<>(obj(p.getOrDefault("timetable", Map.of())));
    String day = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    if (list(table.get(day)).isEmpty() && !table.isEmpty()) table.put(day, table.values().iterator().next()); // a make-up day for "Today"
    s.put("timetable", table);
    s.put("events", events);

    var limits = obj(a.absences.get("courses"));
    List<Object> attendance = new ArrayList<>(), marks = new ArrayList<>(), courses = new ArrayList<>();
    for (var c : courseById.values()) {
      String id = str(c, "id");
      double credit = ((Number) c.getOrDefault("credit_hours", 3L)).doubleValue();
      if (c.get("present") != null) {
        long present = ((Number) c.get("present")).longValue(), total = ((Number) c.get("total")).longValue();
        boolean lab = id.toUpperCase().contains("(L)") || credit <= 1;
        long allowed = ((Number) (limits.containsKey(id) ? limits.get(id) : a.absences.get(lab ? "lab" : "theory"))).longValue();
        attendance.add(map("course", id + " " + c.get("title"), "course_id", id, "present", present, "total", total,
            "absents", total - present, "credit_hours", credit, "allowed", allowed, "left", allowed - (total - present)));
      }
      var mk = obj(c.getOrDefault("marks", Map.of()));
      if (!mk.isEmpty()) {
        var row = map("course_id", id, "title", c.get("title"), "groups", mk.get("groups"));
        for (String k : List.of("total", "status")) if (mk.get(k) != null) row.put(k, mk.get(k));
        marks.add(row);
      }
      List<Object> codes = new ArrayList<>();
      for (var x : assignmentsOf(p)) if (id.equals(str(x, "course_id"))) codes.add(x.get("code"));
      courses.add(map("id", id, "title", c.get("title"), "credit_hours", credit, "lectures", list(c.get("lectures")),
          "announcements", list(c.get("announcements")), "assignment_codes", codes));
    }
    s.put("attendance", attendance);
    s.put("marks", List.of()); // the legacy lines; marks_table is always sent
    s.put("marks_table", marks);
    for (String k : List.of("datesheet", "exams", "fee")) s.put(k, list(p.get(k)));
    s.put("courses", courses);
    List<Object> sms = new ArrayList<>();
    for (Object o : list(p.get("sms"))) {
      String text = str(obj(o), "text");
      boolean full = text.length() <= 80; // longer ones are cut; the app fetches app/sms/{id}
      sms.add(map("id", obj(o).get("id"), "date", obj(o).get("date"), "text", full ? text : text.substring(0, 77) + "...", "full", full));
    }
    s.put("sms", sms);
    s.put("notifications", list(p.get("notifications")));
    s.put("absence_rules", a.absences);
    return s;
  }

  static List<Map<String, Object>> assignmentsOf(Map<String, Object> p) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Object o : list(p.get("assignments"))) out.add(obj(o));
    return out;
  }

  void settings(HttpExchange ex, Account a, boolean post) throws IOException {
    if (!post) {
      String json;
      synchronized (this) { json = Json.write(map("absences", a.absences, "defaults", defaults)); }
      reply(ex, 200, json);
      return;
    }
    Object abs = body(ex).get("absences");
    if (!(abs instanceof Map)) throw new Http(400, "Send {\"absences\": {\"theory\", \"lab\", \"courses\"}}.");
    var in = obj(abs);
    Object cs = in.getOrDefault("courses", Map.of());
    if (!(cs instanceof Map)) throw new Http(400, "courses must be an object.");
    var courses = new LinkedHashMap<String, Object>();
    for (var e : obj(cs).entrySet()) {
      if (e.getKey().isBlank()) throw new Http(400, "A course code is blank.");
      courses.put(e.getKey().trim(), limit(e.getValue()));
    }
    Long theory = in.containsKey("theory") ? limit(in.get("theory")) : null, lab = in.containsKey("lab") ? limit(in.get("lab")) : null;
    synchronized (this) {
      if (theory != null) a.absences.put("theory", theory);
      if (lab != null) a.absences.put("lab", lab);
      a.absences.put("courses", courses);
    }
    reply(ex, 200, ok());
  }

  static long limit(Object v) {
    try {
      double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v).trim());
      if (d == Math.rint(d) && d >= 0 && d <= 60) return (long) d;
    } catch (NumberFormatException ignored) {
    }
    throw new Http(400, "Absence limits must be whole numbers from 0 to 60.");
  }

  void sms(HttpExchange ex, Account a, String id) {
    Object text = null;
    synchronized (this) {
      if (a.profile != null) for (Object o : list(dates(a.profile.get("sms"), LocalDate.now(PK)))) {
        if (id.equals(String.valueOf(obj(o).get("id")))) text = obj(o).get("text");
      }
    }
    if (text == null) throw new Http(404, "No SMS with that id.");
    reply(ex, 200, ok("id", id, "text", text));
  }

  // ---- files

  /** app/lms-file/{id}: assignment and lecture files of the snapshot (placeholders), or an upload ("upload-CODE"). */
  void lmsFile(HttpExchange ex, Account a, String id) throws IOException {
    byte[] bytes = null;
    String name = null;
    synchronized (this) {
      Upload u = id.startsWith("upload-") ? a.uploads.get(id.substring(7)) : null;
      if (u != null) {
        bytes = u.bytes;
        name = u.name;
      } else if (a.profile != null) {
        var p = obj(dates(a.profile, LocalDate.now(PK)));
        List<Object> refs = new ArrayList<>();
        for (var x : assignmentsOf(p)) refs.addAll(list(x.get("files")));
        for (Object c : list(p.get("courses"))) for (Object l : list(obj(c).get("lectures"))) refs.addAll(list(obj(l).get("files")));
        for (Object r : refs) if (id.equals(str(obj(r), "id"))) name = str(obj(r), "name");
      }
    }
    if (name == null) throw new Http(404, "No file with that id.");
    send(ex, 200, "application/octet-stream", bytes != null ? bytes : content(name, "LMS file " + id));
  }

  /** app/files/{key…}: the attachment of a message whose file_key is key. */
  void file(HttpExchange ex, Account a, String key) throws IOException {
    Map<String, Object> found = null;
    synchronized (this) { for (var m : a.messages) if (key.equals(m.get("file_key"))) found = m; }
    if (found == null) throw new Http(404, "No file with that key.");
    String name = found.get("file_name") != null ? (String) found.get("file_name") : key;
    send(ex, 200, "application/octet-stream", content(name, found.get("title") + ": " + found.get("body")));
  }

  /** A small placeholder document: a valid one-page PDF for .pdf names, plain text otherwise. */
  static byte[] content(String name, String text) {
    if (!name.toLowerCase().endsWith(".pdf")) return bytes(name + "\n" + text + "\n");
    String stream = "BT /F1 16 Tf 56 780 Td (" + pdfText(name) + ") Tj 0 -28 Td /F1 11 Tf (" + pdfText(text) + ") Tj ET";
    String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
    StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
    for (int i = 0; i < objs.length; i++) {
      xref.append(String.format("%010d 00000 n \n", b.length()));
      b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
    }
    int at = b.length();
    b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n").append(xref)
        .append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
    return b.toString().getBytes(StandardCharsets.ISO_8859_1);
  }

  static String pdfText(String s) {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray()) {
      if (b.length() > 95) break;
      if (c == '(' || c == ')' || c == '\\') b.append('\\');
      b.append(c >= 32 && c < 127 ? c : '?');
    }
    return b.toString();
  }

  /** app/submit?code=: the raw body is the file; X-File-Name (URL-encoded) and Content-Type are kept. */
  void submit(HttpExchange ex, Account a) throws IOException {
    String code = query(ex).getOrDefault("code", "").trim();
    if (code.isEmpty()) throw new Http(400, "Which assignment? The code is missing.");
    Map<String, Object> asg = null;
    synchronized (this) {
      if (a.profile != null) for (var x : assignmentsOf(obj(dates(a.profile, LocalDate.now(PK))))) if (code.equals(str(x, "code"))) asg = x;
      if (asg == null) throw new Http(404, "No assignment with that code.");
      String due = str(asg, "due");
      if (a.uploads.containsKey(code) || !"open".equalsIgnoreCase(str(asg, "status")) || Boolean.FALSE.equals(asg.get("allow_upload"))
          || (due != null && LocalDate.parse(due.substring(0, 10)).isBefore(LocalDate.now(PK)))) {
        throw new Http(409, "This assignment isn't open for uploads.");
      }
    }
    var h = ex.getRequestHeaders();
    String name = h.getFirst("X-File-Name") == null ? "" : pct(h.getFirst("X-File-Name")).trim();
    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    if (name.isEmpty()) throw new Http(400, "The file name is missing (X-File-Name).");
    if (!name.contains(".") || !EXTS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) throw new Http(415, "This file type can't be submitted.");
    String len = h.getFirst("Content-Length");
    if (len != null && Long.parseLong(len.trim()) > MAX_UPLOAD) throw new Http(413, "The file is larger than 25 MB.");
    Upload u = new Upload();
    u.bytes = read(ex.getRequestBody(), MAX_UPLOAD, "The file is larger than 25 MB.");
    if (u.bytes.length == 0) throw new Http(400, "The file is empty.");
    u.name = name;
    u.mime = h.getFirst("Content-Type") == null ? "application/octet-stream" : h.getFirst("Content-Type");
    synchronized (this) {
      a.uploads.put(code, u);
      addMessage(a, "Submission received: " + asg.get("title"),
          "Your file " + name + " (" + u.bytes.length + " bytes, " + u.mime + ") was submitted for " + asg.get("course_id") + ".");
    }
    reply(ex, 200, ok("message", "Sent. You'll get a confirmation in about 2 minutes."));
  }

  // ---- feedback and update

  void feedback(HttpExchange ex) throws IOException {
    var b = body(ex);
    Object msg = b.get("message"), contact = b.get("contact");
    if (!(msg instanceof String) || ((String) msg).isBlank()) throw new Http(400, "Write your message first.");
    if (((String) msg).trim().length() > 4000) throw new Http(400, "Keep it to 4000 characters.");
    if (contact instanceof String && ((String) contact).length() > 200) throw new Http(400, "The contact is too long.");
    String from = ex.getRemoteAddress().getAddress().getHostAddress(), token = bearer(ex);
    synchronized (this) {
      var times = feedbackTimes.computeIfAbsent(from, k -> new ArrayDeque<>());
      long now = System.currentTimeMillis();
      while (!times.isEmpty() && times.peekFirst() < now - 3_600_000) times.removeFirst();
      if (times.size() >= 30) throw new Http(429, "Too many messages from this connection. Try again in an hour.");
      times.addLast(now);
      var entry = new LinkedHashMap<>(b);
      entry.put("received_at", Instant.now().toString());
      Account a = token == null ? null : accounts.get(tokens.get(token));
      if (a != null) entry.put("signed_in_as", a.regNo);
      feedback.add(entry);
    }
    reply(ex, 200, ok());
  }

  /** latest.json from data/latest.json; apk becomes "apk/NAME" (relative to the server URL), size and sha256 come from the file. */
  void latest(HttpExchange ex) throws IOException {
    Path f = data.resolve("latest.json");
    if (!Files.isRegularFile(f)) throw new Http(404, "No update has been published.");
    var m = obj(dates(Json.parse(Files.readString(f)), LocalDate.now(PK)));
    Path apk = apkFile(str(m, "apk"));
    MessageDigest d;
    try { d = MessageDigest.getInstance("SHA-256"); } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    try (InputStream in = Files.newInputStream(apk)) {
      byte[] buf = new byte[65536];
      for (int n; (n = in.read(buf)) > 0; ) d.update(buf, 0, n);
    }
    reply(ex, 200, map("versionCode", m.get("versionCode"), "versionName", m.get("versionName"),
        "apk", "apk/" + URLEncoder.encode(apk.getFileName().toString(), StandardCharsets.UTF_8).replace("+", "%20"),
        "size", Files.size(apk), "sha256", HexFormat.of().formatHex(d.digest()), "notes", m.get("notes"), "published", m.get("published")));
  }

  Path apkFile(String name) {
    Path p = name == null || name.matches(".*[/\\\\].*|\\..*") || !name.endsWith(".apk") ? null : data.resolve(name);
    if (p == null || !Files.isRegularFile(p)) throw new Http(404, "The update file isn't on the server.");
    return p;
  }

  void apk(HttpExchange ex, String name) throws IOException {
    Path p = apkFile(name);
    ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
    ex.sendResponseHeaders(200, Files.size(p));
    try (OutputStream o = ex.getResponseBody()) { Files.copy(p, o); }
  }

  // ---- helpers

  static Map<String, Object> ok(Object... kv) {
    var m = map("ok", true);
    m.putAll(map(kv));
    return m;
  }

  /** Sends JSON; a String is taken as JSON text already written. */
  static void reply(HttpExchange ex, int code, Object json) {
    try {
      send(ex, code, "application/json" + UTF8, bytes(json instanceof String ? (String) json : Json.write(json)));
    } catch (IOException ignored) { // the client went away
    }
  }

  /** The whole body with a Content-Length, in 64 KB writes, never gzipped. */
  static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    if (body.length == 0) return;
    try (OutputStream o = ex.getResponseBody()) {
      for (int off = 0; off < body.length; off += 65536) o.write(body, off, Math.min(65536, body.length - off));
    }
  }

  static Map<String, Object> body(HttpExchange ex) throws IOException {
    byte[] b = read(ex.getRequestBody(), 1 << 20, "The request is too large.");
    try {
      Object v = Json.parse(new String(b, StandardCharsets.UTF_8));
      if (v instanceof Map) return obj(v);
    } catch (RuntimeException ignored) {
    }
    throw new Http(400, "The request body must be a JSON object.");
  }

  static byte[] read(InputStream in, long cap, String tooBig) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[65536];
    for (int n; (n = in.read(buf)) > 0; ) {
      if (out.size() + (long) n > cap) throw new Http(413, tooBig);
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  static Map<String, String> query(HttpExchange ex) {
    Map<String, String> q = new HashMap<>();
    String raw = ex.getRequestURI().getRawQuery();
    if (raw != null) for (String part : raw.split("&")) {
      int i = part.indexOf('=');
      if (i > 0) q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
    }
    return q;
  }

  /** Percent-decodes a path segment or header value ('+' stays '+'); a malformed one is kept as sent. */
  static String pct(String s) {
    try {
      return s.indexOf('%') < 0 ? s : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return s;
    }
  }

  static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

  static String token() {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  static String key(String regNo) { return regNo.trim().toUpperCase(Locale.ROOT); }

  static String str(Map<String, Object> m, String k) {
    Object v = m.get(k);
    return v == null || String.valueOf(v).isBlank() ? null : String.valueOf(v);
  }

  @SuppressWarnings("unchecked")
  static List<Object> list(Object v) { return v instanceof List ? (List<Object>) v : List.of(); }

  @SuppressWarnings("unchecked")
  static Map<String, Object> obj(Object v) {
    if (v instanceof Map) return (Map<String, Object>) v;
    throw new IllegalArgumentException("not a JSON object");
  }

  static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
    return m;
  }

  /** A deep copy of a JSON value with every date token resolved against today. */
  static Object dates(Object v, LocalDate today) {
    if (v instanceof String) return dates((String) v, today);
    if (v instanceof Map) {
      var m = new LinkedHashMap<String, Object>();
      for (var e : obj(v).entrySet()) m.put(e.getKey(), dates(e.getValue(), today));
      return m;
    }
    if (!(v instanceof List)) return v;
    List<Object> l = new ArrayList<>();
    for (Object o : (List<?>) v) l.add(dates(o, today));
    return l;
  }

  static String dates(String s, LocalDate today) {
    if (s.indexOf('{') < 0) return s;
    Matcher m = TOKEN.matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) {
      LocalDate d = today.plusDays(Long.parseLong(m.group(2)));
      LocalTime t = m.group(3) == null ? LocalTime.NOON : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
      String r = m.group(1).equals("d") ? d.toString() : m.group(1).equals("D") ? DAY.format(d) : d.atTime(t).atZone(PK).toInstant().toString();
      m.appendReplacement(b, Matcher.quoteReplacement(r));
    }
    return m.appendTail(b).toString();
  }

  // ---- a tiny JSON reader and writer: objects are LinkedHashMap, arrays ArrayList, numbers Long or Double

  static final class Json {
    final String s;
    int i;

    private Json(String s) { this.s = s; }

    static Object parse(String text) {
      Json j = new Json(text);
      Object v = j.value();
      j.ws();
      if (j.i != text.length()) throw j.err();
      return v;
    }

    IllegalArgumentException err() { return new IllegalArgumentException("bad JSON at " + i); }

    void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }

    boolean eat(char c) {
      ws();
      if (i < s.length() && s.charAt(i) == c) { i++; return true; }
      return false;
    }

    Object value() {
      ws();
      if (i >= s.length()) throw err();
      char c = s.charAt(i);
      if (c == '"') return string();
      if (c == '{') {
        i++;
        Map<String, Object> m = new LinkedHashMap<>();
        if (eat('}')) return m;
        do {
          ws();
          String k = string();
          if (!eat(':')) throw err();
          m.put(k, value());
        } while (eat(','));
        if (!eat('}')) throw err();
        return m;
      }
      if (c == '[') {
        i++;
        List<Object> l = new ArrayList<>();
        if (eat(']')) return l;
        do l.add(value()); while (eat(','));
        if (!eat(']')) throw err();
        return l;
      }
      for (String w : new String[]{"true", "false", "null"}) {
        if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : (Object) w.equals("true"); }
      }
      int start = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String n = s.substring(start, i);
      try {
        return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
      } catch (NumberFormatException e) {
        throw err();
      }
    }

    String string() {
      if (i >= s.length() || s.charAt(i) != '"') throw err();
      StringBuilder b = new StringBuilder();
      for (i++; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c == '"') { i++; return b.toString(); }
        if (c != '\\') { b.append(c); continue; }
        char e = s.charAt(++i);
        if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
        else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
      }
      throw err();
    }

    static String write(Object v) {
      StringBuilder b = new StringBuilder();
      write(b, v);
      return b.toString();
    }

    static void write(StringBuilder b, Object v) {
      if (v == null) b.append("null");
      else if (v instanceof String) quote(b, (String) v);
      else if (v instanceof Map) {
        String sep = "{";
        for (var e : ((Map<?, ?>) v).entrySet()) {
          quote(b.append(sep), String.valueOf(e.getKey()));
          write(b.append(':'), e.getValue());
          sep = ",";
        }
        b.append(sep.equals("{") ? "{}" : "}");
      } else if (v instanceof Collection) {
        String sep = "[";
        for (Object o : (Collection<?>) v) { write(b.append(sep), o); sep = ","; }
        b.append(sep.equals("[") ? "[]" : "]");
      } else if (v instanceof Double || v instanceof Float) {
        double d = ((Number) v).doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) b.append("null");
        else if (d == Math.rint(d) && Math.abs(d) < 1e15) b.append((long) d);
        else b.append(d);
      } else b.append(v);
    }

    static void quote(StringBuilder b, String s) {
      b.append('"');
      for (char c : s.toCharArray()) {
        if (c == '"' || c == '\\') b.append('\\').append(c);
        else if (c == '\n') b.append("\\n");
        else if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
        else b.append(c);
      }
      b.append('"');
    }
  }
}
