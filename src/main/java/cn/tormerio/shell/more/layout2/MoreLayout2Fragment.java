/*
 * Lists the "more" tab entries in a ListView through MoreLayout2Adapter and opens the chosen entry
 * as a pushed fragment. Taps reach this fragment through the adapter's ItemClickCallback: didClick
 * calls select, while the ListView's onItemClick only logs. select runs two MainTools checks, then
 * calls pushMore and caches the result by row in fragmentMap. direct reuses that cache. sendDirect
 * finds an entry by customize tab id and schedules select or direct 200 ms later.
 * setListViewGetHeight sizes the list as row count times itemHeigth.
 */
package cn.tormerio.shell.more.layout2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MoreLayout2Fragment
 * @Description: TODO(MoreLayout更多没有ui的方式)
 */
@SuppressLint("ValidFragment")
public class MoreLayout2Fragment extends AppsMoreFragment implements
		AdapterView.OnItemClickListener, ItemClickCallback {
	/**
	 * The adapter holds this same list, so initData refills it in place.
	 */
	private List dataSource = new ArrayList();// 用于存放Tab对象，每个Tab有哪些属性在AppsDataInfo类里查看
	/**
	 * Opened fragments keyed by row index as a string, for example "2" for row 2.
	 */
	private Map fragmentMap = new HashMap();
	private View view;

	private LinearLayout MoreLayout;

	ListView lv;

	boolean isScrooto;

	/**
	 * Per-row height used by setListViewGetHeight. While it stays 0, the computed list height is
	 * 0.
	 */
	public int itemHeigth = 0;

	MoreLayout2Adapter lv_moreadapter;

	/**
	 * A public no-argument constructor is needed for the platform to recreate the fragment. It
	 * does not set navigationFragment.
	 */
	public MoreLayout2Fragment() {
	}

	public MoreLayout2Fragment(AppsFragmentActivity context,
			int layoutResourceId) {
		super(context, layoutResourceId);

		navigationFragment = this;

	}

	/**
	 * 
	 * @Name: OpenUrl
	 * 
	 * @Description: TODO(通过网额打开)
	 */

	public void OpenUrl(String url) {
		// ACTION_VIEW lets the system pick an app that can show the URL.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	@Override
	public void didClick(View view, int position) {
		// Adapter rows report taps here, which is the path that actually opens entries.
		select(position);
	}

	/**
	 * @Name: direct
	 * 
	 * @Description: TODO(直接跳转到某个页面)
	 */
	public void direct(int position) {
		// Unlike select, this path has no MainTools checks and reactivates the fragment already
		// opened from this row if fragmentMap has one.
		AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource
				.get(position);
		String fragmentToOpen = appsClass.getClassName();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", appsClass.getClassName());
		bundle.putString("customizedTabId", appsClass.getCustomizeTabId());
		bundle.putString("sysTabName", appsClass.getSysTabName());
		bundle.putString("homePage", appsClass.getHomePage());
		bundle.putString("title", appsClass.getTitle());
		bundle.putInt("index", 0);
		// Form entries get an extra jumptoList flag.
		if (appsClass.getSysTabName().equals("Flexi-Form"))// 判断是否是表单
		{
			bundle.putString("jumptoList", "jumptoList");
		}
		AppsFragment appsFragment = (AppsFragment) fragmentMap.get(""
				+ position);
		if (appsFragment != null) {
			appsFragment.selfShouldBeActive();
		} else {
			appsFragment = super.pushMore(fragmentToOpen, true,
					bundle);
			fragmentMap.put("" + position, appsFragment);
		}

	}

	/**
	 * 
	 * @Name: initData
	 * 
	 * @Description: TODO(初始化数据)
	 */

	public void initData() {
		dataSource.clear();
		List list = AppsDataInfo.getInstance(getActivity()).getMoreTabList();
		dataSource.addAll(list);
		// When called from onCreate, lv_moreadapter is still null, so this returns at once without
		// touching lv, which is also still null.
		setListViewGetHeight(lv);
	}

	/**
	 * @Name: initView
	 * 
	 * @Description: TODO(初始化view)
	 * 
	 * @param rootView
	 */

	public void initView(View rootView) {
		MoreLayout = (LinearLayout) rootView
				.findViewById(R.id.more_layout2_linear);
		lv = (ListView) rootView.findViewById(R.id.listView_two);
		// The list stays enabled and scrollable. Taps are handled by the per-row listeners from
		// the adapter.
		lv.setEnabled(true);
		lv.setScrollbarFadingEnabled(true);
		lv_moreadapter = new MoreLayout2Adapter(
				getActivity(), dataSource, lv);
		// Registering as the callback routes row taps to didClick and then select.
		lv_moreadapter.setItemClickListener(this);
		lv.setAdapter(lv_moreadapter);
		ViewTreeObserver vto2 = lv.getViewTreeObserver();
		isScrooto = true;
		// The pre-draw listener is given this fragment. isScrooto is set true just before it is
		// registered.
		vto2.addOnPreDrawListener(new HeightPreDrawListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Unlike the layout-1 fragment, super.onCreateView is not called here.
		view = inflater.inflate(R.layout.fragment_more_layout2, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Only logs. Opening entries goes through didClick.
		Log.i("gg", "onItemClick");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void select(int position) {
		AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource
				.get(position);
		String fragmentToOpen = appsClass.getClassName();

		Bundle bundle = new Bundle();
		bundle.putString("fragment", appsClass.getClassName());
		bundle.putString("customizedTabId", appsClass.getCustomizeTabId());
		bundle.putString("sysTabName", appsClass.getSysTabName());
		bundle.putString("homePage", appsClass.getHomePage());
		bundle.putString("title", appsClass.getTitle());
		bundle.putInt("index", 0);
		if (appsClass.getSysTabName().equals("Flexi-Form"))// 判断是否是表单
		{
			bundle.putString("jumptoList", "jumptoList");
		}
		// If either MainTools check returns true, nothing is pushed and fragmentMap is left
		// unchanged.
		if (appsClass != null && MainTools.LogOutJumpToMember(getActivity(), appsClass)) {
			return;
		} else if (appsClass != null && MainTools.LogOutJumpToMemberOrder(getActivity(), appsClass)) {
			return;
		}
		// select always pushes a new fragment and replaces any cached one for this row.
		AppsFragment appsFragment = super.pushMore(
				fragmentToOpen, true, bundle);
		fragmentMap.put("" + position, appsFragment);
	}

	@Override
	public void sendDirect(String customizeTabId, boolean isDirectOrEle) {

		// true schedules select and false schedules direct, for the first entry whose id matches.
		// With no match, nothing is scheduled.
		if (isDirectOrEle) {
			int size = dataSource.size();
			for (int i = 0; i < size; i++) {
				AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource
						.get(i);
				if (appsClass.getCustomizeTabId().equals(customizeTabId)) {
					// The Handler uses the calling thread's Looper and runs the runnable after 200
					// ms.
					new Handler().postDelayed(new SelectItemRunnable(MoreLayout2Fragment.this, i), 200);
					break;
				}
			}
		} else {
			int size = dataSource.size();
			for (int i = 0; i < size; i++) {
				AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource
						.get(i);
				if (appsClass.getCustomizeTabId().equals(customizeTabId)) {
					new Handler().postDelayed(new DirectOpenRunnable(MoreLayout2Fragment.this, i), 200);
					break;
				}
			}
		}
	}

	public void setListViewGetHeight(ListView listView) {
		// A null adapter means initView has not run yet, so there is no list to size.
		if (lv_moreadapter == null) {
			return;
		}
		// Adds itemHeigth once per row, so 5 rows at 120 give a height of 600.
		int onEighth = 0;
		for (int i = 0; i < dataSource.size(); i++) {
			onEighth = onEighth + itemHeigth;
		}

		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// The height is written into the existing LayoutParams object, so the new height shows up
		// the next time the list is laid out.
		layoutParams.height = onEighth;
	}

}
