/*
 * Stand-in for xUtils 2's WhereBuilder: one condition "column op ?" for DbUtils; the value is
 * bound as a parameter. A null value gives "IS NULL" for "=" and "IS NOT NULL" otherwise.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final String sql;
    private final Object value;

    private WhereBuilder(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        String column = "\"" + columnName + "\" ";
        if (value == null) {
            return new WhereBuilder(column + ("=".equals(op) ? "IS NULL" : "IS NOT NULL"), null);
        }
        return new WhereBuilder(column + op + " ?", value);
    }

    public String getWhereSql() {
        return sql;
    }

    /** The value bound to the "?" of getWhereSql(), or null when there is none. */
    public Object getValue() {
        return value;
    }
}
