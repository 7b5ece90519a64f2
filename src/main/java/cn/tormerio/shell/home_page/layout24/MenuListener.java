package cn.tormerio.shell.home_page.layout24;

/**
 * Told which row of the sliding menu's tab list was chosen.
 */
public interface MenuListener {

	void menuFragmentDidSelect(int index);
}
