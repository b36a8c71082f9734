/*
 * Stand-in for xUtils 2's DbUtils: stores beans in an SQLite database of the app through
 * android.database.sqlite. Each bean class gets a table named after the class (created when first
 * used) with one column per field: static and transient fields are left out, as are fields of a
 * type that is neither simple (primitives and their boxes, String, Object (stored as text),
 * byte[], Date) nor registered with ColumnConverterFactory. The field "id" (or "_id") is the
 * primary key; an int/long id is an autoincrement key: save leaves the bean's id out (as xUtils 2
 * does) and writes the new row id back into it, saveOrUpdate does so for id 0 and otherwise
 * replaces the row with that id. Values always travel as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    /** One DbUtils per database file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String file = context.getDatabasePath(dbName).getAbsolutePath();
        DbUtils dbUtils = INSTANCES.get(file);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(file, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            insert(entity, false);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Inserts, or replaces the row with the same id. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            insert(entity, true);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        insertAll(entities, true);
    }

    public synchronized void saveBindingId(Object entity) throws DbException {
        save(entity);
    }

    public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
        insertAll(entities, false);
    }

    public synchronized void delete(Object entity) throws DbException {
        try {
            Table table = open(entity.getClass());
            deleteById(entity.getClass(), table.idField().get(entity));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            Table table = open(entityType);
            delete(entityType, WhereBuilder.b(table.idField().getName(), "=", idValue));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            Table table = open(entityType);
            Object value = where.getValue();
            db.execSQL("DELETE FROM \"" + table.name + "\" WHERE " + where.getWhereSql(),
                    value == null ? new Object[0] : new Object[]{toColumnValue(value.getClass(), value)});
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            db.execSQL("DELETE FROM \"" + open(entityType).name + "\"");
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            List<T> list = query(entityType, WhereBuilder.b(open(entityType).idField().getName(), "=", idValue), "1");
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> list = query(entityType, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.getWhereBuilder(), null);
    }

    // ---- storage ----

    /** A bean class's table: its name, its stored fields and its id field (may be null). */
    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        Field id;
        boolean autoId;

        Table(Class<?> type) {
            name = type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null || hasColumn(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        id = f;
                        Class<?> t = f.getType();
                        autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    }
                }
            }
        }

        boolean hasColumn(String fieldName) {
            for (Field f : columns) {
                if (f.getName().equals(fieldName)) {
                    return true;
                }
            }
            return false;
        }

        Field idField() throws DbException {
            if (id == null) {
                throw new DbException("no id field in " + name);
            }
            return id;
        }
    }

    /** The table of a bean class, created in the database if needed. */
    private Table open(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (Field f : table.columns) {
                sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
                if (f == table.id) {
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sql.append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(')').toString());
            tables.put(type, table);
        }
        return table;
    }

    private void insert(Object entity, boolean replace) throws Exception {
        Table table = open(entity.getClass());
        ContentValues values = new ContentValues();
        boolean newId = false;
        for (Field f : table.columns) {
            Object value = f.get(entity);
            if (f == table.id && table.autoId && (!replace || value == null || ((Number) value).longValue() == 0)) {
                newId = true;
                continue;
            }
            put(values, f.getName(), toColumnValue(f.getType(), value));
        }
        long rowId = db.insertWithOnConflict("\"" + table.name + "\"", table.id == null ? null : table.id.getName(),
                values, replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
        if (rowId == -1) {
            throw new DbException("insert into " + table.name + " failed");
        }
        if (newId) {
            Class<?> t = table.id.getType();
            table.id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    private void insertAll(List<?> entities, boolean replace) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, replace);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw wrap(e);
        } finally {
            db.endTransaction();
        }
    }

    private <T> List<T> query(Class<T> type, WhereBuilder where, String limit) throws DbException {
        try {
            Table table = open(type);
            String[] args = null;
            if (where != null && where.getValue() != null) {
                args = new String[]{String.valueOf(toColumnValue(where.getValue().getClass(), where.getValue()))};
            }
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<T> list = new ArrayList<T>();
            Cursor cursor = db.query("\"" + table.name + "\"", null, where == null ? null : where.getWhereSql(), args,
                    null, null, null, limit);
            try {
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field f : table.columns) {
                        int index = cursor.getColumnIndex(f.getName());
                        if (index < 0) {
                            continue;
                        }
                        Object value = fieldValue(f.getType(), cursor, index);
                        if (value != null || !f.getType().isPrimitive()) {
                            f.set(entity, value);
                        }
                    }
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    // ---- types ----

    /** The SQLite type of a field type, or null when such fields are not stored. */
    private static String sqlType(Class<?> c) {
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(c);
        if (converter != null) {
            return converter.getColumnDbType().name();
        }
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
            return "REAL";
        }
        if (c == String.class || c == char.class || c == Character.class || c == Object.class) {
            return "TEXT";
        }
        if (c == byte[].class) {
            return "BLOB";
        }
        if (c.isPrimitive() || c == Integer.class || c == Long.class || c == Short.class || c == Byte.class
                || c == Boolean.class || Date.class.isAssignableFrom(c)) {
            return "INTEGER";
        }
        return null;
    }

    /** A field value as stored: a Number, String, byte[] or null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toColumnValue(Class<?> type, Object value) {
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.fieldValue2ColumnValue(value);
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value == null || value instanceof Number || value instanceof byte[]) {
            return value;
        }
        return value.toString();
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    /** Reads a field value of the given type from the cursor's current row. */
    @SuppressWarnings("rawtypes")
    private static Object fieldValue(Class<?> c, Cursor cursor, int i) {
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(c);
        if (converter != null) {
            return converter.getFieldValue(cursor, i);
        }
        if (cursor.isNull(i)) {
            return null;
        }
        if (c == int.class || c == Integer.class) {
            return cursor.getInt(i);
        } else if (c == long.class || c == Long.class) {
            return cursor.getLong(i);
        } else if (c == short.class || c == Short.class) {
            return cursor.getShort(i);
        } else if (c == byte.class || c == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (c == boolean.class || c == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (c == float.class || c == Float.class) {
            return cursor.getFloat(i);
        } else if (c == double.class || c == Double.class) {
            return cursor.getDouble(i);
        } else if (c == char.class || c == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        } else if (c == byte[].class) {
            return cursor.getBlob(i);
        } else if (c == java.sql.Date.class) {
            return new java.sql.Date(cursor.getLong(i));
        } else if (Date.class.isAssignableFrom(c)) {
            return new Date(cursor.getLong(i));
        }
        return cursor.getString(i);
    }

    private static DbException wrap(Exception e) {
        return e instanceof DbException ? (DbException) e : new DbException(e);
    }
}
