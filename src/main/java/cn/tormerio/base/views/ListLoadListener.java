package cn.tormerio.base.views;

/**
 * Asked for the next page when the list's footer is tapped.
 */
public interface ListLoadListener {

	/**
	 * Called on every footer tap; nothing stops repeat calls while a page loads.
	 */
	void onLoadMore();
}
