/*
 * Common base for the share engines: stores a type code and provides a no-op logout.
 */
package cn.tormerio.shell.base.share;

public class BaseShareEngine {
	
	private int shareType = -1;
	
	public final void setShareType(int type){
		shareType = type;
	}

	public void logout() {};

}
