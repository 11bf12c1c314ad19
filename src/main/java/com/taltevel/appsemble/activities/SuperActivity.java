/*
 * Base activity for the app's screens. Each instance is registered with ScreenManager's stack from
 * construction until onDestroy. On create it restores the shared Facebook session and keeps a
 * boolean "fb_is_login" in the "data" preferences in step with login and logout events. Subclasses
 * supply findView, setListener and the network callback. onResetUI and initData load fonts picked
 * by LayoutManager's current layout number. Dialogs are built by id in onCreateDialog, where every
 * custom case first dismisses any open progress dialog and attaches one shared key listener. The
 * back key pops the current screen while more than one is registered, and otherwise asks before
 * quitting.
 */
package com.taltevel.appsemble.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.appsemble.manager.LayoutManager;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.data.net.CallbackListener;
import com.taltevel.frame.util.ScreenManager;
import com.taltevel.frame.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click and item-click handlers are empty, so subclasses override only the ones they need.
 */
public abstract class SuperActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CallbackListener {

	protected LinearLayout superLayout;
	protected Button superBack;
	protected Button superRefresh;
	protected Button superMenu;
	protected TextView superTitle;
	/**
	 * Set by initData and applied to superTitle, which a subclass must assign (normally in
	 * findView) before initData runs.
	 */
	protected Typeface superTitleFace;
	/**
	 * titleFace, listFace and webFontFace are filled by onResetUI for the current layout;
	 * webFontFace is the raw font name string, not a loaded Typeface.
	 */
	protected Typeface titleFace;
	protected Typeface listFace;
	protected String webFontFace;
	/**
	 * Ids passed to showDialog. Ids 6, 8, 9, 300 and 400 have no case in onCreateDialog and go to
	 * its default branch.
	 */
	public static final int LOADING_DIALOG = 1;
	public static final int SYNC_SUCCESS_DIALOG = 2;
	public static final int SYNC_FAILURE_DIALOG = 3;
	public static final int SYSTEM_ERROR_DIALOG = 4;
	public static final int QUIT_SYSTEM_DIALOG = 5;
	public static final int ABOUTUS_DIALOG = 6;
	public static final int VIEW_DIALOG = 7;
	public static final int ACCESS_PASSWORD = 8;
	public static final int LOGIN_DIALOG = 9;
	public static final int SIGN_UP_DIALOG = 10;
	public static final int NETWORK_INTERRUPT_TIP = 100;
	public static final int NETWORK_TIMEOUT_TIP = 200;
	public static final int MANUAL_SET_ACCESSIP = 300;
	public static final int MANUAL_SET_PHONENUM = 400;
	/**
	 * Holds the latest loading or view dialog, so later dialogs can dismiss it before they appear.
	 */
	public ProgressDialog progressDialog;
	public AlertDialog alertDialog;

	/**
	 * Read only when SYSTEM_ERROR_DIALOG is first built; managed dialogs are created once per id
	 * and then reused, so later changes to these fields do not reach a dialog that already exists.
	 */
	private String errorTitle;
	private String errorMessage;

