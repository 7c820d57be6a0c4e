/*
 * Shows a list of records passed in as JSON text by the starting intent, plus a button whose label
 * carries the record count and opens a web page. onCreate reads the "result" extra, parses each
 * array entry into a MyData, and hands the list to CustomAdapter on the RecyclerView. The back
 * button and system back both finish with the same slide animation, while help opens Help with the
 * opposite one.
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

public class UserInputDisplay extends AppCompatActivity {

    private GridLayoutManager gridLayoutManager;
    /**
     * Filled in array order by onCreate and passed to CustomAdapter, so the adapter shows the
     * entries in the order received.
     */
    private List<MyData> dataList;
    private CustomAdapter adapter;
    private Button button;

    RecyclerView recyclerView;
    JSONArray jsonArray;
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slist);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        button=(Button)findViewById(R.id.bottom);

        dataList = new ArrayList<>();

        Intent intent = getIntent();
        int i = 0;
        // The extra holds either the literal "0" for no results, or JSON object text.
        String json_string = intent.getStringExtra("result");

        // For "0", no adapter is attached and i stays 0, so the button label reports zero.
        if (json_string.equals("0")) {
            Toast.makeText(getApplicationContext(), "no result found", Toast.LENGTH_LONG).show();
        } else {
            try {
                jsonObject = new JSONObject(json_string);
                // The key must match the server's spelling exactly as written, or a JSONException
                // is thrown.
                jsonArray = jsonObject.getJSONArray("Server Responce");

                // i is declared outside the loop so its final value can serve as the count in the
                // button label.
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject JO = jsonArray.getJSONObject(i);

                    String sId = JO.getString("sId");
                    String sName = JO.getString("sName");
                    String sDepart = JO.getString("sDepart");
                    String sDetail = JO.getString("sDetail");
                    String sApp = JO.getString("sApp");
                    String sImage = JO.getString("sImage");
                    String sWeblink = JO.getString("sWeblink");

                    MyData myData = new MyData(sId, sName, sDepart, sDetail, sApp, sImage, sWeblink);

                    dataList.add(myData);

                }

            } catch (JSONException e) {
                // Entries parsed before the failure stay in dataList and are still shown. i stops
                // at the failing index, so the label still matches the list: if the third entry
                // lacks "sImage", i is 2 and two rows appear.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "सर्वर से प्राप्त जानकारी अधूरी है", Toast.LENGTH_LONG).show();
            }

            // A span count of 1 lays the grid out as a single column.
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new CustomAdapter(this, dataList);
            recyclerView.setAdapter(adapter);
        }
        button.setText("कुल सम्मिलित योजनायें " +"\t"+ i +"\n"+"राजस्थान की फ्लैगशिप योजनाओ की अधिक जानकारी के लिए \n"+ "यहाँ क्लिक करें" );
        button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try{

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://suraaj.rajasthan.gov.in/"));
                    startActivity(myIntent);

                }catch(Exception e){

                    // Reached when starting the view intent throws, for example if no installed
                    // app can open the link.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"योजना की वेबसाइट पर जाने में असमर्थ",Toast.LENGTH_LONG).show();
                        }
                    });

                }


            }
        });




    }

    public void backButton(View v) {
        finish();
        // Uses the same exit animation as onBackPressed, so both ways of leaving look alike.
        overridePendingTransition(R.anim.left_in,R.anim.right_out);

    }
    public void help(View v) {
        Intent intent = new Intent(this,Help.class);
        startActivity(intent);
        // The reverse of the exit animation, so moving forward slides the other way.
        overridePendingTransition(R.anim.right_in,R.anim.left_out);

    }

    @Override
    public void onBackPressed()
    {

        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);

    }

}
