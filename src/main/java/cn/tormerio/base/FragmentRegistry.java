/*
 * Holds one shared list of fragments, gives each a unique string tag when it is registered, and
 * finds or removes fragments by that tag. Tags come from a static counter starting at 2 and are
 * not reused, so the first fragment gets "2" and the next "3". Searches and changes of the list
 * run while holding the list's lock.
 */
package cn.tormerio.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: FragmentRegistry
 * @Description: Fragment注册<br>
 *               保存、查询、取消Fragment
 * 
 */
public final class FragmentRegistry {

	/** 注册列表 **/
	private List fragments = new ArrayList<AppsFragment>();

	/** 下一个ID **/
	private static int nextTag = 2;

	/** 实例 **/
	private static FragmentRegistry instance = null;

	/**
	 * 
	 * @Title: FragmentRegistry.java
	 * @Description: 构造方法
	 */
	private FragmentRegistry() {
	}

	/**
	 * 
	 * @Description: 返回实例
	 * @return
	 * @return: FragmentRegistry
	 */
	public static FragmentRegistry getInstance() {
		if (instance == null) {
			instance = new FragmentRegistry();
		}

		return instance;
	}

	/**
	 * 
	 * @Description: 查找列表
	 * @param tag
	 * @return
	 * @return: AppsFragment
	 */
	public final AppsFragment findFragment(String tag) {
		// A null or empty tag, or an empty registry, returns null without searching; a fragment
		// whose getUniqueTag throws is skipped.
		if (tag != null && tag.length() > 0 && fragments.size() > 0) {

			synchronized (fragments) {

				for (Iterator it = fragments.iterator(); it.hasNext();) {
					AppsFragment fragment = (AppsFragment) it.next();
					try {
						if (tag.equals(fragment.getUniqueTag()))
							return fragment;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * 
	 * @Description: 注册
	 * @param fragment
	 * @return
	 * @return: String
	 */
	public final String register(AppsFragment fragment) {
		String tag = null;
		if (fragment != null)
			synchronized (fragments) {
				try {
					fragment.setUniqueTag(Integer.toString(nextTag++));
					fragments.add(fragment);

					tag = fragment.getUniqueTag();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		return tag;
	}

	/**
	 * 
	 * @Description:取消注册
	 * @param tag
	 * @return: void
	 */
	public final void unregister(String tag) {
		if (tag != null && tag.length() > 0 && fragments.size() > 0) {
			synchronized (fragments) {
				for (Iterator it = fragments.iterator(); it.hasNext();) {
					AppsFragment fragment = (AppsFragment) it.next();
					try {
						if (tag.equals(fragment.getUniqueTag())) {
							// Only the first match is removed, and returning at once keeps the
							// iterator from being advanced after the list has changed.
							fragments.remove(fragment);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
