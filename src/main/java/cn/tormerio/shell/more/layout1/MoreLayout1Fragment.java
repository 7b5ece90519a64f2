/*
 * Shows the "more" tab entries as a list and opens the entry the user taps as a pushed fragment.
 * onCreate copies the entries from AppsDataInfo into dataSource, and onCreateView then wraps that
 * same list in a MoreListAdapter and makes this fragment the row click listener. A tap goes to
 * select, which builds a Bundle from the entry and may stop early when a MainTools check handles
 * it; otherwise it calls pushMore. sendDirect looks up an entry by its customize tab id and
 * schedules either select or direct on it 200 ms later. fragmentMap caches each pushed fragment by
 * row index so that direct can reactivate it.
 */
package cn.tormerio.shell.more.layout1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.MoreListAdapter;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MoreLayout1Fragment

 * @Description: TODO(MoreLayout更多有ui的方式)

 */
@SuppressLint("ValidFragment")
public class MoreLayout1Fragment extends AppsMoreFragment implements AdapterView.OnItemClickListener {

	private ListView listView;

	/**
	 * This is the same list instance the adapter receives in initView, so it must be refilled in
	 * place and never reassigned.
	 */
	private List dataSource = new ArrayList();// 用于存放Tab对象，每个Tab有哪些属性在AppsDataInfo类里查看

	/**
	 * Keys are the row index as a string, so row 3 is stored under "3". select overwrites the
	 * entry and direct reads it to reuse a fragment.
	 */
	private Map fragmentMap = new HashMap();// 按位置缓存已打开的Fragment

	private MoreListAdapter listViewAdapter;

	/**
	 * The platform needs a public no-argument constructor to recreate the fragment. This one does
	 * not set navigationFragment.
	 */
	public MoreLayout1Fragment() {
	}

	public MoreLayout1Fragment(AppsFragmentActivity context, int layoutResourceId) {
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
		// An ACTION_VIEW intent with the parsed URI lets the system choose an app that can show
		// the URL.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * @Name: direct
	 * 
	 * @Description: TODO(直接跳转到某个页面)
	 */
	public void direct(int position) {
		// Unlike select, this skips the MainTools checks and reactivates a fragment already opened
		// from the same row instead of pushing a new one.
		AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource.get(position);
		String fragmentToOpen = appsClass.getClassName();
		Bundle bundle = new Bundle();
		bundle.putString("fragment", appsClass.getClassName());
		bundle.putString("customizedTabId", appsClass.getCustomizeTabId());
		bundle.putString("sysTabName", appsClass.getSysTabName());
		bundle.putString("homePage", appsClass.getHomePage());
		bundle.putString("title", appsClass.getTitle());
		// Every pushed fragment starts at index 0.
		bundle.putInt("index", 0);
		// Form entries also get a jumptoList flag in the bundle.
		if (appsClass.getSysTabName().equals("Flexi-Form"))// 判断是否是表单
		{
			bundle.putString("jumptoList", "jumptoList");
		}
		// The position is turned into the same string key that select and this method store under.
		AppsFragment appsFragment = (AppsFragment) fragmentMap.get("" + position);
		if (appsFragment != null) {
			appsFragment.selfShouldBeActive();
		} else {
			appsFragment = super.pushMore(fragmentToOpen, true, bundle);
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
		// Clearing first keeps repeated calls from duplicating rows. addAll keeps the list
		// instance the adapter already holds.
		dataSource.clear();
		List list = AppsDataInfo.getInstance(getActivity()).getMoreTabList();
		dataSource.addAll(list);
	}

	/**
	 * 
	 * @Name: initListener
	 * 
	 * @Description: TODO(监听listView的item)
	 */

	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * @Name: initView
	 * 
	 * @Description: TODO(初始化view)
	 * 
	 * @param rootView
	 */

	public void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listView_layou1);
		// The adapter receives dataSource itself, not a copy, so it sees whatever initData has
		// loaded.
		listViewAdapter = new MoreListAdapter(getActivity(), dataSource,listView);
		listView.setAdapter(listViewAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the list is filled before initView builds the
		// adapter.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view from super is discarded, and the inflated layout below is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_more_layout1, container, false);
		initView(rootView);
		// The listener is attached only after initView has assigned listView.
		initListener();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View convertView, int position, long id) {

		select(position);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void select(int position) {
		// The tap position indexes straight into dataSource, because the adapter shows that list
		// in the same order.
		AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource.get(position);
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
		
		// When either MainTools check returns true, the method returns before pushMore, so nothing
		// is opened here and fragmentMap is left unchanged.
		if (appsClass != null && MainTools.LogOutJumpToMember(getActivity(), appsClass)) {
			return;
		} else if (appsClass != null && MainTools.LogOutJumpToMemberOrder(getActivity(), appsClass)) {
			return;
		}
		// A new fragment is pushed even when one is already cached for this row, and the cache
		// entry is replaced with the new one.
		AppsFragment appsFragment = super.pushMore(fragmentToOpen, true, bundle);
		fragmentMap.put("" + position, appsFragment);

	}

	@Override
	public void sendDirect(String customizeTabId, boolean isDirectOrEle) {
		// A true flag schedules select, which runs the MainTools checks and always pushes. A false
		// flag schedules direct, which reuses a cached fragment.
		if (isDirectOrEle) {
			int size = dataSource.size();
			for (int i = 0; i < size; i++) {
				AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource.get(i);
				if (appsClass.getCustomizeTabId().equals(customizeTabId)) {
					// Only the first entry with a matching id is scheduled, and an id with no
					// match does nothing. new Handler() binds to the calling thread's Looper and
					// runs the task 200 ms later.
					new Handler().postDelayed(new SelectItemRunnable(MoreLayout1Fragment.this, i), 200);
					break;
				}
			}
		} else {
			int size = dataSource.size();
			for (int i = 0; i < size; i++) {
				AppsFragmentInfo appsClass = (AppsFragmentInfo) dataSource.get(i);
				if (appsClass.getCustomizeTabId().equals(customizeTabId)) {
					new Handler().postDelayed(new DirectOpenRunnable(MoreLayout1Fragment.this, i), 200);
					break;
				}
			}
		}

	}

}
