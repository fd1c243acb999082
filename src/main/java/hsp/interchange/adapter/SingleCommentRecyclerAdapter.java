/*
 * Shows one rated comment as a header, followed by its replies, in a RecyclerView. Position 0 gets
 * the HEADER_VIEW type and the header layout with a rating bar, and is bound from headerComment.
 * Every later position n gets the reply layout and is bound from comments.get(n - 1). Both row
 * kinds load the author's picture through one shared Volley ImageLoader, and tapping the picture
 * opens Profiles with the author's details. Any exception thrown while binding is reported to
 * Crashlytics, and the row is left as far as binding got.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Comment;

import java.util.ArrayList;

public class SingleCommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The type of position 0. Every other position gets the base adapter's default type 0.
     */
    private static final int HEADER_VIEW = 1;
    /**
     * Used to load the font from assets and to start Profiles when a picture is tapped.
     */
    private Context mContext;
    /**
     * Replies: the reply at index i is shown at adapter position i + 1. The list is held, not
     * copied, so changes show only after a notify call.
     */
    ArrayList<Comment> comments;
    /**
     * Bound only at position 0. It is read when that row is bound or its picture is tapped.
     */
    Comment headerComment;

    /**
     * Taken from AppController on the first bind of either row type and reused afterwards.
     */
    ImageLoader imageLoader;

    /**
     * Recreated from assets on every bind, then applied to the text views of both row kinds.
     */
    Typeface typeface;

    /**
     * Holds the reply row views, including an answer block looked up from the same layout. Binding
     * touches only that block's answer count.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView user, ans_user;
        public TextView date, ans_date;
        public TextView comment, ans_comment;
        public ImageView icon;
        public CardView cardView;
        public NetworkImageView thumbnail;
        CircularNetworkImageView userImage, answerUserImage;
        public TextView ans_answercount;
        RelativeLayout answerLayout;

        public MyViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.user);
            date = (TextView) view.findViewById(R.id.date);
            comment = (TextView) view.findViewById(R.id.comment);
            cardView = (CardView) view.findViewById(R.id.card_view);
            userImage = (CircularNetworkImageView) view.findViewById(R.id.userimg);

            answerLayout = (RelativeLayout) view.findViewById(R.id.answerlayout);
            ans_user = (TextView) view.findViewById(R.id.ans_user);
            ans_answercount = (TextView) view.findViewById(R.id.answercount);
            ans_date = (TextView) view.findViewById(R.id.ans_date);
            ans_comment = (TextView) view.findViewById(R.id.ans_comment);
            answerUserImage = (CircularNetworkImageView) view.findViewById(R.id.ans_userimg);

        }
    }



    public SingleCommentRecyclerAdapter(Context context, ArrayList<Comment> comments, Comment headerComment) {
        mContext = context;
        this.comments = comments;
        this.headerComment = headerComment;
    }

    /**
     * Counts the header plus every reply. A null list gives 0, so not even the header shows; an
     * empty list gives 1, the header alone; three replies give 4.
     */
    @Override
    public int getItemCount() {
        if (comments == null)
        {
            return 0;
        }
        if (comments.size()==0){
            return 1;
        }
        return comments.size() +1;
    }


    /**
     * Only position 0 is the header. The rest fall back to the base type 0, which
     * onCreateViewHolder maps to the reply layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/isans.ttf");
        // Errors such as an index past the list or an unparsable rating are caught below, so one
        // bad row does not crash the list.
        try {
            if (holder1 instanceof MyViewHolder) {
                MyViewHolder holder = (MyViewHolder) holder1;

                // Hidden on every bind, so a reused holder never shows the answer count.
                holder.ans_answercount.setVisibility(View.GONE);

                if(imageLoader == null)
                    imageLoader = AppController.getInstance().getImageLoader();

                // Reply rows are offset by the header: position 1 shows comments.get(0), and
                // position 2 shows comments.get(1).
                holder.user.setText(comments.get(position-1).getUserRealName());

                holder.date.setText(comments.get(position - 1).getDate());
                holder.comment.setText(comments.get(position - 1).getComment());
                holder.userImage.setImageUrl(comments.get(position-1).getUserPictureUrl(), imageLoader);

                // The listener keeps the bind-time position and reads the reply only when tapped,
                // so it opens whatever reply sits at that index then.
                holder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same extra keys as the header's listener, so Profiles reads
                        // both the same way.
                        Intent cc = new Intent(mContext, Profiles.class);
                        cc.putExtra("userId", comments.get(position -1).getUserId());
                        cc.putExtra("userName", comments.get(position-1).getUserRealName());
                        cc.putExtra("userDesc", comments.get(position-1).getUserDescription());
                        cc.putExtra("userPic", comments.get(position-1).getUserPictureUrl());
                        cc.putExtra("userScore", comments.get(position-1).getUserScore());
                        mContext.startActivity(cc);
                    }
                });
                holder.user.setTypeface(typeface);
                holder.date.setTypeface(typeface);
                holder.comment.setTypeface(typeface);

            }
            else if (holder1 instanceof HeaderViewHolder)
            {

                HeaderViewHolder holder = (HeaderViewHolder) holder1;

                if(imageLoader == null)
                    imageLoader = AppController.getInstance().getImageLoader();

                holder.userc.setText(headerComment.getUserRealName());

                holder.date.setText(headerComment.getDate());
                holder.comment.setText(headerComment.getComment());
                // The rate is stored as text and parsed to stars, e.g. "3.5" gives 3.5. Text that
                // is not a number throws NumberFormatException, which the catch records, leaving
                // the picture and its listener unbound.
                holder.ratingBar.setRating(Float.parseFloat(headerComment.getCommentRate()));
                holder.userImage.setImageUrl(headerComment.getUserPictureUrl(), imageLoader);

                holder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent cc = new Intent(mContext, Profiles.class);
                        cc.putExtra("userId", headerComment.getUserId());
                        cc.putExtra("userName", headerComment.getUserRealName());
                        cc.putExtra("userDesc", headerComment.getUserDescription());
                        cc.putExtra("userPic", headerComment.getUserPictureUrl());
                        cc.putExtra("userScore", headerComment.getUserScore());
                        mContext.startActivity(cc);
                    }
                });
                holder.userc.setTypeface(typeface);
                holder.date.setTypeface(typeface);
                holder.comment.setTypeface(typeface);

            }


        } catch (Exception e) {
            // Recorded for crash reporting and printed; the exception is not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header uses its own layout, which has a rating bar.
        if (viewType == HEADER_VIEW) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_comment_header, parent, false);
            return new HeaderViewHolder(itemview);
        }
        else {
            // Any type other than HEADER_VIEW, i.e. the default 0, gets the reply layout.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_single_rate_item, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    /**
     * Holds the header row views. It reuses the reply row's view ids for user, date, comment and
     * picture, and adds the rating bar.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView userc;
        public TextView date;
        public TextView comment;
        CircularNetworkImageView userImage;
        RatingBar ratingBar;
        public HeaderViewHolder(View view) {
            super(view);
            userc = (TextView) view.findViewById(R.id.user);
            date = (TextView) view.findViewById(R.id.date);
            comment = (TextView) view.findViewById(R.id.comment);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            userImage = (CircularNetworkImageView) view.findViewById(R.id.userimg);

        }
    }
}
