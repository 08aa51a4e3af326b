/*
 * Saves GPS search courses in a single SQLite table, gpsSearchData, and reads them back as
 * ApiGPSCourse objects. saveCourse looks the course up by its entry id with getCourseById, deletes
 * any match, then inserts a fresh row. A re-saved course therefore gets a new, higher row id, and
 * getAllCourses, which walks rows from last to first, returns it at the front. Changing the schema
 * version makes onUpgrade drop the table and rebuild it empty.
 */
package com.ixrivik.app.gpsdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrivik.app.data.v1.ApiGPSCourse;

import java.util.ArrayList;
import java.util.List;

public class GpsSearchDbHelper extends SQLiteOpenHelper {

    public GpsSearchDbHelper(Context context) {

        // Raising the version number makes SQLite call onUpgrade on the next open, which discards
        // every saved row.
        super(context, "IxriVikGps.db", null, 5);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is the row id alias, so new rows get rising ids; entryid is TEXT, which is why
        // lookups bind String.valueOf(id).
        final String SQL_CREATE_GPS_SEARCH_TABLE = "CREATE TABLE gpsSearchData(id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,type TEXT,slug TEXT,lat REAL,lon REAL,state TEXT,city TEXT)";


        db.execSQL(SQL_CREATE_GPS_SEARCH_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String SQL_ALTER_GPS_SEARCH_TABLE = "DROP TABLE IF EXISTS gpsSearchData";

        db.execSQL(SQL_ALTER_GPS_SEARCH_TABLE);
        onCreate(db);
    }

    private void deleteCourse(ApiGPSCourse course) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row carrying this entry id, so duplicates left by earlier saves go too.
        db.delete("gpsSearchData", "entryid = ?",
                new String[]{String.valueOf(course.getId())});

        db.close();
    }


    public void saveCourse(ApiGPSCourse course, String type) {

        // Deleting the old row before inserting keeps one row per entry id and moves the course to
        // the end of the table.
        ApiGPSCourse dbCourse = getCourseById(course.getId());
        if (dbCourse != null) {
            deleteCourse(dbCourse);
        }


        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();

        // Start a new map of values 
        ContentValues values = new ContentValues();

        values.put("entryid", course.getId());
        values.put("name", course.getName());
        values.put("type", type);
        // slug is always stored empty and type is never read back by the methods here.
        values.put("slug", "");
        values.put("lat", course.getLatitude());
        values.put("lon", course.getLongitude());
        values.put("state", course.getAddressState());
        values.put("city", course.getAddressCity());

        // Insert the new row
        db.insertOrThrow("gpsSearchData", null, values);

        // Close the database
        db.close();
    }


    
    /* Load all the saved courses, last row first
	 */
    public List<ApiGPSCourse> getAllCourses() {
        List<ApiGPSCourse> items = new ArrayList<ApiGPSCourse>();

        // Select All Query 
        String selectQuery = "SELECT  * FROM gpsSearchData";

        // The query uses fixed indexes matching the CREATE TABLE order: 1 entryid, 2 name, 5 lat,
        // 6 lon, 7 state, 8 city; type and slug are skipped.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Read entries from the cursor, starting at the last 
        try {
            // Starting at the last row and stepping back with moveToPrevious yields newest rows
            // first; an empty table skips the loop and returns an empty list.
            if (cursor.moveToLast()) {
                do {
                    ApiGPSCourse item = new ApiGPSCourse();

                    // entryid comes back as text and is parsed; a non-numeric value throws and is
                    // handled by the catch below.
                    item.setId(Integer.valueOf(cursor.getString(1)));
                    item.setName(cursor.getString(2));
                    item.setLatitude(cursor.getDouble(5));
                    item.setLongitude(cursor.getDouble(6));
                    item.setAddressState(cursor.getString(7));
                    item.setAddressCity(cursor.getString(8));

                    items.add(item);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null instead of a partial list, so callers must handle null as
            // well as empty.
            items = null;
        } finally {
            cursor.close();
        }


        return items;
    }

    
    /* Get a course with a specific id
	 */

    public ApiGPSCourse getCourseById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection starts at entryid, so indexes here are one lower than in getAllCourses: 0
        // entryid, 1 name, 6 state, 7 city.
        Cursor cursor = db.query("gpsSearchData", new String[]{"entryid",
                        "name", "type", "slug",
                        "lat", "lon", "state",
                        "city"},
                "entryid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);


        ApiGPSCourse course = null;


        // When several rows share the id, only the first one read is used.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            course = new ApiGPSCourse();
            course.setId(Integer.valueOf(cursor.getString(0)));
            course.setName(cursor.getString(1));
            course.setAddressState(cursor.getString(6));
            course.setAddressCity(cursor.getString(7));
        }
        if (cursor != null) {
            cursor.close();
        }

        // Null means no row has this entry id, which saveCourse takes as nothing to delete.
        return course;
    }
}
