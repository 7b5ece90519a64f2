package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.apn.client.ApnClient;
import cn.tormerio.apn.client.ApnRegistrar;
import cn.tormerio.apn.client.LogTagUtil;
import cn.tormerio.apn.client.MessageDatabase;
import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;
import com.common.util.AppConfig;

/**
 * Root fragment of the message center: binds the provider to the list, listens for per-tab
 * new-message broadcasts and drives delete and shake animations.
 */
public class Message_CenterLayoutBaseFragment extends AppsRootFragment {
	private static final String LOGTAG = LogTagUtil.tagFor(Message_CenterLayoutBaseFragment.class);
	private ListView listView;
	public MessageListAdapter listAdapter;
	public MessageProvider messProvider;
	
	protected String tabTitle;
	protected boolean accendingOrder = false;
	protected boolean haveDetailView = true;
	private boolean isFirstTime = true;
	protected String ServerUrL;
	Context ctx;
	TextView swipeHintsView;
	private LayoutInflater layoutInflater;
	private String customizeTabID;
	private View mView;
	
	public void setCustomizeTabID(String id) {
		/* not functional now */
	}
	
	/**
	 * Returns null if fragmentInfo is missing or throws, so callers must accept a null tab id.
	 */
	public String getCustomizeTabID() {
		String result = null;
		try {
			result = fragmentInfo.getCustomizeTabId();
		} catch (Exception e) {
			// fail silently
		}
		return result;
	}
	
	protected int getLayout() {
		return getResources().getIdentifier("fragment_base_message_center_main", "layout", getActivity().getPackageName());
	}
	
	/**
	 * Get the layout inflater of this fragment. Returns null before {@code onCreateView} is called.
	 * @return The layout inflater
	 */
	public LayoutInflater getLayoutInflater() {
		return this.layoutInflater;
	}
	
