/*
 * Keeps usage events as JSON text rows in SQLite until they are uploaded, beside a table of long
 * values by key. A caller inserts events and reads the oldest batch with getEvents, which tags
 * each event with its row id as "event_id". After upload it calls removeEvents with the highest id
 * sent, so newer events stay. The methods are synchronized on the instance, which serializes
 * callers sharing the one from getInstance.
 */
package d.a.a.a.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * SQLite store of the usage events waiting for upload, with a small key-value table beside them.
 * Event rows get increasing ids; the id goes back to the caller as "event_id" of each event.
 */
public class EventStore extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "events.db";
    public static final String TABLE_EVENTS = "events";
    public static final String TABLE_LONG_STORE = "long_store";

    public static EventStore instance;

    /**
     * Uses the application context, so the store never holds on to an activity; the context of
     * later calls is ignored.
     */
    public static synchronized EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore(context.getApplicationContext());
        }
        return instance;
    }

    public EventStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EVENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LONG_STORE + " (key TEXT PRIMARY KEY NOT NULL, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change both tables are dropped and rebuilt, so pending events and stored
        // values are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LONG_STORE);
        onCreate(db);
    }

    /**
     * Stores the event's JSON text; returns its id, or null when it could not be stored.
     */
    public synchronized Long insertEvent(String table, String event) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; that is mapped to null
        // here.
        long id = getWritableDatabase().insert(table, null, values);
        return id == -1 ? null : id;
    }

    public synchronized long getEventCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_EVENTS, null);
        try {
            // An empty table still gives a row with 0; the fallback covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /**
     * The oldest events up to and including upToId (all when upToId is negative), at most limit.
     */
    public synchronized List<JSONObject> getEvents(String table, long upToId, long limit) {
        List<JSONObject> events = new ArrayList<>();
        // For example, upToId 10 with limit 5 selects the five lowest ids not above 10. An upToId
        // of -1 drops the where clause, and a limit of -1 drops the LIMIT.
        String where = upToId >= 0 ? "id <= ?" : null;
        String[] args = upToId >= 0 ? new String[]{String.valueOf(upToId)} : null;
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "event"}, where, args, null, null,
                "id ASC", limit >= 0 ? String.valueOf(limit) : null);
        try {
            while (cursor.moveToNext()) {
                try {
                    JSONObject event = new JSONObject(cursor.getString(1));
                    event.put("event_id", cursor.getLong(0));
                    events.add(event);
                } catch (JSONException e) {
                    // A row that is not valid JSON is skipped but kept; a later removeEvents with
                    // a higher id deletes it with the rest.
                    Timber.w("getEvents - bad event " + cursor.getLong(0) + ": " + e, new Object[0]);
                }
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Removes the events up to and including maxId.
     */
    public synchronized void removeEvents(String table, long maxId) {
        // AUTOINCREMENT ids only grow, so deleting id <= maxId removes the batch read up to maxId
        // without touching events inserted since.
        getWritableDatabase().delete(table, "id <= ?", new String[]{String.valueOf(maxId)});
    }

    public synchronized void putValue(String table, String key, Long value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE overwrites an existing row with the same key; a null value is stored as
        // NULL and read back as null.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized Object getValue(String table, String key) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"value"}, "key = ?", new String[]{key},
                null, null, null);
        try {
            // Returns a Long boxed as Object, or null when the key is missing or its value is
            // NULL.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void removeValue(String table, String key) {
        getWritableDatabase().delete(table, "key = ?", new String[]{key});
    }
}
