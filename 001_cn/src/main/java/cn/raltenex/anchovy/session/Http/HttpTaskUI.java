/*
 * An activity that shows progress of an HTTP, game or streaming test. On creation it reads the
 * task's URL list, adds one HttpInfoItem row per URL, and starts an HttpTaskRunner on the page's
 * WebView. Each onData call from the runner is posted to messageHandler. onExtraMessage then fills
 * the next row with delay and speed, advances index, and shows the next URL in the info panel.
 */
package cn.raltenex.anchovy.session.Http;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.Http.WebSpeedSession.ResultKey;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.core.SessionTaskActivity;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

import java.text.DecimalFormat;

public class HttpTaskUI extends SessionTaskActivity implements Task.TaskListener
 {
	private static String TAG="HttpTaskUI";
	/**
	 * Counts results received so far; it is also the list row of the next result and the position
	 * of the URL shown in the panel.
	 */
	private int index=0;
	private HttpInfoItem titleItem;
	private LinearLayout infoList2;
	private HttpTaskRunner taskRunner;
	private InfoPanel infoPanel;
	private String[] urls=null;

	/**
	 * configId is read by the enum ordinal as a column index, which relies on the query's column
	 * order matching TaskListColumns. Returns 0 when no task row exists.
	 */
	private int getConfigId(int taskId){
		int configId=0;

		Cursor c=DbHelper2.query(TableName.Task_List.name(), 
				null, TaskListColumns._id.name()+"=?", 
				new String[]{""+taskId}, null);
		if(c.moveToFirst())
			configId=c.getInt(TaskListColumns.configId.ordinal());
		c.close();
		return configId;
	}
	
	@Override
	protected TaskStatus currentStatus() {
		return taskRunner.getStatus();
	}

	@Override
	protected void onExtraMessage(Message msg) {
		switch(TaskMessage.values()[msg.what]){
		case MSG_HTTP_SESSION_RESULT:
		{
			ContentValues resultValues=(ContentValues) msg.obj;
			double elapsedTime=resultValues.getAsDouble(ResultKey.elapsedTime.name());
			// The rate is in kbps, taking dataSize as bytes and elapsedTime as milliseconds. For
			// example, 51200 bytes in 400 ms gives 51200*8*1000/400/1024 = 1000. Zero elapsed time
			// leaves it 0 rather than dividing by zero.
			double rate=0.0;
			if(elapsedTime!=0)
				rate=(resultValues.getAsDouble(ResultKey.dataSize.name()))
					*8*1000/elapsedTime/1024;
			DecimalFormat fmt=new DecimalFormat("##0.00");
			// Rows are matched to results by arrival order, not by URL.
			HttpInfoItem item=(HttpInfoItem) infoList2.getChildAt(index);
			++index;
			// After the last result the panel keeps showing the last URL.
			if(index<urls.length)
				infoPanel.setInfo(urls[index]);
			int status=resultValues.getAsInteger(WebSpeedSession.ResultKey.status.name());
			// status 2: page timed out, status 1: page failed to open
			if(status==2)
				item.setDelay("打开网页超时");
			else if(status==1)
				item.setDelay("打开网页失败");
			else if(elapsedTime!=0 ||
					resultValues.getAsDouble(ResultKey.avgRate.name())!=0)
			{
				item.setDelay(resultValues.getAsString(ResultKey.elapsedTime.name())+" ms");
				item.setSpeed(fmt.format(rate)+" kbps");
			}else{
				item.setDelay("网页测试失败");
			}
				
		}
			break;
		default:
			break;
		}		
	}

	/**
	 * Runs the same config query as the runner, so rows line up with the runner's URL order. Rows
	 * at odd positions, meaning the second, fourth and so on, are shaded grey.
	 */
	private void loadUrls(int taskId){
		Cursor cursor=DbHelper2.query(TableName.Http_Config.name(),
										null, HttpConfigColumns._id.name()+" = ?", 
										new String[]{""+getConfigId(taskId)}, null);
		if(cursor.moveToLast()){
			String str=cursor.getString(cursor.getColumnIndex(HttpConfigColumns.url.name()));
			urls=str.split("\r\n");
			int count=0;
			for(String url : urls){
				HttpInfoItem newItem=new HttpInfoItem(this);
				infoList2.addView(newItem);
				newItem.setUrl(url);
				if(((count++)%2)!=0)
					newItem.setBackgroundColor(Color.LTGRAY);
			}
		}
		cursor.close();
	}
	@Override
	protected void initListView(){
		
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		setContentView(R.layout.http_task_ui);
		super.onCreate(icicle);
		// A missing taskType extra selects the first TaskType constant.
		TaskData.TaskType taskType=TaskType.values()[getIntent().getIntExtra("taskType",0)]; 
		if(taskType==TaskType.TASK_HTTP)
			setTitle("HTTP测试");
		else if(taskType==TaskType.TASK_HTTP_GAME)
			setTitle("游戏测试");
		else if(taskType==TaskType.TASK_HTTP_STREAM)
			setTitle("流媒体测试");

		infoPanel=(InfoPanel) findViewById(R.id.ftp_address); 
		infoPanel.setName("正在打开");
		infoPanel.reset();

		titleItem=(HttpInfoItem)findViewById(R.id.httpInfoTitle);
		titleItem.setUrl("网址");
		titleItem.setDelay("时延");
		titleItem.setSpeed("速率");
		titleItem.setBackgroundColor(Color.LTGRAY);
		
		infoList2=(LinearLayout) findViewById(R.id.http_info_list);
		loadUrls(taskId);

		WebView webview=(WebView) findViewById(R.id.webView1);
		taskRunner=new HttpTaskRunner(taskValues,webview,this);
		
		// The runner is also stored in the base class's task field.
		task=taskRunner;
		taskRunner.start();
		
		// urls is null when no config row matched.
		if(urls!=null && urls.length>0)
			infoPanel.setInfo(urls[index]);
	}
	
	


	@Override 
	protected void onDestroy(){ 
		// The WebView is emptied and destroyed before the activity finishes its own teardown.
		WebView webView=(WebView) findViewById(R.id.webView1);
		webView.removeAllViews(); 
		webView.destroy(); 
		System.gc(); 		
		super.onDestroy(); 
	} 

	@Override
	public void onUpdate(Task task, ContentValues resultValues) {

	}

	@Override
	public void onData(Task task, ContentValues dataValues) {
		// onData can be called on the runner's callback thread, so it hands the data to
		// messageHandler, and onExtraMessage runs on the handler's thread.
		messageHandler.sendMessage(messageHandler.obtainMessage(TaskMessage.MSG_HTTP_SESSION_RESULT.ordinal(), dataValues));
	}

	@Override
	protected void interruptTask() {
		// Marks the runner cancelled and interrupts its current session, so no report is saved.
		taskRunner.handleInterrupt();
	}

}
