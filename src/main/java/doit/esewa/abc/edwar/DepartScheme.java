/*
 * Shows departments from a JSON string passed in the "result" extra, plus a bottom button that
 * reports the totals. onCreate turns each element of the "Server Responce" array into DepartData,
 * adding its nScheme as an integer to a running total, then gives the list to CustomAdapter1 in a
 * one-column grid. The literal "0" means no data: a toast shows and no adapter is set, yet the
 * button text is still written with zero totals. Back and help navigation use opposite slide
 * animations.
 */
package doit.esewa.abc.edwar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartScheme extends AppCompatActivity {

    private List<DepartData> dataList;
    RecyclerView recyclerView;
    Button button;
    private CustomAdapter1 adapter;
    private GridLayoutManager gridLayoutManager;
    JSONObject jsonObject;
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depart_scheme);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        button = (Button) findViewById(R.id.bottomButton);
        dataList = new ArrayList<>();


        String json_string = getIntent().getStringExtra("result");

        int count =0;
        int countSch = 0;
        // A plain string comparison; any other text goes to the JSON parser.
        if(json_string.equals("0")){
            Toast.makeText(getApplicationContext(),"no result found",Toast.LENGTH_LONG).show();
        }else{
            try {
                jsonObject = new JSONObject(json_string);
                jsonArray = jsonObject.getJSONArray("Server Responce");
                // count is both the loop index and, afterwards, the department total; for three
                // elements with nScheme "4", "2" and "5", count ends at 3 and countSch at 11.
                while(count<jsonArray.length()){
                    JSONObject JO = jsonArray.getJSONObject(count);
                    String dName = JO.getString("dName");
                    String nScheme = JO.getString("nScheme");
                    DepartData departData = new DepartData(dName,nScheme);
                    dataList.add(departData);
                    count++;
                    // nScheme stays a String inside DepartData for display and is parsed here only
                    // to build the total.
                    countSch=countSch+Integer.parseInt(nScheme);
                }

            } catch (JSONException e) {
                // Parsing stops at the first missing key or element; rows already added are still
                // shown, and count covers only those rows.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "सर्वर से प्राप्त जानकारी अधूरी है", Toast.LENGTH_LONG).show();
            }
            // A span count of 1 makes the grid behave as a single vertical list.
            gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
            recyclerView.setLayoutManager(gridLayoutManager);

            // this, an Activity, is required because the holders cast their context to Activity.
            adapter = new CustomAdapter1(this,dataList);
            recyclerView.setAdapter(adapter);
        }

        // Runs in both branches, so with a "0" result the button reads zero departments and zero
        // schemes.
        button.setText("कुल सम्मिलित विभाग: "+count+", कुल योजनायें: "+countSch+"\n"+"राजस्थान की फ्लैगशिप योजनाओ की अधिक जानकारी के लिए \nयहाँ क्लिक करें");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no installed app handles ACTION_VIEW for this URI, startActivity throws
                    // and the catch shows a toast instead.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://suraaj.rajasthan.gov.in/"));
                    startActivity(myIntent);
                } catch (Exception e) {
                    // onClick already runs on the UI thread, so runOnUiThread executes the toast
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(), "योजना की वेबसाइट पर जाने में असमर्थ", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });

    }

    public void backButton(View view) {
        finish();
        // Called after finish so the reverse slide plays as this screen closes.
        overridePendingTransition( R.anim.left_in, R.anim.right_out );
    }

    public void help(View view) {
        // Opens Help with the forward slide, the reverse of the one used when leaving.
        Intent intent = new Intent(this,Help.class);
        startActivity(intent);
        overridePendingTransition( R.anim.right_in, R.anim.left_out );
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling only to add the reverse slide animation.
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
}
