/*
 * Shows a list of game cards with title, attendee count, description and attendance status.
 * Tapping a card opens that game's history screen, passing its id and title, but only when the
 * preference manager reports a login. Otherwise the tap shows an info toast and opens the login
 * dialog. The activity passed in is used both to start the next screen and to host the toast and
 * dialog.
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

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.MyViewHolder> {
    ArrayList<Game> games;
    private Activity activity;
    private String bookurl;

    public HistoryListAdapter(Activity a, ArrayList<Game> list) {
        this.activity = a;
        this.games = list;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        Log.d("title",games.get(position).getTitle() + "-");
        holder.title.setText(games.get(position).getTitle());
        // Concatenating with an empty string turns the attendee count into text. setText then gets
        // a CharSequence and never an int that would be read as a resource id.
        holder.tedad.setText(""+games.get(position).getAttendees());
        holder.subtitle.setText(games.get(position).getGameDescription());
        holder.point.setText(games.get(position).getAttendeStatus());
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read at click time, not at bind time, so logging in later
                // takes effect without rebinding.
                if (AppController.getInstance().getPrefManger().getLogin()){
                    Intent intent = new Intent(activity, SingleGameHistory.class);
                    intent.putExtra("id", games.get(position).getId());
                    intent.putExtra("title", games.get(position).getTitle());
                    activity.startActivity(intent);
                }else {
                    Toasty.info(activity,"برای فعالیت های روزانه باید وارد حساب کاربری خود شوید.").show();
                    // The dialog is built with false as its second argument and shown straight
                    // after the toast.
                    LoginDialog loginDialog = new LoginDialog(activity, false);
                    loginDialog.show();
                }

            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_layout, parent, false);
        return new MyViewHolder(view);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,status,subtitle,liketxt,point,tedad;
        public ImageView image;
        public CardView cardLayout;
        LinearLayout pointLayout,tedadLayout;


        /**
         * status, image, pointLayout and tedadLayout are looked up but not bound by this adapter.
         * liketxt is never assigned.
         */
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            status = view.findViewById(R.id.status);
            subtitle = view.findViewById(R.id.subtitle);
            cardLayout = view.findViewById(R.id.cardLayout);
            image = view.findViewById(R.id.image);
            point = view.findViewById(R.id.point);
            pointLayout = view.findViewById(R.id.pointLayout);
            tedadLayout = view.findViewById(R.id.tedadLayout);
            tedad = view.findViewById(R.id.tedad);
        }
    }
}
