/*
 * Lists entries with a description, a date and an optional amount. Binding picks one of three
 * looks from the entry's price and type strings. With no price there is no amount; with no type
 * there is a plain amount with a toman suffix in the layout's own colour; otherwise there is a
 * points amount with an arrow icon coloured by direction. Each branch sets the visibility it
 * needs, since rows are recycled.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.model.Tarakonesh;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TarakoneshAdapter extends RecyclerView.Adapter<TarakoneshAdapter.MyViewHolder> {
    private Context mContext;
    ArrayList<Tarakonesh> items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView desc, date;
        private RelativeLayout notbuy;
        public TextView price;
        /**
         * The price view's colours as inflated. They are kept so the plain-amount case can undo a
         * green or red set on a recycled row.
         */
        private ColorStateList priceColors;
        public ImageView icon;
        public CardView cardView;
        public NetworkImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            desc = view.findViewById(R.id.desc);
            price = view.findViewById(R.id.price);
            // Captured right after lookup, before any bind has recoloured the view.
            priceColors = price.getTextColors();
            date = view.findViewById(R.id.date);
            icon = view.findViewById(R.id.icon);
            cardView = view.findViewById(R.id.card_view);

        }
    }


    public TarakoneshAdapter(Context mContext, ArrayList<Tarakonesh> _items) {
        this.mContext = mContext;
        items = _items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.desc.setText(items.get(position).getDescription());
        holder.date.setText(items.get(position).getDate());
        // An empty price string means the entry has no amount, so both the amount and the icon are
        // hidden.
        if (items.get(position).getPrice().compareTo("")==0)
        {
            holder.icon.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
        }
        else {
            holder.price.setVisibility(View.VISIBLE);
            // The price must be an integer string; e.g. "1500" is formatted with US grouping as
            // "1,500".
            int pricee = Integer.parseInt(items.get(position).getPrice());
            // An empty type marks a plain amount: toman suffix, original colour and no icon.
            if (items.get(position).getType().compareTo("")==0) {
                holder.price.setText(NumberFormat.getNumberInstance(Locale.US).format(pricee) + " تومان");
                holder.price.setTextColor(holder.priceColors);
                holder.icon.setVisibility(View.GONE);
            }
            else {
                holder.icon.setVisibility(View.VISIBLE);
                // Only the exact type "Increase" gets the green up arrow; any other non-empty type
                // gets the red down arrow. Both then show the amount with a points suffix.
                if (items.get(position).getType().compareTo("Increase")==0) {
                    holder.icon.setImageResource(R.drawable.up_arrow);
                    holder.price.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                } else {
                    holder.icon.setImageResource(R.drawable.down_arrow);
                    holder.price.setTextColor(mContext.getResources().getColor(R.color.darkred));
                } holder.price.setText(NumberFormat.getNumberInstance(Locale.US).format(pricee) + " امتیاز");
            }

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tarakonesh, parent, false);
        return new MyViewHolder(itemView);
    }
}
