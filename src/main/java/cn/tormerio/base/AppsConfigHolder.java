package cn.tormerio.base;

/**
 * @ClassName: AppsConfigHolder
 * @Description: 保存配置中的key和value <br>
 * 
 */
public final class AppsConfigHolder {
	// 实例
	private static AppsConfigHolder instance = null;
	// 配置的key
	private static String key;
	// 配置的value
	private static String value;

	/**
	 * @Description: 单例模式 <br>
	 * 
	 * @return
	 */
	public static AppsConfigHolder getInstance() {
		// Locks on an interned string literal, which any other code locking the same literal also
		// shares.
		synchronized ("AppsLocation") {
			if (instance == null) {
				instance = new AppsConfigHolder();
			}
		}

		return instance;
	}

	/**
	 * @Description: 构造方法 <br>
	 */
	private AppsConfigHolder() {
	}

	/**
	 * @Description: 设置key和value <br>
	 * 
	 * @param ikey
	 * @param ivalue
	 */
	public static void setKeyValue(String ikey, String ivalue) {
		// Fields are static, so every caller shares one key and value whatever instance it holds.
		key = ikey;
		value = ivalue;
	}
}
