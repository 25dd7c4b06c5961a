/*
 * Keeps a prebuilt SQLite dictionary, shipped in the app's assets, copied into a given directory
 * and answers word lookups against that copy. prepareDatabase must run first: it copies the asset
 * when the file is missing, or deletes and recopies it when the version stored inside is lower
 * than DATABASE_VERSION. Each query method then opens the file read-only by its path, reads
 * sp_words into a list and closes the connection again, so no connection is held between calls.
 */
package app.spara.spara;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SparaDB extends SQLiteOpenHelper {

    private final static String TAG = "DatabaseHelper";

    private static final String DATABASE_NAME = "db_spara.db";

    /**
     * Compared with the version_id stored in the copied file; raising it makes the next
     * prepareDatabase replace the copy from the assets.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context myContext;
    /**
     * Full path of the working copy; every database open in this class goes through this path
     * rather than the helper's default location.
     */
    private String pathToSaveDBFile;

    SparaDB(Context context, String absolutePath) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // Joins directory and file name, e.g. "/d/files" becomes "/d/files/db_spara.db".
        StringBuffer stringBuffer = new StringBuffer(absolutePath);
        stringBuffer.append("/").append(DATABASE_NAME);
        pathToSaveDBFile = stringBuffer.toString();
    }

    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if(dbExist){
            Log.d(TAG, "Database exists.");
            // With DATABASE_VERSION 1 and a stored version of 1 nothing happens; a stored 0 would
            // trigger the delete and recopy.
            int currentDBVersion = getVersionId();
            if(DATABASE_VERSION > currentDBVersion){
                Log.d(TAG, "Database version is higher than old.");
                deleteDb();

                try {
                    copyDataBase();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        } else {
            try {
                // No file yet, so the asset is copied; a failed copy is logged here and not passed
                // to the caller.
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Streams the asset with the same name into pathToSaveDBFile in 1 KB chunks, overwriting any
     * file already at that path.
     */
    private void copyDataBase() throws IOException {

        OutputStream os = new FileOutputStream(pathToSaveDBFile);

        InputStream is = myContext.getAssets().open(DATABASE_NAME);

        int length;
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; only length bytes are written, so
        // the last partial chunk is not padded.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }

        is.close();
        os.flush();
        os.close();
    }

    public void deleteDb() {

        File f = new File(pathToSaveDBFile);
        if(f.exists()){
            f.delete();
            Log.d(TAG, "Database deleted.");
        }
    }

    /**
     * Checks only that the file exists, not that it opens as a database.
     */
    private boolean checkDataBase() {

        File file = null;
        boolean checkDB = false;

        try {
            file = new File(pathToSaveDBFile);
            checkDB = file.exists();
        } catch(SQLiteException e) {
            Log.d(TAG, e.getMessage());
        }

        return checkDB;

    }

    /**
     * Reads the first column of the first row of dbVersion, so that table needs at least one row.
     */
    private int getVersionId() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
        int v = 0;
        String query = "SELECT version_id FROM dbVersion";

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        v = cursor.getInt(0);
        cursor.close();

        db.close();

        return v;
    }

    /**
     * Empty because the schema arrives inside the copied file; the query methods open that file by
     * path and never ask this helper to create tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }


    /**
     * Contains-match on Arabic words: input "ab" returns each distinct Arabic word with "ab"
     * anywhere in it.
     */
    public ArrayList getArabicDataAuto(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
        String strInput [] = {"%" + s + "%"};
        Cursor res = db.rawQuery("SELECT DISTINCT  arabic_word  FROM sp_words" +
                " WHERE  arabic_word LIKE ?",strInput);
        // For an empty result isAfterLast is already true, so the loop is skipped and an empty
        // list is returned.
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.ARABIC_WORD)));
            res.moveToNext();
        }
        res.close();
        db.close();
        return dataList;
    }

    /**
     * Same contains-match on the Spanish column, duplicates removed by DISTINCT.
     */
    public ArrayList getSpanishDataAuto(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
        String strInput [] = {"%" + s + "%"};
        Cursor res = db.rawQuery("SELECT DISTINCT  spanish_word  FROM sp_words" +
                " WHERE  spanish_word LIKE ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.SPANISH_WORD)));
            res.moveToNext();
        }
        res.close();
        db.close();
        return dataList;
    }


    /**
     * Exact-match lookup from Arabic to Spanish: distinct Spanish words on rows whose arabic_word
     * equals s.
     */
    public ArrayList getSpanishData(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
        String strInput [] = {s};
        Cursor res = db.rawQuery("SELECT DISTINCT  spanish_word  FROM sp_words" +
                " WHERE  arabic_word = ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.SPANISH_WORD)));
            res.moveToNext();
        }
        res.close();
        db.close();
        return dataList;
    }

    /**
     * Exact-match lookup from Spanish to Arabic: distinct Arabic words on rows whose spanish_word
     * equals s.
     */
    public ArrayList getArabicData(String s){
        ArrayList<String> dataList = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
        String strInput [] = {s};
        Cursor res = db.rawQuery("SELECT DISTINCT  arabic_word  FROM sp_words" +
                " WHERE  spanish_word = ?",strInput);
        res.moveToFirst();
        while(res.isAfterLast() == false){
            dataList.add(res.getString(res.getColumnIndex(SparaWordsTable.ARABIC_WORD)));
            res.moveToNext();
        }
        res.close();
        db.close();
        return dataList;
    }

}
