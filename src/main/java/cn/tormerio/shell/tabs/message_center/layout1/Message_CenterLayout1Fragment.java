package cn.tormerio.shell.tabs.message_center.layout1;

import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;

/**
 * 消息中心 Layout1: the message center's list and detail as the base fragment shows them.
 */
public class Message_CenterLayout1Fragment extends Message_CenterLayoutBaseFragment {
}
