package cn.tormerio.base.views;

/**
 * Told which of the share dialog's seven items was tapped, or that back was pressed.
 */
public interface ShareItemListener {

	/**
	 * The item methods are numbered 1 to 7, one for each dialog item.
	 */
	void onItem1Click();

	void onItem2Click();

	void onItem3Click();

	void onItem4Click();

	void onItem5Click();

	void onItem6Click();

	void onItem7Click();

	void onBackKeyPressed();
}
