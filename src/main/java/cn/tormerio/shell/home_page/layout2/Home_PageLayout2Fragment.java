/*
 * Shows the second home-page layout and turns taps on its five navigation slots into fragment
 * navigation. onCreateView reads the server address, then initView paints the background, logo,
 * menu background and slot labels from AppsDataInfo, then initData sends the home-page request
 * with this fragment as listener. The request callbacks dismiss the loading dialog, and a
 * successful reply is parsed into mHomePageinfor. select(position) pushes the tab at that index of
 * fragmentList. sendDirect routes push targets, sending tabs at index 4 or above through the More
 * tab when there are more than five tabs.
 */
package cn.tormerio.shell.home_page.layout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页布局2
 * 
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout2Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener,LoadingCancelListener {

	/**
	 * Set in initView. initData uses it for the loading text, so initView must run before
	 * initData, as onCreateView does.
	 */
	private Context mContext;
	private RelativeLayout homePageBgLayout;
	protected LoadingDialog loginDialog;
	private ImageView back_img;
	private String customizedTabId;
	/**
	 * Read in onCreateView before initData builds the request URL from it.
	 */
	private String ServerUrL;
	
    public Home_PageLayout2Fragment() {  
    }  
    public Home_PageLayout2Fragment(AppsFragmentActivity context, int root)  
    {  
        super(context, root);  
    } 

	private HomePageinfor mHomePageinfor;
    private String logoImageUrl = "";
    /**
     * Created lazily on the first initData call and reused on later calls.
     */
    HttpRequest request;
	
    /**
	 * 网络请求失败调用方法
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String result) {
		// A failed request only hides the dialog, so mHomePageinfor keeps whatever value it had
		// before.
		this.onCancelLoadingDialog();
	}
	
	/**
	 * 网络请求成功调用方法，解析主页信息
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		this.onCancelLoadingDialog();
		
		// If the reply cannot be turned into a JSON object, mHomePageinfor is left unchanged.
		JSONObject jsonObject = MainTools.subStringToJSONObject(result);
		if (jsonObject != null) {
            mHomePageinfor = MainTools.jsonPasonHomePage(jsonObject);
		}
	}

	/**
	 * 请求主页数据
	 */
	public void initData() {
		if(request == null){
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// The URL is the server address with the fixed home-page action path appended.
		String strURL = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getHomePage.action").toString();
		// The dialog is shown before sending, and both request callbacks close it through
		// onCancelLoadingDialog.
		if (loginDialog != null) {
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this,strURL,params);
	}

	/**
	 * 加载初始化控件，设置底部导航栏
	 */
	public void initView(View view) {
		mContext = getActivity();

		homePageBgLayout = (RelativeLayout) view.findViewById(R.id.homePageBgLayout);
		homePageBgLayout.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));
		// The fragment is the dialog's cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loginDialog = new LoadingDialog(mContext, this);
		AppsDataInfo.getInstance(getActivity()).getAllTabList();
		back_img = (ImageView) view.findViewById(R.id.image_view_logo);
		// 判断是否有图片，否则显示默认图片
		Bitmap bitMap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		// With no configured logo, the image view keeps the image from the layout.
		if (bitMap != null) {
			back_img.setBackgroundDrawable(new BitmapDrawable(bitMap));
		}
		// 获取导航栏背景图
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.homepage2);
		Bitmap menuBgBitMap = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		if (menuBgBitMap != null) {
			Drawable drawable = new BitmapDrawable(menuBgBitMap);
			linearLayout.setBackgroundDrawable(drawable);
		}

		// One normalized colour is applied to all five labels. If parsing fails for a label, the
		// empty catch leaves that label's layout colour in place.
		String txtColor = CommonUtils.normalizeColor(AppsDataInfo.getInstance(getActivity()).getHomePageTextColor());
		TextView txt1 = (TextView) view.findViewById(R.id.homepage2_company);
		try{txt1.setTextColor(Color.parseColor(txtColor));}catch(Exception e){}
		TextView txt2 = (TextView) view.findViewById(R.id.homepage2_rec);
		try{txt2.setTextColor(Color.parseColor(txtColor));}catch(Exception e){}
		TextView txt3 = (TextView) view.findViewById(R.id.homepage2_list);
		try{txt3.setTextColor(Color.parseColor(txtColor));}catch(Exception e){}
		TextView txt4 = (TextView) view.findViewById(R.id.homepage2_class);
		try{txt4.setTextColor(Color.parseColor(txtColor));}catch(Exception e){}
		TextView txt5 = (TextView) view.findViewById(R.id.homepage2_more);
		try{txt5.setTextColor(Color.parseColor(txtColor));}catch(Exception e){}
		
		// When home-page text is hidden, the labels keep the text from the layout.
		if(!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()){
			//获取导航栏的名字
			List<AppsFragmentInfo> list = AppsDataInfo.getInstance(getActivity()).getHomePageTabList();	
			// A label is filled only if the tab list reaches its position. For example, a
			// three-tab list sets txt1 to txt3 and leaves txt4 and txt5 untouched.
			if (list.size() > 0){
				txt1.setText(list.get(0).getTitle());
			}
			if (list.size() > 1){
				txt2.setText(list.get(1).getTitle());
			}
			if (list.size() > 2){
				txt3.setText(list.get(2).getTitle());
			}
			if (list.size() > 3){
				txt4.setText(list.get(3).getTitle());
			}
			if (list.size() > 4){
				txt5.setText(list.get(4).getTitle());
			}
		}
		// The five slots map to select(0) through select(4) in onClick.
		view.findViewById(R.id.homepage2_nar1).setOnClickListener(this);
		view.findViewById(R.id.homepage2_nar2).setOnClickListener(this);
		view.findViewById(R.id.homepage2_nar3).setOnClickListener(this);
		view.findViewById(R.id.homepage2_nar4).setOnClickListener(this);
		view.findViewById(R.id.homepage2_nar5).setOnClickListener(this);
		
	}

	/**
	 * 取消加载框LoadingDialog
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	
	/**
	 * 设置底部导航栏每个按钮的方法
	 */
	@Override
	public void onClick(View v) {
		// Views whose id is not one of the five slots fall to default and do nothing.
		switch (v.getId()) {
		case R.id.homepage2_nar1:
			select(0);
			break;
		case R.id.homepage2_nar2:
			select(1);
			break;
		case R.id.homepage2_nar3:
			select(2);
			break;
		case R.id.homepage2_nar4:
			select(3);
			break;
		case R.id.homepage2_nar5:
			select(4);
			break;
		default:
			break;
		}
	}
	/**
	 * 创建主页布局视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_page_layout2, container, false);
		customizedTabId = fragmentInfo.getCustomizeTabId();
		//取得服务器地址
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		initView(v);
		initData();
		return v;
	}
	
	/**
	 * fragmentList is the list the activity passes in with setFragmentList. An index past its end
	 * is ignored; for example, with three tabs, select(4) returns without navigating.
	 */
	@Override
	public void select(int position) {
		// 预防越界的情况    
		if(position > (fragmentList.size()-1)){
			return;
		}
		AppsFragmentInfo moreInfo = fragmentList.get(position);
		// When either MainTools check returns true for this tab, the method returns and pushes no
		// fragment here.
		if(moreInfo != null && MainTools.LogOutJumpToMember(getActivity(),moreInfo)){
			return ;
		}
		if(moreInfo != null && MainTools.LogOutJumpToMemberOrder(getActivity(),moreInfo)){
			return ;
		}
		// The bundle carries the tab's class name, ids, title and index to the pushed fragment.
		Bundle bu = new Bundle();
		bu.putString("fragment", moreInfo.getClassName());
		bu.putString("customizedTabId", moreInfo.getCustomizeTabId());
		bu.putString("sysTabName", moreInfo.getSysTabName());
		bu.putString("homePage", moreInfo.getHomePage());
		bu.putString("title", moreInfo.getTitle());
		bu.putInt("index", moreInfo.getIndex());
		// Only the tab whose sysTabName is "More" has its pushed fragment stored, so sendDirect
		// can forward later targets to it.
		if(moreInfo.getSysTabName().equals("More")){
			moreFragment = (AppsRootFragment) super.pushNext(moreInfo.getClassName(), true, bu);
		}else{
			super.pushNext(moreInfo.getClassName(), true, bu);
		}
	}
	
	/**
	 * 推送跳转到指定栏目
	 */
    AppsRootFragment moreFragment;
    /**
     * With go false, only an indexTab above 4 with more than five tabs does anything: it forwards
     * the id to moreFragment. With go true, an index inside the list is selected directly, except
     * that index 4 or above with more than five tabs first selects slot 4. For example, with seven
     * tabs and indexTab 6, it calls select(4) and then posts DelayedSendTask; with five tabs and
     * indexTab 4, it calls select(4) directly.
     */
    @Override
	public void sendDirect(final String sTabID, final int indexTab, boolean go) {
    	if(go == false){ 
			if(indexTab > 4){
				if(fragmentList.size() > 5){
					((AppsMoreFragment)moreFragment).sendDirect(sTabID, go);
				}
			}		
			return;
		}else{
			// 预防越界的情况    
			if(fragmentList.size() > indexTab){			
				if (indexTab >=4 && fragmentList.size() > 5) {
					select(4); // 先切到更多
					// The delayed task runs 50 ms after the More tab is pushed, on the looper of
					// the thread that created the Handler.
					Handler handler = new Handler();  
			    	Runnable sendDirect = new DelayedSendTask(this, sTabID, go);  
			    	handler.postDelayed(sendDirect, 50);
				}else{
					select(indexTab);
				}
			}else{
				return;
			}
		}
	}
}
