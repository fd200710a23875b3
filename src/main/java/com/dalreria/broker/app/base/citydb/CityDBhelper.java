package com.dalreria.broker.app.base.citydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local city database "city.db": copied from the app's assets on first use when the app
 * bundles one, otherwise created with the province, city and district tables the queries read
 * (empty until filled).
 */
public class CityDBhelper extends SQLiteOpenHelper {
    private static final String NAME = "city.db";

    public CityDBhelper(Context context) {
        super(copyBundled(context), NAME, null, 1);
    }

    private static Context copyBundled(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File target = app.getDatabasePath(NAME);
        if (!target.exists()) {
            try (InputStream in = app.getAssets().open(NAME)) {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // no bundled database: onCreate makes the empty tables
            }
        }
        return app;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS province (province_id INTEGER PRIMARY KEY, province_name TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS city (city_id INTEGER PRIMARY KEY, city_name TEXT, province_id INTEGER, status INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS district (district_id INTEGER PRIMARY KEY, district_name TEXT, city_id INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
