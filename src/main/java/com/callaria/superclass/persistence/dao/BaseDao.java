/*
 * Generic ORMLite data access for one entity type T keyed by Integer ids; subclasses supply only
 * getDao, and every public method goes through it. The constructor fetches the shared
 * DatabaseHelper through OpenHelperManager and keeps it in mDatabaseHelper, which subclass getDao
 * implementations read, so construction must finish before any query runs. Query helpers turn
 * key/value arrays or maps into a Where clause joined by AND, prepare it and run it through
 * query(PreparedQuery). The delete helpers reuse those queries, load the matching rows and pass
 * the list to the Dao.
 */
package com.callaria.superclass.persistence.dao;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.persistence.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T is the mapped entity; the Integer in every Dao type means T's id column must be an int.
 */
public abstract class BaseDao<T> {
    /**
     * Null until getHelper runs in the constructor; subclass getDao methods dereference it
     * directly instead of calling getHelper.
     */
    protected DatabaseHelper mDatabaseHelper;
    protected Context mContext;

    public BaseDao(Context context) {
        this.mContext = context;
        // Runs before any subclass code can call getDao, so mDatabaseHelper is already set by the
        // time a subclass uses it.
        getHelper();
    }

    /**
     * Called again by every operation here, so each method works on whatever Dao the helper hands
     * back at that moment.
     */
    public abstract Dao<T, Integer> getDao() throws SQLException;

    /**
     * 统计表中的记录数
     */
    public long countOf() throws SQLException {
        return this.getDao().countOf();
    }

    public int delete(T t) throws SQLException {
        return this.getDao().delete(t);
    }

    public int delete(PreparedDelete<T> deleteBuilder) throws SQLException {
        return this.getDao().delete(deleteBuilder);
    }

    /**
     * Returns the number of rows the Dao reports as removed for the whole collection.
     */
    public int delete(List<T> records) throws SQLException {
        return this.getDao().delete(records);
    }

    /**
     * Loads the rows matching every name = param pair with AND, then deletes them in one call. If
     * the array lengths differ, the query throws before anything is deleted. No matches returns 0.
     */
    public int delete(String[] names, String[] params) throws Exception {
        List<T> list = this.query(names, params);
        if (list != null && !list.isEmpty()) {
            return this.delete(list);
        } else {
            return 0;
        }
    }

    /**
     * Reads the whole table into memory and then deletes that list, so the cost grows with the
     * table; an empty table returns 0 without a delete call.
     */
    public int deleteAll() throws SQLException {
        List<T> list = this.queryAll();
        if (list != null && !list.isEmpty()) {
            return this.delete(list);
        } else {
            return 0;
        }
    }

    /**
     * 根据Id删除本地缓存
     *
     * @param key
     * @param value
     * @return
     * @throws Exception
     */
    public int deleteById(String key, String value) throws Exception {
        // queryById yields at most one row, so when several rows share the value, only the first
        // returned is removed.
        T entity = queryById(key, value);
        if (entity != null) {
            return this.delete(entity);
        }
        return 0;
    }

    public DatabaseHelper getHelper() {
        // Looked up once and cached; later calls return the same helper object.
        if (this.mDatabaseHelper == null) {
            this.mDatabaseHelper = (DatabaseHelper) OpenHelperManager.getHelper(this.mContext, DatabaseHelper.class);
        }
        return this.mDatabaseHelper;
    }

    public boolean isTableExsits() throws SQLException {
        return this.getDao().isTableExists();
    }

    /**
     * 按传入的查询对象查询
     *
     * @param queryBuilder
     * @return
     * @throws SQLException
     */
    public List<T> query(PreparedQuery<T> queryBuilder) throws SQLException {
        return this.getDao().query(queryBuilder);
    }

    public List<T> queryAll() throws SQLException {
        return this.getDao().queryForAll();
    }

