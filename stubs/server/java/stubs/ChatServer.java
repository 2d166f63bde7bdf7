// Stand-in for the app's socket.io chat server (port 8001): nickname, getalllast, getallchats, message, typing, stop.
package stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ExceptionListenerAdapter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each socket joins the room of its nickname. A message is shown to each side from its own view: "to" is the other
 * party of the conversation (the chat the app has open) and "from" is the sender, or "me" on the sender's own copy;
 * "picdata" carries a picture as the original server wrote it (the Base64 text inside b'…\n').
 */
final class ChatServer {
    static Runnable start() {
        Configuration config = new Configuration();
        config.setPort(8001);
        config.getSocketConfig().setReuseAddress(true); // a restart right after a run finds the port in TIME_WAIT
        config.setExceptionListener(new ExceptionListenerAdapter() { // no slf4j binding here: show listener faults
            @Override public void onEventException(Exception e, List<Object> args, SocketIOClient client) { e.printStackTrace(); }
        });
        SocketIOServer server = new SocketIOServer(config);
        server.addMultiTypeEventListener("nickname", (client, args, ack) -> {
            client.set("name", args.first());
            client.joinRoom(args.first());
            client.sendEvent("Ok");
        }, String.class, String.class);
        server.addEventListener("getalllast", Object.class, (client, data, ack) -> {
            String me = client.get("name");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (StubServer.class) {
                for (Map<String, Object> last : lastOf(me)) {
                    String partner = partner(last, me);
                    JSONObject c = AppServer.counsellor(partner);
                    int unread = 0;
                    for (Map<String, Object> m : StubServer.messages)
                        if (m.get("to").equals(me) && m.get("from").equals(partner) && !(Boolean) m.get("read")) unread++;
                    rows.add(row("id", partner, "name", c == null ? partner : c.getString("name"), "last", lastText(last), "count", unread));
                }
            }
            client.sendEvent("getalllast", rows);
        });
        server.addEventListener("getallchats", String.class, (client, chatId, ack) -> {
            String me = client.get("name");
            List<Map<String, Object>> history = new ArrayList<>();
            synchronized (StubServer.class) {
                for (Map<String, Object> m : StubServer.messages) {
                    if (m.get("from").equals(chatId) && m.get("to").equals(me)) m.put("read", true);
                    if (partner(m, me) != null && partner(m, me).equals(chatId)) history.add(view(m, me));
                }
            }
            client.sendEvent("getallchats", history);
        });
        server.addEventListener("message", Map.class, (client, data, ack) -> {
            String me = client.get("name"), to = String.valueOf(data.get("to"));
            Map<String, Object> m = row("from", me, "to", to, "type", data.get("type"), "text", data.get("message"),
                    "date", StubServer.now(), "read", false);
            synchronized (StubServer.class) {
                StubServer.messages.add(m);
            }
            server.getRoomOperations(me).sendEvent("message", view(m, me));
            if (!to.equals(me)) server.getRoomOperations(to).sendEvent("message", view(m, to));
        });
        for (String event : new String[]{"typing", "stop"}) {
            server.addMultiTypeEventListener(event, (client, args, ack) -> {
                if (args.size() > 1) server.getRoomOperations(String.valueOf((Object) args.get(1))).sendEvent(event, (Object) client.get("name"));
            }, Object.class, Object.class, Object.class);
        }
        server.start();
        return server::stop;
    }

    /** The latest message of each of this user's conversations, newest first. */
    static List<Map<String, Object>> lastOf(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int i = StubServer.messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = StubServer.messages.get(i);
            String partner = partner(m, me);
            if (partner != null && !seen.contains(partner)) { seen.add(partner); out.add(m); }
        }
        return out;
    }

    static String lastText(Map<String, Object> m) {
        return "pic".equals(m.get("type")) ? "تصویر" : String.valueOf(m.get("text"));
    }

    static String partner(Map<String, Object> m, String me) {
        return me.equals(m.get("from")) ? (String) m.get("to") : me.equals(m.get("to")) ? (String) m.get("from") : null;
    }

    static Map<String, Object> view(Map<String, Object> m, String me) {
        boolean pic = "pic".equals(m.get("type"));
        String text = String.valueOf(m.get("text"));
        return row("from", me.equals(m.get("from")) ? "me" : m.get("from"), "to", partner(m, me), "type", m.get("type"),
                "text", pic ? "" : text, "picdata", pic ? "b'" + text.replaceAll("\\s", "") + "\\n'" : "", "date", m.get("date"));
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
