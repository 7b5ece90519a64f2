/*
 * Renders a two-option multi-select row inside a BaseView. initLayout inflates one of two layouts,
 * wires both option rows to this view's click handler and must run before any other method,
 * because every widget field and the selection list are created there. setTexts then labels, shows
 * or hides each option. A tap on an option row flips its selected flag and restyles it, and reset
 * clears both flags and styles. getSelectedItems turns the flags and the current texts into a
 * list.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

public class AppsCheckBoxView extends BaseView implements View.OnClickListener
{
    private Context context ;
    private View rootView;
    private TextView label1;
    private TextView label2;
    private Button button1;
    private Button button2;
    private LinearLayout select1Layout ;
    private LinearLayout select2Layout ;
    private Bitmap currentBitmap ;
    private Bitmap checkBitmap ;
    /**
     * Per-option selection flags, flipped only by onClick and cleared only by reset; setTexts
     * leaves them as they are.
     */
    private boolean selected1 = false ;
    private boolean selected2 = false ;
    /**
     * Created in initLayout and reused: getSelectedItems refills and returns this same instance on
     * every call.
     */
    private ArrayList selectedItems ;
    private Resources resources ;
    private LinearLayout checkboxLine ;
    private String text1;
    private String text2;
    public AppsCheckBoxView(Context context)
    {
        super(context);
        this.context = context ;
        resources = context.getResources() ;
    }

    public AppsCheckBoxView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context ;
        resources = context.getResources() ;
    }

    /**
     * An empty or null text makes the option INVISIBLE, which keeps its space in the row, and
     * unclickable, so it can no longer be toggled; a non-empty text is copied into the label and
     * the option is shown.
     */
    public void setTexts(String text1 , String text2){
        this.text1 = text1;
        this.text2 = text2;
        if(!TextUtils.isEmpty(text1)){
          select1Layout.setClickable(true) ;
          button1.setVisibility(Button.VISIBLE);
          label1.setVisibility(TextView.VISIBLE);
          label1.setText(text1);
        }else{
          select1Layout.setClickable(false);
          button1.setVisibility(Button.INVISIBLE);
          label1.setVisibility(TextView.INVISIBLE);
        }
        if(!TextUtils.isEmpty(text2)){
          select2Layout.setClickable(true) ;
          button2.setVisibility(Button.VISIBLE);
          label2.setVisibility(TextView.VISIBLE);
          label2.setText(text2);
        }else{
          select2Layout.setClickable(false);
          button2.setVisibility(Button.INVISIBLE);
          label2.setVisibility(TextView.INVISIBLE);
        }
    }
    /**
     * 隐藏线条
     */
    public void hideLine(){
      // GONE removes the line's space from the layout as well as hiding it.
      checkboxLine.setVisibility(LinearLayout.GONE);
    }
    /**
     * 返回已经选择的数据
     */
    public ArrayList getSelectedItems(){
      // Rebuilt from scratch on each call, first option before second. An option counts only if
      // its flag is set and its text is non-empty, so an option selected before setTexts emptied
      // it is left out. Example: selected1 true, selected2 true, text1 "A", text2 "" gives ["A"].
      // Callers holding an earlier result see it change, because the same list is returned.
      selectedItems.clear();
      if(selected1 && !TextUtils.isEmpty(text1)){
        selectedItems.add(text1);
      }
      if(selected2 && !TextUtils.isEmpty(text2)){
        selectedItems.add(text2);
      }
      return selectedItems ;
    }
    
    public void reset(){
      //checkBox 状态复位 
      selected1 = false ;
      selected2 = false ;
      selectedItems.clear();
      select1Layout.setBackgroundColor(Color.TRANSPARENT);
      button1.setBackgroundColor(Color.TRANSPARENT);
      label1.setTextColor(resources.getColor(R.color.checkbox_textview_select_color));
      select2Layout.setBackgroundColor(Color.TRANSPARENT);
      button2.setBackgroundColor(Color.TRANSPARENT);
      label2.setTextColor(resources.getColor(R.color.checkbox_textview_select_color));
    }
    
    public void initLayout(int type){
      // Type 1 picks the first layout and any other value picks the second. The bitmaps come from
      // BitmapStore's cache by asset path; checkBitmap is what onClick draws on a selected
      // option's button.
      selectedItems = new ArrayList() ;
      checkBitmap = (BitmapStore.getInstance()).loadCachedBitmap(context, "assets/projectinfo/www/css/flexi-gou.png") ;
      currentBitmap = (BitmapStore.getInstance()).loadCachedBitmap(context, "assets/projectinfo/www/css/flexi-current-2a.png") ;
      //两种不同的样式 
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
      
        if(type == 1){
          rootView = inflater.inflate(R.layout.base_flexi_form_layout1_checkbox_view, null) ;
        }else{
          rootView = inflater.inflate(R.layout.base_flexi_form_layout2_checkbox_view, null) ;
        }
        button1 = (Button)rootView.findViewById(R.id.flexi_form_checkbox1) ;
        label1 = (TextView)rootView.findViewById(R.id.flexi_form_checkbox_textview1) ;
        button2 = (Button)rootView.findViewById(R.id.flexi_form_checkbox2) ;
        label2 = (TextView)rootView.findViewById(R.id.flexi_form_checkbox_textview2) ;
        select1Layout = (LinearLayout)rootView.findViewById(R.id.flexi_form_select_linear1) ;
        select2Layout = (LinearLayout)rootView.findViewById(R.id.flexi_form_select_linear2) ;
        // Both option rows share this view as their listener; onClick tells them apart by view id.
        select1Layout.setOnClickListener(this) ;
        select2Layout.setOnClickListener(this) ;
        checkboxLine = (LinearLayout)rootView.findViewById(R.id.base_checkbox_line) ;
        LinearLayout.LayoutParams layoutParams = 
        new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
            LinearLayout.LayoutParams.FILL_PARENT);
        // The inflated tree is attached as a single child filling this view.
        addView(rootView, layoutParams);
    }

    @Override
    public void onClick(View v)
    {
      // Each tap toggles one option. Selecting sets the highlight row color, draws checkBitmap as
      // the button background and turns the label black. Deselecting reverts to transparent
      // backgrounds and the unselected label color, matching reset. Any other id is ignored.
      switch (v.getId())
      {
        case R.id.flexi_form_select_linear1:
          if(selected1){
            selected1 = false ;
            select1Layout.setBackgroundColor(Color.TRANSPARENT);
            label1.setTextColor(resources.getColor(R.color.checkbox_textview_select_color));
            button1.setBackgroundColor(Color.TRANSPARENT);
          }else{
            selected1 = true ;
            select1Layout.setBackgroundColor(resources.getColor(R.color.checkbox_select_color));
            button1.setBackgroundDrawable(new BitmapDrawable(checkBitmap));
            label1.setTextColor(resources.getColor(R.color.black));
          }
          break ;
          
        case R.id.flexi_form_select_linear2:
          if(selected2){
            selected2 = false ;
            select2Layout.setBackgroundColor(Color.TRANSPARENT);
            button2.setBackgroundColor(Color.TRANSPARENT);
            label2.setTextColor(resources.getColor(R.color.checkbox_textview_select_color));
          }else{
            selected2 = true ;
            select2Layout.setBackgroundColor(resources.getColor(R.color.checkbox_select_color));
            button2.setBackgroundDrawable(new BitmapDrawable(checkBitmap));
            label2.setTextColor(resources.getColor(R.color.black));
          }
          break ;
      }
      
    }
    
}
