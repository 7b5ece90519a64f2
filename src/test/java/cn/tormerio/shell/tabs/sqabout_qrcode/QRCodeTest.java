/*
 * Checks the QR code tab's company details, its QR image and two share choices after a reset and a
 * fresh app start. Sharing goes through the share button's dialog; the chosen item starts an
 * activity, and its intent extras are read from Robolectric's queue of started activities. The
 * second test edits the backend content before the app starts, so the tab gets the changed company
 * from its first request.
 */
package cn.tormerio.shell.tabs.sqabout_qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppRunner;

/** The QR code tab, opened from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.reset();
	}

	@Test
	public void showsCompanyAndAppQRCodeAndSharesThemToSinaWeibo() throws Exception {
		Activity home = AppRunner.startApp();
		AppRunner.openTab(home, "SQAbout_QRCode", "layout1");
		assertEquals("陕西样例电力公司", text(home, R.id.sqabout_qrcode_layout1_company_name));
		assertEquals("为全省用户提供供电服务。", text(home, R.id.sqabout_qrcode_layout1_description));
		AppsImageView qrCode = (AppsImageView) home.findViewById(R.id.sqabout_qrcode_layout1_app_qrcode);
		assertEquals(View.VISIBLE, qrCode.getVisibility());
		// A background on the inner image view shows that the QR code was put into it.
		assertNotNull(qrCode.imageView.getBackground());

		home.findViewById(R.id.sharedButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.items1).performClick();
		// The idle runs work the click posted before the started intent is read.
		AppRunner.idle(300);

		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(AppsWeiboActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(3, share.getIntExtra("shareType", 0));
		assertEquals("为全省用户提供供电服务。", share.getStringExtra("shareContent"));
		String picture = share.getStringExtra("shareImage");
		// The shared picture is a file under the cachedImages folder, and it has to exist on disk
		// when the intent is sent.
		assertTrue(picture.endsWith("/cachedImages/home_qrcode.png"));
		assertTrue(new File(picture).exists());
	}

	@Test
	public void companyWithoutDescriptionSharesTheQRCodeTextWithTheAppName() throws Exception {
		JSONObject merchants = AppRunner.backend().getContent().getJSONObject("tabs_getAboutMerchant");
		// A copy of the "default" entry is made through its JSON text, so the default itself is
		// not changed, and is stored under "1044" with an empty description.
		merchants.put("1044", new JSONObject(merchants.getJSONObject("default").toString()).put("detailDescription", ""));
		try {
			Activity home = AppRunner.startApp();
			AppRunner.openTab(home, "SQAbout_QRCode", "layout1");
			home.findViewById(R.id.sharedButton).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.items2).performClick();
			AppRunner.idle(300);

			Intent share = shadowOf(home).getNextStartedActivity();
			assertEquals(2, share.getIntExtra("shareType", 0));
			String appName = AppsProjectInfo.getInstance(home).getAppName();
			// With an empty description, the shared content is the share_content_qrcode string
			// with XXX replaced by the app name in quotes.
			assertEquals(home.getString(R.string.share_content_qrcode).replace("XXX", "\"" + appName + "\""), share.getStringExtra("shareContent"));
		} finally {
			// Removes the added entry even when an assertion fails, so the content is back as it
			// was before the test.
			merchants.remove("1044");
		}
	}

	private static String text(Activity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
