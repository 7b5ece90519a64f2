/*
 * Holds a message center fragment in a field that can be changed.
 */
package cn.tormerio.base.tabs.message_center;

final class FragmentHolder {
	Message_CenterLayoutBaseFragment fragment;

	FragmentHolder(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}
}
