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
                    JSONObject counsellor = AppServer.counsellor(partner);
                    int unread = 0;
                    for (Map<String, Object> message : StubServer.messages)
                        if (message.get("to").equals(me) && message.get("from").equals(partner) && !(Boolean) message.get("read")) unread++;
                    rows.add(row("id", partner, "name", counsellor == null ? partner : counsellor.getString("name"), "last", lastText(last), "count", unread));
                }
            }
            client.sendEvent("getalllast", rows);
        });
        server.addEventListener("getallchats", String.class, (client, chatId, ack) -> {
            String me = client.get("name");
            List<Map<String, Object>> history = new ArrayList<>();
            synchronized (StubServer.class) {
                for (Map<String, Object> message : StubServer.messages) {
                    if (message.get("from").equals(chatId) && message.get("to").equals(me)) message.put("read", true);
                    if (partner(message, me) != null && partner(message, me).equals(chatId)) history.add(view(message, me));
                }
            }
            client.sendEvent("getallchats", history);
        });
        server.addEventListener("message", Map.class, (client, data, ack) -> {
            String me = client.get("name"), to = String.valueOf(data.get("to"));
            Map<String, Object> message = row("from", me, "to", to, "type", data.get("type"), "text", data.get("message"),
                    "date", StubServer.now(), "read", false);
            synchronized (StubServer.class) {
                StubServer.messages.add(message);
            }
            server.getRoomOperations(me).sendEvent("message", view(message, me));
            if (!to.equals(me)) server.getRoomOperations(to).sendEvent("message", view(message, to));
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
            Map<String, Object> message = StubServer.messages.get(i);
            String partner = partner(message, me);
            if (partner != null && !seen.contains(partner)) { seen.add(partner); out.add(message); }
        }
        return out;
    }

    static String lastText(Map<String, Object> message) {
        return "pic".equals(message.get("type")) ? "تصویر" : String.valueOf(message.get("text"));
    }

    /** The other party of a message of this user's, or null if the message is not the user's. */
    static String partner(Map<String, Object> message, String me) {
        return me.equals(message.get("from")) ? (String) message.get("to") : me.equals(message.get("to")) ? (String) message.get("from") : null;
    }

    /** The message as this user is sent it. */
    static Map<String, Object> view(Map<String, Object> message, String me) {
        boolean pic = "pic".equals(message.get("type"));
        String text = String.valueOf(message.get("text"));
        return row("from", me.equals(message.get("from")) ? "me" : message.get("from"), "to", partner(message, me), "type", message.get("type"),
                "text", pic ? "" : text, "picdata", pic ? "b'" + text.replaceAll("\\s", "") + "\\n'" : "", "date", message.get("date"));
    }

    /** A map of the keys and values given in turn. */
    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }
}
