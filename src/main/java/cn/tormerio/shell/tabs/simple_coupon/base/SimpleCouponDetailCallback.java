/*
 * Image-load callback bound to a coupon detail fragment; it ignores each load result.
 */
package cn.tormerio.shell.tabs.simple_coupon.base;

import cn.tormerio.base.utilities.ImageCallback;

// 图片加载回调，不做处理
final class SimpleCouponDetailCallback implements ImageCallback{
 final Simple_Coupon_LayoutDetailFragment fragment;

 SimpleCouponDetailCallback(Simple_Coupon_LayoutDetailFragment fragment)
  {
     this.fragment = fragment;
 }

 @Override
 public final void onImageLoaded(Object obj, String bPath)
{
}
}
