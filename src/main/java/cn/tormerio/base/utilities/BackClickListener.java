/*
 * Click listener that closes the given OpenPhotoActivity; that activity attaches it to its back
 * button.
 */
package cn.tormerio.base.utilities;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final OpenPhotoActivity activity;
    
    BackClickListener(OpenPhotoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
