/*
 * Builds fixed lists of column headers for the market panels. Every method returns a new
 * ArrayList, so callers may change it freely. Each list keeps the order in which entries are added
 * and ends with an entry whose label is empty, making its size one more than the named columns.
 * New columns belong before that last entry so it stays at the end. Only getPortfolioSearch sets a
 * menu name on its entries; every other list carries labels only.
 */
package com.dalvevel.ghzt.utils;

import com.dalvevel.ghzt.bean.PanelMenu;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtils {
    /**
     * Twelve entries: eleven market columns, from rise and three-day rise through leading stock,
     * advancers and decliners, amount, volume, latest price, turnover and three-day turnover to
     * total and float market value, then the empty one.
     */
    public static List<PanelMenu> getPanelMenus() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("涨幅");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("3日涨幅");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("领涨股");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨跌家数");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("金额");
        panelMenus.add(pm4);
        PanelMenu pm5 = new PanelMenu("总手");
        panelMenus.add(pm5);
        PanelMenu pm6 = new PanelMenu("最新");
        panelMenus.add(pm6);
        PanelMenu pm7 = new PanelMenu("换手");
        panelMenus.add(pm7);
        PanelMenu pm8 = new PanelMenu("3日换手");
        panelMenus.add(pm8);
        PanelMenu pm9 = new PanelMenu("总市值");
        panelMenus.add(pm9);
        PanelMenu pm10 = new PanelMenu("流通市值");
        panelMenus.add(pm10);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Five entries: attention, latest price, rise, turnover rate and the empty one.
     */
    public static List<PanelMenu> getPanelStrategy() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("最新");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("涨幅");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("换手率");
        panelMenus.add(pm3);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries; the second column is net inflow amount, placed between attention and the shared
     * latest, rise and turnover columns.
     */
    public static List<PanelMenu> getMainNetCapitalInflow() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("净流入金额");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with net profit growth rate as the second column.
     */
    public static List<PanelMenu> getGrowthStocks() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("净利增长率");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with compound net profit growth rate as the second column.
     */
    public static List<PanelMenu> getBlueChip() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("净利复合增长率");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with recent average dividend yield as the second column.
     */
    public static List<PanelMenu> getHighDividend() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("近年平均股息率");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with ROE as the second column.
     */
    public static List<PanelMenu> getROE() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("ROE");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with total market value as the second column.
     */
    public static List<PanelMenu> getSmallCapGrowthStocks() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("总市值");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with single increase-holding amount as the second column.
     */
    public static List<PanelMenu> getBigShareholder() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("单次增持金额");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Six entries with financing buy amount as the second column.
     */
    public static List<PanelMenu> getFinancingBuy() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("融资买入额");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Seven entries: the financing buy amount column is followed by the seven-day financing growth
     * rate column before latest, rise and turnover.
     */
    public static List<PanelMenu> getFinancingBuySeven() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("融资买入额");
        panelMenus.add(pm1);
        PanelMenu pm5 = new PanelMenu("7日融资增长率");
        panelMenus.add(pm5);
        PanelMenu pm2 = new PanelMenu("最新");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨幅");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Fourteen entries, each of the thirteen named columns pairing its display label with a key
     * through setMenuName, so a display label can be turned into the key it is paired with. The
     * empty last entry is given no key.
     */
    public static List<PanelMenu> getPortfolioSearch() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        pm.setMenuName("attention");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("最新");
        pm1.setMenuName("news");
        panelMenus.add(pm1);
        PanelMenu pm5 = new PanelMenu("涨幅");
        pm5.setMenuName("prt_change");
        panelMenus.add(pm5);
        PanelMenu pm2 = new PanelMenu("换手率");
        pm2.setMenuName("change_hands");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("净流入金额");
        pm3.setMenuName("today_net_inflow");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("净利增长率");
        pm4.setMenuName("net_profit_growth_rate");
        panelMenus.add(pm4);
        PanelMenu pm12 = new PanelMenu("净利复合增长率");
        pm12.setMenuName("growth_rate");
        panelMenus.add(pm12);
        PanelMenu pm6 = new PanelMenu("近年平均股息率");
        pm6.setMenuName("average_dividend_rate");
        panelMenus.add(pm6);
        PanelMenu pm7 = new PanelMenu("ROE");
        // The key is set exactly as written here.
        pm7.setMenuName("arfty");
        panelMenus.add(pm7);
        PanelMenu pm8 = new PanelMenu("总市值");
        pm8.setMenuName("total_market_value");
        panelMenus.add(pm8);
        PanelMenu pm9 = new PanelMenu("单次增值金额");
        pm9.setMenuName("dczzje");
        panelMenus.add(pm9);
        PanelMenu pm10 = new PanelMenu("融资买入额");
        pm10.setMenuName("financing_buying_amount");
        panelMenus.add(pm10);
        PanelMenu pm11 = new PanelMenu("7日融资增长率");
        pm11.setMenuName("d7grof");
        panelMenus.add(pm11);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }

    /**
     * Seven entries: attention, latest price, rise, price change, turnover rate, volume and the
     * empty one.
     */
    public static List<PanelMenu> getIngredientMenu() {
        List<PanelMenu> panelMenus = new ArrayList<>();
        PanelMenu pm = new PanelMenu("关注度");
        panelMenus.add(pm);
        PanelMenu pm1 = new PanelMenu("最新");
        panelMenus.add(pm1);
        PanelMenu pm2 = new PanelMenu("涨幅");
        panelMenus.add(pm2);
        PanelMenu pm3 = new PanelMenu("涨跌");
        panelMenus.add(pm3);
        PanelMenu pm4 = new PanelMenu("换手率");
        panelMenus.add(pm4);
        PanelMenu pm5 = new PanelMenu("总手");
        panelMenus.add(pm5);
        PanelMenu p = new PanelMenu("");
        panelMenus.add(p);
        return panelMenus;
    }
}
