/*
 * Holds mutable static settings shared across the app; none is assigned in this class.
 */
package cn.tormerio.base.utilities;

public final class AppConfig
{
    public static int versionCode;
    
    public static String appKey;
    
    public static String userAgent;
    
    public static String serverUrl;
}
