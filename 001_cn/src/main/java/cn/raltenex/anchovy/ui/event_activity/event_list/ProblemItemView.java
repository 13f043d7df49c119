/*
 * Builds the expanded detail for one complaint as four label/value rows: problem type, sub-type,
 * spot and content. All four come from the ComplainRecord at position in baseData. position must
 * be a valid index into baseData, or get throws.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.ui.ComplainRecord;

import java.util.List;

/**
 * 问题列表项对应的展开布局视图
 */
public class ProblemItemView extends AnimatedListLayout {

	public ProblemItemView(Context context, int position, List<ComplainRecord> baseData) {

		super(context, position);
		
		EventItemView child = new EventItemView(context, "问题类型:",
				baseData.get(position).problemType);

		addView(child);

		child = new EventItemView(context, "具体原因:",
				baseData.get(position).problemSubType);

		addView(child);

		child = new EventItemView(context, "位置:",
				baseData.get(position).occurSpot);

		addView(child);

		child = new EventItemView(context, "问题描述:",
				baseData.get(position).content);

		addView(child);
	}
}
