package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

/**
 * The merchant detail page's listener of product row taps (see OnProductItemClickListener).
 */
public interface ItemClickListener extends OnProductItemClickListener {
}