    /**
     * Takes the first element of an unordered query, so with several matches the database decides
     * which row comes back; null means no row matched.
     */
    public T queryById(String key, String value) throws SQLException {
        List<T> list = this.query(key, value);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Exact-match form; equivalent to query(key, value, false).
     */
    public List<T> query(String key, String value) throws SQLException {
        return this.query(key, value, false);
    }

    /**
     * 单个字段查询，isLike为true时模糊匹配
     *
     * @param key
     * @param value
     * @return
     * @throws SQLException
     */
    public List<T> query(String key, String value, boolean isLike) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = this.getDao().queryBuilder();
        if (!isLike) {
            queryBuilder.where().eq(key, value);
        } else {
            // The value reaches LIKE unchanged, so the caller must put in any wildcards: "ab%"
            // matches values starting with ab, while plain "ab" behaves like an exact match.
            queryBuilder.where().like(key, value);
        }
        return this.query(queryBuilder.prepare());
    }

    /**
     * 联合条件查询，and，等于
     *
     * @param keys
     * @param values
     * @return
     * @throws Exception
     */
    public List<T> query(String[] keys, String[] values) throws Exception {
        // A null orderKey leaves the result unordered, so the true passed for isOrderAsc has no
        // effect here.
        return this.query(keys, values, null, true);
    }

    public List<T> query(String[] keys, String[] values, String orderKey, boolean isOrderAsc) throws Exception {
        // Empty null and not-null arrays add no clauses, leaving only the equality terms.
        return query(keys, values,
                new String[0], new String[0], orderKey, isOrderAsc);
    }

    /**
     * 联合条件查询，and，等于, not null
     *
     * @param keys
     * @param values
     * @param notNullKeys
     * @return
     * @throws Exception
     */
    public List<T> queryWithNotNullColumns(String[] keys, String[] values,
                                           String[] notNullKeys) throws Exception {
        // Empty nullKeys and a null orderKey mean only equality and IS NOT NULL terms are built,
        // in no set order.
        return query(keys, values, notNullKeys,
                new String[0], null, true);
    }

    /**
     * 联合条件查询，and，等于, null
     *
     * @param keys
     * @param values
     * @param nullKeys
     * @return
     * @throws Exception
     */
    public List<T> queryWithNullColumns(String[] keys, String[] values,
                                        String[] nullKeys) throws Exception {
        // Empty notNullKeys and a null orderKey mean only equality and IS NULL terms are built, in
        // no set order.
        return query(keys, values, new String[0],
                nullKeys, null, true);
    }

    /**
     * 联合条件查询，and，等于, not null, null
     *
     * @param keys
     * @param values
     * @param notNullKeys
     * @return
     * @throws Exception
     */
    public List<T> query(String[] keys, String[] values, String[] notNullKeys,
                         String[] nullKeys, String orderKey, boolean isOrderAsc) throws Exception {
        // keys and values are matched by index, so a length mismatch is rejected before any SQL is
        // built. All four arrays must be non-null because their lengths are read.
        if (keys.length != values.length) {
            throw new Exception("params size is not equal");
        }
        QueryBuilder<T, Integer> queryBuilder = this.getDao().queryBuilder();
        Where<T, Integer> where = queryBuilder.where();

        for (int i = 0; i < keys.length; i++) {
            // The first term starts the clause; each later term is chained with and(). Example:
            // keys {"a","b"}, values {"1","2"} gives a = 1 AND b = 2.
            if (i == 0) {
                where.eq(keys[i], values[i]);
            } else {
                where.and().eq(keys[i], values[i]);
            }
        }

        int nullIndex = 0;
        int nullSize = notNullKeys.length;
        for (nullIndex = 0; nullIndex < nullSize; nullIndex++) {
            String key = notNullKeys[nullIndex];
            // and() is needed only when a term already exists, meaning an equality term or an
            // earlier IS NOT NULL term.
            if (keys.length > 0 || nullIndex > 0) {
                where.and().isNotNull(key);
            } else {
                where.isNotNull(key);
            }
        }

        nullIndex = 0;
        nullSize = nullKeys.length;
        for (nullIndex = 0; nullIndex < nullSize; nullIndex++) {
            String key = nullKeys[nullIndex];
            // This check looks at all three earlier groups. Example: keys {"a"}, notNullKeys
            // {"c"}, nullKeys {"d"} gives a = ? AND c IS NOT NULL AND d IS NULL.
            if (keys.length > 0 || notNullKeys.length > 0 || nullIndex > 0) {
                where.and().isNull(key);
            } else {
                where.isNull(key);
            }
        }
        // TextUtils.isEmpty treats both null and "" as no ordering.
        if (!TextUtils.isEmpty(orderKey)) {
            queryBuilder.orderBy(orderKey, isOrderAsc);
        }
        return this.query(queryBuilder.prepare());
    }

