/*
 * Fills each row of the more list from an AppsFragmentInfo, showing its title plus an arrow image
 * loaded from the current skin's folder.
 */
package cn.tormerio.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class MoreListAdapter extends AppsArrayAdapter {

    public MoreListAdapter(Context context, List items, View v) {
        super(context, items, v);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        // A row handed back by the list is reused, and a new cell is inflated only when
        // convertView is null.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_base_more_cell, null);
        }

        // The list must hold AppsFragmentInfo objects, or this cast fails.
        AppsFragmentInfo info = (AppsFragmentInfo) items.get(position);

        // title
        TextView titleTextView = ((TextView) convertView.findViewById(R.id.textView));
        titleTextView.setText(info.getTitle());

        // image
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);

        BitmapStore s = BitmapStore.getInstance();
        // The path is the skin path plus a fixed suffix, e.g. skin path /a gives
        // /a/images/more_base_arrow_img.png.
        Bitmap bm = s.loadCachedBitmap(context, new StringBuilder().append(
                AppsDataInfo.getInstance(getContext()).getSkinPath()).append(
                "/images/more_base_arrow_img.png")
                .toString());
        
        // With no bitmap the background stays as it was, which on a reused row is whatever that
        // row showed before.
        if (bm != null)
            imageView.setBackgroundDrawable(new BitmapDrawable(bm));

        return convertView;
    }

}
