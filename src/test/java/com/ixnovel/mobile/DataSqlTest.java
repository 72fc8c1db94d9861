package com.ixnovel.mobile;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.ixnovel.mobile.SQL.DataSql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** J42: the app's local database. */
@RunWith(RobolectricTestRunner.class)
public class DataSqlTest {

    /**
     * The database is built on the Robolectric application context, so the tests need no device.
     */
    private final DataSql sql = new DataSql(RuntimeEnvironment.getApplication());

    /**
     * Every row gets the category "Drama"; only uid, title and supertag vary between calls.
     */
    private static HashMap<String, String> movie(String uid, String title, String supertag) {
        HashMap<String, String> m = new HashMap<>();
        m.put("uid", uid);
        m.put("title", title);
        m.put("cat_name", "Drama");
        m.put("supertag", supertag);
        return m;
    }

    private static String column(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void moviesAreUpsertedByUidAndFoundBySuperTag() {
        sql.updatetMovies(movie("m1", "Old title", "Drama"));
        sql.updatetMovies(movie("m2", "Second", "Comedy"));
        // A second write for uid m1 must replace its row rather than add one, so the count stays 2
        // and the title becomes the newer one.
        sql.updatetMovies(movie("m1", "New title", "Drama"));

        // Empty strings for both uid and supertag mean no filter and return every movie.
        Cursor all = sql.getMovies("", "");
        assertEquals(2, all.getCount());
        Cursor one = sql.getMovies("m1", "");
        one.moveToFirst();
        assertEquals("New title", column(one, "Title"));
        // A partial supertag "Dra" still finds the "Drama" row and leaves out "Comedy".
        Cursor drama = sql.getMovies("", "Dra");
        assertEquals(1, drama.getCount());
        drama.moveToFirst();
        assertEquals("m1", column(drama, "UID"));
    }

    @Test
    public void watchListKeepsOneRowPerUidAndDeletes() {
        sql.updatetWatchList(movie("m1", "First", ""));
        // The repeated uid leaves one row for m1, so the total is 2, not 3.
        sql.updatetWatchList(movie("m1", "First again", ""));
        sql.updatetWatchList(movie("m2", "Second", ""));
        assertEquals(2, sql.getWatchList("").getCount());

        sql.DeleteWatch("m1");
        assertEquals(0, sql.getWatchList("m1").getCount());
        assertEquals(1, sql.getWatchList("").getCount());
    }

    @Test
    public void cardsAreStoredOnceAndDeleted() {
        HashMap<String, String> card = new HashMap<>();
        card.put("uid", "c1");
        card.put("name", "Ada");
        card.put("number", "4084084084084081");
        card.put("month", "12");
        card.put("year", "2030");
        card.put("cvv", "408");
        sql.updatetCard(card);
        // Storing the same card twice keeps one row; only changing uid below makes a second card.
        sql.updatetCard(card);
        card.put("uid", "c2");
        sql.updatetCard(card);

        Cursor c = sql.getCard("c1");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("4084084084084081", column(c, "CardNumber"));
        assertEquals("12", column(c, "Month"));
        // An empty uid lists every stored card.
        assertEquals(2, sql.getCard("").getCount());

        sql.DeleteCard("c1");
        assertEquals(0, sql.getCard("c1").getCount());
        assertEquals(1, sql.getCard("").getCount());
    }
}
