package com.common.util;

import android.content.Context;

import java.io.IOException;

/**
 * Copies a bundled asset to a file.
 */
public final class AssetUtils {

	private AssetUtils() {
	}

	public static long copyAssetToFile(Context context, String assetName, String destPath) throws IOException {
		return AssetCopier.copyAsset(context, assetName, destPath);
	}
}
