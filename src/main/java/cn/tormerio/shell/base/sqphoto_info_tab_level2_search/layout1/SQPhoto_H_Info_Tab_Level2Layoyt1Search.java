/*
 * Search screen pushed onto the navigation stack. The user types a keyword and taps the search
 * button; the screen broadcasts the keyword and then pops itself. The info argument picks the
 * target: "1" sends the zixu_Search action and any other value sends zhanhui_Search. Each action
 * is suffixed with the app ID, so only receivers registered for that app's action get the keyword.
 */
package cn.tormerio.shell.base.sqphoto_info_tab_level2_search.layout1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.shanxidianli.R;

/**
 * SQPhoto_H_Info_Tab_Level2Layoyt1Search.java
 * 系列信息规格和展会展位规格1二级跳转再此搜索
 * */
@SuppressLint("ValidFragment")
public class SQPhoto_H_Info_Tab_Level2Layoyt1Search extends AppsRootFragment implements View.OnClickListener {
	// 页面标题
	private String title;
	// 查询按钮
	private TextView searchButton;
	// 搜索输入框
	private EditText searchEditText;
	//activity
	private FragmentActivity activity;
	private String type;

	/**
	 * The no-argument constructor leaves the title null, so onResume then sets a null title.
	 */
	public SQPhoto_H_Info_Tab_Level2Layoyt1Search() {
	};

	public SQPhoto_H_Info_Tab_Level2Layoyt1Search(String title) {
		this.title = title;
	};

	/**
	 * Method which is only invoked once when the Fragment used is added into
	 * the Navigation Controller
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments holding a String under info; without
		// arguments, this line throws.
		type = (String) getArguments().get("info");
		activity = getActivity();
	}

	/**
	 * Method which is invoked every time the view of the Fragment is about to
	 * be shown.
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(
				R.layout.fragment_base_info_search, container, false);

		// 搜索输入框
		searchEditText = (EditText) rootView.findViewById(R.id.search_et_search);
		// 查询按钮
		searchButton = (TextView) rootView.findViewById(R.id.search_tv_search);
		searchButton.setOnClickListener(this);

		return rootView;

	}

	/**
	 * 查询按钮点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_tv_search:

			String searchKey = searchEditText.getText().toString().trim();
			// A keyword that is blank after trimming just closes the screen and sends nothing.
			if (searchKey.equals(""))
				navigationFragment.pop();
			else {
				if(type.equals("1")){
					Intent i = new Intent();
					i.putExtra("keyword", searchKey);
					i.setAction("zixu_Search" + AppsProjectInfo.getInstance(activity).appID);
					activity.sendBroadcast(i);
					// The pop is posted to run 100 ms later on the current thread's looper,
					// instead of running right after the broadcast.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							navigationFragment.pop();
						}
					}, 100);
				}else{
					Intent i = new Intent();
					i.putExtra("keyword", searchKey);
					i.setAction("zhanhui_Search" + AppsProjectInfo.getInstance(activity).appID);
					activity.sendBroadcast(i);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							navigationFragment.pop();
						}
					}, 100);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏软键盘
	 * */
	@Override
	public void onDestroyView() {
		// Hides the keyboard with the edit text's window token before the view is torn down.
		CommonUtils.hideSoftKeyboard(getActivity(), searchEditText.getWindowToken());
		super.onDestroyView();
	}

	/**
	 * Method invoked when the view of the Fragment is about to be shown
	 * */
	@Override
	public void onResume() {
		super.onResume();
		// 显示导航栏
		super.showNavigationBar(true);

		// 标题
		setTitle(title);
	}
}
