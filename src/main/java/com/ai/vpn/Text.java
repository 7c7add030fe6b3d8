/*
 * Supplies one fixed label string through a static method, with no state.
 */
package com.ai.vpn;

public class Text {
    public static String showLog() {
        return "jar===》返回的数据";
    }
}
