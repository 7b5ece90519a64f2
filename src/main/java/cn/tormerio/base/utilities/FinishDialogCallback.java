/*
 * Dialog listener that finishes the hosting activity when the dialog's submit action or back key
 * fires; onOk and onCancel do nothing.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;

import cn.tormerio.base.views.ButtonDialogListener;

final class FinishDialogCallback implements ButtonDialogListener
{
    /**
     * Must be an Activity, since onSubmit and onKeyBack cast it and would throw ClassCastException
     * otherwise.
     */
    private final Context context;
    
    FinishDialogCallback(Context context)
    {
        this.context = context;
    }
    
    @Override
    public final void onOk()
    {
        
    }
    
    @Override
    public final void onCancel()
    {
        
    }
    
    @Override
    public final void onSubmit()
    {
        ((Activity) context).finish();
    }
    
    @Override
    public final void onKeyBack()
    {
        ((Activity) context).finish();
    }
}
