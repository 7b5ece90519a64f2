package cn.tormerio.shell.tabs.squser_feedback.layout1;

import android.content.Context;
import android.view.View;

import cn.tormerio.base.views.ItemsDialogListener;

/**
 * Items-dialog listener of this form: the chosen item comes to doClick as a view tagged with its
 * position (0 for the first item, 1 for the second).
 */
abstract class ItemClickListener implements ItemsDialogListener {
	private final View itemOne;
	private final View itemTwo;

	/**
	 * Built once and reused for every click; doClick can rely only on their tags.
	 */
	ItemClickListener(Context context) {
		itemOne = new View(context);
		itemOne.setTag(0);
		itemTwo = new View(context);
		itemTwo.setTag(1);
	}

	public abstract void doClick(View v);

	@Override
	public final void onItemOne() {
		doClick(itemOne);
	}

	@Override
	public final void onItemTwo() {
		doClick(itemTwo);
	}

	@Override
	public final void onKeyBack() {
	}
}
