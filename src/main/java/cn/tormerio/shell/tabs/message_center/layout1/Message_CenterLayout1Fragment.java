package cn.tormerio.shell.tabs.message_center.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.MessageCenterInfors;

/**
 * 消息中心 Layout1: the message list; a tapped message opens in Message_CenterLayout1FragmentDetail.
 */
public class Message_CenterLayout1Fragment extends Message_CenterLayoutBaseFragment implements AdapterView.OnItemClickListener {

	@Override
	protected void init(View view) {
		super.init(view);
		((ListView) view.findViewById(getListViewName())).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message2 message = messProvider.getMessage(position);
		if (message != null) {
			MessageCenterInfors info = new MessageCenterInfors();
			MainTools.getMessageCenterFrommMessageCenterInfors(info, message);
			Bundle arguments = new Bundle();
			arguments.putSerializable("showcenterInfors", info);
			arguments.putString("mTitle", message.getTitle());
			arguments.putString("CustomizeId", getCustomizeTabID());
			Message_CenterLayout1FragmentDetail detail = new Message_CenterLayout1FragmentDetail();
			detail.setArguments(arguments);
			pushNext(detail, true);
			messProvider.markRead(position);
			listAdapter.notifyDataSetChanged();
		}
	}
}
