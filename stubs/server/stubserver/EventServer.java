// Stand-in for the event's REST server that network/ApiInterface.kt calls: the JDK's HttpServer and Gson,
// state in memory, event data from a JSON file that is read again when it changes. See /work/team/SERVER_API.md.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class EventServer implements HttpHandler {

    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, String> POLL_LISTS = Map.of("AgendaItem", "agenda_items", "Article", "articles", "MapPoint", "map_points", "Person", "people");
    static final Map<String, String> READ_LISTS = Map.of("agenda", "agenda_items", "articles", "articles", "map", "map_points", "people", "people");
    // invitation method -> the statuses (as seen by the caller) it may be used in
    static final Map<String, String> METHODS = Map.of("send", "NONE", "accept", "INVITATION_RECEIVED|INVITATION_REJECTED_BY_ME",
            "reject", "INVITATION_RECEIVED", "cancel", "INVITATION_SENT|INVITATION_REJECTED_BY_RECEIVER", "remove", "INVITATION_ACCEPTED");

    final Path dataFile;
    final String base;
    String rawData, lastUpdate;
    long fileTime;
    JsonObject events;
    JsonArray groups;
    final Map<Integer, JsonObject> users = new TreeMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<JsonObject> invitations = new ArrayList<>();
    final Map<String, Integer> unread = new HashMap<>();         // "<user id> <chat_url>" -> count
    final Map<String, JsonObject> answers = new HashMap<>();     // "<api key> <model> <id> <voter>" -> answers
    final Map<String, String> registrations = new HashMap<>();   // registration_id -> "u<id>" or "anonymous"
    final List<JsonObject> questions = new ArrayList<>();
    final Map<String, byte[]> photos = new HashMap<>();
    // per request
    HttpExchange exchange;
    Matcher route;
    String token;
    Integer uid;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/event-data.json"));
        System.out.println("Event server at http://127.0.0.1:" + port);
    }

    /** Starts the server at most once per JVM (tests load this class in several class loaders), on daemon threads. */
    public static void startOnce(int port, Path dataFile) {
        if (System.getProperties().putIfAbsent("stubserver.EventServer." + port, "started") != null) return;
        IOException[] failure = {null};
        Thread thread = new Thread(() -> {
            try {
                start(port, dataFile);
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        thread.setDaemon(true); // the server's dispatcher thread inherits it
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new UncheckedIOException(failure[0]);
    }

    static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new EventServer(port, dataFile));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "event-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    EventServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        base = "http://127.0.0.1:" + port;
        JsonObject data = load();
        for (JsonElement u : data.getAsJsonArray("users")) users.put(num(u.getAsJsonObject(), "id"), u.getAsJsonObject());
        for (JsonElement i : data.getAsJsonArray("invitations")) invitations.add(i.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("unread")) {
            JsonObject o = e.getAsJsonObject();
            unread.put(num(o, "user") + " " + str(o, "chat_url"), num(o, "count"));
        }
    }

    /** Reads the data file: dates "D<n>T.." become today+n, URLs follow this server's port. */
    JsonObject load() throws IOException {
        fileTime = Files.getLastModifiedTime(dataFile).toMillis();
        String text = new String(Files.readAllBytes(dataFile), UTF_8).replace("http://127.0.0.1:8765", base);
        Matcher m = Pattern.compile("\"D(-?\\d+)T").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "\"" + LocalDate.now().plusDays(Integer.parseInt(m.group(1))) + "T");
        rawData = m.appendTail(sb).toString();
        JsonObject data = JsonParser.parseString(rawData).getAsJsonObject();
        events = data.getAsJsonObject("events");
        groups = data.getAsJsonArray("networking_groups");
        lastUpdate = LocalDateTime.now().format(FORMAT);
        return data;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        int code = 200;
        Object answer;
        try {
            synchronized (this) {
                if (Files.getLastModifiedTime(dataFile).toMillis() != fileTime) load();
                exchange = x;
                answer = route(x.getRequestMethod(), x.getRequestURI().getPath());
                if (answer instanceof Object[]) {
                    code = (Integer) ((Object[]) answer)[0];
                    answer = ((Object[]) answer)[1];
                }
            }
        } catch (Fail f) {
            code = f.code;
            answer = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = e instanceof RuntimeException ? 400 : 500;
            answer = obj("detail", String.valueOf(e));
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : GSON.toJson((JsonElement) answer).getBytes(UTF_8);
        String path = x.getRequestURI().getPath();
        x.getResponseHeaders().set("Content-Type", !(answer instanceof byte[]) ? "application/json; charset=utf-8"
                : path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg");
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    Object route(String method, String path) throws IOException {
        if (method.equals("GET") && path.startsWith("/files/")) return file(path.substring(7));
        String key = exchange.getRequestHeaders().getFirst("Api-Key");
        if (key == null || !events.has(key)) throw new Fail(403, "detail", "Unknown Api-Key.");
        JsonObject event = events.getAsJsonObject(key), global = event.getAsJsonObject("global");
        JsonObject config = global.getAsJsonObject("configuration");
        if (method.equals("GET") && path.equals("/configuration/basic/"))
            return obj("languages", str(config, "languages"), "last_update_date", lastUpdate);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("JWT ") ? auth.substring(4).trim() : null;
        uid = token == null ? null : tokens.get(token);
        String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        JsonObject in = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String call = method + " " + path.replaceFirst("^/[^/]+/", "");

        if (is(call, "POST auth/login/")) {
            JsonObject u = users.values().stream().filter(o -> str(o, "email").equalsIgnoreCase(str(in, "email"))).findFirst().orElse(null);
            if (u == null || !str(u, "password").equals(str(in, "password"))) throw new Fail(401, "detail", "Wrong email or password.");
            // Unlike a JSON Web Token, which carries signed claims in three dot-separated parts,
            // this token is an opaque random hex string with no claims or signature. The server
            // only recognises it by looking it up in the in-memory tokens map, so every token is
            // lost when the process ends.
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, num(u, "id"));
            token = t;
            return userFields(u);
        }
        if (is(call, "GET auth/profile/")) return userFields(user());
        if (is(call, "POST auth/update/")) return update(user(), in);
        if (is(call, "POST auth/password/change/")) {
            JsonObject u = user();
            String p1 = str(in, "new_password1"), p2 = str(in, "new_password2");
            JsonObject errors = new JsonObject();
            if (!str(u, "password").equals(str(in, "old_password"))) errors.add("old_password", list("The old password is not correct."));
            if (p1.length() < 6) errors.add("new_password1", list("The password must have at least 6 characters."));
            if (!p1.equals(p2)) errors.add("new_password2", list("The two passwords do not match."));
            if (errors.size() > 0) throw new Fail(400, errors);
            u.addProperty("password", p1);
            return obj("detail", "The password has been changed.");
        }
        if (is(call, "GET event/all/")) {
            JsonObject g = global.deepCopy(), c = g.getAsJsonObject("configuration");
            c.add("banners", g.get("banners"));
            if (uid == null && bool(c, "content_for_authenticated_enabled")) {
                for (Iterator<JsonElement> i = g.getAsJsonArray("menu_items").iterator(); i.hasNext(); )
                    if (bool(i.next().getAsJsonObject(), "authenticated_only")) i.remove();
            }
            return g;
        }
        if (is(call, "GET (agenda|articles|map|people)/read/(\\d+)/")) {
            JsonObject item = item(global, READ_LISTS.get(route.group(1)), Integer.parseInt(route.group(2)));
            JsonArray attachments = new JsonArray();
            if (item.has("attachments")) item.getAsJsonArray("attachments").forEach(a -> attachments.add(obj("url", a)));
            return obj("content", item.has("content") ? str(item, "content") : "<p>" + str(item, "short_content") + "</p>", "attachments", attachments);
        }
        if (is(call, "POST poll/ask_question/")) {
            if (str(in, "user_name").isEmpty() || str(in, "text").isEmpty()) throw new Fail(400, "detail", "Name and question are required.");
            in.addProperty("event", key);
            if (uid != null) in.addProperty("user", uid);
            questions.add(in);
            return new Object[]{201, obj("id", questions.size())};
        }
        if (is(call, "(GET poll/status|POST poll/answer)/(\\w+)/(\\d+)/")) return poll(key, global, call.startsWith("POST"), in);
        if (is(call, "POST notifications/register/android/")) {
            String id = str(in, "registration_id");
            if (!id.isEmpty()) registrations.put(id, uid == null ? "anonymous" : "u" + uid);
            return obj("registration_id", id, "language", exchange.getRequestHeaders().getFirst("language"));
        }
        if (is(call, "GET networking/stats/")) {
            if (token == null) return obj("invitations_accepted", 0, "invitations_sent", 0, "invitations_received", 0, "channels_with_unread_messages", new JsonArray());
            int me = num(user(), "id");
            JsonArray channels = new JsonArray();
            unread.forEach((k, n) -> {
                if (n > 0 && k.startsWith(me + " ")) channels.add(obj("count", n, "chat_url", k.substring(k.indexOf(' ') + 1)));
            });
            return obj("invitations_accepted", count(me, "INVITATION_ACCEPTED"), "invitations_sent", count(me, "INVITATION_SENT"),
                    "invitations_received", count(me, "INVITATION_RECEIVED"), "channels_with_unread_messages", channels);
        }
        if (!is(call, "\\w+ networking/.*")) throw new Fail(404, "detail", "Not found.");
        // networking calls: a user, networking on for the event, inside the window, and on for the user
        int me = num(user(), "id");
        String start = str(event, "networking_date_start"), end = str(event, "networking_date_end"), now = LocalDateTime.now().format(FORMAT);
        int closed = !bool(config, "networking_enabled") ? 4 : now.compareTo(start) < 0 ? 1 : now.compareTo(end) > 0 ? 2 : !bool(users.get(me), "networking_on") ? 3 : 0;
        if (closed != 0) throw new Fail(403, "status", closed, "networking_date_start", start, "networking_date_end", end);

        if (is(call, "GET networking/status/")) return obj("status", 0, "networking_date_start", start, "networking_date_end", end);
        if (is(call, "POST networking/list/")) {
            String type = str(in, "type"), search = str(in, "search").toLowerCase();
            int group = in.has("group_id") ? num(in, "group_id") : 0;
            if (!type.matches("|MY_CONTACTS|INVITATIONS_RECEIVED|INVITATIONS_SENT")) throw new Fail(400, "detail", "Unknown list type " + type);
            List<JsonObject> rows = users.values().stream().filter(u -> {
                String status = status(me, num(u, "id"));
                return num(u, "id") != me && (group == 0 || num(u, "group_id") == group)
                        && (str(u, "firstname") + " " + str(u, "lastname") + " " + str(u, "company") + " " + str(u, "post")).toLowerCase().contains(search)
                        && (type.equals("MY_CONTACTS") ? status.equals("INVITATION_ACCEPTED")
                        : type.equals("INVITATIONS_RECEIVED") ? status.matches("INVITATION_RECEIVED|INVITATION_REJECTED_BY_ME")
                        : type.equals("INVITATIONS_SENT") ? status.matches("INVITATION_SENT|INVITATION_REJECTED_BY_RECEIVER")
                        : bool(u, "networking_on"));
            }).sorted(Comparator.comparing((JsonObject u) -> str(u, "lastname")).thenComparing(u -> str(u, "firstname")))
                    .map(u -> person(me, u)).collect(Collectors.toList());
            int from = Math.max(0, Math.min(in.has("start_row") ? num(in, "start_row") : 0, rows.size()));
            int to = Math.max(from, Math.min(in.has("end_row") ? num(in, "end_row") : from + 20, rows.size()));
            return obj("start_row", from, "end_row", to, "total_rows", rows.size(), "invitations_received", count(me, "INVITATION_RECEIVED"),
                    "invitations_sent", count(me, "INVITATION_SENT"), "people", rows.subList(from, to), "networking_groups", groups,
                    "status", 0, "networking_date_start", start, "networking_date_end", end);
        }
        if (is(call, "GET networking/person/info/(\\d+)/")) {
            JsonObject other = other(Integer.parseInt(route.group(1)));
            unread.remove(me + " " + chat(me, num(other, "id")));
            return person(me, other);
        }
        if (is(call, "POST networking/notify/")) {
            JsonObject other = other(num(in, "person_id"));
            unread.merge(num(other, "id") + " " + str(in, "chat_url"), 1, Integer::sum);
            return obj("detail", "Notified.");
        }
        if (is(call, "POST networking/invitation/(\\w+)/")) {
            String verb = route.group(1), allowed = METHODS.get(verb);
            int other = num(other(num(in, "person_id")), "id");
            String status = status(me, other);
            if (allowed == null) throw new Fail(404, "detail", "Unknown invitation method " + verb);
            if (!status.matches(allowed)) throw new Fail(400, "detail", "Can't " + verb + " when the status is " + status);
            JsonObject invitation = invitation(me, other);
            if (verb.equals("send")) invitations.add(obj("from", me, "to", other, "state", "pending"));
            else if (verb.equals("cancel") || verb.equals("remove")) invitations.remove(invitation);
            else invitation.addProperty("state", verb.equals("accept") ? "accepted" : "rejected");
            if (verb.equals("reject")) invitation.addProperty("reason", str(in, "reason_for_rejection"));
            return obj("contact_status", status(me, other));
        }
        throw new Fail(404, "detail", "Not found.");
    }

    boolean is(String call, String pattern) {
        route = Pattern.compile(pattern).matcher(call);
        return route.matches();
    }

    /** The caller's user; 401 without a token, 401 with force_logout for a token the server doesn't know. */
    JsonObject user() {
        if (uid == null) throw new Fail(401, "detail", token == null ? "Log in first." : "Your session has ended.", "force_logout", token != null);
        return users.get(uid);
    }

    JsonObject userFields(JsonObject u) {
        JsonObject o = obj("token", token, "id", String.valueOf(num(u, "id")));
        for (String k : new String[]{"firstname", "lastname", "email", "photo_url", "chat_id", "networking_on", "status", "post", "company", "phone"})
            o.addProperty(k, str(u, k));
        return o;
    }

    JsonObject update(JsonObject u, JsonObject in) {
        if (in.size() == 0) throw new Fail(400, "detail", "No field to update.");
        for (String k : in.keySet()) {
            JsonElement v = in.get(k);
            if (k.equals("networking_on")) u.addProperty(k, v.getAsBoolean());
            else if (k.equals("photo")) {
                String name = "photo-" + num(u, "id") + "-" + (photos.size() + 1) + ".jpg";
                photos.put(name, Base64.getMimeDecoder().decode(v.getAsString()));
                u.addProperty("photo_url", base + "/files/" + name);
            } else if (k.equals("email") && (!v.getAsString().contains("@") || users.values().stream().anyMatch(o -> o != u && str(o, "email").equalsIgnoreCase(v.getAsString()))))
                throw new Fail(400, "email", list("Enter a free, valid email address."));
            else if (k.matches("firstname|lastname|post|company|phone|email|status")) u.addProperty(k, v.getAsString());
            else throw new Fail(400, "detail", "Unknown field " + k);
        }
        return userFields(u);
    }

    /** GET poll/status or POST poll/answer for an item; the item's poll_id names the poll. */
    JsonObject poll(String key, JsonObject global, boolean answer, JsonObject in) {
        if (token != null) user();
        String model = route.group(2), id = route.group(3);
        JsonObject poll = item(global, "polls", num(item(global, POLL_LISTS.get(model), Integer.parseInt(id)), "poll_id"));
        String device = exchange.getRequestHeaders().getFirst("Device-Id");
        String voter = uid != null ? "u" + uid : "device " + device, answersKey = key + " " + model + " " + id + " " + voter;
        JsonObject mine = answers.get(answersKey);
        boolean allowed = uid != null || bool(poll, "allow_not_logged_users"), revote = bool(poll, "allow_revoting");
        if (!answer) {
            JsonObject status = poll.deepCopy();
            status.addProperty("user_already_voted", mine != null);
            status.addProperty("user_can_vote", allowed && (mine == null || revote));
            for (JsonElement q : status.getAsJsonArray("questions")) {
                String qid = str(q.getAsJsonObject(), "id");
                q.getAsJsonObject().addProperty("answer", mine != null && mine.has(qid) ? str(mine, qid) : null);
            }
            return status;
        }
        JsonObject given = in.has("answers") ? in.getAsJsonObject("answers") : new JsonObject(), kept = new JsonObject();
        if (!allowed) return obj("status", 1, "message", "Log in to vote.");
        if (mine != null && !revote) return obj("status", 2, "message", "You have already voted.");
        for (JsonElement e : poll.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String qid = str(q, "id"), type = str(q, "type");
            JsonElement v = given.get(qid);
            int max = type.equals("five-point-scale") ? 5 : type.equals("ten-point-scale") ? 10 : 0;
            boolean empty = v == null || v.isJsonNull() || (type.equals("text") ? v.getAsString().isEmpty() : max > 0 && v.getAsInt() <= 0);
            if (empty && bool(q, "is_required")) return obj("status", 3, "message", "Please answer: " + str(q, "text"));
            if (!empty && max > 0 && v.getAsInt() > max) return obj("status", 4, "message", "Out of range: " + str(q, "text"));
            if (!empty) kept.add(qid, v);
        }
        answers.put(answersKey, kept);
        return obj("status", 0, "message", "Thank you for voting.");
    }

    JsonObject other(int id) {
        if (!users.containsKey(id)) throw new Fail(404, "detail", "No such person.");
        return users.get(id);
    }

    static String chat(int a, int b) {
        return "private-" + Math.min(a, b) + "-" + Math.max(a, b);
    }

    JsonObject invitation(int a, int b) {
        for (JsonObject i : invitations) {
            int from = num(i, "from"), to = num(i, "to");
            if (from == a && to == b || from == b && to == a) return i;
        }
        return null;
    }

    /** The contact status (NetworkingPerson.Status) of user other as user me sees it. */
    String status(int me, int other) {
        JsonObject i = invitation(me, other);
        if (i == null) return "NONE";
        String state = str(i, "state");
        if (state.equals("accepted")) return "INVITATION_ACCEPTED";
        boolean sent = num(i, "from") == me;
        return state.equals("pending") ? (sent ? "INVITATION_SENT" : "INVITATION_RECEIVED") : sent ? "INVITATION_REJECTED_BY_RECEIVER" : "INVITATION_REJECTED_BY_ME";
    }

    long count(int me, String status) {
        return users.keySet().stream().filter(o -> o != me && status(me, o).equals(status)).count();
    }

    JsonObject person(int me, JsonObject u) {
        int id = num(u, "id");
        String status = status(me, id), chat = chat(me, id);
        boolean contact = status.equals("INVITATION_ACCEPTED");
        JsonObject i = invitation(me, id);
        return obj("id", id, "firstname", str(u, "firstname"), "lastname", str(u, "lastname"), "email", contact ? str(u, "email") : "",
                "chat_url", chat, "company", str(u, "company"), "post", str(u, "post"), "status", str(u, "status"),
                "reason_for_rejection", i != null && str(i, "state").equals("rejected") ? str(i, "reason") : "", "phone", contact ? str(u, "phone") : "",
                "photo_url", str(u, "photo_url"), "is_online", tokens.containsValue(id),
                "channels_with_unread_messages", obj("count", unread.getOrDefault(me + " " + chat, 0), "chat_url", chat), "contact_status", status);
    }

    static JsonObject item(JsonObject global, String list, int id) {
        if (list != null && global.has(list))
            for (JsonElement e : global.getAsJsonArray(list)) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        throw new Fail(404, "detail", "Not found.");
    }

    /** Files the data file names: placeholder PNGs (a "-WxH" suffix sets the size), a small PDF, a small page; uploaded photos. */
    Object file(String name) throws IOException {
        if (photos.containsKey(name)) return photos.get(name);
        if (!rawData.contains("/files/" + name + "\"")) throw new Fail(404, "detail", "No such file.");
        if (name.endsWith(".pdf")) return pdf(name.replace(".pdf", "").replaceAll("\\W", " "));
        if (name.endsWith(".html")) return ("<html><body><h1>" + name.replace(".html", "") + "</h1><p>A page of the event.</p></body></html>").getBytes(UTF_8);
        Matcher size = Pattern.compile(".*-(\\d+)x(\\d+)\\.png").matcher(name);
        boolean background = name.startsWith("background");
        return size.matches() ? png(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), name.hashCode(), background) : png(200, 200, name.hashCode(), background);
    }

    /** A plain RGB PNG in a colour from the name, with grid lines every 50 px; an event's background is plain and light,
     *  so that the texts the app draws over it in the event's colours read. */
    static byte[] png(int w, int h, int hash, boolean background) throws IOException {
        int colour = background ? 0xF0F0F0 : (hash & 0x7f7f7f) + 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = !background && (x % 50 == 0 || y % 50 == 0) ? (colour >> 1) & 0x7f7f7f : colour;
                    row[1 + 3 * x] = (byte) (c >> 16);
                    row[2 + 3 * x] = (byte) (c >> 8);
                    row[3 + 3 * x] = (byte) c;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(ISO_8859_1));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A two-page PDF with the title on each page. */
    static byte[] pdf(String title) {
        List<String> objects = new ArrayList<>(List.of("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R 5 0 R]/Count 2>>"));
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 20 Tf 30 340 Td (" + title + " - page " + page + ") Tj ET";
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 400]/Resources<</Font<</F1 7 0 R>>>>/Contents " + (objects.size() + 2) + " 0 R>>");
            objects.add("<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream");
        }
        objects.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static JsonArray list(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return a;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** An error answer: code and body. */
    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, Object... keysAndValues) {
            this.code = code;
            body = keysAndValues.length == 1 ? (JsonObject) keysAndValues[0] : obj(keysAndValues);
        }
    }
}
