/*
 * Shows the stored complaint records in a list where tapping a row expands its details, and offers
 * a multi-select delete mode. The adapter re-reads the records through getComplainList on every
 * count and row request. The activity's selectedPosition and editMode, and the adapter's
 * checkedStates (list position to checked flag) and checkedIds (record ids), are shared between
 * the click listeners, the handler and getView. The first press of the delete button posts
 * MSG_SHOW_CHECKBOXES to enter edit mode. A later press with a nonzero selected count opens a
 * confirmation dialog; both of its buttons clear the selection and post MSG_HIDE_CHECKBOXES.
 */
package cn.raltenex.anchovy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.AnimatedListLayout;
import cn.raltenex.anchovy.ui.event_activity.event_list.ProblemItemView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetWorkComplainList extends Activity 
{
	private ListView listView;
	private LinearLayout emptyView;
	private CheckBox allCheckBox;
	private LinearLayout countLayout;
	private ImageView deleteButton;
	private TextView selectedCountView;
	
	private ComplainAdapter adapter;
	/**
	 * Index of the one expanded row, or -1 when no row is expanded.
	 */
	private int selectedPosition = -1;
	/**
	 * Scratch copy of the adapter count, refreshed before each loop that walks the positions.
	 */
	private int itemCount;
	/**
	 * Only the handler messages set this after onCreate; it decides whether a delete press deletes
	 * or first enters selection mode.
	 */
	private boolean editMode = false;
	
	private static final int MSG_SHOW_CHECKBOXES = 1001;
	private static final int MSG_HIDE_CHECKBOXES = 1002;
	private static final int MSG_REFRESH = 1003;

	/**
	 * Visibility changes happen before notifyDataSetChanged because getView reads
	 * allCheckBox.isShown() to decide whether each row shows its checkbox.
	 */
	Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case MSG_SHOW_CHECKBOXES:
				{
					allCheckBox.setVisibility(View.VISIBLE);
					countLayout.setVisibility(View.VISIBLE);
					editMode = true;
					adapter.notifyDataSetChanged();
				}
				break;
				
				case MSG_HIDE_CHECKBOXES:
				{
					// setChecked does not fire the OnClickListener, so clearing the box here
					// leaves the selection maps alone; clearSelection resets those before this
					// message is sent.
					if (allCheckBox.isChecked())
					{
						allCheckBox.setChecked(false);
					}
					
					allCheckBox.setVisibility(View.GONE);
					countLayout.setVisibility(View.GONE);
					editMode = false;
					adapter.notifyDataSetChanged();
				}
				break;
				
				case MSG_REFRESH:
				{
					adapter.notifyDataSetChanged();
				}
				break;
				
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
    	// Window features must be requested before setContentView adds the content.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_complain_list);
		
		editMode = false;
		
		emptyView = (LinearLayout) findViewById(R.id.Empty);
		allCheckBox = (CheckBox) findViewById(R.id.all_checkBox);
		countLayout = (LinearLayout) findViewById(R.id.linear_complain_count);
		deleteButton = (ImageView) findViewById(R.id.delete_imageView);
		selectedCountView = (TextView) findViewById(R.id.complain_selected_count);
		listView = (ListView) findViewById(R.id.complain_listView_sum);
		listView.setFastScrollEnabled(true);
		listView.setFocusable(true);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDrawSelectorOnTop(true);
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(1);
        listView.setFocusableInTouchMode(true);
        
		adapter = new ComplainAdapter(NetWorkComplainList.this);
		listView.setAdapter(adapter);
		
		// Tapping an item expands its details; tapping it again collapses them
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Toggles expansion: tapping row 3 sets 3, tapping row 3 again sets -1, and
				// tapping row 5 moves the expansion there.
				if (selectedPosition == position) 
				{
					selectedPosition = -1;
				} 
				else 
				{
					selectedPosition = position;
				}

				adapter.notifyDataSetChanged();
			}
		});
		allCheckBox.setOnClickListener(new ButtonClickListener());
		deleteButton.setOnClickListener(new ButtonClickListener());
	}
	
	private class ButtonClickListener implements View.OnClickListener
	{
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) 
			{
				case R.id.all_checkBox:
				{
					// Select-all marks every position and adds its record id. Because checkedIds
					// is a set, ids already checked are not counted twice: with 4 records and 1
					// already checked, the count shown becomes 4.
					itemCount = adapter.getCount();
					
					if (allCheckBox.isChecked())
					{
						for (int i = 0; i < itemCount; i++)
						{
							adapter.checkedStates.put(i, true);
							adapter.checkedIds.add(getComplainList().get(i).recordId);
							selectedCountView.setText(String.valueOf(adapter.checkedIds.size()));
						}
					}
					else
					{
						for (int i = 0; i < itemCount; i++)
						{
							adapter.checkedStates.put(i, false);
						}
						
						adapter.checkedIds.clear();
						selectedCountView.setText(String.valueOf(adapter.checkedIds.size()));
					}
					
					handler.sendEmptyMessage(MSG_REFRESH);
				}
				break;
				
				case R.id.delete_imageView:
				{
					// With no records the button never enters edit mode and only shows a toast.
					if (adapter.getCount() == 0) 
					{
						Toast.makeText(NetWorkComplainList.this, "对不起没有要处理的投诉事件!", Toast.LENGTH_LONG).show();
					}
					else 
					{
						// First press enters edit mode, second press deletes the selection
						if (editMode) 
						{
							// The count text is kept equal to checkedIds.size() by the select-all
							// and row checkbox listeners, so "0" means nothing is selected.
							if (!selectedCountView.getText().toString().equals("0")) 
							{
								showDeleteConfirmDialog(NetWorkComplainList.this, adapter.checkedIds);
							}
							else 
							{
								Toast.makeText(NetWorkComplainList.this, "没有要删除的数据!", Toast.LENGTH_LONG).show();
							}
						}
						else 
						{
							handler.sendEmptyMessage(MSG_SHOW_CHECKBOXES);
						}
					}

				}
				break;
				
				default:
					break;
			}
		}
	}
	
	/**
	 * selectedIds is the adapter's own checkedIds set, read when the user confirms rather than
	 * copied when the dialog opens.
	 */
	private void showDeleteConfirmDialog(Context context, final Set<Integer> selectedIds) 
	{
		Dialog dialog = new AlertDialog.Builder(context)
		.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert))
		.setTitle("删除")
		.setMessage("您确定要删除所选信息记录吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// A checked select-all box takes one bulk clear call instead of one delete call
				// per id.
				if (allCheckBox.isChecked())
				{
					TheApp1.getApricot().deleteComplainDBclear();
				}
				else
				{
					if (selectedIds.size() > 0)
					{
						Iterator<Integer> it = selectedIds.iterator();
						while (it.hasNext()) 
						{
							Integer treatmentPlanId = it.next();
							TheApp1.getApricot().deleteComplainDate(treatmentPlanId);
						}
					}
				}

				// The ids of the deleted records are dropped, and the hide message then refreshes
				// the list from the reloaded records.
				clearSelection();
				handler.sendEmptyMessage(MSG_HIDE_CHECKBOXES);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				clearSelection();
				handler.sendEmptyMessage(MSG_HIDE_CHECKBOXES);
			}
		})
		.create();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams ll = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// These fields are in pixels, so the dialog is 300 by 300 pixels at any screen density; an
		// alpha of 0.7 makes the window partly transparent.
		ll.width = 300;
		ll.height = 300;
		ll.alpha = 0.7f;
		window.setAttributes(ll);
		
		dialog.show();
	}
	
	/**
	 * Sets every current position to unchecked and empties the id set; the count text and the
	 * select-all box are left for the caller or the hide message to update.
	 */
	private void clearSelection() 
	{
		itemCount = adapter.getCount();
		
		if (itemCount > 0)
		{
			for (int i = 0; i < itemCount; i++)
			{
				adapter.checkedStates.put(i, false);
			}
		}
		
		adapter.checkedIds.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		
		// The count bar is visible only in edit mode, so Back then leaves selection mode and
		// consumes the key; otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && countLayout.isShown()) 
		{
			clearSelection();
			handler.sendEmptyMessage(MSG_HIDE_CHECKBOXES);
			
			result = true;
        }
		else 
		{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	// Loads the complaints and shows the empty view when there are none
	private List<ComplainRecord> getComplainList()
	{
		// Called from getCount and getView, so the empty view follows the data on every adapter
		// pass.
		if (ComplainRecord.loadComplaints().size() > 0) 
		{
			emptyView.setVisibility(View.GONE);
		}
		else 
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		return ComplainRecord.loadComplaints();
	}
	
	/**
	 * The detail view gets the whole list and the expanded position, not a single record.
	 */
	private AnimatedListLayout createComplainListView(Context context, int position, List<ComplainRecord> list) 
	{
		return new ProblemItemView(context, position, list);
	}
	
	private class ComplainAdapter extends BaseAdapter 
	{
		private Context context;
		private LayoutInflater inflater;
		
		/**
		 * Keyed by list position, while checkedIds holds record ids; the two are linked through
		 * getComplainList().get(position).
		 */
		private Map<Integer, Boolean> checkedStates;
		private Set<Integer> checkedIds;
		
		public ComplainAdapter(Context context) 
		{
			this.context = context;
			this.checkedStates = new HashMap<Integer, Boolean>();
			this.checkedIds = new HashSet<Integer>();
			
			// Seeds an unchecked entry for each record present when the adapter is built.
			for (int i = 0; i < getComplainList().size(); i++)
			{
				checkedStates.put(i, false);
			}
			
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount()
		{
			int count = getComplainList().size();
			
			if (count <= 0) 
			{
				count = 0;
			}
			
			return count;
		}

		@Override
		public Object getItem(int position) 
		{
			return getComplainList().get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// Row ids are the positions themselves, not record ids.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows reuse the child views cached in the tag instead of inflating and
			// looking them up again.
			ViewHolder holder = null;
			
			if (null == convertView) 
			{
				holder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.event_complain_list_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.comPlain_name);
				holder.timeView = (TextView) convertView.findViewById(R.id.comPlain_time);
				holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.complainInfoLayout);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.complain_item_checkBox1);
				
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A recycled row may still hold the detail view of the row it showed before, so the
			// container is emptied on every bind.
			holder.infoLayout.removeAllViews();
			if (selectedPosition == position) 
			{
				AnimatedListLayout infoLayout = createComplainListView(context, selectedPosition, getComplainList());
				holder.infoLayout.addView(infoLayout);
			}
			
			holder.nameView.setText(getComplainList().get(position).problemCategory);
			holder.timeView.setText(getComplainList().get(position).occurTime);
			
			// The listener from the position this row was last bound to is detached before the
			// reset.
			holder.checkBox.setOnCheckedChangeListener(null);
			// The reset runs with no listener attached, so it is not recorded as an uncheck of any
			// position.
			holder.checkBox.setChecked(false);
			
			if (allCheckBox.isShown()) 
			{
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			else 
			{
				holder.checkBox.setVisibility(View.GONE);
			}
			
			// The listener captures this bind's position. After updating the ids, the state map
			// and the count text, it syncs select-all: with 5 records, checking the fifth makes
			// the count 5 and checks select-all, and unchecking one drops it to 4 and clears it.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					if (isChecked) 
					{
						checkedIds.add(getComplainList().get(position).recordId);
					}
					else
					{
						checkedIds.remove(getComplainList().get(position).recordId);
						
						if (checkedIds.size() == 0) 
						{
							selectedCountView.setText("0");
						}
					}
					
					checkedStates.put(position, isChecked);
					int count = checkedIds.size();
					selectedCountView.setText(String.valueOf(count));
					
					if (count != getComplainList().size())
					{
						allCheckBox.setChecked(false);
					}
					else
					{
						allCheckBox.setChecked(true);
					}
				}
			});
			
			// setChecked fires the listener only when the state changes, so a stored true (the box
			// was just reset to false) runs it again and re-syncs the count, while a stored false
			// does not run it.
			holder.checkBox.setChecked(checkedStates.get(position));
			
			// Keeps checkedIds in step with the stored flag for this position on every bind.
			if (checkedStates.get(position)) 
			{
				checkedIds.add(getComplainList().get(position).recordId);
			}
			else 
			{
				checkedIds.remove(getComplainList().get(position).recordId);
			}
			
			return convertView;
		}
		
		/**
		 * Holds the four child views of one row, kept in the row's tag.
		 */
		private class ViewHolder
		{
			TextView nameView;
			TextView timeView;
			LinearLayout infoLayout;
			CheckBox checkBox;
		}	
	}
}
