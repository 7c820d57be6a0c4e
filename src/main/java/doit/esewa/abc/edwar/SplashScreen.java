/*
 * A splash screen that waits three seconds, then checks for an active network. When online, it
 * reads the installed versionName and sends it to the server through Versionupdate; when offline,
 * it shows a non-cancelable dialog whose button opens system settings. Versionupdate posts the
 * version as a form field and reads the reply as text. Back on the UI thread, a reply of "F" shows
 * a blocking update dialog, and any other reply opens Dashbord and finishes the splash. Only the
 * online path starts Versionupdate, so the splash does not move on while offline.
 */
package doit.esewa.abc.edwar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class SplashScreen extends AppCompatActivity {
    /**
     * Both values are set from PackageInfo in the delayed task, but only versionName is sent to
     * the server.
     */
    String version;
    int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // A Handler built with no looper argument uses the current thread, which is the main
        // thread in onCreate; run therefore executes there after 3000 ms, which AsyncTask.execute
        // and the dialogs require.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                if(checkinternet()) {

                    try {
                        // Flag 0 asks only for basic package info, which is enough to read
                        // versionName and versionCode.
                        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                        version = pInfo.versionName;
                        versionCode = pInfo.versionCode;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    }

                    Versionupdate versionupdate = new Versionupdate();
                    versionupdate.execute(version);

                }else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreen.this);
                    alert.setTitle("सूचना");
                    alert.setMessage("\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0947 \u0938\u094d\u092e\u093e\u0930\u094d\u091f \u095e\u094b\u0928 \u0915\u093e \u0907\u0928\u094d\u091f\u0930\u0928\u0947\u091f \u091a\u093e\u0932\u0942 \u0915\u0930\u0947\u0902");
                    // The back key cannot close this dialog; its only button opens settings.
                    alert.setCancelable(false);

                    alert.setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Opens the main settings screen, not a specific network page.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });

                    alert.show();
                }
            }
        }, 3000);
    }
    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean checkinternet(){
        ConnectivityManager CM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = CM.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it, so
     * the progress dialog is shown and dismissed on the UI thread.
     */
    private  class Versionupdate extends AsyncTask<String,Void,String>{
        String Json_url;
        String json_string;

        /**
         * Built when the task is constructed and tied to the splash activity, which it needs in
         * order to show.
         */
        private ProgressDialog dialog = new ProgressDialog(SplashScreen.this);
        @Override
        protected void onPreExecute() {
            dialog.setMessage("\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0947\u0902, \u0935\u0930\u094d\u095b\u0928 \u0905\u092a\u0921\u0947\u091f \u0915\u093f\u092f\u093e \u091c\u093e \u0930\u0939\u093e \u0939\u0948...");
            dialog.show();
            // This blocks only taps outside the dialog; the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
        }


        @Override
        protected String doInBackground(String... params) {

            String version = params[0];
            // The endpoint comes from BackgroundTask.url with the name "version.php".
            Json_url = BackgroundTask.url("version.php");
            HttpURLConnection httpURLConnection = null;
            try {

                URL url = new URL(Json_url);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                // The body is a single form field; for versionName 1.2 it is version=1.2, and
                // URLEncoder turns spaces into + and escapes other reserved characters.
                String data = URLEncoder.encode("version","UTF-8")+"="+URLEncoder.encode(version,"UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                // The writer is closed before getInputStream so the request body is complete
                // before the response is read.
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                // The charset only needs to decode a short reply, since onPostExecute compares the
                // result only with "F".
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"));
                String res = "";
                String line = "";
                while((line = bufferedReader.readLine())!= null){
                    // Lines are joined without separators and then trimmed, so a reply of "F"
                    // followed by a newline still compares equal to "F".
                    res += line;
                }
                bufferedReader.close();
                inputStream.close();
                return res.trim();

            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            // Any caught exception falls through to here, and onPostExecute treats null like any
            // other reply that is not "F".
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // The check avoids dismissing a dialog that has already closed, for example after the
            // back key cancelled it.
            if(dialog.isShowing())
            dialog.dismiss();

            // "F" means the installed version is outdated
            if("F".equals(result)){
                // The dialog cannot be cancelled, so the splash stays put until the user taps the
                // button.
                AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreen.this);
                alert.setTitle("सूचना");
                alert.setMessage("\u0906\u092a \u0908 \u0938\u0947\u0935\u093e \u0926\u094d\u0935\u093e\u0930 \u0915\u093e \u092a\u0941\u0930\u093e\u0928\u093e \u0935\u0930\u094d\u095b\u0928 \u0915\u093e\u092e \u092e\u0947\u0902 \u0932\u0947 \u0930\u0939\u0947 \u0939\u0948, \u0905\u092d\u0940 \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947\u0902");
                alert.setCancelable(false);

                alert.setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=doit.esewa.abc.edwar&hl=en"));
                        // finish only schedules the destruction of this activity, so startActivity
                        // on the next line still opens the store page.
                        finish();
                        startActivity(intent);
                        }
                });

                alert.show();
            }else{
                // Any other result, including null from a failed request, opens Dashbord.
                Intent mainIntent = new Intent(SplashScreen.this, Dashbord.class);
                SplashScreen.this.startActivity(mainIntent);
                SplashScreen.this.finish();
                // Applies to the transition that startActivity and finish just began, giving the
                // forward slide.
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }


        }
    }

}
