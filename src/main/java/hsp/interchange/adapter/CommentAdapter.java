/*
 * Backs a list view with Comment items, inflating comment_list_item only when no recycled row is
 * passed in. Each row shows the user name, date and comment text in the isansmob font, with a
 * circular network avatar. Tapping the avatar opens Profiles with the user's id, name, picture
 * URL, score and description. The image loader comes from the AppController singleton on the first
 * getView and is kept afterwards.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Comment;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	 private Context context;
	 ImageLoader imageLoader;

	 /**
	  * Held as given. getItemId returns the position, so ids change if the list is reordered.
	  */
	 private ArrayList<Comment> navDrawerItems;
	 public Typeface myTypeface;

	 public CommentAdapter(Context context, ArrayList<Comment> navDrawerItems){
	     this.context = context;
	     this.navDrawerItems = navDrawerItems;
	 }

	 @Override
	 public int getCount() {
	     return navDrawerItems.size();
	 }

	 @Override
	 public Object getItem(int position) {
	     return navDrawerItems.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
	     return position;
	 }

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

	     // A new row is inflated only when the list supplies no view to reuse. With a null root,
	     // the row's own layout_ attributes in XML are not applied.
	     if (convertView == null) {

	         LayoutInflater mInflater = (LayoutInflater)
	                 context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         convertView = mInflater.inflate(R.layout.comment_list_item, null);
	     }

         // The font is loaded again on each getView and overwrites the public myTypeface field.
         myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/isansmob.ttf");

	     // Children are looked up on every call, since rows carry no holder.
	     TextView userText = (TextView) convertView.findViewById(R.id.user);
	     TextView dateText = (TextView) convertView.findViewById(R.id.date);
	     TextView commentText = (TextView) convertView.findViewById(R.id.comment);
	     CircularNetworkImageView icon = (CircularNetworkImageView) convertView.findViewById(R.id.userimg);


	     if (imageLoader == null)
				imageLoader = AppController.getInstance().getImageLoader();


	     userText.setText(navDrawerItems.get(position).getUserRealName());
	     dateText.setText(navDrawerItems.get(position).getDate());
	     commentText.setText(navDrawerItems.get(position).getComment());

		 icon.setImageUrl(navDrawerItems.get(position).getUserPictureUrl(), imageLoader);

         userText.setTypeface(myTypeface);
		 dateText.setTypeface(myTypeface);
		 commentText.setTypeface(myTypeface);

		 // A new listener replaces the old one on each bind, so a reused row opens the profile of
		 // its current position. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
		 // Profiles.
		 icon.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 Intent intent=new Intent(context,Profiles.class);
				 intent.putExtra("userId",navDrawerItems.get(position).getUserId());
				 intent.putExtra("userName",navDrawerItems.get(position).getUserRealName());
				 intent.putExtra("userPic",navDrawerItems.get(position).getUserPictureUrl());
				 intent.putExtra("userScore",navDrawerItems.get(position).getUserScore());
				 intent.putExtra("userDesc",navDrawerItems.get(position).getUserDescription());
				  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 context.startActivity(intent);
			 }
		 });


	     return convertView;
	 }

}
