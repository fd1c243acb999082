/*
 * Plays a saved lesson's audio from local storage and shows its saved image and text, with no
 * network access. onCreate resolves both file paths once. The play button's listener hands the
 * audio file to togglePlay, which creates one MediaPlayer on the first press and afterwards only
 * switches between pause and start. onPause and onDestroy share that player field: leaving the
 * screen pauses playback and resets the icon, and destroying the screen releases the player.
 */
package hsp.interchange.activity;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.model.Content;

import java.io.File;
import java.io.IOException;

/**
 * A downloaded lesson, content type 2 (ContentOffAdapter, extra "obj" = the Content). Like
 * SingleVideoOffline it reads the saved files from &lt;external files&gt;/Android/data/hsp.interchange/
 * by the last segment of their URLs: the featured image is shown and the lesson audio
 * (contentDataUrl) is played with the play button; the description follows.
 */
public class SingleLessonOffline extends AppCompatActivity {

    /**
     * Deserialized from the "obj" extra in onCreate; the code after that line assumes it is
     * non-null.
     */
    private Content content;
    /**
     * Null until the first successful play press, and null again after a preparation failure or
     * onDestroy; togglePlay treats null as "not yet prepared".
     */
    private MediaPlayer player;
    private ImageView playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessonoffline);
        content = (Content) getIntent().getSerializableExtra("obj");
        // Files are looked up as this directory plus the last URL segment, e.g. a URL ending in
        // "/media/l3.mp3" maps to storagePath + "l3.mp3".
        String storagePath = getApplicationContext().getExternalFilesDir(null) + "/Android/data/hsp.interchange/";

        Typeface fatype = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        toolbarTitle.setTypeface(fatype);

        ImageView image = (ImageView) findViewById(R.id.image);
        TextView titleText = (TextView) findViewById(R.id.titletxt);
        TextView descText = (TextView) findViewById(R.id.text);
        playButton = (ImageView) findViewById(R.id.playpause);
        titleText.setTypeface(fatype);
        descText.setTypeface(fatype);

        toolbarTitle.setText(content.getTitle());
        titleText.setText(content.getTitle());
        // A null description is skipped, leaving the layout's default text in place.
        if (content.getDescription() != null) {
            descText.setText(Html.fromHtml(content.getDescription()));
        }

        File imageFile = new File(storagePath + lastSegment(content.getFeaturedImageUrl()));
        // decodeFile returns null for a missing or unreadable file, which leaves the ImageView
        // without a bitmap instead of failing.
        image.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));

        // Final so the anonymous listener can capture it; whether the file exists is only checked
        // when the button is pressed.
        final File audioFile = new File(storagePath + lastSegment(content.getContentDataUrl()));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(audioFile);
            }
        });
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none; trailing empty
     * pieces are dropped by split, so "a/b/" gives "b", and a null URL gives "".
     */
    private static String lastSegment(String url) {
        if (url == null) {
            return "";
        }
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }

    /**
     * prepare() runs synchronously, so the first press waits until the file is ready; an
     * IOException releases the half-built player and resets the field so a later press tries
     * again.
     */
    private void togglePlay(File audioFile) {
        if (player == null) {
            if (!audioFile.exists()) {
                Toast.makeText(this, "فایل این درس پیدا نشد .", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                player = new MediaPlayer();
                player.setDataSource(audioFile.getPath());
                player.prepare();
                // The listener only resets the icon and keeps the player prepared, so the next
                // press calls start, which replays from the beginning after completion.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playButton.setImageResource(R.drawable.ic_play_arrow);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
                Toast.makeText(this, "پخش این فایل ممکن نیست .", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Also reached right after preparation, when the new player is not playing and so starts.
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.drawable.ic_play_arrow);
        } else {
            player.start();
            playButton.setImageResource(R.drawable.ic_pause);
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops audio from continuing in the background; the player is kept, so a later
        // press resumes from the same position.
        if (player != null && player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.drawable.ic_play_arrow);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Releasing frees the native player; nulling the field keeps togglePlay from reusing a
            // released instance.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
