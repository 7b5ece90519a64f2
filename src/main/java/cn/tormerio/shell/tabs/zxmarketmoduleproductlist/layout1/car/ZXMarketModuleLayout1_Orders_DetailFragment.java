/*
 * Order form for one product. onCreateView requests the product detail for the record id in the
 * arguments and pre-fills the consignee fields from saved preferences; the reply fills in name,
 * count, unit price and total. Submit checks login and the required fields, then opens a confirm
 * dialog whose listener carries the entered values. submitOrder posts the order, and
 * httpRequestDidFinish tells the two replies apart by comparing the tag with requestUrl. A
 * successful order saves the consignee details and deletes the cart record. It then either moves
 * to the payment fragment or shows a success dialog, depending on AppConfig.onlinePaymentEnabled.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交页面
 */
@SuppressLint("ValidFragment")
public class ZXMarketModuleLayout1_Orders_DetailFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

    /**
     * The activity captured in onCreateView. Every dialog, request and preference call in this
     * class uses it, so none of them works before the view is created.
     */
    Context context;

    // 服务器地址
    String serverUrl;

    /**
     * 异步通讯类
     */
    HttpRequest httpRequest;

    /**
     * 加载提示框
     */
    protected LoadingDialog loadingDialog;

    /**
     * 对话框构建
     */
    AlertDialog.Builder dialogBuilder;

    /*
     * 数据库助手类
     */
    DatabaseHelper databaseHelper;

    /*
     * 购物车id
     */
    public String recordId;

    /*
     * 商品名称
     */
    private TextView productNameView;

    /*
     * 已选择数量
     */
    private TextView productCountView;

    /*
     * 商品价格
     */
    private TextView productPriceView;

    /*
     * 总计
     */
    private TextView totalPriceView;

    /*
     * 收货人编辑框
     */
    EditText consigneeEdit;

    /*
     * 收货人电话编辑框
     */
    EditText phoneEdit;

    /*
     * 邮编编辑框
     */
    EditText postCodeEdit;

    /*
     * 地址编辑框
     */
    EditText addressEdit;

    /*
     * 提交
     */
    private Button submitButton;

    /*
     * 商品
     */
    SpecialPhotoInfoTabVO.SpecialPageInfo product;

    /*
     * 已选数量
     */
    int count;

    /*
     * 资源
     */
    private Resources resources;

    /*
     * 收货人
     */
    String personName;

    /*
     * 收货人电话
     */
    String personPhone;

    /*
     * 收货人邮编
     */
    String personPostCode;

    /*
     * 收货人地址
     */
    String personAddress;

    /*
     * 请求url
     */
    private String requestUrl;

    /*
     * 购物车记录数据库操作
     */
    private Dao cartDao = null;
    
    /**
     * Fragments need a public no-argument constructor so the system can re-create them; this one
     * binds no root fragment.
     */
    public ZXMarketModuleLayout1_Orders_DetailFragment() {
    }

    public ZXMarketModuleLayout1_Orders_DetailFragment(AppsRootFragment fragment) {
        super(fragment, 0);  
    }

    /**
     * 提交订单
     */
    static void submitOrder(ZXMarketModuleLayout1_Orders_DetailFragment fragment, int amount, float totalMoney,
            String postCode, String address, String phone, String name) {
        // The consignee values are stored on the fragment first, so that httpRequestDidFinish can
        // save them to preferences if the server accepts the order. The request describes the
        // single loaded product, so product must already be set by the detail reply; otherwise
        // getId throws and the catch only logs it. Being static, this method reaches fragment
        // state only through the parameter.
        try {
            fragment.personName = name;
            fragment.personPhone = phone;
            fragment.personPostCode = postCode;
            fragment.personAddress = address;
            StringBuffer sb = new StringBuffer();
            sb.append(fragment.serverUrl).append("/Apps123/tabs_saveZXOrder.action");
            String url = sb.toString();
            // The request object is created only if none exists yet; onCreateView normally sets
            // one.
            if (fragment.httpRequest == null) {
                fragment.httpRequest = new HttpRequest(fragment.context);
            }
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("productIds", fragment.product.getId());
            maps.put("productNames", fragment.product.getProductName());
            maps.put("prices", fragment.product.getPrice());
            maps.put("amount", String.valueOf(amount));
            maps.put("memberId", (String) PreferenceUtils.getPreference(fragment.context, "loginFile", "memberId", null, 5));
            maps.put("projectId", AppsProjectInfo.getInstance(fragment.context).appID);
            maps.put("totalMoney", String.valueOf(totalMoney));
            maps.put("personName", name);
            maps.put("personMobilePhone", phone);
            maps.put("postCode", postCode);
            maps.put("personAddress", address);
            maps.put("productCodes", fragment.product.getProductCode());
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.showWithMessage(CommonUtils.getStringResource(fragment.context, R.string.is_submiting));
            }
            // httpRequestDidFinish tells replies apart only by comparing the tag with requestUrl,
            // so this reply takes its else branch.
            fragment.httpRequest.sendRequest(fragment, url, maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示消息提示框
     * 
     * @param msg
     *            提示框显示的msg
     */
    @SuppressWarnings("deprecation")
    private void showMessageDialog(String msg) {
        // The dialog is shown before its text and listener are set. Its listener only closes it,
        // so the user stays on the form and can try again.
        ButtonDialog dialog = new ButtonDialog(context, 1);
        dialog.show();
        dialog.setMessage(msg);
        dialog.setButtonDialogListener(new OrderDialogDismissCallback(this, dialog));
    }

    /**
     * Any failure, whether of the detail load or of the order save, closes the loading box and
     * shows the message dialog with a null message.
     */
    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String msg) {
        // 关闭对话框
        onCancelLoadingDialog();
        // 显示错误提示框
        showMessageDialog(null);
    }

    /**
     * Handles both replies: a tag equal to requestUrl is the product-detail reply, and any other
     * tag is treated as the order-save reply. An empty msg does nothing beyond closing the loading
     * box.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String tag, String msg) {
        // 关闭对话框
        onCancelLoadingDialog();
        String reason = null;
        if (!TextUtils.isEmpty(msg)) {
            if (tag.equals(requestUrl)) {
                try {
                    // If parsing fails or yields an empty object, product keeps its previous value
                    // (null on first load), and the views below stay unfilled.
                    JSONObject jsonObject = MainTools.subStringToJSONObject(msg);
                    if (null != jsonObject) {
                        if (jsonObject.length() > 0) {
                            product = SpecialPhotoInfoTabVO.SpecialPageInfo.createFromJSON(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (product != null) {
                    // Prices are shown with two decimals. For example, a price of "12.5" with
                    // count 3 gives ¥12.50 and a total of ¥37.50. An empty price leaves both price
                    // views untouched.
                    DecimalFormat format = new DecimalFormat("0.00");
                    productNameView.setText(product.getProductName());
                    productCountView.setText(count + "");
                    if (!TextUtils.isEmpty(product.getPrice())) {
                        productPriceView.setText("¥" + format.format(Double.parseDouble(product.getPrice())));
                        double total = Double.valueOf(product.getPrice()) * count;
                        totalPriceView.setText("¥" + format.format(total));
                    }
                }
            } else {
                try {
                    // The save reply is unwrapped by dropping its first five characters and its
                    // last one before parsing. For example, a 20-character reply is parsed from
                    // index 5 to 18. A shorter or unwrapped reply throws and ends in the catch,
                    // which shows the message dialog.
                    String json = msg.substring(5, msg.length() - 1);
                    JSONObject jsonObject = new JSONObject(json);
                    // status is required; orderNO and reason are optional and stay null when
                    // absent. Only status 1 counts as success. If parsing throws, the catch shows
                    // whatever reason was read before the failure, possibly null.
                    int status = jsonObject.getInt("status");
                    String orderNo = null;
                    if (jsonObject.has("orderNO")) {
                        orderNo = jsonObject.getString("orderNO");
                    }
                    if (jsonObject.has("reason")) {
                        reason = jsonObject.getString("reason");
                    }
                    if (status == 1) {
                        // Saving the consignee details lets onCreateView pre-fill the form next
                        // time.
                        PreferenceUtils.putPreference(context, "Buyaddress", "BookerName", personName, 5);
                        PreferenceUtils.putPreference(context, "Buyaddress", "BookerPhone", personPhone, 5);
                        PreferenceUtils.putPreference(context, "Buyaddress", "BookerPostCode", personPostCode, 5);
                        PreferenceUtils.putPreference(context, "Buyaddress", "BookerAddress", personAddress, 5);
                        try {
                            // Removes the ordered item's cart record, matched on recordId. Only
                            // the first match is deleted, and a null cartDao or any query error is
                            // only logged.
                            List<ShoppingCart> carts = cartDao.queryForEq("recordId", recordId);
                            if (carts != null && carts.size() > 0) {
                                ShoppingCart shoppingCart = carts.get(0);
                                cartDao.delete(shoppingCart);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (AppConfig.onlinePaymentEnabled) {
                            try {
                                List<ShoppingCart> carts = cartDao.queryForEq("recordId", recordId);
                                if (carts != null && carts.size() > 0) {
                                    ShoppingCart shoppingCart = carts.get(0);
                                    cartDao.delete(shoppingCart);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Replaces this page with the payment page: it pops first, then pushes
                            // ZXMarketModuleOrderFromFragment with the product name, order number,
                            // total and current time, under the keys that fragment reads in
                            // onCreateView.
                            navigationFragment.pop();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", product.getProductName());
                            bundle.putString("orderNO", orderNo);
                            // The total is recomputed as unit price times count and passed as a
                            // two-decimal string. For example, "9.9" with count 2 gives "19.80".
                            double price = Double.parseDouble(product.getPrice()) * count;
                            DecimalFormat df = new DecimalFormat("0.00");
                            bundle.putString("price", String.valueOf(df.format(price)));
                            bundle.putString("time", DateUtils.formatDateTime(new Date()));
                            ZXMarketModuleOrderFromFragment fragment = new ZXMarketModuleOrderFromFragment();
                            fragment.setArguments(bundle);
                            navigationFragment.pushNext(fragment, true);
                        } else {
                            // Without online payment the order is complete here; the success
                            // dialog's listener pops this page when it is dismissed.
                            ButtonDialog dialog = new ButtonDialog(context, 1);
                            dialog.show();
                            dialog.setMessage(resources.getString(R.string.order_submti_success));
                            dialog.setButtonDialogListener(new OrderSuccessDismissCallback(this, dialog));
                        }
                    } else {
                        // 显示错误提示框
                        showMessageDialog(reason);
                    }
                } catch (Exception e) {
                    // 显示错误提示框
                    showMessageDialog(reason);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 关闭加载框
     */
    @Override
    public void onCancelLoadingDialog() {
        // Both request callbacks call this, so the loading box closes on every reply, success or
        // failure.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /*
     * 用于点击事件的响应
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.zxmarketmodule_base_order_orders_sumbit:
            // Submitting requires login. Otherwise the member page opens and nothing is validated
            // or sent.
            if (!MainTools.isLogin) {
                MainTools.JumpToMember(context);
                return;
            }
            // These fields are cleared here and set again by submitOrder, so only values that were
            // actually sent get saved on success.
            personName = null;
            personPhone = null;
            personPostCode = null;
            personAddress = null;
            String name = consigneeEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            // email holds the post-code field's text; it is optional and not checked below.
            String email = postCodeEdit.getText().toString();
            String address = addressEdit.getText().toString();
            // Name, phone and address must be non-empty. Each check shows its own toast and stops
            // at the first failure.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(context, resources.getString(R.string.consignee_is_empty), 500).show();
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, resources.getString(R.string.phone_is_empty), 500).show();
                return;
            }

            if (TextUtils.isEmpty(address)) {
                Toast.makeText(context, resources.getString(R.string.address_is_empty), 500).show();
                return;
            }
            // total stays 0 while the product is unloaded or has no price. Otherwise it is the
            // unit price times count as a float; for example, "9.9" with count 2 gives 19.8, shown
            // as ¥19.80.
            float total = 0;
            if (product != null && !TextUtils.isEmpty(product.getPrice())) {
                total = Float.valueOf(product.getPrice()) * count;
            }
            String message = null;
            DecimalFormat df;
            // Both branches build the same confirmation text and dialog. The online branch repeats
            // the login check, reads the stored user name from zxmarketloginFile, and passes it
            // with the form values to OrdersDetailSubmitDialogListener. The other branch uses
            // QuitOrderCallback, with no user name.
            if (AppConfig.onlinePaymentEnabled) {
                if (!MainTools.isLogin) {
                    MainTools.JumpToMember(context);
                    return;
                }
                String OrderPeopleName = (String) PreferenceUtils.getPreference(context, "zxmarketloginFile", "userName", null, 5);
                df = new DecimalFormat("0.00");
                message = resources.getString(R.string.order_total) + "¥" + df.format(total) + resources.getString(R.string.order_totalShiFo_sbumit);
                ButtonDialog dialog2 = new ButtonDialog(context, 2);
                dialog2.show();
                dialog2.setMessage(message);
                dialog2.setPositiveButtonText(R.string.buy);
                dialog2.setNegativeButtonText(R.string.back);
                dialog2.setButtonDialogListener(new OrdersDetailSubmitDialogListener(this, dialog2, OrderPeopleName, total, email, address, phone, name));
            } else {
                df = new DecimalFormat("0.00");
                message = resources.getString(R.string.order_total) + "¥" + df.format(total) + resources.getString(R.string.order_totalShiFo_sbumit);
                ButtonDialog dialog2 = new ButtonDialog(context, 2);
                dialog2.show();
                dialog2.setMessage(message);
                dialog2.setPositiveButtonText(R.string.buy);
                dialog2.setNegativeButtonText(R.string.back);
                dialog2.setButtonDialogListener(new QuitOrderCallback(this, dialog2, total, email, address, phone, name));
            }
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_order_commom_view, container, false);
        context = getActivity();
        AppsDataInfo dataInfo = AppsDataInfo.getInstance(context);
        serverUrl = dataInfo.getServer();
        resources = context.getResources();
        // The arguments must hold a String under "mId" and an Integer under "count"; a missing
        // count fails on unboxing.
        recordId = (String) getArguments().get("mId");
        count = (Integer) getArguments().get("count");
        databaseHelper = new DatabaseHelper(getActivity());
        loadingDialog = new LoadingDialog(context, this);
        dialogBuilder = new AlertDialog.Builder(this.context);
        // If getShoppingCartDao throws, cartDao stays null, and the cart deletion after a
        // successful order only logs an error.
        try {
            cartDao = databaseHelper.getShoppingCartDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        productNameView = (TextView) view.findViewById(R.id.zxmarketmodule_base_order_product_name);
        productCountView = (TextView) view.findViewById(R.id.zxmarketmodule_base_order_product_count);
        productPriceView = (TextView) view.findViewById(R.id.zxmarketmodule_base_order_product_price);
        totalPriceView = (TextView) view.findViewById(R.id.zxmarketmodule_baser_order_product_total_prices);

        consigneeEdit = (EditText) view.findViewById(R.id.zxmarketmodule_base_order_enquiry_consignee);
        phoneEdit = (EditText) view.findViewById(R.id.zxmarketmodule_base_order_enquiry_phone);
        postCodeEdit = (EditText) view.findViewById(R.id.zxmarketmodule_base_order_enquiry_email);
        addressEdit = (EditText) view.findViewById(R.id.zxmarketmodule_base_order_enquiry_address);
        submitButton = (Button) view.findViewById(R.id.zxmarketmodule_base_order_orders_sumbit);
        submitButton.setOnClickListener(this);
        // The submit button takes the cached image as its background when the image loads;
        // otherwise it keeps its layout background.
        BitmapStore store = BitmapStore.getInstance();
        Bitmap img = store.loadCachedBitmap(context, "assets/zxMarketModuleResource/immediately_buy_bt.png");
        if (img != null) {
            submitButton.setBackgroundDrawable(new BitmapDrawable(img));
        }
        LayoutInflater inflaters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        consigneeEdit.addTextChangedListener(new OrdersDetailFirstWatcher(this));
        phoneEdit.addTextChangedListener(new OrdersDetailSecondWatcher(this));
        postCodeEdit.addTextChangedListener(new OrdersDetailThirdWatcher(this));
        addressEdit.addTextChangedListener(new OrdersDetailFourthWatcher(this));
        // Each field is pre-filled from the details saved after the last successful order; an
        // empty saved value leaves the field as laid out.
        String name = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerName", null, 5);
        if (!TextUtils.isEmpty(name)) {
            consigneeEdit.setText(name);
        }
        String phone = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerPhone", null, 5);
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        String postCode = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerPostCode", null, 5);
        if (!TextUtils.isEmpty(postCode)) {
            postCodeEdit.setText(postCode);
        }
        String address = (String) PreferenceUtils.getPreference(context, "Buyaddress", "BookerAddress", null, 5);
        if (!TextUtils.isEmpty(address)) {
            addressEdit.setText(address);
        }
        httpRequest = new HttpRequest(context);

        // Only the detail request sends jsoncallback; the order-save request in submitOrder does
        // not.
        Map<String, Object> maps = new HashMap<String, Object>();
        // 记录id
        maps.put("productId", recordId);
        maps.put("jsoncallback", "apps123callback");

        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl).append("/Apps123/tabs_getZXProductDetail.action");
        // 请求url
        requestUrl = sb.toString();

        if (loadingDialog != null) {
            loadingDialog.showWithMessage(CommonUtils.getStringResource(context, R.string.str_loading));
        }
        // requestUrl must be set before sending, because httpRequestDidFinish compares each
        // reply's tag against it.
        httpRequest.sendRequest(this, requestUrl, maps);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard for each of the four edit fields while they are still attached,
        // before the base class tears the view down.
        CommonUtils.hideSoftKeyboard(getActivity(), consigneeEdit.getWindowToken());
        CommonUtils.hideSoftKeyboard(getActivity(), phoneEdit.getWindowToken());
        CommonUtils.hideSoftKeyboard(getActivity(), postCodeEdit.getWindowToken());
        CommonUtils.hideSoftKeyboard(getActivity(), addressEdit.getWindowToken());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back when the user returns to this page.
        setTitle(resources.getString(R.string.order_title));
    }
}
