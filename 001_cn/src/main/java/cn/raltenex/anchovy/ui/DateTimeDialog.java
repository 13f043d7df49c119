/*
 * Alert dialog with a date picker and a 24-hour time picker loaded from a layout. Pressing confirm
 * formats the chosen values into a text field, calls the listener with the button, then dismisses
 * the dialog. Callers read the result through getDateTimeText inside or after onConfirm, because
 * the text is set only on confirm.
 */
package cn.raltenex.anchovy.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.raltenex.anchovy.R;

class DateTimeDialog extends AlertDialog {

	public interface OnConfirmListener {
		public void onConfirm(View view);
	}

	private OnConfirmListener listener;

    private Button confirmButton=null;
    public DatePicker datePicker=null;
    public TimePicker timePicker=null;
    private String dateTimeText=null;
    Context context;
  
     public DateTimeDialog(Context context, OnConfirmListener listener) {
    	 super(context);
    	 
    	 this.context = context;
    	 this.listener = listener;

         // Starts empty, so getDateTimeText returns an empty string before any confirm.
         dateTimeText = new String();
     }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.dt_dialog);
         
         datePicker =(DatePicker)findViewById(R.id.date);
         timePicker=(TimePicker)findViewById(R.id.time);
         datePicker.requestFocus();
         timePicker.requestFocus();
         timePicker.setIs24HourView(true);
         confirmButton =(Button)findViewById(R.id.confirm);
         confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Clearing focus before reading lets a picker commit text still being edited, so
                  // the values read match what is displayed.
                  datePicker.clearFocus();
                  timePicker.clearFocus();

                  // The text is updated before the listener runs, so onConfirm can already read
                  // it.
                  updateDateTimeText();
                  
                  listener.onConfirm(confirmButton);
      
                  dismiss();
              }
         });
     }
     
     private void updateDateTimeText() {
    	 int year = datePicker.getYear();
    	 // DatePicker months are zero-based, so adding one gives 1 to 12.
    	 int month = datePicker.getMonth() + 1;
    	 int day = datePicker.getDayOfMonth();
    	 int hour = timePicker.getCurrentHour();
    	 int minute = timePicker.getCurrentMinute();
    	 
    	 // Fields are not zero-padded: month 3, day 5, hour 9, minute 5 end as "-3-5 9:5" after
    	 // the year.
    	 dateTimeText = new String(String.valueOf(year) +"-" +String.valueOf(month) +"-"+String.valueOf(day)
                 +" "+String.valueOf(hour)+":"+ String.valueOf(minute));	 
     }
     public String getDateTimeText() {
    	 return this.dateTimeText;
     }
}
