/*
 * Each task serves one request. onPreExecute shows a modal wait dialog, doInBackground does the
 * HTTP round trip off the main thread, and onPostExecute dismisses the dialog and then starts the
 * next activity or shows the toast. The activity, the next class and the dialog are set in the
 * constructor and shared by these steps.
 */
package doit.esewa.abc.edwar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// Posts a form to the server and opens the next screen with the server's answer in "result",
// or says so when the server can't be reached.
// params: the server's page, then the form's names and values.
public class BackgroundTask extends AsyncTask<String,Void,String> {

    // The server's address: the system property esewa.server, else the app's own server.
    static String url(String page) {
        // The default ends in a slash, so the page is appended as a path. Setting the property
        // before a task starts points that task at another server.
        return System.getProperty("esewa.server", "http://www.appserver.example/esewa/") + page;
    }

    private Activity activity;
    private Class<?> next;
    private ProgressDialog dialog;

    public BackgroundTask(Activity activity, Class<?> next) {
        this.activity = activity;
        this.next = next;
        dialog = new ProgressDialog(activity);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage("\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0947\u0902.. ");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection httpURLConnection = null;
        try {
            // params must hold at least the page. A malformed address throws
            // MalformedURLException, which is an IOException, so it ends in the null result.
            URL url = new URL(url(params[0]));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
            String data = "";
            // Pairs start at index 1: for ("search.php", "sName", "x"), i=1 gives sName=x and i=3
            // stops. A trailing name without a value is dropped, and a page alone posts an empty
            // body.
            for (int i = 1; i + 1 < params.length; i += 2) {
                data += (i > 1 ? "&" : "") + URLEncoder.encode(params[i],"UTF-8")+"="+URLEncoder.encode(params[i + 1],"UTF-8");
            }
            bufferedWriter.write(data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // The body is closed first. getInputStream then sends the request and throws
            // IOException on an error status, which also gives null.
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
            String res = "";
            String line;
            while((line = bufferedReader.readLine())!= null){
                // readLine strips line breaks, so a reply of several lines is joined without them.
                // An empty reply yields "" and still opens the next screen.
                res += line;
            }
            bufferedReader.close();
            inputStream.close();
            return res.trim();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if(dialog.isShowing())
            dialog.dismiss();

        if (result == null) {
            Toast.makeText(activity.getApplicationContext(), "सर्वर से संपर्क नहीं हो पाया", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, next);
        intent.putExtra("result", result);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
