/*
 * Binds the rows of a user's home list. Row 0 is a header built from the first CommentVO's member:
 * a background image, a head portrait and a surname. Its image views are handed to the fragment,
 * and header clicks are routed to it. Each later row shows one comment, with an optional picture,
 * a comment count, the distance from the cached user location, a date and the shared city. Those
 * rows reuse UserHomeViewHolder through the view tag. Image URLs get a size suffix inserted before
 * the file extension, so the server is asked for a resized copy.
 */
package cn.tormerio.shell.tabs.sqcircle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CommentListAdapter extends ObjectListAdapter {
	
	private ImageLoader2 helper =new ImageLoader2();
	HashMap cacheMap=new HashMap();
	
	/**
	 * These header views are reassigned every time row 0 is built. They only hold the most recent
	 * header.
	 */
	private RelativeLayout mainOperation;
	private TextView localUserText;
	
	/**
	 * The user's coordinates are read once, at construction, from the cache.data preferences, with
	 * "0" as the default. They are parsed again for every row.
	 */
	String userLatitude;
	String userLongitude;
	/**
	 * This fragment receives the header image views and is the click listener for the header area
	 * and the portrait.
	 */
	final SQCircleLayout1UserHomeFragment fragment;
	public CommentListAdapter(SQCircleLayout1UserHomeFragment fragment, List list, Context context) {
		super(list, context);
		this.fragment = fragment;
		
		
		userLatitude=(String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLatitude", "0",5);
		userLongitude=(String) PreferenceUtils.getPreference(context, "cache.data", "UserLocationLongitude", "0",5);
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The header is inflated fresh every time and never gets a holder tag. The tag check in
		// the else branch relies on this, so a recycled header view is never cast to
		// UserHomeViewHolder.
		if(position==0){
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqcircle_layout1_home_user_cell, null);
			mainOperation = (RelativeLayout) view.findViewById(R.id.cicle_main_operation);
			localUserText = (TextView) view.findViewById(R.id.circle_mianOperation_localuser_textview);
			
			// The fragment keeps these references so it can change the header images later, as
			// ImageCopyTask does with backgroundImage after an upload.
			fragment.backgroundImage = (AppsFitnessImageView) view.findViewById(R.id.cicle_main_photo_bg);
			fragment.headerImage = (AppsFitnessImageView)view.findViewById(R.id.cicle_main_people);
			
			
			// The header data comes from the member of the first list item, so the list must hold
			// at least one entry.
			CommentVO commentVo = (CommentVO)listObject.get(position);
			
			// The height is 0.4375 of the screen width. For example, a 720 px wide screen gives
			// 315 px. This height is used for the click area, the image view and the requested
			// image size.
			int bgImageHeight=(int)(AppsFragmentContainerActivity.screenWidth*0.4375f);
			mainOperation.getLayoutParams().height = bgImageHeight;
			fragment.backgroundImage.getLayoutParams().height = bgImageHeight;
			fragment.backgroundImage.setTag(new Integer(0));
			if(commentVo != null && commentVo.getmMemberVo() != null && !TextUtils.isEmpty(commentVo.getmMemberVo().getBackground())){
				// Example: ".../bg.jpg" on a 720 px screen becomes ".../bg_r720x315.jpg". The URL
				// must contain a dot; if it has none, lastIndexOf returns -1 and substring throws.
				String sizeSuffix=String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth,bgImageHeight);
				String photoUrl =commentVo.getmMemberVo().getBackground();
				String resizeUrl=photoUrl.substring(0,photoUrl.lastIndexOf("."))+sizeSuffix+photoUrl.substring(photoUrl.lastIndexOf("."),photoUrl.length());
				fragment.backgroundImage.loadImage(resizeUrl,position,new int[]{AppsFragmentContainerActivity.screenWidth,bgImageHeight});
			}else{
				fragment.backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
			}
			
			if(commentVo!= null && commentVo.getmMemberVo() != null && !TextUtils.isEmpty(commentVo.getmMemberVo().getHeadPortrait())){
				// A 114x114 copy is requested from the server and displayed at 57 dp.
				String sizeSuffix=String.format("_r%dx%d", 114,114);
				String photoUrl =commentVo.getmMemberVo().getHeadPortrait();
				String resizeUrl=photoUrl.substring(0,photoUrl.lastIndexOf("."))+sizeSuffix+photoUrl.substring(photoUrl.lastIndexOf("."),photoUrl.length());
				fragment.headerImage.loadImage(resizeUrl,position,new int[]{DisplayUtil.dip2px(mContext, 57),DisplayUtil.dip2px(mContext, 57)});
			}else{
				fragment.headerImage.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			
			// Without a member, the surname view keeps the text it had when it was inflated.
			if(commentVo!= null && commentVo.getmMemberVo() != null ){
				localUserText.setText(commentVo.getmMemberVo().getSurname());
			}
			mainOperation.setOnClickListener(fragment);
			fragment.headerImage.setOnClickListener(fragment);
		}else{
			
			UserHomeViewHolder holder = null;
			// A passed-in view is reused only if it carries a holder tag. Otherwise a new row is
			// inflated and tagged.
			if(view!= null && view.getTag()!= null){
				holder  = (UserHomeViewHolder)view.getTag();
			}else{
				holder = new UserHomeViewHolder();
				
				view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqcircle_layout1_user_home_cell, null);
				holder.title = (TextView)view.findViewById(R.id.circle_otheruser_textview);
				holder.body = (TextView)view.findViewById(R.id.comment_cell_body);
				holder.image =(AppsFitnessImageView)view.findViewById(R.id.comment_cell_image);
				holder.date =(TextView)view.findViewById(R.id.comment_cell_data);
				holder.distance = (TextView)view.findViewById(R.id.comment_cell_distans);
				holder.publishOperation = (TextView)view.findViewById(R.id.circle_comment_publish_operation);
				holder.city = (TextView)view.findViewById(R.id.comment_cell_city);
				holder.commentNum =(TextView)view.findViewById(R.id.comment_cell_comment_num);
				view.setTag(holder);
			}
			
			CommentVO commentVo = (CommentVO)listObject.get(position);
			
			holder.body.setText(commentVo.getComment());
			// An empty parentId marks the user's own post: it gets the publish label and the title
			// is hidden. A non-empty parentId marks a comment: it gets the comment label and the
			// title is shown.
			if(TextUtils.isEmpty(commentVo.getParentId())){
				holder.publishOperation.setText(mContext.getResources().getString(R.string.publish_issue));
				holder.title.setVisibility(View.GONE);
			}else{
				holder.title.setVisibility(View.VISIBLE);
				holder.publishOperation.setText(mContext.getResources().getString(R.string.comment_issue));
				holder.title.setText(commentVo.getTitle());
			}
			

			
			holder.body.setText(commentVo.getComment());
			
			
			// The picture is shown as a 110x110 server copy at 55 dp. It is hidden when absent, so
			// a recycled row does not keep the previous row's picture visible.
			if(!TextUtils.isEmpty(commentVo.getPic())){
				holder.image.setVisibility(View.VISIBLE);
				String sizeSuffix=String.format("_r%dx%d", 110,110);
				String photoUrl =commentVo.getPic();
				String resizeUrl=photoUrl.substring(0,photoUrl.lastIndexOf("."))+sizeSuffix+photoUrl.substring(photoUrl.lastIndexOf("."),photoUrl.length());
				holder.image.loadImage(resizeUrl,position,new int[]{DisplayUtil.dip2px(mContext, 55),DisplayUtil.dip2px(mContext, 55)});
			}else{
				holder.image.setVisibility(View.GONE);
			}
			
			holder.commentNum.setText(commentVo.getCommentNum()+"");
			// The distance stays 1 whenever a coordinate fails to parse as a number.
			int l=1;
			try {
				l= (int) MainTools.getDistance(Double.valueOf(userLatitude),Double.valueOf(userLongitude),Double.valueOf(commentVo.getLatitude()),Double.valueOf(commentVo.getLongitude()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				l=1;
			}
			// Distances over 1000 are shown in whole kilometres by integer division. For example,
			// 2500 becomes "2" km, while exactly 1000 stays "1000" m.
			if(l>1000){
				l=  l / 1000 ;
				holder.distance.setText(l+""+mContext.getResources().getString(R.string.kilometer));
			}else{
				holder.distance.setText(l+""+mContext.getResources().getString(R.string.meter));
			}


			// This cast requires the adapter's context to be an AppsFragmentActivity. The current
			// fragment becomes the navigation host for the zoom page.
			AppsFragment fragment = ((AppsFragmentActivity)mContext).GetCurrentFragment();
			// If the date fails to parse, the exception is only printed and the date view keeps
			// its previous text.
			try {
				holder.date.setText(DateUtils.formatDateTimeMillis(DateUtils.parseMinuteDateTime(commentVo.getCreateDate())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The city comes from a static field in MainTools, so every row shows the same value
			// rather than one taken from the comment.
			holder.city.setText(MainTools.city);
			
			// A zoom listener is attached only when a picture is shown. A recycled row with a
			// hidden image keeps any old listener, but that image cannot be tapped.
			if(holder.image.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(commentVo.getPic())){
				holder.image.setOnClickListener(new ImageZoomClickListener(fragment,commentVo));
			}
		}
		
		return view;
	}
	

}
