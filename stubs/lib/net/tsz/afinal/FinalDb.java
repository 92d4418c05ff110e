/* Stand-in for the afinal framework (not available): FinalDb on a real SQLite database. */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores plain objects in SQLite, one table per class (class name with '.' replaced by '_'), one
 * column per declared non-static field of a simple type. The table has its own row key
 * (_fdb_rowid), so an entity's own "id" field is stored as given and can be searched on.
 */
public class FinalDb {
    private static final String DEFAULT_DB_NAME = "afinal.db";
    private static final String ROW_ID = "_fdb_rowid";
    private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();

    private final Context context;
    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(Context context, String dbName) {
        this.context = context;
        this.db = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** One FinalDb per database name and application. */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FinalDb finalDb = instances.get(dbName);
        if (finalDb == null || finalDb.context != app || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(app, dbName);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the entity as a new row. */
    public void save(Object entity) {
        checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                putValue(values, quote(field.getName()), field.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        db.insert(tableName(entity.getClass()), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /** Rows matching the SQL where clause (null for all), in the order they were saved. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(tableName(clazz), null, strWhere, null, null, null, ROW_ID);
        try {
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        field.set(entity, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        checkTable(clazz);
        db.delete(tableName(clazz), null, null);
    }

    private static String tableName(Class<?> clazz) {
        return quote(clazz.getName().replace('.', '_'));
    }

    /** Quoted, so field names that are SQL words (desc, order...) still work. */
    private static String quote(String name) {
        return '"' + name + '"';
    }

    private synchronized void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        // afinal's FinalDb makes the entity's id field (named id or _id, or annotated) the table's
        // primary key and rejects a class without one. This stub instead adds its own
        // autoincrement row key, so it accepts any class and never writes a generated key back
        // into the entity.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz))
                .append(" (").append(ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(clazz)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    /** The declared non-static fields of a type this class can store, made accessible. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return 0;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("FinalDb needs a no-arg constructor on " + clazz.getName(), e);
        }
    }
}
