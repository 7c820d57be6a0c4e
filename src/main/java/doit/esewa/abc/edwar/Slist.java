package doit.esewa.abc.edwar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// A department's schemes: gets them from the server and has UserInputDisplay show them.
public class Slist extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BackgroundTask(this, UserInputDisplay.class) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs after the result screen is started, or after the failure toast. Either way,
                // this screen, which sets no layout, is closed.
                finish();
            }
        }.execute("slist.php", "sDepart", getIntent().getStringExtra("sDepart"));
    }
}
