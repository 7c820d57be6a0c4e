/*
 * Feeds a RecyclerView with one card per MyData entry, showing a name, a department and an image
 * loaded by Picasso. The adapter and every ViewHolder hold the same list and Context that were
 * passed to the constructor, so a tap finds its row by adapter position in that list. A tap copies
 * every MyData field into an Intent extra and opens SDetail, which reads them back under the same
 * keys.
 */
package doit.esewa.abc.edwar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>{

    private Context context;
    /**
     * Indexed by both onBindViewHolder and ViewHolder.onClick, so both must see the same ordering
     * for a tap to open the row that was drawn.
     */
    private List<MyData> my_data;

    public CustomAdapter(Context context, List<MyData> my_data) {
        this.context = context;
        this.my_data = my_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card,parent,false);
        // The holder gets the constructor's context, not the parent's, because onClick casts it to
        // Activity; the adapter must therefore be built with an Activity.
        ViewHolder vh = new ViewHolder(view,context,my_data);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_sName.setText(my_data.get(position).getsName());
        holder.tv_sDepart.setText(my_data.get(position).getsDepart());
        // Picasso shows R.drawable.load while fetching and R.drawable.noimage if the load fails;
        // loading into a recycled holder's ImageView replaces any earlier request for it.
        Picasso.with(context).load(my_data.get(position).getsImage())
                .placeholder(R.drawable.load)
                .error(R.drawable.noimage)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return my_data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tv_sName,tv_sDepart;
        public ImageView imageView;
        Context ctx;
        List<MyData> myDatas;

        public ViewHolder(View itemView,Context ctx,List<MyData>myDatas) {
            super(itemView);
            this.myDatas=myDatas;
            this.ctx=ctx;
            itemView.setOnClickListener(this);
            tv_sName = (TextView) itemView.findViewById(R.id.heading);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            tv_sDepart = (TextView) itemView.findViewById(R.id.textView);

        }

        @Override
        public void onClick(View v) {
            Toast.makeText(ctx,"\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u0924\u095b\u093e\u0930 \u0915\u0930\u0947\u0902.. ",Toast.LENGTH_SHORT).show();
            // This is the row's current place in the adapter, so it indexes myDatas even after the
            // holder has been recycled for a different item.
            int position = getAdapterPosition();
            MyData myData = myDatas.get(position);

            Intent intent = new Intent(ctx,SDetail.class);
            // These key names must match the getStringExtra calls in SDetail.onCreate, or the
            // detail screen gets null for that field.
            intent.putExtra("sID",myData.getsID());
            intent.putExtra("sName",myData.getsName());
            intent.putExtra("sDepart",myData.getsDepart());
            intent.putExtra("sDetail",myData.getsDetail());
            intent.putExtra("sApp",myData.getsApp());
            intent.putExtra("sImage",myData.getsImage());
            intent.putExtra("sWeblink",myData.getsWeblink());
            ctx.startActivity(intent);
            ((Activity)ctx).overridePendingTransition( R.anim.right_in, R.anim.left_out );

        }

    }


}
