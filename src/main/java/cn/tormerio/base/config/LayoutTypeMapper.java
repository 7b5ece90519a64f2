/*
 * Maps a layout name to an integer layout type by exact comparison against fixed name groups, so
 * "layout13" gives 4.
 */
package cn.tormerio.base.config;

public final class LayoutTypeMapper {
	
	public static int getLayoutType(String layout) {
		if (layout.equals("layout1") || layout.equals("layout4") || layout.equals("layout5") || layout.equals("layout7"))
			return 0;
		else if (layout.equals("layout2") || layout.equals("layout3") || layout.equals("layout6") || layout.equals("layout11") || layout.equals("layout12") || layout.equals("layout14") || layout.equals("layout15") || layout.equals("layout20") || layout.equals("layout22"))
			return 5;
		else if (layout.equals("layout8") || layout.equals("layout13")) return 4;
		else if (layout.equals("layout9") || layout.equals("layout17") || layout.equals("layout18") || layout.equals("layout19") || layout.equals("layout21")) return 6;
		else if (layout.equals("layout10") || layout.equals("layout16")) return 9;
		else if (layout.equals("layout24")) return 1000;
		// Unlisted names such as "layout23" also get 0, and a null layout throws at the first
		// equals.
		return 0;
	}

}
