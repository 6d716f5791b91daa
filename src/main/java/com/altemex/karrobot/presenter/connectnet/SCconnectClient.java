/*
 * Runs a Wi-Fi configuration task from the netconnect library with a given SSID and password, and
 * lets the caller stop it. connect packs the SSID, the current BSSID, the password, a "NO"/"YES"
 * flag and a timeout string into string parameters for a background AsyncTask. That task builds an
 * RdatouchTask, runs it to completion and only logs the results. unConnect interrupts the
 * RdatouchTask and cancels the AsyncTask. The RdatouchTask field is set on the background thread
 * and read by the caller that interrupts it.
 */
package com.altemex.karrobot.presenter.connectnet;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.altemex.netconnect.IRdatouchListener;
import com.altemex.netconnect.IRdatouchResult;
import com.altemex.netconnect.IRdatouchTask;
import com.altemex.netconnect.RdatouchTask;
import com.altemex.netconnect.operator.RdaWifiAdminSimple;

import java.util.List;

public class SCconnectClient implements SCconnectListener {
    private Context mContext;
    /**
     * The listener only logs each result as it is added, and reports nothing to the caller.
     */
    private IRdatouchListener myListener = new IRdatouchListener() {
        @Override
        public void onRdatouchResultAdded(IRdatouchResult result) {
            Log.d("onRdatouchResultAdded","onRdatouchResultAdded");
        }
    };

    private RdatouchAsyncTask3 mRdatouchAsyncTask3;
    private IRdatouchTask mRdatouchTask;
    private RdaWifiAdminSimple mWifiAdmin;
    public SCconnectClient(Context mContext) {
        this.mContext = mContext;
        mWifiAdmin = new RdaWifiAdminSimple(mContext);
    }

    @Override
    public void connect(String ssid,String password) {
        String mSSID, mBSSID,mPass,mOutTimeS;
        boolean mOut;
        // The SSID goes through getWifiConnectedSsidAscii here and again at the start of
        // doInBackground.
        mSSID = mWifiAdmin.getWifiConnectedSsidAscii(ssid);
        mBSSID = mWifiAdmin.getWifiConnectedBssid();
        mPass = password;
        mOut = false;
        // The flag false becomes "NO", and the string "1" is parsed to the int 1 and passed to
        // executeForResults.
        mOutTimeS =  "1";

        mRdatouchAsyncTask3 = new RdatouchAsyncTask3();

        // The five strings must stay in this order, because doInBackground reads them by index 0
        // to 4.
        mRdatouchAsyncTask3.execute(mSSID, mBSSID, mPass, mOut==false? "NO":"YES", mOutTimeS);
    }

    @Override
    public void unConnect() {
        // mRdatouchTask stays null until the background thread creates it, so an early unConnect
        // only cancels the AsyncTask.
        if (null != mRdatouchTask) {
            mRdatouchTask.interrupt();
        }
        if (null != mRdatouchAsyncTask3) {
            // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
            // onPostExecute.
            mRdatouchAsyncTask3.cancel(true);
            mRdatouchAsyncTask3 = null;
        }
    }

    private class RdatouchAsyncTask3 extends AsyncTask<String, Void, List<IRdatouchResult>> {
        /**
         * Each task instance has its own lock, so it only orders access within that task.
         */
        private final Object mLock = new Object();
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<IRdatouchResult> doInBackground(String... params) {
            final String ssid;
            final String bssid;
            final String password;
            String outS;
            boolean out;
            String msOutS;
            int msOut;
            //create RdatouchTask and set a RdatouchListener
            synchronized (mLock) {
                ssid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                bssid = params[1];
                password = params[2];
                outS = params[3];
                msOutS = params[4];


                // Only the exact string "YES" gives true; anything else gives false.
                out = outS.equals("YES") ? true : false;

                msOut = Integer.parseInt(msOutS);

                mRdatouchTask = new RdatouchTask(ssid, bssid, password, out, mContext);
                mRdatouchTask.setRdatouchListener(myListener);
            }
            // executeForResults runs outside the lock and blocks the background thread until it
            // returns.
            List<IRdatouchResult> results = mRdatouchTask.executeForResults(msOut);
            return results;

        }
        @Override
        protected void onPostExecute(List<IRdatouchResult> results) {
            // The first result alone decides whether the run counts as cancelled or successful.
            IRdatouchResult result = results.get(0);
            if (!result.isCancelled()) {
                Log.d("ConnectNetworkFourth","onPostExecute");
                String msg = "";
                if (result.isSuc()) {
                    StringBuilder sb = new StringBuilder();
                    // At most five results are logged, followed by a count of the rest. For
                    // example, 7 results log 5 lines plus "there's 2 more result(s)".
                    int limit = 0;
                    for (IRdatouchResult r : results) {
                        sb.append("Rdatouch success, bssid = " + r.getBssid() + ",").append(
                                "InetAddress = " + r.getInetAddress().getHostAddress() + "\n");
                        limit++;
                        if (limit >= 5) {
                            break;
                        }
                    }
                    if (limit < results.size()) {
                        sb.append("\nthere's " + (results.size() - limit) + " more result(s) without showing\n");
                    }
                    msg = "sb:" + sb;
                } else {
                    msg = "failed";
                }
                Log.d("ConnectNetworkFourth",msg);

            }

        }

    }
}
