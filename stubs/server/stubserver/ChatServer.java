// Stands in for the chat server that the app reaches at chat_socket_url (socket.io) and chat_api_url
// (REST). The socket side is netty-socketio, which speaks the socket.io 1.x protocol of the app's
// client; the REST side is the JDK's HttpServer. Messages live in memory, one list per room.
package stubserver;

import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Socket events: "login" {userID,name,avatarURL,roomID} joins the room; "sendMessage"
 * {roomID,userID,type,message,localID} stores the message and sends it as "newMessage" to the
 * room; "openMessage" {messageIDs:[..],userID} adds the user to each message's seenBy.
 * REST on port+1 under /api/: POST user/login (the user as JSON) gives {"token"}; GET
 * message/list/?roomId=&lastMessageId= with header access-token gives {"messages":[..]}, the 50
 * messages before lastMessageId ("0" or none: the newest), oldest first.
 */
public class ChatServer {

    static final int PAGE = 50;

    final Map<String, List<Map<String, Object>>> rooms = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    final Gson gson = new Gson();
    long lastCreated;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
        new ChatServer().start(port);
        System.out.println("chat server: socket.io http://127.0.0.1:" + port + " , REST http://127.0.0.1:" + (port + 1) + "/api/");
    }

    /**
     * Starts the server once per JVM. Each Robolectric sandbox loads this class anew, so the guard
     * is a System property, and the server is started from the system class loader's copy of this
     * class (not instrumented, and outliving the sandbox).
     */
    public static void startOnce(int port) {
        synchronized (System.class) {
            String key = "stubserver.chat." + port;
            if (System.getProperty(key) != null) return;
            try {
                ClassLoader system = ClassLoader.getSystemClassLoader();
                if (ChatServer.class.getClassLoader() != system) {
                    Class<?> c = system.loadClass(ChatServer.class.getName());
                    Object server = c.getDeclaredConstructor().newInstance();
                    c.getMethod("start", int.class).invoke(server, port);
                } else {
                    new ChatServer().start(port);
                }
            } catch (Exception e) {
                throw new IllegalStateException("chat server did not start", e);
            }
            System.setProperty(key, "started");
        }
    }

    public void start(int port) throws IOException {
        com.corundumstudio.socketio.Configuration config = new com.corundumstudio.socketio.Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // A restarted server binds again while the last run's connections are in TIME_WAIT.
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer io = new SocketIOServer(config);

        io.addEventListener("login", Map.class, (client, data, ack) -> {
            Map<String, Object> user = user(data);
            client.set("user", user);
            String room = (String) user.get("roomID");
            if (room != null) client.joinRoom(room);
        });
        // A polling client's next request may be handled while its login still runs, so the
        // payload's userID and roomID stand in for a login not yet seen.
        io.addEventListener("sendMessage", Map.class, (client, data, ack) -> {
            Map<String, Object> user = client.get("user") != null ? client.get("user") : user(data);
            Object room = data.get("roomID") != null ? data.get("roomID") : user.get("roomID");
            if (user.get("userID") == null || room == null || data.get("message") == null) return;
            client.joinRoom(room.toString());
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("_id", UUID.randomUUID().toString());
            message.put("roomID", room.toString());
            message.put("userID", user.get("userID"));
            message.put("user", user);
            message.put("type", data.get("type") != null ? data.get("type") : 1);
            message.put("message", data.get("message"));
            message.put("localID", data.get("localID"));
            message.put("created", created());
            message.put("seenBy", new CopyOnWriteArrayList<>());
            rooms.computeIfAbsent(room.toString(), r -> Collections.synchronizedList(new ArrayList<>())).add(message);
            io.getRoomOperations(room.toString()).sendEvent("newMessage", message);
        });
        io.addEventListener("openMessage", Map.class, (client, data, ack) -> {
            Map<String, Object> user = client.get("user") != null ? client.get("user") : user(data);
            Object ids = data.get("messageIDs");
            if (user.get("userID") == null || !(ids instanceof List)) return;
            for (String room : rooms.keySet()) {
                for (Map<String, Object> message : roomMessages(room)) {
                    if (!((List<?>) ids).contains(message.get("_id"))) continue;
                    List<Map<String, Object>> seenBy = (List<Map<String, Object>>) message.get("seenBy");
                    synchronized (seenBy) {
                        if (seenBy.stream().noneMatch(s -> Objects.equals(user.get("userID"), ((Map<?, ?>) s.get("user")).get("userID")))) {
                            Map<String, Object> seen = new LinkedHashMap<>();
                            seen.put("user", user);
                            seen.put("at", System.currentTimeMillis());
                            seenBy.add(seen);
                        }
                    }
                }
            }
        });
        io.start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        http.createContext("/api/user/login", ex -> {
            Map<String, Object> user = user(gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class));
            if (user.get("userID") == null || user.get("userID").toString().isEmpty()) {
                send(ex, 400, Collections.singletonMap("error", "userID is required"));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            send(ex, 200, Collections.singletonMap("token", token));
        });
        http.createContext("/api/message/list", ex -> {
            if (!tokens.containsKey(String.valueOf(ex.getRequestHeaders().getFirst("access-token")))) {
                send(ex, 401, Collections.singletonMap("error", "access-token is missing or unknown"));
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            List<Map<String, Object>> all = roomMessages(query.get("roomId"));
            int end = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("_id").equals(query.get("lastMessageId"))) end = i;
            }
            send(ex, 200, Collections.singletonMap("messages", all.subList(Math.max(0, end - PAGE), end)));
        });
        http.start();
    }

    synchronized long created() {
        // Strictly increasing, so messages sent within one millisecond keep their order.
        lastCreated = Math.max(lastCreated + 1, System.currentTimeMillis());
        return lastCreated;
    }

    List<Map<String, Object>> roomMessages(String room) {
        List<Map<String, Object>> list = room == null ? null : rooms.get(room);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    static Map<String, Object> user(Map<?, ?> data) {
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[]{"userID", "name", "avatarURL", "roomID"}) {
            user.put(key, data == null || data.get(key) == null ? null : data.get(key).toString());
        }
        return user;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
