/*
 * Keeps chat messages in a local SQLite database. addText stores one message with its sender,
 * recipient, order number and timestamp, and queryTexts returns a user's whole conversation in
 * that order. The table is created on first open, and for databases made at an earlier version by
 * onUpgrade; both use the same CREATE TABLE IF NOT EXISTS.
 */
package ir.torterix.student;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores chat messages in tbl_torterix_v2; database version 2.
 */
public class TextDbHelper extends SQLiteOpenHelper {

    Context context;

    public TextDbHelper(Context context) {
        super(context, "text_db", null, 2);
        this.context = context;
    }

    /**
     * Matches rows where the user is either sender or recipient and sorts them by num ascending;
     * the caller owns the returned Cursor and must close it.
     */
    public Cursor queryTexts(String username) {
        String query = "SELECT * FROM tbl_torterix_v2 WHERE (textfrom = ?) OR (textto = ?)" + " ORDER BY num ASC";
        SQLiteDatabase db = getWritableDatabase();
        return db.rawQuery(query, new String[]{username, username});
    }

    /**
     * text_date must parse with the yyyy-MM-dd HH:mm:ss pattern; on a ParseException the stack
     * trace is printed and nothing is inserted. The parsed value is formatted back with the same
     * pattern, so a stored dateforch has exactly that layout. SimpleDateFormat is lenient by
     * default, so out-of-range fields roll over instead of failing.
     */
    public void addText(String textfrom, String textto, String text, String text_time, int num, String text_date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(text_date);
            ContentValues contentValues = new ContentValues();
            contentValues.put("num", num);
            contentValues.put("textfrom", textfrom);
            contentValues.put("textto", textto);
            contentValues.put("text", text);
            contentValues.put("time", text_time);
            contentValues.put("dateforch", simpleDateFormat.format(date));
            Log.d("ContentValues", "addTexts: " + date.toString());
            SQLiteDatabase db = getWritableDatabase();
            db.insert("tbl_torterix_v2", null, contentValues);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String createCommand = "CREATE TABLE IF NOT EXISTS tbl_torterix_v2 " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "num INTEGER," +
                    "textfrom TEXT," +
                    "textto TEXT," +
                    "text TEXT," +
                    "time TEXT," +
                    "dateforch DATETIME" +
                    ");";
            db.execSQL(createCommand);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            // Repeats the onCreate statement; IF NOT EXISTS makes it add the table when it is
            // missing and leave an existing table and its rows untouched.
            String updateCommand = "CREATE TABLE IF NOT EXISTS tbl_torterix_v2 " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "num INTEGER," +
                    "textfrom TEXT," +
                    "textto TEXT," +
                    "text TEXT," +
                    "time TEXT," +
                    "dateforch DATETIME" +
                    ");";

            db.execSQL(updateCommand);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
