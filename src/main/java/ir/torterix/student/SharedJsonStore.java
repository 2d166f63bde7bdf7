package ir.torterix.student;

import org.json.JSONArray;

public class SharedJsonStore {
    /**
     * These statics are shared process-wide and are lost when the process dies. Nothing here
     * resets them.
     */
    public static JSONArray timesArray = new JSONArray();
    public static JSONArray resultsArray = new JSONArray();
    public static int counter = 0;


}
