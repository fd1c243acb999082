/*
 * Extends the blog screen with lesson controls that are set up once SingleBlog has filled the page
 * and called onContentLoaded with the lesson's detail object. One button streams the audio through
 * a MediaPlayer created lazily, and toggles play and pause. A second button saves the audio and
 * picture through DownloadLesson, records them with SQLiteHandler.addPath and reports the download
 * to the server. A toolbar icon adds the lesson to, or removes it from, the favorites table. The
 * player field is shared by the click handler, the player's listeners and onDestroy, which
 * releases it.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lesson screen (content type 2, a voice lesson): the SingleBlog page of content "id" plus a
 * play / pause button that streams the lesson audio (contentDataUrl), a download button
 * (accessDownload) that saves it for SingleLessonOffline and SingleVideoNew's bookmark toggle.
 */
public class SingleLessonNew extends SingleBlog {

    /**
     * Created on the first play click and set back to null on error or destroy; null means no
     * stream is open.
     */
    private MediaPlayer player;
    /**
     * Becomes true only once prepareAsync completes. Until then, extra clicks fall through every
     * branch, so start and pause are never called on an unprepared player.
     */
    private boolean prepared;
    /**
     * Held in a field so DownloadLesson can relabel it after a successful save.
     */
    private Button downloadButton;
    /**
     * Set from the favorites table on load and flipped after each successful add or remove.
     */
    private boolean isFavorite;