    /**
     * 多个字段精确查询
     *
     * @param propertys 键值对
     * @return
     * @throws SQLException
     */
    public List<T> query(Map<String, Object> propertys) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = this.getDao().queryBuilder();
        // An empty map builds no Where at all, so the prepared query returns every row.
        if (!propertys.isEmpty()) {
            //条件与
            Where<T, Integer> where = queryBuilder.where();
            // 拿到key值
            Set<String> keySet = propertys.keySet();
            // The keys are copied into a list so they can be indexed by i; their order follows the
            // map's iteration order, which does not change an AND result.
            List<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            for (int i = 0; i < keys.size(); i++) {
                if (i == 0) {
                    where.eq(keys.get(i), propertys.get(keys.get(i)));
                } else {
                    where.and().eq(keys.get(i), propertys.get(keys.get(i)));
                }

            }
        }
        return this.query(queryBuilder.prepare());
    }

    /**
     * 多个字段进行条件查询
     *
     * @param eqs 相等
     * @param gts 大于
     * @param lts 小于
     * @return
     * @throws SQLException
     */
    public List<T> query(Map<String, Object> eqs, Map<String, Object> gts, Map<String, Object> lts) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = this.getDao().queryBuilder();
        // where stays null only when all three maps are empty; every later branch runs only when
        // its map is non-empty, so where is set whenever it is used. With no conditions, every row
        // is returned.
        Where<T, Integer> where = (eqs.isEmpty() && gts.isEmpty() && lts.isEmpty()) ? null : queryBuilder.where();
        if (!eqs.isEmpty()) {
            // 拿到key值
            Set<String> keySet = eqs.keySet();
            List<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            for (int i = 0; i < keys.size(); i++) {
                if (i == 0) {
                    where.eq(keys.get(i), eqs.get(keys.get(i)));
                } else {
                    where.and().eq(keys.get(i), eqs.get(keys.get(i)));
                }

            }
        }
        if (!gts.isEmpty()) {
            // 拿到key值
            Set<String> keySet = gts.keySet();
            List<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            for (int i = 0; i < keys.size(); i++) {
                // Only the very first term of the whole clause skips and(). Example: eqs {a:1},
                // gts {b:5} gives a = 1 AND b > 5.
                if (eqs.isEmpty() && i == 0) {
                    where.gt(keys.get(i), gts.get(keys.get(i)));
                } else {
                    where.and().gt(keys.get(i), gts.get(keys.get(i)));
                }
            }
        }
        if (!lts.isEmpty()) {
            // 拿到key值
            Set<String> keySet = lts.keySet();
            List<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            for (int i = 0; i < keys.size(); i++) {
                // lt terms start the clause only when both earlier maps are empty.
                if (eqs.isEmpty() && gts.isEmpty() && i == 0) {
                    where.lt(keys.get(i), lts.get(keys.get(i)));
                } else {
                    where.and().lt(keys.get(i), lts.get(keys.get(i)));
                }
            }
        }
        return this.query(queryBuilder.prepare());
    }

    public int save(T t) throws SQLException {
        // Inserts a new row and returns the Dao's count of created rows.
        return this.getDao().create(t);
    }

    /**
     * 存储更新集合到数据库中
     *
     * @param tList
     * @throws SQLException
     */
    public void saveBulkData(List<T> tList) throws SQLException {
        // All writes share one thread-bound connection with a savepoint; createOrUpdate inserts
        // new rows and updates rows whose id already exists.
        DatabaseConnection connection = getDao().startThreadConnection();
        Savepoint savePoint = null;
        try {
            savePoint = connection.setSavePoint(null);
            for (T t : tList) {
                getDao().createOrUpdate(t);
            }
        } finally {
            // This runs in finally, so rows written before an exception are committed too and the
            // connection is still released; the exception then propagates.
            connection.commit(savePoint);
            getDao().endThreadConnection(connection);
        }
    }

    public int update(T t) throws SQLException {
        // Updates the row matched by t's id and returns the number of rows changed.
        return this.getDao().update(t);
    }
}
