package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.nh.VideoInfors;
import cn.tormerio.base.vo.nh.VideoInforsList;
import cn.tormerio.shell.shanxidianli.R;

final class SecondItemClickListener implements View.OnClickListener {
    private final int position;
    final  VideoGalleryAdapter adapter;

    SecondItemClickListener(VideoGalleryAdapter videoGalleryAdapter, int position) {
        adapter = videoGalleryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // 点击进入视频播放
        if (v.getId() == R.id.video_gallerylayout1_image_layout2) {
            // The row index saved at bind time is checked against the fragment's current row list,
            // because a refresh can rebuild that list.
            if (adapter.fragment.mVideoInforsList != null && adapter.fragment.mVideoInforsList.size() > 0 && position < adapter.fragment.mVideoInforsList.size()) {
                String url = ((VideoInfors) ((VideoInforsList) adapter.fragment.mVideoInforsList.get(position)).getVideoInforsList().get(1)).getVideo();
                if (!CommonUtils.isNullOrEmpty(url)) {
                    if (!url.startsWith("https://")) {
                        url = "http://" + url.replaceAll("http://", "");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    adapter.fragment.startActivity(intent);
                }
            }
        }

    }
}
