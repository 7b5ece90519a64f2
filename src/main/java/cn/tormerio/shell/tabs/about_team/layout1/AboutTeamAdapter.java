/*
 * Binds each row of a team-member list to a Pagination.AboutTeamVO, showing its picture, name, job
 * title and department email, plus a phone button. getView stores the member's phone number as
 * that button's tag and registers the adapter as the button's click listener, so onClick reads the
 * number back from whichever button was pressed and places the call.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class AboutTeamAdapter extends AppsArrayAdapter implements View.OnClickListener{

	public AboutTeamAdapter(Context context, List list) {
		super(context, R.layout.adapter_tabs_about_team_layout1_cell, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Rows handed back by the list are reused as they are, so the fields below are set again
		// on each call, not only after inflation.
		if (convertView == null) {

			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.adapter_tabs_about_team_layout1_cell, null);
		} else {
			view = convertView;
		}

		// object item based on the position
		Pagination.AboutTeamVO pageInfo = (Pagination.AboutTeamVO) items.get(position);

		ImageView icon = (ImageView) view.findViewById(R.id.imageView);
		// With no picture path, no image is loaded and the view's background drawable is cleared
		// instead.
		if (!TextUtils.isEmpty(pageInfo.getPicture1())) {// image文件不为空
			ImageCache.loadImage(icon, pageInfo.getPicture1(), 160, 120);
		} else {// image文件为空
			icon.setBackgroundDrawable(null);
		}

		((TextView) view.findViewById(R.id.textview_name)).setText(pageInfo.getTitle());
		((TextView) view.findViewById(R.id.textview_job_tip)).setText(pageInfo.getJobTitle());
		((TextView) view.findViewById(R.id.textview_email_tip)).setText(pageInfo.getDepartmentEmail());
		
		icon = (ImageView) view.findViewById(R.id.imageView1);
		icon.setImageBitmap(BitmapStore.getInstance().loadCachedBitmap(context,"assets/projectinfo/www/css/team-btn-tel-01.png"));
		icon.setTag(pageInfo.getPhone());
		icon.setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View v) {
		String url = v.getTag().toString() ;
		// The CALL action dials the number at once instead of opening the dialer, and Android
		// requires the CALL_PHONE permission for it.
		Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + url));
		getContext().startActivity(intent);
	}
}
