/*
 * Provides the city database to its callers. copyBundled runs first and puts a bundled asset at
 * the database path when nothing is there yet. Otherwise onCreate builds three tables linked by
 * id: a district's city_id points to a city, and a city's province_id points to a province.
 * onCreate then seeds those tables. The version stays 1 and onUpgrade is empty, so the schema is
 * never migrated.
 */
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
 * and the cities the app offers (those of the city picker) with their districts.
 */
public class CityDBhelper extends SQLiteOpenHelper {
    private static final String NAME = "city.db";

    public CityDBhelper(Context context) {
        // copyBundled is called inside the super(...) argument, so the asset copy is finished
        // before the helper exists and before any open of the database.
        super(copyBundled(context), NAME, null, 1);
    }

    private static Context copyBundled(Context context) {
        // Falls back to the passed context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File target = app.getDatabasePath(NAME);
        // Copies only when no file exists yet, so a database already on the device, copied or
        // created, is never overwritten.
        if (!target.exists()) {
            // Opening the asset throws when the app bundles none, which lands in the catch with
            // nothing written.
            try (InputStream in = app.getAssets().open(NAME)) {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, so the loop stops there.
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
        // Each row holds the province id, province name, city id and city name, then the districts
        // as "id:name" pairs joined by commas. For example, row three gives province 330000 浙江省,
        // city 330100 杭州市 and four districts with city_id 330100.
        String[][] cities = {
                {"310000", "上海市", "310100", "上海市", "310101:黄浦区,310104:徐汇区,310105:长宁区,310106:静安区,310107:普陀区,310115:浦东新区"},
                {"110000", "北京市", "110100", "北京市", "110101:东城区,110102:西城区,110105:朝阳区,110108:海淀区"},
                {"330000", "浙江省", "330100", "杭州市", "330102:上城区,330105:拱墅区,330106:西湖区,330108:滨江区"},
                {"320000", "江苏省", "320100", "南京市", "320102:玄武区,320104:秦淮区,320105:建邺区,320106:鼓楼区"},
                {"320000", "江苏省", "320500", "苏州市", "320505:虎丘区,320506:吴中区,320507:相城区,320508:姑苏区"}};
        for (String[] c : cities) {
            // INSERT OR IGNORE is used because 320000 江苏省 appears in two rows. Its second insert
            // is skipped instead of failing on the primary key.
            db.execSQL("INSERT OR IGNORE INTO province (province_id, province_name, status) VALUES (?, ?, 1)", new Object[]{c[0], c[1]});
            db.execSQL("INSERT INTO city (city_id, city_name, province_id, status) VALUES (?, ?, ?, 1)", new Object[]{c[2], c[3], c[0]});
            // Splitting on ',' and then ':' turns "310101:黄浦区" into id 310101 and name 黄浦区, stored
            // under the row's city id c[2].
            for (String d : c[4].split(",")) {
                String[] idName = d.split(":");
                db.execSQL("INSERT INTO district (district_id, district_name, city_id, status) VALUES (?, ?, ?, 1)",
                        new Object[]{idName[0], idName[1], c[2]});
            }
        }
    }

    /**
     * Empty, so a later version number would change nothing in the existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
