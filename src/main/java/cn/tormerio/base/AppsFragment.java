/*
 * Base fragment that wraps FragmentManager transactions and forwards navigation-bar, share-button,
 * progress and title requests to its hosting activity through AppsFragmentListener. The
 * transaction helpers need a FragmentManager, which the two-argument constructor or
 * setCurrentFragmentActivity supplies. The listener is taken from the host activity in onCreate,
 * and onResume then marks this fragment current, rebuilds the navigation bar and shows or hides
 * the activity's location button. onAttach and onDetach add and remove the fragment in
 * FragmentRegistry, so the registry only holds attached fragments. setBundle copies tab metadata
 * from a Bundle into fragmentInfo and consumes the static MainTools.ToFlexiFormList flag.
 */
package cn.tormerio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all Fragments. Contains core components necessary for all
 * Fragments
 * 
 */
@SuppressLint("ValidFragment")
public class AppsFragment extends AppsBaseFragment {

	/**
	 * Tab metadata for this fragment, filled by setBundle.
	 */
	public AppsFragmentInfo fragmentInfo;
	/**
	 * Raw list whose entries select casts to AppsFragmentInfo.
	 */
	public List fragmentList;
	public boolean isDestroyed;
	protected AppsFragmentActivity currentFragmentActivity;
	protected boolean fromMore;
	/**
	 * Starts at -1, is lowered by pop and is set back to -1 in onDestroy.
	 */
	public int currentIndex;
	public AppsRootFragment navigationFragment;
	/**
	 * Stays null until an activity is supplied, and every transaction helper and pop dereference
	 * it.
	 */
	protected FragmentManager manager;
	/**
	 * Null before onCreate, so the forwarding methods below do nothing or return null until then.
	 */
	protected AppsFragmentListener fragmentListener;
	protected ImageLoader2 imageLoader;
	private AppsRootFragment moreFragment;

	//
	// define constructors
	//
	public AppsFragment(AppsFragmentActivity activity, int container) {
		super();
		this.fragmentInfo = new AppsFragmentInfo();
		this.fragmentList = new ArrayList();
		this.isDestroyed = false;
		this.fromMore = false;
		this.currentIndex = -1;
		this.imageLoader = new ImageLoader2();
		this.currentFragmentActivity = activity;
		// containerId is declared in the superclass.
		this.containerId = container;
		// With a null activity the manager stays unset until setCurrentFragmentActivity is called.
		if (this.currentFragmentActivity != null)
			this.manager = currentFragmentActivity
					.getSupportFragmentManager();
	}

	/**
	 * This constructor leaves currentFragmentActivity and manager null, so
	 * setCurrentFragmentActivity must run before any transaction helper or loading call here.
	 */
	public AppsFragment() {
		super();
		this.fragmentInfo = new AppsFragmentInfo();
		this.fragmentList = new ArrayList();
		this.isDestroyed = false;
		this.fromMore = false;
		this.currentIndex = -1;
		this.imageLoader = new ImageLoader2();

	}

