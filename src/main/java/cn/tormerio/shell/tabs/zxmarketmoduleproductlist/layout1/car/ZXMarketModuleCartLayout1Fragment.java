/*
 * Shows the shopping cart stored in the local database through an ORMLite DAO, with a footer
 * holding the total price and a submit button. onCreateView builds the views, adapter and DAO, and
 * onResume then reloads the rows through loadCartItems. confirmDelete, increaseQuantity,
 * decreaseQuantity and openDetail each take a row position that must index cartItems. The two
 * quantity methods save the new amount and recompute the total. Submitting hands the whole
 * cartItems list to an order detail fragment.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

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
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.shell.shanxidianli.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ZXMarketModuleCartLayout1Fragment extends AppsRootFragment implements View.OnClickListener {
	protected ListView listView;
	protected ArrayList cartItems;
	ZXMarketModuleCartAdapter adapter;
	private Context context;
	private Resources resources;
	private TextView countView;
	LayoutInflater inflater;
	private View footerView;
	private Button submitButton;
	private TextView totalPriceView;
	private AppsEmptyView emptyView;
	DatabaseHelper dbHelper;
	/**
	 * Stays null if getShoppingCartDao throws. In that case loadCartItems clears cartItems, then
	 * fails at the query, and its catch only prints the error.
	 */
	Dao dao = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mContent = inflater.inflate(R.layout.fragment_tabs_zxmarketmoduleproductlist_layout1_car_view, container, false);
		context = getActivity();
		resources = context.getResources();

		cartItems = new ArrayList();
		adapter = new ZXMarketModuleCartAdapter(this, cartItems, getActivity());
		dbHelper = new DatabaseHelper(context);
		try {
			dao = dbHelper.getShoppingCartDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// 加载空视图
		emptyView = (AppsEmptyView) mContent.findViewById(R.id.zxmarketmodulecart_layout1_emptyview_base);
		listView = (ListView) mContent.findViewById(R.id.zxmarketmodulecart_layout1_listView);
		countView = (TextView) mContent.findViewById(R.id.zxmarketmodulecart_layout1_textview);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// footer
		footerView = this.inflater.inflate(R.layout.sumbit_shopcart_bt_view, null);
		// The footer is added before setAdapter, which older ListView versions require. The total
		// and submit button then appear as the list's last row.
		listView.addFooterView(footerView);
		// footer中提交订单
		totalPriceView = (TextView) footerView.findViewById(R.id.level1_layoutshowtotal_price);
		submitButton = (Button) footerView.findViewById(R.id.zxmarketmodulecart_submit);
		submitButton.setOnClickListener(this);
		Bitmap bmp = BitmapStore.getInstance().loadCachedBitmap(context, "assets/zxMarketModuleResource/immediately_buy_bt.png");
		if(bmp!=null){
			submitButton.setBackgroundDrawable( new BitmapDrawable(bmp));
		}
		listView.setAdapter(adapter);

		return mContent;
	}

	/**
	 * 读取本地购物车数据库
	 * */
	protected final void loadCartItems() {
		try {
			cartItems.clear();
			cartItems = (ArrayList) dao.queryForAll();
			if (cartItems != null && cartItems.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				adapter.setItems(cartItems);
				// The count line is the two string resources around the row count, so three rows
				// give the prefix, then 3, then the suffix.
				countView.setText(resources.getString(R.string.show_spcart) + cartItems.size() + resources.getString(R.string.show_spcart_end));
				updateTotal();
			} else {
				countView.setText(resources.getString(R.string.show_spcart) + "0" + resources.getString(R.string.show_spcart_end));
				listView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zxmarketmodulecart_submit:
			Bundle bundle = new Bundle();
			try {
				// The list goes into the bundle as one Serializable, so the order screen receives
				// every row with its current amount.
				bundle.putSerializable("ShoppingCartList",cartItems);
				ZXMarketModuleLayout1_OrdersList_DetailFragment orderDetailInfoFragment = new ZXMarketModuleLayout1_OrdersList_DetailFragment(this);
				orderDetailInfoFragment.setArguments(bundle);
				pushNext(orderDetailInfoFragment, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 删除确认
	 * */
	public final void confirmDelete(final int posion) {
		if (posion < cartItems.size()) {
			try {
				// Only the dialog is set up here. Removing the row is left to
				// CartItemDeleteCallback, which receives this fragment, the position and the
				// dialog.
				ButtonDialog dialog = new ButtonDialog(context, 2);
				dialog.show();
				dialog.setMessageRes(R.string.is_delete);
				dialog.setOkText(R.string.sure);
				dialog.setCancelText(R.string.quit);
				dialog.setListener(new CartItemDeleteCallback(this,posion, dialog));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 增加购物车中的条目数量
	 * */
	public final void increaseQuantity(EditText editText, int posion) {
		String countStr = editText.getText().toString();
		if (!TextUtils.isEmpty(countStr)) {
			// A count too large for an int leaves the amount as it is.
			int count;
			try {
				count = Integer.valueOf(countStr);
			} catch (NumberFormatException e) {
				return;
			}
			// Only a positive count goes up by one, so 3 becomes 4, while a count of 0 or below is
			// stored unchanged. The amount is then written to the row and saved with dao.update.
			if (count > 0) {
				count += 1;
				editText.setText(count + "");
			}
			float menuPrice = ((ShoppingCart) cartItems.get(posion)).getPrice();
			((ShoppingCart) cartItems.get(posion)).setAmount(count);
			try {
				dao.update((ShoppingCart) cartItems.get(posion));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		updateTotal();
	}

	/**
	 * 减少购物车中的条目数量
	 * */
	public final void decreaseQuantity(EditText editText, int posion) {
		// The total is recomputed both before and after the change, and only the second call
		// reflects the new amount.
		updateTotal();
		String countStr = editText.getText().toString();
		if (!TextUtils.isEmpty(countStr)) {
			int count;
			try {
				count = Integer.valueOf(countStr);
			} catch (NumberFormatException e) {
				return;
			}
			// The count never drops below 1 here: 2 becomes 1, and 1 stays 1 but is still saved.
			if (count > 1) {
				count -= 1;
				editText.setText(count + "");
			}
			float menuPrice = ((ShoppingCart) cartItems.get(posion)).getPrice();
			((ShoppingCart) cartItems.get(posion)).setAmount(count);
			try {
				dao.update((ShoppingCart) cartItems.get(posion));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		updateTotal();
	}

	/**
	 * 更新购物车总价格
	 * */
	public final void updateTotal() {
		// With an empty or null cart, the total text is left unchanged.
		if (cartItems != null && cartItems.size() > 0) {
			double price = 0.00;
			for (int i = 0; i < cartItems.size(); i++) {
				float menuPrice = ((ShoppingCart) cartItems.get(i)).getPrice();
				// Each row adds its float price times its amount to a double sum. For example,
				// rows of 2.5 × 2 and 1.0 × 3 give 8.0.
				price += menuPrice * ((ShoppingCart) cartItems.get(i)).getAmount();
				DecimalFormat df = new DecimalFormat("0.00");
				// The text is rewritten on every pass, so it ends showing the full sum with two
				// decimals, such as 8.00 after the currency sign.
				totalPriceView.setText("\u00a5" + df.format(price));
			}
		}
	}

	public final void openDetail(int position) {
		// The record id, title and amount go to the detail fragment under the keys mId, title and
		// count. The fragment is then pushed through navigationFragment.
		if (cartItems != null && cartItems.size() > 0 && position < cartItems.size()) {
			Bundle bundle = new Bundle();
			ShoppingCart Product = (ShoppingCart) cartItems.get(position);
			bundle.putSerializable("mId", Product.getRecordId());
			bundle.putSerializable("title", Product.getTitle());
			bundle.putSerializable("count", Product.getAmount());
			ZXMarketModuleLayout1DetailFragment shoppingCartProductDetailFragment = new ZXMarketModuleLayout1DetailFragment();
			shoppingCartProductDetailFragment.setArguments(bundle);
			navigationFragment.pushNext(shoppingCartProductDetailFragment, true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden before the view is torn down, using the submit button's window
		// token while the button is still attached.
		CommonUtils.hideSoftKeyboard(getActivity(), submitButton.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// The cart is reloaded from the database on every resume, so rows and amounts saved while
		// this screen was away are shown.
		loadCartItems();
		super.onResume();
	}
}
