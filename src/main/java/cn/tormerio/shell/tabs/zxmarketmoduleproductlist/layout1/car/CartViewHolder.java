/*
 * Holds no logic: the owning adapter is fixed at construction, and the view fields start null
 * until code outside this class assigns them.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one cart row, kept in the row's tag.
 */
final class CartViewHolder {
	final ZXMarketModuleCartAdapter adapter;
	LinearLayout moduleLayout;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	Button addButton;
	Button removeButton;
	EditText countEdit;
	TextView deleteView;
	RelativeLayout operationLayout;

	CartViewHolder(ZXMarketModuleCartAdapter adapter) {
		this.adapter = adapter;
	}
}
