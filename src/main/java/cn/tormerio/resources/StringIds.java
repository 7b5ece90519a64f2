/*
 * Gathers two string resource ids under short constant names, for use outside the generated R
 * class.
 */
package cn.tormerio.resources;

import cn.tormerio.shell.shanxidianli.R;

public final class StringIds {

    // Resource IDs
    public static final int invalidFile = R.string.invalid_file;
    public static final int uploadFailed = R.string.upload_failed;
}
