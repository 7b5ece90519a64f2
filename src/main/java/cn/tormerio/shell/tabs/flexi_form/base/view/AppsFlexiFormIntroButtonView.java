/*
 * Builds a tappable row that shows a form's input label and opens a detail fragment with the
 * form's description. initView inflates the row and must run before setFlexiForm, because
 * setFlexiForm writes into titleView. A tap on container bundles the description and label. It
 * then reflectively calls HideAllViewKeyboard on the current fragment if that method exists, and
 * pushes Flexi_Form_BaseIntroButtonDetailFragment.
 */
package cn.tormerio.shell.tabs.flexi_form.base.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import cn.tormerio.shell.tabs.flexi_form.base.Flexi_Form_BaseIntroButtonDetailFragment;

import java.lang.reflect.Method;

public class AppsFlexiFormIntroButtonView extends AppsFlexiFormBaseView
		implements View.OnClickListener {

	/**
	 * 上下文
	 */
	private Context context;
	/***
	 * 表单
	 */
	private FlexiForm form;

	private View contentView;

	private TextView titleView;

	/**
	 * 内容分布
	 */
	private LinearLayout detailLayout;

	/**
	 * The inflated RelativeLayout that receives taps; it is public, so callers can reach it after
	 * initView.
	 */
	public RelativeLayout container;

	/**
	 * Unlike the two-argument constructor, this one does not create a form, so form stays null
	 * until setFlexiForm is called. Neither constructor inflates anything.
	 */
	public AppsFlexiFormIntroButtonView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormIntroButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Gives onClick a form object even before setFlexiForm supplies the real one.
		form = new FlexiForm();

	}

	@Override
	public final void setFlexiForm(FlexiForm form) {
		this.form = form;
		form.getInputLabel();
		titleView.setText(form.getInputLabel());
	}

	/**
	 * init the view
	 * */
	public final void initView() {
		// Each call inflates and adds another copy of the layout, so call it once per view.
		LayoutInflater lif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = lif.inflate(
				R.layout.fragment_tabs_flexi_form_base_introbutton_view, null);
		titleView = (TextView) contentView.findViewById(R.id.flexi_form_intr_bt_title);
		detailLayout = (LinearLayout) contentView.findViewById(R.id.flexi_form_intr_bt_detail);
		container = (RelativeLayout) contentView.findViewById(R.id.flexiform_fragment);
		container.setOnClickListener(this);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(contentView, lps);
	}

	@Override
	public void onClick(View v) {
		if (container == v) {
			Bundle bundle = new Bundle();
			String mFlexiForm = form.getFormDesc();
			String title = form.getInputLabel();
			// The form description is passed under the key "mFlexiForm" and the input label under
			// "title".
			bundle.putString("mFlexiForm", mFlexiForm);
			bundle.putString("title", title);

			AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity) context;
			AppsFragment currentFragment = activity.GetCurrentFragment();
			Method me;
			try {
				// The method is looked up by name on the runtime fragment; a null result skips the
				// call, and any reflection failure is printed while navigation still goes ahead.
				me = ReflectionUtils.findMethod(currentFragment,
						"HideAllViewKeyboard");
				if (me != null) {
					me.invoke(currentFragment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Flexi_Form_BaseIntroButtonDetailFragment detailFragment = new Flexi_Form_BaseIntroButtonDetailFragment();

			currentFragment.navigationFragment.pushNext(detailFragment, true);
			detailFragment.setArguments(bundle);
		}
	}

}
