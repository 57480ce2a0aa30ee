/*
 * Stand-in for the LitePal SDK (org.litepal), which no reachable registry serves. Written from the
 * project's callers only: model classes extend it and call save(), which writes the object's fields
 * as one row of its table (see tablemanager.Connector).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

/**
 * Base class of the stored models.
 */
public class LitePalSupport {

    /**
     * Saves this object as a row of its table. A row with the same id is replaced; an id of 0 lets the
     * database choose one, which is written back to the id field.
     *
     * @return true when the row was written
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : Connector.getColumnFields(getClass())) {
                Object value = field.get(this);
                if ("id".equals(field.getName())) {
                    idField = field;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                putValue(values, field.getName(), value);
            }
            long rowId = Connector.getDatabase().insertWithOnConflict(Connector.getTableName(getClass()), null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                return false;
            }
            if (idField != null && !values.containsKey("id")) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(this, (int) rowId);
                } else {
                    idField.set(this, rowId);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }
}
