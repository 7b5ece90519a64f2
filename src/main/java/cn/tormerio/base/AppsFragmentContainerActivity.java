/*
 * Concrete tab activity that builds its fragment stack from the launching intent. onCreate applies
 * the container layout, stores the screen size in static fields, and then calls initRootFragment.
 * That method instantiates the root fragment class named in the extras, hands it this activity,
 * and pushes it into the fragment_content area. Back presses go through the inherited back logic,
 * and resume restores the tab title after fragments may have changed it.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.reflect.Method;

public class AppsFragmentContainerActivity extends AppsFragmentActivity {

    /**
     * Static screen size shared by all instances, overwritten by each onCreate and zero until the
     * first one runs.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_base_container);

        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();

        initRootFragment();
    }

    public void initRootFragment(){
        // Requires the launching intent to carry extras; "fragment" must be the fully qualified
        // name of an AppsRootFragment subclass with a public no-argument constructor.
        String fragment = super.getIntent().getExtras().getString("fragment");
        String customizeTabId = super.getIntent().getExtras().getString("customizedTabId");
        String sysTabName = super.getIntent().getExtras().getString("sysTabName");
        String homePage = super.getIntent().getExtras().getString("homePage");
        String title = super.getIntent().getExtras().getString("title");
        index = super.getIntent().getExtras().getInt("index");
        
        initFragmentInfo(customizeTabId,fragment,title,sysTabName,homePage);

        try {
            rootFragment = (AppsRootFragment)Class.forName(fragment).newInstance();
            
            // The owning activity is handed over through a reflective setCurrentFragmentActivity
            // call before the root is pushed.
            Method appsRootFragmentSetAppsFragmentContainerActivityMethod = ReflectionUtils.findMethod(rootFragment, "setCurrentFragmentActivity", AppsFragmentActivity.class);
            appsRootFragmentSetAppsFragmentContainerActivityMethod.invoke(rootFragment, this);

            // The same extras are repackaged, so the root fragment receives its tab identity both
            // through setBundle and through pushRoot.
            Bundle b = new Bundle();
            b.putString("fragment",fragment);
            b.putString("customizedTabId",customizeTabId);
            b.putString("sysTabName",sysTabName);
            b.putString("homePage",homePage);
            b.putString("title", title);
            b.putInt("index", index);
            rootFragment.setBundle(b);
            
            rootFragment.pushRoot(R.id.fragment_content, true, b);

            // A parent, when present, is cast to AppsFragmentActivity; a parent of another type
            // throws, and the generic catch prints it after the root has already been pushed.
            Activity parentActivity = getParent();
            if(parentActivity != null){
                setFragmentContainerActivityListener((AppsFragmentActivity)parentActivity);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // System back uses the fragment-aware back logic instead of finishing the activity
        // directly.
        super.back();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the language change in super.onResume and puts back the tab title from
        // fragmentInfo.
        super.initTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void resumeCurrentFragment() {
        if (super.currentFragment != null) {
            super.currentFragment.onResume();
        }
    }

    /**
     * Empty hook for subclasses; showHomePage calls it, passing its own argument, only once the
     * homePage field has been set from the intent.
     */
    public void onHomePageChanged(String homePage) {}

    public final void pauseCurrentFragment() {
        if (super.currentFragment != null) {
            super.currentFragment.onPause();
        }
    }

    public final void showHomePage(String homePage) {
        if (super.homePage != null) {
            onHomePageChanged(homePage);
        }
    }
}
