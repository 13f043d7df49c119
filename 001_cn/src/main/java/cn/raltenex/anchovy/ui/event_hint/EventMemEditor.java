/*
 * Screen for annotating one event record. It reads the record's ID from the UNIQUE_ID long extra.
 * Its finish button then writes a location memo, an optional free-text memo and a cleared hint
 * flag for that ID into the shared Apricot database. HintListItemView starts it with the ID of the
 * hint row it just loaded.
 */
package cn.raltenex.anchovy.ui.event_hint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

/**
 * 事件类型注释编辑界面
 */
public class EventMemEditor extends Activity {

	// //////////////////////////////////////////////////////////////
	// 定位环境、定位类型
	// //////////////////////////////////////////////////////////////
	public final static int INDOOR = 1;
	public final static int OUTDOOR = 2;

	// 用户选择的定位环境
	private int locationType = OUTDOOR;

	// 当前事件对应的唯一ID
	private long uniqueId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the UNIQUE_ID extra is missing, uniqueId stays 0, and every write made by the finish
		// button targets ID 0.
		super.onCreate(savedInstanceState);

		// 接受从调用方传递过来的参数
		uniqueId = getIntent().getLongExtra("UNIQUE_ID", 0);

		// 加载布局
		setContentView(R.layout.hint_edit_mem);

		setTitle(R.string.str_hint_mem_title);

		// 监听语音输入按钮点击事件
		View inputVoice = findViewById(R.id.bt_voice);

		inputVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 暂无操作
			}
		});

		Button finishButton = (Button) findViewById(R.id.bt_edit_finish);

		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// locationType starts as OUTDOOR. Only INDOOR and OUTDOOR write a location memo;
				// any other value skips it.
				switch (locationType) {

				case EventMemEditor.INDOOR:

					TheApp1.getApricot().WriteExpLocationMem(uniqueId,
							getString(R.string.str_hint_edit_location_indoor));

					break;
				case EventMemEditor.OUTDOOR:

					TheApp1.getApricot().WriteExpLocationMem(uniqueId,
							getString(R.string.str_hint_edit_location_outdoor));

					break;
				}
				CharSequence content = ((TextView) findViewById(R.id.other_mem))
						.getText();
				// An empty text field writes nothing, so an earlier other-memo for this ID is left
				// as it was.
				if (content != null && content.length() > 0) {
					TheApp1.getApricot().WriteExpOtherMem(uniqueId,
							content.toString());
				}
				// The hint flag is cleared on every press, whether or not any memo was written.
				TheApp1.getApricot().WriteHintFlag(uniqueId, 0);
			}
		});
	}

	/**
	 * 更新用户注释文本的控件内容
	 * 
	 * @param text
	 *            所要展现的用户注释
	 */
	private void setOtherMem(String text) {
		TextView editArea = (TextView) findViewById(R.id.other_mem);
		editArea.setText(text);
	}
}
