/*
 * Holds fixed string type codes; FIND and LOOK sit in the 10x range, apart from TITLE.
 */
package com.eldero.android.product.appproject.jgptgzmh.config;

public class TypeConfig {

    public static final String TITLE = "1";  //标题

    public static final String FIND="101";  //搜索
    public static final String LOOK="102";
}
