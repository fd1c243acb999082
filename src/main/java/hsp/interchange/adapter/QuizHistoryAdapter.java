/*
 * Lists Game items as history cards, filling in the title, attendee count, description and
 * attendee status for each. Unlike the quiz list, it ignores game status: every tap by a logged-in
 * user opens SingleGameHistory with the game's id and title. A logged-out user gets an info toast
 * and a LoginDialog instead. Views come from quizhistory_layout and are looked up once in
 * MyViewHolder.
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
import hsp.interchange.activity.SingleGameHistory;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.model.Game;

import java.util.ArrayList;

public class QuizHistoryAdapter extends RecyclerView.Adapter<QuizHistoryAdapter.MyViewHolder> {

    private Activity activity;
    private String bookurl;
    ArrayList<Game> gameList;

    @Override
    public int getItemCount() {
        return gameList.size();

    }


    public QuizHistoryAdapter(Activity activity,ArrayList<Game> gameList) {
        this.activity = activity;
        this.gameList=gameList;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d("title",gameList.get(position).getTitle()+"-");

       holder.title.setText(gameList.get(position).getTitle());
       // Concatenating with "" makes setText show the count as text rather than treat an int as a
       // resource id.
       holder.tedad.setText(gameList.get(position).getAttendees()+"");
       holder.subtitle.setText(gameList.get(position).getGameDescription());
       // The point view holds the attendee status text, not a numeric score.
       holder.point.setText(gameList.get(position).getAttendeStatus());

       holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read from the preferences manager at tap time, so it reflects
                // the current session.
                if (AppController.getInstance().getPrefManger().getLogin()) {
                        Intent intent=new Intent(activity, SingleGameHistory.class);
                        intent.putExtra("id",gameList.get(position).getId());
                        intent.putExtra("title",gameList.get(position).getTitle());
                        activity.startActivity(intent);


                } else {
                    // The Persian toast asks the user to sign in for daily activities before the
                    // login dialog opens.
                    Toasty.info(activity, "برای فعالیت های روزانه باید وارد حساب کاربری خود شوید.").show();
                    new LoginDialog(activity, false).show();
                }
            }
        });



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.quizhistory_layout, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Holds one history card's views, found once when the layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, status, subtitle,point;
        public ImageView image;
        public TextView liketxt;
        public TextView tedad;
        public CardView cardLayout;
        LinearLayout pointLayout,tedadLayout;


        public MyViewHolder(View view) {
            super(view);


            title = (TextView) view.findViewById(R.id.title);
            status = (TextView) view.findViewById(R.id.status);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            cardLayout = (CardView) view.findViewById(R.id.cardLayout);
            image=(ImageView) view.findViewById(R.id.image);
            point = (TextView) view.findViewById(R.id.point);
            pointLayout = (LinearLayout) view.findViewById(R.id.pointLayout);
            tedadLayout = (LinearLayout) view.findViewById(R.id.tedadLayout);
            tedad = (TextView) view.findViewById(R.id.tedad);


        }

    }


}
