/*
 * A list row that inflates task_info_listview_item and fills its timestamp and info texts, with
 * alternating background colors.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class TaskInfoView extends LinearLayout {

    public TaskInfoView(Context context) {
	super(context);
	LayoutInflater in = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	in.inflate(R.layout.task_info_listview_item, this);
    }

    public void bindData(int position, String time, String info) {
	TextView timestampTV = (TextView) findViewById(R.id.timestamp);
	timestampTV.setText(time);
	TextView infoTV = (TextView) findViewById(R.id.info);
	infoTV.setText(info);

	// Odd positions get light gray, even ones white; a negative odd position gives -1 here and is
	// painted white.
	if (position % 2 == 1) {
	    setBackgroundColor(Color.rgb(230, 230, 230));
	} else {
	    setBackgroundColor(Color.WHITE);
	}
    }
}
