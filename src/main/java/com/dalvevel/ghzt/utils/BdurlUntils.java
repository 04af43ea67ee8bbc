/*
 * Builds a paging and sorting query string by appending four fixed keys from the map to a base
 * URL.
 */
package com.dalvevel.ghzt.utils;

import java.util.Map;

public class BdurlUntils
{
    public static String getUrlParameter(String buseurl,Map<String,String> paramap)
    {
        StringBuffer urlbuf=new StringBuffer(buseurl);
        // Values are appended as given in a fixed order, and a key missing from the map appends
        // the text null.
        urlbuf.append("?pageNum=").append(paramap.get("pageNum")).append("&pageSize=").append(paramap.get("pageSize"))
                .append("&sortField=").append(paramap.get("sortField")).append("&sortOrder=").append(paramap.get("sortOrder"));
        return urlbuf.toString();
    }
}
