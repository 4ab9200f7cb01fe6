/*
 * Keeps leak-check results in a local SQLite table, one row per check holding a date text and an
 * integer isSafe flag. Reads go newest-first by the autoincrement id and return the latest row for
 * one day or the latest row overall. Each read opens the database and closes it before returning.
 * reset wipes every row by dropping and recreating the table.
 */
package com.belralin.gsv2.classes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LeakCheckDBHelper(context: Context) : SQLiteOpenHelper(context, "LeakcheckDB", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE leakcheckTable (id INTEGER PRIMARY KEY AUTOINCREMENT, date DATE, isSafe INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A schema version bump discards all stored checks.
        db.execSQL("DROP TABLE IF EXISTS leakcheckTable")
        onCreate(db)
    }

    fun getMaxIdIsSafe(date: LocalDate): Int? {
        val db = this.readableDatabase
        // The date is written as yyyy-MM-dd text, the same form that getLastEntry parses, so the
        // WHERE clause only matches rows stored that way.
        val dateStr = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
        val query = "SELECT isSafe FROM leakcheckTable WHERE date = ? ORDER BY id DESC LIMIT 1"
        val cursor = db.rawQuery(query, arrayOf(dateStr))
        var isSafe: Int? = null

        // If that day has no row, the result stays null.
        if (cursor.moveToFirst()) {
            isSafe = cursor.getInt(cursor.getColumnIndexOrThrow("isSafe"))
        }

        cursor.close()
        db.close()
        return isSafe
    }

    fun getLastEntry(): Pair<LocalDate, Int>? {
        val db = this.readableDatabase
        val query = "SELECT date, isSafe FROM leakcheckTable ORDER BY id DESC LIMIT 1"
        val cursor: Cursor = db.rawQuery(query, null) // 마지막 항목 검색
        var result: Pair<LocalDate, Int>? = null

        if (cursor.moveToFirst()) {
            val dateStr = cursor.getString(cursor.getColumnIndexOrThrow("date"))
            val isSafe = cursor.getInt(cursor.getColumnIndexOrThrow("isSafe"))
            // The parse throws if the stored date text is not in yyyy-MM-dd form.
            val date = LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
            result = Pair(date, isSafe)
        }

        cursor.close()
        db.close()
        return result
    }

    fun reset() {
        val db = this.readableDatabase
        db.execSQL("DROP TABLE IF EXISTS leakcheckTable")
        onCreate(db)
    }
}
