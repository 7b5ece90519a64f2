package cn.tormerio.base;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.tormerio.base.utilities.ImageLoader2;

import java.util.List;

/**
 * @ClassName: AppsArrayAdapter
 * @Description: ArrayAdapter <br>
 * 
 */
public class AppsArrayAdapter extends ArrayAdapter {
	// 上下文
	public Context context;
	// 数据
	protected List items;
	// view
	protected View view;
	// 图片下载器
	protected ImageLoader2 helper;

	/**
	 * @Description: 构造方法 <br>
	 * 
	 * @param context
	 * @param resource
	 * @param textViewResourceId
	 * @param objects
	 */
	public AppsArrayAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		// items and the ArrayAdapter share one list object, so changes made through either are
		// seen by both.
		items = objects;
		initHelper();
	}

	/**
	 * @Description: 构造方法 <br>
	 * 
	 * @param context
	 * @param resource
	 * @param objects
	 */
	public AppsArrayAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.context = context;
		items = objects;
		initHelper();
	}

	/**
	 * @Description: 构造方法 <br>
	 * 
	 * @param context
	 * @param items
	 * @param v
	 */
	public AppsArrayAdapter(Context context, List items, View v) {
		// Resource ids of 0 mean the base getView cannot inflate rows; subclasses using this
		// constructor override getView.
		super(context, 0, 0, items);
		this.context = context;
		this.view = v;
		this.items = items;
		initHelper();
	}

	/**
	 * @Description: 初始化下载器 <br>
	 */
	private void initHelper() {
		// Each adapter gets its own loader instance.
		helper = new ImageLoader2();
	}
}
