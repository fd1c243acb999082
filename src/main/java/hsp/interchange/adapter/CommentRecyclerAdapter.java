/*
 * Binds comment rows for a RecyclerView, with an optional rating header before them. A non-null
 * rate turns the header on: it adds one to the item count, makes position 0 the header view type
 * and shifts each comment index down by one. A non-null contentId shows reply counts and makes
 * rows open SingleComment; rate and contentId are set only by the six-argument constructor. The
 * font and image loader are made on the first bind and shared by all rows, and both avatar taps go
 * through openProfile.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.SingleComment;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Comment;

import java.util.ArrayList;

/**
 * Comment list of a lesson (SingleVideoNew, SingleVideoYoutube) or of a shop item
 * (CommentFragment). Each row shows the author, date and text, and under it the first reply when
 * the comment has one. Tapping an avatar opens Profiles with the author's five extras.
 * The shop form also gets the item's id and rating: a header row shows the rating and the number
 * of votes, and tapping a comment opens its replies in SingleComment.
 */
public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every other position reports type 0, a comment row.
     */
    private static final int HEADER_VIEW = 1;

    private Context mContext;
    private Activity activity;
    /**
     * The caller's list object itself is kept, so getItemCount and each bind read its current
     * contents.
     */
    ArrayList<Comment> comments;
    private String contentId;
    /**
     * rate decides whether the header exists; rateNum may be null, and the header then shows "0".
     */
    private String rate;
    private String rateNum;
    ImageLoader imageLoader;
    Typeface typeface;

    /**
     * This form leaves contentId, rate and rateNum null: no header, no reply counts and rows that
     * take no taps.
     */
    public CommentRecyclerAdapter(Context context, ArrayList<Comment> comments, Activity activity) {
        this.mContext = context;
        this.comments = comments;
        this.activity = activity;
    }

    public CommentRecyclerAdapter(Context context, ArrayList<Comment> comments, Activity activity,
                                  String contentId, String rate, String rateNum) {
        this(context, comments, activity);
        this.contentId = contentId;
        this.rate = rate;
        this.rateNum = rateNum;
    }

    private boolean hasHeader() {
        return rate != null;
    }

    @Override
    public int getItemCount() {
        // For example 5 comments with rate set give 6 items: position 0 is the header and
        // positions 1 to 5 read comments 0 to 4.
        return comments.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return HEADER_VIEW;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_comment_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_single_rate_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Created on first bind rather than in the constructor, and then kept, so the font asset
        // is read once per adapter.
        if (typeface == null)
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/isans.ttf");
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        if (holder1 instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) holder1;
            // The header layout reuses the comment-row ids: the user view holds the title, the
            // comment view the vote count, and the date and avatar are hidden.
            holder.title.setText("امتیاز کاربران");
            holder.votes.setText((rateNum == null ? "0" : rateNum) + " رأی");
            holder.date.setVisibility(View.GONE);
            holder.userImage.setVisibility(View.GONE);
            try {
                // A rate such as "3.5" gives 3.5 stars; a non-numeric string falls back to 0. rate
                // is never null here because the header exists only when it is set.
                holder.ratingBar.setRating(Float.parseFloat(rate));
            } catch (NumberFormatException e) {
                holder.ratingBar.setRating(0);
            }
            holder.title.setTypeface(typeface);
            holder.votes.setTypeface(typeface);
            return;
        }

        MyViewHolder holder = (MyViewHolder) holder1;
        // With a header, position 1 reads comments.get(0); without one the position is the index.
        final Comment comment = comments.get(hasHeader() ? position - 1 : position);

        holder.user.setText(comment.getUserRealName());
        holder.date.setText(comment.getDate());
        holder.comment.setText(comment.getComment());
        holder.userImage.setImageUrl(comment.getUserPictureUrl(), imageLoader);
        // Listeners are set again on every bind because holders are recycled; the final comment
        // captured here makes the tap open this row's author.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(comment.getUserId(), comment.getUserRealName(), comment.getUserDescription(),
                        comment.getUserPictureUrl(), comment.getUserScore());
            }
        });
        holder.user.setTypeface(typeface);
        holder.date.setTypeface(typeface);
        holder.comment.setTypeface(typeface);

        // A reply is shown when its text is non-empty and isAnswer is not "0"; a null isAnswer
        // counts as answered, since "0".equals(null) is false.
        boolean hasAnswer = comment.getAnswerComment() != null && comment.getAnswerComment().length() > 0
                && !"0".equals(comment.getIsAnswer());
        // Visibility is set on both paths because a recycled holder may still show the previous
        // row's reply.
        int answerVisibility = hasAnswer ? View.VISIBLE : View.GONE;
        holder.answerLayout.setVisibility(answerVisibility);
        holder.ansUser.setVisibility(answerVisibility);
        holder.ansDate.setVisibility(answerVisibility);
        holder.ansComment.setVisibility(answerVisibility);
        holder.answerUserImage.setVisibility(answerVisibility);
        if (hasAnswer) {
            holder.ansUser.setText(comment.getAnswerUserRealName());
            holder.ansDate.setText(comment.getAnswerDate());
            holder.ansComment.setText(comment.getAnswerComment());
            holder.answerUserImage.setImageUrl(comment.getAnswerUserPictureUrl(), imageLoader);
            holder.answerUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(comment.getAnswerUserId(), comment.getAnswerUserRealName(), comment.getAnswerUserDescription(),
                            comment.getAnswerUserPictureUrl(), comment.getAnswerUserScore());
                }
            });
            holder.ansUser.setTypeface(typeface);
            holder.ansDate.setTypeface(typeface);
            holder.ansComment.setTypeface(typeface);
        }

        // The reply count shows only on shop comments, which open their replies on a tap.
        if (contentId != null && comment.getAnswerCount() != null && comment.getAnswerCount().compareTo("0") != 0) {
            holder.answerCount.setVisibility(View.VISIBLE);
            holder.answerCount.setText(comment.getAnswerCount() + " پاسخ");
            holder.answerCount.setTypeface(typeface);
        } else {
            // Hidden when the count is null or "0", or when rows are not from the shop form.
            holder.answerCount.setVisibility(View.GONE);
        }
        if (contentId != null) {
            // SingleComment gets the whole Comment object and the item id under the extras
            // "comment" and "contentId".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SingleComment.class);
                    intent.putExtra("comment", comment);
                    intent.putExtra("contentId", contentId);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Cleared so that without a contentId a row takes no taps.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * One helper for both the author and the reply author, so Profiles always gets the same five
     * extra keys; it starts from the activity, not mContext.
     */
    private void openProfile(String userId, String name, String desc, String pic, String score) {
        Intent intent = new Intent(activity, Profiles.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", name);
        intent.putExtra("userDesc", desc);
        intent.putExtra("userPic", pic);
        intent.putExtra("userScore", score);
        activity.startActivity(intent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView user, date, comment;
        CircularNetworkImageView userImage;
        RelativeLayout answerLayout;
        TextView ansUser, ansDate, ansComment, answerCount;
        CircularNetworkImageView answerUserImage;

        public MyViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.user);
            date = (TextView) view.findViewById(R.id.date);
            comment = (TextView) view.findViewById(R.id.comment);
            userImage = (CircularNetworkImageView) view.findViewById(R.id.userimg);
            answerLayout = (RelativeLayout) view.findViewById(R.id.answerlayout);
            ansUser = (TextView) view.findViewById(R.id.ans_user);
            answerCount = (TextView) view.findViewById(R.id.answercount);
            ansDate = (TextView) view.findViewById(R.id.ans_date);
            ansComment = (TextView) view.findViewById(R.id.ans_comment);
            answerUserImage = (CircularNetworkImageView) view.findViewById(R.id.ans_userimg);
        }
    }

    /**
     * The header layout carries the same view ids as a comment row, mapped here to title, date and
     * vote text, plus the rating bar.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, votes;
        RatingBar ratingBar;
        CircularNetworkImageView userImage;

        public HeaderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.user);
            date = (TextView) view.findViewById(R.id.date);
            votes = (TextView) view.findViewById(R.id.comment);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            userImage = (CircularNetworkImageView) view.findViewById(R.id.userimg);
        }
    }
}
