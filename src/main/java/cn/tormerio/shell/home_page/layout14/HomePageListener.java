package cn.tormerio.shell.home_page.layout14;

/**
 * Told when the home page is touched, so the host can show or hide its tab bar.
 */
interface HomePageListener {

	void homePageLayout14DidTouch(Home_PageLayout14Fragment fragment);
}
