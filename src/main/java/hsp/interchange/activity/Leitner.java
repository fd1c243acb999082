/*
 * Shows the five Leitner review boxes plus a learned box, counting in each box the words whose
 * stored time is old enough to be due, and lets the user add words, upload a backup of the word
 * database and restore it from the server. onCreate reads each step's words from SQLiteHandler,
 * splits them into due and waiting, and sets each box tap to open NewLeitnerBox or a countdown
 * until the next word is due. Inner dialogs handle adding a word, login and password reset, the
 * export upload and the import download. Several of them relaunch this activity to refresh the
 * counts, which are computed only in onCreate. Export needs urlsend to be set before its dialog
 * opens, and login sends the OneSignal ids that the toolbar handlers store.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.onesignal.OneSignal;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Word;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leitner extends AppCompatActivity {
    /**
     * Shared SQLite helper created in onCreate. The box listeners, AddWordDialog and the import
     * task all use it, and every box count and word list comes from it.
     */
    private SQLiteHandler db;

    /**
     * Same text as the file name android_leitner, which the upload task reads from the
     * ConversationLearning folder.
     */
    private static final String DATABASE_NAME = "android_leitner";
    private List<Word> wordList;
    /**
     * Rebuilt for each box in the onCreate loop and holds the due words of the box being handled,
     * so after the loop it holds only box five's due words.
     */
    private ArrayList<Word> wordItems;
    /**
     * Box layouts and labels bound in onCreate. Each box layout is the tap target for its box.
     */
    LinearLayout firstBox, secondBox, thirdBox, forthBox, fifthBox, learnedBox;
    TextView firstLabel, secondLabel, thirdLabel, forthLabel, fifthLabel, learnedLabel;
    Typeface ralewayFont, isansFont;
    /**
     * Due-word counts per box. onCreate writes them, and the box click listeners read them later
     * to choose between opening the box and showing a countdown.
     */
    int firstCount = 0, secondCount = 0, thirdCount = 0, forthCount = 0, fifthCount = 0;
    private TextView learnednum, firstnum, secondnum, thirdnum, forthnum, fifthnum, firstallnum, secondallnum, thirdallnum, forthallnum, fifthallnum;
    private Toolbar toolbar,mToolbar;
    /**
     * Words of the current box that are not yet due. Only its size is used: it is added to the due
     * count for the total label.
     */
    private ArrayList<Word> wordnotshowItems;
    ImageView addButton,exportButton,importButton;
    /**
     * Body of the server's reply to the last backup upload. The upload task's onPreExecute clears
     * it and its onPostExecute reads it to pick the toast.
     */
    private String contentId;
    private static final int PICKFILE_RESULT_CODE = 100;
    /**
     * Upload address built by the export button handler from the stored user id and hash.
     * UploadBackupTask reads it, so it must be set before ExportDialog is shown.
     */
    private String urlsend;
    private RecyclerView recyclerView;

    /**
     * Read once in onCreate. After a login the activity is relaunched, so the new value takes
     * effect there.
     */
    private boolean isLogin;
    /**
     * Activity-level progress dialog used by ImportDialog and its download. ExportDialog and
     * LoginDialog declare their own fields of this name, which hide this one inside them.
     */
    private ProgressDialog pDialog;
    /**
     * OneSignal user and registration ids. idsAvailable fills them asynchronously when a
     * logged-out user taps export or import, and LoginDialog sends them. They may still be null
     * when login is submitted.
     */
    private String onesignalId, regId;

    /**
     * Finishes instead of the default back handling, so back behaves the same as the toolbar home
     * button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leitner);
        // The toolbar is looked up three times by the same id (here, then as toolbar and as
        // mToolbar), and all three refer to the same view. The custom title view inside it stands
        // in for the hidden default title.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Both fonts are loaded once here and shared by every dialog in this file, which read them
        // from the activity's fields.
        ralewayFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        isansFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        isLogin = AppController.getInstance().getPrefManger().getLogin();
        toolbar.setTitle("");
        mTitle.setText("Leitner Box");
        mTitle.setTypeface(ralewayFont);
        wordItems = new ArrayList<>();
        db = new SQLiteHandler(getApplicationContext());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        // The three toolbar icons open the add, export and import dialogs. Export and import need
        // a login and open LoginDialog instead when there is none.
        addButton = (ImageView) mToolbar.findViewById(R.id.addto);
        exportButton = (ImageView) mToolbar.findViewById(R.id.export);
        importButton = (ImageView) mToolbar.findViewById(R.id.importl);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddWordDialog cdd = new AddWordDialog(Leitner.this);
                cdd.show();
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    // The user id and the stored hash travel as query parameters. The upload task
                    // logs only the part of this URL before the password parameter.
                    urlsend = ServerUrls.URL+"uploadBackupLeitner"+"&userId="+AppController.getInstance().getPrefManger().getUserId()+"&password="+AppController.getInstance().getPrefManger().getHash();
                    ExportDialog cdd = new ExportDialog(Leitner.this);
                    cdd.show();
                } else {
                    // Registers a callback that stores the OneSignal ids for the login request.
                    // The dialog opens at once without waiting, and checkParams later turns any id
                    // that is still null into an empty string.
                    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                        @Override
                        public void idsAvailable(String userId, String registrationId) {
                            Log.d("debug", "User:" + userId + " -- " + registrationId);
                            onesignalId = userId;
                            regId = registrationId;
                        }
                    });
                    LoginDialog cdd = new LoginDialog(Leitner.this);
                    cdd.show();
                }

            }
        });
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    ImportDialog cdd = new ImportDialog(Leitner.this);
                    cdd.show();
                } else {
                    // Same id capture as on the export path, so the login request carries the ids
                    // once they arrive, whichever button opened LoginDialog.
                    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                        @Override
                        public void idsAvailable(String userId, String registrationId) {
                            Log.d("debug", "User:" + userId + " -- " + registrationId);
                            onesignalId = userId;
                            regId = registrationId;
                        }
                    });
                    LoginDialog cdd = new LoginDialog(Leitner.this);
                    cdd.show();
                }
            }
        });
        // Each box has a clickable layout, a label and a due-count view, and boxes one to five
        // also have a total-count view. The learned box has no total.
        firstBox = (LinearLayout) findViewById(R.id.first);
        secondBox = (LinearLayout) findViewById(R.id.second);
        thirdBox = (LinearLayout) findViewById(R.id.third);
        forthBox = (LinearLayout) findViewById(R.id.forth);
        fifthBox = (LinearLayout) findViewById(R.id.fifth);
        learnedBox = (LinearLayout) findViewById(R.id.learned);
        firstLabel = (TextView) findViewById(R.id.firsten);
        secondLabel = (TextView) findViewById(R.id.seconden);
        thirdLabel = (TextView) findViewById(R.id.thirden);
        forthLabel = (TextView) findViewById(R.id.forthen);
        fifthLabel = (TextView) findViewById(R.id.fifthen);
        learnedLabel = (TextView) findViewById(R.id.learnen);

        firstnum = (TextView) findViewById(R.id.firstnum);
        secondnum = (TextView) findViewById(R.id.secondnum);
        thirdnum = (TextView) findViewById(R.id.thirdnum);
        forthnum = (TextView) findViewById(R.id.forthnum);
        fifthnum = (TextView) findViewById(R.id.fifthnum);
        learnednum = (TextView) findViewById(R.id.learnnum);

        firstallnum = (TextView) findViewById(R.id.firstallnum);
        secondallnum = (TextView) findViewById(R.id.secondallnum);
        thirdallnum = (TextView) findViewById(R.id.thirdallnum);
        forthallnum = (TextView) findViewById(R.id.forthallnum);
        fifthallnum = (TextView) findViewById(R.id.fifthallnum);



        firstLabel.setTypeface(ralewayFont);
        secondLabel.setTypeface(ralewayFont);
        thirdLabel.setTypeface(ralewayFont);
        forthLabel.setTypeface(ralewayFont);
        fifthLabel.setTypeface(ralewayFont);
        learnedLabel.setTypeface(ralewayFont);

        // Each pass handles one box. It loads that step's words, keeps the due ones in wordItems
        // and the rest in wordnotshowItems, shows both counts and sets the box's click listener.
        // The wait before a word is due doubles from box to box: 1, 2, 4, 8 and 16 days.
        for (int h = 0; h < 5; h++) {
            // Fresh lists on each pass, so one box's words never count toward another box.
            wordItems = new ArrayList<>();
            wordnotshowItems = new ArrayList<>();
            if (h == 0) {
                wordList = db.getWordDetailsStep1();
                for (Word w : wordList) {
                    // Stored times use this pattern. A time that fails to parse is logged and the
                    // word goes into neither list, so it is left out of both counts.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    Date eventDate = null;
                    Log.d("wordlist", String.valueOf(wordList.size()) + " s");
                    try {
                        eventDate = formatter.parse(w.getTime());
                        // A word is due once more than one day has passed since its stored time.
                        // Example: a word stamped 30 hours ago gives 108,000,000 - 86,400,000 =
                        // 21,600,000 ms, which is positive, so it is due. A word stamped exactly
                        // 24 hours ago gives 0 and keeps waiting.
                        if (currentDate.getTime() - 24 * 60 * 60 * 1000 - eventDate.getTime() > 0) {
                            // Copies the word with a show or notshow tag. Here the copies only
                            // feed the counts.
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "show");
                            wordItems.add(wo);
                        } else {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "notshow");
                            wordnotshowItems.add(wo);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Kept in a field because the listener below runs later and decides from this
                // value.
                firstCount = wordItems.size();
                firstnum.setText(String.valueOf(firstCount));
                // The total shown is due plus waiting, which is every word of the step with a
                // parseable time.
                int count = wordItems.size() + wordnotshowItems.size();
                firstallnum.setText(String.valueOf(count));
                firstBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When words are due, the box opens in NewLeitnerBox and this screen
                        // finishes, since its counts are computed only in onCreate and would go
                        // stale.
                        if (firstCount > 0) {
                            Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                            intent0.putExtra("box", 1);
                            startActivity(intent0);
                            finish();
                        } else {
                            // When nothing is due, getWordTime is asked for a word of step "2".
                            // Step strings here run one above the box number, and AddWordDialog
                            // stores new words with step "2". A null result means the box is empty
                            // and only a toast is shown.
                            Word w = db.getWordTime("2");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                // The third argument is the box's wait in days, the same 1 used in
                                // the due check above. The countdown runs from the found word's
                                // time plus that wait.
                                CountdownDialog cdd = new CountdownDialog(Leitner.this, w.getTime(), 1);
                                cdd.show();
                            } else {
                                Toast.makeText(Leitner.this, "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else if (h == 1) {
                wordList = db.getWordDetailsStep2();
                for (Word w : wordList) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    Date eventDate = null;
                    Log.d("wordlist", String.valueOf(wordList.size()) + " s");
                    try {
                        eventDate = formatter.parse(w.getTime());
                        // Two days: 2 * 86,400,000 = 172,800,000 ms must have passed.
                        if (currentDate.getTime() - 2 * 24 * 60 * 60 * 1000 - eventDate.getTime() > 0) {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "show");
                            wordItems.add(wo);
                        } else {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "notshow");
                            wordnotshowItems.add(wo);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                secondCount = wordItems.size();
                secondnum.setText(String.valueOf(secondCount));
                int count = wordItems.size() + wordnotshowItems.size();
                secondallnum.setText(String.valueOf(count));
                secondBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondCount > 0) {
                            Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                            intent0.putExtra("box", 2);
                            startActivity(intent0);
                            finish();
                        } else {
                            Word w = db.getWordTime("3");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                // The countdown length matches this box's two-day wait.
                                CountdownDialog cdd = new CountdownDialog(Leitner.this, w.getTime(), 2);
                                cdd.show();
                            } else {
                                Toast.makeText(Leitner.this, "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else if (h == 2) {
                wordList = db.getWordDetailsStep3();
                for (Word w : wordList) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    Date eventDate = null;
                    Log.d("wordlist", String.valueOf(wordList.size()) + " s");
                    try {
                        eventDate = formatter.parse(w.getTime());
                        // Four days, 345,600,000 ms.
                        if (currentDate.getTime() - 4 * 24 * 60 * 60 * 1000 - eventDate.getTime() > 0) {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "show");
                            wordItems.add(wo);
                        } else {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "notshow");
                            wordnotshowItems.add(wo);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                thirdCount = wordItems.size();
                thirdnum.setText(String.valueOf(thirdCount));
                int count = wordItems.size() + wordnotshowItems.size();
                thirdallnum.setText(String.valueOf(count));
                thirdBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thirdCount > 0) {
                            Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                            intent0.putExtra("box", 3);
                            startActivity(intent0);
                            finish();
                        } else {
                            // Step "4" and a four-day countdown, following the same one-above
                            // pattern.
                            Word w = db.getWordTime("4");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cdd = new CountdownDialog(Leitner.this, w.getTime(), 4);
                                cdd.show();
                            } else {
                                Toast.makeText(Leitner.this, "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else if (h == 3) {
                wordList = db.getWordDetailsStep4();
                for (Word w : wordList) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    Date eventDate = null;
                    Log.d("wordlist", String.valueOf(wordList.size()) + " s");
                    try {
                        eventDate = formatter.parse(w.getTime());
                        // Eight days, 691,200,000 ms.
                        if (currentDate.getTime() - 8 * 24 * 60 * 60 * 1000 - eventDate.getTime() > 0) {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "show");
                            wordItems.add(wo);
                        } else {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "notshow");
                            wordnotshowItems.add(wo);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                forthCount = wordItems.size();
                forthnum.setText(String.valueOf(forthCount));
                int count = wordItems.size() + wordnotshowItems.size();
                forthallnum.setText(String.valueOf(count));
                forthBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (forthCount > 0) {
                            Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                            intent0.putExtra("box", 4);
                            startActivity(intent0);
                            finish();
                        } else {
                            Word w = db.getWordTime("5");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cdd = new CountdownDialog(Leitner.this, w.getTime(), 8);
                                cdd.show();
                            } else {
                                Toast.makeText(Leitner.this, "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                wordList = db.getWordDetailsStep5();
                for (Word w : wordList) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentDate = new Date();
                    Date eventDate = null;
                    Log.d("wordlist", String.valueOf(wordList.size()) + " s");
                    try {
                        eventDate = formatter.parse(w.getTime());
                        // Sixteen days: 16 * 24 * 60 * 60 * 1000 = 1,382,400,000. This int product
                        // is below 2,147,483,647, and it becomes a long when subtracted from the
                        // long current time.
                        if (currentDate.getTime() - 16 * 24 * 60 * 60 * 1000 - eventDate.getTime() > 0) {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "show");
                            wordItems.add(wo);
                        } else {
                            Word wo = new Word(w.getId(), w.getWord(), w.getMean(), w.getStep(), w.isClicked(), w.getTime(), "notshow");
                            wordnotshowItems.add(wo);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                fifthCount = wordItems.size();
                fifthnum.setText(String.valueOf(fifthCount));
                int count = wordItems.size() + wordnotshowItems.size();
                fifthallnum.setText(String.valueOf(count));
                fifthBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fifthCount > 0) {
                            Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                            intent0.putExtra("box", 5);
                            startActivity(intent0);
                            finish();
                        } else {
                            // Box five looks up step "6" and counts down sixteen days.
                            Word w = db.getWordTime("6");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cdd = new CountdownDialog(Leitner.this, w.getTime(), 16);
                                cdd.show();
                            } else {
                                Toast.makeText(Leitner.this, "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }


        }

        // Learned words have no waiting time, so the count is every word getWordsLearned returns.
        // The listener queries again on tap instead of using this snapshot.
        learnednum.setText(String.valueOf(db.getWordsLearned().size()));
        learnedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (db.getWordsLearned().size() > 0) {
                    Intent intent0 = new Intent(Leitner.this, NewLeitnerBox.class);
                    // Passes 6, the number after the five step boxes, for the learned box.
                    intent0.putExtra("box", 6);
                    startActivity(intent0);
                    finish();
                } else {

                    Toast.makeText(Leitner.this, "چیزی برای بررسی در این جعبه وجود ندارد.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The home case has no break. After finishing, it still falls through to the superclass call,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Collects a word and its meaning and stores them as a new entry. After a successful save it
     * launches a new Leitner and finishes the current one, so the box counts include the word.
     */
    public class AddWordDialog extends Dialog implements View.OnClickListener {


        public Activity hostActivity;
        public Dialog dialog;
        EditText wordInput;
        EditText meaningInput;
        Button submitButton;
        TextView titleView;
        TextView wordLabel;
        TextView meaningLabel;

        public AddWordDialog(Activity a) {
            super(a);
            this.hostActivity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_leitner);
            dialog = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            wordInput = (EditText) findViewById(R.id.wordadd);
            meaningInput = (EditText) findViewById(R.id.meaning);
            titleView = (TextView) findViewById(R.id.textadd);
            wordLabel = (TextView) findViewById(R.id.word);
            meaningLabel = (TextView) findViewById(R.id.mean);
            titleView.setTypeface(ralewayFont);
            wordLabel.setTypeface(ralewayFont);
            meaningLabel.setTypeface(ralewayFont);
            submitButton.setTypeface(ralewayFont);
            wordInput.setTypeface(ralewayFont);
            meaningInput.setTypeface(isansFont);
            submitButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.submit:
                    // Both fields must be non-empty. The text is not trimmed, so input made only
                    // of spaces passes this check.
                    if (!wordInput.getText().toString().equals("") && !meaningInput.getText().toString().equals("")) {
                        // New words get step "2", the step that box one's countdown lookup in
                        // onCreate queries, and the text "false" as the fourth argument.
                        db.addWord(wordInput.getText().toString(), meaningInput.getText().toString(), "2", "false");
                        // Starting a new Leitner and finishing this one recomputes every box count
                        // with the new word.
                        Intent in = new Intent(view.getContext(), Leitner.class);
                        startActivity(in);
                        finish();
                    } else
                        Toast.makeText(view.getContext(), "لطفا همه ی فیلد ها را پر کنید .", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Two-button dialog on the custom_upgrade layout. Buy opens Premium and finishes this screen,
     * and cancel or any other view dismisses the dialog.
     */
    public class Custom2 extends Dialog implements View.OnClickListener {


        public Activity hostActivity;
        public Dialog dialog;
        Button buyButton;
        Button cancelButton;
        TextView wordView;

        public Custom2(Activity a) {
            super(a);
            this.hostActivity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_upgrade);
            dialog = new Dialog(getContext());
            buyButton = (Button) findViewById(R.id.buy);
            cancelButton = (Button) findViewById(R.id.cancel);
            wordView = (TextView) findViewById(R.id.word);
            wordView.setTypeface(isansFont);
            buyButton.setTypeface(isansFont);
            cancelButton.setTypeface(isansFont);
            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buy:
                    Intent in = new Intent(view.getContext(), Premium.class);
                    startActivity(in);
                    finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }

        }
    }

    /**
     * Shows a live countdown until the next word of a box becomes due, computed from a stored time
     * string and the box's wait in days. When it reaches zero it relaunches Leitner so the box
     * shows as due.
     */
    public class CountdownDialog extends Dialog implements View.OnClickListener {


        public Activity hostActivity;
        public Dialog dialog;
        Button submitButton;
        TextView wordView;
        TextView titleView;
        /**
         * Stored time of the word that is next due, in the yyyy-MM-dd HH:mm:ss pattern.
         */
        String deadline;
        int days;
        private long countdownPeriod;
        private CountDownTimer countDownTimer;

        @Override
        protected void onStop() {
            super.onStop();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        /**
         * date is the stored time string of the next word to become due, and day is the box's wait
         * in days.
         */
        public CountdownDialog(Activity a, String date, int day) {
            super(a);
            this.hostActivity = a;
            this.deadline = date;
            this.days = day;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_nothingleitner);
            dialog = new Dialog(getContext());
            submitButton = (Button) findViewById(R.id.submit);
            titleView = (TextView) findViewById(R.id.textadd);
            wordView = (TextView) findViewById(R.id.word);
            titleView.setTypeface(isansFont);
            wordView.setTypeface(isansFont);
            submitButton.setTypeface(isansFont);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date eventDate = null;
            try {
                eventDate = formatter.parse(deadline);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The due time is the stored time plus days * 86,400,000 ms. For 16 days that product
            // is 1,382,400,000, still within int range, and adding it to the long time gives a
            // long. Example: a word stamped 20 hours ago with days 1 leaves 86,400,000 -
            // 72,000,000 = 14,400,000 ms, four hours.
            long timeInMili = eventDate.getTime() + days * (86400000);
            long now = System.currentTimeMillis();
            long remainingMillis = timeInMili - now;
            Log.d("time ", now + " - " + remainingMillis);
            // Ticks once a second and rewrites the text with the time left.
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    wordView.setText(ToReadableString(new Period(millisUntilFinished)));
                }

                public void onFinish() {
                    // Starting a new Leitner and finishing this one recomputes the counts, so the
                    // word that is now due is counted.
                    Intent intent0 = new Intent(Leitner.this, Leitner.class);
                    startActivity(intent0);
                    finish();
                }
            }.start();
            submitButton.setOnClickListener(this);
        }

        /**
         * Formats the remaining time as an optional day line followed by hours : minutes :
         * seconds. The period's hours field is split into whole days and leftover hours. Example:
         * an hours field of 25 with 1 minute and 1 second gives a day count of 1 and then 01 : 01
         * : 01.
         */
        private String ToReadableString(Period period) {
            StringBuilder builder = new StringBuilder();
            int hours = period.get(DurationFieldType.hours());
            int minutes = period.getMinutes();
            int seconds = period.getSeconds();
            int day = hours / 24;
            hours = hours % 24;

            if (day > 0) {
                // The day line ends in a newline so the clock appears below it. With no days a
                // single space is added instead, and the final trim removes the leading spaces in
                // both cases.
                builder.append("  " + day + "  روز\n ");
            } else
                builder.append(" ");
            // Hours, minutes and seconds get a leading zero only from 1 to 9. A zero hour or
            // minute prints as a single 0, while zero seconds print as 00.
            if (hours > 0)
                if (hours < 10)
                    builder.append("0" + hours + " : ");
                else builder.append(hours + " : ");
            else builder.append("0 : ");
            if (minutes > 0)
                if (minutes < 10)
                    builder.append("0" + minutes + " : ");
                else builder.append(minutes + " : ");
            else builder.append("0 : ");

            if (seconds > 0)
                if (seconds < 10)
                    builder.append("0" + seconds);
                else builder.append(seconds +"");
            else builder.append("00");

            String timeString = builder.toString().trim();
            if (timeString.endsWith(","))
                return timeString.substring(0, timeString.length() - 1);
            return timeString;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.submit:
                    dismiss();
                    break;
            }


        }
    }

    /**
     * Logs the user in by POSTing email, password and device details to the loginMember endpoint
     * through the Volley queue. Validation runs on every edit and again on submit. A successful
     * reply stores the profile fields in the preferences and relaunches Leitner, whose onCreate
     * reads the login state again. The dialog can also open Signup or the nested ForgetDialog.
     */
    public class LoginDialog extends Dialog {
        Button signupButton;
        Button loginButton, forgetButton;
        public Activity hostActivity;
        public Dialog dialog;
        private EditText inputEmail, inputPassword;
        private TextInputLayout inputLayoutEmail, inputLayoutPassword;
        private ProgressDialog pDialog;
        private Typeface fatype;
        /**
         * Sent as oldUser: "1" when the premium flag is set, otherwise "0".
         */
        private String olduser;
        private ConnectionDetector connectionDetector;
        TextView infoText;

        public LoginDialog(Activity a) {
            super(a);
            this.hostActivity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_login);
            dialog = new Dialog(getContext());
            connectionDetector = new ConnectionDetector(getContext());
            signupButton = (Button) findViewById(R.id.btnSignup);
            loginButton = (Button) findViewById(R.id.btnLogin);
            forgetButton = (Button) findViewById(R.id.btnForget);
            infoText = (TextView) findViewById(R.id.diag_text);
            infoText.setText("برای استفاده از این امکان باید وارد حساب کاربری خود شوید . در صورت نداشتن حساب کاربری گزینه ثبت نام را لمس کنید .");
            // Built on the activity, not on this dialog, so it shows over the login dialog while
            // the request runs. ForgetDialog's task uses this same instance.
            pDialog = new ProgressDialog(Leitner.this);
            inputEmail = (EditText) findViewById(R.id.username);
            inputPassword = (EditText) findViewById(R.id.password);
            inputPassword.setTransformationMethod(new PasswordTransformationMethod());
            inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
            inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));
            inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_user);
            inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_password);
            fatype = Typeface.createFromAsset(Leitner.this.getAssets(), "fonts/isans.ttf");
            // Signup closes this dialog first and leaves Leitner running underneath.
            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginDialog.this.dismiss();
                    Intent intent0 = new Intent(Leitner.this, Signup.class);
                    startActivity(intent0);
                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginDialog.this.submitForm();
                }
            });
            forgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getOuterLeitner supplies the activity, because inside this listener "this"
                    // is the listener.
                    ForgetDialog cdd = new ForgetDialog(LoginDialog.this.getOuterLeitner());
                    cdd.show();
                }
            });

        }

        /**
         * TextUtils rejects empty text before the platform email pattern is matched.
         */
        private boolean isValidEmail(String email) {
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        /**
         * Stops at the first failing field, email before password, so only one error is focused at
         * a time. The request is made only when the device reports a connection.
         */
        private void submitForm() {
            if (!validateEmail()) {
                return;
            } else if (!validatePassword()) {
                return;
            }
            if (AppController.getInstance().getPrefManger().getPremium()) {
                olduser = "1";
            } else
                olduser = "0";
            // The endpoint name is appended to ServerUrls.URL. Unlike in the export and import
            // URLs, the credentials travel here in the POST body.
            String url = ServerUrls.URL + "loginMember";
            Log.d("URRL", url);
            if (connectionDetector.isConnectingToInternet())
                checkLogin(url);
            else Toast.makeText(Leitner.this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }

        private boolean validatePassword() {
            String password = inputPassword.getText().toString().trim();
            if (password.isEmpty()) {
                // Shows the message on the layout, sets its font and moves focus to the field.
                inputLayoutPassword.setError(Leitner.this.getString(R.string.err_msg_password));
                inputLayoutPassword.setTypeface(fatype);
                requestFocus(inputPassword);
                return false;
            } else {
                inputLayoutPassword.setErrorEnabled(false);
            }
            return true;
        }

        private boolean validateEmail() {
            String email = inputEmail.getText().toString().trim();
            // Blank text and text that does not match the email pattern both fail. The layout
            // keeps showing the error until a valid value clears it through
            // setErrorEnabled(false).
            if (email.isEmpty() || !isValidEmail(email)) {
                inputLayoutEmail.setError(Leitner.this.getString(R.string.err_msg_email));
                inputLayoutEmail.setTypeface(fatype);
                requestFocus(inputEmail);
                return false;
            } else {
                inputLayoutEmail.setErrorEnabled(false);
            }
            return true;
        }

        /**
         * If the view takes focus, the dialog window is asked to keep the soft keyboard visible.
         */
        private void requestFocus(View view) {
            if (view.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        /**
         * Shows progress, then queues a POST whose body Volley builds from getParams when it sends
         * the request, so the field values are read at send time.
         */
        public void checkLogin(String url) {
            pDialog.show();
            pDialog.setMessage("در حال ارسال اطلاعات");
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("see 2", response.toString());
                    // A bare "0" body gets the generic error toast. Any other body must be a JSON
                    // array whose first object has a result field, and a result of "0" means the
                    // credentials were rejected.
                    if (response.compareTo("0") != 0) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            if (jsonObject.getString("result").compareTo("0") == 0) {
                                pDialog.hide();
                                pDialog.dismiss();
                                Toast.makeText(Leitner.this, "ایمیل یا رمز عبور شما اشتباه است.", Toast.LENGTH_LONG).show();
                            } else {
                                // Stores the profile fields from the reply. A missing key throws
                                // JSONException, which skips the remaining fields and shows the
                                // error toast.
                                AppController.getInstance().getPrefManger().setLogin("pre");
                                AppController.getInstance().getPrefManger().setUserId(jsonObject.getString("ID"));
                                AppController.getInstance().getPrefManger().setUserName(jsonObject.getString("title"));
                                AppController.getInstance().getPrefManger().setDescription(jsonObject.getString("description"));
                                AppController.getInstance().getPrefManger().setEmail(jsonObject.getString("email"));
                                AppController.getInstance().getPrefManger().setPicture(jsonObject.getString("picture_url"));
                                AppController.getInstance().getPrefManger().setScore(jsonObject.getString("score"));
                                Toast.makeText(Leitner.this, "با موفقیت به اکانت خود وارد شدید .", Toast.LENGTH_LONG).show();
                                // A fresh Leitner reads the new login state in its onCreate, so
                                // its export and import buttons then open their dialogs directly.
                                Intent intent0 = new Intent(Leitner.this, Leitner.class);
                                startActivity(intent0);
                                finish();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(Leitner.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                        }
                        // Runs after both outcomes of the JSON branch, including the catch, so the
                        // progress dialog is closed in every case.
                        pDialog.hide();
                        pDialog.dismiss();
                    } else {
                        pDialog.dismiss();
                        Toast.makeText(Leitner.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    pDialog.hide();
                    pDialog.dismiss();
                    Toast.makeText(getContext(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting params to login url
                    Map<String, String> params = new HashMap<String, String>();
                    Log.d("SSs", "SEND POST");
                    params.put("email", inputEmail.getText().toString());
                    params.put("password", inputPassword.getText().toString());
                    params.put("oldUser", olduser);
                    // These ids come from the OneSignal callback and may still be null at this
                    // point.
                    params.put("onesignalId", onesignalId);
                    params.put("gcm", regId);
                    params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());
                    return checkParams(params);
                }

            };
            AppController.getInstance().addToRequestQueue(strReq);

        }

        /**
         * Replaces null values with empty strings before Volley encodes the body. Setting the
         * value of a key that is already present is not a structural change, so the iterator stays
         * valid during the loop.
         */
        private Map<String, String> checkParams(Map<String, String> map) {
            Iterator pairs = map.entrySet().iterator();
            while (pairs.hasNext()) {
                Map.Entry pair = (Map.Entry) pairs.next();
                if (pair.getValue() == null) {
                    map.put(pair.getKey().toString(), "");
                }
            }
            return map;
        }

        /**
         * After each edit, re-validates the field it was built for, choosing the check by the
         * view's id. Other ids are ignored.
         */
        private class MyTextWatcher implements TextWatcher {

            private View view;

            private MyTextWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                switch (view.getId()) {
                    case R.id.username:
                        validateEmail();
                        break;
                    case R.id.password:
                        validatePassword();
                        break;
                    default:
                        break;
                }
            }
        }


        /**
         * Asks the resetUserPassword endpoint to reset the password for an entered email. The
         * email is URL-encoded into the query string, and the request runs in checkEmail off the
         * main thread. On success the dialog saves the email, closes itself and relaunches
         * Leitner.
         */
        public class ForgetDialog extends Dialog {
            public Activity hostActivity;
            public Dialog dialog;
            EditText emailInput;
            private TextToSpeech textToSpeech;
            String result;

            public ForgetDialog(Activity a) {
                super(a);
                this.hostActivity = a;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.custom_forget);
                // reuses the login dialog's button field for the send button
                loginButton = (Button) findViewById(R.id.send);
                emailInput = (EditText) findViewById(R.id.edit);
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only non-blank input is sent. The email format is not checked here,
                        // unlike the login email.
                        if (emailInput.getText().toString().trim().length() > 0) {
                            if (connectionDetector.isConnectingToInternet()) {
                                String urlf = ServerUrls.URL + "resetUserPassword" + "&email=" + Uri.encode(emailInput.getText().toString());
                                new ForgetDialog.checkEmail().execute(urlf);
                                Log.d("CHANGING", urlf);
                            } else
                                Toast.makeText(Leitner.this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(Leitner.this, getResources().getString(R.string.err_msg_email), Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * POSTs an empty form body to the given URL and keeps the reply text in the dialog's
             * result field. onPostExecute decides from that field, not from the value
             * doInBackground returns, which is always null.
             */
            public class checkEmail extends AsyncTask<String, String, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // This is LoginDialog's progress dialog, the nearest pDialog in scope.
                    pDialog.show();
                    pDialog.setMessage("در حال ارسال اطلاعات");
                }

                @Override
                protected String doInBackground(String... params) {
                    URL url;
                    try {
                        url = new URL(params[0]);
                    } catch (MalformedURLException e) {
                        // A malformed URL becomes an unchecked exception thrown from the
                        // background thread.
                        throw new IllegalArgumentException("invalid url: " + params[0]);
                    }
                    StringBuilder bodyBuilder = new StringBuilder();

                    String body = bodyBuilder.toString();
                    Log.v("post", "Posting '" + body + "' to " + url);
                    byte[] bytes = body.getBytes();
                    HttpURLConnection conn = null;
                    try {
                        Log.d("URL", "> " + url);
                        conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        // With output enabled and the POST method set, the empty body goes out
                        // under the form content type.
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        // The body is empty, so its length is known in advance and can be fixed
                        // before the request.
                        conn.setFixedLengthStreamingMode(bytes.length);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                        // post the request
                        OutputStream out = conn.getOutputStream();
                        out.write(bytes);
                        out.close();
                        // handle the response
                        int status = conn.getResponseCode();
                        // Each byte of the reply is widened to a char, so the reply is decoded
                        // byte for byte.
                        InputStream content = conn.getInputStream();
                        int ch;
                        StringBuffer s = new StringBuffer();
                        while ((ch = content.read()) != -1) {
                            s.append((char) ch);
                        }
                        Log.d("response login ", s.toString() + " - " + status);
                        // The reply is kept before the status check, so a body read from a non-200
                        // reply still ends up in result.
                        result = s.toString();
                        if (status != HttpURLConnection.HTTP_OK) {
                            throw new IOException("Post failed with error code " + status);
                        }
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                        finally {
                        // The connection is released on every path, including after the exception
                        // for a non-200 status.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {
                }

                @Override
                protected void onPostExecute(String sss) {
                    pDialog.hide();
                    // No reply, or the text "0", counts as failure. Any other text counts as a
                    // sent reset.
                    if (result == null || result.compareTo("0") == 0)
                        Toast.makeText(Leitner.this, " با خطا مواجه شد . لطفا دوباره سعی کنید .", Toast.LENGTH_LONG).show();
                    else {
                        Toast.makeText(Leitner.this, "اطلاعات رمز عبور جدید برای شما ایمیل شد .", Toast.LENGTH_LONG).show();
                        // The email is saved only after a reply that does not count as failure.
                        AppController.getInstance().getPrefManger().setEmail(emailInput.getText().toString());
                        ForgetDialog.this.dismiss();
                        Intent in = new Intent(Leitner.this, Leitner.class);
                        startActivity(in);
                        finish();
                    }
                }
            }
        }

        /**
         * Returns the enclosing activity for code where "this" names something else, such as the
         * forget button's listener.
         */
        final Leitner getOuterLeitner() {
            return Leitner.this;
        }


    }

    /**
     * Confirms and runs a backup. Yes writes a local copy through SQLiteHandler.backupDatabase
     * and, if that reports success, uploads the file to the address in urlsend with
     * UploadBackupTask. No just closes the dialog.
     */
    public class ExportDialog extends Dialog implements View.OnClickListener {


        public Activity hostActivity;
        public Dialog dialog;
        Button yesButton;
        Button noButton;
        TextView messageView;
        /**
         * This dialog's own progress dialog, which UploadBackupTask creates in horizontal style.
         * Inside this class it hides the activity's pDialog.
         */
        private ProgressDialog pDialog;
        int counter = 0;

        /**
         * content: URIs are looked up through the ContentResolver. Any other scheme falls back to
         * the extension in the URI text, lowercased before the MimeTypeMap lookup. Either path can
         * give null when the type is unknown.
         */
        public String getMimeType(Uri uri) {
            String mimeType = null;
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = getApplicationContext().getContentResolver();
                mimeType = cr.getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }
            return mimeType;
        }

        public ExportDialog(Activity a) {
            super(a);
            this.hostActivity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_export);
            dialog = new Dialog(getContext());
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            messageView = (TextView) findViewById(R.id.textadd);
            messageView.setTypeface(isansFont);
            yesButton.setTypeface(isansFont);
            noButton.setTypeface(isansFont);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.no:
                    dismiss();
                    break;
                case R.id.yes:
                    // The confirmation closes before the work starts. The backup runs on the main
                    // thread, and the upload task starts only afterwards.
                    dismiss();
                    try {
                        // backupDatabase may return false or throw IOException. Both show the same
                        // failure toast and skip the upload.
                        boolean isComlete=SQLiteHandler.backupDatabase(getApplicationContext());
                        if (isComlete) {
                            final UploadBackupTask task = new UploadBackupTask();
                            task.execute();
                        } else Toast.makeText(Leitner.this, "متاسفانه پشتیبان گیری  انجام نشد.", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Leitner.this, "متاسفانه پشتیبان گیری  انجام نشد.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }


        }

        /**
         * Sends the backup file as one multipart/form-data part named uploaded_file with a fixed
         * content length, reports progress in KiB, and stores the server's reply in contentId.
         * Files of 2 MiB or more are not sent. doInBackground returns the same marker text on
         * every path, so success is judged from contentId.
         */
        private class UploadBackupTask extends AsyncTask<Void, Integer, String> {
            @Override
            protected String doInBackground(Void... voids) {
                // Fixed path under the app's external files directory. onPreExecute takes the
                // progress maximum from the same file.
                File sourceFile = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/android_leitner");
                try {
                    HttpURLConnection connection = null;
                    String urlServer = urlsend;
                    String lineEnd = "\r\n";
                    String twoHyphens = "--";
                    String boundary = "*****";
                    int bytesRead, bytesAvailable, bufferSize;
                    byte[] buffer;
                    // 2 * 1024 * 1024 = 2,097,152 bytes. The file must be strictly smaller than
                    // this to be sent.
                    int maxBufferSize = 2 * 1024 * 1024;
                    FileInputStream fileInputStream = new FileInputStream(sourceFile);
                    URL url = new URL(urlServer);
                    // the password part of the url is kept out of the log
                    Log.d("url upload", urlServer.split("&password=")[0]);
                    // The code relies on the cast to int only below the 2 MiB limit checked next.
                    int size = (int) sourceFile.length();
                    if (size < maxBufferSize) {
                        // The connection is opened only for files under the limit. The else branch
                        // throws, so the catch-all logs it and contentId stays null.
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                        // The boundary text is *****. Each part delimiter is two hyphens followed
                        // by it, and the closing delimiter adds two more hyphens.
                        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                        connection.setRequestProperty("uploaded_file", "leitner");
                        String post = "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + "leitner" + "\"";
                        int lenght = size + lineEnd.length() + twoHyphens.length() + boundary.length() + lineEnd.length() + 5 + lineEnd.length() + twoHyphens.length() + lineEnd.length() + lineEnd.length() + lineEnd.length() + post.length();
                        Log.d("REq lenght", String.valueOf(lenght) + "--");
                        connection.setRequestProperty("Content-length", "" + lenght);
                        // Fixed-length streaming sends the body without buffering all of it. A
                        // byte count that differs from this length makes the write or the response
                        // fail.
                        connection.setFixedLengthStreamingMode(lenght);
                        DataOutputStream request = new DataOutputStream(connection.getOutputStream());
                        request.writeBytes(twoHyphens + boundary + lineEnd);
                        request.writeBytes(post + lineEnd);
                        request.writeBytes(lineEnd);
                        bytesAvailable = Math.min(fileInputStream.available(), maxBufferSize);
                        bufferSize = bytesAvailable;
                        buffer = new byte[bytesAvailable];
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        int totalSentBytes = 0;
                        byte[] data = new byte[1024];
                        BufferedInputStream fileInputString = new BufferedInputStream(new FileInputStream(sourceFile));
                        int x;
                        // Copies the file in 1,024-byte chunks and publishes the running total in
                        // whole KiB, matching the maximum set in onPreExecute. Example: after
                        // 3,500 bytes the bar shows 3.
                        while ((x = fileInputString.read(data)) != -1) {
                            request.write(data, 0, x);
                            totalSentBytes=totalSentBytes+x;
                            publishProgress(totalSentBytes / 1024);
                        }
                        request.writeBytes(lineEnd);
                        request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                        // Asking for the response code completes the request. The body is then
                        // read whether or not the code is 200.
                        int serverResponseCode = connection.getResponseCode();
                        String serverResponseMessage = connection.getResponseMessage();
                        Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + serverResponseCode);
                        //get response
                        InputStream is = connection.getInputStream();
                        StringBuffer b = new StringBuffer();
                        int ch;
                        while ((ch = is.read()) != -1) {
                            b.append((char) ch);
                        }
                        Log.d("response 11 ", b.toString() + " - ");
                        // Any reply body that can be read is stored. onPostExecute treats the
                        // reply "0" as a failed backup.
                        contentId = b.toString();
                        if(serverResponseCode == 200){
                            Log.d("ok", "response");
                        }
                        fileInputStream.close();
                        request.flush();
                        request.close();
                        connection.disconnect();
                    } else
                        // too large a file ends up in the general exception handler
                        throw new NullPointerException();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.e("Upload file to server", "error: " + e.getMessage(), e);
                } catch (SocketException e) {
                    Log.d("Socket Catch",e.getMessage() );
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Upload file ception", "Exception : " + e.getMessage(), e);
                }
                return "tamam";
            }
            @Override
            protected void onProgressUpdate(Integer... values) {
                // values[0] is the number of KiB sent so far, published from doInBackground.
                pDialog.setProgress(values[0]);


            }
            @Override
            protected void onPostExecute(String sss) {
                // onPostExecute picks the toast from contentId. A null contentId, as after a
                // skipped or failed upload, or the reply "0" means failure, and any other reply
                // means success.
                Log.e("Uploaded", "Response from server: " + sss);
                pDialog.hide();
                if(sss.compareTo("natamam")==0)
                    Toast.makeText(Leitner.this, "حجم فایل شما بیش ازحد مجاز است . لطفا دوباره با فایل کوچکتر سعی کنید", Toast.LENGTH_LONG).show();
                else if(contentId!=null) {
                    if (contentId.compareTo("0")!= 0)//success
                        Toast.makeText(Leitner.this, "پشتیبان گیری با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
                    else if(contentId.compareTo("0")==0)//error
                        Toast.makeText(Leitner.this, "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                }else
                    Toast.makeText(Leitner.this, "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                super.onPostExecute(sss);
            }

            @Override
            protected void onPreExecute() {
                // an earlier upload's answer is not this one's
                contentId = null;
                pDialog = new ProgressDialog(Leitner.this);
                // Set progressdialog style and title
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setTitle("در حال آپلود فایل ...");
                // Not cancelable, so the bar stays until onPostExecute hides it.
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                // Show progressdialog
                File sourceFile = new File(getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/android_leitner");
                // The cast binds before the division, so the maximum is the file size in whole
                // KiB. A 1,500,000-byte file gives 1,464.
                pDialog.setMax((int) sourceFile.length() / 1024);
                pDialog.setProgress(0);
                pDialog.show();
            }
        }
    }

    /**
     * Restores the word database from the user's latest server backup. Yes asks getBackupLeitner
     * for the backup's location, DownloadLeitner fetches the file into ConversationLearning under
     * the external files directory, and SQLiteHandler.importDatabase loads it. The download task
     * shares this dialog's connection, fileStream and filename fields.
     */
    public class ImportDialog extends Dialog implements View.OnClickListener {


        public Activity hostActivity;
        public Dialog dialog;
        Button yesButton;
        Button noButton;
        TextView messageView;
        private FileOutputStream fileStream;
        private HttpURLConnection connection;
        private String filename;

        public ImportDialog(Activity a) {
            super(a);
            this.hostActivity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_export);
            dialog = new Dialog(getContext());
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            // Sets the activity's pDialog field, which stays shown through the Volley request and
            // the download after this dialog is dismissed.
            pDialog = new ProgressDialog(Leitner.this);
            // Set progressdialog message
            pDialog.setMessage("در حال دریافت اطلاعات ...");
            pDialog.setCancelable(false);
            messageView = (TextView) findViewById(R.id.textadd);
            messageView.setTypeface(isansFont);
            messageView.setText("آیا میخواید لغات جعبه لایتنر به آخرین نسخه ی پشتیبان بازگردند ؟");
            yesButton.setTypeface(isansFont);
            noButton.setTypeface(isansFont);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.no:
                    dismiss();
                    break;
                case R.id.yes:
                    pDialog.show();
                    dismiss();
                    // The credentials go in the query string, as in the export URL. No params are
                    // overridden, so the POST body is empty.
                    String url1 = ServerUrls.URL+"getBackupLeitner"+"&userId="+AppController.getInstance().getPrefManger().getUserId()+"&password="+AppController.getInstance().getPrefManger().getHash();
                    StringRequest strReq = new StringRequest(Request.Method.POST,
                            url1, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("see 2", response.toString());
                            // A reply of exactly "0" means no backup exists. Any other reply is
                            // passed on as the URL to download.
                            if (response.compareTo("0")==0) {
                                Toast.makeText(Leitner.this, "هیچ نسخه پشتیبانی برای شما وجود ندارد .", Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }else new DownloadLeitner().execute(response);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                            pDialog.dismiss();
                            Toast.makeText(Leitner.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                           }
                    });
                    AppController.getInstance().addToRequestQueue(strReq);
                    break;
            }


        }

       /**
        * Downloads the backup URL into a file named after its last path segment and returns the
        * file's absolute path, or an empty string after any exception. onPostExecute imports the
        * file and then deletes it.
        */
       class DownloadLeitner extends AsyncTask<String, String, String> {
            File file;
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {

                try {
                    String urlParameters = params[0];
                    // Example: a URL ending in /backups/abc_leitner gives the name abc_leitner.
                    String[] segments = urlParameters.split("/");
                    filename = segments[segments.length - 1];
                    // mkdirs creates the folder when it is absent and does nothing when it already
                    // exists.
                    File dir = new File(getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                    dir.mkdirs();
                    file = new File(dir, filename);
                    // The file's canonical parent must be the ConversationLearning folder itself.
                    // A last segment such as .. resolves to a different place and is refused with
                    // an IOException.
                    if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                        throw new IOException("invalid file name: " + filename);
                    }
                    int fileLength = (int) file.length();
                    URL url = new URL(urlParameters);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    int content_length = connection.getContentLength();
                    // If the server's length equals the size of a file already at that path, the
                    // download is skipped and the existing file is used. A missing file has length
                    // 0, and getContentLength gives -1 when the length is unknown, which never
                    // matches, so such a reply is always written.
                    if (content_length!= fileLength) {
                        fileStream = new FileOutputStream(file);
                        InputStream is = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;
                        // Copies in 1,024-byte chunks until the stream ends.
                        while ((bufferLength = is.read(buffer)) > 0) {
                            fileStream.write(buffer, 0, bufferLength);
                        }
                        fileStream.close();
                        is.close();
                    }
                    return file.getAbsolutePath();
                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());
                } finally {
                    // Closing a stream that is already closed has no effect. This close covers an
                    // exception that stopped the copy partway.
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return "";
            }

            @Override
            protected void onPostExecute(String filePath) {
                // An empty path marks failure. Otherwise the progress dialog is closed, and
                // importDatabase is given the bare file name, not the full path.
                if (!filePath.equals("")) {
                    pDialog.dismiss();
                    try {
                        // importDatabase reports success with true. False and IOException both
                        // show the failure toast and leave the activity as it is.
                        boolean isComplete=db.importDatabase(filename);
                        if (isComplete){
                            Toast.makeText(Leitner.this, "جعبه لایتنر شما یا موفقیت به آخرین نسخه ی پشتیبان شما بازگشت.", Toast.LENGTH_LONG).show();
                            Intent in = new Intent(Leitner.this, Leitner.class);
                            startActivity(in);
                            finish();
                        }else Toast.makeText(Leitner.this, "متاسفانه پشتیبان گیری انجام نشد . لطفا دوباره سعی کنید.", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Leitner.this, "متاسفانه پشتیبان گیری انجام نشد . لطفا دوباره سعی کنید.", Toast.LENGTH_LONG).show();
                    }
                    // the next import downloads the backup again, even when it has this copy's size
                    file.delete();
                } else {
                    // On failure, a partly written file is removed along with the progress dialog.
                    pDialog.dismiss();
                    Log.d("filee", file.getAbsolutePath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }
}
