/*
 * Lists Comment items in a RecyclerView, each with the author's real name, the date, the comment
 * text and a round avatar that Glide loads from the author's picture URL. Tapping the avatar opens
 * Profiles, passing the author's id, name, picture URL, score and description as extras. Holders
 * are created from comment_list_item and cache their views, so each bind only sets content and the
 * click listener.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.model.Comment;

import java.util.ArrayList;

public class NewCommentAdapter extends RecyclerView.Adapter<NewCommentAdapter.MyViewHolder> {
    ArrayList<Comment> comments;
    private Context mContext;

    public NewCommentAdapter(Context mContext, ArrayList<Comment> comments) {
        this.mContext = mContext;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.user.setText(comments.get(position).getUserRealName());
        holder.date.setText(comments.get(position).getDate());
        holder.comment.setText(comments.get(position).getComment());
        // thumbnail(1f) asks for a thumbnail at full size. The preview request therefore loads the
        // same image at the same size as the main request.
        Glide.with(mContext)
                .load(comments.get(position).getUserPictureUrl())
                .thumbnail(1f)
                .into(holder.userImage);
        // The listener is replaced on every bind and reads the comment at the position captured at
        // that bind.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, Profiles.class);
                // Profiles reads these keys, so the key names must stay in step with it.
                i.putExtra("userId", comments.get(position).getUserId());
                i.putExtra("userName", comments.get(position).getUserRealName());
                i.putExtra("userPic", comments.get(position).getUserPictureUrl());
                i.putExtra("userScore", comments.get(position).getUserScore());
                i.putExtra("userDesc", comments.get(position).getUserDescription());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // such as the application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only user, date and comment among these are looked up in the constructor, together with
         * userImage. The other fields remain null.
         */
        public TextView title, cat, date, datetxt, user, comment;
        public ImageView icon;
        public NetworkImageView thumbnail;
        public CardView cardView;
        CircleImageView userImage;

        public MyViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.user);
            date = (TextView) view.findViewById(R.id.date);
            comment = (TextView) view.findViewById(R.id.comment);
            userImage = (CircleImageView) view.findViewById(R.id.userimg);


        }
    }
}
