/*
 * Lists downloaded Content items in usercontentoff_layout cards that show the title, the category
 * name, a type icon and a thumbnail read from local storage rather than the network. The
 * thumbnail's file name is the last path segment of the item's featured image URL, looked up in a
 * folder under the external files directory of the context that ClientProperties returns. Tapping
 * a card opens an offline viewer chosen by content type and passes it the whole Content object.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.activity.SingleLessonOffline;
import hsp.interchange.activity.SingleVideoOffline;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Content;

import java.io.File;
import java.util.ArrayList;

public class ContentOffAdapter extends RecyclerView.Adapter<ContentOffAdapter.MyViewHolder> {

    private Context mContext;
    ArrayList<Content> contentList;
    ImageLoader imageLoader;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, username, count, liketxt, datetxt, cat;
        public CardView cardView;
        public ImageView thumbnail;
        public ImageView icon;
        RelativeLayout answerLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            datetxt = (TextView) view.findViewById(R.id.date);
            cat = (TextView) view.findViewById(R.id.cat);
            cardView = (CardView) view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            icon = (ImageView) view.findViewById(R.id.icon);
            answerLayout = (RelativeLayout) view.findViewById(R.id.answerlayout);
        }
    }


    public ContentOffAdapter(Context mContext, ArrayList<Content> contentList) {
        this.mContext = mContext;
        this.contentList = contentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.usercontentoff_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //get name and other information
        holder.title.setText(contentList.get(position).getTitle());
        holder.cat.setText(contentList.get(position).getCategoryName());
        // The date field is cleared, so offline rows show no date.
        holder.datetxt.setText("");

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

//       set image
        Log.d("is image", contentList.get(position).getType() + " -");
        String[] splitured = contentList.get(position).getFeaturedImageUrl().split("/");
        String temp = splitured[splitured.length - 1];
        Log.d(" / split", temp + " - " + contentList.get(position).getFeaturedImageUrl());

        //set image
        String PATH = ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";
        File file = new File(PATH + temp);
        Log.d("path", file.getPath() + " -");
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // setImageBitmap(null) then leaves the thumbnail empty.
        Bitmap mbitmap = BitmapFactory.decodeFile(file.getPath());

        try {
            holder.thumbnail.setImageBitmap(mbitmap);
        } catch (Exception e) {
        }
        //draw icon for content type
        if (contentList.get(position).getType().compareTo("1") == 0)
            holder.icon.setImageResource(R.drawable.videoicon);
        else if (contentList.get(position).getType().compareTo("2") == 0)
            holder.icon.setImageResource(R.drawable.headphone);
        else if (contentList.get(position).getType().compareTo("3") == 0)
            holder.icon.setImageResource(R.drawable.picicon);
        else if (contentList.get(position).getType().compareTo("4") == 0)
            holder.icon.setImageResource(R.drawable.headphone);
        else if (contentList.get(position).getType().compareTo("5") == 0)
            holder.icon.setImageResource(R.drawable.picicon);

        //set size
        holder.thumbnail.getLayoutParams().width = (int)(((AppController) mContext.getApplicationContext()).getScreenWidth()*.28);
        holder.thumbnail.getLayoutParams().height = (int)(((AppController) mContext.getApplicationContext()).getScreenWidth()*.28);

        // The whole card is the tap target here, and the listener uses the position captured at
        // this bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 opens SingleLessonOffline, and types 1, 3, 4 and 5 open
                // SingleVideoOffline. The Content object travels as extra "obj", so Content must
                // be Serializable or Parcelable for putExtra to accept it. Any other type does
                // nothing.
                if (contentList.get(position).getType().compareTo("1")==0){
                    Intent intent = new Intent(view.getContext(),SingleVideoOffline.class);
                    intent.putExtra("obj",contentList.get(position));
                    mContext.startActivity(intent);
                } else if (contentList.get(position).getType().compareTo("2")==0){
                    Intent intent = new Intent(view.getContext(),SingleLessonOffline.class);
                    intent.putExtra("obj",contentList.get(position));
                    mContext.startActivity(intent);
                } else if (contentList.get(position).getType().compareTo("3")==0){
                    Intent intent = new Intent(view.getContext(),SingleVideoOffline.class);
                    intent.putExtra("obj",contentList.get(position));
                    mContext.startActivity(intent);
                } else if (contentList.get(position).getType().compareTo("4")==0){
                    Intent intent = new Intent(view.getContext(),SingleVideoOffline.class);
                    intent.putExtra("obj",contentList.get(position));
                    mContext.startActivity(intent);
                } else if (contentList.get(position).getType().compareTo("5")==0){
                    Intent intent = new Intent(view.getContext(),SingleVideoOffline.class);
                    intent.putExtra("obj",contentList.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }
}
