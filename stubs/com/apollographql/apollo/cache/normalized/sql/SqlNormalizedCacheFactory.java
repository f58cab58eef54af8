/*
 * Stand-in for SqlNormalizedCacheFactory of Apollo Android 2.x's SQLite normalized cache, which no registry here
 * serves: creates the cache that keeps Apollo's records in the database ApolloSqlHelper opens.
 */
package com.apollographql.apollo.cache.normalized.sql;

import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.RecordFieldJsonAdapter;

public final class SqlNormalizedCacheFactory extends NormalizedCacheFactory<SqlNormalizedCache> {

    private final ApolloSqlHelper helper;

    public SqlNormalizedCacheFactory(ApolloSqlHelper helper) {
        this.helper = helper;
    }

    @Override
    public SqlNormalizedCache create(RecordFieldJsonAdapter recordFieldAdapter) {
        return new SqlNormalizedCache(recordFieldAdapter, helper);
    }
}
