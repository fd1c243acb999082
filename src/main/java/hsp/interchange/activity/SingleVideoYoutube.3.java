package hsp.interchange.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import hsp.interchange.R;
import hsp.interchange.helper.NewNestedScrollView;
import hsp.interchange.model.Content;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that plays one video and shows its descriptions under tabs. Only the first entry of
 * contentList is ever read, so the list must hold at least one item before any tab or video setup
 * runs.
 */
public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private int cachedHeight;
    private boolean allThree;
    private boolean farsidesc, englishdesc, justdesc, englishFarsi;
    File downloadFile;
    UniversalVideoView videoView;
    View videoContainer;
    View descriptionContent;
    TextView converText;
    private TabLayout tabLayout;
    CardView descriptionCard;
    RelativeLayout farsiStick, englishStick;
    RelativeLayout adRelative;
    View emptyView;
    View dividerView;
    private ArrayList<Content> contentList;
    NewNestedScrollView scrollView;


    /**
     * Starts the system speech recognizer in free-form mode, with English (US) fixed as the
     * language. The result comes back to onActivityResult with request code 100.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {


            // Request code 100 must match the code checked when the result is handled.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tab indexes mean different things per mode. With allThree, 0 is Persian, 1 is English and 2
     * is the plain description. With farsidesc, 0 is Persian and 1 is the description. With
     * englishdesc, 0 is English and 1 is the description. With justdesc, only 0 exists. A position
     * with no case still re-registers the listeners but replaces no fragment.
     */
    private void setCurrentTabFragment(int tabPosition) {

        // The mode flags are tested in this order and the first true one wins. Setting several
        // flags at once has the same effect as setting only the earliest.
        if (allThree) {
            descriptionContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Each call registers new click listeners, which replace the ones from the previous
            // call. Each click handler repeats the visibility and fragment of its matching switch
            // case, so the two must be changed together.
            adRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab layout must hold at least three tabs in this mode. getTabAt returns
                    // null for an index that does not exist.
                    tabLayout.getTabAt(2).select();

                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment);
                }
            });
            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                }
            });
            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    // Only English descriptions are built with the second argument set to true.
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                }
            });
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment1);
                    break;

                case 2:
                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment2 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment2);
                    break;
            }
        } else if (englishFarsi) {
            adRelative.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                }
            });

            switch (tabPosition) {
                case 0:
                    emptyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    emptyView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (farsidesc) {
            englishStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            farsiStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            adRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(1).select();
                    descriptionContent.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());

                    replaceFragment(tozihVoiceFragment);
                }
            });
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc());
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (englishdesc) {
            farsiStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            englishStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tabLayout.getTabAt(0).select();
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);

                    replaceFragment(tozihVoiceFragment);
                }
            });
            // The strip for the plain description is shown only when that description is
            // non-empty. getDescription must not return null here, or compareTo throws.
            if (contentList.get(0).getDescription().compareTo("") == 0) {
                adRelative.setVisibility(View.GONE);

            } else {
                adRelative.setVisibility(View.VISIBLE);
                adRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tabLayout.getTabAt(1).select();
                        descriptionContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());

                        replaceFragment(tozihVoiceFragment);
                    }
                });
            }
            switch (tabPosition) {
                case 0:
                    descriptionContent.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true);
                    replaceFragment(tozihVoiceFragment);
                    break;

                case 1:
                    descriptionContent.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    TozihVoiceFragment tozihVoiceFragment1 = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment1);
                    break;
            }
        } else if (justdesc) {
            // With only the plain description, the description card and the Persian strip are
            // hidden, and tab 0 is the only case handled.
            descriptionCard.setVisibility(View.GONE);
            farsiStick.setVisibility(View.GONE);
            descriptionContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            switch (tabPosition) {
                case 0:
                    TozihVoiceFragment tozihVoiceFragment = TozihVoiceFragment.newInstance(contentList.get(0).getDescription());
                    replaceFragment(tozihVoiceFragment);
                    break;
            }
        }

    }


    /**
     * Work is posted to the container so it runs after layout, when getWidth returns the measured
     * width instead of 0.
     */
    private void setVideoAreaSize() {
        try {
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoContainer.getWidth();
                    // 16:9 height for the container's current width
                    cachedHeight = (int) (width * 405f / 720f);
                    // A downloaded copy takes priority over the remote URL. downloadFile must be
                    // set before this runnable runs.
                    if(downloadFile.exists()){
                        try {

                            // The absolute path is parsed as-is, with no file scheme added.
                            Uri uri = Uri.parse(downloadFile.getAbsolutePath());
                            videoView.setVideoURI(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            videoView.setVideoPath(contentList.get(0).getContentDataUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Focus is requested even when setting the source failed, because those
                    // exceptions are only printed.
                    videoView.requestFocus();
                }
            });
        } catch (Exception ex) {

        }
    }

    public static void main(String[] args) {
        File file = new File("inputfile.txt");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from the file length, cast to int. An empty file gives an empty
            // buffer and prints empty content.
            byte[] buffer = new byte[(int) file.length()];

            fis.read(buffer);
            // Bytes are decoded with the platform default charset.
            String content = new String(buffer);
            System.out.println("File content: " + content);
        } catch (FileNotFoundException ex) {
            System.out.println("File not found" + ex);
        } catch (IOException ex) {
            System.out.println("Exception while reading file " + ex);
        } finally {
            // The stream is closed in finally so it is released on every path. The null check
            // covers the case where opening the file failed.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                System.out.println("Error while closing stream: " + ex);

            }
        }
    }
}
