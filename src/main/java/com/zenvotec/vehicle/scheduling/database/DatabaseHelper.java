/*
 * Lazily created singleton wrapping the SQLiteDatabase that LitePal's Connector opens. It offers
 * one query: whether a table holds a row whose three given columns all equal the given values.
 */
package com.zenvotec.vehicle.scheduling.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

public class DatabaseHelper {
    private static DatabaseHelper instance = null;
    private SQLiteDatabase database = null;

    /**
     * Gets the LitePal database once, when the singleton is first requested.
     */
    private DatabaseHelper() {
        database = Connector.getDatabase();
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    // 三列的值同时匹配的记录存在时返回 true
    public boolean exists(String tableName, String columnName1, String columnName1Value,
                          String columnName2, String columnName2Value, String columnName3,
                          String columnName3Value) {
        Cursor cursor = null;
        try {
            // Column names are joined into the WHERE text while the values go in as bound ?
            // arguments. distinct is true, and a null column list selects all columns. Any
            // exception leaves cursor null, which is reported as no match.
            cursor = database.query(true, tableName, null, columnName1 + "= ? and " + columnName2 +
                    " = ? and " + columnName3 + " = ?", new String[] { columnName1Value, columnName2Value,
                    columnName3Value }, null, null, null, null);
        } catch (Exception exception) {}
        // One or more rows counts as a match; the cursor is closed on both the match and no-match
        // paths.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }
}
