/*
 * Turns a MessageProvider into list rows of three kinds: a "no messages" row, a row built from
 * mineLayoutId for incoming messages, and a row built from theirsLayoutId for the rest. Each row
 * view is tagged with a MessageViewHolder whose state (0, 1 or 2) records which layout it holds,
 * so a recycled view is inflated again only when the kind differs. For messages with an attachment
 * link, a row shows a thumbnail and either a download button, a progress bar or an open button,
 * depending on status. startFileDownload moves a message to status 2, registers a ProgressBar with
 * the provider and hands the load to AppClient with a SaveImageCallback that finishes the job.
 * setMessageProvider must be called before getView runs, because getView uses the provider without
 * a null check.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.shell.shanxidianli.R;
import com.app.imageloader.AppClient;
import com.app.imageloader.CacheManager;
import com.app.imageloader.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息中心列表适配器类
 */
public final class MessageListAdapter extends BaseAdapter {
	/**
	 * Package-private so that SaveImageCallback and the click listeners can update the provider.
	 * It stays null until setMessageProvider is called.
	 */
	MessageProvider messageProvider;
	protected Context context;
	private LayoutInflater inflater;
	private int mineLayoutId;
	private int theirsLayoutId;
	private int defaultLayoutId;
	CacheManager fileManager;

