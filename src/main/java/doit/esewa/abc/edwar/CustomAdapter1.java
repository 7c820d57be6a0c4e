/*
 * Lists departments as cards, each with its name and a scheme count, from a DepartData list shared
 * by the adapter and its holders. A tap looks up the row by adapter position and opens Slist,
 * passing only the department name under the "sDepart" extra.
 */
package doit.esewa.abc.edwar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class CustomAdapter1 extends RecyclerView.Adapter<CustomAdapter1.ViewHolder>{

    private Context context;
    private List<DepartData> my_data;


    public CustomAdapter1(Context context, List<DepartData> my_data) {
        this.context = context;
        this.my_data = my_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.depart_card,parent,false);
        // The constructor's context is passed on because onClick casts it to Activity for the
        // slide animation.
        ViewHolder vh = new ViewHolder(view,context,my_data);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_dName.setText(my_data.get(position).getdName());
        // The count is shown after a fixed label and a tab; it stays the raw string from
        // DepartData, so no number formatting happens here.
        holder.tv_nScheme.setText("कुल सम्मिलित योजना\t" + my_data.get(position).getnScheme());
    }

    @Override
    public int getItemCount() {
        return my_data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tv_dName;
        public TextView tv_nScheme;

        Context ctx;
        List<DepartData> myDatas;

        public ViewHolder(View itemView, Context ctx, List<DepartData> myDatas) {
            super(itemView);
            this.myDatas=myDatas;
            this.ctx=ctx;
            itemView.setOnClickListener(this);
            tv_dName = (TextView) itemView.findViewById(R.id.heading);
            tv_nScheme = (TextView) itemView.findViewById(R.id.textView);

        }

        @Override
        public void onClick(View v) {
            Toast.makeText(ctx,"\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0947\u0902.. ",Toast.LENGTH_SHORT).show();
            // Indexes the same list the adapter binds from, so the tapped card and the opened
            // department match.
            int position = getAdapterPosition();
            DepartData departData = myDatas.get(position);

            Intent intent = new Intent(ctx,Slist.class);
            // Only the name goes to Slist; nScheme is not passed on.
            intent.putExtra("sDepart",departData.getdName());
            ctx.startActivity(intent);
            ((Activity)ctx).overridePendingTransition( R.anim.right_in, R.anim.left_out );
        }
    }
}
