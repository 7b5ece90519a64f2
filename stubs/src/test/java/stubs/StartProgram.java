/*
 * The start command: runs the app from its launcher in Robolectric against the backend stand-in,
 * prints the texts on the home screen and writes target/screen.png; with -Dtab it then opens that
 * tab of data.info (sysTabName:layout) and shows it instead; -Dmore.layout sets the More layout.
 *   mvn -q test -Dtest=StartProgram -Dhome.layout=layout2 -Dtab=About-Merchant:layout1
 * With -Dpush=customizeTabId:title:body the push server stand-in then pushes that message.
 */
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

	@Test
	public void start() throws Exception {
		AppRunner.reset();
		String layout = System.getProperty("home.layout");
		if (layout != null) {
			AppRunner.useHomeLayout(layout);
		}
		String more = System.getProperty("more.layout");
		if (more != null) {
			AppRunner.useMoreLayout(more);
		}
		Activity home = AppRunner.startApp();
		String tab = System.getProperty("tab");
		if (tab != null) {
			System.out.println("TAB " + AppRunner.openTab(home, tab.split(":")[0], tab.split(":")[1]));
			String message = System.getProperty("push");
			if (message != null) {
				// -Dpush=customizeTabId:title:body: the push server stand-in sends it to the signed-in device
				String[] parts = message.split(":", 3);
				AppRunner.push().waitForLogin(15000);
				System.out.println("PUSH " + AppRunner.push().push(null, parts[0], parts[1], parts[2]));
				AppRunner.waitForReplies(2000);
			}
		}
		View screen = home.getWindow().getDecorView();
		System.out.println("SCREEN " + home.getClass().getName());
		for (String text : AppRunner.texts(screen)) {
			System.out.println("TEXT " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("PNG target/screen.png " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