	public SuperActivity() {
		// Registered when the object is constructed, before onCreate, and dropped in onDestroy. The
		// stack therefore counts every live instance, and onKeyDown relies on that count.
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done here, before a subclass calls setContentView after super.onCreate, because
		// requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every screen wraps the same Const.mFacebook object, so login state is shared across
		// screens.
		mAsyncRunner = new AsyncFacebookRunner(Const.mFacebook);
		SessionStore.restore(Const.mFacebook, this);

		// The same listener serves both auth and logout events, so both events update the
		// "fb_is_login" flag. onDestroy removes it again.
		SessionEvents.addLogoutListener(mSessionListener);
		SessionEvents.addAuthListener(mSessionListener);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listeners added in onCreate so the session events no longer hold this
		// finished activity.
		SessionEvents.removeLogoutListener(mSessionListener);
		SessionEvents.removeAuthListener(mSessionListener);
		ScreenManager.getScreenManager().removeActivity(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The handler is cleared for every key press, not only for back.
		DataProcessor.clearHandler();
		Log.e("SuperActivity", "onKeyDown:" + keyCode + " event:"
				+ event.getAction());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DataProcessor.clearHandler();

			// Only the last remaining screen asks before quitting
			if (ScreenManager.getScreenManager().getActivitySize() > 1) {
				if (ScreenManager.getScreenManager().currentActivity() != null) {
					// For example, with three screens registered, back pops the current one and
					// leaves two.
					ScreenManager.getScreenManager().popActivity(
							ScreenManager.getScreenManager().currentActivity());
					Log.e("SuperActivity", "No Dialog");
				}
			} else {
				Log.e("SuperActivity", "Dialog");
				showDialog(QUIT_SYSTEM_DIALOG);
			}

		}
		// Returns false for every key, including back.
		return false;
	}


	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu item id becomes the current layout number, which getLayoutString and the font
		// lookups then use; the switch has no cases.
		LayoutManager.setCurrentLayout(item.getItemId());
		switch (item.getItemId()) {
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds resource names by appending the layout number: for layout 3 it looks up the string
	 * resources "titleTypeFace3", "listTypeFace3" and "webTypeFace3". A missing name gives id 0,
	 * and getString then throws Resources.NotFoundException.
	 */
	public void onResetUI() {
		int titleFaceID = getResources().getIdentifier(
				"titleTypeFace" + LayoutManager.getCurrentLayout(), "string",
				getPackageName());
		int listFaceID = getResources().getIdentifier(
				"listTypeFace" + LayoutManager.getCurrentLayout(), "string",
				getPackageName());
		int webFaceID = getResources().getIdentifier(
				"webTypeFace" + LayoutManager.getCurrentLayout(), "string",
				getPackageName());

		// Each string's value is a file name under assets/fonts.
		titleFace = Typeface.createFromAsset(getAssets(),
				"fonts/" + getResources().getString(titleFaceID));
		listFace = Typeface.createFromAsset(getAssets(),
				"fonts/" + getResources().getString(listFaceID));
		webFontFace = getResources().getString(webFaceID);

	}

	public void initData() {
		// Uses the same naming scheme with "titleBarTypeFace". superTitle must already be set, or
		// setTypeface throws a NullPointerException.
		int titleFaceID = getResources().getIdentifier(
				"titleBarTypeFace" + LayoutManager.getCurrentLayout(),
				"string", getPackageName());
		superTitleFace = Typeface.createFromAsset(getAssets(),
				"fonts/" + getResources().getString(titleFaceID));
		superTitle.setTypeface(superTitleFace);

	}

	public abstract void findView();

	public abstract void setListener();

	@Override
	public abstract void callback(String action, int statusCode, Object result);

	/**
	 * Drops all cached DataModel drawables and clears XmlPostJson. clearNother keeps videoDraws,
	 * and clearOther keeps galleryListDraws.
	 */
	public void clear() {
		DataModel.photoDraws = null;
		DataModel.galleryListDraws = null;
		DataModel.videoDraws = null;
		DataModel.newsDraws = null;
		DataModel.tempXmlMessage = null;
		DataModel.XmlPostJson.clear();


	}

	public void clearNother() {
		DataModel.photoDraws = null;
		DataModel.galleryListDraws = null;
		DataModel.newsDraws = null;
		DataModel.tempXmlMessage = null;
		DataModel.XmlPostJson.clear();

	}

	public void clearOther() {
		DataModel.photoDraws = null;
		DataModel.videoDraws = null;
		DataModel.newsDraws = null;
		DataModel.tempXmlMessage = null;
		DataModel.XmlPostJson.clear();

	}

	/**
	 * Shared by every custom dialog. Returning false leaves the key to the dialog's own handling,
	 * so back still cancels it after the handler is cleared.
	 */
	final DialogInterface.OnKeyListener dialogListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			DataProcessor.clearHandler();

			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				DataProcessor.clearHandler();
			}
			return false;
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case LOADING_DIALOG:
			// Dismissing first keeps an earlier spinner from staying on screen under the new
			// dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.setOnKeyListener(dialogListener);
			dialog = progressDialog;
			break;
		case VIEW_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(this);
			// Same as LOADING_DIALOG except that the text comes from StringUtil instead of a
			// string resource.
			progressDialog.setMessage(StringUtil.getText("::text_load"));
			progressDialog.setOnKeyListener(dialogListener);
			dialog = progressDialog;
			break;
		case SYNC_SUCCESS_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("\u00ca\u00e0\u00ea\u00c2\u00e4\u00fc")
					.setMessage("\u00ca\u00ec\u00e7\u2030\u03a9\u00fa\u00ca\u00e0\u00ea\u00c2\u00e4\u00fc\u00d4\u00ba\u00c5")
					.create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case SYNC_FAILURE_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("\u00c2\u00a7\u00b1\u00cb\u00a5\u2022")
					.setMessage(
							"\u00ca\u00ec\u00e7\u2030\u03a9\u00fa\u00c2\u00a7\u00b1\u00cb\u00a5\u2022\u00d4\u00ba\u00c5")
					.create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case SYSTEM_ERROR_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this).setTitle(errorTitle)
					.setMessage(errorMessage).create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case QUIT_SYSTEM_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("AppOn")
					.setMessage("Do you want to quit the application?")
					.setPositiveButton("Confirm",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Confirm pops every registered screen and then ends the
									// process with exit status 1; Cancel only closes the dialog.
									ScreenManager.getScreenManager()
											.popAllActivity();
									System.exit(1);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case SIGN_UP_DIALOG:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setMessage(StringUtil.getText("::signinfailed"))
					.setPositiveButton("\u00c1\u00b0\u00c6\u00cb\u00c6\u00a7",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent in = new Intent();
									startActivity(in);
									finish();
								}
							})
					.setNegativeButton("\u00c2\u00e8\u00f1\u00ca\u2202\u00e0",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case NETWORK_INTERRUPT_TIP:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("\u00c1\u03a9\u00eb\u00c1\u00aa\u00fa\u2030\u220f\u2260\u00ca\u00f1\u2260")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(
							"\u00c1\u03a9\u00eb\u00c1\u00aa\u00fa\u00c8\u00ee\u00f4\u00cb\u00d8\u00d8\u00ca\u00f3\u2020\u00ca\u2265\u00ef\u00cb\u00f8\u00fb\u00ca\u00e9\u2022\u00d4\u00ba\u00e5\u00ca\u00f2\u00d8\u00c2\u00ea\u00b6\u00c1\u00aa\u00df\u00c1\u00aa\u2260\u00d4\u00ba\u00fc")
					.setPositiveButton("\u00c1\u00b0\u00c6\u00cb\u00c6\u00a7",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setNegativeButton("\u00c2\u00e8\u00f1\u00ca\u2202\u00e0",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		case NETWORK_TIMEOUT_TIP:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(this)
					.setTitle("\u00c1\u03a9\u00eb\u00c1\u00aa\u00fa\u2030\u220f\u2260\u00ca\u00f1\u2260")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(
							"\u00c1\u03a9\u00eb\u00c1\u00aa\u00fa\u00c8\u00ee\u00f4\u00cb\u00d8\u00d8\u00ca\u00f3\u2020\u00ca\u2265\u00ef\u00cb\u00f8\u00fb\u00ca\u00e9\u2022\u00d4\u00ba\u00e5\u00cb\u00d8\u2211\u00ca\u00a3\u00c4\u00ca\u00fc\u2022\u00c1\u03a9\u00eb\u00c1\u00aa\u00fa\u00ca\u00f2\u00d8\u00c2\u00ea\u00b6\u00c2\u2211\u2022\u2030\u03a9\u00fa\u00d4\u00ba\u00fc")
					.setPositiveButton("\u00c1\u00b0\u00c6\u00cb\u00c6\u00a7",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Confirm opens the system wireless settings screen.
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							})
					.setNegativeButton("\u00c2\u00e8\u00f1\u00ca\u2202\u00e0",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.setOnKeyListener(dialogListener);
			dialog = alertDialog;
			break;
		default:
			// Unknown ids fall to Activity.onCreateDialog, which returns null.
			dialog = super.onCreateDialog(id);
			break;

		}
		return dialog;
	}

	/**
	 * Recycles only a non-null bitmap that is not yet recycled. After recycling, the bitmap must
	 * not be drawn.
	 */
	public void distoryBitmap(Bitmap tempBitmap) {
		System.out.println("zxb-tempBitmap --> " + tempBitmap);
		System.out.println(DataModel.newsDraws);

		if (tempBitmap != null && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
		}
	}

	protected AsyncFacebookRunner mAsyncRunner;

	/**
	 * One listener per activity; onCreate and onDestroy add and remove this same instance.
	 */
	protected SessionListener mSessionListener = new SessionListener();

	private class SessionListener implements SessionEvents.AuthListener,
			SessionEvents.LogoutListener {

		@Override
		public void onAuthSucceed() {

			// Persists the new session and marks the user as logged in.
			SessionStore.save(Const.mFacebook, SuperActivity.this);
			SharedPreferences sharedata = SuperActivity.this
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedata.edit();
			editor.putBoolean("fb_is_login", true);
			editor.commit();

		}

		@Override
		public void onAuthFail(String error) {

		}

		@Override
		public void onLogoutBegin() {

		}

		@Override
		public void onLogoutFinish() {
			// Clears the stored session and marks the user as logged out.
			SessionStore.clear(SuperActivity.this);
			SharedPreferences sharedata = SuperActivity.this
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedata.edit();
			editor.putBoolean("fb_is_login", false);
			editor.commit();

		}

	}

	public class WallPostRequestListener extends BaseRequestListener {
		public void onComplete(final String response) {
			String name = "<empty>";
			try {
				// If parsing fails, name keeps its "<empty>" default.
				JSONObject json = Util.parseJson(response);
				name = json.getString("message");

			} catch (JSONException e) {
			} catch (FacebookError e) {
			}
			final String message = "Your Wall Post: " + name;
			SuperActivity.this.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
	}

	public class SampleDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");
			// Requests the post only when the dialog returned a post_id.
			if (postId != null) {
				mAsyncRunner.request(postId, new WallPostRequestListener());
			}
		}
	}

	protected final class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Notifies all SessionEvents auth listeners, including mSessionListener, before this
			// method saves the session itself.
			SessionEvents.onLoginSuccess();
			SessionStore.save(Const.mFacebook, SuperActivity.this);

			SharedPreferences sharedata = SuperActivity.this
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedata.edit();
			editor.putBoolean("fb_is_login", true);
			editor.commit();

			// After login it opens the "stream.publish" dialog, whose result SampleDialogListener
			// handles.
			Const.mFacebook.dialog(SuperActivity.this, "stream.publish",
					new SampleDialogListener());

		}

		@Override
		public void onFacebookError(FacebookError error) {
			// Facebook errors, dialog errors and cancellation are all reported through
			// onLoginError; cancellation uses a fixed message.
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
		@Override
		public void onLogoutBegin() {
		}

		@Override
		public void onLogoutFinish() {

			SessionStore.save(Const.mFacebook, SuperActivity.this);
			SharedPreferences sharedata = SuperActivity.this
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			// Writes the same "fb_is_login" false flag as mSessionListener's logout handler.
			SharedPreferences.Editor editor = sharedata.edit();
			editor.putBoolean("fb_is_login", false);
			editor.commit();
		}
	}

	// Layout number zero-padded to three digits, e.g. "layout007"
	protected String getLayoutString() {
		// Numbers of 100 or more get no padding: 42 gives "layout042" and 123 gives "layout123".
		int layoutNumber = LayoutManager.getCurrentLayout();
		if (layoutNumber < 10) {
			return "layout00" + layoutNumber;
		} else if (layoutNumber < 100) {
			return "layout0" + layoutNumber;
		} else {
			return "layout" + layoutNumber;
		}
	}

}
