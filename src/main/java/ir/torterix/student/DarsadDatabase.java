package ir.torterix.student;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the saved percent records (title, percent, total, wrong) in table tbl_darsad.
 */
public class DarsadDatabase extends SQLiteOpenHelper {

    public DarsadDatabase(Context context) {
        // This is schema version 1. onUpgrade is empty, so raising the version alone changes no
        // table.
        super(context, "darsad_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four values are stored as TEXT and come back as the same strings the caller passed.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_darsad (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, percent TEXT, total TEXT, wrong TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean insert(String title, String percent, String total, String wrong) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("percent", percent);
        values.put("total", total);
        values.put("wrong", wrong);
        // SQLiteDatabase.insert returns -1 when the row is not written, which gives false here.
        return getWritableDatabase().insert("tbl_darsad", null, values) != -1;
    }

    /**
     * Columns in the order ListDarsadActivity reads them: id, title, percent, total, wrong.
     */
    public Cursor getAll() {
        return getReadableDatabase().rawQuery("SELECT id, title, percent, total, wrong FROM tbl_darsad", null);
    }
}
