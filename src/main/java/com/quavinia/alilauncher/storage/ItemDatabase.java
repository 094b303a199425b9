/*
 * Keeps launcher item rows in one SQLite table named item, one row per unique tag, holding what
 * each item launches and how it is drawn. The constructor stores itself in a static field that
 * getInstance returns, so an instance must be built before getInstance is used. Rows are read by
 * tag or by package and updated by tag. A schema version change or a call to dropAndRecreate drops
 * the table and builds it empty again, and the upgrade also clears the saved initialised flag.
 */
package com.quavinia.alilauncher.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavinia.alilauncher.ent.Item;

/**
 * 用于保存条目到本地数据库中
 *
 */
public class ItemDatabase extends SQLiteOpenHelper {

    private Context context;
    public ItemDatabase(Context ctx) {
        // The schema version is 5; opening a database stored with a lower version runs onUpgrade.
        super(ctx, "item.db", null, 5);
        this.context = ctx;
        ItemDatabase.instance = this;
    }

    public static ItemDatabase instance = null;
    public static ItemDatabase getInstance() {
        return ItemDatabase.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Because tag is unique, a lookup by tag finds at most one row.
        String sql = "CREATE TABLE IF NOT EXISTS item (" +
                "_id INTEGER PRIMARY KEY autoincrement," +
                "tag " + "varchar(3) unique," +
                "type INTEGER," +
                "title " + "varchar(10)," +
                "package " + "varchar(20)," +
                "icon_url " + "varchar(100)," +
                "icon_resid INTEGER," +
                "bg_url " + "varchar(100)," +
                "bg_resid INTEGER," +
                "activity " + "varchar(100)," +
                "action " + "varchar(100)," +
                "ishold " + "char(1)," +
                "islock " + "char(1)," +
                "pushname " + "varchar(100)" +
                ");";
        sqLiteDatabase.execSQL(sql);
    }

    public void updateItem(Item item, String tag) {
        String[] whereArgs = {tag};
        final ContentValues cv = new ContentValues();
        cv.put("package", item.pkgName);
        cv.put("activity", item.actName);
        cv.put("type", item.type);
        // Only package, activity and type change; when no row has the tag, nothing is written.
        getWritableDatabase().update("item", cv, "tag=?", whereArgs);
    }

    public String findTagByPackage(String pkg) {
        final SQLiteDatabase db = this.getWritableDatabase();
        synchronized (db) {
            final Cursor cur = db.rawQuery("select tag from item where package=?", new String[] {pkg});
            // Only the first matching row's tag is returned, or null when no row has that package.
            if (cur.moveToFirst()) {
                String tag = cur.getString(0);
                cur.close();
                return tag;
            }
            cur.close();
            return null;
        }
    }

    public Item loadItem(String tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("select * from " + "item" + " where tag=?", new String[] {tag});
        if (cur.moveToFirst()) {
            Item item = new Item();
            // Columns are read by position in onCreate's order, with index 0 (_id) skipped, so any
            // change to the column order must be matched here.
            item.tag = cur.getString(1);
            item.type = cur.getInt(2);
            item.title = cur.getString(3);
            item.pkgName = cur.getString(4);
            item.iconUrl = cur.getString(5);
            item.iconResid = cur.getInt(6);
            item.bgUrl = cur.getString(7);
            item.bgResid = cur.getInt(8);
            item.actName = cur.getString(9);
            item.action = cur.getString(10);
            item.isHold = cur.getInt(11);
            item.isLock = cur.getInt(12);
            item.pushName = cur.getString(13);
            cur.close();
            return item;
        } else {
            cur.close();
            return null;
        }
    }

    public void updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
        final SQLiteDatabase db = this.getWritableDatabase();
        synchronized (db) {
            db.update(table, values, whereClause, whereArgs);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // getWritableDatabase() may not be called while upgrading, so drop through the given database
        sqLiteDatabase.execSQL("drop table if exists " + "item");
        onCreate(sqLiteDatabase);
        // PrefsHelper.init must have run first, since setBoolean uses the preferences it stores.
        PrefsHelper.setBoolean(this.context, "isinited", false);
    }

    public void dropAndRecreate() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Ending an open transaction without marking it successful rolls back its changes
            // before the drop; any failure here is only printed.
            if (db.inTransaction()) db.endTransaction();

            db.execSQL("drop table if exists " + "item");

            onCreate(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
