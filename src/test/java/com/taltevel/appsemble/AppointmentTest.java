/*
 * Drives the reservation form opened from the plugin menu and checks its defaults, its date and
 * time dialog, the checks made on submit and the mail it hands to another app. Each test starts
 * from a fresh launch and LaunchTest.openFromMenu. The helpers below read form fields, open the
 * dialog by giving focus to the date field, and press submit and then read back the newest
 * dialog's texts. The layout loops set LayoutManager's current layout before building each page,
 * so each page is built for the layout just set.
 */
package com.taltevel.appsemble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.activities.PageAppointmentActivity;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.util.DateFormat;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: appointment form, date and time dialog, checks and the e-mail it sends. */
public class AppointmentTest extends ServerTestBase {

	static EditText field(Activity page, int id) {
		return (EditText) page.findViewById(id);
	}

	/** Focuses the date field and returns the dialog it opens. */
	static Dialog openDialog(Activity page) {
		field(page, R.id.appointment_edit_datetime).requestFocus();
		// Focus alone opens the dialog, so the newest dialog Robolectric recorded is the one it
		// showed.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	static String submit(Activity page) {
		page.findViewById(R.id.submit_button).performClick();
		// Joins the texts of the newest dialog into one list string, so callers check a message
		// with contains rather than with equality.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void formShowsTitlePrefixTypesAndPeopleOnEveryLayout() throws Exception {
		PageAppointmentActivity page = LaunchTest.openFromMenu(launch(), "Reservation");
		assertEquals("Reservation", LaunchTest.title(page));
		// Before anything is typed, the telephone field already holds the prefix +673.
		assertEquals("+673", field(page, R.id.appointment_edit_tel).getText().toString());
		Spinner types = (Spinner) page.findViewById(R.id.appointment_spinner_type);
		// Three reservation types are offered, and Dine in is selected first.
		assertEquals(3, types.getCount());
		assertEquals("Dine in", types.getSelectedItem().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.appointment_edit_pax).getVisibility());
		for (int n : LaunchTest.LAYOUTS) {
			// The layout is set before each build; a failing layout shows its id in the message as
			// "layout n".
			LayoutManager.setCurrentLayout(n);
			page = Robolectric.buildActivity(PageAppointmentActivity.class).setup().get();
			assertEquals("layout " + n, "Reservation", LaunchTest.title(page));
			assertEquals("layout " + n, 3, ((Spinner) page.findViewById(R.id.appointment_spinner_type)).getCount());
		}
	}

	@Test
	public void dateDialogSwitchesSetsResetsAndCancels() throws Exception {
		PageAppointmentActivity page = LaunchTest.openFromMenu(launch(), "Reservation");
		Dialog d = openDialog(page);
		ViewSwitcher switcher = (ViewSwitcher) d.findViewById(R.id.DateTimePickerVS);
		DatePicker date = (DatePicker) d.findViewById(R.id.DatePicker);
		TimePicker time = (TimePicker) d.findViewById(R.id.TimePicker);
		// Switching to the time picker disables its own button and enables the other one, so only
		// the hidden picker can be reached.
		d.findViewById(R.id.SwitchToTime).performClick();
		assertEquals(time, switcher.getCurrentView());
		assertTrue(d.findViewById(R.id.SwitchToDate).isEnabled());
		assertFalse(d.findViewById(R.id.SwitchToTime).isEnabled());
		d.findViewById(R.id.SwitchToDate).performClick();
		assertEquals(date, switcher.getCurrentView());
		// DatePicker months count from zero, so 2 is March; 19:30 on the time picker is written
		// into the field as 07:30 PM on the 12-hour clock.
		date.updateDate(2025, 2, 5);
		time.setCurrentHour(19);
		time.setCurrentMinute(30);
		d.findViewById(R.id.SetDateTime).performClick();
		assertFalse(d.isShowing());
		EditText field = field(page, R.id.appointment_edit_datetime);
		assertEquals("05-Mar-2025 07:30 PM", field.getText().toString());
		// the dialog opens again on the date set; Reset goes back to it, Cancel keeps the field
		assertEquals(d, openDialog(page));
		// The dialog object is reused and still holds day 5 from the date set before.
		assertEquals(5, date.getDayOfMonth());
		date.updateDate(2026, 0, 1);
		time.setCurrentHour(8);
		// Reset brings back the last value that was set (2025 and 19 h), not the edits, and leaves
		// the dialog open.
		d.findViewById(R.id.ResetDateTime).performClick();
		assertEquals(2025, date.getYear());
		assertEquals(19, time.getCurrentHour().intValue());
		assertTrue(d.isShowing());
		date.updateDate(2026, 0, 1);
		// Cancel closes the dialog, and the 2026 edit never reaches the field.
		d.findViewById(R.id.CancelDialog).performClick();
		assertFalse(d.isShowing());
		assertEquals("05-Mar-2025 07:30 PM", field.getText().toString());
	}

	@Test
	public void submitAsksForNameThenTelephone() throws Exception {
		PageAppointmentActivity page = LaunchTest.openFromMenu(launch(), "Reservation");
		assertTrue(submit(page).contains("Please type your name."));
		field(page, R.id.appointment_edit_name).setText("Ann");
		// the telephone field keeps its prefix
		field(page, R.id.appointment_edit_tel).setText("+6");
		assertEquals("+673", field(page, R.id.appointment_edit_tel).getText().toString());
		assertTrue(submit(page).contains("Please type your telephone no."));
		// While a check fails, no mail activity is started.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void filledFormSendsTheEmail() throws Exception {
		PageAppointmentActivity page = LaunchTest.openFromMenu(launch(), "Reservation");
		field(page, R.id.appointment_edit_name).setText("Ann Lee");
		field(page, R.id.appointment_edit_tel).setText("+6731234567");
		((Spinner) page.findViewById(R.id.appointment_spinner_type)).setSelection(2);
		// The date goes in as text in the same format the dialog writes.
		field(page, R.id.appointment_edit_datetime).setText("05-Mar-2025 07:30 PM");
		field(page, R.id.appointment_edit_pax).setText("4");
		field(page, R.id.appointment_edit_comments).setText("Window seat");
		page.findViewById(R.id.submit_button).performClick();
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertArrayEquals(new String[] { "reservation@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Reservation request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		CharSequence body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		// The body is a Spanned rather than a plain String.
		assertTrue(body instanceof Spanned);
		// Position 2 of the spinner is Party. The field text 05-Mar-2025 07:30 PM is written out
		// as 05 March 2025 and as 19:30 on the 24-hour clock.
		String expected = "Name: Ann Lee\nTel: +6731234567\nReservation type: Party\nNo. of Pax: 4\n"
				+ "Date: 05 March 2025\nTime: 19:30\n";
		assertTrue(body.toString(), body.toString().startsWith(expected));
		// The comments line and the footer come after the fixed lines, so they are checked with
		// contains.
		assertTrue(body.toString(), body.toString().contains("Comments: Window seat\n"));
		assertTrue(body.toString(), body.toString().contains("[Sent via " + page.getString(R.string.app_name) + " Android App v1.0]"));
	}

	@Test
	public void emailWithoutDateGivesToday() throws Exception {
		PageAppointmentActivity page = LaunchTest.openFromMenu(launch(), "Reservation");
		field(page, R.id.appointment_edit_name).setText("Ann");
		field(page, R.id.appointment_edit_tel).setText("+67312345");
		page.findViewById(R.id.submit_button).performClick();
		String body = shadowOf(page).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// When the date field is left empty, the mail carries today's date in the dd MMMM yyyy
		// pattern.
		assertTrue(body, body.contains("Date: " + DateFormat.convertDatetoString(new Date(), "dd MMMM yyyy") + "\n"));
	}
}
