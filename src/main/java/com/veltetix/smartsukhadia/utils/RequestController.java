/*
 * Sends one HTTP request per instance on a background AsyncTask and passes the response body to an
 * AsyncTaskCompleteListener. Each constructor stores the parameter map, service code and flags.
 * Only when the network is available does it cast the given context, activity or fragment to the
 * listener and start the task with the map's "url" entry. The task removes "url" from the map and
 * posts the remaining entries as form fields, or does a GET on the url alone. Back on the main
 * thread it hides the progress indicator, then calls onTaskCompleted with the body, or shows an
 * error dialog when the result is null. With no network, no task starts and no callback fires.
 */
package com.veltetix.smartsukhadia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.veltetix.smartsukhadia.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class RequestController {
	/**
	 * The caller's own map object, not a copy, so removing "url" in doInBackground also changes
	 * the caller's map.
	 */
	private Map<String, String> map;
	/**
	 * Echoed back unchanged so one listener can tell several requests apart.
	 */
	private int service_code;
	private boolean showProgress;
	private boolean isGetMethod = false;
	/**
	 * Assigned only when the network is available, just before the task starts.
	 */
	private AsyncTaskCompleteListener listener;
	Activity activity;
	/**
	 * Set only by the Context constructor; used as a fallback when activity is null.
	 */
	Context context;

	public RequestController( Context context, Map<String, String> map, int service_code,boolean showProgress) {

		this.map = map;
		this.service_code = service_code;
		isGetMethod = false;
		this.showProgress = showProgress;
		this.context = context;
		if (Utils.isNetworkAvailable(context)) {
			// The context itself must implement AsyncTaskCompleteListener, or this cast throws
			// ClassCastException.
			listener = (AsyncTaskCompleteListener) context;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	public RequestController(Activity activity, Map<String, String> map,
			int service_code, boolean showProgress) {
		this.map = map;
		this.service_code = service_code;
		isGetMethod = false;
		this.activity = activity;
		this.showProgress = showProgress;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) activity;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	public RequestController(Activity activity, Map<String, String> map,
			int service_code, boolean showProgress, boolean isGetMethod) {
		this.map = map;
		this.service_code = service_code;
		this.isGetMethod = isGetMethod;
		this.activity = activity;
		this.showProgress = showProgress;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) activity;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	/**
	 * Same as the showProgress overload with showProgress fixed to true.
	 */
	public RequestController(Activity activity, Map<String, String> map,
			int service_code) {
		this.map = map;
		this.service_code = service_code;
		this.showProgress = true;
		this.activity = activity;
		isGetMethod = false;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) activity;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	/**
	 * The fragment receives the callback while the activity hosts the progress indicator and
	 * dialogs; TvFragment uses this form.
	 */
	public RequestController(Fragment fragment, Activity activity,
			Map<String, String> map, int service_code) {
		this.map = map;
		this.service_code = service_code;
		this.showProgress = true;
		this.activity = activity;
		isGetMethod = false;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) fragment;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	public RequestController(Fragment fragment, Activity activity,
			Map<String, String> map, int service_code, boolean showProgress) {
		this.map = map;
		this.service_code = service_code;
		isGetMethod = false;
		this.activity = activity;
		this.showProgress = showProgress;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) fragment;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	public RequestController(Fragment fragment, Activity activity,
			Map<String, String> map, int service_code, boolean showProgress,
			boolean isGetMethod) {
		this.map = map;
		this.service_code = service_code;
		this.isGetMethod = isGetMethod;
		this.activity = activity;
		this.showProgress = showProgress;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) fragment;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	public RequestController(Fragment fragment, FragmentActivity activity,
			Map<String, String> map, int service_code, boolean showProgress,
			boolean isGetMethod) {
		this.map = map;
		this.service_code = service_code;
		this.isGetMethod = isGetMethod;
		this.activity = activity;
		this.showProgress = showProgress;
		if (Utils.isNetworkAvailable(activity)) {
			listener = (AsyncTaskCompleteListener) fragment;
			new AsyncHttpRequest().execute(map.get("url"));
		}
	}

	private void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds an OK dialog with an optional centred white title. act hosts the dialog, while the
	 * title view is created from the activity field.
	 */
	private void showOkDialog(String title, String msg, Activity act) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(act);
		if (title != null) {
			TextView dialogTitle = new TextView(activity);
			dialogTitle.setText(title);
			dialogTitle.setPadding(10, 10, 10, 10);
			dialogTitle.setGravity(Gravity.CENTER);
			dialogTitle.setTextColor(Color.WHITE);
			dialogTitle.setTextSize(20);
			dialog.setCustomTitle(dialogTitle);
		}
		dialog.setMessage(msg);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = dialog.show();
		// The message view exists only after show() has built the dialog, so the lookup and
		// centring must follow show().
		TextView messageText = (TextView) alertDialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}

	class AsyncHttpRequest extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			try {
				if (showProgress) {
					try {
						// Tries the grandparent activity first. A top-level activity has no
						// parent, so the chained call throws NullPointerException and the catch
						// falls back to activity, or to context.
						Utils.showProgress2(activity.getParent().getParent());
					} catch (NullPointerException npe) {
						if (activity != null)
							Utils.showProgress2(activity);
						else
							Utils.showProgress2(context);
					}
				}
			}
			catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			} catch (RuntimeException re) {
				re.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			HttpClient client = null;
			try {
				String result = null;
				// Keeps "url" out of the posted form fields; param[0] already carries it.
				map.remove("url");

				if (isGetMethod) {
					client = new DefaultHttpClient();
					// 30000 ms applies to opening the connection only.
					HttpConnectionParams.setConnectionTimeout(
							client.getParams(), 30000);
					// The GET uses param[0] alone; map entries are not added to it.
					HttpGet get = new HttpGet(param[0]);
					result = EntityUtils.toString(client.execute(get)
							.getEntity());
				} else {
					String data = "";
					HttpPost post = new HttpPost(param[0]);
					client = new DefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(
							client.getParams(), 30000);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// Debug text only. For TvFragment it lists the url, then "action ==> tv" and
					// "updatedAt ==> 0" (in map order), then the count 2.
					data = data + param[0];
					for (String key : map.keySet()) {
						data = data + "\n" + key + " ==> " + map.get(key);
						nameValuePairs.add(new BasicNameValuePair(key, map
								.get(key)));
					}
					if (Constants.IS_DEBUG) {
						data = data + "\nTOTAL NUMBER OF PARAMTER PASSED ==>"
								+ map.size();
						Logger.d(data);
					}

					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					ActivityManager actManager;
					if (activity != null) {
						actManager = (ActivityManager) activity
								.getSystemService(Context.ACTIVITY_SERVICE);
					} else {
						actManager = (ActivityManager) context
								.getSystemService(Context.ACTIVITY_SERVICE);
					}
					// getMemoryClass is in megabytes; below 25 MB a garbage collection is
					// requested before the response is read.
					int memClass = actManager.getMemoryClass();
					if (memClass < 25) {
						System.gc();
					}
					// Reads the whole response body into one String.
					result = EntityUtils.toString(client.execute(post)
							.getEntity());
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError o) {
				System.gc();
				if (showProgress) {
					try {
						Toast.makeText(
								activity.getParent().getParent(),
								"Run out of memory please colse the other background apps and try again!",
								Toast.LENGTH_LONG).show();
						Utils.showProgresssBar(activity.getParent()
								.getParent());
					} catch (NullPointerException npe) {
						Toast.makeText(
								activity,
								"Run out of memory please colse the other background apps and try again!",
								Toast.LENGTH_LONG).show();
					}
				}
			} finally {
				// Releases the client's connections on every path, whether it succeeded or failed.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			return null;
		}


		@Override
		protected void onPostExecute(String result) {

			try {
				// Hidden before the callback, so a listener that shows its own UI is not covered
				// by the indicator.
				if (showProgress)
					Utils.hideProgressBar();
				// A null result means the request failed or threw, and an error dialog is shown
				// instead of calling the listener.
				if (result != null) {

					if (Constants.IS_DEBUG) {
						Logger.d("Response => "
								+ result);
					}

					// Exceptions thrown by the listener, JSONException included, are caught below
					// and only printed.
					listener.onTaskCompleted(result, service_code);
				} else
					showOkDialog("Error!",
							"Some Network Error occured ! Please try again. ",
							activity);
			} catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

}
