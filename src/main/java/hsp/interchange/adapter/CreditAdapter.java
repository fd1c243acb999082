/*
 * Binds a list of Content items to credit_item rows in a RecyclerView, setting each row's title
 * text. onBindViewHolder also fetches the app's shared image loader the first time it is needed
 * and logs each item's type.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.MyViewHolder> {

    ImageLoader imageLoader;
    private Context mContext;
    ArrayList<Content> contentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CardView cardView;
        RelativeLayout mainLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);

            mainLayout=(RelativeLayout) view.findViewById(R.id.mainlayout);
        }
    }

    public CreditAdapter(Context context, ArrayList<Content> list) {
        this.mContext = context;
        this.contentList = list;
    }

    @Override
    public CreditAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_item, parent, false);

        return new CreditAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CreditAdapter.MyViewHolder holder, int position) {

        holder.title.setText(contentList.get(position).getTitle());
        // The loader is fetched on the first bind and kept for later binds.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        Log.d("is image" ,contentList.get(position).getType() +" -");
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, which the adapter keeps by
        // reference, so changes to that list show after a notify.
        return contentList.size();
    }
}
