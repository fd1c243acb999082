/*
 * Shows five timed Leitner review boxes and a learned box, counting how many stored words are due
 * in each and opening the review screen or a countdown when a box is tapped. onCreateView reads
 * each box from SQLiteHandler and splits its words by how long ago their stored time lies. It also
 * wires the host activity's toolbar buttons to inner dialogs for adding words, help, backup upload
 * and restore. Upload and restore first need an account-days preference other than "0" and a
 * login; otherwise a store prompt or LoginDialog appears. The dialogs share fragment fields:
 * urlsend is set before ExportDialog uploads, contentId holds the upload reply, pDialog is built
 * by ImportDialog, and onesignalId and regId feed the login request.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.OneSignal;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.adapter.BookmarkAdapter;
import hsp.interchange.adapter.ConversationAdapter;
import hsp.interchange.adapter.ReviewAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.helper.Updateable;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;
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
import java.util.List;
import java.util.Map;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity's static toolbar buttons must exist before onCreateView runs, because this fragment
 * attaches its own click listeners to them and replaces any listeners that were set before.
 */
public class LeitnerBoxFragment extends Fragment implements Updateable {

    public static File file;
    private ArrayList<Content> conDrawerItems;
    BookmarkAdapter bookmarkAdapter;
    private boolean isLogin;
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    private ProgressDialog mProgressDialog;
    private ProgressBar progressBar;
    private String url;
    private String filename;
    private String itemid;
    private String mainid;
    private TextView nobookmark;
    private SQLiteHandler db;
    private TextView firstnum, secondnum, thirdnum, forthnum, fifthnum, learnednum, firstallnum, secondallnum, thirdallnum, forthallnum, fifthallnum;
    CardView firstBox, secondBox, thirdBox, fourthBox, fifthBox, learnedBox;
    /**
     * Due-word counts per box. onCreateView writes them, and setUserVisibleHint writes box 1's
     * again. The box click listeners read them later, so a tap acts on the count that was last
     * shown.
     */
    int firstCount = 0, secondCount = 0, thirdCount = 0, fourthCount = 0, fifthCount = 0;
    private ConnectionDetector cd;
    /**
     * File name of the exported database copy; upload and UploadBackupTask both read
     * ConversationLearning/ plus this name under the app's external files directory.
     */
    private static final String DATABASE_NAME = "android_leitner";
    /**
     * Filled later by the OneSignal callback registered on a toolbar click. If the login request
     * is built before that callback has run, both are still null and checkParams sends them as
     * empty strings.
     */
    private String onesignalId, regId;
    private List<Lesson> lessonList = new ArrayList<Lesson>();
    private ReviewAdapter lessonAdapter;
    private Typeface type;
    byte[] data = new byte[1024];
    long timestamp = 0;

