/*
 * Binds a list of CommentVO items to the rows of a plaza feed. Row 0 is a header built from the
 * first item's member: background picture, avatar and name. Its views are handed to the plaza
 * fragment through titleView and photoView, and its clicks go to the plaza. Every other row reuses
 * a CommentViewHolder kept in the view tag. It fills in avatar, name, body, an optional picture,
 * comment count, distance from the user's cached location, date and city. Avatar and picture taps
 * go to UserAvatarClickListener and CommentImageClickListener.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

/**
 * 广场圈首页的适配器
 * 
 */
public final class CommentListAdapter3 extends ObjectListAdapter {
	private ImageLoader2 helper = new ImageLoader2();
	/**
	 * The header row's operation area and avatar, reassigned each time row 0 is inflated.
	 */
	private RelativeLayout operationLayout;
	
 
	private AppsFitnessImageView headImage;
	
	
	HashMap tagCache = new HashMap();
	/**
	 * Receives the header's views and clicks; UserAvatarClickListener also reads its navigation
	 * stack, tab ids and title.
	 */
	final SQCircleLayout1FragmentPlaza plaza;
	/**
	 * The user's position as strings, read once at construction from the cache.data preferences
	 * and parsed again for every row's distance.
	 */
	String userLatitude;
	String userLongitude;

