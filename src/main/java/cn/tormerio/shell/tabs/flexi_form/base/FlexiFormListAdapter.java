/*
 * Adapter that renders each form message as a row with its body text, send date and reply status.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FlexiFormListAdapter extends ObjectListAdapter {

  public FlexiFormListAdapter(List objects, Context context) {
    super(objects, context);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // 第1步：初始化相关变量
    if (convertView == null) {
      // Rows are reused when Android passes one in; only a missing row is inflated.
      convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_flexi_form_base_showfrom_item, null);
    }

    TextView contentTextView = (TextView) convertView.findViewById(R.id.flexi_showForm_item_base_content);
    String bodyStr = ((Message2) listObject.get(position)).getBody();
    // The body stores fields joined by the literal separator "#^*+#", escaped here because split
    // takes a regex.
    String[] tempArr = bodyStr.split("\\#\\^\\*\\+\\#");

    // Joins the fields back with a single backslash between them, none after the last, e.g.
    // "a#^*+#b" becomes "a\b".
    StringBuffer stringBufferTemp = new StringBuffer();
    for (int i = 0; i < tempArr.length; i++) {
      if (i == tempArr.length - 1) {
        stringBufferTemp.append(tempArr[i]);
      } else {
        stringBufferTemp.append(tempArr[i]).append("\\");
      }

    }

    contentTextView.setText(stringBufferTemp.toString());
    TextView textViewDate = (TextView) convertView.findViewById(R.id.flexi_showForm_item_base_date);

    // The send date is passed as milliseconds to the shared date formatter.
    textViewDate.setText(DateUtils.formatDateTimeMillis(((Message2) listObject.get(position)).getSendDate()));

    TextView statusTextView = (TextView) convertView.findViewById(R.id.flexi_showForm_item_bae_iscoming);

    // 状态为10表示已回复
    if (((Message2) listObject.get(position)).getStatus() == 10) {
      statusTextView.setText(mContext.getResources().getString(R.string.respone));
      statusTextView.setTextColor(Color.parseColor("#2d9c0c"));
    } else {
      // Every status other than 10 is shown as not replied, in a different colour.
      statusTextView.setTextColor(Color.parseColor("#FF0000"));
      statusTextView.setText(mContext.getResources().getString(R.string.no_reply));
    }

    return convertView;
  }
}