    /**
     * Upper-cases the first letter at the start and the first letter after any whitespace, leaving
     * every other character unchanged. "abc phone" becomes "Abc Phone", while "sm-g960f" becomes
     * "Sm-g960f", because only whitespace, not a hyphen, sets capitalizeNext again. Null or empty
     * input is returned as it is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // A leading non-letter such as a digit is copied without using up the pending capital.
            // "5g phone" gives "5G Phone": the '5' passes through unchanged and the 'g' is still
            // the first letter.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Avoids repeating the maker when the model string already starts with it. Maker "abc" with
     * model "abc x1" gives "Abc X1", and maker "abc" with model "Z-10" gives "Abc Z-10", with the
     * model left as reported. The test is case-sensitive, so maker "abc" with model "Abc x1" gives
     * "Abc Abc x1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private Typeface fatype;

    public LeitnerBoxFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private List<Word> wordList;
    private ArrayList<Word> wordItems, wordnotshowItems;
    private ConversationAdapter wordAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole screen in one pass: reads the login flag, loads both fonts used by the
        // inner dialogs, rebinds four toolbar buttons, then fills every box counter from the
        // database. isLogin is read only here, so a login made in LoginDialog takes effect through
        // the MainActivity restart it triggers, which creates this view again.
        View view = inflater.inflate(R.layout.fragment_leitner, container, false);

        //check user Loged in
        isLogin = AppController.getInstance().getPrefManger().getLogin();

        // type holds the raleway font and fatype the isans font. Both must be set before any inner
        // dialog is shown, because those dialogs read these fragment fields in their onCreate.
        type = Typeface.createFromAsset(getContext().getAssets(), "fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");

        // Each dialog-opening toolbar listener catches any exception from building or showing its
        // dialog, so a failure there leaves the tap with no effect.
        MainActivity.toolbarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AddWordDialog c = new AddWordDialog(getActivity());
                    c.show();
                } catch (Exception r) {

                }
            }
        });

        MainActivity.toolbarHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HelpDialog c = new HelpDialog(getActivity());
                    c.show();
                } catch (Exception r) {

                }
            }
        });

        MainActivity.toolbarUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backup needs account days. The preference is compared as a string, so only
                // exactly "0" shows the store prompt; any other text, even "00", goes on to the
                // login check.
                if (AppController.getInstance().getPrefManger().getAccountDays().compareTo("0") == 0) {

                    AlertDialog d = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // The message and button views exist only once show() has run, which is why
                    // they are looked up on the returned dialog afterwards. The positive button is
                    // then enlarged and the message gets the isans font.
                    TextView textView = (TextView) d.findViewById(android.R.id.message);
                    Button btn1 = (Button) d.findViewById(android.R.id.button1);
                    Button btn2 = (Button) d.findViewById(android.R.id.button2);
                    btn1.setTextColor(getActivity().getResources().getColor(R.color.white));
                    btn2.setTextColor(getActivity().getResources().getColor(R.color.whiteee));
                    btn1.setTextSize(19);
                    textView.setTypeface(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/isans.ttf"));
                } else {
                    if (isLogin) {
                        // urlsend must be set before ExportDialog is shown, because its upload
                        // reads this shared field when the user confirms. The stored user id is
                        // appended to the URL.
                        urlsend = ServerUrls.URL + "uploadBackupLeitner" + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
                        ExportDialog uc = new ExportDialog(getActivity());
                        uc.show();
                    } else {
                        // Asks OneSignal for the push ids before the login form opens, so they can
                        // arrive while the user types. getParams reads whatever these fields hold
                        // at the moment the request is sent.
                        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                            @Override
                            public void idsAvailable(String s, String s1) {
                                Log.d("debug", "User:" + s + " -- " + s1);
                                onesignalId = s;
                                regId = s1;
                            }
                        });
                        //Login dialog
                        LoginDialog l = new LoginDialog(getActivity());
                        l.show();

                    }
                }
            }
        });

        MainActivity.toolbarDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same account-days gate as the upload button. A logged-in user with days left
                // gets ImportDialog here instead of ExportDialog.
                if (AppController.getInstance().getPrefManger().getAccountDays().compareTo("0") == 0) {

                    AlertDialog d = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    TextView textView = (TextView) d.findViewById(android.R.id.message);
                    Button btn1 = (Button) d.findViewById(android.R.id.button1);
                    Button btn2 = (Button) d.findViewById(android.R.id.button2);
                    btn1.setTextColor(getActivity().getResources().getColor(R.color.white));
                    btn2.setTextColor(getActivity().getResources().getColor(R.color.whiteee));
                    btn1.setTextSize(19);
                    textView.setTypeface(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/isans.ttf"));
                } else {
                    if (isLogin) {
                        //Import dialog
                        ImportDialog l = new ImportDialog(getActivity());
                        l.show();

                    } else {
                        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                            @Override
                            public void idsAvailable(String s, String s1) {
                                Log.d("debug", "User:" + s + " -- " + s1);
                                onesignalId = s;
                                regId = s1;
                            }
                        });
                        //Login dialog
                        LoginDialog l = new LoginDialog(getActivity());
                        l.show();

                    }
                }
            }
        });

        // The box cards and both counters of each box must be bound before the loop below writes
        // into them; the learned box has only one counter.
        firstBox = (CardView) view.findViewById(R.id.first);
        secondBox = (CardView) view.findViewById(R.id.second);
        thirdBox = (CardView) view.findViewById(R.id.third);
        fourthBox = (CardView) view.findViewById(R.id.forth);
        fifthBox = (CardView) view.findViewById(R.id.fifth);
        learnedBox = (CardView) view.findViewById(R.id.learned);

        firstnum = (TextView) view.findViewById(R.id.firstnum);
        secondnum = (TextView) view.findViewById(R.id.secondnum);
        thirdnum = (TextView) view.findViewById(R.id.thirdnum);
        forthnum = (TextView) view.findViewById(R.id.forthnum);
        fifthnum = (TextView) view.findViewById(R.id.fifthnum);
        learnednum = (TextView) view.findViewById(R.id.learnedallnum);

        firstallnum = (TextView) view.findViewById(R.id.firstallnum);
        secondallnum = (TextView) view.findViewById(R.id.secondallnum);
        thirdallnum = (TextView) view.findViewById(R.id.thirdallnum);
        forthallnum = (TextView) view.findViewById(R.id.forthallnum);
        fifthallnum = (TextView) view.findViewById(R.id.fifthallnum);

        db = new SQLiteHandler(getContext());

        // One pass per timed box. Each iteration makes fresh lists, so one box's due count and
        // total never include another box's words. The waits double from box to box: 86400000 ms
        // is 24 hours for box 1, then 48, 96, 192 and 384 hours for boxes 2 to 5.
        for (int listnum = 0; listnum < 5; listnum++) {
            wordItems = new ArrayList<Word>();
            wordnotshowItems = new ArrayList<Word>();

            if (listnum == 0) {
                //Box 1
                wordList = db.getWordDetailsStep1();
                for (Word oneItem : wordList) {

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();

                    Log.d("wordlist", wordList.size() + "86400000 s");

                    try {
                        // dateremain is how far the word's time lies before the moment 24 hours
                        // ago. A word stored 30 hours ago gives +6 hours in ms and is due. One
                        // stored 20 hours ago gives -4 hours and waits. Exactly 24 hours gives 0,
                        // which also waits because the test is strictly greater than zero.
                        Long dateremain = (date.getTime() - 86400000) - format1.parse(oneItem.getTime()).getTime();
                        if (dateremain > 0) {
                            // Copies the word with a "show" or "notshow" marker; further down this
                            // method uses only the sizes of the two lists.
                            wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                        } else {
                            wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // The first counter shows due words only and the second shows every word in the
                // box; with 3 due and 5 waiting the card reads 3 and 8.
                firstCount = wordItems.size();
                firstnum.setText("" + firstCount);
                int allwords = wordItems.size() + wordnotshowItems.size();
                firstallnum.setText("" + allwords);
                // The listener reads firstCount when it is tapped, not when it is attached, so a
                // later recount in setUserVisibleHint changes what the tap does.
                firstBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firstCount > 0) {
                            // Opening the review screen finishes the host activity, so coming back
                            // goes through a new MainActivity and a fresh count.
                            Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                            intent.putExtra("box", 1);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // With nothing due, the database is asked for a word of this box's
                            // step, and that word's time drives the countdown. The step string is
                            // one above the box number, matching the "2" that AddWordDialog stores
                            // for new words. The day offset passed along equals the box's wait in
                            // days.
                            Word w = db.getWordTime("2");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 1);
                                cD.show();
                            } else {
                                // Reached when no word of that step is found, so there is no time
                                // to count down to.
                                Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
            } else if (listnum == 1) {
                //Box 2
                wordList = db.getWordDetailsStep2();
                for (Word oneItem : wordList) {

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();

                    Log.d("wordlist", wordList.size() + " s");

                    try {
                        // Box 2 waits 48 hours: a word stored 50 hours ago gives +2 hours and is
                        // due, while one stored 40 hours ago gives -8 hours and waits.
                        Long dateremain = (date.getTime() - 172800000) - format1.parse(oneItem.getTime()).getTime();
                        if (dateremain > 0) {
                            wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                        } else {
                            wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                secondCount = wordItems.size();
                secondnum.setText("" + secondCount);
                int allwords = wordItems.size() + wordnotshowItems.size();
                secondallnum.setText("" + allwords);
                secondBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondCount > 0) {
                            Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                            intent.putExtra("box", 2);
                            startActivity(intent);
                            getActivity().finish();
                        } else {

                            Word w = db.getWordTime("3");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                // An offset of 2 days matches the 48-hour test above, so the
                                // countdown ends when the word would pass that test.
                                CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 2);
                                cD.show();
                            } else {
                                Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else if (listnum == 2) {
                //Box 3
                wordList = db.getWordDetailsStep3();
                for (Word oneItem : wordList) {

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();

                    Log.d("wordlist", wordList.size() + " s");

                    try {
                        // Box 3 waits 96 hours, that is 4 days, the offset its countdown uses.
                        Long dateremain = (date.getTime() - 345600000) - format1.parse(oneItem.getTime()).getTime();
                        if (dateremain > 0) {
                            wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                        } else {
                            wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                thirdCount = wordItems.size();
                thirdnum.setText("" + thirdCount);
                int allwords = wordItems.size() + wordnotshowItems.size();
                thirdallnum.setText("" + allwords);
                thirdBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thirdCount > 0) {
                            Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                            intent.putExtra("box", 3);
                            startActivity(intent);
                            getActivity().finish();
                        } else {

                            Word w = db.getWordTime("4");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 4);
                                cD.show();
                            } else {
                                Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
            } else if (listnum == 3) {
                //Box 4
                wordList = db.getWordDetailsStep4();
                for (Word oneItem : wordList) {

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();

                    Log.d("wordlist", wordList.size() + " s");

                    try {
                        // Box 4 waits 192 hours, that is 8 days, the offset its countdown uses.
                        Long dateremain = (date.getTime() - 691200000) - format1.parse(oneItem.getTime()).getTime();
                        if (dateremain > 0) {
                            wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                        } else {
                            wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                fourthCount = wordItems.size();
                forthnum.setText("" + fourthCount);
                int allwords = wordItems.size() + wordnotshowItems.size();
                forthallnum.setText("" + allwords);
                fourthBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fourthCount > 0) {
                            Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                            intent.putExtra("box", 4);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Word w = db.getWordTime("5");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 8);
                                cD.show();
                            } else {
                                Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                //Box 5
                wordList = db.getWordDetailsStep5();
                for (Word oneItem : wordList) {

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();

                    Log.d("wordlist", wordList.size() + " s");

                    try {
                        // Box 5 waits 384 hours, that is 16 days, the offset its countdown uses.
                        Long dateremain = (date.getTime() - 1382400000) - format1.parse(oneItem.getTime()).getTime();
                        if (dateremain > 0) {
                            wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                        } else {
                            wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                fifthCount = wordItems.size();
                fifthnum.setText("" + fifthCount);
                int allwords = wordItems.size() + wordnotshowItems.size();
                fifthallnum.setText("" + allwords);
                fifthBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fifthCount > 0) {
                            Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                            intent.putExtra("box", 5);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Word w = db.getWordTime("6");
                            if (w != null) {
                                Log.d("time to", w.getWord() + " --- " + w.getTime());
                                CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 16);
                                cD.show();
                            } else {
                                Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        }

        // Learned words have no wait, so the card shows only their total. The click handler
        // queries the table again rather than reusing this number. Unlike the timed boxes, it
        // opens the review screen without finishing the host activity.
        learnednum.setText("" + db.getWordsLearned().size());
        learnedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (db.getWordsLearned().size() > 0) {
                    Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                    intent.putExtra("box", 6);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "چیزی برای بررسی در این جعبه وجود ندارد.", Toast.LENGTH_LONG).show();
                }

            }
        });


        return view;
    }

    private boolean running = true;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    // check if the fragment is visible or not to make an action :)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible it recounts box 1 only, with the same 24-hour rule and
        // listener as onCreateView; boxes 2 to 5 keep the numbers from the last onCreateView. It
        // needs db and the box 1 views that onCreateView binds.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //update fragment content!
            wordItems = new ArrayList<Word>();
            wordnotshowItems = new ArrayList<Word>();

            wordList = db.getWordDetailsStep1();
            for (Word oneItem : wordList) {

                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                Log.d("wordlist", wordList.size() + " s");

                try {
                    Long dateremain = (date.getTime() - 86400000) - format1.parse(oneItem.getTime()).getTime();
                    if (dateremain > 0) {
                        wordItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "show"));
                    } else {
                        wordnotshowItems.add(new Word(oneItem.getId(), oneItem.getWord(), oneItem.getMean(), oneItem.getStep(), oneItem.isClicked(), oneItem.getTime(), "notshow"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            firstCount = wordItems.size();
            firstnum.setText("" + firstCount);
            int allwords = wordItems.size() + wordnotshowItems.size();
            firstallnum.setText("" + allwords);
            firstBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstCount > 0) {
                        Intent intent = new Intent(getActivity(), NewLeitnerBox.class);
                        intent.putExtra("box", 1);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Word w = db.getWordTime("2");
                        if (w != null) {
                            Log.d("time to", w.getWord() + " --- " + w.getTime());
                            CountdownDialog cD = new CountdownDialog(getActivity(), w.getTime(), 1);
                            cD.show();
                        } else {
                            Toast.makeText(getActivity(), "هیچ داده ای در این جعبه وجود ندارد .", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });

        }
    }

    @Override
    public void update() {
        // Notifies bookmarkAdapter only when one has been set; otherwise the call just logs.
        if (bookmarkAdapter != null) bookmarkAdapter.notifyDataSetChanged();
        Log.d("Frag", " Updated");
    }

    public static final int Progress_Dialog_Progress = 0;


    /**
     * Upgrade prompt. Buy opens Premium and finishes the host activity; cancel, or any other view
     * routed to this listener, only dismisses.
     */
    public class Custom2 extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button buyButton, cancelButton;
        TextView wordText;

