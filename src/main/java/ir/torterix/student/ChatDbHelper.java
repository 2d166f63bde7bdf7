/*
 * Keeps a local SQLite database, chat_db at version 1, holding one table of usernames. onCreate
 * builds tbl_kls with an autoincrement id and a username column. insertUsername appends a row
 * unconditionally, so it can store duplicates. addUsernameIfMissing first asks SQLite whether the
 * name is present and calls insertUsername only when it is not.
 */
package ir.torterix.student;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDbHelper extends SQLiteOpenHelper {

    Context context;

    public ChatDbHelper(Context context) {
        super(context, "chat_db", null, 1);
        this.context = context;
    }


    public void insertUsername(String username) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", username);
        SQLiteDatabase db = getWritableDatabase();
        db.insert("tbl_kls", null, contentValues);

    }


    public void addUsernameIfMissing(String username) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", username);
        SQLiteDatabase db = getWritableDatabase();

        // SELECT EXISTS always yields exactly one row with one column, 1 when some row matches and
        // 0 otherwise, so moveToFirst and getInt(0) need no empty check; the name is bound as a
        // parameter rather than spliced into the SQL.
        Cursor cursor = db.rawQuery("SELECT EXISTS (SELECT * FROM " + "tbl_kls" + " WHERE username=? LIMIT 1)", new String[]{username});
        cursor.moveToFirst();

        int exists = cursor.getInt(0);
        if (exists == 1) {

            cursor.close();

        } else {

            cursor.close();
            insertUsername(username);

        }


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String createCommand = "CREATE TABLE IF NOT EXISTS tbl_kls" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT" +
                    ");";
            db.execSQL(createCommand);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
