/*
 * Stand-in for xUtils 2's ColumnConverter: stores fields of a type DbUtils does not know
 * (registered with ColumnConverterFactory).
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /** Reads the field value from column index of the cursor's current row. */
    T getFieldValue(Cursor cursor, int index);

    /** The value to store: a Number, String, byte[] or null. */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
