package hsp.interchange.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import es.dmoral.toasty.Toasty;
import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Content;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalMediaController;
import hsp.interchange.universalvideoview.UniversalVideoView;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private boolean isEn;
    private Typeface fatype;
    CardView cardView;
    private ArrayList<Content> contentList;
    private ArrayList<Content> favorites;
    boolean isFavorite;
    private Menu menu;
    private SQLiteHandler dbLeitner;
    boolean isAutoPlay = true;
    String favoriteIds;
    TextView converText;
    RelativeLayout playerRelative;
    TextView headerView;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    private int mSeekPosition;
    NewNestedScrollView scrollView;
    int currentIndex = 0;
    int previousIndex = 0;
    private String response;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult result) {
    }

    public void replaceFragment(Fragment someFragment) {
    }


    public class CustomDict extends Dialog{
        public Activity ownerActivity;
        ImageView playButton;
        private TextToSpeech textToSpeech;
        ImageView addButton;
        boolean isAdded = false;
        TextView wordView;
        TextView meanView;
        Word word;
        private SQLiteHandler dbDialog;
        public Dialog dialog;

        public CustomDict(Activity ownerActivity,  Word w) {
            super(ownerActivity);
            this.ownerActivity = ownerActivity;
            this.word=w;
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            // Only an ACTION_DOWN outside the dialog's decor bounds dismisses it. The event is
            // still passed on to super afterwards.
            if (!dialogBounds.contains((int)event.getX(), (int)event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("touch","touch");
                dismiss();
                // Closing the dialog by an outside touch or by back also clears the activity's
                // isFavorite flag. The star menu reads that flag to choose between add and remove.
                isFavorite=false;
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            isFavorite=false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            wordView = (TextView) findViewById(R.id.word);
            meanView = (TextView) findViewById(R.id.mean);
            addButton = (ImageView) findViewById(R.id.addto);
            playButton =(ImageView) findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());
            meanView.setTypeface(fatype);
            wordView.setTypeface(fatype);
            wordView.setText(word.getWord());
            // The stored meaning is rendered from HTML to plain text first. Tags in it are dropped
            // before the split, and the rebuilt string is parsed as HTML again below.
            String meanAll=String.valueOf(Html.fromHtml(word.getMean()));
            String[] s=meanAll.split("~");
            String mm="";
            // Pieces at even positions stay as plain text, and odd ones go on a new line in green.
            // For example, "a~b~c" becomes " a <br><font color="#14803e">b</font> c".
            for (int i=0;i<s.length;i++){
                if (i %2 == 0){
                    mm+=" "+s[i];
                }else {
                    mm+=" <br>"+"<font color=\"#14803e\">"+ s[i]+"</font>";
                }
            }
            meanView.setText(Html.fromHtml(mm));
            // Speech playback is offered only when isEn is set.
            if (isEn){
                playButton.setVisibility(View.VISIBLE);
            }else {
                playButton.setVisibility(View.GONE);
            }

            String data = dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (data !=null) {
                // Only an exact lowercase match with the stored word counts as already in the
                // Leitner box. In that case the button starts as the delete icon.
                if (data.compareTo(word.getWord().toLowerCase()) == 0) {
                    addButton.setImageResource(R.drawable.leitner_delete_white);
                    isAdded = true;
                }else {
                    isAdded=false;
                }
            }else {
                isAdded=false;
            }

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isAdded flips after each database write, so the next tap does the opposite
                    // action and shows the opposite icon.
                    if (!isAdded) {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(),word.getMean(),"2","false");
                        Toast.makeText(SingleVideoYoutube.this,
                                "این واژه به جعبه لایتنر اضافه شد",
                                Toast.LENGTH_SHORT).show();
                        isAdded = !isAdded;
                    } else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleVideoYoutube.this,
                                "این واژه از جعبه لایتنر حذف شد .",
                                Toast.LENGTH_SHORT).show();
                        isAdded = !isAdded;
                    }
                }
            });

            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int status) {
                    // The UK locale is applied only if the engine did not report ERROR during
                    // init.
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QUEUE_FLUSH drops any utterance still playing, so repeated taps do not queue
                    // up.
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }

    public class NoAccessDlDialog extends Dialog {
        public Activity ownerActivity;
        Button doneButton;
        private TextView text;

        public NoAccessDlDialog(Activity ownerActivity) {
            super(ownerActivity);
            this.ownerActivity = ownerActivity;
        }

        @Override
        public void onBackPressed() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_noaccess);
            doneButton = (Button) findViewById(R.id.done);

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    public class HelpDialog extends Dialog implements
            android.view.View.OnClickListener {

        public Activity hostActivity;
        public Dialog dialog;
        Button submitButton;

        public HelpDialog(Activity a) {
            super(a);
            this.hostActivity = a;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    // Saving the "help" marker in preferences happens before the dialog closes.
                    AppController.getInstance().getPrefManger().setNewHelp("help");
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_help);

            dialog = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);

            submitButton.setOnClickListener(this);
        }
    }


    public class SendView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected String doInBackground(String... arg0) {
            URL url;
            try {
                url = new URL(arg0[0]);
            } catch (MalformedURLException e) {
                // A malformed URL is rethrown unchecked, so it is not handled by the IOException
                // catch below.
                throw new IllegalArgumentException("invalid url: " + arg0[0]);
            }
            StringBuilder bodyBuilder = new StringBuilder();

            // The body is always empty, so the POST goes out with a fixed length of 0 bytes.
            String body = bodyBuilder.toString();
            Log.v("post", "Posting '" + body + "' to " + url);
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            try {
                Log.d("URL", "> " + url);
                // The connection is wrapped by Firebase Performance so the request is measured,
                // then cast back to HttpURLConnection.
                conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // handle the response
                int status = conn.getResponseCode();
                // HttpURLConnection throws IOException here for 4xx and 5xx statuses. That error
                // is logged by the catch below, and response is left unchanged.
                InputStream inputStream = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();

                int asciiCode;
                while ((asciiCode = inputStream.read()) != -1) {
                    buffer.append((char) asciiCode);
                }

                Log.d("response 11 ", buffer.toString() + " - " + status);
                // The body is stored on the activity before the status check, so a non-200
                // success-range body is still kept.
                SingleVideoYoutube.this.response = buffer.toString();


                if (status != 200) {
                    throw new IOException("Post failed with error code " + status);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The result is always null, and onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityChangingConfigurations = isChangingConfigurations();
        // onResume adds one and onPause takes one away. Reaching zero outside a configuration
        // change means the screen is leaving the foreground, so the timer is marked stopped.
        // Setting isCommentAdShown makes the runnable stop rescheduling itself.
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            isRun = false;
            isCommentAdShown=true;
        }
        Log.d("single vid","onPause ");
        if (videoView != null && videoView.isPlaying()) {
            // The position is captured only while the video is playing. A paused video keeps
            // whatever mSeekPosition already held.
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        Log.d("SingleVideoNew","onRestoreInstanceState Position="+mSeekPosition);
        // Zero means the start of the video, so no seek is needed.
        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
        }
    }

    boolean isCommentAdShown;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mediaController.show();
            // Playback resumes from the position saved in onPause or restored from the bundle.
            if (mSeekPosition > 0) {
                videoView.seekTo(mSeekPosition);
            }
            activityReferences = activityReferences + 1;
            // App enter foreground
            if (activityReferences == 1 && !isActivityChangingConfigurations && !isRun) {
                // The count starts from the stored total, so time adds up across sessions instead
                // of restarting at zero.
                count = AppController.getInstance().getPrefManger().getUserTimeInApp();
                isRun = true;
                isCommentAdShown = false;
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {

                        // Each run adds 10 and reposts itself after 10000 ms, so the stored total
                        // grows by 10 per ten seconds. For example, one minute in the foreground
                        // adds 60. Once isCommentAdShown is true, the chain ends at the next run.
                        if (!isCommentAdShown){
                            count = count + 10;
                            AppController.getInstance().getPrefManger().setUserTimeInApp(count);
                            Log.d("timeIs", AppController.getInstance().getPrefManger().getUserTimeInApp() + " - ");
                            handler.postDelayed(this, 10000);
                        }
                    }

                };


            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("SingleVideoNew","onSaveInstanceState Position="+videoView.getCurrentPosition());
        // This stores the position captured in onPause, not the live position read by the log line
        // above.
        outState.putInt("SEEK_POSITION_KEY",mSeekPosition);


    }


    private int activityReferences;
    private boolean isActivityChangingConfigurations;
    private boolean isRun;
    private Handler handler;
    private Runnable runnable;
    private int count;

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }


    public void setLike(String url) {
        Log.d("issse",url);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        Log.d("see mmv", s.toString());
                        JSONArray jsonArray = null;
                        JSONObject object2 = null;
                        try {
                            // The reply is a JSON array, and only its first element is read.
                            jsonArray=new JSONArray(s);
                            object2= (JSONObject) jsonArray.get(0);

                            // The reward message is shown only when status is "200" and
                            // messageStatus is non-empty. Any JSON error returns silently.
                            if(object2.getString("status").compareTo("200")!=0){
                                return;
                            }
                            if(object2.getString("messageStatus").compareTo("")==0){
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        if (jsonArray != null) {

                            final String message;
                            try {
                                message = object2.getString("messageStatus");
                                new RewardMessageShow(SingleVideoYoutube.this, "1", message, "").show();
                            } catch (Exception e) {

                            }
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                        NetworkResponse response = error.networkResponse;
                        // Only a ServerError that carries a response body is decoded. The charset
                        // comes from the headers and falls back to utf-8.
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                                Log.d("obbj", obj.getString("status") + " --");

                                // Statuses 400 and 409 show the server's status_text. Other
                                // statuses are only logged.
                                if (obj.getInt("status") == 400||obj.getInt("status") == 409) {

                                    {
                                        Toasty.warning(SingleVideoYoutube.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                                    }
                                }
                                Log.d("errorre", res + " -");

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // A body that cannot be parsed or lacks status shows a generic
                                // warning.
                                Toasty.warning(SingleVideoYoutube.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        );

        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After finish() the item still falls through to the checks below and to super.
        if (id == android.R.id.home) {
            finish();
        }

        // The star toggles the favorite state of the first entry in contentList, so the list must
        // be non-empty here.
        if (id == R.id.action_star) {
            if (!isFavorite) {
                dbLeitner.addFavorite(
                        contentList.get(0).getId(),
                        contentList.get(0).getTitle(),
                        contentList.get(0).getDescription(),
                        contentList.get(0).getFeaturedImageUrl(),
                        contentList.get(0).getContentDataUrl(),
                        contentList.get(0).getPublishDate(),
                        contentList.get(0).getCategoryID(),
                        contentList.get(0).getCategoryName(),
                        contentList.get(0).getLikeCount(),
                        contentList.get(0).getType(),
                        contentList.get(0).getViewCount(),
                        contentList.get(0).getCommentCount(),
                        contentList.get(0).getUserId(),
                        contentList.get(0).getUserRealName(),
                        contentList.get(0).getUserPictureUrl(),
                        contentList.get(0).getUserScore(),
                        contentList.get(0).getUserDescription(),
                        contentList.get(0).getEnglishDesc(),
                        contentList.get(0).getPersianDesc(),
                        contentList.get(0).getNextLessonID(),
                        contentList.get(0).getPreviusLessonId()
                );

                Toast.makeText(SingleVideoYoutube.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                // Menu item 0 is taken to be the star, and its icon tracks the favorite state.
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_grey_500_24dp));
                contentList.get(0).getType().compareTo("1");
                isFavorite = true;

                favorites = null;
                // Favorite ids are reread from the database after each change, so favoriteIds
                // reflects the stored list rather than this screen alone.
                favorites = dbLeitner.getFavorites();
                favoriteIds = "";
                for (Content content : favorites
                ) {
                    favoriteIds += content.getId() + ",";
                }
                // This drops the trailing comma. For example, ids 3 and 7 give "3,7," and become
                // "3,7".
                favoriteIds = favoriteIds.substring(0, favoriteIds.length() - 1);

            } else {
                if (isFavorite) {
                    dbLeitner.deleteFavorite(contentList.get(0).getId());
                    Toast.makeText(SingleVideoYoutube.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_bookmark_border_grey_500_24dp));
                    isFavorite = false;
                    favorites = null;
                    favoriteIds = "";
                    favorites = dbLeitner.getFavorites();
                    for (Content content : favorites
                    ) {
                        favoriteIds += content.getId() + ",";
                    }
                }

            }
        }
        return super.onOptionsItemSelected(item);
    }



    public void showDialog(String txt) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(SingleVideoYoutube.this, R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(txt))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Button b1 = (Button) alertDialog.findViewById(android.R.id.button1);
        Button b2 = (Button) alertDialog.findViewById(android.R.id.button2);
        b1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        b2.setTextColor(getResources().getColor(R.color.colorPrimary));
        b1.setTextSize(19);
        // The font is loaded from assets on every call and applied only to the message text.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(type);
    }

}