	protected int getListViewName() {
		return getResources().getIdentifier("messageCenterMainListView", "id", getActivity().getPackageName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is created before super.onCreate and only once, so it survives view
		// recreation while messProvider is reused below.
		listAdapter = new MessageListAdapter(getActivity());
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Called near the end of onCreateView(). Override in subclasses to do anything else.
	 */
	protected void init(View view) {
		/* do nothing, override in subclasses */
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		View view = inflater.inflate(getLayout(),
				container, false);
		
		this.listView = (ListView)view.findViewById(getListViewName());
		
		swipeHintsView = (TextView)view.findViewById(R.id.swipeHintsView);

		// Makes sure the client and database singletons exist before the provider, which reads
		// from them, is built.
		if(ApnClient.getInstance()==null) ApnClient.create(getActivity());
		else ApnClient.getInstance();
		if(MessageDatabase.getInstance()==null) MessageDatabase.create(getActivity());
		else MessageDatabase.getInstance();
		
		if(messProvider==null){
			// Built only once; changing the order after the first view creation has no effect on
			// this provider.
			messProvider=new MessageProvider(getCustomizeTabID(), isAccendingOrder());
		}
		listAdapter.setMessageProvider(messProvider);
		
		new ApnRegistrar(getActivity());
		listView.setAdapter(listAdapter);
		
		setListViewOnClickListener();
		setupLongClick();
		// Registration happens on every onCreateView; any earlier receiver is unregistered first.
		registerMessageReceiver();
		kickStartNotificationService();
		
		// Subclass hook runs after the list and receiver are wired but before initData.
		init(view);
		
		addNarbarView();
		
		initData();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (isAccendingOrder())
			scrollMyListViewToBottom();
		else
			scrollMyListViewToTop();
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	public void addNarbarView() {
		/* do nothing.
		 * use it only when you need these features:
		 *   1. Customize the view to display only when there are new messages;
		 *   2. Customize the way to mark the condition.
		 */
	};
	
	/**
	 * Callback when a new message comes in, which should be called in the broadcast receiver.
	 * Marks the message as new, refreshes the list and scrolls to the newest message.
	 * @param messageID
	 */
	final synchronized void haveNewMessage(Long messageID){
		try{
			messProvider.updateStatus(messageID, 0);
			listAdapter.notifyDataSetChanged();
		
			if (isAccendingOrder()) {    			
				scrollMyListViewToBottom();
			}else{
				scrollMyListViewToTop();
			}
		}catch (Exception e){}
	}
	
	private BroadcastReceiver messageBroadcastReceiver;
	
	private void registerMessageReceiver() {
		/* register broadcast receiver */
		String actionKick = this.getCustomizeTabID()+"_RECEIVE_MSG";
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionKick);
        if (messageBroadcastReceiver != null) {
        	try {
        		getActivity().unregisterReceiver(messageBroadcastReceiver);
        	}catch(Exception e){}
        }
        messageBroadcastReceiver = new NewMessageReceiver(this);
    	try {
    		getActivity().registerReceiver(messageBroadcastReceiver, filter);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
	private void setListViewOnClickListener() {
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}
	
	private void setupLongClick() {
		listView.setLongClickable(true);
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		try{
			getActivity().unregisterReceiver(messageBroadcastReceiver);
		}catch(Exception e){}
		super.onDestroy();
	}
	
	/**
	 * Make the listView to scroll to bottom. Should be called once a new message is added.
	 */
	public synchronized void scrollMyListViewToBottom() {
		try{
			// With an empty provider the adapter still reports one row, so this selects the
			// placeholder at index 0.
			listView.setSelection(listAdapter.getCount()-1);
		}catch (Exception e){
			
		}
	}
	
	protected synchronized void scrollMyListViewToTop() {
		try{
			listView.setSelection(0);
		}catch (Exception e){
			
		}
	}
	
	public void kickStartNotificationService() {
		// Missing config keys produce the literal text "null" in the action string.
		String intent_action_kick_notificationservice=AppConfig.getInstance().getProperty("kickAction", null)+"_"+AppConfig.getInstance().getProperty("appID", null);
		Intent kickIntent=new Intent(intent_action_kick_notificationservice);
		getActivity().sendBroadcast(kickIntent);
	}
	
	
	/**
	 * Override if you want to define your own detail view
	 * @param detailIntent
	 */
	protected void launchDetailView(Intent detailIntent) {
		startActivity(detailIntent);
	}
	
	/**
	 * Messages whose key equals the welcome word cannot be deleted; no dialog is shown for them.
	 */
	public synchronized void deleteItemWithAnimation(final View v,final int position){
		final Message2 mess=messProvider.getMessage(position);
		if (mess!=null) {
			if (TextUtils.isEmpty(mess.getMKey()) || (!mess.getMKey().equals(getActivity().getResources().getString(R.string.welcome_word)))){
				try{
					// The dialog is shown before its text and listener are set.
					final ButtonDialog buttonDialog = new ButtonDialog(getActivity(), 2);
					
					buttonDialog.show();
					buttonDialog.setMessageRes(R.string.is_delete_message);
					buttonDialog.setOkText(R.string.APPS123APN_confirm);
					buttonDialog.setCancelText(R.string.APPS123APN_cancel);
					buttonDialog.setListener(new DeleteItemConfirmCallback(this, v, position, mess, buttonDialog));
				}catch(Exception e){e.printStackTrace();}
			}
		}
		
	}
	
	protected boolean isAccendingOrder() {
		return accendingOrder;
	}
	
	protected boolean isHaveDetailView() {
		return haveDetailView;
	}
	
	/**
	 * Set if the messages are shown in ascending order. That is, the olded messages display in the top first.
	 */
	protected void setAccendingOrder(final boolean accendingOrder) {
		this.accendingOrder=accendingOrder;
	}
	
	/** 
	 * Set whether the messages have a detail view.
	 * @param haveDetailView
	 */
	protected void setHaveDetailView(final boolean haveDetailView) {
		this.haveDetailView=haveDetailView;
	}
	
	protected void initData(){
		/* this method will be called when we want to init some data */
	}
	
	protected View lastSelectedView=null;
	protected int lastSelectedPos=0;
	
	/**
	 * Animation when an item slides out of the list
	 */
	public synchronized void deleteItemAnimation2(View view,int pos,Message2 mess){
		Animation shrinkAnimation=AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
		shrinkAnimation.setDuration(500);
		try{
			view.startAnimation(shrinkAnimation);
		}catch(Exception e){
			Toast toast=Toast.makeText(getActivity(), getString(R.string.APPS123APN_messageDeleted), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		new Handler().postDelayed(new RemoveMessageRunnable(this, mess),shrinkAnimation.getDuration());
		
	}
	
	/**
	 * Uses whatever view and position were stored last; lastSelectedView starts as null.
	 */
	public synchronized void deleteItemWithAnimationUseLastSelected(){
		deleteItemWithAnimation(lastSelectedView,lastSelectedPos);
	}
	
	/**
	 * Plays a shake animation on the given item view
	 * @param itemView
	 */
	public void shakeItemAnimation(View itemView) {
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.drawable.message_center_shake);
		shake.setDuration(300);
		itemView.startAnimation(shake);
		new Handler().postDelayed(new DelayedScrollRunnable(this),shake.getDuration());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The scroll runnable runs 10 seconds after every onStart.
		new Handler().postDelayed(new DelayedScrollRunnable(this),10000);
	}
}
