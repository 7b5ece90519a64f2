/*
 * Shows the details of one coupon. onCreateView reads the coupon id from the arguments, builds the
 * view, shows a loading dialog and sends a request to the coupon endpoint. Both request callbacks
 * dismiss the dialog. A non-empty reply is parsed into the coupon field, saved to the cache when
 * the preference allows, and drawn by showCoupon. A failure or an empty reply goes to loadCoupon,
 * which shows a cached coupon or the empty view. The share button is shown when the view is
 * created and hidden in onDestroyView; it sends the loaded coupon's title, text and cached image
 * through a chooser.
 */
package cn.tormerio.shell.tabs.simple_coupon.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsPageListener;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SimpleCouponVO;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Simple_CouponDetailFragment extends AppsNormalFragment implements AppsPageListener, HttpRequestListener, LoadingCancelListener {
	
	/**当前上下文**/
	private Context context;
	/**
	 * Taken from the "id" argument; it is sent as tabContentId and, together with requestUrl, is
	 * the cache key.
	 */
	String couponId;
	/**简单优惠项**/
	private SimpleCouponVO coupon;
	/**相关控件**/
	private TextView titleView, endDateView;
	private ImageView imageView;
	private WebView descriptionWebView;
	private AppsEmptyView emptyView;
	private ScrollView scrollView;
	HttpRequest request;
	private String serverUrl, requestUrl;
	protected LoadingDialog loadingDialog;
	/**
	 * Read from preferences in onCreateView; when false, no reply is saved and loadCoupon goes
	 * straight to the empty view.
	 */
	protected Boolean isCacheEnabled = false;
	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public Simple_CouponDetailFragment() {
	}

	/**构造函数**/
	@SuppressLint("ValidFragment")
	public Simple_CouponDetailFragment(AppsRootFragment parent) {
		super(parent, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_tabs_simple_coupon_layout1_detail, container, false);
		context = getActivity();
		isCacheEnabled = (Boolean)PreferenceUtils.getPreference(context, "cache.data", "OpenCache", false, 2);//从配置选项中读取是否缓存
		appsFragmentsetShareBtVisiable();
		appsFragmentsetShareBtClicktListener(this);
		Bundle bundle = getArguments();
		// getArguments must not be null, and the cast needs the "id" value to be a String or null;
		// Simple_CouponLayout1Fragment.onItemClick puts it there before pushing this fragment.
		couponId = (String)bundle.get("id");
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		// This fragment is the dialog's cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, this);
		
		scrollView = (ScrollView)contentView.findViewById(R.id.simple_coupon_scrollview);
		emptyView = (AppsEmptyView)contentView.findViewById(R.id.simple_coupon_detail_empty);
		titleView = (TextView)contentView.findViewById(R.id.simple_coupon_detail_textview_title);
		imageView = (ImageView)contentView.findViewById(R.id.simple_coupon_detail_imageview);
		descriptionWebView = (WebView)contentView.findViewById(R.id.simple_coupon_detail_simple_myshow_description);
		descriptionWebView.setBackgroundColor(context.getResources().getColor(R.color.photp_infor_bg_color));
		endDateView = (TextView)contentView.findViewById(R.id.simple_coupon_detail_textview_endDate);
		// 发送接口请求
		request = new HttpRequest(this.getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tabContentId",couponId);
		params.put("jsoncallback", "apps123callback");
		// The fixed action path is appended to the configured server address; the same URL is also
		// part of the cache key.
		requestUrl = new StringBuffer().append(this.serverUrl).append("/Apps123/tabs_getSimpleCoupon.action").toString();
		if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(this.context, R.string.str_loading));
		}
		// The request is sent on every view creation, so coming back to this page loads the coupon
		// again. The reply arrives in httpRequestDidFinish or httpRequestDidFail.
		request.send(this, requestUrl, params);
		return contentView;
	}
	
	/**显示简单优惠项**/
	private void showCoupon(){
		titleView.setText(coupon.getTitle());
		// A coupon without a picture hides the image view, so no empty area is left.
		if (!TextUtils.isEmpty(coupon.getPicture1())){
			imageView.setTag(coupon.getPicture1());
			new CouponImageCallback(this);
			imageLoader.displayImageFitWidth(getActivity(), coupon.getPicture1(), imageView);
		}
		else{
			imageView.setVisibility(View.GONE);
		}
		// The description is HTML; it is rendered as UTF-8 with an empty base URL and history URL.
		descriptionWebView.loadDataWithBaseURL("", coupon.getBriefDescription(), "text/html", "UTF-8", "");
		endDateView.setText(coupon.getCouponEndDate());
	}
	
	@Override
	public void onDestroyView() {
		// Hides the share button that onCreateView made visible, before the superclass tears the
		// view down.
		appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}
	
	/**加载简单优惠项 判断是否从缓存中加载**/
	private void loadCoupon(boolean isNull){
		// With caching on, a cached coupon for this URL and id is shown. With caching off, or on a
		// cache miss, the scroll view is replaced by the empty view. isNull picks the message:
		// true for an empty reply shows empty content, false for a failed request shows no
		// connection.
		if (isCacheEnabled){
			SimpleCouponVO cacheSimpleCoupon = null;
			if (isCacheEnabled) {
				cacheSimpleCoupon = AppsCacheManager.getInstance().loadSimpleCoupon(context, requestUrl, couponId);
			}
			if (cacheSimpleCoupon != null) {
				coupon = cacheSimpleCoupon;
				if (coupon != null) {
					showCoupon();
				}
			}else{
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				if (isNull) {
					emptyView.showEmptyContent();
				}
				else {
					emptyView.showNoConnect();
				}
			}
		}
		else{
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			if (isNull) {
				emptyView.showEmptyContent();
			}
			else {
				emptyView.showNoConnect();
			}
		}
	}
	
	/**分享图文**/
	@Override
	public void appsShareBtClickt(Button view) {
		// Does nothing until a coupon has loaded.
		if (coupon != null) {
			// 创建分享的Intent
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, coupon.getTitle()+coupon.getCouponEndDate());
			intent.putExtra(Intent.EXTRA_TITLE, coupon.getTitle()+coupon.getCouponEndDate());
			File imageFile = null;
			if (!TextUtils.isEmpty(coupon.getPicture1())) {
				String path = BitmapStore.getInstance().ensureDir(this.context, context.getPackageName()+"/cachedImages");
				// The cached file name is the part of the picture URL after its last slash; for
				// example ".../img/a1.jpg" maps to cachedImages/a1.jpg. The file is attached only
				// if it already exists, so a picture not yet cached is shared as text only.
				imageFile = new File(path + "/" + coupon.getPicture1().substring(coupon.getPicture1().lastIndexOf("/")+1));
				if (imageFile.exists())
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			}
			String sharemessage = coupon.getBriefDescription();
			if (!TextUtils.isEmpty(sharemessage)) {
				sharemessage = CommonUtils.stripHtml(sharemessage);
				sharemessage = CommonUtils.unescapeHtmlEntities(sharemessage);
				String platformTag = coupon.getTitle()+coupon.getCouponEndDate();
				String sharePlatform = context.getResources().getString(R.string.share_extra)+AppsProjectInfo.getInstance(getActivity()).getAppName()+context.getResources().getString(R.string.photo_gallery_title_extra_end);
				// The text budget is 140 half-width units minus the title tag and app suffix, or
				// 110 when an image is attached. For example, if the tag and suffix take 40 units,
				// the limit is 100, or 70 with an image.
				int lenlimit = 0;
				if (imageFile == null || !imageFile.exists())
					lenlimit = (140 - CommonUtils.getHalfWidthLength(platformTag + sharePlatform));
				else
					lenlimit = (110 - CommonUtils.getHalfWidthLength(platformTag + sharePlatform));
				if(CommonUtils.getHalfWidthLength(sharemessage) > lenlimit){
					// Cut to lenlimit*2-16 GBK bytes; a limit of 100 allows 184 bytes.
					sharemessage = CommonUtils.truncateToGbkBytes(sharemessage, lenlimit*2-16);
				}
				// The final text is the tag, a space, the body, six dots and the app suffix; the
				// dots are added whether or not the body was cut.
				sharemessage = platformTag + " " + sharemessage + "......" + sharePlatform;
			}
			// When the description is empty, the text extra is that empty or null value, with no
			// tag or suffix.
			intent.putExtra(Intent.EXTRA_TEXT, sharemessage);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(Intent.createChooser(intent, coupon.getTitle()));
		}
	}
	
	/**接口没正常返回 加载缓存内容**/
	@Override
	public void httpRequestDidFail(HttpRequest request, String message) {
		// Dismisses the dialog, then falls back to the cache; on a miss it shows the no-connection
		// message.
		this.onCancelLoadingDialog();
		loadCoupon(false);
	}
	
	/**接口正常返回 解析返回内容**/
	@Override
	public void httpRequestDidFinish(HttpRequest request, String description, String jsonResult) {
		this.onCancelLoadingDialog();
		// An empty body is handled like a failure but shows the empty-content message.
		if (TextUtils.isEmpty(jsonResult)) {
			loadCoupon(true);
		}else{
			try {
				// When this gives null, nothing is cached and coupon keeps its earlier value.
				JSONObject reader = MainTools.subStringToJSONObject(jsonResult);
				if (reader != null) {
					if (isCacheEnabled) {//如果缓存开启状态则保存返回数据到缓存中
						// The raw reply is saved under the request URL and coupon id, the same
						// pair that loadCoupon passes when it reads the cache.
						AppsCacheManager.getInstance().saveArticleUrlTab(context, requestUrl, couponId, jsonResult);
					}
					coupon = SimpleCouponVO.createFromJSON(reader);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(coupon != null){
				showCoupon();
			}else{
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmptyContent();
			}

		}
		
	}
	
	/**LoadingDialog取消时执行**/
	@Override
	public void onCancelLoadingDialog() {
		// Called by both request callbacks and when the user cancels the dialog; it only closes
		// the dialog and leaves the request running.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
