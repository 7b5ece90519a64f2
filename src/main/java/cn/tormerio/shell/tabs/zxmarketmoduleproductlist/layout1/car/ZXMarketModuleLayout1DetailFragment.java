/*
 * Shows one product's detail page. On resume it either redraws data it already holds or requests
 * the product by id over HTTP, parses the reply into dataInfo, and fills the image pager, title,
 * price with unit, rating and HTML description. The quantity field feeds two actions: an immediate
 * purchase, which pushes an order-detail fragment carrying the id and count, and an add-to-cart,
 * which writes to a local ORMLite table by updating the stored amount for a known record id or
 * creating a new row. onCreateView must run before anything else, because it sets the context,
 * server address, dialog, adapter, DAO and views that the callbacks and click handler read. A
 * failed request or an empty parse replaces the scroll view with the empty view.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OrderToast;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order.AppsScrollView;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own page-change, click, HTTP and loading-cancel listener, so every callback
 * shares the fields below.
 */
@SuppressLint("ValidFragment")
public class ZXMarketModuleLayout1DetailFragment extends AppsNormalFragment implements OnPageChangeListener, OnClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * Hidden whenever loading fails or the product is empty; pager events switch its smooth
	 * scrolling on and off.
	 */
	private AppsScrollView				mScrollView;
	private Context                     mContext;
	private Resources					mResources;						
	private ViewPager 					viewPager;						//展示图片	
	private AppsShowPageAdapter 		mAppsPageAdapter;
	/**
	 * The same list instance the adapter was built with in onCreateView; intShowView clears it,
	 * refills it and hands it back through setItems.
	 */
	private ArrayList            		AppsImageViewList;
	private AppsPageControl     		mAppsPageControl;				// 控制展示图片
	private AppsEmptyView       		mAppsEmptyView;
	private String						mUrL;
	private TextView					mShowTitle;                     //展示标题名称
	private TextView					mPrice;							//价格
	private TextView					RatingLabel;
	private TextView                    mUnit;
	/**
	 * Holds the quantity as text, starting at "1"; the click handlers parse it as an integer.
	 */
	EditText                            mCount;
	private AppsRatingView				mAppsRatingView;                //总体评分星级
	/**
	 * Stays null until a reply parses into a non-empty object; onResume uses that to choose
	 * between redrawing and fetching.
	 */
	private SpecialPhotoInfoTabVO.SpecialPageInfo 			dataInfo;
	private String                		ServerUrL;
	protected LoadingDialog      		loginDialog;
	private SpecialPhotoInfoTabVO.SpecialPageInfo             mInfors;
	HttpRequest                 		request;
	private WebView                     mWebView;                       //商品描述
	private Button                      mReduceButton;                  //减数量
	private Button                      mAddButton;                     //加数量
	private Button						ImmediatelyBuy;
	private RelativeLayout              OperationBuy;
	private Button 						mShoppingCart;
	public OrderToast 					toast;
	private String                      title;
	/**
	 * Product id read from the "mId" argument and sent as the productId request parameter.
	 */
	String								id;
	
	public ZXMarketModuleLayout1DetailFragment(){
		super();
	}
	
	@SuppressLint("ValidFragment")
	public ZXMarketModuleLayout1DetailFragment(
			AppsRootFragment navigationFragment, int location) {
		super(navigationFragment, location);
	}
	
	//创建数据库SQLite对象
	DatabaseHelper mDatabaseHelper;
	
	// 初始化ORMLite的Dao
	private Dao ShoppingCartDao = null;
	
	/**
	 * Passed to every loadMappedImage call for the pager images.
	 */
	HashMap  	lmap= new HashMap();
	//获取网络连接失败
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		// Dismisses the loading dialog first, then shows the no-connection state in place of the
		// content.
		this.onCancelLoadingDialog();
		mScrollView.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.showNoConnect();
	}
	
	//获取网络连接成功
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String responseString) {
		// The dialog is dismissed before parsing, so it closes on every path, including an empty
		// response, which changes nothing else.
		this.onCancelLoadingDialog();
		if(!TextUtils.isEmpty(responseString)){	
			try {
				JSONObject json = MainTools.subStringToJSONObject(responseString);
				// For replies longer than 16 characters, the text from index 16 up to but not
				// including the last character is checked. If it is empty or "null", a one-button
				// dialog replaces both the content and the empty view, and parsing stops.
				if (responseString.length()>16) {
					String result = responseString.substring(16,responseString.length()-1);
					if(TextUtils.isEmpty(result) || result.equals("null")){
						mScrollView.setVisibility(View.GONE);
						mAppsEmptyView.setVisibility(View.GONE);
						ButtonDialog dialog = new ButtonDialog(mContext, 1);
						dialog.show();
						dialog.setMessageRes(R.string.products_fall);
						dialog.setListener(new LayoutDetailDialogListener(this,dialog));
						return;
					}
				}
				// An empty or null object leaves dataInfo as it was, and so does a JSONException,
				// which is only printed.
				if(json!=null && json.length()>0){
					dataInfo = SpecialPhotoInfoTabVO.SpecialPageInfo.createFromJSON(json);
				}	
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing product shows the empty-content state rather than the no-connection one
			// used on failure.
			if(dataInfo!=null)
				intShowView();
			else{
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmptyContent();
			}
		}
	}
	
	protected void initData() {
		// Posts productId and a fixed jsoncallback name to the detail action under the configured
		// server address; the result arrives in httpRequestDidFinish or httpRequestDidFail.
		request = new HttpRequest(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", id);
		params.put("jsoncallback", "apps123callback");
		mUrL = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getZXProductDetail.action").toString();
		if(loginDialog!=null){
			loginDialog.showWithMessage(CommonUtils.getStringResource(mContext, R.string.str_loading));
		}
		
		request.execute(this,mUrL,params);
	}
	
	//初始化界面视图布局
	public void initView(View view){
		mScrollView = (AppsScrollView) view.findViewById(R.id.zxmarketmodule_base_detail_scrollview);
		viewPager = (ViewPager) view.findViewById(R.id.zxmarketmodule_base_detail_viewpage);
		// The pager is sized to a 4:3 box from the screen width, so 720 pixels wide gives a height
		// of 540.
		int temp = (int) (AppsSplashActivity.screenWidth*0.75f);
		LayoutParams mParams = new LayoutParams(AppsSplashActivity.screenWidth, temp);
		viewPager.setLayoutParams(mParams);
		MainTools.AddViewInCustomViewAbove(mContext, viewPager);
		viewPager.setAdapter(mAppsPageAdapter);
		mAppsPageControl = (AppsPageControl) view.findViewById(R.id.zxmarketmodule_base_detail_pagecontrol);
		viewPager.setOnPageChangeListener(this);
		//单位
		mUnit = (TextView) view.findViewById(R.id.zxmarketmodule_base_detail_unit);
		//加载数据为空
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.zxmarketmodule_base_detail_empty);
		//商品标题
		mShowTitle = (TextView) view.findViewById(R.id.zxmarketmodule_base_detail_show_title);
		//价格
		mPrice = (TextView) view.findViewById(R.id.zxmarketmodule_base_detail_price);
		//星级评分
		mAppsRatingView = (AppsRatingView) view.findViewById(R.id.zxmarketmodule_base_detail_degrees_view);
		
		//立即购买
		ImmediatelyBuy = (Button) view.findViewById(R.id.zxmarketmodule_base_detail_immediately_buy_add);
		// Each background comes from a bundled asset; when a bitmap cannot be loaded, the layout's
		// own background stays.
		BitmapStore.getInstance();
		Bitmap imm = BitmapStore.loadCachedBitmap(mContext, "assets/zxMarketModuleResource/immediately_buy_bt.png");
		if (imm != null) {
			ImmediatelyBuy.setBackgroundDrawable(new BitmapDrawable(imm));
		}
		
		OperationBuy = (RelativeLayout) view.findViewById(R.id.purchase_operation_relative);
		BitmapStore.getInstance();
		Bitmap imm1 = BitmapStore.loadCachedBitmap(mContext, "assets/zxMarketModuleResource/purchase_operation.png");
		if (imm1 != null) {
			OperationBuy.setBackgroundDrawable(new BitmapDrawable(imm1));
		}
		
		//加入购物车
		mShoppingCart = (Button) view.findViewById(R.id.zxmarketmodule_base_detail_shopping_cart);
		BitmapStore.getInstance();
		Bitmap imm2 = BitmapStore.loadCachedBitmap(mContext, "assets/zxMarketModuleResource/shopping_cart_bt.png");
		if (imm2 != null) {
			mShoppingCart.setBackgroundDrawable(new BitmapDrawable(imm2));
		}
		
		
		mReduceButton = (Button) view.findViewById(R.id.zxmarketmodule_base_detail_delete);
		mAddButton = (Button) view.findViewById(R.id.zxmarketmodule_base_detail_add);
		//商品描述
		mWebView = (WebView) view.findViewById(R.id.zxmarketmodule_base_category_detail);
		//显示商品数量
		mCount = (EditText) view.findViewById(R.id.zxmarketmodule_base_detail_category_count);
		//点击事件
		ImmediatelyBuy.setOnClickListener(this);
		mShoppingCart.setOnClickListener(this);
		mReduceButton.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		RatingLabel = (TextView) view.findViewById(R.id.zxmarketmodule_base_detail_ratingLabel);
		//初始商品数量
		mCount.setText("1");
		//结算成功提示框
		toast = new OrderToast(mContext);
		toast.setSuccessState(true);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Attached last, after the initial text is set.
		mCount.addTextChangedListener(new OnShareFlexiClickListener(this));
	}
	
	//展示view
	public void intShowView(){
		try {
			setTitle(dataInfo.getProductName());
			mShowTitle.setText(dataInfo.getProductName());
			// 货币单位
			String currencyUnit = "";
			String quantifierValue = "";

			try {
				// A non-numeric currency or unit code throws, and the exception is swallowed. The
				// unit text then falls back to whatever was set before the throw, possibly just
				// the currency or nothing.
				currencyUnit = CommonUtils.getCurrencyUnit(Integer.valueOf(dataInfo.getCurrency()));
				if (!TextUtils.isEmpty(dataInfo.getUnit())) {
					if (dataInfo.getUnit().equals("other"))
						quantifierValue = dataInfo.getUnit_text();
					else {
						quantifierValue = CommonUtils.getQuantifier(Integer.valueOf(dataInfo.getUnit()));
					}
				}
			} catch (Exception e) {
			}
			// With a quantifier the label reads currency/quantifier; without one it shows only the
			// currency unit.
			if (quantifierValue.equals(""))
				mUnit.setText(currencyUnit);
			else
				mUnit.setText(currencyUnit + "/" + quantifierValue);
			if(!TextUtils.isEmpty(dataInfo.getPrice())){
				// Formats to two decimals, so "12.5" shows as "￥12.50" and "3" as "￥3.00".
				double d = Double.valueOf(dataInfo.getPrice());
				DecimalFormat df = new DecimalFormat("0.00");
				mPrice.setText("￥"+df.format(d));
			}
			if(!dataInfo.getRatingLable().equals("")){
				RatingLabel.setText(dataInfo.getRatingLable()+":");
			}
			if(!TextUtils.isEmpty(dataInfo.getRating())){
				// The first character of the rating string is passed as a char; '1' to '5' pick
				// the rating image.
				mAppsRatingView.setRating(dataInfo.getRating().charAt(0));
			}
			//商品描述
			mWebView.loadDataWithBaseURL(null, dataInfo.getRemark(), "text/html", "utf-8", null);
			
			// Only entries with a non-empty image URL become pages, so a list of three where one
			// URL is blank yields two pages.
			if(dataInfo.getProductImageVOList().size()>0){
				AppsImageViewList.clear();
				for(int i=0;i<dataInfo.getProductImageVOList().size();i++){
					if(!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) dataInfo.getProductImageVOList().get(i)).getImageURL())){
						AppsImageView mAppsImg = new AppsImageView(mContext);
						mAppsImg.loadMappedImage(((SpecialPhotoInfoTabVO.ProductImageVO) dataInfo.getProductImageVOList().get(i)).getImageURL(),lmap);
						AppsImageViewList.add(mAppsImg);
					}
				}
				// intShowView also runs from onResume, so AppsImageViewList is cleared before the
				// images are added again.
				if(AppsImageViewList.size()>0){
					// The page control and adapter are updated only when at least one image view
					// was built; otherwise the previous items stay.
					mAppsPageControl.setPageCount(AppsImageViewList.size());
					mAppsPageControl.setCurrentPage(0);
					mAppsPageAdapter.setItems(AppsImageViewList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onCancelLoadingDialog() {
		// Also invoked by the loading dialog when the user cancels, through LoadingCancelListener.
		if(loginDialog!=null){
			loginDialog.dismiss();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//减小数量
		case R.id.zxmarketmodule_base_detail_delete:
			// Each button hides the soft keyboard before it reads the quantity field.
			CommonUtils.hideSoftKeyboard(getActivity(), mCount.getWindowToken());
			String countT = mCount.getText().toString();     
			if(!TextUtils.isEmpty(countT)){
				int count = Integer.valueOf(countT);
				// The count never goes below 1 through this button: "3" becomes "2", and "1" stays
				// "1".
				if(count>1){
					count--;
					mCount.setText(new StringBuilder(String.valueOf(count)).toString());
				}
			}
			break;
		//增加数量
		case R.id.zxmarketmodule_base_detail_add:
			CommonUtils.hideSoftKeyboard(getActivity(), mCount.getWindowToken());
			String countT2 = mCount.getText().toString();
			if(!TextUtils.isEmpty(countT2)){
				int count = Integer.valueOf(countT2);
				// Any non-negative count goes up by one, so "0" becomes "1" and "4" becomes "5".
				if(count>=0){
					count++;
					mCount.setText(new StringBuilder(String.valueOf(count)).toString());
				}
			}
			break;
		//立即购买
		case R.id.zxmarketmodule_base_detail_immediately_buy_add:
			CommonUtils.hideSoftKeyboard(getActivity(), mCount.getWindowToken());
			Bundle b = new Bundle();
			b.putSerializable("mId", dataInfo.getId());
			try {
				// 数量无效时重置为1
				Integer.valueOf(mCount.getText().toString());
			} catch (NumberFormatException e) {
				mCount.setText("1");
				e.printStackTrace();
			}
			b.putInt("count", Integer.valueOf(mCount.getText().toString()));
			// The order fragment receives the product id and the parsed count through the bundle
			// built above.
			ZXMarketModuleLayout1_Orders_DetailFragment fragment = new ZXMarketModuleLayout1_Orders_DetailFragment(navigationFragment);
			navigationFragment.pushNext(fragment, true);
			fragment.setArguments(b);
			break;
		//加入购物车
		case R.id.zxmarketmodule_base_detail_shopping_cart:
			CommonUtils.hideSoftKeyboard(getActivity(), mCount.getWindowToken());
			try {
				// Cart writes happen only after product data has loaded.
				if(dataInfo!=null){
					// 根据id号查询此对象是否存在
					List<ShoppingCart> list = ShoppingCartDao.queryForEq("recordId", dataInfo.getId());
					if (list != null && list.size() > 0) {
						ShoppingCart shoppingCart = (ShoppingCart) list.get(0);
						String countT3 = mCount.getText().toString();
						int cunt5 = Integer.valueOf(countT3);
						// 判断数据库中的数量与现在的数量
						if (cunt5 != shoppingCart.getAmount()) {
							shoppingCart.setAmount(Integer.valueOf(countT3));

							ShoppingCartDao.update(shoppingCart);
							// 结算成功提示框
							toast.setMessageText(mResources.getString(R.string.added_shopping_cart));
							toast.show();
						}else{
							toast.setMessageText(mResources.getString(R.string.added_shopping_cart));
							toast.show();
						}
					}else{
						// A new row copies price, category code, name, first non-empty image URL,
						// rating, amount, unit and id from the loaded product.
						ShoppingCart shoppingCart = new ShoppingCart();
						if(!TextUtils.isEmpty(dataInfo.getPrice())){
							shoppingCart.setPrice(Float.valueOf(dataInfo.getPrice()));
						}
						shoppingCart.setProductCode(dataInfo.getCategoryCode());
						shoppingCart.setTitle(dataInfo.getProductName());
						String countT3 = mCount.getText().toString();
						if(dataInfo.getProductImageVOList()!=null && dataInfo.getProductImageVOList().size()>0){
							if(!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) dataInfo.getProductImageVOList().get(0)).getImageURL()))
							shoppingCart.setImageUrl(((SpecialPhotoInfoTabVO.ProductImageVO) dataInfo.getProductImageVOList().get(0)).getImageURL());
						}
						if(!TextUtils.isEmpty(dataInfo.getRating())){
							shoppingCart.setRating(Integer.valueOf(dataInfo.getRating()));
						}
						if(!TextUtils.isEmpty(countT3)){
							shoppingCart.setAmount(Integer.valueOf(countT3));
						}
						shoppingCart.setUnit(dataInfo.getUnit());
						shoppingCart.setRecordId(dataInfo.getId());
						
						// 当数据库数量为0时
						int result = ShoppingCartDao.create(shoppingCart);
						if (result > 0) {
							// 结算成功提示框
							toast.setMessageText(mResources.getString(R.string.add_shopping_cart));
							toast.show();
						}
						
					}
					
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_order_commom_view_detail_common, container, false);
		// The "mId" argument must be present; the cast expects a String.
		id = (String) getArguments().get("mId");
		//获取上下文
		mContext = getActivity();
		//获取资源文件对象
		mResources = mContext.getResources();
		// 当前地址
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();
		// 初始化dialog
        loginDialog = new LoadingDialog(mContext, this);
		// 初始化view列表
		AppsImageViewList = new ArrayList<View>();
		// 初始化adapter
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);
		// 实例化数据库对象
		mDatabaseHelper = new DatabaseHelper(mContext);
		// 初始化ORMLite的Dao
		try {
			// If the DAO cannot be obtained, the exception is printed and ShoppingCartDao stays
			// null.
			ShoppingCartDao = mDatabaseHelper.getShoppingCartDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		title = getArguments().getString("title");
		// Runs after the fields above are set, because initView reads mContext and
		// mAppsPageAdapter.
		initView(view);
		
		return view;
	}
	
	@Override
	public void onDestroyView(){
		// Hides the keyboard tied to the quantity field before the view is torn down.
		CommonUtils.hideSoftKeyboard(getActivity(), mCount.getWindowToken());
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Smooth scrolling on the outer scroll view is turned off when the pager's scroll state
		// changes, and turned back on while a page is dragged.
		mScrollView.setSmoothScrollingEnabled(false);
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		mScrollView.setSmoothScrollingEnabled(true);
	}
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the page indicator on the page the pager settled on.
		mAppsPageControl.setCurrentPage(arg0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Data fetched earlier is redrawn without a new request; the request is sent only while no
		// product has been parsed.
		if (dataInfo != null) {
			intShowView();
		} else {
			initData();
		}
	}
	
}
