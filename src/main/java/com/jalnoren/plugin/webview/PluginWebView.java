package com.jalnoren.plugin.webview;

import com.jalnoren.utils.MarketUtil;

/**
 * The web view plug-in, created by name when a download can't be queued; only its market call
 * is used.
 */
public class PluginWebView {

    public PluginWebView() {
    }

    public void openMarket(String packageName) {
        MarketUtil.openMarket(packageName);
    }
}