	public MessageListAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		fileManager =new CacheManager(this.context);
		// All three ids start as the same layout, found by name at runtime. The setters below
		// replace the mine and theirs ids.
		defaultLayoutId = this.context.getResources().getIdentifier("adapter_base_message_center_incoming", "layout", this.context.getPackageName());
		mineLayoutId = defaultLayoutId; // Set to default value
		theirsLayoutId = defaultLayoutId;
	}

	/**
	 * The order matters: MessageProvider.updateStatus clears any registered bar for msgID. The
	 * status is therefore set to 2 first and the new bar registered after it; the other way round,
	 * the bar would be dropped at once.
	 */
	final synchronized void startFileDownload(String url, long msgID){
		Handler handler=new RefreshHandler(this);
		AppClient ai = AppClient.getInstance(context);
		messageProvider.updateStatus(msgID, 2);
		// Inflated without a parent; getView attaches it to the row's attachment container
		// whenever the message is in status 2.
		ProgressBar pb = (ProgressBar)inflater.inflate(R.layout.fragment_base_message_center_base_operation_progressbar, null);
		messageProvider.setProgressBar(msgID, pb);
		// Sends what=1 to the handler, the same signal SaveImageCallback sends once the load ends.
		handler.sendEmptyMessage(1);
		ResultCallback callback = new SaveImageCallback(this, msgID, handler);
		ai.loadImage(url, pb, callback);
	}
	
	public final void setMineLayoutId(int layoutId) {
		mineLayoutId = layoutId;
	}
	
	public final void setMessageProvider(MessageProvider messProvider) {
		this.messageProvider = messProvider;
	}
	
	public final void setTheirsLayoutId(int layoutId) {
		this.theirsLayoutId = layoutId;
	}

	@Override
	public final int getCount() {
		if (messageProvider != null) {
			int count = messageProvider.getMessageCount();
			// An empty provider still reports 1, so one row exists for the "no messages" view:
			// with 0 messages, getCount is 1 and position 0 draws that row.
			return count > 0 ? count : 1;
		} else {
			return 1;
		}
	}

	@Override
	public final Object getItem(int position) {
		// Rows are read from the provider by position inside getView, so no item or id is exposed
		// here.
		return null;
	}


	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder=null;
		// holder is null when there is no recycled view; otherwise its state tells which layout
		// the recycled view holds.
		if (convertView != null) holder = (MessageViewHolder) convertView.getTag();
		// 如果消息总数为0
		if (messageProvider.getMessageCount() <= 0) {
			// If it's not the “no message” view
			if ((holder == null) || (holder.getState() != 0)) {
				// State 0 marks the "no messages" layout; a recycled row of any other kind is
				// replaced rather than reused.
				holder = new MessageViewHolder();
				holder.setState(0);
				int noMessageLayoutId = context.getResources().getIdentifier("adapter_base_message_center_nomessage", "layout", context.getPackageName());
				convertView=inflater.inflate(noMessageLayoutId, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.bodyLabel);
				convertView.setTag(holder);
				holder.contentView.setText(context.getResources().getString(R.string.message_center_noMessageForNow));
			} 
		} else {
			final Message2 message = messageProvider.getMessage(position);
			if(message == null){
				// An empty view is returned when the provider has no message at position, since
				// the ListView throws on null.
				return new View(context);
			}else{
				// Incoming messages use mineLayoutId with state 1 and the others use
				// theirsLayoutId with state 2. A recycled holder with a matching state keeps its
				// view and is only rebound below.
				if (message.isIncoming()) {
					if ((holder == null) || (holder.getState() != 1)) {
						holder=new MessageViewHolder();
						convertView = inflater.inflate(mineLayoutId, null);
						holder.setState(1);
						completeViewHolder(holder, convertView);
					}
				} else {
					if ((holder == null) || (holder.getState() != 2)) {
						holder=new MessageViewHolder();
						convertView = inflater.inflate(theirsLayoutId, null);
						holder.setState(2);
						completeViewHolder(holder, convertView);
					}
				}
				// Any exception during binding is printed, and the partly bound view is still
				// returned.
				try{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					holder.titleView.setText(message.getTitle()==null? context.getResources().getString(R.string.APPS123APN_noTitle) : message.getTitle());
					holder.arrowView.setVisibility(View.VISIBLE);
					
					// A recycled holder may still carry another message's bar, so that bar is
					// detached before this row is bound.
					if (holder.progressBar != null) {
						holder.container.removeView(holder.progressBar);
					}
					
					// Both buttons start hidden on every bind; only the attachment branch below
					// shows one again.
					holder.deleteButton.setVisibility(View.GONE);
					holder.detailButton.setVisibility(View.GONE);
					
					// The hidden arrow for the welcome message stays hidden, because the status
					// branches below only change the image or hide it.
					if (!TextUtils.isEmpty(message.getMKey()) && message.getMKey().equals(context.getResources().getString(R.string.welcome_word))){
						holder.arrowView.setVisibility(View.INVISIBLE);
					}
					
					// status 2: downloading, 1: new/ready, 3: expired
					if (message.getStatus() == 2) {
						holder.arrowView.setImageResource(android.R.drawable.presence_away);
					} else if ((message.getStatus() == 1) && (!message.isIncoming())) {
						// Status 1 shows this icon only for messages that are not incoming; an
						// incoming message in status 1 falls through to the last branch and its
						// arrow is hidden.
						holder.arrowView.setImageResource(android.R.drawable.presence_online);
					} else if (message.getStatus() == 3) {
						holder.arrowView.setImageResource(android.R.drawable.ic_delete);
					} else {
						holder.arrowView.setVisibility(View.INVISIBLE);
					}
					
					String link = message.getAttachmentLink();
					// A link made only of whitespace counts as no attachment, so the container
					// collapses as it does for null.
					if (link != null && link.trim().length() > 0) {
						// The height is set back to WRAP_CONTENT because a recycled row may have
						// been collapsed to 0 by the else branch. The cast requires the
						// container's parent to be a LinearLayout.
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.container.getLayoutParams();
						layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						holder.container.setLayoutParams(layoutParams);
			        	holder.container.setVisibility(View.VISIBLE);
			        	// 附加文件的缩略图
						Bitmap bitmap = message.getThumbnail();
						// The placeholder is decoded once, then stored on the message and in the
						// provider, so later binds reuse it.
						if (bitmap == null) {
							bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.apps123_share_broken_file);
							message.setThumbnail(bitmap);
							messageProvider.updateThumbnail(message.getId(), bitmap);
						}
						holder.unreadView.setImageBitmap(bitmap);
			        	// The download button appears only for incoming messages that have no
			        	// local copy yet; its listener gets the remote URL and the message id.
			        	if (message.isIncoming() && message.getAttachmentLocalLink() == null) {
							holder.detailButton.setVisibility(View.VISIBLE);
							String url = message.getAttachmentLink();
							long msgID = message.getId();
							holder.detailButton.setOnClickListener(new DownloadFileClickListener(this, url, msgID));
			        	}
			        	
			        	// While the message is downloading, the download button set just above is
			        	// hidden again and the bar the provider registered in startFileDownload is
			        	// shown instead.
			        	if (message.getStatus() == 2) {
			        		holder.detailButton.setVisibility(View.GONE);
			        		
			        		ProgressBar progressBar = messageProvider.getProgressBar(message.getId());
			        		holder.progressBar = progressBar;
			        		if (progressBar != null) {
				        		// A bar still attached to another row's container is detached
				        		// first so addView does not throw.
				        		if (progressBar.getParent() instanceof ViewGroup) {
				        			((ViewGroup) progressBar.getParent()).removeView(progressBar);
				        		}
				        		holder.container.addView(progressBar);
			        		}
			        	} else if (message.getStatus() == 1) {
			        		// After a download, holder.deleteButton, which is bound to the
			        		// openFileButton view, opens the local link that SaveImageCallback
			        		// stored.
			        		holder.detailButton.setVisibility(View.GONE);
			        		holder.deleteButton.setVisibility(View.VISIBLE);
			        		String localLink = message.getAttachmentLocalLink();
			        		holder.deleteButton.setOnClickListener(new OpenFileClickListener(this, localLink));
			        	}
					} else {
						holder.container.setVisibility(View.INVISIBLE);
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.container.getLayoutParams();
						layoutParams.height = 0;
						holder.container.setLayoutParams(layoutParams);
					}
					// Uses the send date, not the received date shown in the detail view. For
					// example, a time of 09:05 on the fifth of March shows as yyyy-03-05 09:05.
					holder.timeView.setText(sdf.format(new Date(message.getSendDate())));
					holder.contentView.setText(message.getBody());
					holder.contentView.setFocusable(false);
					holder.contentView.setFocusableInTouchMode(false);
					
					// Read messages collapse the avatar image to width 0, while unread ones get a
					// width of 20 pixels.
					if (message.isRead()) {
						holder.avatarView.getLayoutParams().width = 0;
					} else {
						holder.avatarView.getLayoutParams().width = 20;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return convertView;
			}
		}
		return convertView;
	}
	
	/**
	 * Looks up every view the bind code uses and tags the row with the holder, so the holder is
	 * found again when the view is recycled.
	 */
	private void completeViewHolder(MessageViewHolder holder, View convertView) {
		holder.titleView = (TextView) convertView.findViewById(R.id.titleLabel);
		holder.timeView = (TextView) convertView.findViewById(R.id.infoLabel);
		holder.contentView = (TextView) convertView.findViewById(R.id.bodyLabel);
		holder.avatarView = (ImageView) convertView.findViewById(R.id.messageReadImage);
		holder.arrowView = (ImageView) convertView.findViewById(R.id.statusImage);
		holder.container = (LinearLayout) convertView.findViewById(R.id.attachment_layout);
		holder.unreadView = (ImageView) convertView.findViewById(R.id.thumbnailButton);
		holder.deleteButton = (Button) (convertView.findViewById(R.id.openFileButton));
		holder.detailButton = (Button) (convertView.findViewById(R.id.downloadFileButton));
		convertView.setTag(holder);
	}
}
