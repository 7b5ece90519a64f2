/*
 * Hosts one tab's stack of fragments beneath a navigation bar that has back and share buttons.
 * onCreate(Bundle, int) sets the layout, finds the bar views, skins them from cached bitmaps and
 * wires their clicks. After that, fragments drive the bar through the AppsFragmentListener
 * callbacks, which all share currentFragment, rootFragment and the bar views. Back pops the
 * fragment stack, or at the root asks to quit; on a layout24 root it first closes the parent's
 * sliding menu or returns to the first tab, using reflective calls on the parent activity. It also
 * sends a version check, whose reply can offer an upgrade dialog, and a payment-settings request
 * that a separate listener handles.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.ReflectionUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsPasswordInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AndroidVersion;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as its own click listener for the back layout and share button, as the callback target for
 * fragments, as the listener for the version-check request, and as the cancel listener of the
 * loading dialog.
 */
public class AppsFragmentActivity extends MainBaseActivity implements View.OnClickListener, AppsFragmentListener, Marker, HttpRequestListener , LoadingCancelListener {
    /**
     * current Fragment
     */
    protected AppsFragment currentFragment;
    
    /**
     * Fragment Info
     */
    protected AppsFragmentInfo fragmentInfo;
    
    /**
     * Back Button
     */
    protected Button backButton;
    
    /**
     * Clickable area around the back button; back clicks are taken here rather than on backButton,
     * because initTheViews disables the button itself.
     */
    protected LinearLayout backLayout;
    
    /**
     * Progress Bar
     */
    protected ProgressBar mProgressBar;
    
    /**
     * Share Button
     */
    protected Button mShareBt;
    
    /**
     * Share Button 的编辑监听事件
     */
    protected AppsPageListener mShareBtClicktListenerListener;
    
    /**
     * Share Button 的编辑监听事件
     */
    protected OnShareFlexiClickListener mShareBtFlexiClicktListener;
    
    /**
     * Title Text View
     */
    protected TextView titleTextView;
    

    /**
     * Navigation Bar
     */
    protected RelativeLayout navigationBarLayout;
    
    /**
     * Fragment Container Layout
     */
    protected RelativeLayout containerRelativeLayout;
    
    /**
     * Fragment Container Activity Listener
     */
    protected Marker listener;
    
    /**
     * 服务器链接地址
     */
    private String ServerUrL;
    
    /**
     * 当前布局索引 
     */
    protected int index;
    
    /**
     * HttpRequest
     */
    HttpRequest request;
    
    /**
     * Http URL
     */
    private String mUrl;
    /**
     * 版本管理
     */
    AndroidVersion androidVersion;

    /**
     * 简单对话框
     */
    protected LoadingDialog loginDialog;



    /**
     * 自定义对话框
     */
    ButtonDialog appsDialogView;

    /**
     * 主页面标识
     */
    public String homePage;

    /**
     * Root of the fragment stack, assigned by subclasses; while it is null, initNavigationBar and
     * back do nothing and appsFragmentIsRoot reports false.
     */
    public AppsRootFragment rootFragment = null;

    /**
     * Download link of the latest version; cerateVersionDialog makes sure it carries a scheme
     * before the upgrade dialog is shown.
     */
    String link;

    /**
     * Optional view registered by a fragment; SetLocationBTGone and SetLocationBTVisible toggle it
     * and ignore calls while it is unset.
     */
    private View mLocationView;

    //提示测试版的
    final Handler testHandler = new TestHandler(this);

    /**
     * Schedules message 0 on testHandler 600000 ms (ten minutes) later, only when
     * CommonUtils.isEqualTrimmed returns true for the two literals; onDestroy removes that pending
     * message.
     */
    public  void test() {
        if(CommonUtils.isEqualTrimmed("false","true")){
            testHandler.sendEmptyMessageDelayed(0, 600000);
        }
    }

