/*
 * Keeps the app's local SQLite data in four tables: movies, watched, watch_list and card. Each
 * write method takes a map of lowercase keys, stamps a Date string with the current Lagos-zone
 * time, then looks for rows with the same UID: movies updates them or inserts a new row, while the
 * other tables insert only when no row exists. The get methods return cursors that the caller must
 * close, and an empty uid returns every row. Changing the database version drops all four tables
 * and rebuilds them empty.
 */
package com.ixnovel.mobile.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DataSql extends SQLiteOpenHelper {

    String col = "Name", ID = "_id",UID="UID",UUID="UUID", PUID="PUID", EVENT = "Event", BANNER ="Banner", USERNAME ="Username";
    String CATEGORY = "Category", HOMENEWS = "HomeNews", IPPCNEWS = "IPPCNews";
    String Cat_Name = "Cat_Name";
    String watch_list, card, movies, watched, CCount;

    Context context;
    /**
     * Reassigned from getWritableDatabase at the start of each method, so no method depends on
     * another having opened it first.
     */
    SQLiteDatabase db;

    public DataSql(Context context) {
        // The version number 6 controls upgrades: any change to it sends existing installs through
        // onUpgrade, which deletes all stored rows.
        super(context, "KVVDB3.db", null, 6);
        this.context = context;

        Log.d("Constructor", "Constructor created");

    }


    public void onCreate(SQLiteDatabase db) {


        movies = "CREATE TABLE movies (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(100), PUID   VARCAHR(100), Cat_UID  VARCAHR(100), Cat_Name  TEXT,  Title TEXT, Type  VARCAHR(100), Trailer TEXT, Video TEXT, " +
                "Thumbnail TEXT, Cover TEXT, Details TEXT, Status VARCAHR(200), SuperTag TEXT, Views  VARCAHR(100), Date VARCHAR(50));";

        watched = "CREATE TABLE watched (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(100), PUID   VARCAHR(100), Cat_UID  VARCAHR(100), Cat_Name  TEXT,  Title TEXT, Type  VARCAHR(100), Trailer TEXT, Video TEXT, " +
                "Thumbnail TEXT, Cover TEXT, Details TEXT, Status VARCAHR(200),SuperTag TEXT, Views  VARCAHR(100), Date VARCHAR(50));";

        watch_list = "CREATE TABLE watch_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(100), PUID   VARCAHR(100), Cat_UID  VARCAHR(100), Cat_Name  TEXT,  Title TEXT, Type  VARCAHR(100), Trailer TEXT, Video TEXT, " +
                "Thumbnail TEXT, Cover TEXT, Details TEXT, Status VARCAHR(200),SuperTag TEXT, Views  VARCAHR(100), Date VARCHAR(50));";

        card = "CREATE TABLE card (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCHAR(100),  CardName  TEXT,  CardNumber TEXT, Month  VARCHAR(100)," +
                " Year TEXT, CVV VARCHAR(100), Currency VARCHAR(100), Status VARCHAR(100), Date VARCHAR(50));";

        // All four tables are created inside one try, so a failure logs the error and skips the
        // tables after it; onCreate runs only once for a new database file.
        try {
            db.execSQL(watch_list);

            db.execSQL(card);

            db.execSQL(movies);
            db.execSQL(watched);

            Log.d("Table", "Table created");
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }


    //insert or update a movie
    public void updatetMovies(HashMap<String, String> itemmap) {
        db = this.getWritableDatabase();


        //Get current time
        DateTime datetime = new DateTime();
        // The pattern gives a three-letter month, day, 12-hour time and AM/PM marker with no year,
        // so stored Date strings do not sort by time.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        //Lagos timezone
        DateTimeZone dtZone = DateTimeZone.forID("Africa/Lagos");
        // use the DateTimeZone object to convert to the timezone we want
        DateTime dtus = datetime.withZone(dtZone);

        ContentValues cv = new ContentValues();
        // A key missing from the map yields null, which ContentValues writes as SQL NULL.
        cv.put(UID, itemmap.get("uid"));
        cv.put(PUID, itemmap.get("puid"));
        cv.put("Cat_UID", itemmap.get("cat_uid"));
        cv.put("Cat_Name", itemmap.get("cat_name"));
        cv.put("Title", itemmap.get("title"));
        cv.put("Type", itemmap.get("type"));
        cv.put("Trailer", itemmap.get("trailer"));
        cv.put("Video", itemmap.get("video"));
        cv.put("Thumbnail", itemmap.get("thumbnail"));
        cv.put("Cover", itemmap.get("cover"));
        cv.put("Details", itemmap.get("details"));
        cv.put("Status", itemmap.get("status"));
        // SuperTag is written only to movies, which is the table getMovies searches with a
        // SuperTag filter.
        cv.put("SuperTag", itemmap.get("supertag"));
        cv.put("Date", dtus.toString(fmt));


        String colom[] = new String[] { "_id",UID,PUID,"Title"};

        // Only the row count is used, so the chosen columns do not matter; a null "uid" makes the
        // bind fail and the query throw.
        Cursor cur = db.query("movies", colom, UID+" =? ", new String[]{itemmap.get("uid")}, null, null, null);

        String status = itemmap.get("status");

        // update changes every row with this UID, so duplicates from earlier inserts are all
        // overwritten with the same values.
        if (cur.getCount() >= 1){
            db.update("movies", cv, UID+" =? ", new String[]{itemmap.get("uid")});
        }else{
            db.insert("movies", null, cv);
        }
        cur.close();

    }

    //add a movie to the watch list if not already there
    public void updatetWatchList(HashMap<String, String> itemmap) {
        db = this.getWritableDatabase();


        //Get current time
        DateTime datetime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        //Lagos timezone
        DateTimeZone dtZone = DateTimeZone.forID("Africa/Lagos");
        // use the DateTimeZone object to convert to the timezone we want
        DateTime dtus = datetime.withZone(dtZone);

        ContentValues cv = new ContentValues();
        cv.put(UID, itemmap.get("uid"));
        cv.put(PUID, itemmap.get("puid"));
        cv.put("Cat_UID", itemmap.get("cat_uid"));
        cv.put("Cat_Name", itemmap.get("cat_name"));
        cv.put("Title", itemmap.get("title"));
        cv.put("Type", itemmap.get("type"));
        cv.put("Trailer", itemmap.get("trailer"));
        cv.put("Video", itemmap.get("video"));
        cv.put("Thumbnail", itemmap.get("thumbnail"));
        cv.put("Cover", itemmap.get("cover"));
        cv.put("Details", itemmap.get("details"));
        cv.put("Status", itemmap.get("status"));
        cv.put("Date", dtus.toString(fmt));


        String colom[] = new String[] { "_id",UID,PUID,"Title"};

        Cursor cur = db.query("watch_list", colom, UID+" =? ", new String[]{itemmap.get("uid")}, null, null, null);

        String status = itemmap.get("status");

        // An existing row is left untouched, so newer field values for a UID already on the list
        // are dropped.
        if (cur.getCount() < 1){

                db.insert("watch_list", null, cv);


        }
        cur.close();

    }

    //add a movie to the watched list if not already there
    public void updatetWatched(HashMap<String, String> itemmap) {
        db = this.getWritableDatabase();


        //Get current time
        DateTime datetime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        //Lagos timezone
        DateTimeZone dtZone = DateTimeZone.forID("Africa/Lagos");
        // use the DateTimeZone object to convert to the timezone we want
        DateTime dtus = datetime.withZone(dtZone);

        ContentValues cv = new ContentValues();
        cv.put(UID, itemmap.get("uid"));
        cv.put(PUID, itemmap.get("puid"));
        cv.put("Cat_UID", itemmap.get("cat_uid"));
        cv.put("Cat_Name", itemmap.get("cat_name"));
        cv.put("Title", itemmap.get("title"));
        cv.put("Type", itemmap.get("type"));
        cv.put("Trailer", itemmap.get("trailer"));
        cv.put("Video", itemmap.get("video"));
        cv.put("Thumbnail", itemmap.get("thumbnail"));
        cv.put("Cover", itemmap.get("cover"));
        cv.put("Details", itemmap.get("details"));
        cv.put("Status", itemmap.get("status"));
        cv.put("Date", dtus.toString(fmt));


        String colom[] = new String[] { "_id",UID,PUID,"Title"};

        Cursor cur = db.query("watched", colom, UID+" =? ", new String[]{itemmap.get("uid")}, null, null, null);

        String status = itemmap.get("status");

        // As with the watch list, a UID is recorded once and later calls with the same UID do
        // nothing.
        if (cur.getCount() < 1){

            db.insert("watched", null, cv);


        }
        cur.close();

    }

    public void updatetCard(HashMap<String, String> itemmap){

        db = this.getWritableDatabase();

        //Get current time
        DateTime datetime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        //Lagos timezone
        DateTimeZone dtZone = DateTimeZone.forID("Africa/Lagos");
        // use the DateTimeZone object to convert to the timezone we want
        DateTime dtus = datetime.withZone(dtZone);


        ContentValues cv = new ContentValues();
        cv.put(UID, itemmap.get("uid"));
        cv.put("CardName", itemmap.get("name"));
        cv.put("CardNumber", itemmap.get("number"));
        cv.put("Month", itemmap.get("month"));
        cv.put("Year", itemmap.get("year"));
        cv.put("CVV", itemmap.get("cvv"));
        cv.put("Currency", itemmap.get("currency"));
        cv.put("Status", itemmap.get("status"));
        cv.put("Date", dtus.toString(fmt));


        String colom[] = new String[] {ID, UID, "CardName", "CardNumber"};

        Cursor cur = db.query("card", colom, UID + " =? ", new String[]{itemmap.get("uid")}, null, null, null);

        // One card row per UID: a second card with the same UID is not stored and does not replace
        // the first.
        if(cur.getCount() < 1){
            //if no data in table create new record

            db.insert("card", null, cv);

        }
        cur.close();


    }
    public Cursor getWatchList(String uid){

        db = this.getWritableDatabase();

        String colom[] = new String[] {ID, UID, PUID, "Cat_UID","Cat_Name", "Title", "Type", "Trailer",
                "Video", "Thumbnail", "Cover", "Details", "Status", "Views", "Date" };

        String whereArgs[] = new String[] {uid};

        // Rows come back in no stated order; with a uid, all rows matching it are returned.
        return (uid.equals(""))? db.query("watch_list", colom, null, null, null, null, null):
                db.query("watch_list", colom, UID + " =? ",  whereArgs, null, null, null);
    }

    public Cursor getWatched(String uid, String last){

        db = this.getWritableDatabase();

        String colom[] = new String[] {ID, UID, PUID, "Cat_UID","Cat_Name", "Title", "Type", "Trailer",
                "Video", "Thumbnail", "Cover", "Details", "Status", "Views", "Date" };

        String whereArgs[] = new String[] {uid};

        // With an empty uid, an empty last returns every row newest first, while a count such as
        // "10" is appended to the ORDER BY to give the ten newest. A non-empty uid ignores last
        // and returns that UID's rows unordered.
        return (uid.equals(""))? (last.equals(""))?db.query("watched", colom, null, null, null, null, "_id desc"):
                 db.query("watched", colom, null, null, null, null, "_id desc limit "+last):

                                                                 db.query("watched", colom, UID + " =? ",  whereArgs, null, null, null);
    }

    public Cursor getMovies(String uid, String supertag){

        db = this.getWritableDatabase();

        String colom[] = new String[] {ID, UID, PUID, "Cat_UID","Cat_Name", "Title", "Type", "Trailer",
                "Video", "Thumbnail", "Cover", "Details", "Status", "SuperTag", "Views", "Date" };

        String whereArgs[] = new String[] {uid};

        // A non-empty supertag takes priority over uid and matches as a substring, so "act"
        // matches "action"; results are the first 50 rows by _id.
        return (!supertag.equals(""))? db.query("movies", colom, "SuperTag LIKE ?", new String[]{"%"+supertag+"%"}, null, null, "_id asc limit 50") :
                (uid.equals(""))? db.query("movies", colom, null, null, null, null, null):

                                                                  db.query("movies", colom, UID + " =? ",  whereArgs, null, null, null);
    }

    public Cursor getCard(String uid){
        db = this.getWritableDatabase();

        String colom[] = new String[] {ID, UID, "CardName", "CardNumber", "Month", "Year", "CVV",
                "Currency", "Status", "Date" };

        String search[] = new String[] {uid};

        // An empty uid returns every stored card; otherwise only cards with that UID.
        return (uid.equals("")) ? db.query("card", colom, null, null, null, null, null) :
                                                                          db.query("card", colom, UID + " =? ", search, null, null, null);
    }

    public void DeleteWatch(String uid) {

        db = this.getWritableDatabase();

        // Removes every watch-list row with this UID; an unknown UID deletes nothing.
        db.delete("watch_list",UID+" =? ",new String[]{uid});
    }

    public void DeleteWatched(String uid) {

        db = this.getWritableDatabase();

        db.delete("watched",UID+" =? ",new String[]{uid});
    }

    public void DeleteCard(String uid) {

        db = this.getWritableDatabase();

        db.delete("card",UID+" =? ",new String[]{uid});
    }

    public void DeleteAllCards() {

        db = this.getWritableDatabase();

        // Passing null as the where clause removes every row in card.
        db.delete("card",null,null);
    }

    public void DeleteMoviesCat_name(String cat_name) {

        db = this.getWritableDatabase();

        // Removes all movies in the named category, matched exactly on Cat_Name.
        db.delete("movies",Cat_Name+" =? ",new String[]{cat_name});
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try{
            // Dropping all tables means any version change loses local data; onCreate below
            // recreates them empty.
            db.execSQL("DROP TABLE IF EXISTS  watch_list");
            db.execSQL("DROP TABLE IF EXISTS  card");
            db.execSQL("DROP TABLE IF EXISTS  movies");
            db.execSQL("DROP TABLE IF EXISTS  watched");
            Log.d("Upgrade","New Upgrade");

            onCreate(db);

        }catch (SQLException e){
            // Only SQLException is caught, so after a failed drop some tables may remain and
            // onCreate is skipped.
            Log.e("Error","Upgrade failed");
        }


    }
}