        public Custom2(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy:
                    //go premium
                    Intent intent = new Intent(v.getContext(), Premium.class);
                    // Dialog has no startActivity or getActivity, so both calls resolve to the
                    // enclosing fragment.
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_upgrade);

            dialog = new Dialog(getContext());

            buyButton = (Button) findViewById(R.id.buy);
            cancelButton = (Button) findViewById(R.id.cancel);

            wordText = (TextView) findViewById(R.id.word);

            // fatype is the fragment's field, so the fragment's onCreateView must have run before
            // this dialog is shown.
            wordText.setTypeface(fatype);

            buyButton.setTypeface(fatype);
            cancelButton.setTypeface(fatype);

            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
    }

    /**
     * Live countdown to the moment a box's next word becomes due. dateText is that word's stored
     * time and dayOffset the box's wait in days. onCreate starts a one-second CountDownTimer whose
     * ticks rewrite wordText and whose end reopens the main page so the box counts are rebuilt.
     */
    public class CountdownDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button submitButton;
        TextView messageText, wordText;
        int dayOffset;
        String dateText;
        private long countdownPeriod;
        private CountDownTimer countDownTimer;

        @Override
        protected void onStop() {
            super.onStop();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }


        public CountdownDialog(Activity a, String dateText, int dayOffset) {
            super(a);
            this.activity = a;
            this.dateText = dateText;
            this.dayOffset = dayOffset;
        }

        /**
         * Formats optional days, then hours, minutes and seconds. A Period built from a plain
         * millisecond duration fills only hours and smaller fields, so the days are split out of
         * the hour count here. For example 90061000 ms is 25 h 1 min 1 s, giving days 1 and h 1.
         * The text is then the day count with its label and a line break, followed by "01 : 01 :
         * 01".
         */
        private String ToReadableString(Period period) {
            StringBuilder b = new StringBuilder();

            int h = period.get(DurationFieldType.hours());
            int m = period.getMinutes();
            int s = period.getSeconds();

            int days = h / 24;
            h = h % 24;

            if (days > 0) {
                b.append("  " + days + "  روز و\n ");
            } else {
                b.append(" ");
            }
            // Zero hours or zero minutes print as a single "0", while zero seconds print as "00";
            // exactly 5 minutes gives "0 : 05 : 00".
            if (h > 0) {
                if (h < 10) {
                    b.append("0" + h + " : ");
                } else {
                    b.append(h + " : ");
                }
            } else {
                b.append("0 : ");
            }
            if (m > 0) {
                if (m < 10) {
                    b.append("0" + m + " : ");
                } else {
                    b.append(m + " : ");
                }
            } else {
                b.append("0 : ");
            }
            if (s > 0) {
                if (s < 10) {
                    b.append("0" + s);
                } else {
                    b.append("" + s);
                }
            } else {
                b.append("00");
            }

            // trim removes the single leading space added when there are no days, and the spaces
            // around the day count.
            String str = b.toString().trim();
            if (str.endsWith(",")) return str.substring(0, str.length() - 1);
            return str;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.submit:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_nothingleitner);

            dialog = new Dialog(getContext());

            // Set textbox stuff
            submitButton = (Button) findViewById(R.id.submit);
            messageText = (TextView) findViewById(R.id.textadd);
            wordText = (TextView) findViewById(R.id.word);

            messageText.setTypeface(fatype);
            wordText.setTypeface(fatype);
            submitButton.setTypeface(fatype);

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = format1.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The due moment is the word's time plus dayOffset whole days. dayOffset * 86400000 is
            // int arithmetic; the largest offset passed, 16, gives 1382400000, still below the int
            // limit of 2147483647.
            long milliseconds = date.getTime() + (dayOffset * 86400000);
            // Remaining time until the due moment: a word stored 10 hours ago with offset 1 leaves
            // 14 hours, that is 50400000 ms. A moment already past gives zero or less, and
            // CountDownTimer then finishes at once.
            long timestamp = milliseconds - System.currentTimeMillis();
            countdownPeriod = 1000;
            Log.d("time ", System.currentTimeMillis() + " - " + timestamp);
            countDownTimer = new CountDownTimer(timestamp, countdownPeriod) {

                public void onTick(long millisUntilFinished) {
                    wordText.setText(ToReadableString(new Period(millisUntilFinished)));
                }

                // Reopens MainActivity on page 1 and finishes the current one, so the box whose
                // word just became due is counted again from the database.
                public void onFinish() {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("pageNum", 1);
                    startActivity(intent);
                    getActivity().finish();
                }

            }.start();

            submitButton.setOnClickListener(this);


        }
    }

    /**
     * Static help text with one close button; the message and the button use the fragment's isans
     * font.
     */
    public class HelpDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button yesButton;
        TextView messageText;
        private ProgressDialog pDialog;
        int count = 0;


        public HelpDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yes:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_help);

            dialog = new Dialog(getContext());

            // Set textbox stuff
            yesButton = (Button) findViewById(R.id.yes);
            messageText = (TextView) findViewById(R.id.textadd);

            messageText.setTypeface(fatype);
            yesButton.setTypeface(fatype);

            yesButton.setOnClickListener(this);

        }
    }

    /**
     * Collects a word and its meaning and stores them with step "2" and clicked flag "false", then
     * restarts the main page so the new word is counted.
     */
    public class AddWordDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button submitButton;

        EditText wordInput;
        EditText meaningInput;

        TextView titleText;
        TextView wordLabel;
        TextView meanLabel;


        public AddWordDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.submit:
                    // Both fields must be non-empty. The text is not trimmed, so a field holding
                    // only spaces passes this check.
                    if (wordInput.getText().toString().compareTo("") != 0 && meaningInput.getText().toString().compareTo("") != 0) {
                        db.addWord(wordInput.getText().toString(), meaningInput.getText().toString(), "2", "false");
                        // Restarting MainActivity on page 1 recreates this fragment, so the box
                        // counts include the new word.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("pageNum", 1);
                        startActivity(intent);
                        getActivity().finish();
                        // Looks up the dialog's focused view and closes the soft keyboard through
                        // its window token; nothing happens when no view has focus.
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        Toast.makeText(v.getContext(), "لطفا همه ی فیلد ها را پر کنید .", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_leitner);

            dialog = new Dialog(getContext());

            // Set textbox stuff
            submitButton = (Button) findViewById(R.id.submit);
            wordInput = (EditText) findViewById(R.id.wordadd);
            meaningInput = (EditText) findViewById(R.id.meaning);
            titleText = (TextView) findViewById(R.id.textadd);
            wordLabel = (TextView) findViewById(R.id.word);
            meanLabel = (TextView) findViewById(R.id.mean);
            // The meaning field alone uses fatype; the title, labels, button and word field all
            // use type.
            titleText.setTypeface(type);
            wordLabel.setTypeface(type);
            meanLabel.setTypeface(type);
            submitButton.setTypeface(type);
            wordInput.setTypeface(type);
            meaningInput.setTypeface(fatype);

            submitButton.setOnClickListener(this);


        }
    }

    /**
     * Restores the word database from the user's last server backup. A POST asks for the backup's
     * location, DownloadLeitner fetches that file into the app's ConversationLearning folder, and
     * db.importDatabase loads it. The progress dialog is the fragment's shared pDialog, built in
     * this dialog's onCreate; it stays up across the request and the download.
     */
    public class ImportDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button yesButton;
        Button noButton;
        TextView messageText;
        private HttpURLConnection connection;
        private FileOutputStream outputStream;
        private String filename;


        public ImportDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no:
                    dismiss();
                    break;
                case R.id.yes:
                    // The progress dialog is shown before this dialog closes, so it stays visible
                    // during the request. Each reply and error path below dismisses it again.
                    pDialog.show();
                    dismiss();
                    String url = ServerUrls.URL + "getBackupLeitner" + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
                    StringRequest lessonReq = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    Log.d("see 2", response.toString());
                                    // A reply of exactly "0" means no backup exists. Any other
                                    // reply is treated as the download URL and handed to
                                    // DownloadLeitner, which uses its last path segment as the
                                    // local file name.
                                    if (response.compareTo("0") == 0) {
                                        Toast.makeText(getActivity(), "هیچ نسخه پشتیبانی برای شما وجود ندارد .", Toast.LENGTH_LONG).show();
                                        pDialog.dismiss();
                                    } else {
                                        DownloadLeitner d = new DownloadLeitner();
                                        d.execute(response.toString());
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley error, a timeout included, ends here: the progress dialog
                            // closes and no download starts.
                            VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                        }
                    });

                    // Adding request to volley request queue
                    AppController.getInstance().addToRequestQueue(lessonReq);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_export);

            dialog = new Dialog(getContext());

            // Set textbox stuff
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            // This assigns the fragment's pDialog, not a field of this dialog. onClick and
            // DownloadLeitner both rely on it having been built here first.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("در حال دریافت اطلاعات ...");
            pDialog.setCancelable(false);

            messageText = (TextView) findViewById(R.id.textadd);

            messageText.setTypeface(fatype);
            messageText.setText("آیا میخواید لغات جعبه لایتنر به آخرین نسخه ی پشتیبان بازگردند ؟");

            yesButton.setTypeface(fatype);
            noButton.setTypeface(fatype);

            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);


        }

        /**
         * Runs the download off the main thread and hands the local path to onPostExecute, or an
         * empty string on any failure. It works through ImportDialog's connection, outputStream
         * and filename fields, and onPostExecute reads filename back to choose the file to import.
         */
        class DownloadLeitner extends AsyncTask<String, String, String> {

            File downloadFile;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... f_url) {
                try {
                    // The file name is whatever follows the last "/": a URL ending in
                    // "/files/leitner_5" gives "leitner_5".
                    String[] ss = f_url[0].split("/");
                    filename = ss[ss.length - 1];
                    File folder = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                    folder.mkdirs();
                    File target = new File(folder, filename);
                    // Canonical paths resolve segments such as "..". A name of ".." gives a target
                    // whose parent is not the folder, so the task throws an IOException, which the
                    // catch turns into an empty result.
                    if (!folder.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
                        throw new IOException("invalid file name: " + filename);
                    }
                    downloadFile = target;
                    // A file that does not exist reports length 0; the value is used only for the
                    // size comparison below.
                    int existingLength = (int) downloadFile.length();

                    URL url = new URL(f_url[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    // getContentLength returns -1 when the server sends no length. That never
                    // equals a file length, which is zero or more, so such replies are always
                    // downloaded.
                    int lenghtOfFile = connection.getContentLength();

                    // skip the download when a file of the same size is already present
                    if (lenghtOfFile == existingLength) {
                    } else {
                        outputStream = new FileOutputStream(downloadFile);

                        InputStream inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;

                        // Copies 1024-byte chunks until the stream reports its end with -1.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, bufferLength);
                        }

                        outputStream.close();
                        inputStream.close();
                    }


                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());
                    return "";
                } finally {
                    // On success this closes the stream a second time, which FileOutputStream
                    // tolerates; on failure it closes whatever the try left open. The connection
                    // is released on every path that reaches the finally block.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Only reached after the try completed, so downloadFile has been set.
                return downloadFile.getAbsolutePath();
            }


            @Override
            protected void onPostExecute(String filePath) {
                // An empty path marks failure. That branch dismisses the progress dialog and
                // deletes any partly written file without showing a message.
                if (!filePath.equals("")) {
                    pDialog.dismiss();
                    try {
                        // importDatabase receives the bare name taken from the URL, not the full
                        // path this task returned.
                        if (db.importDatabase(filename)) {
                            Toast.makeText(getActivity(), "جعبه لایتنر شما با موفقیت به آخرین نسخه ی پشتیبان شما بازگشت.", Toast.LENGTH_LONG).show();
                            // After a successful import MainActivity restarts on page 1, so the
                            // boxes are counted from the restored data.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("pageNum", 1);
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            Toast.makeText(getActivity(), "متاسفانه پشتیبان گیری انجام نشد . لطفا دوباره سعی کنید.", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "متاسفانه پشتیبان گیری انجام نشد . لطفا دوباره سعی کنید.", Toast.LENGTH_LONG).show();
                    }
                    // the next import downloads the backup again, even when it has this copy's size
                    downloadFile.delete();

                } else {
                    pDialog.dismiss();
                    if (downloadFile != null) {
                        Log.d("filee", downloadFile.getAbsolutePath());
                        if (downloadFile.exists()) downloadFile.delete();
                    }
                }

            }

        }
    }

    /**
     * Backs up the word database to the server. On confirmation SQLiteHandler.backupDatabase
     * writes a copy, then upload() posts the file ConversationLearning/android_leitner from the
     * external files directory as a multipart form to urlsend, with progress shown in KB. The
     * server's reply is stored in the fragment's contentId, where "0" means failure.
     */
    public class ExportDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        Button yesButton;
        Button noButton;
        TextView messageText;
        private ProgressDialog pDialog;
        int count = 0;


        public ExportDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        /**
         * For a content URI the content resolver supplies the type; for any other scheme the
         * extension is taken from the URL, lowercased, and looked up in MimeTypeMap, which gives
         * null for an unknown extension.
         */
        public String getMimeType(Uri uri) {
            String mimeType;
            if (uri.getScheme().equals("content")) {
                mimeType = getContext().getContentResolver().getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            return mimeType;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no:
                    dismiss();
                    break;
                case R.id.yes:
                    dismiss();
                    try {
                        // upload runs only when backupDatabase returns true. A false result and an
                        // IOException both end in the same failure toast, and nothing is sent.
                        if (SQLiteHandler.backupDatabase(ClientProperties.getApplicationContext())) {
                            upload();

                        } else {
                            Toast.makeText(getActivity(), "متاسفانه پشتیبان گیری  انجام نشد.", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "متاسفانه پشتیبان گیری  انجام نشد.", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_export);

            dialog = new Dialog(getContext());

            // Set textbox stuff
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);

            messageText = (TextView) findViewById(R.id.textadd);

            messageText.setTypeface(fatype);
            yesButton.setTypeface(fatype);
            noButton.setTypeface(fatype);

            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);


        }

        private void upload() {
            // Built by joining strings onto getExternalFilesDir(null), giving the same path that
            // DownloadLeitner's folder and UploadBackupTask use.
            File file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/" + "ConversationLearning/" + DATABASE_NAME);


            Log.d("urlsend", urlsend);
            pDialog = new ProgressDialog(getActivity());
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setTitle("در حال آپلود فایل ...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            // The maximum is in KB, and the cast is applied before the division. A 300000-byte
            // file gives 292, and onProgress divides the uploaded bytes by 1024 to match that
            // scale.
            pDialog.setMax((int) file.length() / 1024);
            pDialog.setProgress(0);
            pDialog.show();
            // Sends the file as the multipart part "uploaded_file", with extra fields filename
            // "leitner" and name "uploaded_file", at high priority.
            AndroidNetworking.upload(urlsend)
                    .addMultipartFile("uploaded_file", file)
                    .addMultipartParameter("filename", "leitner")
                    .addMultipartParameter("name", "uploaded_file")
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                            Log.d("onprogress", bytesUploaded + " -- " + totalBytes);
                            pDialog.setProgress((int) (bytesUploaded / 1024));
                        }
                    })
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // The reply text decides the message: anything other than "0" counts
                            // as a successful backup, and "0" counts as failure.
                            pDialog.hide();
                            Log.d("response", response.toString());
                            contentId = response;

                            if (contentId != null) {
                                if (contentId.compareTo("0") != 0) {
                                    Toast.makeText(getActivity(), "پشتیبان گیری با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
                                } else if (contentId.compareTo("0") == 0) {
                                    Toast.makeText(getActivity(), "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            Log.d("error", error.getErrorBody() + " -- " + error.getMessage() + " -- " + error.getErrorCode());
                            // Network and HTTP errors dismiss the progress dialog and show the
                            // same failure text as a "0" reply.
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                        }
                    });

        }

        /**
         * Sends the backup by hand over HttpURLConnection as a multipart POST with a fixed body
         * length. It publishes progress in KB and keeps the server reply in contentId.
         */
        private class UploadBackupTask extends android.os.AsyncTask<Void, Integer, String> {
            @Override
            protected void onPreExecute() {
                // an earlier upload's answer is not this one's
                contentId = null;
                // A fresh progress dialog is created on each run and replaces ExportDialog's
                // pDialog field.
                pDialog = new ProgressDialog(getContext());
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setTitle("در حال آپلود فایل ...");
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                File file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/" + "ConversationLearning/" + DATABASE_NAME);
                pDialog.setMax((int) file.length() / 1024);
                pDialog.setProgress(0);
                pDialog.show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // values[0] is the number of KB sent so far, on the same scale as the KB maximum
                // set in onPreExecute.
                pDialog.setProgress(values[0]);
            }

            @Override
            protected String doInBackground(Void... params) {

                String boundary = "*****";
                String lineEnd = "\r\n";
                String twoHyphens = "--";
                File file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/" + "ConversationLearning/" + DATABASE_NAME);

                InputStream inputStream;
                DataOutputStream outputStream;

                try {

                    inputStream = new FileInputStream(file);

                    URL url = null;
                    try {
                        url = new URL(urlsend);
                        Log.d("url upload", urlsend);

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Log.e("Upload file to server", "error: " + e.getMessage(), e);
                        return "tamam";
                    }
                    // The limit is 2 MiB, that is 2097152 bytes; a file of that size or larger is
                    // refused before any connection is opened.
                    int bufferSize = 1024 * 1024 * 2;

                    if (file.length() >= bufferSize) {
                        // too large files fall through to the generic failure handling below
                        throw new NullPointerException();
                    }
                    HttpURLConnection connection;
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);

                    connection.setRequestMethod("POST");

                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    // The boundary named in this header must match the "--*****" lines written
                    // into the body below.
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    connection.setRequestProperty("uploaded_file", "leitner");


                    String str = "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + "leitner" + "\"" + "";
                    // The length must equal the bytes written exactly, because fixed-length
                    // streaming makes the connection check the count. The body is "--*****\r\n"
                    // (9), the header plus "\r\n", a blank "\r\n" (2), the file, "\r\n" (2) and
                    // "--*****--\r\n" (11): 26 plus the header plus the file. The formula gives 2
                    // plus 2+2+5+2+5 plus four line ends of 2, also 26, so a 1000-byte file with
                    // an n-character header needs 1026 + n.
                    long fileLength = file.length() + 2;
                    // opening and closing boundaries plus the line breaks around header and file
                    long requestBodyLength = twoHyphens.length() + twoHyphens.length()
                            + boundary.length() + twoHyphens.length() + boundary.length()
                            + lineEnd.length() + lineEnd.length() + lineEnd.length() + lineEnd.length() + str.length();

                    fileLength += requestBodyLength;
                    Log.d("REq lenght", fileLength + "--");
                    connection.setRequestProperty("Content-length", fileLength + "");
                    // The int cast holds for any file under the 2 MiB limit checked above.
                    connection.setFixedLengthStreamingMode((int) fileLength);

                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    outputStream.writeBytes(str + lineEnd);

                    outputStream.writeBytes(lineEnd);

                    // create a buffer of maximum size

                    int bytesAvailable = inputStream.available();

                    bufferSize = Math.min(bytesAvailable, bufferSize);
                    byte[] buffer = new byte[bufferSize];
                    int bytesRead = inputStream.read(buffer, 0, bufferSize);

                    int bytesSall = 0;

                    byte[] buf = new byte[1024];
                    // The file is streamed through a second FileInputStream in 1024-byte chunks,
                    // publishing the cumulative KB after each one. When every read fills its
                    // chunk, a 5000-byte file reports 1, 2, 3, 4 and then 4 again.
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    int readNum;
                    while ((readNum = bis.read(buf)) != -1) {
                        outputStream.write(buf, 0, readNum);
                        bytesSall += readNum;
                        publishProgress(bytesSall / 1024);
                    }
                    // send multipart form data necesssary after file
                    // data...
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    // getResponseCode completes the request and waits for the status line before
                    // the body is read.
                    int serverResponseCode = connection.getResponseCode();
                    String serverResponseMessage = connection.getResponseMessage();
                    Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + serverResponseCode);
                    InputStream is = connection.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    // The reply is read one byte per char, so only single-byte text comes through
                    // unchanged; the result is stored in contentId for onPostExecute.
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    String s = b.toString();
                    Log.d("response 11 ", s + " - ");
                    contentId = s;
                    if (serverResponseCode == 200) {
                        Log.d("ok", "response");
                    }

                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    connection.disconnect();
                } catch (SocketException e) {
                    Log.d("Socket Catch", e.getMessage());
                    // Each failure path returns the same string as success, so onPostExecute tells
                    // outcomes apart only by contentId, which stays null when no reply was read.
                    return "tamam";
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e("Upload file ception", "Exception : " + e.getMessage(), e);
                    return "tamam";
                }

                return "tamam";
            }

            @Override
            protected void onPostExecute(String s) {
                Log.e("Uploaded", "Response from server: " + s);
                pDialog.hide();
                if (s.compareTo("natamam") == 0) {

                    Toast.makeText(getActivity(), "حجم فایل شما بیش ازحد مجاز است . لطفا دوباره با فایل کوچکتر سعی کنید", Toast.LENGTH_LONG).show();
                } else if (contentId != null) {
                    // A reply other than "0" is reported as a successful backup. "0" is reported
                    // as failure, and so is a missing reply.
                    if (contentId.compareTo("0") != 0) {
                        Toast.makeText(getActivity(), "پشتیبان گیری با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
                    } else if (contentId.compareTo("0") == 0) {
                        Toast.makeText(getActivity(), "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "پشتیبان گیری انجام نشد. . لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                }

                super.onPostExecute(s);
            }
        }
    }

    /**
     * Upload target shared between the upload toolbar listener, which sets it, and ExportDialog's
     * upload paths, which read it; it stays null until the first logged-in upload tap.
     */
    private String urlsend;

    /**
     * Last server reply to an upload; a value of "0" is treated as a rejected backup.
     */
    private String contentId;

    /**
     * Email and password login, shown when a backup action needs an account. submitForm validates
     * both fields, then posts them with the push ids, device model and device code. A good reply
     * saves the profile to preferences and restarts MainActivity. The dialog also links to Signup
     * and to ForgetDialog, which uses this dialog's pDialog and cd.
     */
    public class LoginDialog extends Dialog {

        public Activity activity;
        public Dialog dialog;
        Button signupButton;
        Button forgetButton;
        Button loginButton;
        private ProgressDialog pDialog;
        private ConnectionDetector cd;
        /**
         * Hides the fragment's fatype inside this dialog; it is loaded in onCreate from the
         * activity's assets and used on the error labels.
         */
        private Typeface fatype;
        private TextInputLayout inputLayoutEmail, inputLayoutPassword;
        private EditText inputEmail, inputPassword;
        /**
         * "1" when the premium preference is set, "0" otherwise, sent as the oldUser field.
         */
        private String olduser;
        TextView diagText;

        public LoginDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_login);

            dialog = new Dialog(getContext());
            cd = new ConnectionDetector(getContext());

            // Set textbox stuff
            signupButton = (Button) findViewById(R.id.btnSignup);
            loginButton = (Button) findViewById(R.id.btnLogin);
            forgetButton = (Button) findViewById(R.id.btnForget);
            diagText = (TextView) findViewById(R.id.diag_text);
            diagText.setText("برای استفاده از این امکان باید وارد حساب کاربری خود شوید . در صورت نداشتن حساب کاربری گزینه ثبت نام را لمس کنید .");

            // Progress dialog
            pDialog = new ProgressDialog(getContext());

            inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_user);
            inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_password);

            inputEmail = (EditText) findViewById(R.id.username);
            inputPassword = (EditText) findViewById(R.id.password);
            inputPassword.setTransformationMethod(new PasswordTransformationMethod());

            // Validation reruns after every edit, so an error shown after a failed submit clears
            // as soon as the input becomes valid.
            inputEmail.addTextChangedListener(new LoginDialog.MyTextWatcher(inputEmail));
            inputPassword.addTextChangedListener(new LoginDialog.MyTextWatcher(inputPassword));

            fatype = Typeface.createFromAsset(activity.getAssets(), "fonts/isans.ttf");

            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Intent intent = new Intent(activity, Signup.class);
                    startActivity(intent);
                }
            });

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitForm();
                }
            });

            forgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //open forget dialog
                    ForgetDialog forgetDialog = new ForgetDialog(getActivity());
                    forgetDialog.show();
                }
            });

        }


        private boolean isValidEmail(String email) {
            // Empty text fails outright; otherwise Patterns.EMAIL_ADDRESS must match the whole
            // string.
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        /**
         * Stops at the first invalid field, so a bad email leaves the password unchecked and the
         * focus on the email box. No request is made while there is no connection; a toast says so
         * instead.
         */
        private void submitForm() {
            if (!validateEmail()) {
                return;
            }
            if (!validatePassword()) {
                return;
            }
            if (AppController.getInstance().getPrefManger().getPremium()) {
                olduser = "1";
            } else {
                olduser = "0";
            }
            String uri = ServerUrls.URL + "loginMember";
            Log.d("URRL", uri);
            if (cd.isConnectingToInternet()) {
                checkLogin(uri);
            } else {
                Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
            }

        }

        private boolean validateEmail() {
            String email = inputEmail.getText().toString().trim();

            if (email.isEmpty() || !isValidEmail(email)) {
                inputLayoutEmail.setError(getString(R.string.err_msg_email));
                inputLayoutEmail.setTypeface(fatype);
                requestFocus(inputEmail);
                return false;
            } else {
                // Turning the error off again on success also removes the space the error line
                // took up.
                inputLayoutEmail.setErrorEnabled(false);
            }

            return true;
        }

        private boolean validatePassword() {
            if (inputPassword.getText().toString().trim().isEmpty()) {
                inputLayoutPassword.setError(getString(R.string.err_msg_password));
                inputLayoutPassword.setTypeface(fatype);
                requestFocus(inputPassword);
                return false;
            } else {
                inputLayoutPassword.setErrorEnabled(false);
            }

            return true;
        }

        private void requestFocus(View view) {
            // Forces the soft keyboard visible only when focus actually moved to the field.
            if (view.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }


        /**
         * Posts the form through Volley. The reply is either "0" for a server-side error, or a
         * JSON array whose first object has "result" "0" for wrong credentials or otherwise
         * carries the profile fields.
         */
        public void checkLogin(String link) {
            pDialog.show();
            pDialog.setMessage("در حال ارسال اطلاعات");

            StringRequest lessonReq = new StringRequest(Request.Method.POST, link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // the response carries the password hash, so only its size is logged
                            Log.d("see 2", "response length " + response.length());
                            if (response.compareTo("0") != 0) {

                                JSONArray jsonArray = null;
                                try {
                                    jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                    if (jsonObject.getString("result").compareTo("0") == 0) {
                                        pDialog.hide();
                                        pDialog.dismiss();
                                        Toast.makeText(getActivity(), "ایمیل یا رمز عبور شما اشتباه است.", Toast.LENGTH_LONG).show();
                                    } else {

                                        //save profile
                                        AppController.getInstance().getPrefManger().setLogin("pre");
                                        // Each field is read with getString, so a reply missing
                                        // any of these keys throws JSONException, which is handled
                                        // below with the error toast.
                                        AppController.getInstance().getPrefManger().setUserId(jsonObject.getString("ID"));
                                        AppController.getInstance().getPrefManger().setUserName(jsonObject.getString("title"));
                                        AppController.getInstance().getPrefManger().setDescription(jsonObject.getString("description"));
                                        AppController.getInstance().getPrefManger().setEmail(jsonObject.getString("email"));
                                        AppController.getInstance().getPrefManger().setPicture(jsonObject.getString("picture_url"));
                                        AppController.getInstance().getPrefManger().setScore(jsonObject.getString("score"));
                                        AppController.getInstance().getPrefManger().setHash(jsonObject.getString("passwordHash"));

                                        Toast.makeText(getActivity(), "با موفقیت به اکانت خود وارد شدید .", Toast.LENGTH_LONG).show();
                                        // Restarting on page 1 makes onCreateView read the new
                                        // login flag, so the toolbar buttons then open the export
                                        // and import dialogs.
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("pageNum", 1);
                                        startActivity(intent);
                                        getActivity().finish();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
                                }
                                // Reached after either branch of the JSON handling, including a
                                // parse error, so the progress dialog closes after each parsed
                                // reply.
                                pDialog.hide();
                                pDialog.dismiss();
                            } else {
                                pDialog.dismiss();
                                Toast.makeText(getActivity(), "با خطا مواجه شد .", Toast.LENGTH_LONG).show();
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
                    // Posting parameters to login url
                    Map<String, String> params = new HashMap<String, String>();
                    // Volley calls getParams while building the POST body, so the fields are read
                    // at send time, not when the request object was created.
                    Log.d("SSs", "SEND POST");
                    params.put("email", inputEmail.getText().toString());
                    params.put("password", inputPassword.getText().toString());
                    params.put("oldUser", olduser);
                    // Still null if the OneSignal callback has not run yet; checkParams turns null
                    // into an empty string.
                    params.put("onesignalId", onesignalId);
                    params.put("gcm", regId);
                    params.put("phoneModel", getDeviceName());
                    params.put("deviceCode", AppController.getInstance().getPrefManger().getDeviceCode());

                    return checkParams(params);
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(lessonReq);

        }

        /**
         * Replaces null values with empty strings in place. Changing the value of an existing key
         * during entrySet iteration does not change the map's structure, so the loop carries on
         * normally.
         */
        private Map<String, String> checkParams(Map<String, String> map) {
            for (Map.Entry<String, String> pairs : map.entrySet()) {
                if (pairs.getValue() == null) {
                    map.put(pairs.getKey(), "");
                }
            }
            return map;
        }


        /**
         * Dispatches by the id of the watched view; only afterTextChanged does work, running the
         * matching validator.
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
                }
            }
        }


        /**
         * Password reset request. The entered email goes, URL-encoded, into the query of a POST
         * with an empty body, and any reply other than "0" means the reset mail was sent. It uses
         * the enclosing LoginDialog's pDialog and cd, which that dialog's onCreate has already
         * built.
         */
        public class ForgetDialog extends Dialog {

            public Activity activity;
            public Dialog dialog;
            EditText emailInput;
            String resultCode;

            public ForgetDialog(Activity a) {
                super(a);

                this.activity = a;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.custom_forget);
                loginButton = (Button) findViewById(R.id.send);
                emailInput = (EditText) findViewById(R.id.edit);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only checks that something besides spaces was typed; the email format is
                        // not validated here.
                        if (emailInput.getText().toString().trim().length() > 0) {

                            if (cd.isConnectingToInternet()) {
                                // Uri.encode escapes characters such as "+" and "@", so the
                                // address stays a single query value.
                                String LoginURL = ServerUrls.URL + "resetUserPassword" + "&email=" + Uri.encode(emailInput.getText().toString());
                                checkEmail loginTask = new checkEmail();
                                loginTask.execute(LoginURL);
                                Log.d("CHANGING", LoginURL);
                            } else {
                                Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.err_msg_email), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            public class checkEmail extends AsyncTask<String, String, String> {

                protected void onPreExecute() {
                    super.onPreExecute();
                    pDialog.show();
                    pDialog.setMessage("در حال ارسال اطلاعات");
                }

                protected String doInBackground(String... paramsa) {

                    // This is URL to which our request needs to made
                    URL url = null;
                    try {
                        url = new URL(paramsa[0]);
                    } catch (MalformedURLException e) {
                        throw new IllegalArgumentException("invalid url: " + paramsa[0]);
                    }
                    StringBuilder bodyBuilder = new StringBuilder();

                    // Convert string to byte array
                    String body = bodyBuilder.toString();
                    Log.v("post", "Posting '" + body + "' to " + url);
                    // The body is empty, so the fixed streaming length is 0 and the request
                    // carries its data only in the URL.
                    byte[] bytes = body.getBytes();

                    HttpURLConnection conn = null;
                    try {
                        Log.d("URL", "> " + url);

                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setFixedLengthStreamingMode(bytes.length);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                        // Send data to login server
                        OutputStream out = conn.getOutputStream();
                        out.write(bytes);
                        out.close();

                        // handle the response
                        int status = conn.getResponseCode();

                        // The reply is read one byte per char and kept in resultCode, a
                        // ForgetDialog field that onPostExecute reads. The method itself returns
                        // null on every path that returns.
                        InputStream is = conn.getInputStream();
                        int ch;
                        StringBuffer sb = new StringBuffer();
                        while ((ch = is.read()) != -1) sb.append((char) ch);
                        Log.d("response login ", sb.toString() + " - " + status);
                        resultCode = sb.toString();

                        // If response is not success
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
                    return null;
                }

                protected void onProgressUpdate(String... a) {

                }

                @Override
                protected void onPostExecute(String result) {
                    pDialog.hide();
                    // A null resultCode, as when no reply was read, counts as failure just like a
                    // reply of "0".
                    if (resultCode == null || resultCode.compareTo("0") == 0) {
                        Toast.makeText(getActivity(), " با خطا مواجه شد . لطفا دوباره سعی کنید .", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "اطلاعات رمز عبور جدید برای شما ایمیل شد .", Toast.LENGTH_LONG).show();
                        // On success the stored email is replaced with the address entered, this
                        // dialog closes and MainActivity restarts on page 1.
                        AppController.getInstance().getPrefManger().setEmail(emailInput.getText().toString());
                        dismiss();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("pageNum", 1);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        }

    }
}
