/*
 * Radio-style form input that shows the options from the form definition either as buttons or,
 * when there are many, as a spinner, and keeps the chosen text in selectedValue. initLayout must
 * run first to inflate the views, then setFlexiForm to set the label and required mark, then
 * loadOptions to split the option string and pick the widget. Clicks and spinner selections both
 * write selectedValue. getValues returns it keyed by the input label.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单组件输入radio
 */
@SuppressLint("ResourceAsColor")
public final class RadioFormView extends AppsFlexiFormBaseView implements View.OnClickListener,
    AdapterView.OnItemSelectedListener {

  private TextView labelView;

  private TextView requiredView;

  /**
   * radioButton1 to radioButton3 form the row used for one or three options.
   */
  private Button radioButton1;

  private Button radioButton2;

  /**
   * radioButton4 and radioButton5 form the two-option row.
   */
  private Button radioButton3;

  private Button radioButton4;

  private Button radioButton5;

  private RelativeLayout spinnerLayout;

  /**
   * layoutRow2 holds the three-button row and layoutRow3 the two-button row; only one is shown at
   * a time.
   */
  private LinearLayout layoutRow2, layoutRow3;

  private View radioLayoutView;

  private Context context;

  /**
   * Options split from the form's input value; null until loadOptions finds a value.
   */
  private String[] options;

  /**
   * Current choice; getValues only reports it when it is not empty.
   */
  private String selectedValue;

  private Spinner spinner;

  /**
   * Stored so that click highlighting uses the "a" drawables for style 1 and the "b" drawables
   * otherwise.
   */
  private int layoutStyle;

  public RadioFormView(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 布局初始化
   * 
   * @param style 布局样式
   */
  public void initLayout(int style) {
    LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    layoutStyle = style;

    // Style 1 picks the first layout; every other value uses the second.
    if (style == 1) {
      radioLayoutView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_radio_view, null);
    } else {
      radioLayoutView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_radio_view, null);
    }

    spinnerLayout = (RelativeLayout) radioLayoutView.findViewById(R.id.relateLess);
    spinner = (Spinner) radioLayoutView.findViewById(R.id.flexiform_spinner);
    labelView = (TextView) radioLayoutView.findViewById(R.id.flexiform_radio_textview);
    // The spinner reports its choices to this view's onItemSelected.
    spinner.setOnItemSelectedListener(this);

    layoutRow2 = (LinearLayout) radioLayoutView.findViewById(R.id.flexiform_radiocontent2);
    layoutRow3 = (LinearLayout) radioLayoutView.findViewById(R.id.flexiform_radiocontent3);

    requiredView = (TextView) radioLayoutView.findViewById(R.id.flexiform_radio_inputRequired);

      radioButton1 = (Button) radioLayoutView.findViewById(R.id.flexiform_radio1);
    radioButton1.setOnClickListener(this);
    radioButton2 = (Button) radioLayoutView.findViewById(R.id.flexiform_radio2);
    radioButton2.setOnClickListener(this);
    radioButton3 = (Button) radioLayoutView.findViewById(R.id.flexiform_radio3);
    radioButton3.setOnClickListener(this);
    radioButton4 = (Button) radioLayoutView.findViewById(R.id.flexiform_radio1_3);
    radioButton4.setOnClickListener(this);
    radioButton5 = (Button) radioLayoutView.findViewById(R.id.flexiform_radio2_3);
    radioButton5.setOnClickListener(this);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    // The inflated layout fills this view.
    addView(radioLayoutView, params);
  }

  /**
   * 设置组件的属性
   */
  @Override
  public void setFlexiForm(FlexiForm flexiForm) {
    this.flexiForm = flexiForm;
    flexiForm.getInputLabel();
    labelView.setText(flexiForm.getInputLabel());
    // The required mark shows only when inputRequired is exactly "1"; null, empty or other values
    // hide it.
    if (!TextUtils.isEmpty(flexiForm.getInputRequired()) && flexiForm.getInputRequired().equals("1")) {
      requiredView.setVisibility(View.VISIBLE);
    } else {
      requiredView.setVisibility(View.GONE);
    }
  }

  /**
   * 获取输入的值
   */
  @Override
  public Map getValues() {
    // Returns an empty map when nothing is selected, so callers can treat the field as unanswered.
    Map map = new HashMap();
    if (!TextUtils.isEmpty(selectedValue)) {
      map.put(flexiForm.getInputLabel(), selectedValue);
    }
    return map;
  }

  /**
   * 重置该输入对象为空
   */
  @Override
  public void clearValue() {
    // Resetting only applies to the three-button row: the first option is highlighted and becomes
    // the value again.
    if (layoutRow2.getVisibility() == View.VISIBLE) {
      radioButton1.setBackgroundResource(R.drawable.flexi_current_3a);
      radioButton2.setBackgroundColor(Color.TRANSPARENT);
      radioButton3.setBackgroundColor(Color.TRANSPARENT);
      selectedValue = options[0];
    }
    // Any earlier validation message is cleared as well.
    errorMessage = null;
  }

  /**
   * 加入 radio选项
   */
  public void loadOptions() {
    // Needs setFlexiForm to have run, since it reads the option string from flexiForm.
    if (!TextUtils.isEmpty(flexiForm.getInputValue())) {
      String str = flexiForm.getInputValue();
      if (!TextUtils.isEmpty(str)) {
        // Options are separated by underscores, e.g. "Yes_No" gives two; trailing empties are
        // dropped by split, so "Yes_" gives one.
        if (str.contains("_")) {
          options = str.split("_");
        } else {
          options = new String[]{str};
        }
      } else {
        options = null;
      }

      if (options != null && options.length > 0) {
        // More than three options switch to the spinner and hide both button rows.
        if (options.length > 3) {
          spinnerLayout.setVisibility(View.VISIBLE);
          layoutRow2.setVisibility(View.GONE);
          layoutRow3.setVisibility(View.GONE);

          ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
              options);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          spinner.setAdapter(adapter);
        } else {
          // 加入选项行
          if (options.length == 2) {
            // Exactly two options use the two-button row, with the first highlighted.
            layoutRow2.setVisibility(View.GONE);
            layoutRow3.setVisibility(View.VISIBLE);
            radioButton4.setText(options[0]);
            radioButton5.setText(options[1]);
            radioButton4.setBackgroundResource(R.drawable.flexi_current_2b);
            radioButton5.setBackgroundColor(Color.TRANSPARENT);
          } else {
            // One or three options use the three-button row; with one option the other two buttons
            // are hidden but keep their space.
            layoutRow2.setVisibility(View.VISIBLE);
            layoutRow3.setVisibility(View.GONE);
            radioButton1.setText(options[0]);
            if (options.length > 2) {
              radioButton2.setText(options[1]);
              radioButton3.setText(options[2]);
            }
            radioButton2.setVisibility(options.length > 2 ? View.VISIBLE : View.INVISIBLE);
            radioButton3.setVisibility(options.length > 2 ? View.VISIBLE : View.INVISIBLE);
            radioButton1.setBackgroundResource(R.drawable.flexi_current_3b);
            radioButton2.setBackgroundColor(Color.TRANSPARENT);
            radioButton3.setBackgroundColor(Color.TRANSPARENT);
          }

          spinnerLayout.setVisibility(View.GONE);
          // In button mode the first option is selected by default, so getValues returns a value
          // before any click.
          selectedValue = options[0];
        }
      }
    }
  }

  /**
   * 选择radio 值
   */
  @Override
  @SuppressLint("ResourceAsColor")
  public void onClick(View v) {

    // Each button highlights itself, clears the others in its row and copies its matching option
    // into selectedValue.
    int id = v.getId();
    if (id == R.id.flexiform_radio1) {
      if (layoutStyle == 1) {
        radioButton1.setBackgroundResource(R.drawable.flexi_current_3a);
      } else {
        radioButton1.setBackgroundResource(R.drawable.flexi_current_3b);
      }
      radioButton2.setBackgroundColor(Color.TRANSPARENT);
      radioButton3.setBackgroundColor(Color.TRANSPARENT);

      selectedValue = options[0];
    }
    if (id == R.id.flexiform_radio2) {
      if (layoutStyle == 1) {
        radioButton2.setBackgroundResource(R.drawable.flexi_current_3a);
      } else {
        radioButton2.setBackgroundResource(R.drawable.flexi_current_3b);
      }
      radioButton1.setBackgroundColor(Color.TRANSPARENT);
      radioButton3.setBackgroundColor(Color.TRANSPARENT);

      selectedValue = options[1];
    }
    if (id == R.id.flexiform_radio3) {
      if (layoutStyle == 1) {
        radioButton3.setBackgroundResource(R.drawable.flexi_current_3a);
      } else {
        radioButton3.setBackgroundResource(R.drawable.flexi_current_3b);
      }
      radioButton1.setBackgroundColor(Color.TRANSPARENT);
      radioButton2.setBackgroundColor(Color.TRANSPARENT);

      selectedValue = options[2];
    }
    if (id == R.id.flexiform_radio1_3) {
      if (layoutStyle == 1) {
        radioButton4.setBackgroundResource(R.drawable.flexi_current_2a);
      } else {
        radioButton4.setBackgroundResource(R.drawable.flexi_current_2b);
      }
      radioButton5.setBackgroundColor(Color.TRANSPARENT);
      selectedValue = options[0];
    }
    if (id == R.id.flexiform_radio2_3) {
      if (layoutStyle == 1) {
        radioButton5.setBackgroundResource(R.drawable.flexi_current_2a);
      } else {
        radioButton5.setBackgroundResource(R.drawable.flexi_current_2b);
      }
      radioButton4.setBackgroundColor(Color.TRANSPARENT);
      selectedValue = options[1];
    }
  }

  // 选择spinner值
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The spinner position indexes the same options array the spinner adapter was built from.
    selectedValue = options[position];
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

}
