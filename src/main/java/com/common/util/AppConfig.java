/*
 * Reads a bundled properties resource once into a lazily created shared instance and answers key
 * lookups from it, swapping known build placeholders in three keys for fixed server values before
 * returning.
 */
package com.common.util;

import android.util.Log;

import java.util.Properties;

public final class AppConfig {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    static AppConfig instance;
    static String propertiesPath = "/res/raw/main.properties";
    private Properties properties;

    private AppConfig() {
        this.properties = loadProperties();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private Properties loadProperties() {
        Properties loaded = new Properties();
        try {
            // If the resource is missing or unreadable, the error is logged and the returned
            // Properties may be empty, so lookups fall back to their defaults.
            loaded.load(getClass().getResourceAsStream(propertiesPath));
        } catch (Exception e) {
            Log.e("xxx", "Could not find the properties file.", e);
        }
        return loaded;
    }

    public final String getProperty(String key, String defaultValue) {
        if (this.properties != null) {
            String property = this.properties.getProperty(key, defaultValue);
            // Unreplaced build-time placeholders fall back to the default server addresses.
            if (key != null && key.equals("t_host")) {
                if (property != null && property.equals("XAPPS123X_SERVERIP")) {
                    property = "http://t2.server.example";
                }
            } else if (key != null && key.equals("upload_image_uri")) {
                // Here the placeholder may sit inside a longer value, so every occurrence is
                // replaced rather than the whole value.
                if (property != null && property.indexOf("XAPPS123X_SERVERIP") != -1) {
                    property = property.replaceAll("XAPPS123X_SERVERIP", "http://t2.server.example");
                }
            } else if (key != null && key.equals("xmppHost") && property != null && property.equals("XAPPS123X_SERVERXMPPIP")) {
                property = "pn1.server.example";
            }
            defaultValue = property;
        }
        return defaultValue;
    }
}
