/*
 * Stand-in for SqlNormalizedCache of Apollo Android 2.x's SQLite normalized cache, which no registry here serves:
 * one row per record (its cache key and its fields as JSON) in the table ApolloSqlHelper creates.
 */
package com.apollographql.apollo.cache.normalized.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.apollographql.apollo.cache.CacheHeaders;
import com.apollographql.apollo.cache.normalized.CacheKey;
import com.apollographql.apollo.cache.normalized.CacheReference;
import com.apollographql.apollo.cache.normalized.NormalizedCache;
import com.apollographql.apollo.cache.normalized.Record;
import com.apollographql.apollo.cache.normalized.RecordFieldJsonAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import static com.apollographql.apollo.cache.normalized.sql.ApolloSqlHelper.COLUMN_KEY;
import static com.apollographql.apollo.cache.normalized.sql.ApolloSqlHelper.COLUMN_RECORD;
import static com.apollographql.apollo.cache.normalized.sql.ApolloSqlHelper.TABLE_RECORDS;

public final class SqlNormalizedCache extends NormalizedCache {

    private final RecordFieldJsonAdapter adapter;
    private final ApolloSqlHelper helper;

    SqlNormalizedCache(RecordFieldJsonAdapter adapter, ApolloSqlHelper helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    /**
     * This stub ignores cacheHeaders and reads only its own table, unlike Apollo's class, which
     * deletes the row after reading when the EVICT_AFTER_READ header is set and asks the next
     * chained cache when the key has no row.
     */
    @Override
    public Record loadRecord(String key, CacheHeaders cacheHeaders) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_RECORDS, new String[]{COLUMN_RECORD},
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new Record(key, adapter.from(cursor.getString(0)), null);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    @Override
    protected Set<String> performMerge(Record apolloRecord, Record oldRecord, CacheHeaders cacheHeaders) {
        Set<String> changedKeys;
        Record record;
        if (oldRecord == null) {
            record = apolloRecord;
            changedKeys = apolloRecord.keys();
        } else {
            record = oldRecord.clone();
            changedKeys = record.mergeWith(apolloRecord);
            if (changedKeys.isEmpty()) {
                return Collections.emptySet();
            }
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, record.getKey());
        values.put(COLUMN_RECORD, adapter.toJson(record.getFields()));
        helper.getWritableDatabase().insertWithOnConflict(TABLE_RECORDS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return changedKeys;
    }

    @Override
    public void clearAll() {
        helper.getWritableDatabase().delete(TABLE_RECORDS, null, null);
    }

    @Override
    public boolean remove(CacheKey cacheKey, boolean cascade) {
        Record record = cascade ? loadRecord(cacheKey.getKey(), CacheHeaders.NONE) : null;
        if (record != null) {
            for (CacheReference reference : record.referencedFields()) {
                remove(CacheKey.from(reference.getKey()), true);
            }
        }
        return helper.getWritableDatabase().delete(TABLE_RECORDS, COLUMN_KEY + " = ?", new String[]{cacheKey.getKey()}) > 0;
    }
}
