/*
 * Plain stand-in for the Tencent Weibo SDK: the web sign-in page, which the app opens when the
 * Tencent Weibo app is missing. The stand-in signs in through AuthHelper alone, so this page has
 * nothing to show and closes at once.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
