/*
 * Manages a writable sp_words table through SQLiteOpenHelper, creating it from
 * SparaWordsTable.CREATE_TABLE on first open. It offers inserts plus the same four lookups as
 * SparaDB. Queries go through getReadableDatabase, which the helper opens on demand and keeps for
 * reuse, so cursors are closed here but the database is not. All table and column names come from
 * SparaWordsTable, so the SQL follows any rename made there.
 */
package app.spara.spara;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SparaDBHelper extends SQLiteOpenHelper {
    /**
     * Name of the helper-managed database, separate from the file SparaDB copies and opens by
     * path.
     */
    public static final String DBName = "db_spara";
    public static final int DBVersion = 1;
    public String DB_PATH = null;
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    SparaDBHelper(Context context) {
        super(context, DBName, null, DBVersion);
        this.mContext = context;
        DB_PATH = "/data/data" + context.getPackageName() + "/databases/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper first creates the database file.
        db.execSQL(SparaWordsTable.CREATE_TABLE);
    }

    /**
     * Any version change drops sp_words together with every inserted row and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SparaWordsTable.TABLE_NAME);
        onCreate(db);
    }

    /**
     * True when insert returns a row id, false when it fails and returns -1.
     */
    public boolean insertData(String spanish, String arabic){
        // Opens, or creates on first use, the helper's database for writing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SparaWordsTable.SPANISH_WORD, spanish);
        contentValues.put(SparaWordsTable.ARABIC_WORD, arabic);

        return db.insert(SparaWordsTable.TABLE_NAME, null, contentValues) != -1;
    }


    /**
     * Contains-match on Arabic words, e.g. "ab" returns each distinct Arabic word containing "ab".
     */
    public ArrayList getArabicDataAuto(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strInput [] = {"%" + s + "%"};
        Cursor res = db.rawQuery("SELECT DISTINCT  "+ SparaWordsTable.ARABIC_WORD+"  FROM " + SparaWordsTable.TABLE_NAME +
                " WHERE  "+SparaWordsTable.ARABIC_WORD+" LIKE ?",strInput);
        // An empty cursor stays after the last row, so the loop is skipped and an empty list comes
        // back.
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.ARABIC_WORD)));
            res.moveToNext();
        }
        res.close();
        return dataList;
    }

    /**
     * Exact-match lookup: distinct Arabic words on rows whose Spanish word equals s.
     */
    public ArrayList getArabicData(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strInput [] = {s};
        Cursor res = db.rawQuery("SELECT DISTINCT  "+ SparaWordsTable.ARABIC_WORD+"  FROM " + SparaWordsTable.TABLE_NAME +
                " WHERE  "+SparaWordsTable.SPANISH_WORD+" = ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.ARABIC_WORD)));
            res.moveToNext();
        }
        res.close();
        return dataList;
    }

    /**
     * Contains-match on Spanish words, wrapped in % like the Arabic version.
     */
    public ArrayList getSpanishDataAuto(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strInput [] = {"%" + s + "%"};
        Cursor res = db.rawQuery("SELECT DISTINCT  "+ SparaWordsTable.SPANISH_WORD+"  FROM " + SparaWordsTable.TABLE_NAME +
                " WHERE  "+SparaWordsTable.SPANISH_WORD+" LIKE ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.SPANISH_WORD)));
            res.moveToNext();
        }
        res.close();
        return dataList;
    }


    /**
     * Exact-match lookup: distinct Spanish words on rows whose Arabic word equals s.
     */
    public ArrayList getSpanishData(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String strInput [] = {s};
        Cursor res = db.rawQuery("SELECT DISTINCT  "+ SparaWordsTable.SPANISH_WORD+"  FROM " + SparaWordsTable.TABLE_NAME +
                " WHERE  "+SparaWordsTable.ARABIC_WORD+" = ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.SPANISH_WORD)));
            res.moveToNext();
        }
        res.close();
        return dataList;
    }






}
