/*
 * Collects a reservation in a form and hands it to an email app as an HTML-formatted message.
 * onResetUI inflates a layout chosen by name, then looks up views, sets the title, wires
 * listeners, fills the spinner and builds the date/time dialog. Focusing the date field opens that
 * dialog, prefilled from the shared Calendar c. Pressing Set stores the chosen moment in c and
 * writes it into the field as text. Submit checks the name and phone, rebuilds the date from that
 * text, and starts an ACTION_SENDTO mailto intent with the composed body.
 */
package com.taltevel.appsemble.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.AppInfoVo;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.frame.util.DateFormat;
import com.taltevel.frame.util.ScreenManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class PageAppointmentActivity extends SuperActivity{
	/**
	 * The id passed to showDialog. onCreateDialog returns the dialog prebuilt in
	 * setupDateTimePicker, and Activity caches it per id after the first call.
	 */
	static final int DATE_TIME_DIALOG_ID = 999;
	EditText nameEditText;	
	EditText telEditText;	
	EditText dateEditText;
	EditText numberPaxEditText;
	EditText commentEditText;
	TextView nameTextView;
	TextView telTextView;
	TextView typeTextView;
	TextView dateTextView;
	TextView numberPaxTextView;
	TextView commentTextView;
	
	Spinner  reservationTypeSpinner; 
	private int mYear;
    private int mMonth;
    private int mDay;
	Button submit;
	
	/**
	 * The one calendar shared by the dialog: opening and Reset read it, and Set writes the picked
	 * date and time into it.
	 */
	final Calendar c = Calendar.getInstance();
	/**
	 * This pattern must match the one submit uses to parse dateEditText back into a Date, for
	 * example "05-Mar-2021 05:30 PM".
	 */
	SimpleDateFormat dfDate  = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
			
	Dialog dialog;	
	private ViewSwitcher switcher;
	Button ShowDatePicker, ShowTimePicker, Cancel, ReSet, Set;
	DatePicker DPic;
	TimePicker TPic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onResetUI();
		// get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		ScreenManager.getScreenManager().popAllActivityAddMe(this);
	}

	public void onResetUI() {
		super.onResetUI();

		// The layout name is the theme prefix plus "_appointment_layout". setView and
		// setupDateTimePicker run last because both use views found by findView.
		int layoutID = getResources().getIdentifier(getLayoutString() + "_appointment_layout","layout",getPackageName());
		setContentView(layoutID);

		findView();
		initData();
		setListener();
		setView();
		setupDateTimePicker();
			
		
	}
	
	public void setView(){
			
		 ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                this, R.array.AppoinmentType, android.R.layout.simple_spinner_item);
	        // Spinner choices come from the AppoinmentType string array resource.
	        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	        reservationTypeSpinner.setAdapter(adapter);
	        dateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View arg0, boolean focused) {
					
					// Only gaining focus opens the dialog. Set and Cancel clear focus, so the next
					// tap into the field triggers it again, and the pickers show the last saved
					// moment each time.
					if (focused) {
						DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
						TPic.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
						TPic.setCurrentMinute(c.get(Calendar.MINUTE));
						showDialog(DATE_TIME_DIALOG_ID);
					}
				}
	      });
	        telEditText.setText("+673");
	        telEditText.addTextChangedListener(new TextWatcher(){
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }


	            @Override
	            public void afterTextChanged(Editable s) {
	                // keep the country code prefix in place
	                if (s.length()< 4) {
	                	telEditText.setText("+673");
	                	telEditText.setSelection(telEditText.getText().length());
	                	
	                } 	               
	            }   
	            });
	        
	      String[] appointmentOption = getResources().getStringArray(R.array.AppointmentOptions);
	      // The pax row is shown only when the AppointmentOptions array lists "number_of_people".
	      // The same test on submit decides whether a pax line goes into the email.
	      if(!Arrays.asList(appointmentOption).contains("number_of_people"))
	      {
	    	  numberPaxEditText.setVisibility(View.GONE);
	    	  numberPaxTextView.setVisibility(View.GONE);
	      }
	        
	        
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case QUIT_SYSTEM_DIALOG:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				AppInfoVo appInfoVo = DataModel.getTempAppInfoVo(this);
				alertDialog = new AlertDialog.Builder(this)
							.setTitle(appInfoVo.getName())
							.setMessage("Do you want to quit the application?")
							.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									// Confirming closes the stacked activities and then ends the
									// process with status 1.
									ScreenManager.getScreenManager().popAllActivity();
									System.exit(1);
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									//do nothing
								}
							}).create();
			
					alertDialog.setOnKeyListener(dialogListener);	
					return alertDialog;
			// Returns the instance built in setupDateTimePicker, so the dialog must be built
			// before the first showDialog call with this id.
			case DATE_TIME_DIALOG_ID:
			    return dialog;
		}
		return null;
	}
	
	/**
	 * Builds a new dialog on each call, with a centered white title taken from the app info and
	 * the message underneath, and replaces the shared alertDialog field.
	 */
	public void showAlertDialog(String message){
		AppInfoVo appInfoVo = DataModel.getTempAppInfoVo(this);
		TextView titleView = new TextView(this);
		titleView.setText(appInfoVo.getName());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(10, 10, 10, 10);
		titleView.setTextSize(20);
		
		TextView messageView = new TextView(this);
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(10, 10, 10, 20);
		messageView.setTextSize(15);
		
		alertDialog = new AlertDialog.Builder(this)
		.setCustomTitle(titleView)
		.setView(messageView)
		.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				//do nothing
			}
		}).create();
		
		alertDialog.setOnKeyListener(dialogListener);
		alertDialog.show();
	}

	@Override
	public void findView() {

		superLayout = (LinearLayout) findViewById(R.id.superLayout);
		superTitle = (TextView) findViewById(R.id.superTitle);
		superRefresh = (Button) findViewById(R.id.superRefresh);
		superBack = (Button) findViewById(R.id.superBack); 
		superMenu = (Button) findViewById(R.id.superMenu); 

		submit = (Button) findViewById(R.id.submit_button);
		nameEditText = (EditText) findViewById(R.id.appointment_edit_name);
		telEditText = (EditText) findViewById(R.id.appointment_edit_tel);
		dateEditText = (EditText) findViewById(R.id.appointment_edit_datetime);
		numberPaxEditText = (EditText) findViewById(R.id.appointment_edit_pax);
		commentEditText = (EditText) findViewById(R.id.appointment_edit_comments);
		reservationTypeSpinner = (Spinner) findViewById(R.id.appointment_spinner_type);
		nameTextView = (TextView) findViewById(R.id.appointment_form_name);
		telTextView = (TextView) findViewById(R.id.appointment_form_tel);
		typeTextView = (TextView) findViewById(R.id.appointment_form_type);
		dateTextView = (TextView) findViewById(R.id.appointment_form_datetime);
		numberPaxTextView = (TextView) findViewById(R.id.appointment_form_pax);
		commentTextView = (TextView) findViewById(R.id.appointment_form_comments);
	}

	@Override
	public void setListener() {

		superLayout.setOnClickListener(this);
		superRefresh.setOnClickListener(this);
		superMenu.setOnClickListener(this);
		final AppInfoVo appInfoVo = DataModel.getTempAppInfoVo(this);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if((nameEditText.getText().toString().length()==0))
				{
					showAlertDialog("Please type your name.");
				}
				else if(telEditText.getText().toString().length()<5){
					showAlertDialog("Please type your telephone no.");
				}
				else 
				{
					
				String recipeint = getResources().getString(R.string.appointment_email);
				String emailtemplate = getResources().getString(R.string.email_sent_template);				
				// A mailto: ACTION_SENDTO intent is matched only by apps that handle mailto links,
				// and the address and subject are supplied as extras.
				Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")); 
				if(recipeint!= null)
				shareIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { recipeint });
				StringBuilder html = new StringBuilder()
				.append("<html><body>")
				.append("<div>")
				.append("Name: "+nameEditText.getText()+"<br>")
				.append("Tel: "+telEditText.getText()+"<br>");				
				// A non-empty email_sent_template resource replaces the default "Type" label on
				// the line that holds the spinner choice.
				if(emailtemplate.length()!=0)
					html.append(emailtemplate+": "+reservationTypeSpinner.getSelectedItem().toString()+"<br>");
				else
					html.append("Type: "+reservationTypeSpinner.getSelectedItem().toString()+"<br>");
				String[] appointmentOption = getResources().getStringArray(R.array.AppointmentOptions);
				if(Arrays.asList(appointmentOption).contains("number_of_people"))
				     html.append("No. of Pax: "+numberPaxEditText.getText()+"<br>");
				Date reserveDate;
				// An empty date field falls back to the current time. Otherwise the text written
				// by the Set button is parsed with the same pattern as dfDate.
				if(dateEditText.getText().toString().length()!=0)
				{
					reserveDate = DateFormat.convertStringtoDate(dateEditText.getText().toString(),"dd-MMM-yyyy hh:mm a");
				}
				else
				{
					reserveDate = new Date(System.currentTimeMillis());
				}
					
				
				// The time is rewritten in 24-hour form, so "05:30 PM" in the field becomes
				// "17:30" in the email.
				html.append("Date: "+DateFormat.convertDatetoString(reserveDate,"dd MMMM yyyy")+"<br>")
				.append("Time: "+DateFormat.convertDatetoString(reserveDate,"HH:mm")+"<br><br>")
				.append("Comments: "+commentEditText.getText()+"<br><br>")
				.append("["+getResources().getString(R.string.email_via_key)+" via "+getResources().getString(R.string.app_name)+" Android App v"+appInfoVo.getBuildVersion()+"]");
		        html.append("</div>")
				.append("</body></html>");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject_key));
				// Html.fromHtml turns the markup into styled text, so the mail app receives line
				// breaks instead of raw tags.
				shareIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(html.toString()));
				startActivity(shareIntent);
				
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		superTitle.setText(R.string.appointment_title);
		superBack.setVisibility(View.INVISIBLE);

	}

	/**
	 * This screen sends no server requests, so replies need no handling.
	 */
	@Override
	public void callback(String type, int position, Object obj) {


	}

	@Override
	public void onClick(View view) {

		Intent it = null;
		switch(view.getId()){
		case R.id.superLayout:
		// Tapping the title bar and the menu button both open the menu screen with request code 1,
		// and every click still reaches super.onClick.
		case R.id.superMenu:
			it = new Intent(this,PageMoreMenuActivity.class);
			startActivityForResult(it,1);
			break;
		case R.id.superRefresh:
			break;
		case R.id.superBack:
			break;
		default:
			break;
		}
		super.onClick(view);
	}
	
	public void setupDateTimePicker() {
		// The dialog is built once per onResetUI. Its views are looked up inside the dialog, not
		// the activity.
		dialog = new Dialog (this);
	    dialog.setContentView(R.layout.datetimepicker);
	    
	    switcher = (ViewSwitcher) dialog.findViewById(R.id.DateTimePickerVS);
	    
	    DPic = (DatePicker) dialog.findViewById (R.id.DatePicker);
	    TPic = (TimePicker) dialog.findViewById (R.id.TimePicker);

	    ShowDatePicker = (Button) dialog.findViewById(R.id.SwitchToDate);
	    ShowDatePicker.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick (View v) 
	      {
	    	  // The switcher shows one picker at a time, and each switch button is disabled while
	    	  // its own picker is on screen.
	    	  switcher.showPrevious();
	    	  ShowDatePicker.setEnabled(false);
	    	  ShowTimePicker.setEnabled(true);
	      }
	    });
	    
	    ShowTimePicker = (Button) dialog.findViewById(R.id.SwitchToTime);
	    ShowTimePicker.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick (View v) 
	      {
	    	  switcher.showNext();
	    	  ShowDatePicker.setEnabled(true);
	    	  ShowTimePicker.setEnabled(false);
	      }
	    });
	    
	    Set = (Button) dialog.findViewById(R.id.SetDateTime);
	    Set.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick (View v) 
	      {
	    	  // The date and time pickers are merged into c here, and only then is the field text
	    	  // built from c.
	    	  c.set(DPic.getYear(), DPic.getMonth(), DPic.getDayOfMonth(), TPic.getCurrentHour().intValue(), TPic.getCurrentMinute().intValue());
	    	  dateEditText.setText(dfDate.format(c.getTime()));
	    	  dateEditText.clearFocus();
	    	  dialog.cancel();
	      }
	    });
	    
	    ReSet = (Button) dialog.findViewById(R.id.ResetDateTime);
	    ReSet.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick (View v) 
	      {
	    	  // Reset returns the pickers to the moment last saved in c, which is the creation
	    	  // time until Set is pressed.
	    	  DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	    	  TPic.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
	    	  TPic.setCurrentMinute(c.get(Calendar.MINUTE));
	      }
	    });
	    
	    Cancel = (Button) dialog.findViewById(R.id.CancelDialog);
	    Cancel.setOnClickListener(new View.OnClickListener() 
	    {
	    	public void onClick (View v) 
	  	    {
	    		// Cancel leaves c and the field text unchanged and only clears focus so the dialog
	    		// can open again.
	    		dateEditText.clearFocus();
	    		dialog.cancel();
	  	    }
	    });
	    
	    dialog.setTitle("Select Date Time");
	    
	}


}
