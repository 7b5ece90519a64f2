package cn.tormerio.apn.client;

/**
 * Helper class to generate a log tag.
 *
 */
public final class LogTagUtil
{

    /**
     * Gives tags such as "Androidpn_NotificationStarter" from the simple class name.
     */
    public static String tagFor(final Class< ? > clazz)
    {
        return "Androidpn_" + clazz.getSimpleName();
    }

}
