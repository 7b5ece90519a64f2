/*
 * Keeps a stack of fragments inside one container for a root page and counts how deep that stack
 * is. pushRoot makes the root its own navigation fragment and sets currentIndex to 0. Each push
 * that gets a fragment replaces the container's content and raises a counter by one. pop,
 * popToRoot and showRootLastShowFragment lower it by one per back-stack entry popped. Fragments
 * named by a class string are built by reflection and wired to this root and the activity before
 * being pushed.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.util.Log;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppsRootFragment extends AppsNormalFragment {

	/** Fragment列表 **/
	public List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	/** currentIndex of the page this root showed last from its tab list (0: the root itself). */
	int lastShowIndex;

	public AppsRootFragment() {
		super();
	}

	public AppsRootFragment(AppsFragmentActivity activity, int cid) {
		super(activity, cid);
	}

	/**
	 * 判断是否是root
	 * 
	 * @return
	 */
	public boolean isRoot() {
		// currentIndex is 0 right after pushRoot or popToRoot and each push raises it, so a
		// positive value means pages sit above the root.
		return currentIndex == 0;
	}

	public void onResume() {
		super.onResume();

		// Any language other than exactly "zh_cn" selects type 1, "zh_cn" keeps 0, and the choice
		// is reapplied on every resume.
		String language = AppsDataInfo.getInstance(getActivity()).getLanguage();
		int lType = 0;
		if (!language.equals("zh_cn")) {
			lType = 1;
		}
		Log.v("gg", "lType:" + lType);
		MainTools.changelanguage(getActivity(), lType);

	}

	/**
	 * 创建新的Fragment
	 * 
	 * @param className
	 * @param addToBackStack
	 */
	public AppsFragment push(String className, boolean addToBackStack,
			Bundle arguments) {
		// newInstance needs a public no-argument constructor; both setters are called reflectively
		// before the cast, and any exception along the way is printed and makes the result null.
		AppsFragment fragment = null;

		try {
			Class<?> c = Class.forName(className);
			Object object = c.newInstance();
			Method m1 = ReflectionUtils.findMethod(object,
					"setRootFragment", AppsRootFragment.class);
			Method m2 = ReflectionUtils.findMethod(object,
					"setCurrentFragmentActivity", AppsFragmentActivity.class);
			m1.invoke(object, this);
			m2.invoke(object, currentFragmentActivity);

			fragment = (AppsFragment) object;

			fragment.setRootFragment(this);

			push(fragment, true,arguments);

		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}

		return fragment;
	}

	/**
	 * Push Fragment
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	public void push(AppsFragment fragment, boolean addToBackStack) {
		if (fragment == null)
			return;

		// The new fragment takes this root's navigation fragment and container, so its own later
		// pushes land in the same container and count on the same navigation fragment.
		setFromMore(fromMore, fragment);
		fragment.navigationFragment = navigationFragment;
		fragment.containerId = containerId;

		super.replace(containerId, fragment, addToBackStack);

		// fromMore picks the counter: after pushMore or pushNext it is
		// navigationFragment.currentIndex, otherwise this root's own, e.g. 2 becomes 3.
		if (fromMore) {
			navigationFragment.currentIndex++;
		} else {
			currentIndex++;
		}

	}

	/**
	 * Push Fragment(带参数)
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	public void push(AppsFragment fragment, boolean addToBackStack,
			Bundle arguments) {

		if (fragment == null)
			return;

		setFromMore(fromMore, fragment);
		fragment.navigationFragment = navigationFragment;
		fragment.containerId = containerId;
		fragment.setBundle(arguments);

		super.replace(containerId, fragment, addToBackStack);

		if (fromMore) {
			navigationFragment.currentIndex++;
		} else {
			currentIndex++;
		}

	}

	/**
	 * PushMore
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	public AppsFragment pushMore(AppsFragment fragment, boolean addToBackStack,
			Bundle arguments) {
		try {
			fragment.setRootFragment(this);
			fragment.setCurrentFragmentActivity(currentFragmentActivity);

			// fromMore stays true on this root for all later pushes, since nothing in this class
			// sets it back to false.
			fromMore = true;
			fragment.setContainerId(containerId);
			fragment.setFromMore(fromMore, fragment);
			fragment.navigationFragment = this;

			push(fragment, true,arguments);
		} catch (Exception e) {
			e.printStackTrace();

			fragment = null;
		}

		return fragment;
	}

	public AppsFragment pushMore(String className, boolean addToBackStack,
			Bundle arguments) {
		AppsFragment fragment = null;

		try {
			Class<?> c = Class.forName(className);
			Object object = c.newInstance();
			Method m1 = ReflectionUtils.findMethod(object,
					"setRootFragment", AppsRootFragment.class);
			Method m2 = ReflectionUtils.findMethod(object,
					"setCurrentFragmentActivity", AppsFragmentActivity.class);
			m1.invoke(object, this);
			m2.invoke(object, currentFragmentActivity);

			fragment = (AppsFragment) object;

			fromMore = true;
			fragment.setContainerId(containerId);
			fragment.setFromMore(fromMore, fragment);
			fragment.navigationFragment = this;

			push(fragment, true,arguments);
			// Records the depth just reached, e.g. currentIndex 1 becomes 2 and lastShowIndex
			// becomes 2, so showRootLastShowFragment can return to this page.
			navigationFragment.lastShowIndex = navigationFragment.currentIndex;
		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}

		return fragment;
	}

	/**
	 * PushNext(Fragment不带参数)
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	public AppsFragment pushNext(AppsFragment fragment, boolean addToBackStack) {
		try {
			fragment.setRootFragment(this);
			// Unlike pushMore, the new fragment also shares this root's fragmentInfo, and no
			// Bundle is handed over.
			fragment.fragmentInfo = fragmentInfo;

			fragment.setCurrentFragmentActivity(currentFragmentActivity);

			fromMore = true;
			fragment.setContainerId(containerId);
			fragment.setFromMore(fromMore, fragment);
			fragment.navigationFragment = this;

			push(fragment, addToBackStack);
		} catch (Exception e) {
			e.printStackTrace();

			fragment = null;
		}

		return fragment;
	}

	/**
	 * PushNext(Fragment带参数)
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	public AppsFragment pushNext(String className, boolean addToBackStack,
			Bundle arguments) {
		AppsFragment fragment = null;

		try {
			Class<?> c = Class.forName(className);
			Object object = c.newInstance();
			Method m1 = ReflectionUtils.findMethod(object,
					"setRootFragment", AppsRootFragment.class);
			Method m2 = ReflectionUtils.findMethod(object,
					"setCurrentFragmentActivity", AppsFragmentActivity.class);
			m1.invoke(object, this);
			m2.invoke(object, currentFragmentActivity);

			fragment = (AppsFragment) object;

			fromMore = true;
			fragment.setContainerId(containerId);
			fragment.setFromMore(fromMore, fragment);
			fragment.navigationFragment = this;

			push(fragment, addToBackStack, arguments);
			navigationFragment.lastShowIndex = navigationFragment.currentIndex;
		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}

		return fragment;
	}

	/**
	 * Push Root
	 * 
	 * @param containerId
	 * @param addToBackStack
	 * @param arguments
	 */
	public void pushRoot(int containerId, boolean addToBackStack,
			Bundle arguments) {
		// The root becomes its own navigation fragment, so pushes made with fromMore set count on
		// this root's currentIndex.
		navigationFragment = this;

		this.containerId = containerId;

		super.replace(this.containerId, this, addToBackStack);

		currentIndex = 0;
	}

	public void pop(int level) {
		// Each level pops one back-stack entry and lowers currentIndex by one; a level of 0 or
		// below does nothing.
		for (; level > 0; --level) {
			currentIndex--;
			manager.popBackStack();
		}
	}

	/**
	 * Shows again the page this root showed last from its tab list, dropping the pages pushed
	 * after it.
	 */
	public void showRootLastShowFragment() {
		// Example: currentIndex 5 and lastShowIndex 2 pop three pages and leave currentIndex at 2;
		// if lastShowIndex is not below currentIndex, nothing is popped.
		pop(currentIndex - lastShowIndex);
	}

	/**
	 * Pop to root
	 */
	public void popToRoot() {
		while (currentIndex > 0) {
			currentIndex--;
			manager.popBackStack();
		}

		// Also resets a currentIndex that was already negative, which the loop leaves untouched.
		currentIndex = 0;
	}

	/**
	 * 设置当前Fragment列表
	 * 
	 * @param data
	 */
	public void setFragmentList(List data) {
		fragmentList.clear();
		fragmentList.addAll(data);
	}

}
