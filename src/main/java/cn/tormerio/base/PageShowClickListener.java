package cn.tormerio.base;

/**
 * Tap on a page of the home page picture pager (layout 9); the same callback as PageClickListener,
 * so AppsPageShowAdapter takes it.
 */
public interface PageShowClickListener extends PageClickListener {
}
