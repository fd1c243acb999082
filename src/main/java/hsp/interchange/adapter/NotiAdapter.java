/*
 * Shows a ListView of Notify messages, each with a title, HTML body text, category, time, a seen
 * mark and an image. When the device is online, getView loads the image URL through Volley into a
 * CustomNetworkImageView. When offline, it falls back to a file in the app's external files dir
 * under 504word/images, named after the last URL segment, and hides both image views if that file
 * is absent. LoadViewTask downloads an image into that same folder, skips the download when the
 * local size equals the remote size, and then shows the file in the row captured when it started.
 * getView rewrites the shared holder and imageName fields for every row, so the task must be
 * started right after binding the row it belongs to.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.ImageLoader;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.CustomNetworkImageView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Notify;
import hsp.interchange.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NotiAdapter extends BaseAdapter {

    public static int lastPosition = -1;
    public int PreviousPosition;
    public Typeface type;
    public boolean clicked = false;
    /**
     * holder, currentNotify, imageName and imageFile are overwritten on every getView call and
     * describe the last bound row. LoadViewTask takes holder and imageName from here when it
     * starts.
     */
    ContactViewHolder holder;
    /**
     * The loader is fetched at construction. getView fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Notify currentNotify;
    File imageFile;
    String imageName;
    ConnectionDetector connectionDetector;
    boolean selected = false;
    private View PreviousView;
    private SQLiteHandler db;
    private List<Notify> navDrawerItems;
    private List<Word> disList;
    private ArrayList<Word> disDrawerItems;
    private Context context;

    public NotiAdapter(Context c, List<Notify> d) {
        context = c;
        navDrawerItems = d;
    }

    public int getCount() {
        return navDrawerItems.size();
    }

    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.noti_layout, null);
            holder = new ContactViewHolder();
            holder.ques = convertView.findViewById(R.id.ques);
            holder.answer = convertView.findViewById(R.id.answer);
            holder.category = convertView.findViewById(R.id.category);
            holder.date = convertView.findViewById(R.id.date);
            holder.image = convertView.findViewById(R.id.imageView);
            holder.offlineimage = convertView.findViewById(R.id.offlineimg);
            holder.seen = convertView.findViewById(R.id.seen);
            holder.type = convertView.findViewById(R.id.type);
            holder.cardView = convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // Both image views are set to 30% of MessagesWeb.screenHeight. For example, 1920 gives 576
        // px.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = (int) (MessagesWeb.screenHeight * 0.3);

        params = holder.offlineimage.getLayoutParams();
        params.height = (int) (MessagesWeb.screenHeight * 0.3);


        currentNotify = navDrawerItems.get(position);
        //set name of image file
        String[] urlPartes = currentNotify.getImage().split("/");

        imageName = urlPartes[urlPartes.length - 1];
        // This is the same folder and name that LoadViewTask writes to, so a previously downloaded
        // image is found here when the device is offline.
        imageFile = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "504word/images/" + imageName);

        // Only an exact "1" shows the double-tick icon. Any other value shows the single tick.
        if (currentNotify.getSingleseen().compareTo("1") == 0) {
            holder.seen.setImageResource(R.drawable.ic_done_all_black_24dp);
        } else {
            holder.seen.setImageResource(R.drawable.ic_done_black_36dp);
        }

        // The typefaces are loaded on every bind, and fa goes to all four text views.
        Typeface type = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/raleway.ttf");
        Typeface fa = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/isans.ttf");
        db = new SQLiteHandler(convertView.getContext());
        disDrawerItems = new ArrayList<>();
        holder.ques.setTypeface(fa);
        holder.answer.setTypeface(fa);
        holder.category.setTypeface(fa);
        holder.date.setTypeface(fa);

        holder.ques.setText(currentNotify.getTitle());
        holder.date.setText(currentNotify.getTime());

        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }
        // A new ConnectionDetector checks connectivity on every bind. The row's image source
        // switches between the network and the local file depending on the result.
        connectionDetector = new ConnectionDetector(context);
        if (connectionDetector.isConnectingToInternet()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.offlineimage.setVisibility(View.GONE);
            holder.image.setImageUrl(navDrawerItems.get(position).getImage(), imageLoader);
        } else {
            // When the device is offline and no cached file exists, both image views are hidden
            // and the row shows text only.
            if (imageFile.exists()) {
                holder.image.setVisibility(View.GONE);
                holder.offlineimage.setVisibility(View.VISIBLE);
                Bitmap mybitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                holder.offlineimage.setImageBitmap(mybitmap);
                Log.d(" exist", imageFile.getAbsolutePath());
            } else {
                holder.image.setVisibility(View.GONE);
                holder.offlineimage.setVisibility(View.GONE);
            }

        }

        String words = currentNotify.getContent();
        // Only the part before the first "###" is shown, rendered as HTML. For example, "Hi
        // <b>all</b>###more" displays "Hi all" with "all" in bold. Content with no "###" is shown
        // whole, because content[0] is then the full string.
        String[] content = words.split("###");
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(Html.fromHtml(content[0]));
            holder.category.setText(currentNotify.getCategory());

        return convertView;
    }


    public static class ContactViewHolder {
        public TextView ques;
        public TextView answer;
        public TextView category;
        public TextView date;
        public ImageView seen;
        public ImageView type;
        public ImageView offlineimage;
        public CustomNetworkImageView image;
        CardView cardView;
    }

    /**
     * Downloads the URL passed as Url[0] into 504word/images/rowImageName. doInBackground returns
     * the file path, or "" after any exception. onPostExecute then either shows the decoded file
     * in rowHolder or removes the output file.
     */
    class LoadViewTask extends AsyncTask<String, String, String> {
        File outputFile;
        /**
         * adapter must be assigned before execute(), because onPreExecute reads holder and
         * imageName from it.
         */
        NotiAdapter adapter;
        // the row and image name bound when the task starts, as later rows overwrite the adapter's
        ContactViewHolder rowHolder;
        String rowImageName;

        @Override
        protected void onPreExecute() {
            rowHolder = adapter.holder;
            rowImageName = adapter.imageName;
        }

        @Override
        protected String doInBackground(String... Url) {

            try {


                String fileName = "504word/images";
                // mkdirs creates the folder if it is missing and does nothing if it already
                // exists.
                File SDCardRoot = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), fileName);

                //Create File Path

                SDCardRoot.mkdirs();
                outputFile = new File(SDCardRoot, rowImageName);

                int fileLength;

                // File.length() is 0 for a missing file, so a file not yet downloaded never
                // matches a positive remote size.
                fileLength = (int) outputFile.length();

                //Create URL
                URL url = new URL(Url[0]);
                //Create URL Connection

                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try {

                urlConnection.setRequestMethod("GET");


                urlConnection.setDoOutput(false);

                //connect
                urlConnection.connect();

                // getContentLength returns -1 when the server sends no length, and -1 never equals
                // a local length, so the file is then downloaded.
                int filesize = urlConnection.getContentLength();

                // Download only when the local copy's size differs from the remote one
                if (filesize != fileLength) {


                    //Get Input Stream of the Url
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    InputStream is = null;
                    try {
                    is = urlConnection.getInputStream();

                    //Create Byte Buffer
                    byte[] buffer = new byte[1024];
                    int len1 = 0;

                    long total = 0;


                    //Read bytes (and store them) until there is nothing more
                    //Write Byte From Buffer Till the length is achieved to the file
                    while ((len1 = is.read(buffer)) > 0) {

                        total += len1;
                        String stat = "" + (int) ((total * 100) / filesize);
                        publishProgress(stat);

                        fos.write(buffer, 0, len1);
                    }
                    } finally {
                        // The output and input streams are closed even when a read or write
                        // throws.
                        fos.close();
                        if (is != null) {
                            is.close();
                        }
                    }

                }

                // The path is returned whether or not a download happened, so an up-to-date cached
                // file is still displayed.
                return outputFile.getAbsolutePath();
                } finally {
                    // The connection is disconnected after both success and failure, before the
                    // outer catch runs.
                    urlConnection.disconnect();
                }


            } catch (Exception e) {
                // Any failure, including a malformed URL or an I/O error, ends here and yields "".
                // onPostExecute treats "" as failure.
                Log.d("Downloader", " " + e.getMessage());
                return "";
            }
        }

        @Override
        protected void onPostExecute(String filepath) {

            //Check The file were Sucessfully Downloaded or not
            if (!filepath.equals("")) {

                //set Your UI
                Bitmap mybitmap = BitmapFactory.decodeFile(filepath);
                // The bitmap goes to rowHolder, the row captured at start, not to whichever row
                // the adapter bound last.
                rowHolder.image.setImageBitmap(mybitmap);
                Log.d("fileee", outputFile.getAbsolutePath());
            } else {
                Log.d("filee", outputFile.getAbsolutePath());
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }
    }
}
