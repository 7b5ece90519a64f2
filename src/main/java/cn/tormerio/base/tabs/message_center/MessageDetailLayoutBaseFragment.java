/*
 * Shows one message's title, sender, received date and body in a layout that is looked up by name,
 * and wires the delete and share buttons to listeners that hold this fragment. setMessage must be
 * called before onCreateView, because onCreateView reads message without a null check.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.shell.shanxidianli.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The base implementation of a message detail view. Should be extended when customized.
 * 
 */
public class MessageDetailLayoutBaseFragment extends AppsFragment {
	
	private Context context;
	private Resources resources;
	/**
	 * Left visible to the package and to subclasses so that listeners such as ShareClickListener
	 * can read the shown title and the message.
	 */
	protected TextView titleView;
	TextView senderView;
	TextView dateView;
	Message2 message;
	protected ImageButton deleteButton;
	ImageButton shareButton;
	
	/**
	 * Set a certain message to this message detail fragment. Should be called right after the creation of the fragment.
	 * @param message The message
	 */
	public final void setMessage(Message2 message){
		this.message = message;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getIdentifier returns 0 when no layout has that name, and inflating id 0 throws instead
		// of returning a view.
		View view=inflater.inflate(getResources().getIdentifier("fragment_base_message_center_detail", "layout", getActivity().getPackageName()), container, false);
		context=getActivity();
		resources=context.getResources();

		titleView=(TextView)view.findViewById(R.id.msg_detailview_title);
		senderView=(TextView)view.findViewById(R.id.msg_detailview_sender);
		dateView=(TextView)view.findViewById(R.id.msg_detailview_dateinfo);
		deleteButton = (ImageButton)view.findViewById(R.id.deleteButton);
		shareButton = (ImageButton)view.findViewById(R.id.shareButton);
		
		// A missing title falls back to the noTitle string, while a missing sender or body is
		// shown as a single space so the views keep their height.
		titleView.setText(message.getTitle()==null? this.getString(R.string.APPS123APN_noTitle) : message.getTitle());
		senderView.setText(message.getSender()==null? " " : message.getSender());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateStr = " ";
		// If formatting throws, the stack trace is printed and the date view shows the
		// single-space default.
		try {
			dateStr= sdf.format(new Date(message.getReceivedDate()));
		}catch(Exception e){e.printStackTrace();}
		dateView.setText(dateStr);

		String body=message.getBody();
		TextView bodyView=(TextView)view.findViewById(R.id.msg_detailview_body);
		bodyView.setText(body==null? " " : body);
		
		// Both listeners get this fragment so they can reach message and the bound views when
		// clicked.
		deleteButton.setOnClickListener(new DeleteMessageClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		return view;
	}
}
