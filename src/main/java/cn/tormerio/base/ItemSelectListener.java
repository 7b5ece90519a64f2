package cn.tormerio.base;

/**
 * @ClassName: ItemSelectListener
 * @Description: 条目选择监听 <br>
 * 
 */
public interface ItemSelectListener {

	/**
	 * @Description: 触发条目选择监听事件 <br>
	 * 
	 * @param position
	 */
	public void onItemSelected(int position);
}
