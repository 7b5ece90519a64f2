/*
 * Binds the cart fragment's item list to editable rows, each with an image, a title, a price, a
 * quantity field, and add, remove and delete controls. getView reuses convertView through a
 * CartViewHolder kept in the view's tag. On every bind it attaches fresh listeners that carry the
 * current position. Clicks and edits therefore reach the fragment's openDetail, increaseQuantity,
 * decreaseQuantity and confirmDelete, and the quantity watcher, for the item the row now shows.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ZXMarketModuleCartAdapter extends BaseListAdapter {
	
	final ZXMarketModuleCartLayout1Fragment fragment;
	/**
	 * Remembers the watcher last attached to each quantity field so it can be removed when the row
	 * is bound again. Weak keys let an entry go once its field is no longer referenced elsewhere.
	 */
	private final WeakHashMap<EditText, TextWatcher> amountWatchers = new WeakHashMap<EditText, TextWatcher>();
	public ZXMarketModuleCartAdapter(ZXMarketModuleCartLayout1Fragment fragment,ArrayList list, Context context) {
		super(list, context);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		// A null convertView means a new row: it is inflated, each child is looked up once, and
		// the children are kept in the holder stored in the tag. A recycled row takes its holder
		// back from the tag.
		if (convertView == null) {
			holder = new CartViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1_car,
					null);
			holder.moduleLayout = (LinearLayout) convertView
					.findViewById(R.id.moduleCar_lin);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_image_view);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_show_text);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_show_price);
			holder.addButton = (Button) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_add);
			holder.removeButton = (Button) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_remove);
			holder.countEdit = (EditText) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cartl_category_count);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_cart_delete);
			holder.operationLayout = (RelativeLayout) convertView
					.findViewById(R.id.zxmarketmodulcar_layout1_operation_relative);

			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		// Click listeners are set again on every bind because a recycled row may now show a
		// different position, and each listener holds the position it was created with.
		holder.moduleLayout
				.setOnClickListener(new CartItemClickListener(this, position));
		// addTextChangedListener adds a watcher and keeps the old ones, so the watcher from the
		// previous bind is removed first. The setText below then fires only this bind's watcher.
		TextWatcher oldWatcher = amountWatchers.get(holder.countEdit);
		if (oldWatcher != null) {
			holder.countEdit.removeTextChangedListener(oldWatcher);
		}
		TextWatcher amountWatcher = new CartAmountTextWatcher(this,
				holder, position);
		amountWatchers.put(holder.countEdit, amountWatcher);
		holder.countEdit.addTextChangedListener(amountWatcher);
		holder.addButton.setOnClickListener(new CartAddClickListener(this,
				holder, position));
		holder.removeButton.setOnClickListener(new CartRemoveClickListener(
				this, holder, position));
		holder.deleteView.setOnClickListener(new CartDeleteClickListener(this,
				position));
		// Both background images are loaded through BitmapStore on each bind. A null result leaves
		// the background the view already had.
		Bitmap bg = BitmapStore.getInstance().loadCachedBitmap(context,"assets/zxMarketModuleResource/purchase_operation.png");
		if(bg != null){
			holder.operationLayout.setBackgroundDrawable(new BitmapDrawable(bg));
		}
		Bitmap bjDelete = BitmapStore.getInstance().loadCachedBitmap(context,"assets/zxMarketModuleResource/purchase_delete.png");
		if(bjDelete != null){
			holder.deleteView.setBackgroundDrawable(new BitmapDrawable(bjDelete));
		}
		// The item is read from the adapter's list, while the quantity watcher writes into
		// fragment.cartItems at the same index, so both lists must stay in the same order.
		final ShoppingCart cart = (ShoppingCart) list.get(position);
		holder.nameView.setText(cart.getTitle());
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Prices always show two decimals after a full-width yen sign, so a price of 3 becomes
		// 3.00 after the sign.
		holder.priceView.setText("\uffe5"
				+ decimalFormat.format(cart.getPrice()));
		// This setText fires the watcher attached above. The watcher parses the amount, stores it
		// on the fragment's cart item at this position, saves that item and refreshes the total.
		holder.countEdit.setText(cart.getAmount() + "");
		final String imageName = cart.getImageUrl();
		// The position is tagged on the image view before loading. When the image URL is null or
		// empty no load starts, and the view keeps whatever image a recycled row held.
		holder.imageView.setTag(position);
		if (!TextUtils.isEmpty(imageName)) {
			ImageCache.loadImage(holder.imageView, imageName, 80, 60);
		}
		return convertView;
	}
}
