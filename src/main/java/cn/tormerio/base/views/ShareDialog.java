/*
 * Full-screen dialog showing seven share items. A click on any of them, or the back key, is
 * forwarded to the single ShareItemListener given through setListener. onCreate inflates the
 * layout and registers this dialog as click listener on each item view. onClick then maps the
 * clicked view's id to the matching onItemNClick call. With no listener set, clicks do nothing and
 * back presses get only the dialog's default handling.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * 
 *手机分享
 */
public final class ShareDialog extends Dialog implements View.OnClickListener {
  // 上下文对象
	private Context context;
	private LinearLayout weixinLayout;
  // 分享监听器
	private ShareItemListener listener;

	public ShareDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
	}

	/**
	 * 是否按外面了取消
	 */
	public void enableCancelOnTouchOutside() {
		this.setCanceledOnTouchOutside(true);// 添加对话框外面点击，取消操作
	}

	/**
	 * 设置监听器的修饰方法
	 */
	public void setListener(ShareItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 单击任意按钮时的响应
	 */
	@Override
	public void onClick(View view) {
		// 获取id
		int id = view.getId();
		// Every case checks listener for null, because setListener may never have been called or
		// may have been given null.
		switch (id) {
		case R.id.items1:
			if (listener != null) {
				listener.onItem1Click();
			}
			break;
		case R.id.items2:
			if (listener != null) {
				listener.onItem2Click();
			}
			break;
		case R.id.items3:
			if (listener != null) {
				listener.onItem3Click();
			}
			break;
		case R.id.items4:
			if (listener != null) {
				listener.onItem4Click();
			}
			break;
		case R.id.items5:
			if (listener != null) {
				listener.onItem5Click();
			}
			break;
		case R.id.items6:
			if (listener != null) {
				listener.onItem6Click();
			}
			break;
		case R.id.items7:
			if (listener != null) {
				listener.onItem7Click();
			}
			break;
		default:
			break;
		}
	}

	// 声明如下一些布局对象及其几个TextView控件
	private TextView item1;
	private TextView item2;
	private TextView item3;
	private TextView item4;
	private TextView item5;
	private TextView item6;
	private TextView item7;

	// 初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById. The item ids looked up below are the same
		// ids onClick switches on.
		setContentView(R.layout.base_share_items_dialog);
		weixinLayout = (LinearLayout) findViewById(R.id.show_or_hidden_weixin);
		item1 = (TextView) this.findViewById(R.id.items1);
		item2 = (TextView) this.findViewById(R.id.items2);
		item3 = (TextView) this.findViewById(R.id.items3);
		item4 = (TextView) this.findViewById(R.id.items4);
		item5 = (TextView) this.findViewById(R.id.items5);
		item6 = (TextView) this.findViewById(R.id.items6);
		item7 = (TextView) this.findViewById(R.id.items7);

		// Registering this dialog on every item is what routes taps into onClick.
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		item5.setOnClickListener(this);
		item6.setOnClickListener(this);
		item7.setOnClickListener(this);
	}
	
	/**
	 * 点击返回键关闭窗口
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.listener != null){
				this.listener.onBackKeyPressed();
			}
		}
		// The super call runs for back as well, so the default back handling still applies after
		// the listener is notified.
		return super.onKeyDown(keyCode, event);
	}

}
