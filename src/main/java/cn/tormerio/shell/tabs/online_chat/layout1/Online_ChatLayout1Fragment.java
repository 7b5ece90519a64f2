/*
 * Supplies the chat screen's layout and cell ids by resource name and adds a navigation-bar button
 * that expands or collapses the host's tab bar. addNarbarView inflates a nav view into the
 * activity's navigation layout. It sets the button's first image from whether navigationFragment
 * is an AppsMoreFragment, then drives the parent activity through reflection. onClick toggles
 * hideShow and calls show_or_hide, and onDestroyView removes the nav view and asks the parent to
 * show its tab bar when hideShow is false. The parent activity comes from
 * getActivity().getParent() and is null-checked before each reflective call.
 */
package cn.tormerio.shell.tabs.online_chat.layout1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.online_chat.base.Online_ChatLayoutBaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 在线聊天 布局1
 */
public class Online_ChatLayout1Fragment extends Online_ChatLayoutBaseFragment
		implements View.OnClickListener, Animation.AnimationListener {

	protected LinearLayout tabLayout;
	protected boolean hideTabBar = true;
	protected boolean animationFinished = true;
	/**
	 * True when the button shows the expand image (bottom-navigation entry) and false when it
	 * shows unexpand (entry through "more"). It is flipped on each click that finds a parent, and
	 * onDestroyView reads it to decide whether to restore the tab bar.
	 */
	private boolean hideShow = false;
	private Button btnView;
	RelativeLayout.LayoutParams lp;
	private View mView;
	private RelativeLayout navigationBarLayout;
	private List baseHomepage;

	@Override
	public void addNarbarView() {
		// Created once and reused on later calls; it fills the navigation layout in both
		// dimensions.
		if(lp==null){
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		navigationBarLayout = (RelativeLayout) ((AppsFragmentActivity) getActivity())
				.appsFragmentGetNavigationView();

		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_tabs_online_chat_layout1_main_view_nav, null);

		// Null when the hosting activity is not nested in a parent activity. The nav view is then
		// not added to the navigation layout, though it is still inflated and its button wired,
		// and every reflective call below is skipped.
		final AppsFragmentActivity f = (AppsFragmentActivity) getActivity()
				.getParent();

		// 显示nav视图
		if (f != null) {
			navigationBarLayout.addView(mView, lp);
		}

		btnView = (Button) mView.findViewById(R.id.btnNarbar);
		btnView.setOnClickListener(this);

		try {
			if (navigationFragment != null
					&& navigationFragment instanceof AppsMoreFragment
					&& f != null) {//两个条件都满足 才认为是点击更多后进来的
				hideShow = false;
				btnView.setBackgroundResource(R.drawable.unexpand);
				// getDeclaredFields covers only fields declared on the parent's own runtime class,
				// not inherited ones. A failure to set hideTabBar is printed and the loop
				// continues.
				Field[] d = f.getClass().getDeclaredFields();
				for (Field field : d) {
					if (field.getName().equals("hideTabBar")) {
						try {
							field.setAccessible(true);
							field.set(f, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {//底部导航
				hideShow = true;
				btnView.setBackgroundResource(R.drawable.expand);
			}

			if (null != f) {
				// findMethod looks the method up by name and parameter type, and a null result
				// skips the call. showTab("0") runs for both entry paths whenever a parent exists.
				Method method = ReflectionUtils.findMethod(f,
						"showTab", String.class);
				if (null != method) {
					method.invoke(f, "0");
				}
			}

			if (navigationFragment != null) {
				if (navigationFragment instanceof AppsMoreFragment
						&& f != null) {
					// Only the "more" entry also tells the parent showOrHideTabBar(false), after
					// showTab.
					Method method = ReflectionUtils.findMethod(f,
							"showOrHideTabBar",boolean.class);
					if (null != method) {
						method.invoke(f,false);
					}
				}
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected int getIncomingMsgCellLayout() {
		// Resolved by name at runtime, so the layout need not be referenced from R. getIdentifier
		// returns 0 when no resource has that name.
		int layout = getActivity()
				.getResources()
				.getIdentifier(
						"adapter_tabs_online_chat_layout1_cell_incoming",
						"layout", getActivity().getPackageName());
		return layout;
	}

	@Override
	protected int getLayout() {
		return getResources().getIdentifier(
				"fragment_tabs_online_chat_layout1_main_view", "layout",
				getActivity().getPackageName());
	}

	@Override
	protected int getListViewName() {
		int layout = getResources().getIdentifier("online_chat_list_view",
				"id", getActivity().getPackageName());
		return layout;
	}

	@Override
	protected int getOutgoingMsgCellLayout() {
		int layout = getActivity()
				.getResources()
				.getIdentifier(
						"adapter_tabs_online_chat_layout1_cell_outgoing",
						"layout", getActivity().getPackageName());
		return layout;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Pairs with show_or_hide, which clears animationFinished, and re-enables the toggle
		// button once the animation completes.
		animationFinished = true;
		btnView.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNarbar: // 展开或收起按钮
			// The image is chosen from the state before the flip. For example, with hideShow true
			// the button switches to unexpand and hideShow becomes false. Without a parent the
			// image still changes but the state does not.
			if (hideShow) {
				btnView.setBackgroundResource(R.drawable.unexpand);
			} else {
				btnView.setBackgroundResource(R.drawable.expand);
			}

			final AppsFragmentActivity f = (AppsFragmentActivity) getActivity()
					.getParent();

			if (f != null) {
				show_or_hide();
				hideShow = !hideShow;
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		onCancelLoadingDialog();

		// Removes the nav view so the shared navigation layout does not keep this fragment's
		// button after its view is gone.
		if (navigationBarLayout != null && mView != null) {
			navigationBarLayout.removeView(mView);
		}

		// Restores the parent's tab bar through showTabBar() before the base class tears the view
		// down.
		if (!hideShow) {
			final AppsFragmentActivity f = (AppsFragmentActivity) getActivity()
					.getParent();
			if (f != null) {
				try {
					Method method = ReflectionUtils.findMethod(f,
							"showTabBar");
					if (null != method) {
						method.invoke(f);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}

		super.onDestroyView();
	}

	/**
	 * Always passes false to showOrHideTabBar, whichever way the button is toggled.
	 * animationFinished is cleared even when there is no parent.
	 */
	public void show_or_hide() {
		final AppsFragmentActivity f = (AppsFragmentActivity) getActivity()
				.getParent();

		if (f != null) {
			try {
				Method method = ReflectionUtils.findMethod(f,
						"showOrHideTabBar",boolean.class);
				if (null != method) {
					method.invoke(f,false);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		animationFinished = false;
	}

}
