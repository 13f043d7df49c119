/*
 * Complaint form screen: the user fills in time, frequency, location, problem type and detail, and
 * free text (typed or dictated), and submitting saves the complaint through
 * TheApp1.getApricot().saveComplain and then shows a result dialog. A LocationClient started in
 * onCreate fills the location field from its fixes. A BroadcastReceiver, built from
 * package-prefixed action strings, turns a location broadcast into handler message 2 (start
 * upload, arm a 30 s timeout) and an upload broadcast into MSG_UPLOAD_RESULT (toast, cancel
 * timeout). The type spinner's listener swaps the problem spinner's adapter, and the problem
 * spinner's listener reads detail strings through the shared typeIndex.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

import com.baidu.location.LocationResponse;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.text.SimpleDateFormat;

public class NetworkComplainActivity extends Activity 
{
	
	/**
	 * Handler "what" codes; case 2 posts the timeout with the literal 3, which equals MSG_TIMEOUT,
	 * and the receiver cancels it with removeMessages(3).
	 */
	private static final int MSG_TIMEOUT=3;
	private static final int MSG_UPLOAD_RESULT=5;
	/**
	 * Indices matched by FrequencySelectedListener against the selected item position.
	 */
	private static final int FREQUENCY_ONCE=0;
	private static final int FREQUENCY_SEVERAL=1;
	private static final int FREQUENCY_ALWAYS=2;
	
	public static final int POLL_INTERVAL_MS = 1000;
	
	private static final int LOCATION_CURRENT=0;
	private static final int LOCATION_OTHER=1;
	private static final int LOCATION_UNKNOWN=2;
	
	private static final int TYPE_FIRST=0;
	
	private static final int PROBLEM_FIRST=0;
	private static final int PROBLEM_SECOND=1;
	private static final int PROBLEM_THIRD=2;
	
	private RadioGroup frequencyGroup;
	private RadioGroup locationGroup;
	private TextView timeText;
	private EditText locationText;
	/**
	 * Set from each location fix and read back in onReceiveLocation to decide whether to stop the
	 * client.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Last address reported by the location client; restored into locationText when the "current
	 * location" radio button is checked.
	 */
	private String currentAddress;
	private String occurLocation; //发生地点
	private String problemType; //问题类型
	private EditText detailsEdit;
	private String problemDetail; //问题详述
	
	private String[] problemTypes;
	/**
	 * Row i holds the detail choices for problemTypes[i]; a null row means that type has no detail
	 * list.
	 */
	private String[][] problemDetails;
	private String[] callProblems;//问题详述-电话相关
	private String[] transactionProblems;//问题详述-资费
	private String[] serviceProblems;//问题详述-服务态度
	
	private Spinner problemSpinner;
	private Button voiceButton;
	private String[] timeOptions;
	private String[] frequencyOptions;
	private String[] locationOptions;

	private DateTimeDialog dateTimeDialog;
	private ImageView problemListButton;
	private String occurTime; //当前时间作为发生时间
	private EditText customLocationInput;
	private ScrollView scrollView;

	private Context context=null;
	/**
	 * Index of the selected problem type; written by TypeSelectedListener and read by
	 * ProblemSelectedListener to pick the row in problemDetails.
	 */
	private int typeIndex=TYPE_FIRST;
	
	/**
	 * Starts empty so initViews can replace it with the default "一次"; later set from the checked
	 * frequency radio button's text.
	 */
	private String occurFrequency="";
	
	/**
	 * True while the current-location option is chosen; decides which placeholder replaces an
	 * empty location on submit and whether buildComplainText adds a location line.
	 */
	private boolean sameLocation = true;
	private Button submitButton;
	
	private ComplainResultReceiver complainReceiver=null;
	
	private ProgressDialog progressDialog = null;
	/**
	 * Guards the submit button against repeat clicks; set on the first click and cleared in the
	 * result dialog's OK handler, which also finishes the activity.
	 */
	private boolean submitting=false;
	private LocationClient locationClient = null;
	/**
	 * Holds the trimmed address from the latest fix, then is overwritten with the final location
	 * string when the form is submitted.
	 */
	private String locationAddress = "";
	
	/**
	 * Stops a second date-time picker from opening while one is showing; cleared in the picker's
	 * onConfirm.
	 */
	private boolean timePickerShowing=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must run before super.onCreate and setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context=this;		
		setContentView(R.layout.net_complain_activity);
		
		TextView title=(TextView)findViewById(R.id.Title_tv);
		title.setText(getString(R.string.str_information));
		
		detailsEdit=(EditText)findViewById(R.id.details);
		
		initViews();
        
        timePickerShowing=false;
        
        // Requests GPS plus network positioning with network priority, "bd09ll" coordinates and
        // full address text, and starts the client before the listener is attached.
        locationClient = new LocationClient(context); // 定位SDK
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setPriority(LocationClientOption.NetWorkFirst);
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.registerLocationListener(new BDLocationListener()
		{
			@Override
			public void onReceivePoi(LocationResponse arg0) 
			{
				
			}		
			@Override
			public void onReceiveLocation(LocationResponse location) 
			{
				// Each non-null fix overwrites the location field and currentAddress, so the field
				// keeps updating until the client is stopped below.
				if(location != null)
				{
					locationText.setText(location.getAddress());
					locationAddress = locationText.getText().toString().trim();
					currentAddress = locationAddress;
					
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					
					// The client is stopped and dropped once either coordinate exceeds 0.1; a fix
					// with both at or below 0.1 leaves it running for further fixes.
					if((latitude > 0.1 && latitude != 0.0 )||( longitude > 0.1 && longitude != 0.0 ))
					{						
						if(locationClient != null && locationClient.isStarted())
						{
							locationClient.stop();
							locationClient = null;
						}
					}
				}
			}
		});
		
		voiceButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{	
				// Each click initialises the recognizer dialog with a fresh listener; every result
				// string is parsed by JsonResultParser and appended to the details box.
				IatDialogHelper.getInstance().init(context,new RecognizerDialogListener()
				{
					@Override
					public void onResult(RecognizerResult results, boolean arg1) 
					{															
						String text = JsonResultParser.parseResult(results.getResultString());

						appendDetails(text);
					}

					@Override
					public void onError(SpeechError errorInfo) 
					{
						
					}
				});
			
			}
		});
		
		submitting=false;
		submitButton=(Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					// Clicks that arrive while a submission is in progress are ignored.
					if(!submitting)
					{
						submitting=true;
						
						String detailsText = getDetailsText(); //详细描述
						// An empty location field is stored as "当前" in current-location mode or
						// "其他" in other-location mode; otherwise the typed or located text is
						// stored as is.
						if(sameLocation)
						{
							locationAddress = locationText.getText().toString().equals("")?"当前":locationText.getText().toString();
						}
						else
						{
							locationAddress = locationText.getText().toString().equals("")?"其他":locationText.getText().toString();
						}
											
						// problemDetail is null here when the selected type's row in
						// problemDetails is null. Any exception from this call goes to the catch
						// below, which shows the failure toast instead of the result dialog.
						TheApp1.getApricot().saveComplain(occurTime,locationAddress, -1, 0.0, 0.0, 0.0, 0, occurFrequency, problemType, 
								problemDetail, detailsText,sameLocation);
						
						// Message what=0 with arg1=1 makes the handler show the success dialog 100
						// ms later; arg1 of any other value would choose the failure text.
						Message message = Message.obtain();
						message.arg1 = 1;
						message.what = 0;
						handler.sendMessageDelayed(message,100);
					}
				}
				catch(Exception e)
				{
					Toast.makeText(context, getString(R.string.str_complain_fail),Toast.LENGTH_LONG).show();
				}
			}		
		});
		
		problemListButton = (ImageView) findViewById(R.id.btn_problem_list);
		problemListButton.setOnClickListener(new OnClickListener()
		{
			/**
		     * 跳到列表UI
		     * 
		     * @param v 当前的View
		     */
			@Override
			public void onClick(View v) 
			{							
				  Intent intent = new Intent(NetworkComplainActivity.this,NetWorkComplainList.class);

				  startActivity(intent);
			}		
		});
		
		// The action names are rebuilt inside the receiver from the same package name, so both
		// places must keep identical suffixes.
		if(complainReceiver == null)
		{
			String GPS_LOCATION_ACTION =  TheApp1.getInstance().getPackageName() + ".CpsLite.gps.location";
			String COMPLAIN_UPLOAD_ACTION = TheApp1.getInstance().getPackageName() + ".CpsLite.complain.upload";
			
			complainReceiver = new ComplainResultReceiver();		
			
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(GPS_LOCATION_ACTION);
			filter1.addAction(COMPLAIN_UPLOAD_ACTION);
							
			// Unregistered in three places (result dialog OK, timeout, onDestroy); each one nulls
			// the field so a second unregisterReceiver call, which throws for an unknown receiver,
			// is never made.
			registerReceiver(complainReceiver,filter1);	
			
		}
	}
	
	/**
	 * Shows a short toast for a string resource id, resolved through the given context.
	 */
	private void showToast(Context context,int idx)
	{
		Toast.makeText(context, context.getString(idx),Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Nulling the field after dismissing lets every handler case call this without checking
	 * whether a dialog is showing.
	 */
	private void dismissProgress()
	{			
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Runs on the main thread and drives the submit/upload flow: 0 shows the result dialog, 1
	 * shows a progress dialog, 2 starts the upload and arms the timeout, MSG_TIMEOUT gives up, and
	 * MSG_UPLOAD_RESULT reports the upload outcome.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
						dismissProgress();
						
						int info = msg.arg1==1?R.string.str_complain_sucess:R.string.str_complain_fail;
						
						Builder builder = new Builder(context);		
						builder.setTitle(context.getString(R.string.str_dialog_hint));
					
						builder.setMessage(context.getString(info));
						// The dialog cannot be dismissed with Back or an outside touch, so its OK
						// button is the way out, and that button unregisters the receiver and
						// finishes the screen.
						builder.setCancelable(false);
						builder.setOnKeyListener(new OnKeyListener()
						{
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
							{
								// Returning true for the search key consumes it so it cannot close
								// the dialog; other keys are left to the default handling.
								return keyCode==KeyEvent.KEYCODE_SEARCH;
							}});
																
						builder.setNegativeButton(R.string.str_global_ok, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{	
								if(complainReceiver != null)
								{
									unregisterReceiver(complainReceiver);
									complainReceiver = null;
								}
								
								submitting=false;
								
								finish();
							}
						});		
													
						AlertDialog dialog1 = builder.create();
						dialog1.setCanceledOnTouchOutside(false);
						dialog1.show();
						break;
				case 1:
						{							
							dismissProgress();
							
							// Any earlier progress dialog is dismissed first, so at most one is
							// referenced by progressDialog.
							progressDialog = NetworkHelper.showProgressDialog(NetworkComplainActivity.this.context,R.string.str_dialog_hint,R.string.str_complain_begin_location,false);
						}
						break;
				case 2:
							dismissProgress();
							
							// After the upload starts, a timeout message is queued for 30 s (30 *
							// 1000 ms); the receiver removes it when an upload result broadcast
							// arrives with extras.
							TheApp1.getApricot().UploadComplain();
							handler.sendEmptyMessageDelayed(3, 30 * 1000);
						break;
				case MSG_TIMEOUT:
						dismissProgress();
						
						// On timeout the receiver is dropped, so a late upload broadcast is no
						// longer delivered to this screen.
						if(complainReceiver != null)
						{
							unregisterReceiver(complainReceiver);
							complainReceiver = null;
						}
						
						NetworkHelper.showToast(TheApp1.getInstance(),R.string.str_reg_time_out_fail);
						
						break;
				case MSG_UPLOAD_RESULT:
							dismissProgress();
							
							// The value comes from the broadcast's "result" extra; only 1 counts
							// as success, so a missing extra, read as 0, shows the failure toast.
							int success = msg.arg1;
							
							int res = success == 1?R.string.str_complain_upload_sucess:R.string.str_complain_upload_fail;
							
							showToast(context,res);
							break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Appends recognised speech to the details box and moves the cursor to the end of the text;
	 * looks up the view again if the field was never set.
	 */
	private void appendDetails(String notifyInfo)
	{
		if(detailsEdit == null)
		{
			detailsEdit=(EditText)findViewById(R.id.details);
		}
		
		detailsEdit.append(notifyInfo);
		detailsEdit.setSelection(detailsEdit.length());
	}
	
	private void initViews()
	{
		scrollView=(ScrollView)findViewById(R.id.scrollview);
		voiceButton=(Button)findViewById(R.id.Voice_button);
		frequencyGroup=(RadioGroup)findViewById(R.id.frequency_radioGroup);
		locationGroup=(RadioGroup)findViewById(R.id.location_radioGroup);
		timeText=(TextView)findViewById(R.id.ourr_time_editText);
		locationText=(EditText)findViewById(R.id.ourr_location_editText);
		// Keeps any earlier frequency value and otherwise defaults to "一次", so a form submitted
		// without touching the radio group still has a frequency.
		occurFrequency=occurFrequency.equals("")?"一次":occurFrequency;

        timeOptions=new String[]{getString(R.string.str_curr_dt),getString(R.string.str_set_dt)};
        frequencyOptions=new String[]{getString(R.string.str_frequency_once),getString(R.string.str_frequency_several_times),
        		getString(R.string.str_frequency_always)};
        locationOptions=new String[]{getString(R.string.str_curr_location),getString(R.string.str_other_location)};

        problemTypes=new String[]{
        		getString(R.string.str_wifi_problem),
        		getString(R.string.str_fee_problem),
        		getString(R.string.str_net_problem),
        		getString(R.string.str_service_problem)};        
        
        callProblems =new String[]{
                getString(R.string.str_call_failed),
        		getString(R.string.str_stop_call),
        		getString(R.string.str_low_call),
        		getString(R.string.str_call_single),
        		getString(R.string.str_net_failed),
        		getString(R.string.str_poor_net),
        		getString(R.string.str_data_failed),
        		getString(R.string.str_poor_wifi),
        		getString(R.string.str_msg_failed),
        		getString(R.string.str_others)};
        
        transactionProblems=new String[]{
        		getString(R.string.str_illegal_fee),
        		getString(R.string.str_illegal_transaction),
        		getString(R.string.str_gift_problem),
        		getString(R.string.str_others)};
        
        serviceProblems=new String[]{
        		getString(R.string.str_poor_service),
        		getString(R.string.str_discrination),
        		getString(R.string.str_others)};       
                
        // Indexed in parallel with problemTypes: type 0 uses callProblems, 1 transactionProblems,
        // 2 has none, 3 serviceProblems.
        problemDetails=new String[][]{callProblems,transactionProblems,null,serviceProblems};

        Spinner typeSpinner=(Spinner)findViewById(R.id.spinnerType);
        Spinner problemSpinner=(Spinner)findViewById(R.id.spinnerProblem);
        this.problemSpinner=problemSpinner;       

        StringSpinnerAdapter typeAdapter=new StringSpinnerAdapter(context,android.R.layout.simple_spinner_item,problemTypes);
        // Starts with callProblems because the type spinner initially shows type 0;
        // TypeSelectedListener replaces this adapter on every type selection.
        StringSpinnerAdapter problemAdapter=new StringSpinnerAdapter(context,android.R.layout.simple_spinner_item,callProblems);

        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener());
        problemSpinner.setAdapter(problemAdapter);
        problemSpinner.setOnItemSelectedListener(new ProblemSelectedListener());

        frequencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
                int radioGroupId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioGroupId);
                
                // The frequency is stored as the checked button's label text, not as a FREQUENCY_*
                // index.
                occurFrequency = rb.getText().toString().trim();
             }
        });

        locationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
                int radioGroupId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioGroupId);
                switch (radioGroupId)
                {
                    // Choosing the current location restores the last located address and locks
                    // the field; choosing another location clears and unlocks it for typing.
                    case R.id.ourr_radio0:
                    	
                    	sameLocation = true;
                        locationText.setText(currentAddress);
                        locationText.setEnabled(false);
                        break;
                    case R.id.rest_radio1:
                    	sameLocation = false;
                        locationText.setEnabled(true);
                        locationText.setText("");
                        locationText.setHint("请输入问题产生位置");
                        break;
                }
            }
        });

        // The form opens with the current time, formatted to the minute, as the default occurrence
        // time.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        occurTime=sdf.format(System.currentTimeMillis());
        timeText.setText(occurTime);
        timeText.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				if(!timePickerShowing)
				{
					DateTimeDialog.OnConfirmListener listener=new DateTimeDialog.OnConfirmListener() 
					{
			            public void onConfirm(View view2) 
			            {
			                occurTime=dateTimeDialog.getDateTimeText();
			                
			                // An empty string from the picker leaves the visible time unchanged,
			                // but occurTime itself still takes the empty value.
			                if(!occurTime.equals(""))
			                {
			                	timeText.setText(occurTime);
			                }
			                
			                timePickerShowing=false;
			            }
					};
					
					dateTimeDialog=new DateTimeDialog(context,listener);
					
					// The picker is non-cancelable and consumes the search key, so
					// timePickerShowing is reset through onConfirm rather than through a cancel
					// path.
					dateTimeDialog.setCancelable(false);
					dateTimeDialog.setOnKeyListener(new OnKeyListener()
					{
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
						{
							return keyCode==KeyEvent.KEYCODE_SEARCH;
						}});
					
		            dateTimeDialog.show();
		            
		            timePickerShowing=true;
				}
			}
        });
	}
	
	/**
	 * 构造投诉内容
	 */
	private String buildComplainText()
	{
		// Builds one labelled line per field in a fixed order; the location line appears only when
		// sameLocation is false, a null problemDetail becomes an empty string, and the device
		// model and OS release are appended last.
		StringBuilder sb=new StringBuilder();
		sb.append(getString(R.string.str_occur_time)+occurTime);
		sb.append("\n"+getString(R.string.str_occur_frequency)+occurFrequency);
		
		if(!sameLocation)
		{
			sb.append("\n"+getString(R.string.str_occur_location)+occurLocation);			
		}
		
		sb.append("\n"+getString(R.string.str_problem_type)+problemType);
		sb.append("\n"+getString(R.string.str_problem)+(problemDetail==null?"":problemDetail));
		sb.append("\n"+getString(R.string.str_signal)+Build.MODEL);//手机型号
		sb.append("\n"+getString(R.string.str_system_version)+getSystemVersion());//系统版本
		
		return sb.toString();
	}
	
	private String getSystemVersion()
	{
		// Produces a value such as "Android:" followed by Build.VERSION.RELEASE.
		return "Android:"+Build.VERSION.RELEASE;
	}
	
	private String getDetailsText()
	{
		return 	detailsEdit.getText().toString();
	}
	
    /**
     * Reads the detail text from the row chosen by typeIndex, so it depends on
     * TypeSelectedListener having set the index and the matching adapter first.
     */
    class ProblemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int index,
                long id) 
        {                	
         	// For the type with a null row the spinner shows a single blank item, and the detail
         	// is stored as null rather than that blank string.
         	problemDetail = problemDetails[typeIndex]==null?null:problemDetails[typeIndex][index];
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {
        	
        }
    }	
    
    /**
     * Swaps the problem spinner's contents to match the chosen type, which in turn makes
     * ProblemSelectedListener pick a detail from the new list.
     */
    class TypeSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int index,
                long id) 
        {
        	typeIndex=index;
        	problemType = problemTypes[typeIndex];
        	
            String[] problemItems=problemDetails[typeIndex];           
            
            if(problemItems==null)
            {
                // A type without details gets a one-item blank list so the spinner still has an
                // entry, and the spinner is made non-clickable.
                problemItems=new String[]{" "};
                problemSpinner.setClickable(false);
            }
            else
            {
                problemSpinner.setClickable(true);
            }

            StringSpinnerAdapter adapter=new StringSpinnerAdapter(context,android.R.layout.simple_spinner_item,problemItems);
            problemSpinner.setAdapter(adapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {}
    }

    /**
     * Position 0 means the same location and clears occurLocation; any other position opens a
     * text-input dialog, and occurLocation is set only when its finish button is pressed.
     */
    class LocationSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int index,
                long id) 
        {
            if(index==0)
            {
            	sameLocation = true;
            	occurLocation = "";
            }
            else
            {
            	sameLocation = false;
                customLocationInput=new EditText(context);
				new AlertDialog.Builder(context).setTitle(getString(R.string.str_input_details))
                .setView(customLocationInput).setPositiveButton(getString(R.string.str_global_finish), new DialogInterface.OnClickListener() 
                {	
					public void onClick(DialogInterface dialog, int which) 
					{
						occurLocation = customLocationInput.getText().toString();
					}
                }).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {}
    }

    /**
     * Maps the selected position to the matching frequency string; positions outside 0–2 leave
     * occurFrequency unchanged.
     */
    class FrequencySelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int index,
                long id) 
        {
            switch (index)
            {
                case FREQUENCY_ONCE:
                	occurFrequency = getString(R.string.str_frequency_once);
                    break;
                case FREQUENCY_SEVERAL:
                	occurFrequency = getString(R.string.str_frequency_several_times);
                    break;
                case FREQUENCY_ALWAYS:
                	occurFrequency = getString(R.string.str_frequency_always);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {}
    }

    /**
     * Position 0 sets occurTime to now; position 1 opens a date-time picker and sets occurTime on
     * confirm, without updating timeText.
     */
    class TimeSelectedListener implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int index,
                long id) 
        {
            switch (index)
            {
                case 0:
                	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    occurTime=sdf.format(System.currentTimeMillis());
                    break;
                case 1:
                	DateTimeDialog.OnConfirmListener listener=new DateTimeDialog.OnConfirmListener() 
                	{
                        public void onConfirm(View view2) 
                        {
                            occurTime=dateTimeDialog.getDateTimeText();
                        }
                	};
                	
    				dateTimeDialog=new DateTimeDialog(context,listener);				
                    dateTimeDialog.show();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) 
        {}
    }
	
	/**
	 * Spinner adapter that keeps its own reference to the item array and renders both the closed
	 * view and the drop-down rows at 16 sp.
	 */
	private class StringSpinnerAdapter extends ArrayAdapter<String>
	{
		Context context;
		String[] items=new String[] {};

	    public StringSpinnerAdapter(Context context, int textViewResourceId,String[] objects) 
	    {
			super(context, textViewResourceId, objects);
			
			this.context=context;
			this.items=objects;
		}
		
		/**
		 * @see android.widget.SpinnerAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) 
		{
			// Recycles convertView when given and inflates the drop-down layout only when none is
			// passed in.
			if(convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate( android.R.layout.simple_spinner_dropdown_item, parent, false);
			}
			
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextSize(16);
			
			return convertView;
		}
		
		/**
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Same recycling as the drop-down view, but the closed spinner's text is centered.
			if(convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				
				convertView = inflater.inflate( android.R.layout.simple_spinner_item, parent, false);
			}
			
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			
			return convertView;
		}
	}

	@Override
	protected void onDestroy()
	{		
		super.onDestroy();
				
		// Handles the case where the screen is closed before the result dialog or the timeout has
		// already unregistered the receiver.
		if(complainReceiver != null)
		{
			unregisterReceiver(complainReceiver);
			complainReceiver = null;
		}			
		
		// The location listener may already have stopped and nulled the client after a usable fix,
		// so it is checked before stopping.
		if(locationClient != null && locationClient.isStarted())
		{
			locationClient.stop();
			locationClient = null;
		}
	}
	
	
	/**
	 * Both action names are rebuilt here and must match the filter registered in onCreate; intents
	 * with a null action are ignored.
	 */
	private class ComplainResultReceiver extends BroadcastReceiver
	{	
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			
			if(action != null)
			{
				String GPS_LOCATION_ACTION =  TheApp1.getInstance().getPackageName() + ".CpsLite.gps.location";
				String COMPLAIN_UPLOAD_ACTION = TheApp1.getInstance().getPackageName() + ".CpsLite.complain.upload";
											
				if(action.equals(GPS_LOCATION_ACTION))
				{
					// A location broadcast only posts message 2; the upload itself and the timeout
					// are started on the handler.
					handler.sendEmptyMessage(2);
				}
				else if(action.equals(COMPLAIN_UPLOAD_ACTION))
				{
					Bundle bundle = intent.getExtras();
					
					// Without extras nothing is posted and the pending timeout is kept, so the
					// screen falls back to the timeout path.
					if(bundle != null)
					{
						int result = bundle.getInt("result");
						
						Message message = new Message();
						message.what = MSG_UPLOAD_RESULT;
						message.arg1 = result;
						
						handler.sendMessage(message);
						// Removing the pending timeout after posting the result keeps both the
						// success or failure toast and the time-out toast from appearing for one
						// upload.
						handler.removeMessages(3);
					}
				}
			}
		}	
	}
	
}
