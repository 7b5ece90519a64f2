/*
 * Shares the shown message as plain text through a system chooser. The displayed title is sent as
 * both subject and title and the body as the text; an sms_body extra joins the two with a newline.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Intent;
import android.view.View;

import cn.tormerio.shell.shanxidianli.R;

final class ShareClickListener implements View.OnClickListener {
	final MessageDetailLayoutBaseFragment fragment;
	
	ShareClickListener(MessageDetailLayoutBaseFragment frag) {
		this.fragment = frag;
	}

	@Override
	public final void onClick(View arg0) {
		try{
			// The title is read from the view, so it carries the noTitle fallback; a null body
			// becomes "". For a title "A" and body "B", sms_body is "A\nB".
			String tempTitle = (fragment.titleView.getText() == null)?"":(fragment.titleView).getText().toString();
			String postContent= (fragment.message.getBody() ==null)?"":fragment.message.getBody();
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(Intent.EXTRA_SUBJECT, tempTitle);
			in.putExtra(Intent.EXTRA_TITLE, tempTitle);
			in.putExtra(Intent.EXTRA_TEXT, postContent);
			in.putExtra("sms_body", new StringBuilder(String.valueOf(tempTitle)).append("\n").append(postContent).toString());
			fragment.startActivity(Intent.createChooser(in, fragment.getString(R.string.APPS123APN_messageShare)));
		}catch(Exception e){e.printStackTrace();}
	}
}