    @Override
    protected void onContentLoaded(final JSONObject content) throws JSONException {
        // contentDataUrl is required; a missing key throws into SingleBlog's catch, so no buttons
        // are set up.
        final String audioUrl = content.getString("contentDataUrl");
        final Button playButton = (Button) findViewById(R.id.submit);
        playButton.setVisibility(View.VISIBLE);
        playButton.setText(R.string.lesson_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click: build the player and start preparing. The label switches to pause
                // at once, before any audio plays.
                if (player == null) {
                    player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // A rejected source releases the new player and clears the field, so the
                        // next click starts over.
                        player.setDataSource(audioUrl);
                    } catch (IOException e) {
                        Log.d("lesson", "bad audio url " + audioUrl);
                        Toast.makeText(SingleLessonNew.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
                        player.release();
                        player = null;
                        return;
                    }
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Marks the player ready and starts playback as soon as preparation
                            // finishes.
                            prepared = true;
                            mp.start();
                        }
                    });
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Releases the failing player and clears the field only if it still
                            // refers to that player. Returning true keeps MediaPlayer from also
                            // calling the completion listener.
                            mp.release();
                            if (player == mp) {
                                player = null;
                                prepared = false;
                            }
                            playButton.setText(R.string.lesson_play);
                            Toast.makeText(SingleLessonNew.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // After completion the player stays prepared, so the next click
                            // reaches the start branch and plays from the beginning.
                            playButton.setText(R.string.lesson_play);
                        }
                    });
                    player.prepareAsync();
                    playButton.setText(R.string.lesson_pause);
                } else if (prepared && player.isPlaying()) {
                    player.pause();
                    playButton.setText(R.string.lesson_play);
                } else if (prepared) {
                    player.start();
                    playButton.setText(R.string.lesson_pause);
                }
            }
        });

        // saved as SingleVideoNew saves a video, where SingleLessonOffline reads it
        final String[] files = audioUrl.split("/");
        // Named after the last segment of the audio URL; for example, a URL ending in
        // "lesson12.mp3" gives lesson12.mp3. Whether the file exists at load time picks the button
        // label.
        final File lessonFile = new File(getExternalFilesDir(null) + "/Android/data/hsp.interchange/", files[files.length - 1]);
        // Only "1" allows saving; any other value just shows a toast when clicked.
        final String accessDownload = content.getString("accessDownload");
        downloadButton = (Button) findViewById(R.id.download);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(lessonFile.exists() ? R.string.book_open : R.string.lesson_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so a file saved after the page loaded opens
                // Downloads.
                if (lessonFile.exists())
                    startActivity(new Intent(SingleLessonNew.this, Downloads.class));
                else if (accessDownload.compareTo("1") == 0)
                    new DownloadLesson(content, lessonFile.getParentFile()).execute(audioUrl, content.optString("featuredImageUrl"));
                else
                    Toast.makeText(SingleLessonNew.this, R.string.lesson_no_download, Toast.LENGTH_SHORT).show();
            }
        });

        // bookmarked as SingleVideoNew bookmarks a video: a favorite of type "2", which Bookmarks opens here
        final SQLiteHandler dbLeitner = new SQLiteHandler(getApplicationContext());
        final ImageView toolbarFav = (ImageView) findViewById(R.id.toolbar_fav);
        // Linear scan of all stored favorites, comparing ids as strings.
        for (Content current : dbLeitner.getFavorites())
            if (current.getId().compareTo(content.getString("ID")) == 0)
                isFavorite = true;
        toolbarFav.setImageResource(isFavorite ? R.drawable.ic_bookmark_grey_500_24dp : R.drawable.ic_bookmark_border_grey_500_24dp);
        toolbarFav.setVisibility(View.VISIBLE);
        toolbarFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isFavorite) {
                        // Every listed key must exist, or getString throws. The catch then leaves
                        // isFavorite and the icon unchanged. The type is always stored as "2".
                        dbLeitner.addFavorite(content.getString("ID"), content.getString("title"),
                                content.getString("description"), content.getString("featuredImageUrl"), content.getString("contentDataUrl"),
                                content.getString("publishDate"), content.getString("categoryId"), content.getString("categoryName"),
                                content.getString("likeCount"), "2", content.getString("viewCount"), content.getString("commentCount"),
                                content.getString("UserId"), content.getString("userRealName"), content.getString("userPictureUrl"),
                                content.getString("score"), content.getString("userDescription"), content.getString("englishDesc"),
                                content.getString("persianDesc"), content.getString("nextLessonId"), content.getString("previousLessonId"));
                        Toast.makeText(SingleLessonNew.this, "این مطلب به لیست نشان شده ها اضافه شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_grey_500_24dp);
                    } else {
                        dbLeitner.deleteFavorite(content.getString("ID"));
                        Toast.makeText(SingleLessonNew.this, "این مطلب از لیست نشان شده ها حذف شد .", Toast.LENGTH_SHORT).show();
                        toolbarFav.setImageResource(R.drawable.ic_bookmark_border_grey_500_24dp);
                    }
                    // Flipped only after the database call and the icon change have succeeded.
                    isFavorite = !isFavorite;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the lesson audio and its featured image under their last URL segments, then records
     * the lesson in the offline table (type "2") and tells the server (contentDownloaded).
     */
    private class DownloadLesson extends AsyncTask<String, Void, Boolean> {

        private final JSONObject content;
        private final File dir;
        /**
         * Files opened for writing so far; onPostExecute deletes them on failure.
         */
        private final ArrayList<File> saved = new ArrayList<>();
        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute.
         */
        private ProgressDialog pDialog;

        DownloadLesson(JSONObject content, File dir) {
            this.content = content;
            this.dir = dir;
        }

        @Override
        protected void onPreExecute() {
            pDialog = ProgressDialog.show(SingleLessonNew.this, null, getString(R.string.lesson_downloading));
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Creates the shared folder for both files before the first transfer.
                dir.mkdirs();
                // Downloads run in argument order, audio first and then image. The first non-200
                // status or exception ends the loop with false, so a failed image also discards
                // the saved audio.
                for (String url : urls) {
                    String[] parts = url.split("/");
                    File out = new File(dir, parts[parts.length - 1]);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                            return false;
                        // Recorded before writing, so a file cut off mid-stream is still removed
                        // on failure.
                        saved.add(out);
                        InputStream input = connection.getInputStream();
                        try {
                            FileOutputStream output = new FileOutputStream(out);
                            try {
                                byte[] buffer = new byte[8192];
                                int count;
                                while ((count = input.read(buffer)) != -1)
                                    output.write(buffer, 0, count);
                            } finally {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
                return true;
            } catch (Exception e) {
                Log.d("lesson download", "failed: " + e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            pDialog.dismiss();
            // On failure every partly or fully written file is deleted, so the exists() check does
            // not pick up a broken file.
            if (!ok) {
                for (File file : saved)
                    file.delete();
                Toast.makeText(SingleLessonNew.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Records the lesson in the offline table with type "2"; this is the row
                // SingleLessonOffline reads.
                new SQLiteHandler(getApplicationContext()).addPath(content.getString("ID"), content.getString("title"),
                        content.getString("description"), content.getString("featuredImageUrl"), content.getString("contentDataUrl"),
                        content.getString("publishDate"), content.getString("categoryId"), content.getString("categoryName"),
                        content.getString("likeCount"), "2", content.getString("viewCount"), content.getString("commentCount"),
                        content.getString("UserId"), content.getString("userRealName"), content.getString("userPictureUrl"),
                        content.getString("score"), content.getString("userDescription"), content.getString("englishDesc"),
                        content.getString("persianDesc"), content.getString("nextLessonId"), content.getString("previousLessonId"));
                // Fire-and-forget notice to the server. No error listener is passed, so a failed
                // notice is not shown to the user.
                AppController.getInstance().addToRequestQueue(new StringRequest(ServerUrls.URL + "contentDownloaded&userId="
                        + AppController.getInstance().getPrefManger().getUserId() + "&contentId=" + content.getString("ID")
                        + "&password=" + AppController.getInstance().getPrefManger().getHash(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("lesson download", "sent " + response);
                    }
                }, null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The audio file now exists, so the next click on this button opens Downloads.
            downloadButton.setText(R.string.book_open);
            Toast.makeText(SingleLessonNew.this, R.string.lesson_downloaded, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player so the stream stops when the screen is destroyed; the field is
        // cleared afterwards.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
