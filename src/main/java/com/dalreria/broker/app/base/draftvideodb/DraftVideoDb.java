/*
 * Keeps video drafts in one table of draft_video.db behind a single shared helper. get hands out
 * that helper and replaces it only when the application context changes. list reads one user's
 * rows into DraftBean objects in id order, and delete removes one row by its id. Both methods open
 * the database through SQLiteOpenHelper, which creates it and runs onCreate on first use.
 */
package com.dalreria.broker.app.base.draftvideodb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The video drafts on the device: DraftBean's table (Room's default name, the class name, with the
 * columns DraftBean names). The video recorder saves drafts into it; the draft box lists and
 * deletes them.
 */
public class DraftVideoDb extends SQLiteOpenHelper {

    public static final String TABLE = "DraftBean";
    private static final String NAME = "draft_video.db";
    private static DraftVideoDb instance;

    private DraftVideoDb(Context context) {
        super(context.getApplicationContext(), NAME, null, 1);
        appContext = context.getApplicationContext();
    }

    public static synchronized DraftVideoDb get(Context context) {
        // The application context is normally the same object on every call, so the existing
        // helper is reused. A different one makes a new helper.
        if (instance == null || !instance.context().equals(context.getApplicationContext())) {
            instance = new DraftVideoDb(context);
        }
        return instance;
    }

    /**
     * This field has no initializer, so declaring it below get is harmless; the constructor sets
     * it.
     */
    private Context appContext;

    private Context context() {
        return appContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted draft. Because of this, a
        // stale id passed to delete cannot remove a newer draft, and ascending id matches save
        // order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " `video_des` TEXT, `video_address` TEXT, `latitude` REAL, `longitude` REAL,"
                + " `image_path` TEXT, `video_path` TEXT, `video_dur` INTEGER, `user_id` TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The user's drafts, oldest first. */
    public List<DraftBean> list(String userId) {
        List<DraftBean> out = new ArrayList<>();
        // A null column list selects every column. try-with-resources closes the cursor even if a
        // read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "user_id = ?", new String[]{userId},
                null, null, "id")) {
            while (c.moveToNext()) {
                DraftBean bean = new DraftBean();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing
                // from the table.
                bean.id = c.getLong(c.getColumnIndexOrThrow("id"));
                bean.videoDes = c.getString(c.getColumnIndexOrThrow("video_des"));
                bean.videoAddress = c.getString(c.getColumnIndexOrThrow("video_address"));
                int lat = c.getColumnIndexOrThrow("latitude");
                // Latitude, longitude and duration are read as nullable values, so a draft saved
                // without them reads back as null instead of 0.
                bean.latitude = c.isNull(lat) ? null : c.getDouble(lat);
                int lng = c.getColumnIndexOrThrow("longitude");
                bean.longitude = c.isNull(lng) ? null : c.getDouble(lng);
                bean.imagePath = c.getString(c.getColumnIndexOrThrow("image_path"));
                bean.videoPath = c.getString(c.getColumnIndexOrThrow("video_path"));
                int dur = c.getColumnIndexOrThrow("video_dur");
                bean.videoDur = c.isNull(dur) ? null : c.getInt(dur);
                bean.userID = c.getString(c.getColumnIndexOrThrow("user_id"));
                out.add(bean);
            }
        }
        return out;
    }

    public void delete(long id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
