/*
 * Keeps a second set of leak-check results in its own database file and table. The layout and
 * queries are the same as in LeakCheckDBHelper, so the two sets never mix. Both read methods
 * return the row with the highest id, so the most recent insert wins over earlier ones on the same
 * day. Each read closes the cursor and the database before it returns.
 */
package com.belralin.gsv2.classes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LeakCheckOutterDBHelper(context: Context) : SQLiteOpenHelper(context, "LeakcheckOutterDB", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE leakcheckOutterTable (id INTEGER PRIMARY KEY AUTOINCREMENT, date DATE, isSafe INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Upgrading drops the table and every stored row, then builds an empty one.
        db.execSQL("DROP TABLE IF EXISTS leakcheckOutterTable")
        onCreate(db)
    }

    fun getMaxIdIsSafe(date: LocalDate): Int? {
        val db = this.readableDatabase
        val dateStr = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
        val query = "SELECT isSafe FROM leakcheckOutterTable WHERE date = ? ORDER BY id DESC LIMIT 1"
        val cursor = db.rawQuery(query, arrayOf(dateStr))
        var isSafe: Int? = null

        // If no row matches the date, the method returns null and not zero.
        if (cursor.moveToFirst()) {
            isSafe = cursor.getInt(cursor.getColumnIndexOrThrow("isSafe"))
        }

        cursor.close()
        db.close()
        return isSafe
    }

    fun getLastEntry(): Pair<LocalDate, Int>? {
        val db = this.readableDatabase
        val query = "SELECT date, isSafe FROM leakcheckOutterTable ORDER BY id DESC LIMIT 1"
        val cursor: Cursor = db.rawQuery(query, null)
        var result: Pair<LocalDate, Int>? = null

        // If the table is empty, the method returns null.
        if (cursor.moveToFirst()) {
            val dateStr = cursor.getString(cursor.getColumnIndexOrThrow("date"))
            val isSafe = cursor.getInt(cursor.getColumnIndexOrThrow("isSafe"))
            val date = LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
            result = Pair(date, isSafe)
        }

        cursor.close()
        db.close()
        return result
    }

    fun reset() {
        // Drops and recreates the table, which deletes every row, even though the database is
        // opened through readableDatabase.
        val db = this.readableDatabase
        db.execSQL("DROP TABLE IF EXISTS leakcheckOutterTable")
        onCreate(db)
    }
}
