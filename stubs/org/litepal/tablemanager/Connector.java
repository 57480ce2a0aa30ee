/*
 * Stand-in for the LitePal SDK (org.litepal), which no reachable registry serves. Written from the
 * project's callers only: it opens the database that assets/litepal.xml names (dbname, version,
 * mapped classes) with SQLiteOpenHelper and creates one table per mapped class (table name = lower-
 * case simple class name, columns = the class's fields, "id" is the primary key).
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the LitePal database and describes the tables of the mapped classes.
 */
public class Connector {
    private static DatabaseOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new DatabaseOpenHelper(LitePalApplication.getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * The table of a model class: its simple name in lower case.
     */
    public static String getTableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /**
     * The stored fields of a model class (not static, not transient, of a type with a column type).
     */
    public static List<Field> getColumnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || getColumnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    static String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return null;
    }

    private static class DatabaseOpenHelper extends SQLiteOpenHelper {
        private final List<String> mappings;

        DatabaseOpenHelper(Context context) {
            this(context, new LitePalConfig(context));
        }

        private DatabaseOpenHelper(Context context, LitePalConfig config) {
            super(context, config.dbName, null, config.version);
            mappings = config.mappings;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }

        private void createTables(SQLiteDatabase db) {
            for (String className : mappings) {
                Class<?> modelClass;
                try {
                    modelClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps an unknown class: " + className, e);
                }
                StringBuilder sql = new StringBuilder("create table if not exists ")
                        .append(getTableName(modelClass)).append(" (");
                // Every table has an "id" primary key; a model's own id field is stored in it.
                sql.append("id integer primary key");
                for (Field field : getColumnFields(modelClass)) {
                    if (!"id".equals(field.getName())) {
                        sql.append(", ").append(field.getName()).append(" ").append(getColumnType(field.getType()));
                    }
                }
                db.execSQL(sql.append(")").toString());
            }
        }
    }

    /**
     * What assets/litepal.xml says: dbname, version and the mapped classes.
     */
    private static class LitePalConfig {
        String dbName = "litepal.db";
        int version = 1;
        final List<String> mappings = new ArrayList<>();

        LitePalConfig(Context context) {
            InputStream in = null;
            try {
                in = context.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("dbname".equals(tag)) {
                        dbName = parser.getAttributeValue(null, "value");
                        if (!dbName.endsWith(".db")) {
                            dbName = dbName + ".db";
                        }
                    } else if ("version".equals(tag)) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(tag)) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
