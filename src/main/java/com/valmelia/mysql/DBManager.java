package com.valmelia.mysql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹：本地 SQLite 里的收藏网页（加入、列出、按编号删除）
 */
public class DBManager {
    private final SQLiteDatabase db;

    public DBManager(Context context) {
        db = new SQLiteOpenHelper(context, "collect.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS person (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " title TEXT, content TEXT, url TEXT, myid TEXT, img TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void add(List<Person> persons) {
        db.beginTransaction();
        try {
            for (Person person : persons) {
                ContentValues values = new ContentValues();
                values.put("title", person.title);
                values.put("content", person.content);
                values.put("url", person.url);
                values.put("myid", person.myid);
                values.put("img", person.img);
                db.insert("person", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean delete(String myid) {
        return db.delete("person", "myid = ?", new String[]{myid}) > 0;
    }

    public List<Person> query() {
        ArrayList<Person> persons = new ArrayList<Person>();
        try (Cursor c = db.query("person", new String[]{"title", "content", "url", "myid", "img"},
                null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                persons.add(new Person(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return persons;
    }

    public void closeDB() {
        db.close();
    }
}
