/*
 * Keeps the meter readings in a local SQLite table, one row per reading holding a yyyy-MM-dd date
 * text and the integer reading tkdydfid, under an autoincrement id. reset wipes every row by
 * dropping and recreating the table.
 */
package com.belralin.gsv2.classes

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class MyDBHelper(context: Context) : SQLiteOpenHelper(context, "groupDB", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE groupTBL (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, tkdydfid INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS groupTBL")
        onCreate(db)
    }

    fun reset() {
        val db = this.readableDatabase
        db.execSQL("DROP TABLE IF EXISTS groupTBL")
        onCreate(db)
    }
}
