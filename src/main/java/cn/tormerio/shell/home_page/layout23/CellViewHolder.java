package cn.tormerio.shell.home_page.layout23;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one grid row (four cells), kept in the row's tag.
 */
final class CellViewHolder {
	final Home_PageLayout23Fragment owner;
	/**
	 * Views with the same number belong to the same one of the row's four cells.
	 */
	ImageView image1, image2, image3, image4;
	RelativeLayout cell1, cell2, cell3, cell4;
	TextView content1, content2, content3, content4;

	CellViewHolder(Home_PageLayout23Fragment owner) {
		this.owner = owner;
	}
}
