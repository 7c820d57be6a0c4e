/*
 * This is the main screen. search posts the trimmed text of searchText as sName to search.php and
 * opens UserInputDisplay with the reply; departments posts depart.php with no fields and opens
 * DepartScheme.
 */
package doit.esewa.abc.edwar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class Dashbord extends AppCompatActivity {
    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        searchText = (EditText) findViewById(R.id.searchText);
    }

    public void search(View view) {
        new BackgroundTask(this, UserInputDisplay.class).execute("search.php", "sName", searchText.getText().toString().trim());
    }

    public void departments(View view) {
        new BackgroundTask(this, DepartScheme.class).execute("depart.php");
    }
}
