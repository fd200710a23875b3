/*
 * Reads province, city and district rows from a local SQLite database opened through CityDBhelper
 * and maps them to CityBen or CitysBen objects, through one lazily created instance. Each query
 * opens a readable database, runs one statement, copies each row, then closes cursor and database
 * in finally, and exceptions are swallowed. List queries clear and refill member lists and return
 * those same objects, so the next call of a query refills the list a caller holds. selectDistric
 * and selectDistricOrId share one list.
 */
package com.dalreria.broker.app.base.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.wcy.android.utils.RxActivityTool;
import org.wcy.android.utils.RxDataTool;

public class CityDao {
    /**
     * Built with whichever activity is current when the DAO is first created.
     */
    private CityDBhelper cityDBhelper= new CityDBhelper(RxActivityTool.currentActivity());
    private SQLiteDatabase db;
    private List<CityBen> mProvinceList = new ArrayList<CityBen>();
    private List<CityBen> mCityList = new ArrayList<CityBen>();
    private List<CityBen> mDistrictList = new ArrayList<CityBen>();

    public static CityDao cityDao;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner one stops two racing threads from each building one.
     */
    public static CityDao getInstance() {
        if (cityDao == null) {
            synchronized (CityDao.class) {
                if (cityDao == null) {
                    cityDao = new CityDao();
                }
                return cityDao;
            }
        }
        return cityDao;
    }

