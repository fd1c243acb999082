/*
 * Keeps the app's local SQLite data, such as word rows with a step value, saved content items,
 * messages, notes, rates, downloads and purchase records, and also looks up words in tables that
 * onCreate does not create. The query and write methods each open the helper-managed database, run
 * one statement, turn the cursor rows into model objects and then close the database again.
 * onCreate builds all eleven tables for a new file, and onUpgrade replays numbered version steps
 * up to DATABASE_VERSION. Extra database files are copied from the app's external files folder
 * into DB_PATH, and importDatabase and backupDatabase copy the main file into and out of that
 * folder.
 */
package hsp.interchange.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import hsp.interchange.model.BookDownload;
import hsp.interchange.model.Content;
import hsp.interchange.model.Note;
import hsp.interchange.model.Notify;
import hsp.interchange.model.Pay;
import hsp.interchange.model.Rate;
import hsp.interchange.model.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Handles the SQLite database and operations on it
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 26;

    /**
     * These list fields hold query results. Each query method assigns a fresh ArrayList before
     * filling it and returns that list, so a list already handed to a caller is not changed by
     * later queries on the same handler.
     */
    private ArrayList<Word> catDrawerItems;
    private ArrayList<Note> noteDrawerItems;
    private ArrayList<Content> favDrawerItems;
    private ArrayList<Notify> NotiDrawerItems;
    private ArrayList<BookDownload> bookDrawerItems;
    private ArrayList<Rate> rateDrawerItems;
    private ArrayList<Pay> payDrawerItems;

    // Database Name
    private static final String DATABASE_NAME = "android_leitner";
    /**
     * DATABASE_NAME2 is public and is the file that checkDataBase, openDataBase and copyDataBase
     * use. DATABASE_NAME3 plays the same role for openDataBase2 and copyDataBase2.
     */
    public static final String DATABASE_NAME2 = "fa_en";
    private static final String DATABASE_NAME3 = "oxfoard";
    /**
     * The context is kept so that copyDataBase and copyDataBase2 can find the app's external files
     * folder after construction.
     */
    private final Context mContext;
    /**
     * This is a second, separately opened database held across calls, unlike the helper-managed
     * one that each method closes. openDataBase and openDataBase2 both assign it, and close()
     * releases it.
     */
    private SQLiteDatabase mDataBase;

    private static final String TABLE_MESSAGE = "message";

    private static final String TABLE_NOTE = "note";

    private static final String TABLE_WORD = "word";

    private static final String TABLE_FAWORD = "farsiword";

    private static final String TABLE_LEITNER = "leitner";

    private static final String TABLE_FAVS = "favs";

    private static final String TABLE_FAVORITE = "favorite";

    private static final String TABLE_OFFLINE = "offline";

    private static final String TABLE_BOOKDOWNLOAD = "bookdownload";

    private static final String TABLE_RATE = "rate";

    private static final String TABLE_BUY = "buy";

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";

    private static final String KEY_CONTENT = "content";
    private static final String KEY_CATEGORY = "category";

    private static final String KEY_IMAGE = "image";
    private static final String KEY_SEEN = "seen";
    private static final String KEY_SINGLESEEN = "singleseen";
    private static final String KEY_TIME = "created_at";
    private static final String KEY_TIMEE = "time";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    private static final String CON_title = "title";
    private static final String CON_description = "description";
    private static final String CON_featuredImageUrl = "featuredImageUrl";
    private static final String CON_contentDataUrl = "contentDataUrl";
    private static final String CON_publishDate = "publishDate";
    private static final String CON_categoryID = "categoryID";
    private static final String CON_categoryName = "categoryName";
    private static final String CON_likeCount = "likeCount";
    private static final String CON_isimage = "isimage";
    private static final String CON_viewCount = "viewCount";
    private static final String CON_commentCount = "commentCount";
    private static final String CON_UserId = "UserId";
    private static final String CON_userRealName = "userRealName";
    private static final String CON_userPictureUrl = "userPictureUrl";
    private static final String CON_userScore = "userScore";
    private static final String CON_userDesc = "userDescription";
    private static final String CON_englishDesc = "englishDesc";
    private static final String CON_persianDesc = "persianDesc";
    private static final String CON_nextId = "nextId";
    private static final String CON_prevuisId = "previusId";
    private static final String CON_filename = "filename";
    private static final String CON_type = "type";


    private static final String CON_id = "id";
    private static final String CON_UID = "uid";

    private static final String KEY_MEAN = "mean";
    private static final String KEY_STEP = "step";
    private static final String KEY_CLICK = "click";


    private static final String PAY_ID = "id";
    private static final String PAY_TOKEN = "token";
    private static final String PAY_SHOP_CONTENT_ID = "shopContentId";
    private static final String PAY_DISCOUNT_CODE = "discountCode";
    private static final String PAY_ESHTERAK = "eshterak";

    private static final String RATE_ID = "id";
    private static final String RATE_UID = "uid";
    private static final String RATE_UP = "up";
    private static final String RATE_DOWN = "down";

    private static final String USER_ID = "id";
    private static final String USER_FNAME = "fname";
    private static final String USER_LNAME = "lname";

    private static final String USER_UID = "uid";


    private static final String DIS_sitename = "sitename";

    // Creating Favorite Table
    private  String CREATE_FAVORITE_TABLE ;
    private static final String RATE_NAME = "name";

    private static final String KEY_WORD = "word";


    /**
     * These CREATE statements are instance fields because both onCreate and onUpgrade fill them
     * before use. onUpgrade assigns its own older layouts for the favorite and offline tables, so
     * the value depends on which of the two methods ran last.
     */
    private  String CREATE_MESSAGE_TABLE ;

    private  String CREATE_OFFLINE_TABLE ;


    private  String CREATE_NOTE_TABLE ;


    private  String CREATE_RATE_TABLE ;


    private  String CREATE_BOOKDOWNLOAD_TABLE ;

    private  String CREATE_BUY_TABLE ;


    private static final String TAG = SQLiteHandler.class.getSimpleName();
    /**
     * Both convertArrayToString and convertStringToArray use this public, mutable separator.
     * Strings stored while it held another value would no longer split back into the same
     * elements.
     */
    public static String strSeparator = "__,__";

    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    /**
     * This opens the main file android_leitner. The constructor also sets the static DB_PATH,
     * which the copy, import and backup methods combine with file names.
     */
    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // From API 17 on, the data directory comes from ApplicationInfo. Older releases build the
        // fixed /data/data/<package>/databases/ path from the package name instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.mContext = context;
    }

    /**
     * This opens a database under a caller-chosen name with the same version number. When that
     * file is new, onCreate still runs and creates the full table set inside it.
     */
    public SQLiteHandler(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.mContext = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // getMessages reads this table by column position 0 to 10, so the column order here must
        // stay in step with those getString indices.
        CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT ,"
                + KEY_CONTENT + " TEXT, "
                + KEY_IMAGE + " TEXT, "
                + KEY_SINGLESEEN + " BOOLEAN ,"
                + KEY_SEEN + " BOOLEAN , "
                + KEY_CATEGORY + " TEXT, "
                + KEY_TIME + " DATETIME , "
                + KEY_TIMEE + " DATETIME , "
                + KEY_TYPE + " TEXT , "
                + KEY_URL + " TEXT "
                + " )";

        // getSingleNote reads these five columns by position, with id at 0 and created_at at 4.
        CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT ,"
                + KEY_CONTENT + " TEXT , "
                + KEY_STEP + " TEXT, "
                + KEY_TIME + " DATETIME "
                + " )";

        // getRateDetails reads index 1 as up and index 2 as uid. No other columns are created
        // here.
        CREATE_RATE_TABLE = "CREATE TABLE " + TABLE_RATE + "("
                + RATE_ID + " INTEGER PRIMARY KEY,"
                + RATE_UP + " TEXT ,"
                + RATE_UID + " TEXT "
                + ")";

        // This is the full layout for new installs. Its 22 columns are read by name in
        // putContentColumns, so tables built by onUpgrade with the extra columns appended still
        // work.
        CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_description + " TEXT ,"
                + CON_featuredImageUrl + " TEXT ,"
                + CON_contentDataUrl + " TEXT ,"
                + CON_publishDate + " TEXT ,"
                + CON_categoryID + " TEXT,"
                + CON_categoryName + " TEXT,"
                + CON_likeCount + " TEXT,"
                + CON_isimage + " TEXT,"
                + CON_viewCount + " TEXT , "
                + CON_commentCount + " TEXT , "
                + CON_UserId + " TEXT , "
                + CON_userRealName + " TEXT , "
                + CON_userPictureUrl + " TEXT , "
                + CON_userScore + " TEXT , "
                + CON_userDesc + " TEXT , "
                + CON_englishDesc + " TEXT , "
                + CON_persianDesc + " TEXT , "
                + CON_nextId + " TEXT , "
                + CON_prevuisId + " TEXT , "
                + CON_UID + " TEXT "
                + ")";

        CREATE_OFFLINE_TABLE = "CREATE TABLE " + TABLE_OFFLINE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_description + " TEXT ,"
                + CON_featuredImageUrl + " TEXT ,"
                + CON_contentDataUrl + " TEXT ,"
                + CON_publishDate + " TEXT ,"
                + CON_categoryID + " TEXT,"
                + CON_categoryName + " TEXT,"
                + CON_likeCount + " TEXT,"
                + CON_isimage + " TEXT,"
                + CON_viewCount + " TEXT , "
                + CON_commentCount + " TEXT , "
                + CON_UserId + " TEXT , "
                + CON_userRealName + " TEXT , "
                + CON_userPictureUrl + " TEXT , "
                + CON_userScore + " TEXT , "
                + CON_userDesc + " TEXT , "
                + CON_englishDesc + " TEXT , "
                + CON_persianDesc + " TEXT , "
                + CON_nextId + " TEXT , "
                + CON_prevuisId + " TEXT , "
                + CON_UID + " TEXT "
                + ")";

        // getBooks reads this table by position, with title at 1, filename at 2, type at 3 and uid
        // at 4. onUpgrade creates the same layout, so the positions hold for both paths.
        CREATE_BOOKDOWNLOAD_TABLE = "CREATE TABLE " + TABLE_BOOKDOWNLOAD + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_filename + " TEXT , "
                + CON_type + " TEXT , "
                + CON_UID + " TEXT "
                + ")";


        // getBuy reads positions 1 to 4 in this order: shopContentId, discountCode, token and
        // eshterak.
        CREATE_BUY_TABLE = "CREATE TABLE " + TABLE_BUY + "("
                + PAY_ID + " INTEGER PRIMARY KEY,"
                + PAY_SHOP_CONTENT_ID + " TEXT , "
                + PAY_DISCOUNT_CODE + " TEXT , "
                + PAY_TOKEN + " TEXT , "
                + PAY_ESHTERAK + " TEXT "
                + ")";

        // The word and farsiword tables have no time column. The word readers therefore pass an
        // empty time to Word.
        String CREATE_WORD_TABLE = "CREATE TABLE " + TABLE_WORD + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_WORD + " TEXT ,"
                + KEY_MEAN + " TEXT,"
                + KEY_STEP + " TEXT,"
                + KEY_CLICK + " BOOLEAN "
                + " )";

        String CREATE_FAWORD_TABLE = "CREATE TABLE " + TABLE_FAWORD + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_WORD + " TEXT ,"
                + KEY_MEAN + " TEXT,"
                + KEY_STEP + " TEXT,"
                + KEY_CLICK + " BOOLEAN "
                + " )";

        // The leitner and favs tables add created_at at position 5, which the step readers pass to
        // Word as the time.
        String CREATE_LETINER_TABLE = "CREATE TABLE " + TABLE_LEITNER + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_WORD + " TEXT ,"
                + KEY_MEAN + " TEXT,"
                + KEY_STEP + " TEXT,"
                + KEY_CLICK + " BOOLEAN , "
                + KEY_TIME + " DATETIME "
                + " )";

        String CREATE_FAVS_TABLE = "CREATE TABLE " + TABLE_FAVS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_WORD + " TEXT ,"
                + KEY_MEAN + " TEXT,"
                + KEY_STEP + " TEXT,"
                + KEY_CLICK + " BOOLEAN , "
                + KEY_TIME + " DATETIME "
                + " )";


        // These statements run inside the transaction SQLiteOpenHelper opens for onCreate, so a
        // failure in any one of them leaves no partial schema behind.
        db.execSQL(CREATE_WORD_TABLE);
        db.execSQL(CREATE_FAWORD_TABLE);
        db.execSQL(CREATE_LETINER_TABLE);
        db.execSQL(CREATE_FAVS_TABLE);
        db.execSQL(CREATE_MESSAGE_TABLE);
        db.execSQL(CREATE_NOTE_TABLE);
        db.execSQL(CREATE_RATE_TABLE);

        db.execSQL(CREATE_FAVORITE_TABLE);
        db.execSQL(CREATE_OFFLINE_TABLE);
        db.execSQL(CREATE_BOOKDOWNLOAD_TABLE);
        db.execSQL(CREATE_BUY_TABLE);

        Log.d(TAG, "Database tables created");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // onUpgrade rebuilds its own CREATE strings so that each version step recreates tables in
        // the layout that step expects.
        CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT ,"
                + KEY_CONTENT + " TEXT, "
                + KEY_IMAGE + " TEXT, "
                + KEY_SINGLESEEN + " BOOLEAN ,"
                + KEY_SEEN + " BOOLEAN , "
                + KEY_CATEGORY + " TEXT, "
                + KEY_TIME + " DATETIME , "
                + KEY_TIMEE + " DATETIME , "
                + KEY_TYPE + " TEXT , "
                + KEY_URL + " TEXT "
                + " )";

        CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT ,"
                + KEY_CONTENT + " TEXT , "
                + KEY_STEP + " TEXT, "
                + KEY_TIME + " DATETIME "
                + " )";

        CREATE_RATE_TABLE = "CREATE TABLE " + TABLE_RATE + "("
                + RATE_ID + " INTEGER PRIMARY KEY,"
                + RATE_UP + " TEXT ,"
                + RATE_UID + " TEXT "
                + ")";

        // This favorite layout stops at userScore and uid. Step 22 appends userDescription,
        // englishDesc, persianDesc, nextId and previusId afterwards. Reusing this string in a
        // later drop-and-create step would give a favorite table without those five columns.
        CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_description + " TEXT ,"
                + CON_featuredImageUrl + " TEXT ,"
                + CON_contentDataUrl + " TEXT ,"
                + CON_publishDate + " TEXT ,"
                + CON_categoryID + " TEXT,"
                + CON_categoryName + " TEXT,"
                + CON_likeCount + " TEXT,"
                + CON_isimage + " TEXT,"
                + CON_viewCount + " TEXT , "
                + CON_commentCount + " TEXT , "
                + CON_UserId + " TEXT , "
                + CON_userRealName + " TEXT , "
                + CON_userPictureUrl + " TEXT , "
                + CON_userScore + " TEXT , "
                + CON_UID + " TEXT "
                + ")";

        // This offline layout already has englishDesc through previusId but lacks userDescription,
        // which step 22 adds at the end.
        CREATE_OFFLINE_TABLE = "CREATE TABLE " + TABLE_OFFLINE + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_description + " TEXT ,"
                + CON_featuredImageUrl + " TEXT ,"
                + CON_contentDataUrl + " TEXT ,"
                + CON_publishDate + " TEXT ,"
                + CON_categoryID + " TEXT,"
                + CON_categoryName + " TEXT,"
                + CON_likeCount + " TEXT,"
                + CON_isimage + " TEXT,"
                + CON_viewCount + " TEXT , "
                + CON_commentCount + " TEXT , "
                + CON_UserId + " TEXT , "
                + CON_userRealName + " TEXT , "
                + CON_userPictureUrl + " TEXT , "
                + CON_userScore + " TEXT , "
                + CON_englishDesc + " TEXT , "
                + CON_persianDesc + " TEXT , "
                + CON_nextId + " TEXT , "
                + CON_prevuisId + " TEXT , "
                + CON_UID + " TEXT "
                + ")";

        CREATE_BOOKDOWNLOAD_TABLE = "CREATE TABLE " + TABLE_BOOKDOWNLOAD + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + CON_title + " TEXT , "
                + CON_filename + " TEXT , "
                + CON_type + " TEXT , "
                + CON_UID + " TEXT "
                + ")";


        CREATE_BUY_TABLE = "CREATE TABLE " + TABLE_BUY + "("
                + PAY_ID + " INTEGER PRIMARY KEY,"
                + PAY_SHOP_CONTENT_ID + " TEXT , "
                + PAY_DISCOUNT_CODE + " TEXT , "
                + PAY_TOKEN + " TEXT , "
                + PAY_ESHTERAK + " TEXT "
                + ")";

        // Each version after oldVersion runs its step in order, up to and including newVersion.
        // For example, going from 20 to 26 runs steps 21, 22, 23, 24, 25 and 26, and step 23 falls
        // to default and does nothing.
        int version = oldVersion;

        Log.d("ver s", version + " -- " + newVersion);

        // Apply each version step between the old and the new version
        while (++version <= newVersion)

        {
            // Versions with no case, such as 12 to 20 and 23, change nothing. The word, farsiword,
            // leitner and favs tables are never touched here, so their rows survive every upgrade.
            switch (version) {
                default:
                    break;
                // Step 11 drops and recreates message, note, rate, favorite and offline, so their
                // rows are lost. An upgrade starting below 21 gets the bookdownload table only at
                // step 21, and the buy table only at step 25.
                case 11:

                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RATE);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE);

                    db.execSQL(CREATE_MESSAGE_TABLE);
                    db.execSQL(CREATE_NOTE_TABLE);
                    db.execSQL(CREATE_RATE_TABLE);
                    db.execSQL(CREATE_FAVORITE_TABLE);
                    db.execSQL(CREATE_OFFLINE_TABLE);
                    break;


                // Recreating bookdownload empties any stored download rows.
                case 21:

                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKDOWNLOAD);
                    db.execSQL(CREATE_BOOKDOWNLOAD_TABLE);


                    break;

                // For a favorite table built by step 11, all five columns are missing, so each
                // ALTER appends one after uid. For an offline table from step 11, only
                // userDescription is new, and the other four ALTERs fail inside addTextColumn and
                // are logged. The outer catch absorbs any other exception so that the loop goes on
                // to later steps.
                case 22:

                    try {
                        addTextColumn(db, TABLE_OFFLINE, CON_userDesc);
                        addTextColumn(db, TABLE_OFFLINE, CON_englishDesc);
                        addTextColumn(db, TABLE_OFFLINE, CON_persianDesc);
                        addTextColumn(db, TABLE_OFFLINE, CON_nextId);
                        addTextColumn(db, TABLE_OFFLINE, CON_prevuisId);


                        addTextColumn(db, TABLE_FAVORITE, CON_userDesc);
                        addTextColumn(db, TABLE_FAVORITE, CON_englishDesc);
                        addTextColumn(db, TABLE_FAVORITE, CON_persianDesc);
                        addTextColumn(db, TABLE_FAVORITE, CON_nextId);
                        addTextColumn(db, TABLE_FAVORITE, CON_prevuisId);
                    } catch (Exception e) {
                    }


                    break;

                // Step 24 drops and recreates the message table, so stored messages and their seen
                // flags are lost.
                case 24:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
                    db.execSQL(CREATE_MESSAGE_TABLE);

                    break;

                // Steps 25 and 26 both drop and recreate buy. Any upgrade that passes through
                // either of them ends with an empty buy table, and going from 24 to 26 rebuilds it
                // twice.
                case 25:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUY);
                    db.execSQL(CREATE_BUY_TABLE);
                    break;
                case 26:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUY);
                    db.execSQL(CREATE_BUY_TABLE);
                    break;
            }

        }


    }

    /**
     * If the column already exists, ALTER TABLE throws SQLException. That is caught and only
     * logged here, so calling this more than once for the same column leaves the table as it was.
     */
    private static void addTextColumn(SQLiteDatabase db, String table, String column) {
        try {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT ");
        } catch (SQLException e) {
            Log.d(TAG, "Column not added: " + column);
        }
    }

    /**
     * The column is looked up by name for every value. getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor has no such column.
     */
    private static String getColumnString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /** Reads a favorite or offline row by column name: an updated table holds its columns in another order. */
    private static void putContentColumns(HashMap<String, String> user, Cursor cursor) {
        // If any of these 21 names is missing from the row, the whole read fails. getFavorites
        // catches that and returns null, while getPath lets the exception reach its caller. The
        // map keys match the column names, which the Content construction in both readers relies
        // on.
        user.put("title", getColumnString(cursor, CON_title));
        user.put("description", getColumnString(cursor, CON_description));
        user.put("featuredImageUrl", getColumnString(cursor, CON_featuredImageUrl));
        user.put("contentDataUrl", getColumnString(cursor, CON_contentDataUrl));
        user.put("publishDate", getColumnString(cursor, CON_publishDate));
        user.put("categoryID", getColumnString(cursor, CON_categoryID));
        user.put("categoryName", getColumnString(cursor, CON_categoryName));
        user.put("likeCount", getColumnString(cursor, CON_likeCount));
        user.put("isimage", getColumnString(cursor, CON_isimage));
        user.put("viewCount", getColumnString(cursor, CON_viewCount));
        user.put("commentCount", getColumnString(cursor, CON_commentCount));
        user.put("UserId", getColumnString(cursor, CON_UserId));
        user.put("userRealName", getColumnString(cursor, CON_userRealName));
        user.put("userPictureUrl", getColumnString(cursor, CON_userPictureUrl));
        user.put("userScore", getColumnString(cursor, CON_userScore));
        user.put("userDescription", getColumnString(cursor, CON_userDesc));
        user.put("englishDesc", getColumnString(cursor, CON_englishDesc));
        user.put("persianDesc", getColumnString(cursor, CON_persianDesc));
        user.put("nextId", getColumnString(cursor, CON_nextId));
        user.put("previusId", getColumnString(cursor, CON_prevuisId));
        user.put("uid", getColumnString(cursor, CON_UID));
    }

    /**
     * This removes the leitner row with that integer id. The id is an int, so it can be
     * concatenated into the where clause without a bound argument.
     */
    public void deleteWord(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_LEITNER, KEY_ID + "=" + id, null);
        db.close();

        Log.d(TAG, "New user inserted into sqlite: " + res);
    }

    /**
     * This deletes every row of the word table, while the leitner and other tables are untouched.
     */
    public void deleteUsers() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete All Rows
        db.delete(TABLE_WORD, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    /**
     * The separator goes only between elements. For {"a","b","c"} the result is "a" + "__,__" +
     * "b" + "__,__" + "c", giving a__,__b__,__c.
     */
    public static String convertArrayToString(String[] array) {
        String str = "";
        for (int i = 0; i < array.length; i++) {
            str = str + array[i];
            // Do not append the separator after the last element
            if (i < array.length - 1) {
                str = str + strSeparator;
            }
        }
        return str;
    }

    /**
     * String.split treats the separator as a regular expression. "__,__" contains no special
     * characters, so it matches literally, and trailing empty elements are dropped by split. An
     * element that itself contains "__,__" comes back as more than one element.
     */
    public static String[] convertStringToArray(String str) {
        String[] arr = str.split(strSeparator);
        return arr;
    }

    /**
     * The fixed-width, zero-padded pattern makes text order match time order. For example,
     * "09:05:00" sorts before "10:00:00", and that is what the ORDER BY created_at queries in
     * getFavsWord and getWordTime depend on.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * The parameter order here differs from the Content constructor used by the readers. For
     * example, isimage comes after likeCount here but fourth in Content. The uid column has no
     * unique constraint, so adding the same uid twice stores two rows.
     */
    public void addFavorite(String UID, String title, String description, String featuredImageUrl, String contentDataUrl, String publishDate, String categoryID, String categoryName, String likeCount, String isimage, String viewCount, String commentCount, String UserId, String userRealName, String userPictureUrl, String userScore, String userDescription, String englishDesc, String persianDesc, String nextId, String previusId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CON_title, title);
        values.put(CON_description, description);
        values.put(CON_featuredImageUrl, featuredImageUrl);
        values.put(CON_contentDataUrl, contentDataUrl);
        values.put(CON_publishDate, publishDate);
        values.put(CON_categoryID, categoryID);
        values.put(CON_categoryName, categoryName);
        values.put(CON_likeCount, likeCount);
        values.put(CON_isimage, isimage);
        values.put(CON_viewCount, viewCount);
        values.put(CON_commentCount, commentCount);
        values.put(CON_UserId, UserId);
        values.put(CON_userRealName, userRealName);
        values.put(CON_userPictureUrl, userPictureUrl);
        values.put(CON_userScore, userScore);
        values.put(CON_userDesc, userDescription);
        values.put(CON_englishDesc, englishDesc);
        values.put(CON_persianDesc, persianDesc);
        values.put(CON_nextId, nextId);
        values.put(CON_prevuisId, previusId);

        values.put(CON_UID, UID);
        Log.d("COUNTs", likeCount + " -- " + viewCount + " -- " + commentCount + " -- " + publishDate);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The value is
        // only logged, so the caller is not told about a failure.
        long redi = db.insert(TABLE_FAVORITE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * This appends one purchase row. Nothing prevents duplicates, and deleteBuy is the only way
     * rows are removed here.
     */
    public void addBuy(String shopContentId, String discountCode, String token, String eshterak) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PAY_SHOP_CONTENT_ID, shopContentId);
        values.put(PAY_DISCOUNT_CODE, discountCode);
        values.put(PAY_TOKEN, token);
        values.put(PAY_ESHTERAK, eshterak);

        long redi = db.insert(TABLE_BUY, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into buy sqlite: " + redi);
    }

    /**
     * This reads every buy row in the order SQLite returns them, because there is no ORDER BY. It
     * returns an empty list when the table has no rows.
     */
    public ArrayList<Pay> getBuy() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_BUY ;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        payDrawerItems = new ArrayList<>();

        // moveToFirst is false for an empty result, which skips the loop. Otherwise the loop runs
        // once per row until moveToNext moves past the last one.
        if (cursor.moveToFirst()) {
            do {
                user.put("shopContentId", cursor.getString(1));
                user.put("discountCode", cursor.getString(2));
                user.put("token", cursor.getString(3));
                user.put("eshterak", cursor.getString(4));

                Log.d("cursor", cursor.getString(1));

                // The same map object is refilled for every row and added to wordList each time.
                // wordList.get(0) is therefore that same map and holds the current row's values
                // when the Pay is built.
                wordList.add(user);
                payDrawerItems.add(new Pay(wordList.get(0).get("shopContentId"), wordList.get(0).get("discountCode"), wordList.get(0).get("token"), wordList.get(0).get("eshterak")));

                Log.d("buyss", cursor.getString(1) + cursor.getString(2));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return payDrawerItems;
    }

    /**
     * This empties the whole buy table in one statement, without a where clause.
     */
    public void deleteBuy() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete All Rows
        db.execSQL("delete from "+ TABLE_BUY);
        db.close();
    }



    /**
     * Every favorite row whose uid equals the argument is removed, including duplicates left by
     * repeated addFavorite calls.
     */
    public void deleteFavorite(String UID) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_FAVORITE, CON_UID + "=?", new String[]{String.valueOf(UID)});
        db.close();

        Log.d(TAG, "New user deleted into sqlite: " + res);
    }


    /**
     * This stores one rating flag per content uid. The up value is kept as given, as text.
     */
    public void addRate(String UID, String up) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(RATE_UP, up);
        values.put(RATE_UID, UID);

        long redi = db.insert(TABLE_RATE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * This removes all rate rows for the uid, which is how a rating is withdrawn.
     */
    public void deleteRate(String UID) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_RATE, RATE_UID + "=?", new String[]{String.valueOf(UID)});
        db.close();

        Log.d(TAG, "New user inserted into sqlite: " + res);
    }


    /**
     * The caller supplies the message id as the primary key, so inserting an id that already
     * exists fails, and insert returns -1 instead of overwriting the row.
     */
    public void addMessage(String id, String title, String content, String image, String cat, String created_at, String type, String url) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_TITLE, title);
        values.put(KEY_CONTENT, content);
        values.put(KEY_IMAGE, image);
        values.put(KEY_CATEGORY, cat);
        // ContentValues booleans are bound as integers 1 and 0. That is why getUnreaded and
        // updateMessage can compare these columns with 0.
        values.put(KEY_SINGLESEEN, false);
        values.put(KEY_SEEN, false);
        values.put(KEY_TIME, created_at);
        // created_at keeps the caller's timestamp, while the time column records the local moment
        // of insertion from getDateTime.
        values.put(KEY_TIMEE, getDateTime());
        values.put(KEY_TYPE, type);
        values.put(KEY_URL, url);


        // Inserting Row
        long redi = db.insert(TABLE_MESSAGE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * This records a download under a content uid. getBooks returns these rows and deleteBooks
     * removes them by the same uid.
     */
    public void addBooks(String UID, String title, String filename, String type) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CON_title, title);
        values.put(CON_filename, filename);
        values.put(CON_type, type);
        values.put(CON_UID, UID);

        // Inserting Row
        long redi = db.insert(TABLE_BOOKDOWNLOAD, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * This deletes every download row that has the given uid.
     */
    public void deleteBooks(String UID) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_BOOKDOWNLOAD, CON_UID + "=?", new String[]{String.valueOf(UID)});
        db.close();

        Log.d(TAG, "New user deleted into sqlite: " + res);
    }


    /**
     * This stores a content item in the offline table with the same columns and argument order as
     * addFavorite. getPath reads it back by column name, newest id first.
     */
    public void addPath(String UID, String title, String description, String featuredImageUrl, String contentDataUrl, String publishDate, String categoryID, String categoryName, String likeCount, String isimage, String viewCount, String commentCount, String UserId, String userRealName, String userPictureUrl, String userScore, String userDescription, String englishDesc, String persianDesc, String nextId, String previusId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CON_title, title);
        values.put(CON_description, description);
        values.put(CON_featuredImageUrl, featuredImageUrl);
        values.put(CON_contentDataUrl, contentDataUrl);
        values.put(CON_publishDate, publishDate);
        values.put(CON_categoryID, categoryID);
        values.put(CON_categoryName, categoryName);
        values.put(CON_likeCount, likeCount);
        values.put(CON_isimage, isimage);
        values.put(CON_viewCount, viewCount);
        values.put(CON_commentCount, commentCount);
        values.put(CON_UserId, UserId);
        values.put(CON_userRealName, userRealName);
        values.put(CON_userPictureUrl, userPictureUrl);
        values.put(CON_userScore, userScore);
        values.put(CON_userDesc, userDescription);
        values.put(CON_englishDesc, englishDesc);
        values.put(CON_persianDesc, persianDesc);
        values.put(CON_nextId, nextId);
        values.put(CON_prevuisId, previusId);

        values.put(CON_UID, UID);

        // Inserting Row
        long redi = db.insert(TABLE_OFFLINE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * This removes every offline row with the uid.
     */
    public void deletePath(String UID) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_OFFLINE, CON_UID + "=?", new String[]{String.valueOf(UID)});
        db.close();

        Log.d(TAG, "New user deleted into sqlite: " + res);
    }

    /**
     * The note's created_at is set to now. updateSingleNote later replaces it on each edit.
     */
    public void addNote(String title, String content, String step) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_CONTENT, content);
        values.put(KEY_STEP, step);
        values.put(KEY_TIME, getDateTime());

        // Inserting Row
        long redi = db.insert(TABLE_NOTE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New user inserted into sqlite: " + redi);
    }

    /**
     * The id is passed as a bound argument, so a non-numeric id matches no row instead of
     * throwing.
     */
    public void deleteNote(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_NOTE, KEY_ID + " =?", new String[]{String.valueOf(id)});
        db.close();

        Log.d(TAG, "word deleted from sqlite: " + res);
    }


    /**
     * This only checks whether the fa_en file exists at DB_PATH. It does not open or validate the
     * file.
     */
    private boolean checkDataBase() {
        boolean exists = false;
        String myPath = "";
        try {
            myPath = DB_PATH + DATABASE_NAME2;

            exists = new File(myPath).exists();
        } catch (SQLiteException e) {
            //database doesn't exist yet.
        }
        return exists;
    }

    /**
     * openDatabase throws instead of returning null when it cannot open the file, so the result is
     * true whenever this returns. CREATE_IF_NECESSARY makes an empty file when none has been
     * copied yet.
     */
    public boolean openDataBase() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME2;
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * This opens oxfoard into the same mDataBase field. Calling it after openDataBase replaces the
     * reference without closing the earlier database.
     */
    public boolean openDataBase2() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME3;
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * mDataBase is closed first because SQLiteOpenHelper.close only knows about the helper's own
     * database.
     */
    @Override
    public synchronized void close() {
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * This runs a complete SQL statement supplied by the caller against the main database.
     * SQLiteDatabase.execSQL executes a single statement and returns nothing, so the caller learns
     * of failure only through an exception.
     */
    public void addWord(String pa) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(pa);
        Log.d("Succses", "su");
        db.close(); // Closing database connection
    }


    /**
     * This adds a row to favs timestamped now. getFavoriteWord, getFavsWord and deleteFav find it
     * by word or step.
     */
    public void addFav(String word, String mean, String step, String click) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word);
        values.put(KEY_MEAN, mean);
        values.put(KEY_STEP, step);
        values.put(KEY_CLICK, click);
        values.put(KEY_TIME, getDateTime());

        Log.d("Succses", "su" + db.insert(TABLE_FAVS, null, values));
        db.close(); // Closing database connection
    }

    /**
     * This counts messages whose singleseen is still 0, the value addMessage stores, by fetching
     * those rows and taking the cursor count.
     */
    public int getUnreaded() {
        int num = 0;
        String countQuery = "SELECT  * FROM " + TABLE_MESSAGE + " WHERE " + KEY_SINGLESEEN + " = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        num = cursor.getCount();
        db.close();
        cursor.close();
        return num;
    }


    /**
     * Ordering by id descending with LIMIT 1 yields the largest stored message id. When the table
     * is empty the method returns the string "0".
     */
    public String getLastId() {
        String selectQuery = "SELECT  " + KEY_ID + " FROM " + TABLE_MESSAGE + " ORDER BY id DESC";
        selectQuery += " LIMIT 1";
        String id = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {

            id = cursor.getString(0);
        }

        cursor.close();
        db.close();
        return id;
    }

    /**
     * This counts word table rows by loading them all and asking the cursor for its size.
     */
    public int getRowCount() {
        int num = 0;
        String countQuery = "SELECT  * FROM " + TABLE_WORD;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        num = cursor.getCount();
        db.close();
        cursor.close();
        return num;
    }

    /**
     * The source is fa_en inside the ConversationLearning folder under the app's external files
     * directory, and it is written over DB_PATH/fa_en. A missing source makes FileInputStream
     * throw FileNotFoundException, which is an IOException.
     */
    private void copyDataBase() throws IOException {
        File retFile = new File(mContext.getExternalFilesDir(null) + "/ConversationLearning/",
                DATABASE_NAME2);
        //Open your local db as the input stream
        FileInputStream myInput = new FileInputStream(retFile);

        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME2;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file, which ends the loop. Each pass writes only the length
        // bytes actually read, so the last partial buffer is copied exactly.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * This is the same copy as copyDataBase but for the oxfoard file, from the same external
     * folder to DB_PATH.
     */
    private void copyDataBase2() throws IOException {
        File retFile = new File(mContext.getExternalFilesDir(null) + "/ConversationLearning/",
                DATABASE_NAME3);
        //Open your local db as the input stream
        FileInputStream myInput = new FileInputStream(retFile);

        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME3;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    /**
     * This is a prefix search: name followed by % matches words that start with name. Because
     * SQLite LIKE ignores case for ASCII letters, "ab" finds "Abc". A % or _ inside name also acts
     * as a wildcard. At most 25 rows come back, in word order.
     */
    public ArrayList<Word> SearchWord(String name) {
        HashMap<String, String> user = new HashMap<String, String>();
        String countQuery = "SELECT * FROM " + TABLE_WORD;
        countQuery += " WHERE word LIKE ?";
        countQuery += " ORDER BY word ASC";
        countQuery += " LIMIT 0,25";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{name + "%"});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * wordselect is a table name joined into the SQL text, because table names cannot be bound. It
     * must name a table with an en column in the database this handler opened. Any exception,
     * including a missing table, ends up as a null result.
     */
    public Word SearchSingleWordA(String name, String wordselect) {
        HashMap<String, String> user = new HashMap<String, String>();
        String countQuery = "SELECT * FROM " + wordselect;
        countQuery += " WHERE en = ?";

        catDrawerItems = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(name)});

            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

            if (cursor.moveToFirst()) {
                do {
                    user.put("id", cursor.getString(0));
                    user.put("word", cursor.getString(1));
                    user.put("mean", cursor.getString(2));
                    user.put("step", cursor.getString(3));
                    user.put("click", cursor.getString(4));
                    wordList.add(user);

                    catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                    cursor.moveToNext();

                } while (!cursor.isAfterLast());
            }
        } catch (Exception e){
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Only the first exact match is returned, and null means no row matched or the query
        // failed.
        if (catDrawerItems.size() > 0) {
            return catDrawerItems.get(0);
        }
        return null;
    }

    /**
     * This is a prefix search on the en column of the table named by word, returning at most 20
     * rows in en order. onCreate makes no table with an en column, so the table has to exist
     * already in the opened file.
     */
    public ArrayList<Word> SearchWordA(String name, String word) {

        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM " + word;

        selectQuery += " WHERE en LIKE ?";
        selectQuery += " ORDER BY en ASC";
        selectQuery += " LIMIT 0,20";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{name + "%"});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();
        return catDrawerItems;
    }

    /**
     * This is the same prefix search as SearchWord, run on the farsiword table.
     */
    public ArrayList<Word> SearchFaWord(String name) {
        HashMap<String, String> user = new HashMap<String, String>();
        String countQuery = "SELECT * FROM " + TABLE_FAWORD;
        countQuery += " WHERE word LIKE ?";
        countQuery += " ORDER BY word ASC";
        countQuery += " LIMIT 0,25";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{name + "%"});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();


        catDrawerItems = new ArrayList<>();


        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                // The time key is filled but never read back, because the Word is built with an
                // empty time.
                user.put("time", "");

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * Rows are ordered by id descending and limited to 20, so only the 20 highest ids are
     * returned, highest first.
     */
    public ArrayList<Notify> getMessages() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE;
        selectQuery += " ORDER BY id DESC";
        selectQuery += " LIMIT 0,20";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        NotiDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("title", cursor.getString(1));
                user.put("content", cursor.getString(2));
                user.put("image", cursor.getString(3));
                user.put("singleseen", cursor.getString(4));
                user.put("seen", cursor.getString(5));
                user.put("category", cursor.getString(6));
                user.put("created_at", cursor.getString(7));
                user.put("time", cursor.getString(8));
                user.put("type", cursor.getString(9));
                user.put("url", cursor.getString(10));


                wordList.add(user);

                // Notify takes created_at before category, which is the reverse of their column
                // order, so the values are picked by key rather than position.
                NotiDrawerItems.add(new Notify(wordList.get(0).get("id"), wordList.get(0).get("title"), wordList.get(0).get("content"), wordList.get(0).get("image"), wordList.get(0).get("singleseen"), wordList.get(0).get("seen"), wordList.get(0).get("created_at"), wordList.get(0).get("category"), wordList.get(0).get("time"), wordList.get(0).get("type"), wordList.get(0).get("url")));

                Log.d("FAVSSS", cursor.getString(0) + cursor.getString(5) + cursor.getString(6));
                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return NotiDrawerItems;
    }

    /**
     * Offline items come back with the highest id first, meaning the most recently inserted rows
     * lead the list.
     */
    public ArrayList<Content> getPath() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_OFFLINE;
        selectQuery += " ORDER BY id DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        favDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                putContentColumns(user, cursor);
                // This log reads columns 16 and 17 by position. In a table from onCreate those are
                // userDescription and englishDesc, but in a table from onUpgrade they can be other
                // columns. Only the log output depends on it.
                Log.d("cursor", cursor.getString(16) +" -- "+ cursor.getString(17));



                wordList.add(user);

                // The Content constructor order starts uid, title, description, isimage and then
                // puts categoryName before categoryID and commentCount before viewCount, so a new
                // field must be inserted at the matching position. The final argument is always
                // empty.
                favDrawerItems.add(new Content(wordList.get(0).get("uid"), wordList.get(0).get("title"), wordList.get(0).get("description"), wordList.get(0).get("isimage"), wordList.get(0).get("featuredImageUrl"), wordList.get(0).get("contentDataUrl"), wordList.get(0).get("publishDate"), wordList.get(0).get("categoryName"), wordList.get(0).get("categoryID"), wordList.get(0).get("likeCount"), wordList.get(0).get("commentCount"), wordList.get(0).get("viewCount"), wordList.get(0).get("UserId"), wordList.get(0).get("userRealName"), wordList.get(0).get("userPictureUrl"), wordList.get(0).get("userScore"), wordList.get(0).get("userDescription"), wordList.get(0).get("englishDesc"), wordList.get(0).get("persianDesc"), wordList.get(0).get("nextId"), wordList.get(0).get("previusId"), ""));

                Log.d("PAth ss", cursor.getString(1) + cursor.getString(4));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return favDrawerItems;
    }

    /**
     * This returns every download row in storage order, or an empty list when there are none.
     */
    public ArrayList<BookDownload> getBooks() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKDOWNLOAD;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        bookDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("title", cursor.getString(1));
                user.put("filename", cursor.getString(2));
                user.put("type", cursor.getString(3));
                user.put("uid", cursor.getString(4));


                wordList.add(user);

                bookDrawerItems.add(new BookDownload(wordList.get(0).get("uid"), wordList.get(0).get("title"), wordList.get(0).get("filename"), wordList.get(0).get("type")));

                Log.d("PAth ss", cursor.getString(1) + cursor.getString(4));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return bookDrawerItems;
    }


    /**
     * The result is null only when the query or reading fails, and an empty list when the table
     * has no rows. The finally block closes the cursor and database after the return value has
     * been computed.
     */
    public ArrayList<Rate> getRateDetails() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            HashMap<String, String> user = new HashMap<String, String>();
            String selectQuery = "SELECT  * FROM " + TABLE_RATE;

            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

            rateDrawerItems = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    user.put("up", cursor.getString(1));
                    user.put("uid", cursor.getString(2));

                    wordList.add(user);

                    rateDrawerItems.add(new Rate(wordList.get(0).get("uid"), wordList.get(0).get("up")));

                    cursor.moveToNext();

                } while (!cursor.isAfterLast());
            }

            return rateDrawerItems;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * This returns the notes whose step text equals the argument, highest id first.
     */
    public ArrayList<Note> getSingleNote(String step) {

        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_NOTE + " WHERE " + KEY_STEP + " = ?";
        selectQuery += " ORDER BY id DESC";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(step)});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        noteDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("title", cursor.getString(1));
                user.put("content", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("created_at", cursor.getString(4));

                wordList.add(user);

                noteDrawerItems.add(new Note(wordList.get(0).get("id"), wordList.get(0).get("title"), wordList.get(0).get("content"), wordList.get(0).get("step"), wordList.get(0).get("created_at")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return noteDrawerItems;
    }


    /**
     * Only favs rows whose step text is exactly '2' are returned, newest created_at first. The
     * timestamp is at column 5.
     */
    public ArrayList<Word> getFavsWord() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_FAVS + " WHERE " + KEY_STEP + "=\'2\'";
        selectQuery += " ORDER BY " + KEY_TIME + " DESC";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }


    /**
     * There is no ORDER BY, so rows come in SQLite's storage order. A missing column or any other
     * failure returns null instead of throwing.
     */
    public ArrayList<Content> getFavorites() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            HashMap<String, String> user = new HashMap<String, String>();
            String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;

            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

            favDrawerItems = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    putContentColumns(user, cursor);
                    Log.d("cursor", cursor.getString(16) +" -- "+ cursor.getString(17));


                    wordList.add(user);

                    favDrawerItems.add(new Content(wordList.get(0).get("uid"), wordList.get(0).get("title"), wordList.get(0).get("description"), wordList.get(0).get("isimage"), wordList.get(0).get("featuredImageUrl"), wordList.get(0).get("contentDataUrl"), wordList.get(0).get("publishDate"), wordList.get(0).get("categoryName"), wordList.get(0).get("categoryID"), wordList.get(0).get("likeCount"), wordList.get(0).get("commentCount"), wordList.get(0).get("viewCount"), wordList.get(0).get("UserId"), wordList.get(0).get("userRealName"), wordList.get(0).get("userPictureUrl"), wordList.get(0).get("userScore"), wordList.get(0).get("userDescription"), wordList.get(0).get("englishDesc"), wordList.get(0).get("persianDesc"), wordList.get(0).get("nextId"), wordList.get(0).get("previusId"), ""));

                    Log.d("FAVSSS", cursor.getString(1) + cursor.getString(4));

                    cursor.moveToNext();

                } while (!cursor.isAfterLast());
            }

            return favDrawerItems;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * The lookup compares the word column for exact, case-sensitive equality. When no row matches,
     * the result is a single space, not null or an empty string, so callers must compare against "
     * ".
     */
    public String getFavoriteWord(String WORD) {
        Log.d("word select", WORD);
        String savedWord = " ";
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_FAVS + " WHERE " + KEY_WORD + "=?";


        Log.d("query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{WORD});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        if (cursor.moveToFirst()) {
            savedWord = cursor.getString(1);
            Log.d("res", savedWord + " -");
        }


        cursor.close();
        db.close();

        return savedWord;
    }


    /**
     * The timestamp is built from now minus one day. Such a word therefore sorts ahead of words
     * that updateWord stamps with the current time in getWordTime's ascending order.
     */
    public void addWord(String word, String mean, String step, String click) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word);
        values.put(KEY_MEAN, mean);
        values.put(KEY_STEP, step);
        values.put(KEY_CLICK, click);
        String currentTime = getDateTime();
        SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the Calendar keeps the instant from getInstance. The stored time
            // is still current time minus one day.
            c.setTime(sdfe.parse(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Store the creation time one day in the past
        c.add(Calendar.DATE, -1);
        String newTime = sdfe.format(c.getTime());
        Log.d("times", newTime + " -");
        values.put(KEY_TIME, newTime);

        Log.d("Succses", "su" + db.insert(TABLE_LEITNER, null, values));
        db.close(); // Closing database connection
    }

    /**
     * editWord changes word, mean, step and click but keeps created_at, unlike updateWord, which
     * also resets the timestamp.
     */
    public void editWord(String id, String word, String mean, String step, String click) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word);
        values.put(KEY_MEAN, mean);
        values.put(KEY_STEP, step);
        values.put(KEY_CLICK, click);
        values.put(KEY_ID, id);

        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any update
        // runs.
        long redi = db.update(TABLE_LEITNER, values, KEY_ID + " = " + Integer.parseInt(id), null);
        db.close(); // Closing database connection

        Log.d(TAG, "Old user inserted into sqlite: " + redi);
    }

    /**
     * This rewrites the row and sets created_at to now, which pushes the word to the end of
     * getWordTime's oldest-first order for its step.
     */
    public void updateWord(String id, String word, String mean, String step, String click) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word);
        values.put(KEY_MEAN, mean);
        values.put(KEY_STEP, step);
        values.put(KEY_CLICK, click);
        values.put(KEY_TIME, getDateTime());
        values.put(KEY_ID, id);

        long redi = db.update(TABLE_LEITNER, values, KEY_ID + " = " + Integer.parseInt(id), null);
        db.close(); // Closing database connection

        Log.d(TAG, "Old user inserted into sqlite: " + redi);
    }

    /**
     * Editing a note also replaces its created_at with the current time. A non-numeric id throws
     * NumberFormatException.
     */
    public void updateSingleNote(String id, String title, String content, String step) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_CONTENT, content);
        values.put(KEY_STEP, step);
        values.put(KEY_TIME, getDateTime());

        long redi = db.update(TABLE_NOTE, values, KEY_ID + " = " + Integer.parseInt(id), null);
        db.close(); // Closing database connection

        Log.d(TAG, "Old user inserted into sqlite: " + redi);
    }


    /**
     * Every message still marked unseen gets seen set to 1 in one update. singleseen, which
     * getUnreaded counts, is not changed.
     */
    public void updateMessage() {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SEEN, true);

        long redi = db.update(TABLE_MESSAGE, values, KEY_SEEN + " = 0", null);
        db.close(); // Closing database connection

        Log.d(TAG, "Old user inserted into sqlite: " + redi);
    }

    /**
     * This sets singleseen to 1 for one message, which removes it from the getUnreaded count.
     */
    public void updateSingleMessage(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SINGLESEEN, true);

        long redi = db.update(TABLE_MESSAGE, values, KEY_ID + " = " + Integer.parseInt(id), null);
        db.close(); // Closing database connection

        Log.d(TAG, "Old user inserted into sqlite: " + redi);
    }

    /**
     * This reads leitner rows whose step text is '1', in storage order, with created_at as the
     * Word time.
     */
    public ArrayList<Word> getWordDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'1\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * This returns the leitner rows at step '7', the highest step these readers query.
     */
    public ArrayList<Word> getWordsLearned() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'7\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * Despite the number in the name, this method selects step '2'. Each StepN method below
     * selects step N+1.
     */
    public ArrayList<Word> getWordDetailsStep1() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'2\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * This selects leitner rows at step '3'.
     */
    public ArrayList<Word> getWordDetailsStep2() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'3\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * This selects leitner rows at step '4'.
     */
    public ArrayList<Word> getWordDetailsStep3() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'4\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * This selects leitner rows at step '5'.
     */
    public ArrayList<Word> getWordDetailsStep4() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'5\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * This selects leitner rows at step '6'.
     */
    public ArrayList<Word> getWordDetailsStep5() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=\'6\'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        return catDrawerItems;
    }

    /**
     * LIKE without wildcards still ignores ASCII case, so "Apple" also deletes "apple". A % or _
     * in the word widens the match.
     */
    public void deleteWord(String word) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_LEITNER, KEY_WORD + " LIKE ?", new String[]{String.valueOf(word)});
        db.close();

        Log.d(TAG, "word deleted from sqlite: " + res);
    }

    /**
     * This deletes the favs rows whose word equals the argument exactly.
     */
    public void deleteFav(String word) {
        SQLiteDatabase db = this.getWritableDatabase();

        long res = db.delete(TABLE_FAVS, KEY_WORD + " =?", new String[]{String.valueOf(word)});
        db.close();

        Log.d(TAG, "word deleted from sqlite: " + res);
    }

    /**
     * Rows in the step are sorted by created_at ascending, so the returned Word is the one with
     * the oldest timestamp in that step. All matching rows are still read into catDrawerItems
     * first.
     */
    public Word getWordTime(String step) {

        HashMap<String, String> user = new HashMap<String, String>();

        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_STEP + "=?";
        selectQuery += "  ORDER BY " + KEY_TIME + " ASC ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(step)});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", cursor.getString(5));

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), wordList.get(0).get("time")));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        // The result is null when no leitner row has that step.
        if (catDrawerItems.size() > 0) {
            return catDrawerItems.get(0);
        }
        return null;
    }

    /**
     * LIKE matches case-insensitively for ASCII letters, so the returned text is the stored
     * spelling of the first match. It returns a single space when nothing matches.
     */
    public String getSingleWord(String WORD) {
        Log.d("word select", WORD);
        String savedWord = " ";
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEITNER + " WHERE " + KEY_WORD + " LIKE ?";


        Log.d("query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{WORD});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        if (cursor.moveToFirst()) {
            savedWord = cursor.getString(1);
            Log.d("res", savedWord + " -");
        }


        cursor.close();
        db.close();

        return savedWord;
    }


    /**
     * When tarjome is false this looks in the word table, and when it is true it looks in
     * farsiword, using exact equality on the word column in both. It returns the first row or
     * null.
     */
    public Word getWord(String WORD, boolean tarjome) {

        HashMap<String, String> user = new HashMap<String, String>();

        String selectQuery;
        if (!tarjome) {
            selectQuery = "SELECT * FROM " + TABLE_WORD;
            selectQuery += " WHERE word= ?";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_FAWORD;
            selectQuery += " WHERE word= ?";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(WORD)});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", "");

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        if (catDrawerItems.size() > 0) {
            return catDrawerItems.get(0);
        }
        return null;
    }

    /**
     * The non-tarjome branch queries a table named e2 by its en column, which must already exist
     * in the opened database. The tarjome branch behaves like getWord.
     */
    public Word getWordA(String WORD, boolean tarjome) {

        HashMap<String, String> user = new HashMap<String, String>();

        String selectQuery;
        if (!tarjome) {
            selectQuery = "SELECT * FROM " + "e2" + " ";
            selectQuery += " WHERE en = ?";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_FAWORD;
            selectQuery += " WHERE word= ?";
        }
        Log.d("searchh", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(WORD)});

        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        catDrawerItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                user.put("id", cursor.getString(0));
                user.put("word", cursor.getString(1));
                user.put("mean", cursor.getString(2));
                user.put("step", cursor.getString(3));
                user.put("click", cursor.getString(4));
                user.put("time", "");

                wordList.add(user);

                catDrawerItems.add(new Word(wordList.get(0).get("id"), wordList.get(0).get("word"), wordList.get(0).get("mean"), wordList.get(0).get("step"), wordList.get(0).get("click"), ""));

                cursor.moveToNext();

            } while (!cursor.isAfterLast());
        }

        cursor.close();
        db.close();

        if (catDrawerItems.size() > 0) {
            return catDrawerItems.get(0);
        }
        return null;
    }

    /**
     * The named file in the external ConversationLearning folder overwrites the main
     * android_leitner file byte for byte. The result is true whenever no IOException is thrown.
     */
    public boolean importDatabase(String dbPath) throws IOException {

        Log.d("import", "import "+ dbPath);
        File retFile = new File(mContext.getExternalFilesDir(null) + "/ConversationLearning/",
                dbPath);
        // Path of the app database to overwrite
        String outFileName = DB_PATH + DATABASE_NAME;

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        //Open your local db as the input stream, then the db as the output stream; both are closed
        try (FileInputStream myInput = new FileInputStream(retFile);
             OutputStream myOutput = new FileOutputStream(outFileName)) {

            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }

        return true;
    }

    /**
     * The boolean from checkDataBase is only logged, and the copy runs whether or not fa_en
     * already exists.
     */
    public void createDataBase() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        Log.d("data exist", mDataBaseExist +" -");
        // Opening and closing the helper's own database makes the platform create the databases
        // directory. FileOutputStream needs that directory to exist before copyDataBase can write
        // there.
        this.getReadableDatabase();
        this.close();
        try {
            //Copy the database from external storage
            copyDataBase();
            Log.d("DAATAA", "createDatabase database created");
        } catch (IOException mIOException) {
            // The IOException is rethrown as an Error, which ordinary catch blocks for Exception
            // do not intercept.
            throw new Error("ErrorCopyingDataBase");
        }
    }

    /**
     * This follows the same steps as createDataBase but copies oxfoard. The logged existence check
     * still refers to the fa_en path.
     */
    public void createDataBase2() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        Log.d("data exist", mDataBaseExist +" -");
        this.getReadableDatabase();
        this.close();
        try {
            //Copy the database from external storage
            copyDataBase2();
            Log.d("DAATAA", "createDatabase database created");
        } catch (IOException mIOException) {
            throw new Error("ErrorCopyingDataBase");
        }
    }

    /**
     * This copies the main database file out to the ConversationLearning folder. FileOutputStream
     * does not create missing directories, so that folder must already exist.
     */
    public static boolean backupDatabase(Context c) throws IOException {
        // DB_PATH is static and set only by the constructors. A SQLiteHandler has to be
        // constructed in this process before this static method builds a correct source path.
        File newDb = new File(DB_PATH + DATABASE_NAME);
        // Backup file in external storage
        String outFileName = c.getExternalFilesDir(null)
                + "/ConversationLearning/" + DATABASE_NAME;
        // both streams are closed at the end
        try (FileInputStream myInput = new FileInputStream(newDb);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            Log.d("BACKUP", "back");

            myOutput.flush();
        }
        return true;
    }

    /**
     * FileChannel.transferTo copies from position 0 up to the source size, letting the platform
     * move the bytes between the channels.
     */
    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile)
            throws IOException {
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            // The nested finally blocks close the destination channel even when closing the source
            // channel throws.
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }

}
