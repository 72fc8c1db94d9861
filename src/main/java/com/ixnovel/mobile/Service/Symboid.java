/*
 * Logs page views to Firestore analytics collections each time the service is started. onCreate
 * loads the "KTV" shared preferences and the Firestore instance. Each onStartCommand reads the
 * stored user fields, formats the current time in the Africa/Lagos zone into year, month, day and
 * timestamp strings, and rebuilds the collection references from them. When an intent arrives and
 * a country is stored, it writes an activity document per call, a document per email per day, and
 * a document per country for the month and for the day. The Add methods read the static collection
 * fields, so they rely on onStartCommand having set them first.
 */
package com.ixnovel.mobile.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.NetworkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Symboid extends Service {
    public Symboid() {
    }

    /**
     * Reloaded from preferences on every start; a missing key gives an empty string.
     */
    String email,name,country;
    SharedPreferences sp;
    NetworkUtil networkUtil;
    RequestQueue requestQueue;
    private FirebaseFirestore db;
    static CollectionReference collection;
    static CollectionReference activitiesCol;
    static CollectionReference uniquesCol;
    static CollectionReference countriesCol;
    static CollectionReference countriesDCol;

    @Override
    public void onCreate() {
        super.onCreate();

        networkUtil = new NetworkUtil(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        sp =getApplicationContext().getSharedPreferences("KTV",Context.MODE_PRIVATE);
        db = FirebaseFirestore.getInstance();
        // Connectivity check whose result is not used
        new NetworkUtil(getApplicationContext()).getConnectivityStatus().equals("none");
    }

    /**
     * Set on each start from one DateTime, so all writes of that start carry the same time
     * strings.
     */
    String month,year,day,date;

    Date endd;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        email=sp.getString("email","");
        name=sp.getString("name","");;
        country=sp.getString("country","");;
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy");
        DateTimeFormatter fmt2 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTimeFormatter fmt3 = DateTimeFormat.forPattern("yyyy-MM");
        DateTimeFormatter fmt4 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // The fixed zone makes day and month boundaries follow Lagos time (UTC+1), not the device
        // zone; a view at 23:30 UTC is filed under the next day.
        DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");



        month =dt.withZone(timeZone).toString(fmt3);
        year =dt.withZone(timeZone).toString(fmt);
        day =dt.withZone(timeZone).toString(fmt2);
        date = dt.withZone(timeZone).toString(fmt4);
        // Gives paths such as <year>Analytics/Activities/<month>; CountriesDay goes one level
        // deeper, through a document named by the month into a subcollection named by the day.
        collection=db.collection(year+"Analytics");
        activitiesCol=collection.document("Activities").collection(month);
        uniquesCol=collection.document("Unique").collection(month);
        countriesCol=collection.document("Countries").collection(month);
        countriesDCol=collection.document("CountriesDay").collection(month).document(month).collection(day);

        // Nothing is recorded without an intent or a stored country; missing extras make page and
        // pageid null.
        if(intent!=null&&!country.equals("")){

            String page=intent.getStringExtra("page");
            String pageid=intent.getStringExtra("pageid");
            Addactivity(page,pageid);
            AddUnique(page,pageid);
            AddCountry(page,pageid);

        }
        // The service is not stopped here, so it keeps running between starts.
        return super.onStartCommand(intent, flags, startId);
    }

    public void Addactivity(final String pagename,final String pageid) {
        // The random id is both the document key and the uid field, so every call adds a new
        // document instead of overwriting one.
        final String rand= RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        Map<String,Object> activity=new HashMap<>();
        activity.put("name",name);
        activity.put("email",email);
        activity.put("day",day);
        activity.put("month",month);
        activity.put("year",year);
        activity.put("time",date);
        activity.put("country",country);
        activity.put("page",pagename);
        activity.put("pageId",pageid);
        activity.put("device","Android");
        activity.put("uid",rand);
        activitiesCol.document(rand).set(activity);
    }

    public void AddUnique(final String pagename,final String pageid) {
        final String rand= RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        Map<String,Object> activity=new HashMap<>();
        activity.put("name",name);
        activity.put("email",email);
        activity.put("day",day);
        activity.put("month",month);
        activity.put("year",year);
        activity.put("time",date);
        activity.put("country",country);
        activity.put("page",pagename);
        activity.put("pageId",pageid);
        activity.put("device","Android");
        activity.put("uid",rand);
        // Keyed by day string plus email, so repeat views by one user on one day overwrite a
        // single document, which keeps only the last page and a new random uid.
        uniquesCol.document(day+email).set(activity);
    }

    public void AddCountry(final String pagename,final String pageid) {
        final String rand= RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        Map<String,Object> activity=new HashMap<>();
        activity.put("time",date);
        activity.put("country",country);
        activity.put("uid",rand);
        // Keyed by country name, so each country has one document per month and one per day,
        // holding only the latest time.
        countriesCol.document(country).set(activity);
        countriesDCol.document(country).set(activity);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    Timer timer;
}
