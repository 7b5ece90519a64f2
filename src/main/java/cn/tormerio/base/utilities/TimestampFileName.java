/*
 * Builds a .jpg file name from the current local time as year, month, day, hour, minute and
 * second, each but the year padded to two digits; calls within the same second return the same
 * name.
 */
package cn.tormerio.base.utilities;

import java.util.Calendar;

/**
 * 这是一个根据当前时间生成时间格式文件名的类
 * 
 */
public final class TimestampFileName
{
    /**
     * 根据当前系统时间生成格式为.jpg的 时间文件名并返回
     * @return String
     */
    public static String newFileName()
    {
        Calendar c = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(c.get(Calendar.YEAR));
        // Calendar months count from 0, hence the +1.
        builder.append(padTwoDigits(c.get(Calendar.MONTH) + 1));
        builder.append(padTwoDigits(c.get(Calendar.DAY_OF_MONTH)));
        builder.append(padTwoDigits(c.get(Calendar.HOUR_OF_DAY)));
        builder.append(padTwoDigits(c.get(Calendar.MINUTE)));
        builder.append(padTwoDigits(c.get(Calendar.SECOND)));
        builder.append(".jpg");
        return builder.toString();
    }
    
    private static String padTwoDigits(int i)
    {
        // 7 becomes 07, while 12 is returned unchanged.
        return i < 10 ? "0" + i : String.valueOf(i);
    }
    
}
