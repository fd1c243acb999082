/*
 * Lists Game entries as cards in a RecyclerView, each with its description as the title, its
 * attendance status as the subtitle and an optional point strip. Card and strip widths come from
 * AppController's screen width. Tapping a card opens LotteryActivity with the game's id and title
 * when the preference manager reports a login; otherwise it shows a notice and a LoginDialog.
 */
package hsp.interchange.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.model.Game;

import java.util.ArrayList;

public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.MyViewHolder> {
    private Activity activity;
    ArrayList<Game> games;
    private String bookurl;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false, giving
     * every card the green strip instead of the grey one.
     */
    boolean greyed;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle , point;
        public TextView status;
        public ImageView image;
        LinearLayout pointLayout;
        public CardView cardLayout;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            cardLayout = (CardView) view.findViewById(R.id.cardLayout);
            point = (TextView)view.findViewById(R.id.point);
            pointLayout = (LinearLayout) view.findViewById(R.id.pointLayout);

        }
    }

    public LotteryAdapter(Activity activity , ArrayList<Game> games){
        this.activity = activity;
        this.games = games;
    }

    @Override
    public LotteryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lottery_layout, parent, false);

        return new LotteryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LotteryAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Log.d("title" , games.get(position).getTitle()+ "-");
        if (greyed)
           holder.pointLayout.setBackgroundResource(R.drawable.radius_grey);
        else
            holder.pointLayout.setBackgroundResource(R.drawable.radiusgreenlow );


        // A description of "0" hides the point strip; otherwise the strip shows the game's title.
        // Any exception here, such as from a null description, is swallowed and leaves the strip
        // as the recycled view last had it.
        try {
            if (games.get(position).getGameDescription().compareTo("0") == 0) {
                holder.pointLayout.setVisibility(View.GONE);
            } else {
                holder.pointLayout.setVisibility(View.VISIBLE);
                holder.point.setText(games.get(position).getTitle());

            }
        }catch (Exception ex){

        }

        holder.title.setText(games.get(position).getGameDescription());
        holder.subtitle.setText(games.get(position).getAttendeStatus());

        double screenWidth =  ((AppController)activity.getApplicationContext()).getScreenWidth();

        // On a 1080-pixel-wide screen the card is 486 pixels wide and the strip 475 (1080 × 0.44 =
        // 475.2, truncated), leaving the strip slightly narrower than the card.
        holder.cardLayout.getLayoutParams().width =   (int) ((screenWidth * 0.45));
        holder.pointLayout.getLayoutParams().width =  (int) ((screenWidth * 0.44));


        holder.cardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The login check runs at tap time, not bind time, so a login finished after the
                // list was shown takes effect without rebinding.
                if (AppController.getInstance().getPrefManger().getLogin()) {

                    Intent intent = new Intent(activity, LotteryActivity.class);
                    intent.putExtra("id", games.get(position).getId());
                    intent.putExtra("title", games.get(position).getTitle());
                     activity.startActivity(intent);
                }else{
                    Toasty.info(activity, "برای فعالیت های روزانه باید وارد حساب کاربری خود شوید.").show();
                    LoginDialog cdd = new LoginDialog(activity , false);
                    cdd.show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Second constructor for lists drawn with the grey point strip.
     */
    public LotteryAdapter(Activity activity , ArrayList<Game> games , boolean greyed){
        this.activity = activity;
        this.games = games;
        this.greyed = greyed;

    }
}
