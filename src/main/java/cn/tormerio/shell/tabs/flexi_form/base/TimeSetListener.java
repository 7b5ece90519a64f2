/*
 * Writes the time picked in the dialog into the time view's text as hour and minute.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 表单组件输入时间型TimeView的时间选择监听器
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

  final AppsFlexiFormTimeView timeView;

  TimeSetListener(AppsFlexiFormTimeView timeView) {
    super();
    this.timeView = timeView;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // Minutes under 10 get a leading zero and hours do not, e.g. 9 and 5 become "9:05" and 14 and
    // 7 become "14:07".
    if (minute < 10) {
      timeView.timeText.setText(hourOfDay + ":" + "0" + minute);
    } else {
      timeView.timeText.setText(hourOfDay + ":" + minute);
    }
  }

}