    /**
     * Shows a one-button dialog with the test-version notice; any exception while building or
     * showing it is printed and otherwise ignored.
     */
    public void testTip() {

        try{

            appsDialogView = new ButtonDialog(this, 1);
            appsDialogView.show();
            appsDialogView.setMessageRes(R.string.test_version);
            appsDialogView.setSubmitTextRes(R.string.str_fixed);
            appsDialogView.setListener(new ExitDialogListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Restores the title from fragmentInfo, or blanks it while no info has been set;
     * appsFragmentContainerActivityResumeTitle and the container's onResume use it to undo titles
     * that fragments set.
     */
    public  void initTitle(){
        if(fragmentInfo == null){
            titleTextView.setText("");
        }else{
            titleTextView.setText(fragmentInfo.getTitle());
        }
    }
    
    /**
     * Creates fragmentInfo on the first call and afterwards overwrites all five fields in place,
     * so any holder of the same AppsFragmentInfo object sees the new values.
     */
    public void initFragmentInfo(String customizeTabId, String className, String title, String sysTabName,String homePage){
        if(fragmentInfo == null){
            fragmentInfo = new AppsFragmentInfo(customizeTabId,className,title,sysTabName,homePage);
        }else{
            fragmentInfo.setCustomizeTabId(customizeTabId);
            fragmentInfo.setClassName(className);
            fragmentInfo.setTitle(title);
            fragmentInfo.setSysTabName(sysTabName);
            fragmentInfo.setHomePage(homePage);
        }
    }
    
    /**
     *  初始化监听事件
     */
    public void initTheListeners(){
        // Back clicks are taken on backLayout and share clicks on mShareBt; onClick tells the two
        // apart by object identity.
        backLayout.setOnClickListener(this);
        mShareBt.setOnClickListener(this);
    }
    
    /**
     * 查看视图View 用于子类
     */
    public void initTheViews(){
        // backButton only carries the back icon; it is disabled here so that taps are handled by
        // backLayout.
        backButton = (Button) super.findViewById(R.id.backButton);
        backButton.setEnabled(false);

        mProgressBar = (ProgressBar) super.findViewById(R.id.progressbar_show);

        mShareBt = (Button) super.findViewById(R.id.sharedButton);

        // Tag 0 sends share clicks to the plain share listener in onClick; a tag of 1, set
        // elsewhere, routes them to the flexi-form listener instead.
        mShareBt.setTag(0);

        backLayout = (LinearLayout) super.findViewById(R.id.backButton_layout);
        backLayout.setEnabled(true);

        titleTextView = (TextView) super.findViewById(R.id.titleTextView);

        navigationBarLayout = (RelativeLayout) super.findViewById(R.id.navigationBarLayout);
        // initNavBar also sets the backgrounds of backButton and mShareBt, so it must run after
        // both are found above; calling it earlier would hand null views to setBackground.
        initNavBar(navigationBarLayout);
        containerRelativeLayout = (RelativeLayout) super.findViewById(R.id.containerRelativeLayout);
        
    }

    /**
     * 显示是否返回 用于子类
     * @param isShow
     */
    public void showBack(boolean isShow){
        // GONE removes the layout from the bar entirely instead of leaving an empty space.
        backLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     * 子类的标题
     * @param title
     */
    public void setTitle(String title){
        titleTextView.setText(title);
    }

    /**
     *设置图片的背景
     * @param view 要设置背景图片的控件
     * @param bitmap 图片
     */
    @SuppressWarnings("deprecation")
    public void setBackground(View view,Bitmap bitmap){
        // The soft reference is read back at once while the caller still holds the bitmap
        // strongly; clearing it afterwards only drops the wrapper, and the BitmapDrawable keeps
        // its own reference to the bitmap.
        SoftReference<Bitmap> sr=new SoftReference<Bitmap>(bitmap);
        view.setBackgroundDrawable(new BitmapDrawable(sr.get()));
        sr.clear();

    }
    
    /**
     * init TabBar ,to subClass
     * @param tabBar
     */
    public void initTabBar(LinearLayout tabBar){
        Bitmap tabBarbg;
        // Path is the skin folder plus /images/ plus the configured tab bar file name; when the
        // cache returns null, the bar keeps its current background.
        String name = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + AppsDataInfo.getInstance(this).getTabBarBackground();
        BitmapStore.getInstance();
        tabBarbg = BitmapStore.loadCachedBitmap(this,name);
        if(tabBarbg!=null){
            setBackground(tabBar,tabBarbg);
        }
    }

    /**
     * init NavBar
     *
     * @param navBar
     */
    public void initNavBar(RelativeLayout navBar){
        String navigationBarBackground = AppsDataInfo.getInstance(this).getNavigationBarBackground();
        Bitmap navBarbg;
        // A null or "default" setting uses the skin's nav-blue-bg.png; any other value is taken as
        // a file name in the home page's navBar asset folder, so "red.png" becomes
        // assets/projectinfo/www/homepage/navBar/red.png.
        if(navigationBarBackground == null || navigationBarBackground.equals("default")){
            String name = AppsDataInfo.getInstance(this).getSkinPath()+ "/images/nav-blue-bg.png";
            BitmapStore.getInstance();
            navBarbg = BitmapStore.loadCachedBitmap(this,name);
            if(navBarbg!=null){
                setBackground(navBar,navBarbg);
            }
        }else{
            String name = "assets/projectinfo/www/homepage/navBar/" + navigationBarBackground;
            BitmapStore.getInstance();
            navBarbg = BitmapStore.loadCachedBitmap(this, name);
            if(navBarbg!=null){
                setBackground(navBar,navBarbg);
            }
        }

        // The bitmap variable is reused for the back icon and then the share icon; each image is
        // applied only when it loads, otherwise the view keeps its layout background.
        String name = AppsDataInfo.getInstance(this).getSkinPath() +"/images/"+AppsDataInfo.getInstance(this).getBackIcon();
        BitmapStore.getInstance();
        navBarbg = BitmapStore.loadCachedBitmap(this, name);

        if(navBarbg!=null){
            setBackground(backButton,navBarbg);
        }

        name =  "assets/projectinfo/www/css/btn-layout-share.png";
        BitmapStore.getInstance();
        navBarbg = BitmapStore.loadCachedBitmap(this,name );
        if(navBarbg!=null){
            setBackground(mShareBt,navBarbg);
        }
    }

    /**
     * 子类View栏目的图标切图路径
     * @param pictureName 图片的名字
     * @return
     */
    public Bitmap initTabButton(String pictureName){
        // Looks up the icon in the icon asset folder; when that fails, a second lookup uses a .png
        // name built from the part of pictureName before its last dot.
        String name = "assets/projectinfo/www/images/icon/"+ pictureName;
        BitmapStore.getInstance();
        Bitmap bitmap = BitmapStore.loadCachedBitmap(AppsFragmentActivity.this, name);
        if(bitmap==null){
            String f = pictureName.substring(0,( pictureName.lastIndexOf(".") - 1));
            String picName = f+".png";
            name =  "assets/projectinfo/www/images/icon/"+picName;
            BitmapStore.getInstance();
            bitmap = BitmapStore.loadCachedBitmap(AppsFragmentActivity.this,name);
        }
        return bitmap;

    }
    
    /**
     * Init Navigation Bar
     */
    public void initNavigationBar(){
        // Back is shown whenever the stack is above its root and hidden at the root.
        if(rootFragment != null){
            if(!rootFragment.isRoot()){
                showBack(true);
            }else{
                showBack(false);
            }
            
            // Above the root, the bar is always shown with the current fragment's title; at the
            // root, only the home pages layout14, layout15 and layout24 keep the bar, and every
            // other home page hides it.
            if(!rootFragment.isRoot()){
                showNavigationBar(true);
                if(currentFragment != null){
                    setTitle(currentFragment.fragmentInfo.getTitle());
                }
            }else{
            	if (rootFragment.fragmentInfo.getHomePage().equals("layout14") 
            			|| rootFragment.fragmentInfo.getHomePage().equals("layout15") 
            			|| rootFragment.fragmentInfo.getHomePage().equals("layout24")) {
                	showNavigationBar(true);
            		if(currentFragment.fragmentInfo != null){
                        setTitle(currentFragment.fragmentInfo.getTitle());
                    }
            	} else {
            		showNavigationBar(false);
            	}
            }
        }
    }
    
    /**
     * show Navigation Bar
     * @param isShow
     */
    public void showNavigationBar(boolean isShow){
        navigationBarLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    
    public void showTabBar(boolean isShow){
    }
    
    /**
     * 私有前往首页问题
     */
    public void ToFiristFragmentFromOther(){

        // Without a parent activity there is nothing to switch tabs with, so the call does
        // nothing; failures while looking up or invoking the parent's SelectFirstFragment are
        // printed and ignored.
        if(getParent()!=null){
            Method OnClickMethod;
            try {
                OnClickMethod = ReflectionUtils.findMethod(getParent(),"SelectFirstFragment");
                if(OnClickMethod!=null){
                    OnClickMethod.invoke(getParent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }
    
    public AppsFragment GetCurrentFragment(){
        return currentFragment;
    }
    
    /**
     * 强行获得当前的Fragment
     */
    @Override
    public AppsFragment appsFragmentGetCurrentFragment(AppsFragment appsFragment){
        // Ignores its argument and returns the fragment last registered through
        // appsFragmentSetCurrentFragment.
        return currentFragment;
    }
    
    /**
     * 恢复标题
     */
    public void appsFragmentContainerActivityResumeTitle(){
        initTitle();
    }

    public void appsFragmentContainerActivitySetTitle(String title){
        titleTextView.setText(title);
    }
    
    /**
     * 接受mProgressBar可视化
     */
    @Override
    public void appsFragmentProgressBarVisiable(AppsFragment appsFragment) {
        // One progress bar serves every fragment of the tab, so a fragment hiding it also hides it
        // for any other fragment still loading.
        mProgressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * 接受mProgressBar隐藏
     */
    @Override
    public void appsFragmentProgressBartINVISIBLE(AppsFragment appsFragment) {
        mProgressBar.setVisibility(View.GONE);
    }
    
    /**
     * 设置当前的Fragment
     */
    @Override
    public void appsFragmentSetCurrentFragment(AppsFragment fragment){
        // Fragments register themselves here; currentFragment is then read by back handling,
        // initNavigationBar, isFirstFragment and the container's resume and pause helpers.
        currentFragment = fragment;
    }
    
    /**
     * 设置Title数据
     */
    @Override
    public void appsFragmentSetTitle(AppsFragment appsFragment,String title){
        titleTextView.setText(title);
    }
    
    /**
     * 展示是否有NavigationBar
     * @param show
     */
    @Override
    public void appsFragmentShowNavigationBar(AppsFragment appsFragment,boolean show){
        showNavigationBar(show);
    }
    
    /**
     * 设置ShareBt
     */
    @Override
    public Button appsFragmentgetShareBt(AppsFragment appsFragment) {
        return mShareBt;
    }
    
    /**
     * <p>设置share的监听事件</p>
     */
    @Override
    public void appsFragmentsetShareBtClicktListener(AppsFragment appsFragment, AppsPageListener mShareBtClicktListener) {
        // Used by onClick whenever the share button's tag is not 1; setting a new listener
        // replaces the previous one.
        this.mShareBtClicktListenerListener = mShareBtClicktListener;
    }
    
    @Override
    public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment appsFragment, OnShareFlexiClickListener listener) {
        // Used by onClick only while the share button's tag is 1.
        mShareBtFlexiClicktListener=listener;
    }
    
    /**
     * <p>设置mShareBt不可视</p>
     */
    @Override
    public void appsFragmentsetShareBtINVISIBLE(AppsFragment appsFragment) {
        // Hides and disables the button; appsFragmentsetShareBtVisiable reverses both steps.
        mShareBt.setVisibility(View.GONE);
        mShareBt.setEnabled(false);
        
    }
    
    /**
     * <p>设置mShareBt可视</p>
     */
    @Override
    public void appsFragmentsetShareBtVisiable(AppsFragment appsFragment) {
        mShareBt.setVisibility(View.VISIBLE);
        mShareBt.setEnabled(true);
    }
    
    /**
     * cancel
     */
    @Override
    public void finish() {
    	// The loading dialog is dismissed before finishing so that its window does not outlive the
    	// activity.
    	if(loginDialog != null && loginDialog.isShowing()){
    		loginDialog.dismiss();
    	}
    	
    	super.finish();
    }
    
    /**
     * destroy
     */
    @Override
    public void onDestroy() {
    	// Removes the delayed message that test() scheduled, so TestHandler does not act after
    	// destruction, and resets the shared MainTools.isNoComment flag.
    	testHandler.removeMessages(0);
		MainTools.isNoComment = false;
    	super.onDestroy();
    }

    @Override
    protected void onResume(){
        // Language is reapplied on every resume, so a change made while the activity was in the
        // background takes effect when it returns.
        changLanguage();
        super.onResume();
    }

    /**
     * 请求码的十位以上为栏目索引, 个位为栏目内的请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("xxx", "Receive onActivity Result. RequestCode:" + requestCode);
        try {
            // The tens and higher digits of the request code hold the tab index, and the units
            // digit holds the fragment's own code. For example, 23 gives tab 2 and inner code 3,
            // which is forwarded to the fragment registered under "2". A missing fragment or any
            // other error is printed, and super still receives the call.
            int tabIndex = requestCode / 10;
            FragmentRegistry.getInstance().findFragment(Integer.toString(tabIndex)).onActivityResult(requestCode - tabIndex * 10, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 初始化栏目视图状态
     */
    @Override
    public void appsFragmentInitNavigationBar(AppsFragment fragment){
        initNavigationBar();
    }
    
    /**
     * 判定是否是栏目的跟部栏目
     */
    @Override
    public Boolean appsFragmentIsRoot(AppsFragment appsFragment){
        // False while no root fragment is set; otherwise the result mirrors rootFragment.isRoot().
        if(rootFragment == null){
        	return false;
        }else if(rootFragment.isRoot()){
        	return true;
        }else{
        	return false;
        }
    }
    
    /**
     * 得到视图
     */
    @Override
    public View getFragmentContainerLayout(){
        return containerRelativeLayout;
    }

    @Override
    public View appsFragmentGetNavigationView(){
        return navigationBarLayout;
    }
    
    /**
     * back function
     */
    public void back(){
    	
        // Above the root, back pops one fragment. At a layout24 root, an open sliding menu is
        // closed first, and a tab other than the first switches to the first. Only when neither
        // applies, or on any other root, is the exit confirmation shown.
        if(rootFragment != null){
            if(!rootFragment.isRoot()){
                 rootFragment.pop();
            }else{

                if(rootFragment.fragmentInfo.getHomePage().equals("layout24")){
                    if(!isNeedToBack()){
                        return;
                    }

                    if(!isFirstFragment()){
                        ToFiristFragmentFromOther();
                        return;
                    }
                }

                exit();
            }
        }

    }
    /**
     * 退出程序
     */
    public void exit(){
        // Two-button confirmation dialog; what each button does is decided by
        // LogoutDialogListener.
        appsDialogView = new ButtonDialog(this, 2);
        appsDialogView.show();
        appsDialogView.setMessageRes(R.string.str_exit);
        appsDialogView.setOkText(R.string.sure);
        appsDialogView.setCancelText(R.string.quit);
        appsDialogView.setListener(new LogoutDialogListener(this));
    }


    public boolean isFirstFragment(){
        // The current tab counts as first only when both its system tab name and its customized
        // tab id match the first entry of the tab list; an empty list or missing fragment info
        // gives false.
        List<AppsFragmentInfo> fragmentInfoList = AppsDataInfo.getInstance(this).getAllTabList();
        if(fragmentInfoList.size()<=0){
            return false;
        }

        if(currentFragment.fragmentInfo == null){
            return false;
        }

        if(!fragmentInfoList.get(0).getSysTabName().equals(currentFragment.fragmentInfo.getSysTabName()) || !fragmentInfoList.get(0).getCustomizeTabId().equals(currentFragment.fragmentInfo.getCustomizeTabId())){
            return false;
        }

        return true;
    }

    public boolean isNeedToBack(){
        boolean needBack = true;
        // When the parent's sliding menu is open, back only closes it and reports that no further
        // back handling should happen.
        if(isSlidingMenuShowing()){
            needBack = false;
            showSlidingContent();
        }

        return needBack;
    }



    /**
     * Asks the parent activity through reflection; with no parent, or if the lookup or the call
     * throws, the exception is printed and false is returned.
     */
    public boolean isSlidingMenuShowing(){
        try{
            Activity activity = getParent();

            if(activity != null){
                Method method = ReflectionUtils.findMethod(activity,"isSlidingMenuShowing");
                return (Boolean)(method.invoke(activity));
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Reflective counterpart that closes the parent's sliding menu; it does nothing without a
     * parent and prints any failure.
     */
    public void showSlidingContent(){
        try{
            Activity activity = getParent();

            if(activity != null){
                Method method = ReflectionUtils.findMethod(activity,"showSlidingContent");
                method.invoke(activity);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //弹出对话框
    private void cerateVersionDialog() {
        // The download path is the link that "upgrade now" opens.
        link = androidVersion.getDownloadPath().toString();
        String message = androidVersion.getUpgradeMsg().toString();

        if(!TextUtils.isEmpty(link)){

            if(!link.contains("http://") && !link.contains("https://")){
                StringBuffer buffer = new StringBuffer();
                buffer.append("http://").append(link);
                link = buffer.toString();
            }

            appsDialogView = new ButtonDialog(this, 2);
            appsDialogView.show();
            appsDialogView.setMessage(message);
            // The OK button reads "next time" and the Cancel button "upgrade now";
            // LinkDialogListener decides what each one does.
            appsDialogView.setOkText(R.string.next_time);
            appsDialogView.setCancelText(R.string.upgrade_now);
            appsDialogView.setListener(new LinkDialogListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before any content view is set; this variant sets
        // none itself.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Every creation resets the global AppConfig mode to its default.
        AppConfig.currentMode=AppConfig.defaultMode;

        ServerUrL = AppsDataInfo.getInstance(AppsFragmentActivity.this).getServer();
        

        // homePage stays null when the intent has no extras or no homePage string.
        if(super.getIntent().getExtras() == null || super.getIntent().getExtras().getString("homePage") == null){
        
        }else{
        	homePage = super.getIntent().getExtras().getString("homePage");
        }
        
        changLanguage();
    }
    


    /**
     * Variant for subclasses that supply a layout. The order matters: the title feature must be
     * requested before setContentView, and initTheViews can only find views once the layout is
     * set.
     */
    public void onCreate(Bundle savedInstanceState,int layoutId) {
        super.onCreate(savedInstanceState);

        AppConfig.currentMode=AppConfig.defaultMode;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ServerUrL = AppsDataInfo.getInstance(AppsFragmentActivity.this).getServer();

        setContentView(layoutId);

        if(super.getIntent().getExtras() == null || super.getIntent().getExtras().getString("homePage") == null){

        }else{
            homePage = super.getIntent().getExtras().getString("homePage");
        }

        //修改语言
        changLanguage();

        initTheViews();
        initTheListeners();
        
        // The payment-settings request is sent only while AppsPasswordInfo holds no private key.
        if(TextUtils.isEmpty(AppsPasswordInfo.getInstance().getPrivate_key())){
        	getZhifuBao();
        }
    }

    /**
     * 设置语言
     */
    private void changLanguage() {
        String languageTag = AppsDataInfo.getInstance(this).getLanguage();

        // Only "zh_cn" selects language 0; every other tag selects 1.
        int language = languageTag.equals("zh_cn") ? 0 : 1;

        MainTools.changelanguage(this, language);
    }


    /**
     * 获取版本号
     */
    public void getVersion(){
        // The request object is created lazily and shared with getZhifuBao, and both methods
        // overwrite mUrl.
        if(request == null){
            request = new HttpRequest(this);
        }
        Map<String,String> params = new HashMap<String, String>();
        // The reply is cut down to its JSON object by MainTools.subStringToJSONObject in
        // httpRequestDidFinish before it is parsed.
        params.put("jsoncallback", "apps123callback");
        params.put("projectId", AppsProjectInfo.getInstance(this).appID);
        params.put("device","Android");
        params.put("version", CommonUtils.getAppVersionName(this));

        mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_checkAppVersion.action").toString();
        // The loading message appears only if showLoading created a dialog earlier;
        // httpRequestDidFinish dismisses it.
        if(loginDialog != null){
            loginDialog.showWithMessage(CommonUtils.getStringResource(this,R.string.str_loading));
        }
        request.sendRequest(this, mUrl, params);
    }


    /**
     * 获取支付宝状态
     */
    private void getZhifuBao() {
        if (request == null) {
            request = new HttpRequest(this);
        }
        Map<String, String> params = new HashMap<String, String>();

        params.put("jsoncallback", "apps123callback");
        params.put("projectId", AppsProjectInfo.getInstance(AppsFragmentActivity.this).appID);
        mUrl = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_getAlipayBusinessByProject.action").toString();

        // Sent with a separate PasswordCheckListener, so its reply does not reach this class's
        // httpRequestDidFinish, which handles only the version check.
        request.sendRequest(new PasswordCheckListener(AppsFragmentActivity.this), mUrl, params);
    }
    

    /**
     * 展示loading 方法
     */
    public void showLoading(){
        // Each call creates a new dialog and replaces the field; this activity is also the
        // dialog's cancel listener.
        loginDialog = new LoadingDialog(this,this);

        loginDialog.showWithMessage(CommonUtils.getStringResource(this, R.string.str_loading));
    }
    
    /**
     * 展示loading 方法,loading信息可变
     */
    public void showLoading(String info){
        loginDialog = new LoadingDialog(this,this);
        loginDialog.showWithMessage(info);
    }

    /**
     * 关闭loading
     */
    public void dismissLoading(){
        loginDialog.dismiss();
    }
    
    /**
     * 设置定位按钮的View
     * @param view
     */
    public void setLocationBTView(View view){
        mLocationView=view;
    }
    
    /**
     * 设置按钮隐藏
     */
    public void SetLocationBTGone() {
        if(mLocationView!=null){
            mLocationView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置按钮可视
     */
    public void SetLocationBTVisible() {
        if(mLocationView!=null){
            mLocationView.setVisibility(View.VISIBLE);
        }
    }

    public void setFragmentContainerActivityListener(Marker listener) {
        this.listener = listener;
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        // The loading dialog is closed first, whatever the outcome.
        onCancelLoadingDialog();

        if(TextUtils.isEmpty(response)){

        }else{
            try {
                androidVersion = AndroidVersion.getVersionJson(MainTools.subStringToJSONObject(response));

                // An upgrade dialog appears only for a nonzero status with a download path
                // present; any other reply, including an empty one, leaves the screen unchanged,
                // and parse errors are printed.
                if(androidVersion.getStatus() != 0){
                    if(!TextUtils.isEmpty(androidVersion.getDownloadPath())){
                        cerateVersionDialog();
                    }else{

                    }
                }else{

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String message) {

    }

    @Override
    public void onCancelLoadingDialog() {
        // Tolerates a null dialog and prints any failure from dismissing it.
        try{
            if(loginDialog != null){
                loginDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view == backLayout){
            back();
        } else if (view == mShareBt) {
            // The tag set in initTheViews picks the route: 1 goes to the flexi listener and any
            // other value to the share listener; an unset listener turns the click into a no-op.
            if((Integer)mShareBt.getTag()==1){
                if(mShareBtFlexiClicktListener != null){
                    mShareBtFlexiClicktListener.appsFlexFormBtClickt(mShareBt);
                }
                
            }else{
                if(mShareBtClicktListenerListener != null){
                    mShareBtClicktListenerListener.appsShareBtClickt(mShareBt);
                }
            }    
        }
    }
}
