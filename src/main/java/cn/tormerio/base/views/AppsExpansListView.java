/*
 * Lays out every row of a BaseAdapter as a vertical stack of child views, with an optional footer
 * at the end. The footer's hint text and enabled state track whether the last page is loaded. All
 * rows are built at once with no recycling, so each setAdapter call rebuilds the whole list.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsBaseView;
import cn.tormerio.shell.shanxidianli.R;

public class AppsExpansListView extends AppsBaseView implements View.OnClickListener
{
    private Context context ;
    private BaseAdapter adapter ;
    private boolean lastPage = false ;
    public ListLoadListener loadListener ;
    /**
     * Read only inside setAdapter, so hideFooter has an effect only when it is called first.
     */
    private boolean showFooter = true ;
    AppsRefreshListViewFooter footer ;
    public AppsExpansListView(Context context)
    {
        super(context);
        this.context = context ;
    }

    public AppsExpansListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context ;
    }
    
    public void hideFooter(){
        showFooter = false ;
    }
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter ;
        // The old rows and the old footer are removed first; each row view is then created fresh
        // from getView with no convert view and no parent.
        removeAllViews() ;
        Log.i("gg", "adapter.getCount()" + adapter.getCount());
        for(int i = 0 ; i < adapter.getCount() ; i ++){
            View contenView = adapter.getView(i, null, null);
            LinearLayout.LayoutParams layoutParams = 
                new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
                    LinearLayout.LayoutParams.FILL_PARENT);
            this.setOrientation(LinearLayout.VERTICAL);
            this.addView(contenView, layoutParams);
        }
        // The footer is created even when it is hidden, so setLastPage still updates it; when
        // shown, it starts with the last-page hint.
        footer = new AppsRefreshListViewFooter(context) ;
        this.setOrientation(LinearLayout.VERTICAL);
        if(showFooter){
            this.addView(footer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.FILL_PARENT));
            footer.setHintText(context.getResources().getString(R.string.app_list_last_page));
            
            footer.setOnClickListener(new FooterClickListener(this));
        }
        
    }
    
    public void setLastPage(boolean last){
        // Does nothing before setAdapter has created the footer, and lastPage is not recorded
        // then. True disables the footer and shows the last-page hint; false shows the load-more
        // hint and enables it again.
        if(footer != null){
            lastPage = last ;
            if(lastPage){
                footer.setEnabled(false);
                footer.setHintText(context.getResources().getString(R.string.app_list_last_page));
            }else {
                footer.setHintText(context.getResources().getString(R.string.app_list_footer_more));
                footer.setEnabled(true);
            }
        }
    }
    
    public void setListAdapter(BaseAdapter adapter){ setAdapter(adapter); }

    public void setLoadListener(ListLoadListener listener){
        this.loadListener = listener ;
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
}