	public CommentListAdapter3(SQCircleLayout1FragmentPlaza plaza,
			List list, Context context) {
		super(list, context);
		this.plaza = plaza;
		userLatitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLatitude", "",
				5);
		userLongitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLongitude", "",
				5);
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Row 0 is inflated fresh on every call and never gets a holder tag. Because of that, the
		// check further down never reuses it as an item row.
		if (position == 0) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_tabs_sqcircle_layout1_home_user_cell, null);
			operationLayout = (RelativeLayout) convertView.findViewById(R.id.cicle_main_operation);
			plaza.titleView = (TextView) convertView.findViewById(R.id.circle_mianOperation_localuser_textview);
			plaza.photoView = (AppsFitnessImageView) convertView.findViewById(R.id.cicle_main_photo_bg);
			 headImage= (AppsFitnessImageView)convertView.findViewById(R.id.cicle_main_people);
			// Header height is 0.4375 of the screen width; a 720 px screen gives 315 px, shared by
			// the operation area and the background.
			int height=(int) (AppsFragmentContainerActivity.screenWidth*0.4375f);
			operationLayout.getLayoutParams().height = height;
			plaza.photoView.getLayoutParams().height= height;
			plaza.photoView.setTag(new Integer(0));
			// The header reads item 0 itself, so the first list element supplies the header's
			// member data.
			CommentVO vo = (CommentVO) listObject.get(position);
			
			
			
			
			//设置顶部背景图片
			
			if(vo != null && vo.getmMemberVo() != null && !TextUtils.isEmpty(vo.getmMemberVo().getBackground())){
				
				String widthStr = String.format("",
						AppsFragmentContainerActivity.screenWidth,height);

				// The background URL is rebuilt by splicing the formatted size string in at the
				// marker's last position. It is then loaded at screen width by header height.
				// Without a background, the default top image is set instead.
				String backgroundUrl = vo.getmMemberVo().getBackground();
				backgroundUrl = backgroundUrl.substring(0,
						backgroundUrl.lastIndexOf(""))
						+ widthStr
						+ backgroundUrl.substring(
								backgroundUrl.lastIndexOf(""),
								backgroundUrl.length());
				plaza.photoView.loadImage(backgroundUrl, position,new int[]{AppsFragmentContainerActivity.screenWidth,height});
				
			}else{
				
				plaza.photoView.setBackgroundResource(R.drawable.quan_top_bg);
				
			}
			
			//设置头像
			if(vo != null && vo.getmMemberVo() != null && !TextUtils.isEmpty(vo.getmMemberVo().getHeadPortrait())){
				
				// The header avatar gets the same URL rewrite with 114 by 114 and is displayed at
				// 57 dp square.
				String widthStr = String.format("",
						114,
						114);

				String headPortraitUrl = vo.getmMemberVo().getHeadPortrait();
				headPortraitUrl = headPortraitUrl.substring(0,
						headPortraitUrl.lastIndexOf(""))
						+ widthStr
						+ headPortraitUrl.substring(
								headPortraitUrl.lastIndexOf(""),
								headPortraitUrl.length());
				
				headImage.loadImage(headPortraitUrl, position, new int[]{DisplayUtil.dip2px(mContext, 57),DisplayUtil.dip2px(mContext, 57)});
				
			}else{
				headImage.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			
			
			
			// Without a member the title keeps the layout's own text.
			if(vo != null && vo.getmMemberVo() != null){
				 plaza.titleView.setText(vo.getmMemberVo().getSurname());
			}
			

			// Both header areas use the plaza as their click listener, so the plaza decides what a
			// tap on them does.
			operationLayout.setOnClickListener(plaza);
			headImage.setOnClickListener(plaza);

			return convertView;
		}
		CommentViewHolder holder = null;

		// A convertView without a holder tag, such as the header row, is not reused. A fresh item
		// layout is inflated instead and its views are cached in a new holder.
		if (null != convertView && null != convertView.getTag()) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_tabs_sqcircle_layout1_cell, null);
			holder.avatar = (AppsFitnessImageView) convertView
					.findViewById(R.id.imageView1);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.circle_localuser_textview);
			holder.otherUserText = (TextView) convertView
					.findViewById(R.id.circle_otheruser_textview);
			holder.bodyText = (TextView) convertView
					.findViewById(R.id.comment_cell_body);
			holder.pictureView = (AppsFitnessImageView) convertView
					.findViewById(R.id.comment_cell_image);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.comment_cell_data);

			holder.distanceText = (TextView) convertView
					.findViewById(R.id.comment_cell_distans);
			holder.publishText = (TextView) convertView
					.findViewById(R.id.circle_comment_publish_operation);

			holder.cityText = (TextView) convertView
					.findViewById(R.id.comment_cell_city);
			holder.commentNumText = (TextView) convertView
					.findViewById(R.id.comment_cell_comment_num);
			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.imageView1_linear);
			convertView.setTag(holder);

		}

		CommentVO vo = (CommentVO) listObject.get(position);

		// The avatar area is shown only when the member has a head portrait URL. That visibility
		// later decides whether the area gets a click listener.
		if (null != vo && vo.getmMemberVo()!= null && !TextUtils.isEmpty(vo.getmMemberVo().getHeadPortrait())) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.avatar.showDrawable((Drawable) null);

			// Same splice with 90 by 90; the avatar is displayed at 45 dp square.
			String widthStr = String.format("",
					90,
					90);

			String headPortraitUrl = vo.getmMemberVo().getHeadPortrait();
			headPortraitUrl = headPortraitUrl.substring(0,
					headPortraitUrl.lastIndexOf(""))
					+ widthStr
					+ headPortraitUrl.substring(
							headPortraitUrl.lastIndexOf(""),
							headPortraitUrl.length());

			holder.avatar.loadImage(headPortraitUrl, position, new int[]{
					DisplayUtil.dip2px(mContext, 45),
					DisplayUtil.dip2px(mContext, 45)});

		} else {
			
			holder.avatar.showDrawable((Drawable) null);
			holder.avatar.setBackgroundResource(R.drawable.quan_head_portrait);
		}

		// An empty parent id marks an original post: publish label and no target name. Otherwise
		// the item is a reply, and otherUserText shows its title.
		if (TextUtils.isEmpty(vo.getParentId())) {
			holder.publishText.setText(mContext.getResources().getString(
					R.string.publish_issue));
			holder.otherUserText.setVisibility(View.GONE);
		} else {
			
			holder.otherUserText.setVisibility(View.VISIBLE);
			holder.publishText.setText(mContext.getResources().getString(
					R.string.comment_issue));
			holder.otherUserText.setText(vo.getTitle());
		}
		holder.nameText.setText(vo.getmMemberVo() != null ? vo.getmMemberVo().getSurname() : "");
		holder.bodyText.setText(vo.getComment());
		// The picture uses 110 by 110 in the URL and 110 dp on screen. With no picture the view is
		// hidden, which also keeps the click listener below from being set.
		if (!TextUtils.isEmpty(vo.getPic())) {
			holder.pictureView.setVisibility(View.VISIBLE);

			String zoomStr = String.format("",
					110,
					110);

			String commentPhoto = vo.getPic();

			commentPhoto = commentPhoto.substring(0,
					commentPhoto.lastIndexOf(""))
					+ zoomStr
					+ commentPhoto.substring(commentPhoto.lastIndexOf(""),
							commentPhoto.length());
			holder.pictureView.loadImage(commentPhoto, position, new int[]{DisplayUtil.dip2px(mContext, 110), DisplayUtil.dip2px(mContext, 110)});

		} else {
			holder.pictureView.setVisibility(View.GONE);
		}
		holder.commentNumText.setText(vo.getCommentNum() + "");

		// Distance starts at 1 and keeps that value when any coordinate fails to parse, so such a
		// row shows 1 with the meter label.
		int distance = 1;
		try {
			distance = (int) MainTools.getDistance(Double
					.valueOf(userLatitude), Double.valueOf(userLongitude),
					Double.valueOf(vo.getLatitude()), Double.valueOf(vo
							.getLongitude()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Values above 1000 are shown in kilometers by integer division, e.g. 2500 shows as 2 with
		// the kilometer label. Values of 1000 and below keep the meter label.
		if (distance > 1000) {
			distance = distance / 1000;
			holder.distanceText.setText(String.valueOf(distance)
					+ mContext.getResources().getString(R.string.kilometer));
		} else {
			holder.distanceText.setText(distance
					+ mContext.getResources().getString(R.string.meter));
		}

		// The current fragment comes from the hosting activity; mContext has to be an
		// AppsFragmentActivity for this cast to succeed.
		final AppsFragment fragment = ((AppsFragmentActivity) mContext)
				.GetCurrentFragment();

		// If the date fails to parse or format, the error is printed and the date view is left
		// unchanged.
		try {
			holder.dateText.setText(DateUtils.formatShortDate(DateUtils
					.parseMinuteDateTime(vo.getCreateDate())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every row shows the shared MainTools.city rather than a value from its item.
		holder.cityText.setText(MainTools.city);
		// A new listener is made on each bind so it carries this row's item, and only for views
		// made visible above.
		if (holder.imageLayout.getVisibility() == View.VISIBLE) {
			holder.imageLayout.setOnClickListener(new UserAvatarClickListener(
					this, vo, fragment));
		}

		if (holder.pictureView.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(vo.getPic())) {
			holder.pictureView.setOnClickListener(new CommentImageClickListener(
					this, fragment, vo));
		}

		return convertView;
	}
}
