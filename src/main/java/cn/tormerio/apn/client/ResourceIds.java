/*
 * Holds the drawable resource IDs for the placeholder thumbnail and the push notification icon.
 */
package cn.tormerio.apn.client;

import cn.tormerio.shell.shanxidianli.R;

public final class ResourceIds {

    // Resource IDs
    public static final int placeholderImage = R.drawable.placeholder;
    public static final int notificationIcon = R.drawable.push_notification;
}
