package com.global.sdk.util;

import android.app.Activity;
import android.content.Context;

import com.global.sdk.GMSDK;
import com.gm88.gmutils.SDKLog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The SDK's settings that the app ships: the XML file in assets (gm_config.xml unless setConfigName
 * names another), one element per tag with the values as attributes, e.g. {@code <qoo confirm="0"/>}.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private String configName = "gm_config.xml";
    private Element root;
    private boolean autoTest;

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Drops the parsed file, so the next getValue reads the newly named one.
     */
    public synchronized void setConfigName(String name) {
        configName = name;
        root = null;
    }

    /** The attribute of the first element with this tag, "" when either is missing. */
    public synchronized String getValue(String tag, String attr) {
        if (root == null) {
            // The Application is preferred, and the activity is the fallback when no Application
            // is set.
            Context context = GMSDK.getApplication() != null ? GMSDK.getApplication() : GMSDK.getActivity();
            // With no context yet, "" is returned and nothing is cached, so a later call tries
            // again.
            if (context == null) return "";
            try (InputStream in = context.getAssets().open(configName)) {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } catch (Exception e) {
                SDKLog.e("ConfigManager", "cannot read " + configName, e);
                return "";
            }
        }
        // Searches the whole document, so nesting does not matter and only the first match counts;
        // getAttribute gives "" for a missing attribute.
        NodeList nodes = root.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : ((Element) nodes.item(0)).getAttribute(attr);
    }

    /** A test harness starts the game activity with the extra "autotest" set. */
    public boolean autoTestMode(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getBooleanExtra("autotest", false);
    }

    /**
     * This only ever sets the flag; nothing here clears it.
     */
    public void setAutoTestStatus() {
        autoTest = true;
    }

    public boolean autoTestStatus() {
        return autoTest;
    }

    public String getGameid() { return getValue("game", "id"); }
    public String getReleaseId() { return getValue("game", "release_id"); }
    public String getUrl_host() { return getValue("url", "host"); }
    public String getAppflyers_key() { return getValue("appsflyer", "key"); }
    public String getComsumerkey() { return getValue("twitter", "consumer_key"); }
    public String getComsumersecret() { return getValue("twitter", "consumer_secret"); }
    public String getCafe_id() { return getValue("cafe", "id"); }
    public String getCafe_client_id() { return getValue("cafe", "client_id"); }
    public String getCafe_client_secret() { return getValue("cafe", "client_secret"); }
    public String getGoogle_billing() { return getValue("google", "billing_key"); }
}
