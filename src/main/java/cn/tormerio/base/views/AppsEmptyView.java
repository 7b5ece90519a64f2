/*
 * Shows a single message in an inflated empty-state layout, built in every constructor so
 * messageView is ready once construction returns. updateMessage picks the text from the current
 * connection state, and setMessage shows any given text. The remaining show methods are fixed
 * aliases for the two stock messages.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.shell.shanxidianli.R;

public class AppsEmptyView extends BaseView
{
    private Context context ;
    private View rootView;
    public TextView messageView ;
    private Resources resources ;
    public AppsEmptyView(Context context)
    {
        super(context);
        this.context = context ;
        resources = context.getResources() ;
        initView() ;
    }

    public AppsEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context ;
        resources = context.getResources() ;
        initView() ;
    }
    
    public void updateMessage(){
        // When connected, the list is taken to be simply empty and the empty-content text is
        // shown; otherwise the no-connection text is shown.
        if(MainTools.isConntected(context)){
          messageView.setText(resources.getString(R.string.content_empty)) ;
        }else{
          messageView.setText(resources.getString(R.string.no_connect)) ;
        }
    }
    
    public void setMessage(String text){
        messageView.setText(text);
    }
   
    
    
    public void showEmptyContent(){
      messageView.setText(resources.getString(R.string.content_empty)) ;
    }
    
    public void showNoConnect(){
      messageView.setText(resources.getString(R.string.no_connect)) ;
    }

    /**
     * showEmpty, showEmptyData and showNoData all show the empty-content text.
     */
    public void showEmpty(){
      showEmptyContent();
    }

    public void showEmptyData(){
      showEmptyContent();
    }

    public void showNoData(){
      showEmptyContent();
    }

    /**
     * showLoadError, showLoadFailed, showNetworkError and showError all show the no-connection
     * text, whatever the actual failure.
     */
    public void showLoadError(){
      showNoConnect();
    }

    public void showLoadFailed(){
      showNoConnect();
    }

    public void showNetworkError(){
      showNoConnect();
    }

    public void showError(){
      showNoConnect();
    }
    
    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        rootView = inflater.inflate(R.layout.base_empty_view, null) ;
        messageView = (TextView)rootView.findViewById(R.id.mybase_emtyView_text) ;
        LinearLayout.LayoutParams layoutParams = 
        new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
            LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, layoutParams);
    }
}
