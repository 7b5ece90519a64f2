/*
 * Splash-screen dialog listener that picks the server AppsDataInfo uses. onOk, onCancel and
 * onSubmit each set one server, call onServerSelected on AppsSplashActivity and close the dialog.
 * The back key finishes the splash activity without choosing a server.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.shanxidianli.AppsSplashActivity;

final class ServerSwitchCallback implements ButtonDialogListener
{
    /**
     * Must be an AppsSplashActivity, since every callback casts it.
     */
    private final Context context;
    
    private final ButtonDialog dialog;
    
    ServerSwitchCallback(Context context, ButtonDialog dialog)
    {
        this.context = context;
        this.dialog = dialog;
    }
    
    @Override
    public final void onOk()
    {
        // In each choice, the server is set before onServerSelected is called, and the dialog is
        // cancelled last.
        AppsDataInfo.getInstance(context).SetDevelopment_118Server();
        ((AppsSplashActivity) context).onServerSelected();
        dialog.cancelDialog();
    }
    
    @Override
    public final void onCancel()
    {
        AppsDataInfo.getInstance(context).SetProductionServer();
        ((AppsSplashActivity) context).onServerSelected();
        dialog.cancelDialog();
    }
    
    @Override
    public final void onSubmit()
    {
        AppsDataInfo.getInstance(context).SetDevelopment_108Server();
        ((AppsSplashActivity) context).onServerSelected();
        dialog.cancelDialog();
    }
    
    @Override
    public final void onKeyBack()
    {
        ((AppsSplashActivity) context).finish();
    }
}
