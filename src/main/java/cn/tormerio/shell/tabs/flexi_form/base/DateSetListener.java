/*
 * Turns the year, month and day picked in a date dialog into "yyyy-MM-dd" text on the owning
 * AppsFlexiFormDateView, then cancels that view's picker dialog.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 弹出日期选择器事件类
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final AppsFlexiFormDateView dateView;

    DateSetListener(AppsFlexiFormDateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String dataTxt = "";
        String monthDay = "";
        String monthTxt = "";
        StringBuffer buffer = new StringBuffer("");
        StringBuffer monthbuffer = new StringBuffer("");
        // The dialog reports months counted from 0, so 1 is added before formatting.
        monthOfYear = monthOfYear + 1;
        // Month and day below 10 get a leading zero so both fields are always two digits: month 2
        // becomes "03" after the +1, and day 5 becomes "05".
        if (monthOfYear < 10) {
            monthbuffer.append("0").append(monthOfYear);
            monthTxt = monthbuffer.toString();
        } else {
            monthTxt = monthOfYear + "";
        }
        if (dayOfMonth < 10) {
            buffer.append("0").append(dayOfMonth);
            monthDay = buffer.toString();
        } else {
            monthDay = dayOfMonth + "";
        }
        // The year is written as received, so month 2 and day 5 give year + "-03-05".
        dataTxt = year + "-" + monthTxt + "-" + monthDay;
        dateView.dateText.setText(dataTxt);
        dateView.datePicker.cancel();
    }
}
