/*
 * Multi-line text form input with a label, an optional required mark and a length limit taken from
 * the form definition. initLayout inflates the views, setFlexiForm sets the label, required mark
 * and limit, and validate checks the text before getValues reports it under the input label.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单组件输入多行文本
 */
public final class TextAreaFormView extends AppsFlexiFormBaseView {

  private EditText inputEditText;

  private TextView requiredView;

  private TextView labelView;

  private View layoutView;

  /**
   * Limit parsed from the form's inputLimitLen; it keeps its previous value when that text is
   * empty or not a number.
   */
  private int maxLength;

  private Context context;

  public TextAreaFormView(Context context) {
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
    // Style 1 picks the first layout; every other value uses the second.
    if (style == 1) {
      layoutView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_textarea_view, null);
    } else {
      layoutView = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_textarea_view, null);
    }

    requiredView = (TextView) layoutView.findViewById(R.id.apps_flexi_form_texttarea_inputRequired);
    inputEditText = (EditText) layoutView.findViewById(R.id.flexi_form_intr_textarea_edit);
    labelView = (TextView) layoutView.findViewById(R.id.apps_flexi_form_texttarea_view);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    addView(layoutView, params);
  }

  /**
   * 设置组件的属性
   */
  @Override
  public void setFlexiForm(FlexiForm flexiForm) {
    this.flexiForm = flexiForm;
    flexiForm.getInputLabel();
    labelView.setText(flexiForm.getInputLabel());
    // The required mark shows only when inputRequired is exactly "1".
    if (!TextUtils.isEmpty(flexiForm.getInputRequired()) && flexiForm.getInputRequired().equals("1")) {
      requiredView.setVisibility(View.VISIBLE);
    } else {
      requiredView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(flexiForm.getInputLimitLen())) {
      try {
        // A parse failure is printed and ignored, so the form still loads.
        maxLength = Integer.valueOf(flexiForm.getInputLimitLen());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 校验输入是否合格
   * 
   * @return 合格返回true，否则设置errorMessage并返回false
   */
  @Override
  public boolean validate() {
    // The keyboard is hidden before checking, so it is out of the way when an error is shown.
    CommonUtils.hideSoftKeyboard(context, inputEditText.getWindowToken());
    // Empty text fails only when the field is required; the required check comes before the length
    // check.
    if (TextUtils.isEmpty(inputEditText.getText().toString()) && flexiForm.getInputRequired().equals("1")) {
      errorMessage = context.getResources().getString(R.string.empty);
      return false;
    } else if (inputEditText.getText().toString().length() > maxLength) {
      // The length error names the field by its label text followed by the limit wording.
      errorMessage = labelView.getText().toString() + context.getResources().getString(R.string.not_exceed)
          + (maxLength * 2) + context.getResources().getString(R.string.ge_zifu);
      return false;
    } else {
      return true;
    }
  }

  /**
   * 获取输入的值
   */
  @Override
  public Map getValues() {
    Map map = new HashMap();
    // Empty text adds nothing, so the map is empty when the field is blank.
    if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
      map.put(flexiForm.getInputLabel(), inputEditText.getText().toString());
    }
    return map;
  }

  /**
   * 重置该输入对象为空
   */
  @Override
  public void clearValue() {
    // Only the text is cleared; errorMessage is left as it was.
    inputEditText.setText("");
  }

  /**
   * 隐藏键盘
   */
  @Override
  public void hideKeyboard() {
    CommonUtils.hideSoftKeyboard(context, inputEditText.getWindowToken());
  }

}
