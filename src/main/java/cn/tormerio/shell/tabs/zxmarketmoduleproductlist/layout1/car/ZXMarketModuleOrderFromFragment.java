/*
 * Payment page for a placed order. onCreateView reads the title, order number, formatted price and
 * time from the arguments set by the order detail fragment and shows them. The submit button
 * registers a PaymentResultCallback on the PaymentHelper singleton and then starts payment with
 * those values; that callback's dialogs can pop this page. onResume also posts a PaymentStartTask
 * to run 500 ms later.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.payment.PaymentHelper;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.Map;

public class ZXMarketModuleOrderFromFragment extends AppsRootFragment implements android.view.View.OnClickListener {

    /*
     * 上下文
     */
    Context context;

    /*
     * 商品名称
     */
    private String title;

    /*
     * 订单号
     */
    private String orderNo;

    /*
     * 价格
     */
    private String price;

    /*
     * 下单时间
     */
    private String time;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_from_sumit:
            Map<String, String> args = new HashMap<String, String>();
            // The app id and current milliseconds are appended to the order number, so each press
            // sends a distinct number; for example, order "123", app "45" and time 987 give
            // "123_45_987". The title serves as both order title and description, and price is the
            // two-decimal string passed in.
            args.put("orderNo", orderNo + "_" + AppsProjectInfo.getInstance(context).getAppID() + "_" + System.currentTimeMillis());
            args.put("orderTitle", title);
            args.put("orderDesc", title);
            args.put("orderPrice", price);
            Log.v("gg", "price:" + price);
            args.put("notifyURL", "http://pay-gw.payment.example:8081/MobileAlipay/PayNotification");
            // The listener is set on the shared helper before payment starts, so the result
            // reaches this fragment; each press registers a new listener.
            PaymentHelper.getInstance(context).setPaymentListener(new PaymentResultCallback(ZXMarketModuleOrderFromFragment.this));
            PaymentHelper.getInstance(context).startPayment(args);
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_online_payment, container, false);
        context = getActivity();
        // These keys must match the ones put by the order detail fragment; Bundle.getString
        // returns null for a missing key.
        title = this.getArguments().getString("title");
        orderNo = this.getArguments().getString("orderNO");
        price = this.getArguments().getString("price");
        time = this.getArguments().getString("time");
        TextView zxmarket_module_order_orderno = (TextView) view.findViewById(R.id.order_from_no);
        TextView zxmarket_module_order_price = (TextView) view.findViewById(R.id.order_from_price);
        TextView zxmarket_module_order_time = (TextView) view.findViewById(R.id.order_from_time);
        Button sumitBtn = (Button) view.findViewById(R.id.order_from_sumit);
        zxmarket_module_order_orderno.setText(orderNo);
        zxmarket_module_order_price.setText("￥" + price);
        zxmarket_module_order_time.setText("下单时间：" + time);
        BitmapStore store = BitmapStore.getInstance();
        Bitmap img = store.loadCachedBitmap(context, "assets/zxMarketModuleResource/immediately_buy_bt.png");
        if (img != null) {
            sumitBtn.setBackgroundDrawable(new BitmapDrawable(img));
        }
        sumitBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // new Handler() binds to the calling thread's looper, here the main thread. Every resume
        // posts another task, which runs 500 ms later with this fragment.
        new Handler().postDelayed(new PaymentStartTask(this), 500);
    }
}
