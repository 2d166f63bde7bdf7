package ir.torterix.student;

import org.json.JSONArray;

public class SharedJsonStore {
    /**
     * What MyFirebaseMessagingService keeps between pushes: the first message of each sender, every
     * message, and how many notification ids were given out. These statics are shared process-wide
     * and are lost when the process dies.
     */
    public static JSONArray senders = new JSONArray();
    public static JSONArray messages = new JSONArray();
    public static int notificationCount = 0;


}
