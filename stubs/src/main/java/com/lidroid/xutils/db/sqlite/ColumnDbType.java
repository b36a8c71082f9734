/*
 * Stand-in for xUtils 2's ColumnDbType: the SQLite type of a column, given by a ColumnConverter.
 */
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
