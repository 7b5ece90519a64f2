/*
 * Binds the rows of a comment detail list. Each row shows the author's head portrait, surname,
 * title, body, distance from the cached user location, date and the shared city. Rows are recycled
 * through DetailViewHolder kept in the view tag. Tapping the portrait area opens the author's
 * profile through ShowOtherUserClickListener, which reads userId from this adapter when the tap
 * happens.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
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

public final class CommentListAdapter2 extends ObjectListAdapter {
	
	private ImageLoader2 imageLoader =new ImageLoader2();
	HashMap cacheMap=new HashMap();
	/**
	 * These coordinates are read once from the cache.data preferences, with "0" as the default,
	 * and parsed again for every row.
	 */
	String userLatitude;
	String userLongitude;
	/**
	 * This field is set from outside and is read only when a profile tap happens, so the value
	 * current at tap time is used.
	 */
	public  String userId;
	public CommentListAdapter2(List list, Context context) {
		super(list, context);

		userLatitude=(String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude", "0",5);
		userLongitude=(String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude", "0",5);
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		DetailViewHolder holder = null;
		// Only one layout is inflated here, and every view it creates gets a holder tag. That
		// makes any non-null convertView safe to cast.
		if (view == null) {
			holder = new DetailViewHolder();
			
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqcircle_layout1_detail_cell, null);
			holder.image = (AppsFitnessImageView) view.findViewById(R.id.imageView1);
			holder.title = (TextView)view.findViewById(R.id.circle_otheruser_textview);
			holder.subtitle = (TextView)view.findViewById(R.id.circle_otheruser_textview_view);
			holder.body = (TextView)view.findViewById(R.id.comment_cell_body);
			holder.date =(TextView)view.findViewById(R.id.comment_cell_data);
			holder.distance = (TextView)view.findViewById(R.id.comment_cell_distans);
			holder.city = (TextView)view.findViewById(R.id.comment_cell_city);
			holder.imageLayout  = (LinearLayout)view.findViewById(R.id.imageView1_linear);
			view.setTag(holder);
		}else {
			holder = (DetailViewHolder)view.getTag();
		}
		
		CommentVO commentVo = (CommentVO)listObject.get(position);
		
		// A 90x90 server copy is requested and displayed at 45 dp. For example, ".../p.png"
		// becomes ".../p_r90x90.png".
		if(commentVo!= null && commentVo.getmMemberVo() != null && !TextUtils.isEmpty(commentVo.getmMemberVo().getHeadPortrait())){
			holder.imageLayout.setVisibility(View.VISIBLE);
			String sizeSuffix=String.format("_r%dx%d", 90,90);
			String photoUrl =commentVo.getmMemberVo().getHeadPortrait();
			String resizeUrl=photoUrl.substring(0,photoUrl.lastIndexOf("."))+sizeSuffix+photoUrl.substring(photoUrl.lastIndexOf("."),photoUrl.length());
			holder.image.loadImage(resizeUrl,position,new int[]{DisplayUtil.dip2px(mContext, 45),DisplayUtil.dip2px(mContext, 45)});
		}else{
			// The image is cleared before the default background is set, so a recycled row does
			// not show the previous author's portrait.
			holder.image.clearImage();
			holder.image.setBackgroundResource(R.drawable.quan_head_portrait);
		}
		// Without a member, the title and subtitle keep whatever text the recycled row had.
		if(commentVo!= null && commentVo.getmMemberVo() != null ){
			holder.title.setText(commentVo.getmMemberVo().getSurname());
			holder.subtitle.setText(commentVo.getTitle());
		}
		
		holder.body.setText(commentVo.getComment());
		
		
		
		// If parsing fails, the distance falls back to 1. Values over 1000 are shown in whole
		// kilometres, so 1999 becomes "1" km.
		int l=1;
		try {
			l= (int) MainTools.getDistance(Double.valueOf(userLatitude),Double.valueOf(userLongitude),Double.valueOf(commentVo.getLatitude()),Double.valueOf(commentVo.getLongitude()));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			l= 1;
		}
		if(l>1000){
			l=  l / 1000 ;
			holder.distance.setText(l+""+mContext.getResources().getString(R.string.kilometer));
		}else{
			holder.distance.setText(l+""+mContext.getResources().getString(R.string.meter));
		}
		
		
		// The context must be an AppsFragmentActivity. Its current fragment is used to push the
		// profile page.
		AppsFragment fragment = ((AppsFragmentActivity)mContext).GetCurrentFragment();
			try {
			// If the date fails to parse, the exception is only printed and the old date text
			// remains.
			holder.date.setText(DateUtils.formatDateTimeMillis(DateUtils.parseMinuteDateTime(commentVo.getCreateDate())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.city.setText(MainTools.city);
		
		
		// A new listener is bound on every getView, so it always refers to this row's current
		// comment.
		holder.imageLayout.setOnClickListener(new ShowOtherUserClickListener(this,fragment,commentVo));
			return view;
	}
	

}
