/*
 * A list row view for one event record. The constructor inflates event_listview_item into itself
 * and looks up its child views. It then opens the record through the shared Apricot and reads
 * name, time, new-message count, upload flag and unique ID by position. The upload flag feeds both
 * setUploadState and setEditVisible and is kept on the view with uniqueId. The icon comes from
 * package checks for USER_BEHAVIOR_APP lists and from the record ID otherwise.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.BaseEventListActivity.EventType;

public class EventRecordItem extends LinearLayout {
	
	protected Handler 	handler = null;
	protected long		uniqueId = 0;
	protected boolean	isUploaded;
	
	private Context 	context;
	private ImageView 	iconView;
	private TextView 	titleView;
	private TextView 	summaryView;
	private LinearLayout infoLayout;
	private ImageView uploadStateView;
	private ImageView editView;
	
	public EventRecordItem(Context ctx, int position, int recordType, int recordSubType, EventType event_LIST_TYPE) {
		super(ctx);
		
		inflateLayout(ctx);
		
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		summaryView = (TextView) findViewById(R.id.summary);
		infoLayout = (LinearLayout) findViewById(R.id.event_info_layout);
		uploadStateView = (ImageView) findViewById(R.id.exp_upload_state);
		editView = (ImageView) findViewById(R.id.exp_edit);
		
		Apricot apricot = TheApp1.getApricot();
		// Runs before every getRecord read below. It opens by position and recordSubType;
		// recordType is passed but not read by this base version.
		openRecord(apricot, position, recordType, recordSubType);
		
		String strName = apricot.getRecordName(position);
		setTitle(strName);
		String strTime = apricot.getRecordTime(position);
		setSummary(strTime);
		int newMsg = apricot.getRecordNewMsg(position);
		// These hook calls have no effect in this class; a subclass that overrides setNewMsgView,
		// setUploadState or setEditVisible receives the child views and the values just read.
		setNewMsgView(titleView, newMsg);
		isUploaded = apricot.RecordIsUploaded(position);
		setUploadState(uploadStateView, isUploaded);
		setEditVisible(editView, isUploaded);
		uniqueId = apricot.getRecordUniqueID(position);
		// For USER_BEHAVIOR_APP each call or message direction gets its own small drawable. If no
		// check matches and getAppIcon returns null, the icon keeps whatever the layout supplies.
		switch(event_LIST_TYPE){
		case USER_BEHAVIOR_APP:
			if(apricot.IsMOCallUsingPkg()){
				iconView.setImageResource(R.drawable.mo_call_establish_duration_s);
			}else if(apricot.IsMTCallUsingPkg()){
				iconView.setImageResource(R.drawable.mt_call_establish_duration_s);
			}else if(apricot.IsMsgSentUsingPkg()){
				iconView.setImageResource(R.drawable.sms_send_duration_s);
			}else if(apricot.IsMsgReceiveUsingPkg()){
				iconView.setImageResource(R.drawable.sms_receive_duration_s);
			}else{
				Drawable icon = apricot.getAppIcon(position);
				if(icon!=null){
					iconView.setImageDrawable(icon);
				}
			}
			break;
		default:
			// recordSubType lands in setRecordIcon's recordType parameter, which is not read; the
			// icon depends only on the record ID via getEventIconRes.
			setRecordIcon(apricot, position, recordSubType);
			break;
		}
	}

	/**
	 * Protected and called from the constructor, so an override runs before subclass fields are
	 * initialised.
	 */
	protected void openRecord(Apricot apricot, int position, int recordType, int recordSubType){
		apricot.OpenRecordByID(position, recordSubType);
	}
	
	protected void inflateLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_listview_item, this);
	}
	
	public void setHandler(Handler h) {
		handler = h;
	}
	
	private void setRecordIcon(Apricot apricot, int position, int recordType){
		int iconId = EventIconResolver.getEventIconRes(apricot.getRecordID(position));
		iconView.setImageResource(iconId);
	}
	
	public void addInfoView(BaseEventDetailView view){
		if (view != null)
			infoLayout.addView(view);
	}
	
	public void setIconDrawable(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}
	
	public void setTitle(String titleString) {
		titleView.setText(titleString);
	}

	public void setSummary(String summaryString) {
		summaryView.setText(summaryString);
	}

	public void setNewMsgView(TextView titleView, int newMsgInt){
	}
	
	public void setUploadState(ImageView uploadView, boolean isUploaded){
	}
	public void setEditVisible(ImageView editView,boolean isUploaded){
	}
}
