/*
 * Wraps a SQLiteHandler for one named database file and runs raw queries on the SQLiteDatabase it
 * returns. The expected order is: construct, call createDatabase or createDatabase2, call open or
 * open2 to set mDb, query, then close. mDb is shared by all the query methods, and getWordA closes
 * it after reading, so any later query needs a fresh open. Failures are logged under the tag
 * DataAdapter and rethrown, and an IOException during creation is turned into an Error.
 */
package hsp.interchange.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import hsp.interchange.model.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestAdapter {

    private final Context mContext;
    private  SQLiteDatabase mDb;
    private  SQLiteHandler mDbHelper;

    public  TestAdapter(Context context,String databaseName) {
        this.mContext = context;

        mDbHelper = new SQLiteHandler(mContext, databaseName);
    }

    /**
     * Any IOException becomes java.lang.Error, which a catch of Exception does not stop. On
     * success the same object is returned so calls can be chained.
     */
    public  TestAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Same as createDatabase, but calls the handler's second creation routine.
     */
    public  TestAdapter createDatabase2() throws SQLException {
        try {
            mDbHelper.createDataBase2();
        } catch (IOException mIOException) {
            Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Runs the handler's own open, closes the helper, and then stores a readable database from the
     * helper in mDb. android.database.SQLException is unchecked, so it is logged and rethrown
     * unchanged.
     */
    public  TestAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Mirror of open that calls openDataBase2 instead.
     */
    public  TestAdapter open2() throws SQLException {
        try {
            mDbHelper.openDataBase2();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public  void close() {
        mDbHelper.close();
    }


    /**
     * Shows one short Toast per table name found in sqlite_master on the given activity. The
     * cursor is closed in finally, even when the query throws.
     */
    public  void getTables(FragmentActivity a) {
        Cursor c = null;
        try {
            c = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table'",null);
            if(c.moveToFirst()){
                while ( !c.isAfterLast() ) {
                    Toast.makeText(a,"Table Name=> "+c.getString(0),Toast.LENGTH_SHORT ).show();
                    c.moveToNext();
                }
            }
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns a cursor over all rows of e1, already moved from position -1 to row 0 so a caller
     * can read the first row directly. With no rows the cursor sits after the last row. The caller
     * owns closing it.
     */
    public  Cursor getTestData() {
        Cursor mCur = null;
        try {
            String sql ="SELECT * FROM e1 ";
            mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }

        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "getTestData >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return mCur;
    }

    /**
     * Looks up rows of e2 and returns the first as a Word, or null when nothing matches. With ever
     * false the query is limited to rows whose en equals search, bound as a parameter. With ever
     * true every row is read. Example: getWordA("book", false) runs SELECT * FROM e2 with WHERE en
     * = ? and args {"book"}.
     */
    public Word getWordA(String search,boolean ever) {
        Word word=null;

        Cursor mCur = null;
        HashMap<String, String> map = new HashMap<>();
        String sSql ="";
        String[] selectionArgs = null;
        sSql += "SELECT * FROM e2 ";
        if(!ever) {
            sSql += " WHERE en = ?";
            selectionArgs = new String[]{search};
        }
        Log.d("searchah",sSql);

        mCur = mDb.rawQuery(sSql, selectionArgs);

        List<HashMap<String,String>> resultList = new ArrayList<>();
        List<Word> objList = new ArrayList<Word>();

        if (mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) { {
                    // Columns are read by position, 0 to 4 as id, word, mean, step and click. time
                    // is always set to the empty string.
                    map.put("id", mCur.getString(0));
                    map.put("word", mCur.getString(1));
                    map.put("mean", mCur.getString(2));
                    map.put("step", mCur.getString(3));
                    map.put("click", mCur.getString(4));
                    map.put("time", "");
                    resultList.add(map);

                    Word obj = new Word(
                            map.get("id"),
                            map.get("word"),
                            map.get("mean"),
                            map.get("step"),
                            map.get("click"),
                            map.get("time")
                    );
                    objList.add(obj);
                    mCur.moveToNext();
                }
            }
        }

        // Both the cursor and mDb are closed here, so mDb cannot be queried again until it is
        // reopened.
        mCur.close();
        mDb.close();
        // Only the first row's Word is returned, even when several rows were read.
        if (objList.size()>0)
            word =  objList.get(0);
            return word;
    }


}
