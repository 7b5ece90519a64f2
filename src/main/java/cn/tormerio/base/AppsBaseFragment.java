package cn.tormerio.base;

import android.support.v4.app.Fragment;

/**
 * Base of every app fragment: holds the container it is shown in and the numeric tag that
 * FragmentRegistry gives it, which also routes activity results back (requestCode / 10).
 */
public class AppsBaseFragment extends Fragment {

	int containerId;

	/**
	 * Numeric string given by FragmentRegistry; results map back by requestCode / 10, so code 123
	 * reaches tag 12.
	 */
	private String uniqueTag;

	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}

	public String getUniqueTag() {
		return uniqueTag;
	}

	public void setUniqueTag(String uniqueTag) {
		this.uniqueTag = uniqueTag;
	}
}