	/**
	 * Builds the navigation data of the entry at the given index of
	 * fragmentList
	 * 
	 * @param index
	 */
	public void select(int index) {
		// Only positions inside the list build data: on a three-entry list, index 2 passes and
		// index 3 is skipped.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) fragmentList
					.get(index);
			Bundle data = new Bundle();
			data.putString("fragment", fragmentInfo.getClassName());
			data.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
			data.putString("sysTabName", fragmentInfo.getSysTabName());
			data.putString("homePage", fragmentInfo.getHomePage());
			data.putString("title", fragmentInfo.getTitle());
			data.putInt("index", fragmentInfo.getIndex());
		}
	}

	/**
	 * Pops the back stack
	 */
	private void back() {
		manager.popBackStack();
	}

	/**
	 * Pop the current fragment from backstack
	 */
	public void pop() {
		// The index is lowered at once, while popBackStack only queues the pop for the manager to
		// run later.
		currentIndex--;
		manager.popBackStack();
	}

	/**
	 * Detach the given fragment
	 * 
	 * @param fragment
	 */
	public void detach(AppsFragment fragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		// The four animations are, in order, enter, exit, pop-enter and pop-exit.
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);
		transaction.detach(fragment);
		// This commit does not throw if the activity has already saved its state, but the change
		// may then be lost when that state is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Replaces the content of the given container with the given fragment
	 * 
	 * @param container
	 * @param fragment
	 * @param addToBackStack
	 */
	public void replace(int container, AppsFragment fragment,
			boolean addToBackStack) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);
		transaction.replace(container, fragment);
		// With a null name the entry can only be undone by a plain pop, such as pop or the back
		// key.
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Variant of replace that can skip the open transition
	 * 
	 * @param container
	 * @param fragment
	 * @param addToBackStack
	 * @param createdView
	 * @param animation
	 */
	public void replace(int container, AppsFragment fragment,
			boolean addToBackStack, boolean createdView, boolean animation) {
		FragmentTransaction transaction = manager.beginTransaction();
		// animation only picks the transition, and the custom slide animations below are applied
		// in both cases; createdView is not read.
		if (animation) {
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		} else {
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		}
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);
		transaction.replace(container, fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Sets the root fragment used for navigation
	 * 
	 * @param fragment
	 */
	public void setRootFragment(final AppsRootFragment fragment) {
		navigationFragment = fragment;
	}

	public void setNavigationFragment(final AppsRootFragment fragment) {
		navigationFragment = fragment;
	}

	/**
	 * only used for back from different fragment
	 * 
	 * @param fromMore
	 * @param fragment
	 */
	public void setFromMore(boolean fromMore, final AppsFragment fragment) {
		this.fromMore = fromMore;
		// The target inherits this fragment's navigationFragment only when fromMore is true, and a
		// false value leaves the target unchanged.
		if (this.fromMore) {
			fragment.navigationFragment = this.navigationFragment;
		}
	}

	/**
	 * Remove the given fragment
	 * 
	 * @param fragment
	 */
	public void remove(AppsFragment fragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left,
				R.anim.slide_out_left, R.anim.slide_in_right,
				R.anim.slide_out_right);
		transaction.remove(fragment);
		transaction.commitAllowingStateLoss();
	}

	public void showNavigationBar(boolean needShow) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentShowNavigationBar(this, needShow);
		}
	}

	public Button appsFragmentgetShareBt() {
		if (fragmentListener != null) {
			return fragmentListener.appsFragmentgetShareBt(this);
		}
		return null;
	}

	public void appsFragmentsetShareBtINVISIBLE() {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentsetShareBtINVISIBLE(this);
		}
	}

	public void appsFragmentsetShareBtVisiable() {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentsetShareBtVisiable(this);
		}
	}

	public void appsFragmentsetShareBtClicktListener(
			AppsPageListener onShareClickListener) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentsetShareBtClicktListener(this,
					onShareClickListener);
		}

	}

	public void appsFragmentsetShareBtFlexiClicktListener(
			OnShareFlexiClickListener onShareClickListener) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentsetShareBtFlexiClicktListener(this,
					onShareClickListener);
		}

	}

	public void appsFragmentProgressBarVisiable() {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentProgressBarVisiable(this);
		}
	}

	public void appsFragmentProgressBartINVISIBLE() {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentProgressBartINVISIBLE(this);
		}
	}

	public void setTitle(String title) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentSetTitle(this, title);
		}
	}

	public void setCurrentFragment(AppsFragment fragment) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentSetCurrentFragment(fragment);
		}
	}

	public boolean isCurrentFragment() {
		if (fragmentListener != null) {
			// Identity comparison: true only when the listener reports this exact instance as
			// current.
			if (fragmentListener.appsFragmentGetCurrentFragment(this) == this)
				return true;
		}
		return false;
	}

	public View getFragmentContainerLayout() {
		if (fragmentListener != null) {
			return fragmentListener.getFragmentContainerLayout();
		}
		return null;
	}

	public View getNavigationView() {
		if (fragmentListener != null) {
			return fragmentListener.appsFragmentGetNavigationView();
		}
		return null;
	}

	public void initNavigationBar() {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentInitNavigationBar(this);
		}
	}

	public void setFragmentListener(AppsFragmentListener listener) {
		this.fragmentListener = listener;
	}

	public void setBundle(Bundle bundle) {
		if (bundle != null) {
			// The static flag is read before it is reset, so a pending jump reaches only the first
			// fragment whose bundle is for the Flexi-Form tab.
			if (MainTools.ToFlexiFormList) {

				if (bundle.getString("sysTabName").equals("Flexi-Form")) {
					String jump = (String) bundle.get("jump");
					fragmentInfo.setFlexiformlist(jump);
				}
			}
			// The flag is cleared whether or not this bundle was for that tab, so it never
			// outlives a single setBundle call.
			MainTools.ToFlexiFormList = false;
			String className = bundle.getString("fragment");
			String tabId = bundle.getString("customizedTabId");
			String sysTabName = bundle.getString("sysTabName");
			String homePage = bundle.getString("homePage");
			String title = bundle.getString("title");
			fragmentInfo.setClassName(className);
			fragmentInfo.setCustomizeTabId(tabId);
			fragmentInfo.setSysTabName(sysTabName);
			fragmentInfo.setHomePage(homePage);
			fragmentInfo.setTitle(title);

		}

	}

	@Override
	public void onAttach(Activity activity) {
		// Registration runs before super.onAttach, and its result is logged.
		Log.i("xxx", "Add fragment :"
				+ FragmentRegistry.getInstance().register(this)
				+ "  to repo");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement AppsFragmentListener, otherwise this cast throws.
		setFragmentListener((AppsFragmentListener) getActivity());
		isDestroyed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDetach() {
		// Any exception from unregistering is swallowed, so detaching always reaches
		// super.onDetach.
		try {
			FragmentRegistry.getInstance().unregister(getUniqueTag());
			Log.i("xxx", "Remove fragment:" + getUniqueTag() + "  from repo");
		} catch (Exception e) {
		}
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// Clears the index so a reused instance starts again from -1.
		currentIndex = -1;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment is marked current before the navigation bar is rebuilt, so the listener can
		// see which fragment it is building the bar for.
		setCurrentFragment(this);
		initNavigationBar();
		// Called without a null check, which relies on onCreate having set the listener.
		boolean isRoot = fragmentListener.appsFragmentIsRoot(this);

		// The host must be an AppsFragmentActivity for the location button calls.
		AppsFragmentActivity activity = (AppsFragmentActivity) getActivity();

		// Only a root fragment shows the location button, and every other fragment hides it.
		if (isRoot) {
			activity.SetLocationBTVisible();
		} else {
			activity.SetLocationBTGone();
		}

	}

	public void selfShouldBeActive() {

	}

	public void sendDirect(String sendStr, int position, boolean isfromTo) {
	}

	/**
	 * Also refreshes manager, so this is the way to give the no-argument constructor's fragment a
	 * FragmentManager.
	 */
	public void setCurrentFragmentActivity(
			AppsFragmentActivity currentFragmentActivity) {
		this.currentFragmentActivity = currentFragmentActivity;
		if (this.currentFragmentActivity != null)
			this.manager = currentFragmentActivity
					.getSupportFragmentManager();
	}

	/**
	 * Does nothing while no activity has been supplied.
	 */
	public void showLoading() {
		if (currentFragmentActivity != null) {
			currentFragmentActivity.showLoading();
		}
	}

	public void dismissLoading() {

		if (currentFragmentActivity != null) {
			currentFragmentActivity.dismissLoading();
		}
	}

}
