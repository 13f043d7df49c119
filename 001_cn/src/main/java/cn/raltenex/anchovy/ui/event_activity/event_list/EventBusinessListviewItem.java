/*
 * A list row view that inflates event_listview_item into itself, opens one record through the
 * shared Apricot and fills title, summary and icon from it in the constructor. openRecord and
 * inflateLayout are protected and called from the constructor, so an override executes before any
 * subclass field initialisers. The record is opened by category and recordPosition, and the later
 * time, icon and ID reads index by category.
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

public class EventBusinessListviewItem extends LinearLayout {
	
	protected Handler 	handler = null;
	protected long 		uniqueId = 0;
	protected boolean 	isUploaded;
	
	private Context 	context;
	private ImageView 	iconView;
	private TextView 	titleView;
	private TextView 	summaryView;
	private LinearLayout infoLayout;
	private ImageView uploadStateView;
	private ImageView editView;
	
	public EventBusinessListviewItem(Context ctx, String RecordName, int RecordPosition, int category, int subType, int position, int RecordSize, EventType event_LIST_TYPE) {
		super(ctx);
		
		inflateLayout(ctx);
		
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		summaryView = (TextView) findViewById(R.id.summary);
		infoLayout = (LinearLayout) findViewById(R.id.event_info_layout);
		
		Apricot apricot = TheApp1.getApricot();
		openRecord(apricot, category, subType, RecordPosition);
		// The title is the name plus the size in brackets, with sizes of 0 or less shown as 0;
		// e.g. name "Call" with size -2 gives "Call (0)".
		setTitle(RecordName + " " + "(" + String.valueOf(RecordSize <= 0 ? 0 : RecordSize) + ")");
		String summary = apricot.getRecordTime(category);
		setSummary(summary);
		// For USER_BEHAVIOR_APP the icon follows the first true package check. MO and MT calls
		// share one drawable, and sent and received messages share another. Otherwise the app icon
		// is used, falling back to ic_launcher when it is null.
		switch(event_LIST_TYPE){
		case USER_BEHAVIOR_APP:
			if(apricot.IsMOCallUsingPkg()){
				iconView.setImageResource(R.drawable.mo_call_establish_duration);
			}else if(apricot.IsMTCallUsingPkg()){
				iconView.setImageResource(R.drawable.mo_call_establish_duration);

			}else if(apricot.IsMsgSentUsingPkg()){
				iconView.setImageResource(R.drawable.sms_send_duration);
			}else if(apricot.IsMsgReceiveUsingPkg()){
				iconView.setImageResource(R.drawable.sms_send_duration);
			}else{
				Drawable icon = apricot.getAppIcon(category);
				if(icon!=null){
					iconView.setImageDrawable(icon);
				}else{
					iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
				}
			}
			break;
		default:
			// Other list types map the record ID to a duration icon through EventIconResolver.
			setRecordIcon(apricot, category, RecordPosition);
			break;
		
		}
	}
	 
	protected void openRecord(Apricot apricot, int category, int subType, int recordPosition){
	    apricot.OpenRecordByID(category, recordPosition);
	}
	
	protected void inflateLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_listview_item, this);
	}
	
	public void setHandler(Handler h) {
		handler = h;
	}
	
	private void setRecordIcon(Apricot apricot, int category, int recordPosition){
		int iconId = EventIconResolver.getDurationIconRes(apricot.getRecordID(category));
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

	/**
	 * These three methods have no body here, so calling them changes nothing unless a subclass
	 * overrides them.
	 */
	public void setNewMsgView(TextView titleView, int newMsgInt){
	}
	
	public void setUploadState(ImageView uploadView, boolean isUploaded){
	}
	public void setEditVisible(ImageView editView,boolean isUploaded){
	}
}
