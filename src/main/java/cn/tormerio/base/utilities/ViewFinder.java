/*
 * Static helpers that look up views by id under a given parent and cast them to a widget type;
 * some also attach a click listener. findWebView always uses the webView id from the app's R. The
 * instance from getInstance carries no fields, since every helper is static.
 */
package cn.tormerio.base.utilities;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.shell.shanxidianli.R;

/**
 * 此类为控件的查找类,可以减少资源的使用和代码的重复。
 */
public final class ViewFinder
{
    /***
     * 公用实例对象
     */
    private static ViewFinder instance = null;
    
    private ViewFinder()
    {
    }
    
    /**
     * 查找WebView控件
     */
    public static WebView findWebView(View view)
    {
        // Returns null if the parent has no view with that id; a view of another type throws
        // ClassCastException.
        WebView subMenuTabWebView = (WebView) view.findViewById(R.id.webView);
        return subMenuTabWebView;
    }
    
    /**
     * 查找Button控件
     */
    public static Button findButton(View view, int id, OnClickListener onClickListener)
    {
        Button btn = (Button) view.findViewById(id);
        // A missing id leaves btn null, and this call then throws NullPointerException; a null
        // listener removes any click handler.
        btn.setOnClickListener(onClickListener);// 设置监听
        return btn;
    }
    
    /**
     * 查找ImageView控件
     */
    public static ImageView findImageView(View view, int id)
    {
        ImageView img = (ImageView) view.findViewById(id);
        return img;
    }
    
    /**
     * 实例化ViewFinder
     */
    public static ViewFinder getInstance()
    {
        // Created on the first call and reused afterwards.
        if (instance == null)
        {
            instance = new ViewFinder();
        }
        return instance;
    }
    
    /**
     * 查找LinearLayout控件
     */
    public static LinearLayout findLinearLayout(View view, int id, OnClickListener onClickListener)
    {
        LinearLayout ll_1 = (LinearLayout) view.findViewById(id);
        // As in findButton, the id must exist under view, or setOnClickListener throws
        // NullPointerException.
        ll_1.setOnClickListener(onClickListener);
        return ll_1;
    }
    
    /**
     * 查找TextView控件
     */
    public static TextView findTextView(View view, int id)
    {
        TextView textView = (TextView) view.findViewById(id);
        return textView;
    }
    
    /**
     * 查找RelativeLayout控件
     */
    public static RelativeLayout findRelativeLayout(View view, int id, OnClickListener onClickListener)
    {
        // Same rule: a missing id throws NullPointerException, and a view of another type throws
        // ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
        relativeLayout.setOnClickListener(onClickListener);
        return relativeLayout;
    }
}
