/*
 * A static screen: it inflates the help layout, sets the title and holds no state or logic of its
 * own.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.raltenex.anchovy.R;

/** The help text (SystemSettingsActivity's help entry). */
public class HelpMessageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpmessage);
		setTitle(R.string.str_help);
	}
}
