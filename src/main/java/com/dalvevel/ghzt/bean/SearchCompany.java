/*
 * Holds one page of company search rows and the highest page number the search offers.
 */
package com.dalvevel.ghzt.bean;

import com.dalvevel.ghzt.bean.search.SearchCode;

import java.util.List;

public class SearchCompany {

    private int maxPage;
    private List<SearchCode> rows;

    public int getMaxPage() {
        return maxPage;
    }

    public List<SearchCode> getRows() {
        return rows;
    }
}