    /**
     * Returns provinces with status 1: all of them ordered by province_id when
     * RxDataTool.isNullString treats cityName as empty, otherwise only rows whose province_name
     * equals cityName.
     */
    public List<CityBen> selectProvince(String cityName){
        db = cityDBhelper.getReadableDatabase();
        mProvinceList.clear();
        Cursor cursor=null;
        String sql ="" ;
        String[] args = null;
        try {
            if (RxDataTool.isNullString(cityName)){
                sql = "SELECT province.province_id, province.province_name FROM province WHERE status = 1 ORDER BY province_id";
            }else {
                sql = "SELECT province.province_id, province.province_name FROM province WHERE status = 1 AND province_name = ?";
                // The name is bound as a query argument, so quotes in it are matched literally.
                args = new String[]{cityName};
            }

            cursor = db.rawQuery(sql,args);
            if (cursor==null){
                return mProvinceList;
            }
            // Columns are read by position: 0 is the id and 1 the name, in the order the SELECT
            // lists them.
            while (cursor.moveToNext()){
                CityBen cityBen = new CityBen();
                cityBen.setCityId(cursor.getInt(0));
                cityBen.setCityName(cursor.getString(1));
                mProvinceList.add(cityBen);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            // Also runs when an exception skips the closes above, so both paths release the cursor
            // and the database.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return mProvinceList;
    }

    /**
     * Lists status-1 cities of the province named provinceName, ordered by city_id. String.valueOf
     * turns a null name into the text null, which is then compared like any other name.
     */
    public List<CityBen> selectCity(String provinceName){
        db = cityDBhelper.getReadableDatabase();
        mCityList.clear();
        Cursor cursor=null;
        try {
            String sql = "SELECT city.city_id,city.city_name FROM city " +
                    "INNER JOIN province ON city.province_id = province.province_id " +
                    "WHERE city.status = 1 AND province.province_name = ? ORDER BY city.city_id";
            cursor = db.rawQuery(sql,new String[]{String.valueOf(provinceName)});
            if (cursor==null){
                return mProvinceList;
            }
            while (cursor.moveToNext()){
                CityBen cityBen = new CityBen();
                cityBen.setCityId(cursor.getInt(0));
                cityBen.setCityName(cursor.getString(1));
                mCityList.add(cityBen);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return mCityList;
    }


    /**
     * Lists status-1 districts of the city named cityName, found by joining on city_id. Rows are
     * ordered by district.city_id, so the districts of one city share a sort key and keep SQLite's
     * own order.
     */
    public List<CityBen> selectDistric(String cityName){
        db = cityDBhelper.getReadableDatabase();
        mDistrictList.clear();
        Cursor cursor=null;
        try {
            String sql = "SELECT district.district_id,district.district_name FROM district " +
                    "INNER JOIN city ON district.city_id = city.city_id " +
                    "WHERE district.status = 1  AND city.city_name = ? ORDER BY district.city_id";
            cursor = db.rawQuery(sql,new String[]{String.valueOf(cityName)});
            if (cursor==null){
                return mProvinceList;
            }
            while (cursor.moveToNext()){
                CityBen cityBen = new CityBen();
                cityBen.setCityId(cursor.getInt(0));
                cityBen.setCityName(cursor.getString(1));
                mDistrictList.add(cityBen);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return mDistrictList;
    }

    /**
     * Fetches the status-1 district with id districId into the same mDistrictList that
     * selectDistric fills. The id is concatenated into the SQL text, so a null id becomes
     * district_id = null, which matches no row.
     */
    public List<CityBen> selectDistricOrId(Integer districId){
        db = cityDBhelper.getReadableDatabase();
        mDistrictList.clear();
        Cursor cursor=null;
        try {
            String sql = "SELECT district.district_id,district.district_name FROM district " +
                    " WHERE district.district_id = "+districId+" AND district.status = 1 ";
            cursor = db.rawQuery(sql,null);
            if (cursor==null){
                return mProvinceList;
            }
            while (cursor.moveToNext()){
                CityBen cityBen = new CityBen();
                cityBen.setCityId(cursor.getInt(0));
                cityBen.setCityName(cursor.getString(1));
                mDistrictList.add(cityBen);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return mDistrictList;
    }

    /**
     * Resolves a district id to its province, city and district names, and requires status 1 on
     * all three. The result stays null when no row matches or when the query throws before a row
     * is read.
     */
    public CitysBen selectDistricId(Integer districId){
        db = cityDBhelper.getReadableDatabase();
        Cursor cursor=null;
        CitysBen cityBen=null;
        try {
            String sql = "SELECT province.province_name,city.city_name,district.district_name FROM district " +
                    "INNER JOIN province ON city.province_id = province.province_id " +
                    "INNER JOIN city ON district.city_id = city.city_id " +
                    "WHERE district.district_id = "+districId+" AND district.status = 1 AND province.status = 1 AND city.status = 1";
            cursor = db.rawQuery(sql,null);
            if (cursor==null){
                return null;
            }
            // the last matching row wins
            while (cursor.moveToNext()){
                cityBen= new CitysBen();
                cityBen.setProvinceName(cursor.getString(0));
                cityBen.setCityName(cursor.getString(1));
                cityBen.setDistrictName(cursor.getString(2));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return cityBen;
    }

    /**
     * Looks up a status-1 city by name within a status-1 province and returns its city_id with its
     * province name. It returns null when no row matches, and a fresh empty CityBen only when
     * rawQuery yields no cursor.
     */
    public CityBen selectCitys(String cityName){
        db = cityDBhelper.getReadableDatabase();
        Cursor cursor=null;
        CityBen cityBen=null;
        try {
            String sql = "SELECT city.city_id,province.province_name FROM city " +
                    "INNER JOIN province ON city.province_id = province.province_id " +
                    "WHERE city.status = 1 AND province.status = 1 AND city.city_name = ?";
            cursor = db.rawQuery(sql,new String[]{String.valueOf(cityName)});
            if (cursor==null){
                return new CityBen();
            }
            // the city name field carries the province name
            while (cursor.moveToNext()){
                // When city names repeat, each row replaces the previous object, so the last row's
                // id and province are returned.
                cityBen= new CityBen();
                cityBen.setCityId(cursor.getInt(0));
                cityBen.setCityName(cursor.getString(1));
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return cityBen;
    }

}
