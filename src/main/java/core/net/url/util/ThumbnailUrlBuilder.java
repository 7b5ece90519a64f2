package core.net.url.util;

/**
 * Splits an image URL into its folder (with the closing slash), its base name and its extension,
 * so that a sized variant's name can be built between them.
 */
public final class ThumbnailUrlBuilder {

	private ThumbnailUrlBuilder() {
	}

	public static String getDirectory(String url) {
		// Example: "a/b/c.jpg" gives "a/b/". A URL without a slash gives "".
		return url.substring(0, url.lastIndexOf('/') + 1);
	}

	public static String getBaseName(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		// Only the last dot counts, and only after the last slash. "x.tar.gz" gives "x.tar", and a
		// dot in a folder name is ignored.
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static String getExtension(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
