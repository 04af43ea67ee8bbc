/*
 * Has the same fields as HotWords under its own type name and adds nothing to them.
 */
package com.dalvevel.ghzt.bean.news;

public class HotWordsDetail extends HotWords {
}
