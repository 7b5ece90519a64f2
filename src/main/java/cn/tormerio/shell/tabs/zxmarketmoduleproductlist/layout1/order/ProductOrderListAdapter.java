/*
 * Fills list rows for the products of an order, showing each product's name, its price to two
 * decimals, its amount and, when present, its first image. Rows are inflated once per position and
 * kept in a map keyed by that position, then refilled from the list on every getView.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.nh.AppProductOrderVO;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public final class ProductOrderListAdapter extends BaseListAdapter {

    /**
     * Maps a row position to its inflated view; entries are never removed, so one view per
     * position stays alive for the life of the adapter.
     */
    HashMap viewCache = new HashMap();

    public ProductOrderListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View view = null;
        OrderCellHolder orderCellHolder;
        // The recycled convertView is not used; a position seen before gets back its own cached
        // view, with its holder taken from the tag.
        if (this.viewCache.get(index) == null) {
            orderCellHolder = new OrderCellHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_productlist_orderlist_cell, null);
            orderCellHolder.nameView = (TextView) view.findViewById(R.id.zxmarketmodule_orderlist_textview_name);
            orderCellHolder.priceView = (TextView) view.findViewById(R.id.zxmarketmodule_orderlist_detail_textview_price);
            orderCellHolder.countView = (TextView) view.findViewById(R.id.zxmarketmodule_orderlist_detail_textview_count);
            orderCellHolder.imageView = (ImageView) view.findViewById(R.id.zxmarketmodule_orderlist_detail_imageView);
            this.viewCache.put(index, view);
            view.setTag(orderCellHolder);
        } else {
            view = (View) this.viewCache.get(index);
            orderCellHolder = (OrderCellHolder) view.getTag();
        }
        // For a null or empty list, or a position past its end, the view is returned without being
        // filled.
        if (this.list != null && this.list.size() > 0 && index <= this.list.size() - 1) {
            AppProductOrderVO appProductOrderVO = (AppProductOrderVO) this.list.get(index);
            orderCellHolder.nameView.setText(appProductOrderVO.getProductName());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // For example, a price of 12.5 shows as ￥12.50 and a price of 3 as ￥3.00.
            orderCellHolder.priceView.setText("￥" + decimalFormat.format(appProductOrderVO.getPrice()));
            orderCellHolder.countView.setText(appProductOrderVO.getAmount() + "");
            // Only the first image is considered, and only when it exists and has a non-empty URL;
            // otherwise the cached row's image view keeps what it showed before.
            if (appProductOrderVO.getProductImageVOList().size() > 0 && appProductOrderVO.getProductImageVOList().get(0) != null
                    && !TextUtils.isEmpty(((AppProductOrderVO.ProductImageVO) appProductOrderVO.getProductImageVOList().get(0)).getImageURL())) {
                String imageURL = ((AppProductOrderVO.ProductImageVO) appProductOrderVO.getProductImageVOList().get(0)).getImageURL();
                if (!TextUtils.isEmpty(imageURL)) {
                    ImageCache.loadImage(orderCellHolder.imageView, imageURL, 80, 60);
                }
            }
        }
        return view;
    }
}
