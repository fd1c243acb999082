/*
 * Lists gift or reward transactions as cards, showing each Tarakonesh's description, price and
 * date. onBindViewHolder makes a card clickable only when the item has a non-empty title. A tap
 * then calls showDialog, which shows that title as HTML in a styled alert with an OK button.
 * Because cards are recycled, each bind either sets or clears the listener so the click state
 * follows the current item.
 */
package hsp.interchange.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.model.Tarakonesh;

import java.util.ArrayList;

public class YourGiftAdapter extends RecyclerView.Adapter<YourGiftAdapter.MyViewHolder> {


    /**
     * Holds the caller's list reference, read by position for the count, binding and clicks.
     */
    ArrayList<Tarakonesh> gifts;
    private Context mContext;

    public YourGiftAdapter(Context context, ArrayList<Tarakonesh> gifts) {
        mContext = context;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }


    /**
     * The views are restyled only after show(), because the dialog creates its message and button
     * views when it is shown. The OK listener is empty and just lets the button close the dialog.
     * Message markup is interpreted by Html.fromHtml, so tags in the title change formatting.
     */
    public void showDialog(String message){
        AlertDialog alertDialog = new AlertDialog.Builder(mContext,
                R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                    }

                }).show();
        final TextView  textView = (TextView) alertDialog.findViewById(android.R.id.message);
        final Button okbuttn = (Button) alertDialog.findViewById(android.R.id.button1);
        final Button cancelbtn = (Button) alertDialog.findViewById(android.R.id.button2);
        textView.setTextColor(mContext.getResources().getColor(R.color.grayText2));
        okbuttn.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        cancelbtn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        okbuttn.setTextSize(19);
        // The typeface is loaded from the fonts/isans.ttf asset each time a dialog opens and is
        // applied to the message text only.
        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/isans.ttf"));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Description, price and date are shown as the getters return them. Whether a card is
        // tappable depends only on the title.
        holder.desc.setText(gifts.get(position).getDescription());
        holder.reward.setText(gifts.get(position).getPrice());
        holder.date.setText(gifts.get(position).getDate());

        // compareTo("") != 0 is true for any non-empty title, so only items with a title open a
        // dialog, and the title is its message.
        if(gifts.get(position).getTitle().compareTo("")!=0)
        {

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(gifts.get(position).getTitle());
                }
            });
        }
        else
        {
            // A recycled card must not keep the listener of a previous item
            holder.cardView.setOnClickListener(null);
        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        // Each card comes from item_yourgift. The parent is passed only so layout params resolve,
        // and attaching is left to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_yourgift, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout notbuy;
        public TextView desc;
        public TextView date;
        public TextView reward;
        public ImageView icon;
        public NetworkImageView thumbnail;
        public CardView cardView;

        /**
         * Only the description, reward, date and card views are looked up here. The binding code
         * relies on these four.
         */
        public MyViewHolder(View view) {
            super(view);
            desc = view.findViewById(R.id.desc);
            reward = view.findViewById(R.id.reward);
            date = view.findViewById(R.id.date);
            cardView=view.findViewById(R.id.card_view);

        }
    }
}
