/*
 * Lists the forms sent from one tab, meaning messages with mType "3" and isIncoming "0", from the
 * message database in a pull-to-refresh list. onRefresh loads the newest 10 and onLoadMore grows
 * the page by 10. Each load replaces both records and items with the new query result. A tap opens
 * Flexi_Form_BaseSharedDetailFragment for the record at that position. A long press asks whether
 * to delete, after which FormActionListener drives the slide-out and delete helpers.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnItemClickCallback;
import cn.tormerio.base.views.OnItemLongPressListener;
import cn.tormerio.base.views.OnLoadMoreRefreshListener;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Flexi_Form_BaseShowFlexiForm_Fragment extends AppsRootFragment implements LoadingCancelListener, OnLoadMoreRefreshListener,
        OnItemClickCallback, OnItemLongPressListener {

    private AppsRefreshListView listView;
    /**
     * The latest query result; onItemClick indexes into it by list position.
     */
    private ArrayList records;
    private AppsEmptyView emptyView;
    private FlexiForm flexiForm;
    /**
     * How many rows onLoadMore fetches. It only grows, in steps of 10, capped at the current
     * message count.
     */
    private int pageSize = 10;
    private String tabId;
    protected LoadingDialog loadingDialog;

    Context context;
    View selectedView = null;
    /**
     * The rows given to the adapter. Loads replace this field with the same list object as
     * records.
     */
    ArrayList items;
    FlexiFormListAdapter adapter;

    /**
     * Returns the number of matching sent forms, or 0 when the query returns no row.
     */
    private int countMessages() {
        int result = 0;

        SQLiteDatabase db = MessageDatabase.create(context).openReadableDatabase();

        Cursor cursor = db.rawQuery("select *  from message where tabID=? and isIncoming=? and mType=? ", new String[] {tabId, "0", "3"});
        if (cursor.moveToNext()) {
            result = cursor.getCount();
        }

        if (null != cursor) {
            cursor.close();
        }
        db.close();
        return result;
    }

    private ArrayList queryMessages(int size) {

        SQLiteDatabase db = MessageDatabase.create(context).openReadableDatabase();
        // records is replaced on every call, so earlier rows are discarded and not appended to.
        records = new ArrayList();

        // Fetches the newest size rows, using "limit 0,size" with _id descending.
        Cursor cursor = db
                .rawQuery(
                        "select sendDate,status,isIncoming,body,mKey,_id from message where tabID=? and isIncoming=? and mType=? order by _id desc limit 0,"
                                + size, new String[] {tabId, "0", "3"});
        while (cursor.moveToNext()) {
            Message2 message = new Message2();
            message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            message.setSendDate(cursor.getLong(cursor.getColumnIndex("sendDate")));
            message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // A stored non-zero isIncoming value becomes true.
            message.setIncoming(cursor.getShort(cursor.getColumnIndex("isIncoming")) != 0);
            message.setBody(cursor.getString(cursor.getColumnIndex("body")));
            message.setMKey(cursor.getString(cursor.getColumnIndex("mKey")));
            records.add(message);
        }

        if (null != cursor) {
            cursor.close();
        }
        db.close();

        return records;
    }

    /**
     * Slides the row out to the right over 500 ms. A DeleteItemRunnable for that position is then
     * posted after the same delay, so it runs once the slide has ended.
     */
    static void startRemoveAnimation(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position, View view) {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.slide_out_right);
        animation.setDuration(500L);
        view.startAnimation(animation);
        // remove the row once the slide-out animation has finished
        new Handler().postDelayed(new DeleteItemRunnable(fragment, position), animation.getDuration());
    }

    /**
     * Runs the delete through rawQuery and returns whether the resulting cursor has a row.
     */
    static boolean deleteMessage(Flexi_Form_BaseShowFlexiForm_Fragment fragment, long id) {
        return MessageDatabase.create(fragment.context).openWritableDatabase()
                .rawQuery("delete from Message where _id=?", new String[] {String.valueOf(id)}).moveToNext();
    }

    /**
     * Remembers the pressed row, then shows a two-button yes/no dialog. FormActionListener
     * receives the position and the dialog to act on the answer.
     */
    @Override
    public final boolean onItemLongPress(final View view, final int position) {
        selectedView = view;
        ButtonDialog dialog = new ButtonDialog(context, 2);
        dialog.show();
        dialog.setMessageRes(R.string.is_delete_message);
        dialog.setOkText(R.string.str_yes);
        dialog.setCancelText(R.string.str_no);
        dialog.setListener(new FormActionListener(this, position, dialog));
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        items = new ArrayList();
        // The adapter is built on items before any view exists; later loads hand it the new list
        // through setCount.
        adapter = new FlexiFormListAdapter(items, context);
        flexiForm = new FlexiForm();

        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabId = getArguments().getString("customizeTabId");
        loadingDialog = new LoadingDialog(context, this);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_tabs_flexi_form_base_showfrom, null);
        listView = (AppsRefreshListView) view.findViewById(R.id.showForm_listView_base);

        // Both pull-to-refresh and pull-to-load-more are turned on.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.setOnItemClickCallback((OnItemClickCallback) this);
        listView.setOnLoadMoreRefreshListener((OnLoadMoreRefreshListener) this);
        listView.setAdapter(adapter);
        listView.setOnItemLongPressListener((OnItemLongPressListener) this);
        emptyView = (AppsEmptyView) view.findViewById(R.id.showForm_emptyview_base);
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        Bundle bundle = new Bundle();
        // These keys are the ones Flexi_Form_BaseSharedDetailFragment reads; the message is passed
        // as Serializable.
        bundle.putSerializable("NotificationMessage", (Serializable) records.get(position));
        bundle.putString("title", fragmentInfo.getTitle());
        bundle.putString("customizeTabId", tabId);

        AppsFragment fm = ((AppsFragmentContainerActivity) context).GetCurrentFragment();
        Flexi_Form_BaseSharedDetailFragment detailFragment = new Flexi_Form_BaseSharedDetailFragment();
        // The arguments are set on the detail fragment right after it is pushed.
        fm.navigationFragment.pushNext(detailFragment, true);
        detailFragment.setArguments(bundle);
    }

    @Override
    public void onLoadMore() {
        // For example, 10 becomes 20, and with 13 messages stored it is clamped to 13. The next
        // load-more then tries 23 and is clamped back to 13.
        pageSize = pageSize + 10;

        if (pageSize >= countMessages()) {
            pageSize = countMessages();
        }

        // The adapter is told the list is empty before items is replaced with the new query
        // result.
        items.clear();
        adapter.notifyDataSetChanged();
        items = queryMessages(pageSize);

        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setCount(items);
            // Loading is marked finished when every stored message is already shown; otherwise
            // load-more stays enabled.
            if (items.size() == countMessages()) {
                listView.setLoadFinished(true);
            } else {
                listView.setLoadFinished(false);
                listView.setPullLoadEnable(true);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.showEmptyContent();
        }
    }

    /**
     * Always reloads only the newest 10. pageSize is left as it is, so the next load-more adds 10
     * to its last value.
     */
    @Override
    public void onRefresh() {

        items.clear();
        adapter.notifyDataSetChanged();
        items = queryMessages(10);

        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setCount(items);
            if (items.size() == countMessages()) {
                listView.setLoadFinished(true);
            } else {
                listView.setLoadFinished(false);
                listView.setPullLoadEnable(true);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.showEmptyContent();
        }
    }

    /**
     * Reuses the rows already loaded unless MainTools.isRefreash is set or nothing is loaded. In
     * either of those cases the flag is cleared and the list reloads through onRefresh.
     */
    @Override
    public void onResume() {
        if (items != null && items.size() > 0 && !MainTools.isRefreash) {
            adapter.setCount(items);
            if (items.size() == countMessages()) {
                listView.setLoadFinished(true);
            } else {
                listView.setLoadFinished(false);
                listView.setPullLoadEnable(true);
            }
        } else {
            if (MainTools.isRefreash)
                MainTools.isRefreash = false;
            onRefresh();
        }

        super.onResume();
        setTitle((String) getArguments().get("title"));
    }

}
