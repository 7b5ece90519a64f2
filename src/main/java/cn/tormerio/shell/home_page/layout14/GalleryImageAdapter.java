/*
 * Supplies gallery cells. Position 0 always shows one fixed icon read from the packaged assets
 * through the shared BitmapStore cache. Every other position shows the string item at that index,
 * handed to the inherited helper to load into a freshly made ImageView.
 */
package cn.tormerio.shell.home_page.layout14;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;

import java.util.List;

public final class GalleryImageAdapter extends AppsArrayAdapter {

    /**
     * Built with a null context and null items, so both must be set on the inherited fields before
     * the gallery asks for views.
     */
    protected GalleryImageAdapter() {
        super((Context) null, 0, (List) null);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is made on every call; convertView is never reused.
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        // -1 is MATCH_PARENT for both width and height.
        imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        if (position == 0) {
            Bitmap tmpBitmap = BitmapStore.getInstance().loadCachedBitmap(
                    context, "assets/projectinfo/www/images/icon/icon-0003.png");
            imageView.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
        } else {
            String item = (String) items.get(position);
            imageView.setTag(item);
            helper.loadDrawableInto(item, position, imageView);
        }
        return imageView;
    }
}
