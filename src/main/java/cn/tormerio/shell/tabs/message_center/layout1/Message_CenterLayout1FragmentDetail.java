/*
 * Shows one message center entry and lets the user share or delete it. onCreateView reads the
 * message, share title and customize id from the arguments, binds the views and fills them. It
 * also creates a MessageProvider keyed by the customize id. Sharing sends the title and the
 * tag-stripped body through a chooser. Deleting opens a ButtonDialog whose DeleteMessageCallback
 * removes the message and pops back.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.base.tabs.message_center.MessageProvider;

/**
 * 消息中心 Layout1
 */

@SuppressLint("ValidFragment")
public final class Message_CenterLayout1FragmentDetail extends AppsNormalFragment implements View.OnClickListener{

	private Context context;
	private Resources resources;

	public Button shareButton;
	private Button deleteButton;
	private TextView titleView, dateView, detailDateView, bodyView;

	/**
	 * This is read by DeleteMessageCallback for the id to delete. It is null when the arguments
	 * carry no "showcenterInfors".
	 */
	MessageCenterInfors messageInfo;
	private Bitmap image;

	private String shareTitle;// 分享列表标题
	private String customizeId;
	
	protected boolean loaded;
	/**
	 * DeleteMessageCallback also uses this for the deletion.
	 */
	protected MessageProvider dataHelper;

	@Override
	public final void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_message_center_layout1_view_detail,
				container, false);
		context = getActivity();
		resources = context.getResources();
		messageInfo = (MessageCenterInfors) getArguments().get("showcenterInfors");
		shareTitle = getArguments().getString("mTitle");
		customizeId = getArguments().getString("CustomizeId");

		shareButton = (Button) view.findViewById(R.id.show_message_center_mbase_share_bt);
		deleteButton = (Button) view.findViewById(R.id.show_message_center_mbase_delete_bt);
		deleteButton.setOnClickListener(this);
		
		titleView = (TextView) view.findViewById(R.id.show_message_center_title);
		dateView = (TextView) view.findViewById(R.id.show_message_center_date);
		detailDateView=(TextView) view.findViewById(R.id.show_message_center_detail_date);
		bodyView = (TextView) view.findViewById(R.id.show_message_center_mbase_body);
		shareButton.setOnClickListener(this);

		resources = getResources();
		// The provider is built only once per instance. If its constructor throws, dataHelper
		// stays null, and the later delete fails inside DeleteMessageCallback's try.
		if (dataHelper == null) {
			try {
				dataHelper = new MessageProvider(customizeId,loaded);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Without a message, the views keep their layout defaults, and share and delete do
		// nothing.
		if (messageInfo != null) {
			titleView.setText(messageInfo.getTitle());
			// The visible date line prefixes the time with the localized "time" label.
			// detailDateView shows the bare time.
			dateView.setText(String.valueOf(resources.getString(R.string.time)) + messageInfo.getTime());
			detailDateView.setText(messageInfo.getTime());
			bodyView.setText(messageInfo.getBody());
		}
		return view;

	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		if (dataHelper != null) {
			dataHelper = null;
		}
		// The bitmap is recycled only if it is still live, then the reference is cleared.
		if (image != null && !image.isRecycled()) {
			image.recycle();
			image = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_message_center_relative_base_back_bt:
			getFragmentManager().popBackStack();
			break;

		case R.id.show_message_center_mbase_share_bt:
			if (messageInfo != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				String text = null;
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, messageInfo.getTitle());
				// Nothing is shared when the body is empty, even if a title exists.
				if (!TextUtils.isEmpty(messageInfo.getBody())) {
					text = messageInfo.getBody();
					// MainTools strips HTML tags first, so plain-text targets get readable text.
					text = MainTools.delHTMLTag(text);
					intent.putExtra(Intent.EXTRA_TEXT, text);
					context.startActivity(Intent.createChooser(intent, shareTitle));
				}
			}
			break;

		case R.id.show_message_center_mbase_delete_bt:
			if (messageInfo != null) {
					ButtonDialog alertBuilder = new ButtonDialog(context,1);
					alertBuilder.show();
					alertBuilder.setMessageRes(R.string.is_delete_message);
					// The OK button carries the "quit" text and the cancel button the "sure" text.
					// This is why DeleteMessageCallback deletes in onCancel.
					alertBuilder.setOkText(R.string.quit);
					alertBuilder.setCancelText(R.string.sure);
					// The listener is attached after show(), and it gets the dialog so it can
					// close it itself.
					alertBuilder.setListener(new DeleteMessageCallback(this, alertBuilder));
			}
			break;

		}

	}


}
