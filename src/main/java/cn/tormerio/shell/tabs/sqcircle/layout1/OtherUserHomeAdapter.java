/*
 * Fills the list on another user's home page. Position 0 is a header showing the member's
 * background, head portrait and name from the first CommentVO; every later position is a post or
 * comment row. Header views are inflated fresh on each call and get no holder tag, so a recycled
 * header is re-inflated rather than reused as a row. Rows show the distance between the viewer's
 * cached coordinates and each item's coordinates, plus date, city, comment count and an optional
 * tappable picture.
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

public final class OtherUserHomeAdapter extends ObjectListAdapter {
	/**
	 * Image loader
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();
	/**
	 * Tag HashMap
	 */
	HashMap tagMap = new HashMap();

	final SQCircleLayout1ShowOtherUserFragment fragment;

	/**
	 * Viewer's coordinates, read once in the constructor from the cache.data preferences with "0"
	 * as default and parsed as doubles for every row.
	 */
	String latitude;
	String longitude;

	/**
	 * Header views, reassigned each time position 0 is rendered.
	 */
	private AppsFitnessImageView backgroundImage;
	private AppsFitnessImageView headImage;
	private TextView localUserText;
	private RelativeLayout operationLayout;

	public OtherUserHomeAdapter(
			SQCircleLayout1ShowOtherUserFragment fragment, List arrList,
			Context context) {
		super(arrList, context);
		this.fragment = fragment;
		// 当前用户坐标
		latitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLatitude", "0",
				5);
		longitude = (String) PreferenceUtils.getPreference(context,
				"cache.data", "UserLocationLongitude", "0",
				5);
	}

	@Override
	public final View getView(int pos, View cellView, ViewGroup viewGroup) {
				//位置0是个人主页信息
				if(pos == 0){
					View currentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqcircle_layout1_home_user_cell, null);
					operationLayout = (RelativeLayout) currentView.findViewById(R.id.cicle_main_operation);
					localUserText = (TextView) currentView.findViewById(R.id.circle_mianOperation_localuser_textview);
					backgroundImage = (AppsFitnessImageView) currentView.findViewById(R.id.cicle_main_photo_bg);
					headImage = (AppsFitnessImageView) currentView.findViewById(R.id.cicle_main_people);
					// The header reads member details from the list's first item, so position 0
					// must hold a CommentVO; a null item or member falls back to the default
					// images and leaves the name unset.
					CommentVO firstVO = (CommentVO) listObject.get(pos);
					
					//初始化背景图
					int backgroundWidth = AppsFragmentContainerActivity.screenWidth;
					// The background keeps a 0.4375 height-to-width ratio: a 720-pixel-wide screen
					// gives 315 pixels, applied to both the operation layout and the image.
					int backgroundHeight = (int) (backgroundWidth*0.4375f);
					operationLayout.getLayoutParams().height = backgroundHeight;
					backgroundImage.getLayoutParams().height = backgroundHeight;
					backgroundImage.setTag(new Integer(0));
					if (firstVO != null && firstVO.getmMemberVo() != null
							&& !TextUtils.isEmpty(firstVO.getmMemberVo().getBackground())) {
						 String suffix = String
						 .format("", backgroundWidth,
						 backgroundHeight);
						 String background = firstVO.getmMemberVo().getBackground();
						 // Inserts the size suffix before the file extension, e.g. ".../bg.jpg"
						 // becomes ".../bg" + suffix + ".jpg"; the URL must contain a dot, since
						 // lastIndexOf would return -1 and substring would throw.
						 String url = background.substring(0, background
						 .lastIndexOf("."))
						 + suffix
						 + background
						 .substring(background.lastIndexOf("."),
						 background.length());
						backgroundImage.loadImage(url, pos, new int[]{backgroundWidth,backgroundHeight});
					}else{
						backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
					}
					
					//初始化头像
					if (firstVO != null && firstVO.getmMemberVo() != null
							&& !TextUtils.isEmpty(firstVO.getmMemberVo().getHeadPortrait())) {
						//头像尺寸固定为114*114
						 String suffix = String
						 .format("", 114, 114);
						 String background = firstVO.getmMemberVo().getHeadPortrait();
						 String url = background.substring(0, background
						 .lastIndexOf("."))
						 + suffix
						 + background
						 .substring(background.lastIndexOf("."),
						 background.length());
						 // The portrait is displayed at 57 dp square.
						 headImage.loadImage(url, pos, new int[]{DisplayUtil.dipToPx(mContext, 57.0F),DisplayUtil.dipToPx(mContext, 57.0F)});
					}else{
						headImage.setBackgroundResource(R.drawable.quan_head_portrait);
					}
					
					//初始化本地用户名字
					if (firstVO != null && firstVO.getmMemberVo() != null ) {
						localUserText.setText(firstVO.getmMemberVo().getSurname());
					}
					
					return currentView;
				}else{
					// Determine if the cell needs to be initialized
					View currentView = cellView;
					OtherUserCellHolder holder = null;
					// A view without a holder tag, such as a recycled header, is inflated anew
					// instead of reused.
					if (cellView == null || cellView.getTag() == null) {
						holder = new OtherUserCellHolder(this);
						currentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqcircle_layout1_other_user_home_cell, null);
						holder.nameText = (TextView) currentView.findViewById(R.id.circle_other_user_main_page_textview);
						holder.titleText = (TextView)currentView.findViewById(R.id.circle_otheruser_textview);
						holder.commentBody = (TextView) currentView.findViewById(R.id.comment_cell_body);
						holder.picImage = (AppsFitnessImageView) currentView.findViewById(R.id.comment_cell_image);
						holder.dateText = (TextView) currentView.findViewById(R.id.comment_cell_data);
						holder.distanceText = (TextView) currentView.findViewById(R.id.comment_cell_distans);
						holder.publishOperation = (TextView) currentView.findViewById(R.id.circle_comment_publish_operation);
						holder.cityText = (TextView)currentView.findViewById(R.id.comment_cell_city);
						holder.publishOperation = (TextView)currentView.findViewById(R.id.circle_comment_publish_operation);
						holder.commentNum = (TextView)currentView.findViewById(R.id.comment_cell_comment_num);
						currentView.setTag(holder);
					} else {
						holder = (OtherUserCellHolder) currentView.getTag();
					}
					
					final CommentVO commentVO= (CommentVO) listObject.get(pos);
					
					// An empty parentId marks a top-level post: it gets the publish label and the
					// title line is hidden. Otherwise the row gets the comment label and shows the
					// item's title.
					if(TextUtils.isEmpty(commentVO.getParentId())){
						holder.publishOperation.setText(mContext.getResources().getString(R.string.publish_issue));
						holder.titleText.setVisibility(View.GONE);
					}else {
						holder.titleText.setVisibility(View.VISIBLE);
						holder.publishOperation.setText(mContext.getResources().getString(R.string.comment_issue));
						holder.titleText.setText(commentVO.getTitle());
					}
					holder.nameText.setText(commentVO.getmMemberVo() != null ? commentVO.getmMemberVo().getSurname() : "");
					holder.commentBody.setText(commentVO.getComment());
					
					// Pictures use the same extension-suffix URL scheme as the header and are
					// shown at 110 dp square; rows without one hide the image view.
					if(!TextUtils.isEmpty(commentVO.getPic())){
						holder.picImage.setVisibility(View.VISIBLE);
						int listWidth = 110;
						int listHeight = 110;
						 String suffix = String
						 .format("", listWidth,
						 listHeight);
						 String background = commentVO.getPic();
						 String url = background.substring(0, background
						 .lastIndexOf("."))
						 + suffix
						 + background
						 .substring(background.lastIndexOf("."),
						 background.length());
						holder.picImage.loadImage(url, pos, new int[]{DisplayUtil.dip2px(mContext, 110), DisplayUtil.dip2px(mContext, 110)});
					}else{
						holder.picImage.setVisibility(View.GONE);
					}
					// Appending "" makes the count a String, because an int passed to setText
					// would be read as a string resource id.
					holder.commentNum.setText(commentVO.getCommentNum()+"");
					//计算距离
					int d = 1;
					try{
						 d = (int) MainTools.getDistance(Double.valueOf(latitude),
								Double.valueOf(longitude),
								Double.valueOf(commentVO.getLatitude()),
								Double.valueOf(commentVO.getLongitude()));
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// Above 1000 the value is shown in whole kilometers by integer division, e.g.
					// 2500 gives 2 km; exactly 1000 still shows as 1000 meters.
					if (d > 1000) {
						d = d / 1000;
						holder.distanceText.setText(String.valueOf(d) + mContext.getResources().getString(R.string.kilometer));
					} else {
						holder.distanceText.setText(String.valueOf(d) + mContext.getResources().getString(R.string.meter));
					}
					// mContext must be an AppsFragmentActivity; its current fragment becomes the
					// host for the picture zoom view.
					AppsFragment currentFragment = ((AppsFragmentActivity) mContext)
							.GetCurrentFragment();
					//创建时间
					try {
						// createDate is parsed as a minute-precision date-time and reformatted; if
						// that fails, the text view is left unchanged.
						holder.dateText.setText(DateUtils
								.formatDateTimeMillis(DateUtils
										.parseMinuteDateTime(commentVO
												.getCreateDate())));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Every row shows the same global MainTools.city value.
					holder.cityText.setText(MainTools.city);
					// A click listener is attached only when the row shows a picture, so tapping
					// opens that comment's image in the zoom view.
					if(holder.picImage.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(commentVO.getPic())){
						//图片点击事件
						holder.picImage.setOnClickListener(new CommentPicClickListener(this,currentFragment,commentVO));
					}
					return currentView;
				}
	}
}
