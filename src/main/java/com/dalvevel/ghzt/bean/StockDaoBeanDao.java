/*
 * Maps StockDaoBean objects to rows of the STOCK_DAO_BEAN SQLite table through greenDAO. Each
 * property's ordinal in Properties must agree with three things: the column order in createTable,
 * the 1-based bind positions in both bindValues methods (ordinal + 1), and the cursor offsets in
 * readKey and both readEntity methods. On insert, a null id leaves position 1 unbound, so SQLite
 * assigns the row id. updateKeyAfterInsert then writes that id back into the entity.
 */
package com.dalvevel.ghzt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STOCK_DAO_BEAN".
 */
public class StockDaoBeanDao extends AbstractDao<StockDaoBean, Long> {

    public static final String TABLENAME = "STOCK_DAO_BEAN";

    /**
     * Properties of entity StockDaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which readEntity adds to the cursor offset.
         * The last argument is the column name; here it is "_id", the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property StockId = new Property(3, String.class, "stockId", false, "STOCK_ID");
        /**
         * SortId uses the primitive long type, which matches the NOT NULL column. Because of this,
         * the readers never check isNull for it.
         */
        public final static Property SortId = new Property(4, long.class, "sortId", false, "SORT_ID");
    }


    public StockDaoBeanDao(DaoConfig config) {
        super(config);
    }

    public StockDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, calling this when the table already exists does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CODE is UNIQUE, so inserting a second row with the same non-null code fails with a
        // constraint error. Rows whose code is NULL do not collide with each other in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_DAO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT UNIQUE ," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"STOCK_ID\" TEXT," + // 3: stockId
                "\"SORT_ID\" INTEGER NOT NULL );"); // 4: sortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockDaoBean entity) {
        // Clearing first sets every position to NULL. A null field that is skipped below is then
        // stored as NULL, instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String stockId = entity.getStockId();
        if (stockId != null) {
            stmt.bindString(4, stockId);
        }
        // sortId is primitive, so it is bound on every call, with no null check.
        stmt.bindLong(5, entity.getSortId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StockDaoBean entity) {
        // Same bindings as the DatabaseStatement overload. Both must stay identical, or rows
        // written through the two paths will differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String stockId = entity.getStockId();
        if (stockId != null) {
            stmt.bindString(4, stockId);
        }
        stmt.bindLong(5, entity.getSortId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL in the row, so an unsaved key stays distinct from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StockDaoBean readEntity(Cursor cursor, int offset) {
        // The arguments follow StockDaoBean's constructor order. Each value is read at offset +
        // its Properties ordinal, so the entity can be read from a wider row where its columns
        // start later; with offset 3, for example, code is read from column 4.
        StockDaoBean entity = new StockDaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stockId
            cursor.getLong(offset + 4) // sortId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StockDaoBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortId(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(StockDaoBean entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the key
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StockDaoBean entity) {
        // Returns null both for a null entity and for one not yet saved.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StockDaoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this DAO to be updated, not only inserted.
        return true;
    }

}
