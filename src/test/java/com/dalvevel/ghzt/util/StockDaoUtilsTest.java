/*
 * Exercises StockDaoUtils against the app's SQLite-backed watch list under Robolectric. It inserts
 * two stocks and expects a third with a repeated code to throw SQLiteConstraintException. It then
 * opens a second StockDaoUtils on the same application and checks that lookups by code, by raw
 * WHERE clause and for all rows see the stored data. Finally, it checks that a delete removes only
 * that row.
 */
package com.dalvevel.ghzt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.dalvevel.ghzt.bean.StockDaoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockDaoUtilsTest {

    /**
     * The stock id is "id" followed by the code, so a lookup can tell which insert a row came
     * from.
     */
    private static StockDaoBean stock(String code, String name, long sortId) {
        StockDaoBean bean = new StockDaoBean();
        bean.setCode(code);
        bean.setName(name);
        bean.setStockId("id" + code);
        bean.setSortId(sortId);
        return bean;
    }

    @Test
    public void watchListKeepsOneRowPerCode() {
        StockDaoUtils utils = new StockDaoUtils(RuntimeEnvironment.getApplication());
        assertTrue(utils.insertStock(stock("600000", "浦发银行", 0)));
        assertTrue(utils.insertStock(stock("000001", "平安银行", 1)));
        try {
            // This insert reuses the first code with a different name and sort id. The constraint
            // error must reach the caller, and the stored row keeps its first name, as checked
            // below.
            utils.insertStock(stock("600000", "again", 2));
            fail("a second row with the same code was stored");
        } catch (SQLiteConstraintException expected) {
        }

        // A fresh instance shows that the rows live in the database, not in the first object's
        // state.
        StockDaoUtils reopened = new StockDaoUtils(RuntimeEnvironment.getApplication());
        assertEquals(2, reopened.queryAllStock().size());
        StockDaoBean found = reopened.queryStockBycode("600000");
        assertEquals("浦发银行", found.getName());
        assertEquals("id600000", found.getStockId());
        // The clause carries its own WHERE keyword, and both placeholders are bound as strings,
        // including the numeric sort id.
        assertEquals(1, reopened.queryStockByNativeSql("WHERE CODE = ? AND SORT_ID = ?", new String[]{"000001", "1"}).size());
        // An unknown code yields null rather than an exception.
        assertNull(reopened.queryStockBycode("300750"));

        assertTrue(reopened.deleteStock(found));
        assertNull(reopened.queryStockBycode("600000"));
        assertEquals("000001", reopened.queryAllStock().get(0).getCode());
    }
}
