/*
 * Shows one scheme from the Intent extras written by CustomAdapter: name, department and detail
 * text, plus an image loaded by Picasso. Two buttons open URIs taken from the extras, the "sApp"
 * extra as a document and "sWeblink" as a web page. Each uses ACTION_VIEW and shows a toast if
 * starting the viewer throws. Back and help use the same slide animations as the list screens.
 */
package doit.esewa.abc.edwar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class SDetail extends AppCompatActivity {
    TextView tv_sName,tv_sDepart,tv_sDetail;
    ImageView iv_sImage;
    Button btnGetContact,btnGetDoc,btnGoWeb;
    String sID,weblink,document;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sdetail);
        Intent i = getIntent();
        // Kept in a field but never shown or used on this screen.
        sID = i.getStringExtra("sID");
        final String sName = i.getStringExtra("sName");
        final String sDepart = i.getStringExtra("sDepart");
        final String sDetail = i.getStringExtra("sDetail");
        // Despite its key, "sApp" is treated as a URI for the document button.
        document = i.getStringExtra("sApp");
        final String sImage = i.getStringExtra("sImage");
        // Read in onCreate and held in a field so the click listener can use it later.
        weblink = i.getStringExtra("sWeblink");
        tv_sName = (TextView) findViewById(R.id.tvSname);
        tv_sDepart = (TextView) findViewById(R.id.tvSdepart);
        tv_sDetail = (TextView) findViewById(R.id.tvSdetail);

        iv_sImage = (ImageView) findViewById(R.id.sImage);

        // Uses the same placeholder and error images as the list card, so a failed load looks the
        // same on both screens.
        Picasso.with(getApplicationContext()).load(sImage)
                .placeholder(R.drawable.load)
                .error(R.drawable.noimage)
                .into(iv_sImage);
        tv_sName.setText(sName);
        tv_sDepart.setText(sDepart);
        tv_sDetail.setText(sDetail);

        btnGetDoc = (Button) findViewById(R.id.btnDoc);
        btnGoWeb = (Button) findViewById(R.id.btnWeb);


        btnGoWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A missing extra makes Uri.parse throw, and a URI that no app can view makes
                    // startActivity throw; both end in the catch and show a toast.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(myIntent);
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(), "योजना की वेबसाइट पर जाने में असमर्थ", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
        btnGetDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Works like the web button, but uses the document URI and shows its own
                    // failure message.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(document));
                    startActivity(myIntent);
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(), "\u0915\u094b\u0908 \u092d\u0940 \u0926\u0938\u094d\u0924\u093e\u0935\u0947\u095b \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }

    public void backButton(View view) {
        // Leaves the screen the same way onBackPressed does, with the reverse slide.
        finish();
        overridePendingTransition( R.anim.left_in, R.anim.right_out );
    }

    public void inforHelp(View view) {
        // Opens Help with the forward slide, the reverse of the one used when leaving.
        Intent intent = new Intent(this,Help.class);
        startActivity(intent);
        overridePendingTransition( R.anim.right_in, R.anim.left_out );
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
}
