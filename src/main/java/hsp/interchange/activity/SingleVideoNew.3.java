package hsp.interchange.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import hsp.interchange.R;
import hsp.interchange.model.Content;
import hsp.interchange.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity for one content item: plays its video and shows its Persian, English and plain
 * descriptions in tabs.
 */
public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback,
        YouTubePlayer.OnInitializedListener {

    File downloadedFile;
    View videoContainer;
    UniversalVideoView videoView;
    /**
     * Height for the video area, derived from the container width in setVideoAreaSize.
     */
    private int cachedHeight;
    CardView descriptionCard;
    RelativeLayout contentRelative;
    RelativeLayout buyRelative;
    RelativeLayout descriptionTab;
    View bottomDivider;
    View englishView;
    View descriptionView;
    boolean isFavorite;
    private TabLayout tabLayout;
    private ArrayList<Content> contentList;
    private boolean allThree;
    private boolean farsidesc;
    private boolean englishdesc;
    private boolean justdesc;
    private boolean englishFarsi;

    /**
     * Opens the system speech recognizer for free-form English input.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition is fixed to US English regardless of the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Request code 100 identifies this result in onActivityResult, so both places must use
            // the same value.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the description fragment for tabPosition and wires the header views to switch tabs.
     * Only the first mode flag that is true is used, checked in the order allThree, englishFarsi,
     * farsidesc, englishdesc, justdesc. Every branch reads contentList.get(0), so the list must
     * hold at least one item. A tabPosition with no matching case only sets visibility and
     * listeners and replaces no fragment.
     */
    private void setCurrentTabFragment(int tabPosition) {

        // Tab order here is 0 Persian, 1 English, 2 description. Each click listener repeats the
        // matching switch case, so the two must be changed together.
        if (allThree) {
            descriptionView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            descriptionTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(2).select();
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                }
            });

            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });

            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    // The English text is the only one passed with the extra true argument. The
                    // other branches do the same.
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
                case 2:
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;

            }
        } else if (englishFarsi) {
            descriptionTab.setVisibility(View.GONE);
            englishView.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });

            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });
            switch (tabPosition) {
                case 0:
                    englishView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    englishView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
            }

        } else if (farsidesc) {

            buyRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);

            contentRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                }
            });


            descriptionTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(1).select();
                    descriptionView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                }
            });

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getPersianDesc()));
                    break;
                case 1:
                    descriptionView.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }

        } else if (englishdesc) {
            contentRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            englishView.setVisibility(View.GONE);
            buyRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabLayout.getTabAt(0).select();
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                }
            });
            // An empty description hides its tab and leaves it without a click listener. Tab 1 can
            // still be requested through tabPosition.
            if (contentList.get(0).getDescription().compareTo("") == 0) {
                descriptionTab.setVisibility(View.GONE);
            } else {
                descriptionTab.setVisibility(View.VISIBLE);
                descriptionTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabLayout.getTabAt(1).select();
                        descriptionView.setVisibility(View.VISIBLE);
                        englishView.setVisibility(View.GONE);
                        replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    }
                });
            }

            switch (tabPosition) {
                case 0:
                    descriptionView.setVisibility(View.GONE);
                    englishView.setVisibility(View.VISIBLE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getEnglishDesc(), true));
                    break;
                case 1:
                    descriptionView.setVisibility(View.VISIBLE);
                    englishView.setVisibility(View.GONE);
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }


        } else if (justdesc) {
            descriptionCard.setVisibility(View.GONE);
            contentRelative.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            englishView.setVisibility(View.GONE);
            switch (tabPosition) {
                case 0:
                    replaceFragment(TozihVoiceFragment.newInstance(contentList.get(0).getDescription()));
                    break;
            }
        }
    }

    /**
     * Sizes the video area from the container width and loads the video source. Failures are only
     * printed or ignored, so the view is left without a video.
     */
    private void setVideoAreaSize() {
        try {
            // Posted so the width is read after layout; read directly in onCreate it can still be
            // 0, which would make cachedHeight 0 too.
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    int width = videoContainer.getWidth();
                    // 405/720 is a 16:9 ratio, so a 1080 px wide container gives 1080 * 405 / 720
                    // = 607.5, truncated to 607.
                    cachedHeight = (int) (width * 405f / 720f);

                    // A local copy of the video wins over the remote URL of the first content
                    // item.
                    if (downloadedFile.exists()) {
                        try {
                            Uri uri = Uri.parse(downloadedFile.getAbsolutePath());
                            videoView.setVideoURI(uri);
                        } catch (Exception io) {
                            io.printStackTrace();
                        }
                    } else {

                        try {
                            videoView.setVideoPath(contentList.get(0).getContentDataUrl());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            });


        } catch (Exception e) {

        }

    }


    /**
     * Standalone entry point that prints the contents of inputfile.txt from the working directory.
     */
    public static void main(String[] args) {
        File inputFile = new File("inputfile.txt");
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(inputFile);
            // read the whole file in one go
            byte[] buff = new byte[(int) inputFile.length()];
            inStream.read(buff);
            String content = new String(buff);

            //prints the content of file
            System.out.println("File content: " + content);

        } catch (FileNotFoundException e) {
            // Missing-file and read errors are printed, not rethrown, so main always returns
            // normally.
            System.out.println("File not found" + e);
        } catch (IOException ioe) {
            System.out.println("Exception while reading file " + ioe);
        } finally {
            // close the streams using close method
            try {
                // inStream stays null when the constructor throws, for example on a missing file.
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ioe) {
                System.out.println("Error while closing stream: " + ioe);
            }
        }
    }

}
