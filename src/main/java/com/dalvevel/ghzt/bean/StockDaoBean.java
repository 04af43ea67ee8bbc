/*
 * A greenDAO entity for one stored watch-list stock. StockDaoBeanDao, registered in DaoMaster,
 * maps it to a table, and the full constructor is the one the DAO uses when loading rows.
 */
package com.dalvevel.ghzt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A stock of the watch-list kept on the phone while logged out; sortId is its place in the list.
 */
@Entity
public class StockDaoBean {

    /**
     * A null id gets a new row id from SQLite on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The column has a UNIQUE constraint, so inserting a second row with the same code fails.
     */
    @Unique
    private String code;
    private String name;
    private String stockId;
    /**
     * Callers order the list by this value, and it can be rewritten to move an entry.
     */
    private long sortId;

    public StockDaoBean(Long id, String code, String name, String stockId, long sortId) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.stockId = stockId;
        this.sortId = sortId;
    }

    /**
     * Needed for building an empty entity and filling it through setters.
     */
    public StockDaoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockId() {
        return this.stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public long getSortId() {
        return this.sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    @Override
    public String toString() {
        return "StockDaoBean{id=" + id + ", code='" + code + "', name='" + name + "', stockId='" + stockId
                + "', sortId=" + sortId + "}";
    }
}
