/*
 * Lays out tab items side by side with equal weights and keeps one selectable tab selected. addTab
 * creates each item with this bar as its click listener, and onTabClick updates the selection
 * state before forwarding the clicked item to the TabBarListener.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabBar extends LinearLayout implements TabBarItem.TabSelectListener
{
	private ArrayList<TabBarItem> tabs = new ArrayList<TabBarItem>();
	private TabBarListener listener;
	
	
	public TabBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setTabBarListener(TabBarListener l)
	{
		this.listener = l;
	}
	
	public void addTab(String title, int iconResId, int selectedIconResId, boolean selectable)
	{
		TabBarItem item = new TabBarItem(getContext(), title, iconResId, selectedIconResId, this);
		tabs.add(item);
		item.setSelectable(selectable);
		item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f)); 
		addView(item);
		
		// The first tab added is selected by default, whatever its selectable flag.
		if(tabs.size() == 1)
			item.setSelect(true);
	}
	
	/**
	 * Clicking a non-selectable tab changes no selection but still notifies the listener.
	 */
	@Override
	public void onTabClick(TabBarItem item)
	{
		for(TabBarItem tab: tabs){
			if(item.isSelectable()){
				if(tab == item)
					item.setSelect(true);
				else
					tab.setSelect(false);
			}
		}

		if(listener != null)
			listener.onTabSelected(item);
	}
	
	public interface TabBarListener
	{
		public void onTabSelected(TabBarItem item);
	}
}
