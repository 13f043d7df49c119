/*
 * Builds one row of the experience-event list. The constructor wires three click handlers. Each
 * first marks the item's hint as read in the shared Apricot database and queues message 1000 with
 * the row position to the inherited handler. The edit icon then either opens ExpMemEditor for the
 * inherited uniqueId or, when isUploaded is set, only shows a centred toast. The remaining
 * overrides choose icons and text styles, and buildRecordDescription turns the network fields of a
 * record into a multi-line summary.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.ShareHelper;
import cn.raltenex.anchovy.ui.event_activity.BaseEventListActivity.EventType;

/**
 * Exp事件对应的列表项视图
 */
public class ExpItemView extends EventRecordItem {

	/**
	 * 用户体验Event类型
	 */
	private int expType;

	/** 当前上下文环境的Context对象 */
	private Context context;

	/** 当前Item在列表中的位置 */
	private int position;

	/** 当前Item所对应的用户体验业务数据库中的索引 */
	private int recordIndex;

	/**
	 * category is kept as recordIndex, the index that getShareCont later hands to the
	 * getRecordTime, getRecordName and description reads.
	 */
	public ExpItemView(Context context, int category, int expType, int position,
			EventType eventType) {

		super(context, category, expType, position, eventType);

		this.expType = expType;
		this.context = context;
		this.position = position;
		recordIndex = category;

		ImageView imageView = (ImageView) findViewById(R.id.exp_edit);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The hint flag is written before the message is queued, so whoever handles
				// message 1000 runs after the flag is already 0.
				markHintRead();
				notifyHandler();

				// isUploaded is inherited state; an uploaded record is read-only, so this branch
				// shows only the toast and the editor never opens.
				if (isUploaded) {

					// 只读状态下不可以进行编辑
					Toast toast = Toast.makeText(ExpItemView.this.context,
							ExpItemView.this.context
									.getString(R.string.str_exp_cannt_edit),
							Toast.LENGTH_LONG);

					toast.setGravity(Gravity.CENTER, 0, 0);

					toast.show();
				} else {

					openEditor();
				}
			}
		});

		imageView = (ImageView) findViewById(R.id.exp_share);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				markHintRead();
				notifyHandler();

				// 执行分享
				ShareHelper.shareContent((Activity) ExpItemView.this.context,
						"我正在使用网络随行软件，您也试试吧！下载地址: ",
						"http://203.0.113.10/Network.apk", null);
			}

		});

		// Tapping the row body does nothing beyond marking the item read and notifying the parent.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				markHintRead();
				notifyHandler();
			}

		});

		ImageView stateImg = (ImageView) findViewById(R.id.exp_upload_state);

		stateImg.setVisibility(View.GONE);

		// imageView was last reassigned to exp_share, so this line hides the share icon, and the
		// line above hides the upload-state icon; both stay in the layout as GONE.
		imageView.setVisibility(View.GONE);
	}

	public void setExpType(int expType) {
		this.expType = expType;
	}

	@Override
	protected void openRecord(Apricot database, int category, int expType,
			int position) {
		// Selects the record by expType and position; the category argument is not used for this
		// lookup.
		database.OpenExpRecordByID(expType, position);
	}

	/**
	 * 构造用户体验信息的对外分享内容
	 * 
	 * @return 分享文本
	 */
	private String getShareCont() {

		// Opens the record chosen by expType and position, then fills the five placeholders of
		// str_exp_share_content in order: subscriber digits, time, name, network description and
		// download address.
		Apricot database = TheApp1.getApricot();

		// 选取当前业务数据
		database.OpenExpRecordByID(expType, position);

		// 用户标识(IMSI)后4位
		String phoneNumber = ((TelephonyManager) TheApp1.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

		// Keeps only the last four characters of the subscriber ID; for example, an ID ending in
		// 6789 yields "6789".
		phoneNumber = phoneNumber.substring(phoneNumber.length() - 4,
				phoneNumber.length());

		// 用户体验反馈时间
		String occur = database.getRecordTime(recordIndex);

		// 问题名称
		String name = database.getRecordName(recordIndex);

		// 网络信息描述
		String description = buildRecordDescription(database, recordIndex);

		// 下载地址
		String yaniManifestURL = "http://203.0.113.10/Network.apk";

		String reportContent = String.format(
				context.getString(R.string.str_exp_share_content), phoneNumber,
				occur, name, description, yaniManifestURL);

		return reportContent;
	}

	/**
	 * 发送消息给父组件，通知其重置日志事件类型通报图标
	 */
	private void notifyHandler() {
		// A fresh Message is built on each call; what = 1000 tags this notice, and arg1 tells the
		// receiver which list row was touched.
		Message msg = new Message();
		msg.what = 1000;
		msg.arg1 = this.position;

		handler.sendMessage(msg);
	}

	/**
	 * 标记当前所对应的Exp业务为已读
	 */
	private void markHintRead() {
		// Writes hint flag 0 for this item's uniqueId, the same write EventMemEditor makes when
		// its finish button is pressed.
		TheApp1.getApricot().WriteHintFlag(this.uniqueId, 0);
	}

	@Override
	protected void inflateLayout(Context context) {

		// 加载当前输出的布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this view makes exp_edit, exp_share and exp_upload_state from this layout
		// the views the constructor looks up.
		inflater.inflate(R.layout.exp_listview_item, this);
	}

	/** 打开当前Exp条目所对应的用户体验业务 */
	private void openEditor() {

		Intent intent = new Intent(context, ExpMemEditor.class);

		// The target activity reads the record's ID from the UNIQUE_ID extra.
		intent.putExtra("UNIQUE_ID", uniqueId);

		context.startActivity(intent);
	}

	@Override
	public void setNewMsgView(TextView textView, int index) {

		// Only index 1 is bolded and coloured red; any other index keeps the default look.
		if (index == 1) {
			// 对于测量值使用不同颜色进行突出显示
			textView.getPaint().setFakeBoldText(true);
			textView.setTextColor(Color.parseColor("#FF4040"));
		}
	}

	@Override
	public void setUploadState(ImageView implView, boolean hasUploaded) {

		if (hasUploaded) {

			implView.setImageResource(R.drawable.upload_state_uploaded);
		} else {

			implView.setImageResource(R.drawable.upload_state_local);
		}
	}

	@Override
	public void setEditVisible(ImageView implView, boolean readOnly) {

		if (readOnly) {

			implView.setImageResource(R.drawable.record_edit_disiable);
		} else {

			implView.setImageResource(R.drawable.record_edit_enable);
		}
	}

	/**
	 * 构造一个Exp事件的详细描述文本内容
	 * 
	 * @param database
	 *            业务管理数据库对象
	 * @param category
	 *            当前Exp记录的索引
	 * @return 事件描述文本
	 */
	public String buildRecordDescription(Apricot database, int category) {

		String description = context.getString(R.string.str_network)
				+ database.getRecordNetwork(category) + "\n";

		// Every description starts with the network line. Modes 1 and 2 add LAC, CI and Rxlev.
		// Modes 3 and 4 add SID, NID, BID and Rxlev. Mode 6 adds TAC, eNB ID, LTE CI and RSRP, and
		// mode 7 adds SSID, BSSID and Rxlev. Any other mode, 5 included, returns the network line
		// alone.
		switch (database.getRecordNetMode(category)) {
		case 1:
		case 2:

			// With LAC 1234, CI 5678 and Rxlev -85, this appends "LAC:1234", "CI:5678" and the
			// relev label followed by "-85 dBm" on three lines, the last with no trailing newline.
			description = description + "LAC:"
					+ database.getRecordLac(category) + "\n" + "CI:"
					+ database.getRecordCI(category) + "\n"
					+ context.getString(R.string.str_relev)
					+ database.getRecordRxlev(category) + " dBm";

			break;

		case 3:
		case 4:
			description = description + "SID:"
					+ database.getRecordSID(category) + "\n" + "NID:"
					+ database.getRecordNID(category) + "\n" + "BID:"
					+ database.getRecordBID(category) + "\n"
					+ context.getString(R.string.str_relev)
					+ database.getRecordRxlev(category) + " dBm";

			break;

		case 6:

			description = description + "TAC:"
					+ database.getRecordTAC(category) + "\n" + "eNB ID:"
					+ database.getRecordeNBID(category) + "\n" + "CI:"
					+ database.getRecordLTECI(category) + "\n"
					+ context.getString(R.string.str_relev)
					+ database.getRecordRsrp(category) + " dBm";

			break;

		case 7:

			description = description + "SSID:"
					+ database.getRecordSSID(category) + "\n" + "BSSID:"
					+ database.getRecordBSSID(category) + "\n"
					+ context.getString(R.string.str_relev)
					+ database.getRecordRxlev(category) + " dBm";

			break;
		default:
			break;
		}

		return description;
	}
}
