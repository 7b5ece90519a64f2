/*
 * Adapter for a list in which each row shows up to two albums from one AppsPhotoInforsList item.
 * getView inflates a cell or reuses a recycled one through its ViewHolder tag. It fills the first
 * half from entry 0 and the second from entry 1, and makes a half INVISIBLE when its entry is
 * missing. It then attaches FirstItemClickListener and SecondItemClickListener, which navigate
 * through the shared `fragment` field. release() empties the list and drops the context.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.nh.AppsPhotoInforsList;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

public final class Photo_GalleryLayout6Adapter extends ObjectListAdapter {

    /**
     * The host fragment; the click listeners read its fragmentInfo and call its pushNext.
     */
    final Photo_GalleryLayout6Fragment fragment;
    
    public Photo_GalleryLayout6Adapter(Photo_GalleryLayout6Fragment fragment,final List objects, final Context context) {
        super(objects, context);
        this.fragment = fragment;
    }

    /**
     * A single map passed to every loadMappedImage call, so all rows share it for the adapter's
     * lifetime.
     */
    HashMap<String,Object> imageCache = new HashMap<String,Object>();
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View rootView = convertView;
        // Inflation and the findViewById lookups happen only for a new view. The holder is stored
        // as the tag, so a recycled view reaches its children directly.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_photo_gallery_layout6_cell, null);
            viewHolder.firstImage = (AppsImageView) rootView.findViewById(R.id.photo_gallery_layout6_img);
            viewHolder.firstTitle = (TextView) rootView.findViewById(R.id.photo_gallery_layout6_title1);
            viewHolder.firstCount = (Button) rootView.findViewById(R.id.photo_gallery_layout6_iconnum);
            viewHolder.secondImage = (AppsImageView) rootView.findViewById(R.id.photo_gallery_layout6_img2);
            viewHolder.secondTitle = (TextView) rootView.findViewById(R.id.photo_gallery_layout6_title2);
            viewHolder.secondCount = (Button) rootView.findViewById(R.id.photo_gallery_layout6_iconnum2);
            viewHolder.firstContent = (RelativeLayout) rootView.findViewById(R.id.photo_gallery_layout6_content1);
            viewHolder.secondContent = (RelativeLayout) rootView.findViewById(R.id.photo_gallery_layout6_content2);
            rootView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) rootView.getTag();
        }
        // This guards against a released (null) list or a stale position; in either case the
        // recycled cell keeps its old contents.
        if(listObject != null && position < listObject.size()) {
        	// The first half is shown only when the inner list is non-null, non-empty and has a
        	// non-null entry 0. Otherwise it is made INVISIBLE, which keeps its space in the row.
        	// Example: a row holding a single album shows the first half and hides the second.
        	if(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList()!=null && ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().size()>0 && ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(0)!=null){
        		viewHolder.firstContent.setVisibility(View.VISIBLE);
                viewHolder.firstTitle.setText(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(0).getTitle());
                viewHolder.firstCount.setText(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(0).getPictureTotal());
                // With no picture2 URL, the image view is cleared and hidden, so a recycled cell
                // does not keep showing the picture from its previous row.
                if(!TextUtils.isEmpty(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(0).getPicture2())){
	    			String imgUrl = ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(0).getPicture2();
	    			viewHolder.firstImage.setVisibility(View.VISIBLE);
	    			 String urlImage =ImageCache.addSuffix(imgUrl, "");
	           		 viewHolder.firstImage.loadMappedImage(urlImage, imageCache);
	    		}else{
	    			viewHolder.firstImage.setBackgroundDrawable(null);
	    			viewHolder.firstImage.setVisibility(View.INVISIBLE);
	    		}
        	}else{
        		viewHolder.firstContent.setVisibility(View.INVISIBLE);
        	}
        	// The second half needs at least two entries, with entry 1 non-null; the rest mirrors
        	// the first half using index 1.
        	if(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList()!=null && ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().size()>=2 && ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(1)!=null){
        		viewHolder.secondContent.setVisibility(View.VISIBLE);
        		viewHolder.secondTitle.setText(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(1).getTitle());
        		viewHolder.secondCount.setText(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(1).getPictureTotal());
        		if(!TextUtils.isEmpty(((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(1).getPicture2())){
        			String imgUrl = ((AppsPhotoInforsList)listObject.get(position)).getAppsPhotoInforsList().get(1).getPicture2();
        			viewHolder.secondImage.setVisibility(View.VISIBLE);
        			String urlImage =ImageCache.addSuffix(imgUrl, "");
               		viewHolder.secondImage.loadMappedImage(urlImage, imageCache);
        		}else{
        			viewHolder.secondImage.setBackgroundDrawable(null);
        			viewHolder.secondImage.setVisibility(View.INVISIBLE);
        		}
        	}else{
        		viewHolder.secondContent.setVisibility(View.INVISIBLE);
        	}
        }
            
        //用户点击了展开信息来响应事件
        viewHolder.firstContent.setOnClickListener(new FirstItemClickListener(this,position));
        // Both listeners are replaced on every bind so they carry this row's position. Each one
        // re-checks its own entry before navigating.
        viewHolder.secondContent.setOnClickListener(new SecondItemClickListener(this,position));
        return rootView;
    }

    @Override
    public final void release() {
        // The list is cleared and notifyDataSetChanged runs before the reference is dropped, so an
        // attached list redraws as empty first.
        if(listObject != null) {
            listObject.clear();
            notifyDataSetChanged();
            listObject = null;
        }
        mContext = null;
    }

    /**
     * Caches the eight child views of one cell: image, title and count button for each half, plus
     * the two clickable containers.
     */
    private class ViewHolder {
        AppsImageView firstImage;
        TextView firstTitle;
        Button firstCount;
        AppsImageView secondImage;
        TextView secondTitle;
        Button secondCount;
        RelativeLayout firstContent;
        RelativeLayout secondContent;
    }
}
