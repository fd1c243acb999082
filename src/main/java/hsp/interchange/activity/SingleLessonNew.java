package hsp.interchange.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import hsp.interchange.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Lesson screen (content type 2, a voice lesson): the SingleBlog page of content "id" plus a
 * play / pause button that streams the lesson audio (contentDataUrl).
 */
public class SingleLessonNew extends SingleBlog {

    private MediaPlayer player;
    private boolean prepared;

    @Override
    protected void onContentLoaded(JSONObject content) throws JSONException {
        final String audioUrl = content.getString("contentDataUrl");
        final Button playButton = (Button) findViewById(R.id.submit);
        playButton.setVisibility(View.VISIBLE);
        playButton.setText(R.string.lesson_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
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
                            prepared = true;
                            mp.start();
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
