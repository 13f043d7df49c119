/*
 * List row for one complaint. The constructor inflates the item layout and shows problemCategory
 * and occurTime of the list entry at operIndex. addInfoView later appends a detail layout into the
 * inner container and ignores null.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.ui.ComplainRecord;

import java.util.List;

public class ComplainListItemView extends LinearLayout{
	private TextView nameView;
	private TextView timeView;
	private LinearLayout infoLayout;
	
	public ComplainListItemView(Context context, int operIndex, List<ComplainRecord> ubi) {
		super(context);
		inflateLayout(context);
		nameView = (TextView)findViewById(R.id.comPlain_name);
		timeView = (TextView)findViewById(R.id.comPlain_time);
		infoLayout = (LinearLayout)findViewById(R.id.complainInfoLayout);
		nameView.setText(ubi.get(operIndex).problemCategory);
		timeView.setText(ubi.get(operIndex).occurTime);
	}

	/**
	 * Called from the constructor before the view lookups, so an override must still inflate a
	 * layout holding the same ids.
	 */
	protected void inflateLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_complain_list_item, this);
	}
	
	public void addInfoView(AnimatedListLayout layout){
		if (layout!=null) this.infoLayout.addView(layout);
	}
}
