/*
 * Stand-in for xUtils 2's ColumnConverterFactory: the converters DbUtils uses for field types of
 * its own.
 */
package com.lidroid.xutils.db.converter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        CONVERTERS.put(columnType, converter);
    }

    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        return CONVERTERS.get(columnType);
    }
}
