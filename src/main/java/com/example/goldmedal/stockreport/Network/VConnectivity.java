/*
 * Sends form-encoded POST requests through Volley and reports each result to a VolleyResponse
 * callback, tagged with the caller's request code. One lazily created RequestQueue is shared by
 * every call through the singleton. Before sending, it picks a loading indicator. If a
 * ViewCommonData is given, the indicator depends on offset and rlLazyLoader. Otherwise Utility's
 * loader is used, except for a few request codes. The response and error listeners later hide
 * whichever indicator was shown and pass the raw body or the error text on.
 */
package com.example.goldmedal.stockreport.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class VConnectivity {

    /**
     * Overwritten on every call, so it refers only to the most recently built request.
     */
    StringRequest stringReq;
    private RequestQueue requestQueue;
    /**
     * Created eagerly when the class loads; every caller shares this instance and so its one
     * request queue.
     */
    private static VConnectivity ourInstance = new VConnectivity();

    public static VConnectivity getInstance() {
        return ourInstance;
    }

    private VConnectivity() {
    }

    /**
     * Returns false when there is no active network, and true when the active one is connected or
     * still connecting.
     */
    public static boolean checkConnection(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /**
     * Nothing is sent when Utility reports no connection, and then neither callback runs. With
     * viewCommonData, a zero offset shows "PRG" and a nonzero offset shows "LZY" only when
     * rlLazyLoader is given.
     */
    public void postVolleyDataStringObject(final Context mContext, final String strRequestCode, String strApiLink, final Map<String, String> postDataParams,
                                           final VolleyResponse volleyResponse, ViewCommonData viewCommonData, RelativeLayout rlLazyLoader, int offset) {

        if (Utility.getInstance().checkConnection(mContext)) {
            if (viewCommonData != null) {
                if (offset == 0) {
                    viewCommonData.show("PRG");
                } else if (offset != 0 && rlLazyLoader != null) {
                    viewCommonData.show("LZY");
                }
            } else {
                // Without viewCommonData, Utility's loader is shown for every code except these
                // five, compared ignoring case.
                if (!strRequestCode.equalsIgnoreCase("START API")
                        && !strRequestCode.equalsIgnoreCase("DIVISION LIST")
                        && !strRequestCode.equalsIgnoreCase("SUBJECT LIST")
                        && !strRequestCode.equalsIgnoreCase("Fortune Wheel 2")
                        && !strRequestCode.equalsIgnoreCase("Fortune Wheel")) {
                    Utility.getInstance().ShowLoader(mContext);
                }
            }
            stringReq = new StringRequest(Request.Method.POST,
                    strApiLink,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String stringObject) {
                            if (volleyResponse != null) {
                                // Becomes true only when the body is a JSON array whose first
                                // element holds a "data" array. A non-array body, an empty array
                                // (null first element) or a missing "data" all leave it false,
                                // since the exceptions are caught here.
                                Boolean response = false;
                                try {
                                    JSONArray jsonArray = new JSONArray(stringObject);
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    JSONArray mainArray = jsonObject.optJSONArray("data");
                                    if (mainArray != null) {
                                        response = true;
                                    } else {
                                        response = false;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (viewCommonData != null) {
                                    viewCommonData.hide("PRG");
                                    viewCommonData.hide("NET");
                                    // On a zero offset the result decides between revealing
                                    // rlLazyLoader and showing "NDA". On a nonzero offset only
                                    // "LZY" is hidden.
                                    if (offset == 0) {
                                        if (response == true) {
                                            viewCommonData.hide("NDA");
                                            if (rlLazyLoader != null) {
                                                rlLazyLoader.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (rlLazyLoader != null) {
                                                rlLazyLoader.setVisibility(View.GONE);
                                            }
                                            viewCommonData.show("NDA");
                                        }
                                    } else if (offset != 0 && rlLazyLoader != null) {
                                        viewCommonData.hide("LZY");
                                    }
                                } else {
                                    // HideLoader runs for every code except these three, so the
                                    // two Fortune Wheel codes, which skipped ShowLoader, still
                                    // reach it.
                                    if (!strRequestCode.equalsIgnoreCase("START API")
                                            && !strRequestCode.equalsIgnoreCase("DIVISION LIST")
                                            && !strRequestCode.equalsIgnoreCase("SUBJECT LIST")) {
                                        Utility.getInstance().HideLoader();
                                    }
                                }
                                // The raw body is forwarded whatever the parse found, after the
                                // indicators have been updated.
                                volleyResponse.volleyResponse(stringObject, strRequestCode);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (volleyResponse != null) {
                                // Unlike the success path, the callback runs before the indicators
                                // change, and it receives VolleyError's toString rather than a
                                // body.
                                volleyResponse.errorResponse(error.toString(), strRequestCode);
                                if (viewCommonData != null) {
                                    viewCommonData.hide("PRG");
                                    if (rlLazyLoader != null) {
                                        viewCommonData.hide("LZY");
                                    }
                                    viewCommonData.show("ERR");
                                } else {
                                    if (!strRequestCode.equalsIgnoreCase("START API")
                                            && !strRequestCode.equalsIgnoreCase("DIVISION LIST")
                                            && !strRequestCode.equalsIgnoreCase("SUBJECT LIST")) {
                                        Utility.getInstance().HideLoader();
                                    }
                                }
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Volley form-encodes this map as the POST body; the caller's own map is
                    // returned, not a copy.
                    return postDataParams;
                }
            };
            // Sets a process-wide system property that turns off HTTP connection reuse for every
            // later connection, not just this request.
            System.setProperty("http.keepAlive", "false");
            stringReq.setTag(strRequestCode);
            // 60-second timeout with zero retries: each call makes a single attempt, and a timeout
            // goes straight to onErrorResponse.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            if (mContext != null) {
                // One RequestQueue shared by all calls. With a null context the request is built but never
                // sent, and no listener runs.
                synchronized (this) {
                    if (requestQueue == null) {
                        // The application context keeps the long-lived queue from holding on to
                        // the calling activity.
                        requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
                    }
                }
                requestQueue.add(stringReq);
            }
        } else {
            if (viewCommonData != null) {
                viewCommonData.show("NET");
            }
        }

    }

    /**
     * The \\A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream yields an empty string.
     */
    private static String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

}
