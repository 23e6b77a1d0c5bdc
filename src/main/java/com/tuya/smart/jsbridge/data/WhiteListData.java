/*
 * A plain data holder; domains has no initializer, so it stays null until set.
 */
package com.tuya.smart.jsbridge.data;

import java.util.List;

/** The hosts whose pages may use the app's JS bridge in its WebView. */
public class WhiteListData {
    public List<String> domains;
}
