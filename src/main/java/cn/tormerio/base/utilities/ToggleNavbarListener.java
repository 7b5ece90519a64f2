/*
 * Single-tap listener on the photo view that hides the activity's nav bar when it is shown and
 * shows it otherwise.
 */
package cn.tormerio.base.utilities;

import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ToggleNavbarListener implements ImageViewTouch.OnImageViewTouchSingleTapListener
{
    final OpenPhotoActivity activity;
    
    ToggleNavbarListener(OpenPhotoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onSingleTapConfirmed()
    {
        // isShown is also false when an ancestor is hidden; in that case a tap sets the nav bar to
        // VISIBLE.
        activity.navbar.setVisibility(activity.navbar.isShown() ? View.GONE : View.VISIBLE);
    }
}
