/*
 * Shows the help layout. The back button and the back key both finish the screen with the same
 * slide, left_in entering and right_out leaving.
 */
package doit.esewa.abc.edwar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    public void backButton(View view) {
        finish();
        overridePendingTransition( R.anim.left_in, R.anim.right_out );
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
}
