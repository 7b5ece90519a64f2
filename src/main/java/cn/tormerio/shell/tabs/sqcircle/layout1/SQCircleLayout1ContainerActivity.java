/*
 * Starts the circle tab's root fragment. onCreate inflates the base container layout, records the
 * screen size in static fields and reads the fragment class, tab ids, title and index from the
 * intent. It then instantiates the named AppsRootFragment by reflection, hands it this activity
 * and pushes it as the root page. Back presses and resumes go to the base class's back() and title
 * logic.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.reflect.Method;

public class SQCircleLayout1ContainerActivity extends SQCircleLayout1Activity  {

	/**
	 * 屏幕宽度
	 */
	public static int screenWidth;
	/**
	 * 屏幕高度
	 */
	public static int screenHeight;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_base_container);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		// Extras are required: unlike the base class, this code does not check getExtras() for
		// null.
		String className = getIntent().getExtras().getString("fragment");
		String customizedTabId = getIntent().getExtras().getString("customizedTabId");
		String sysTabName = getIntent().getExtras().getString("sysTabName");
		String homePage = getIntent().getExtras().getString("homePage");
		String title = getIntent().getExtras().getString("title");
		index = getIntent().getExtras().getInt("index");
		
		initFragmentInfo(customizedTabId, className, title, sysTabName, homePage);
		
		try {
			// The named class needs a no-argument constructor and must be an AppsRootFragment. A
			// lookup, construction or cast failure is logged and leaves rootFragment null, so
			// back() then does nothing.
			Object classObject = Class.forName(className).newInstance();
			rootFragment = ((AppsRootFragment) classObject);
			Method method = ReflectionUtils.findMethod(classObject, "setCurrentFragmentActivity", SQCircleLayout1Activity.class);
			try {
				// The host activity is handed to the fragment before the root page is pushed into
				// R.id.fragment_content.
				method.invoke(classObject,this);
				Bundle bundle = new Bundle();
				bundle.putString("fragment", className);
				bundle.putString("customizedTabId", customizedTabId);
				bundle.putString("sysTabName", sysTabName);
				bundle.putString("homePage", homePage);
				bundle.putString("title", title);
				bundle.putInt("index", index);
				rootFragment.setBundle(bundle);
				rootFragment.pushRoot(R.id.fragment_content, true, bundle);
				
				// When this activity is embedded in a parent activity, that parent, which must be
				// an SQCircleLayout1Activity, becomes the container listener.
				Activity actitivies = getParent();
				if (actitivies != null) {
					setFragmentContainerActivityListener((SQCircleLayout1Activity) actitivies);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume resets the title from fragmentInfo, replacing any title a fragment set.
		super.initTitle();
	}

	@Override
	public void onBackPressed() {
		// The system back key takes the same path as the navigation back button.
		super.back();
	}
}
