/*
 * The start command: runs the app from its launcher in Robolectric against the backend stand-in,
 * prints the texts on the home screen and writes target/screen.png.
 *   mvn -q test -Dtest=StartProgram -Dhome.layout=layout2
 */
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.tormerio.base.vo.AppsDataInfo;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
			useHomeLayout(layout);
		}
		Activity home = AppRunner.startApp();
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

	/** data.info's home layout is a setting of the app: the app reads it with this one changed. */
	private static void useHomeLayout(String layout) throws Exception {
		Scanner scanner = new Scanner(StartProgram.class.getClassLoader().getResourceAsStream("assets/projectinfo/doc/data.info"), "UTF-8");
		JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
		scanner.close();
		data.getJSONArray("dataList").getJSONObject(1).put("layout", layout);
		AppsDataInfo info = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication());
		Method parse = AppsDataInfo.class.getDeclaredMethod("parseJSON", String.class);
		parse.setAccessible(true);
		parse.invoke(info, data.toString());
	}
}
