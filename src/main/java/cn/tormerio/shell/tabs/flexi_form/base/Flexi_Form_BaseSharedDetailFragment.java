/*
 * Shows the details of one sent form message. onCreate takes the Message2 from the arguments.
 * onCreateView recreates the lists, then loadMessages splits the body into "label:value" items and
 * reads the replies from the message database, and populateViews renders them. Only the first four
 * items are drawn at first; the more button (onClick) adds or removes the rest. contentItems,
 * views and expanded are the state shared between populateViews and onClick.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.flexi_form.base.view.AppsFlexiFormDetailTextViewImage;

import java.util.ArrayList;

public class Flexi_Form_BaseSharedDetailFragment extends AppsRootFragment implements OnClickListener {

    private Context context;

    /**
     * The items split from the message body, in order. Each item is expected to hold a label, a
     * colon, then a value.
     */
    private ArrayList contentItems;
    private LinearLayout contentLayout;
    private LinearLayout imageBg;
    private Button moreButton;
    private String title;
    /**
     * True while items after the fourth are shown; onClick flips it and onCreateView resets it.
     */
    private boolean expanded = false;
    LayoutParams layoutParams;
    private String tabId;
    private Message2 notification;

    private LinearLayout suggestLayout;
    /**
     * Reply messages for this submission, newest first, read by loadMessages.
     */
    private ArrayList suggestions;
    /**
     * The item views in display order. Indices 0 to 3 are the always-visible items, and any later
     * index is an expanded item that onClick removes again.
     */
    private ArrayList views;

    private void populateViews() {
        if (contentItems != null && contentItems.size() > 0) {
            // At most four items are drawn here; for example, 7 items draw indices 0 to 3 and
            // leave 4 to 6 for the more button.
            int _i = contentItems.size() > 4 ? 4 : contentItems.size();
            for (int i = 0; i < _i; i++) {

                String content = (String) contentItems.get(i);
                int _v = content.indexOf(":");
                String title = content.substring(0, _v);
                String value = content.substring(_v + 1, content.length());

                if ((content.contains(".jpg") || content.contains(".jpeg") || content.contains(".png")) && value.startsWith("http://")) {
                    AppsFlexiFormDetailTextViewImage image = new AppsFlexiFormDetailTextViewImage(context);
                    // The image view gets the fragment's title field, not the item label; the
                    // local title shadows the field here.
                    image.setTitle(this.title);
                    image.showDetail(title, value);
                    contentLayout.addView(image, layoutParams);
                    views.add(image);
                } else {
                    AppsFlexiFormDetailTextViewName v = new AppsFlexiFormDetailTextViewName(context);
                    v.setNameAndValue(title, value);
                    contentLayout.addView(v, layoutParams);
                    views.add(v);
                }
            }

            // The more button is shown and enabled only when there is something beyond the first
            // four items.
            if (contentItems.size() > 4) {
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
            } else {
                moreButton.setVisibility(View.GONE);
                moreButton.setEnabled(false);
            }

        }

        // Every reply is listed with its body and received date; replies are not capped at four.
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                AppsFlexiFormDetailTextViewSuggest v = new AppsFlexiFormDetailTextViewSuggest(context);
                Message2 message = (Message2) suggestions.get(i);
                v.setNameAndDate(message.getBody(), message.getReceivedDate());
                suggestLayout.addView(v, layoutParams);
            }
        }
    }

    /**
     * Fills contentItems and suggestions from the notification. Nothing happens for a null or
     * incoming message, so both lists then stay empty.
     */
    private void loadMessages(Message2 notification) {
        if (notification != null) {

            String body = notification.getBody();
            boolean isIn = notification.isIncoming();

            if (!isIn) {
                if (!TextUtils.isEmpty(body)) {
                    // The body is split on the literal separator "#^*+#", with each symbol escaped
                    // for the regex. String.split drops trailing empty pieces.
                    String[] temContent = body.split("\\#\\^\\*\\+\\#");
                    if (temContent != null && temContent.length > 0) {
                        // contentItems is replaced only when the body is non-empty.
                        contentItems.clear();
                        for (int i = 0; i < temContent.length; i++) {
                            contentItems.add(temContent[i]);
                        }
                    }
                }

                String tabId = this.tabId;
                String mKey = notification.getMKey();

                SQLiteDatabase db = MessageDatabase.create(context).openReadableDatabase();
                ArrayList arrayID = new ArrayList();
                suggestions.clear();

                // Replies are incoming (isIncoming "1") messages of mType "3" that share this
                // message's mKey and tab, ordered newest first by _id.
                Cursor cursor = db
                        .rawQuery(
                                "select receivedDate,body from message  where mKey=? and tabID=? and  isIncoming=? and mType=? order by _id desc",
                                new String[] {mKey, tabId, "1", "3"});
                while (cursor.moveToNext()) {
                    Message2 message = new Message2();
                    message.setReceivedDate(cursor.getLong(cursor.getColumnIndex("receivedDate")));
                    message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    suggestions.add(message);
                }
                // The cursor is closed before its database.
                if (null != cursor) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * Handles the more button. It does nothing unless there are more than four items, and it
     * toggles between adding items 4 onward and removing them.
     */
    @Override
    public void onClick(View arg0) {

        if (contentItems != null && contentItems.size() > 4) {
            if (!expanded) {
                // The expanded views are appended after the first four, so their indices in views
                // line up with contentItems from 4 on.
                for (int i = 4; i < contentItems.size(); i++) {
                    String content = (String) contentItems.get(i);
                    int _v = content.indexOf(":");
                    String title = content.substring(0, _v);
                    String value = content.substring(_v + 1, content.length());

                    if ((content.contains(".jpg") || content.contains(".jpeg") || content.contains(".png")) && value.startsWith("http://")) {
                        AppsFlexiFormDetailTextViewImage image = new AppsFlexiFormDetailTextViewImage(context);
                        image.setTitle(this.title);
                        image.showDetail(title, value);
                        contentLayout.addView(image, layoutParams);
                        views.add(image);
                    } else {
                        AppsFlexiFormDetailTextViewName v = new AppsFlexiFormDetailTextViewName(context);
                        v.setNameAndValue(title, value);
                        contentLayout.addView(v, layoutParams);
                        views.add(v);
                    }
                }
                moreButton.setText(context.getResources().getText(R.string.hide));
                expanded = true;
            } else {
                // Removes from the end down to index 4, so the first four views stay and the
                // removal does not shift any index still to be visited.
                for (int i = views.size() - 1; i >= 4; i--) {
                    contentLayout.removeView((View) views.get(i));
                    views.remove(views.get(i));
                }
                moreButton.setText(context.getResources().getText(R.string.more_content));
                expanded = false;
            }
        }
    }

    /**
     * The argument keys read here and in onCreateView match those put by the list fragment's
     * onItemClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        StringBuffer sb = new StringBuffer();
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        notification = (Message2) this.getArguments().get("NotificationMessage");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_flexi_form_base_shareddetail, container, false);
        title = (String) getArguments().get("title");
        tabId = getArguments().getString("customizeTabId");

        // The lists are recreated on every view creation, so a recreated view starts from a fresh,
        // collapsed state.
        contentItems = new ArrayList();
        views = new ArrayList();
        suggestions = new ArrayList();

        contentLayout = (LinearLayout) view.findViewById(R.id.flexi_form_content_show);
        suggestLayout = (LinearLayout) view.findViewById(R.id.flexi_form_reponse_show);

        imageBg = (LinearLayout) view.findViewById(R.id.flexi_form_image_bg);
        // The background is applied only when the cached bitmap loads; otherwise the layout's own
        // background stays.
        Bitmap map = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/flexi-detail-bg.png");
        if (map != null) {
            imageBg.setBackgroundDrawable(new BitmapDrawable(map));
        }

        moreButton = (Button) view.findViewById(R.id.flexi_form_more_content_bt);
        moreButton.setOnClickListener(this);
        expanded = false;
        // The message must be loaded first, because populateViews only renders what the lists
        // already hold.
        loadMessages(notification);
        populateViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
    }
}
