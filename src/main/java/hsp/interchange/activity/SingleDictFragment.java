/*
 * Shows a dictionary search page whose mode comes from the "i" argument: 1 searches the fa_en
 * database in English or Persian, and 2 searches the oxfoard database in English only. Every edit
 * to the search box stores its lower-cased first character. The matching search method then picks
 * a table from that character, queries it with the whole text, and hands the rows to a
 * MeaningAdapter shown as a one-column grid. When the page is made visible in mode 2 and the
 * oxfoard file is missing, it either shows a purchase dialog or offers a download. LoadViewTask
 * saves the archive, Unzipp extracts it and builds the database through TestAdapter, and then
 * MainActivity is restarted on page 3. The two tasks share the fragment's connection,
 * outputStream, running flag and progress dialog fields.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.adapter.MeaningAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.TestAdapter;
import hsp.interchange.model.Word;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.wooplr.spotlight.SpotlightView;

public class SingleDictFragment extends Fragment implements MeaningAdapter.MeaningAdapterListener {

    public ArrayList<Word> item = new ArrayList<Word>();
    TextView searchHint;
    private ArrayList<Word> wordItems;
    public boolean isEn = true;
    public SQLiteHandler db;
    private String firstletter;
    StringBuffer buffer = new StringBuffer();
    public CardView searchword;
    public MeaningAdapter meaningadapter;
    public EditText searchtxt;
    ImageView deleteButton, readButton;
    private ProgressDialog mProgressDialog;
    public File file;
    private ProgressDialog pDialog;
    int dictType;
    private File zipfile;
    private ListView listView;
    RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    RelativeLayout listItemLayout;
    HttpURLConnection connection;
    FileOutputStream outputStream;
    private boolean running = true;
    private ConnectionDetector cd;
    private ProgressBar progressBar;

    private static final String INTRO_DIKT = "dikt_intro";
    private static final String INTRO_EDITTEXT = "edittext_intro4";
    private static final String INTRO_READ = "read_intro4";
    private static final String INTRO_LEITNER = "leitner_intro";
    private static final String INTRO_SEQUENCE = "sequence_intro";
    private static final String INTRO_CHANGE_POSITION = "change_position_intro";

    private boolean isLogin;
    private SpotlightView spotLight;
    private String pauseText;

    /**
     * Deletes depth-first: files are removed, subdirectories recurse, then the directory itself is
     * deleted and that final delete's result is returned. Results of child deletions are ignored.
     * A missing dir gives false from dir.delete(). A null listing (for example a plain file)
     * returns true without deleting anything.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            } else {
                return true;
            }
        }
        return (dir.delete());
    }

    /**
     * Stores i under key "i", which onCreateView reads back into dictType. Only 1 and 2 get a
     * database and an adapter; any other value leaves db and meaningadapter null.
     */
    public static SingleDictFragment newInstance(int i) {
        SingleDictFragment fragment = new SingleDictFragment();
        Bundle args = new Bundle();
        args.putInt("i", i);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens path + zipname as a zip stream and writes each entry into the ConversationLearning
     * folder under the app's external files dir, using one reused 1 KB buffer. Returns true once
     * every entry has been read, and false on any IOException; entries written before the failure
     * stay on disk. The zipfile field ends up pointing at the last file written.
     */
    private boolean unpackZip2(String path, String zipname) {
        InputStream is;
        ZipInputStream zis = null;
        try {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                Log.d("unzipp", filename + " -");
                // Need to create directories if not exists, or
                // it will generate an Exception...
                File outFile = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null), "ConversationLearning");
                outFile.mkdirs();
                File file = new File(outFile, filename);
                // skip entries whose name would place them outside the target folder
                if (!file.getCanonicalPath().startsWith(outFile.getCanonicalPath() + File.separator)) {
                    // The skipped entry is closed unread, so none of its data is written.
                    zis.closeEntry();
                    continue;
                }
                // An existing file of the same name is replaced: it is deleted and recreated empty
                // before the entry's bytes are copied in.
                if (file.exists()) {
                    file.delete();
                }
                zipfile = file;
                file.createNewFile();
                // try-with-resources closes each output file even when a read fails partway
                // through an entry.
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
                zis.closeEntry();
            }

            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again here releases the stream when an IOException ends the loop before the
            // close inside the try.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delegates to db.SearchWordA with the typed text and the chosen table. Any exception,
     * including a null db when dictType is neither 1 nor 2, is logged, and the empty list created
     * up front is returned instead.
     */
    public ArrayList<Word> getItemsFromDb(String cs, String tableName) {
        ArrayList<Word> Items = new ArrayList<Word>();
        try {
            Items = db.SearchWordA(cs, tableName);

        } catch (Exception e) {
            Log.e("getItemsFromDb", "query error on " + tableName, e);
        }
        return Items;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            pauseText = savedInstanceState.getString("text", "");
            Log.d("pause old", pauseText + "--");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.single_dict, container, false);
        // getArguments() is expected to be set by newInstance; a fragment built without it has no
        // bundle to read.
        dictType = getArguments().getInt("i");
        return rootView;
    }

    @Override
    public void onIconImportantClicked(int position) {
        Word mp = item.get(position);
        mp.setImportant(!mp.isImportant());
        meaningadapter.updateList(item, isEn, true, dictType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", searchtxt.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cd = new ConnectionDetector(getContext());
        isLogin = AppController.getInstance().getPrefManger().getLogin();

        listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item);

        // The database name follows dictType; for any other value db stays null, so every search
        // ends in an empty list.
        if (dictType == 1) {
            db = new SQLiteHandler(getContext(), "fa_en");
        } else if (dictType == 2) {
            db = new SQLiteHandler(getContext(), "oxfoard");
        }

        searchtxt = (EditText) view.findViewById(R.id.myautocomplete);
        searchtxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Keeps the soft keyboard hidden when the page opens, until the user taps the search box.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        searchword = (CardView) view.findViewById(R.id.searchword);
        recyclerView = view.findViewById(R.id.recycler_view);
        deleteButton = (ImageView) view.findViewById(R.id.deleteword);
        readButton = (ImageView) view.findViewById(R.id.readword);
        searchHint = (TextView) view.findViewById(R.id.searchfa);

        // The hint text depends on the mode, and it stays visible until the first text change
        // hides it.
        if (dictType == 1) {
            searchHint.setText("برای  جستجوی فارسی یا انگلیسی در دیکشنری صفحه کلید خود را تغییر دهید .  ");
        } else if (dictType == 2) {
            searchHint.setText("برای  جستجو در دیکشنری اکسفورد به صورت انگلیسی در  صفحه کلید تایپ کنید . ");

        }
        // Clearing the text fires the TextWatcher first, which may run a search with "" and the
        // previous first letter. The next lines then replace item with an empty list and update
        // the adapter, so the list ends empty. Exceptions are swallowed.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    searchtxt.setText("");
                    wordItems = new ArrayList<Word>();
                    searchHint.setVisibility(View.VISIBLE);

                    item = new ArrayList<Word>();
                    meaningadapter.updateList(item, isEn, true, dictType);

                } catch (Exception e) {

                }
            }
        });
        // Reads the locale of the active keyboard subtype. When its display language is "Persian",
        // a toast replaces speech; otherwise the shared MainActivity.textToSpeech speaks the
        // query, flushing anything queued. A null subtype or any other exception ends in the
        // failure toast.
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

                    String lang1 = imeManager.getCurrentInputMethodSubtype().getLocale();
                    Locale locale = new Locale(lang1);

                    Log.d("cur lan", locale.getDisplayLanguage() + " -");

                    if (locale.getDisplayLanguage().compareTo("Persian") == 0) {
                        Toast.makeText(getActivity(), "لطفا برای تلفظ انگلیسی تایپ کنید .", Toast.LENGTH_SHORT).show();
                    } else {
                        MainActivity.textToSpeech.speak(searchtxt.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "انجام نشد .", Toast.LENGTH_SHORT).show();
                }
            }
        });

        try {

            // The two modes build the adapter identically except for the sixth argument. Both are
            // handed the same item list that later searches replace.
            if (dictType == 1) {
                meaningadapter = new MeaningAdapter(getContext(), item, isEn, getActivity(), this, false, dictType);

            } else if (dictType == 2) {
                meaningadapter = new MeaningAdapter(getContext(), item, isEn, getActivity(), this, true, dictType);

            }
            recyclerView.setHasFixedSize(true);
            // A span count of 1 makes the grid a single column.
            mLayoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(meaningadapter);

        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        searchtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    searchHint.setVisibility(View.GONE);
                    // Takes the first character only. On empty text subSequence throws, the catch
                    // swallows it, and firstletter keeps its previous value.
                    CharSequence cs = s.subSequence(0, 1);

                    // Lower-casing with Locale.ROOT routes "H" exactly like "h"; Persian letters
                    // have no case and pass through unchanged.
                    firstletter = String.valueOf(cs).toLowerCase(Locale.ROOT);
                    Log.d("letter", cs + " --");
                } catch (Exception e) {
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mode 1 routes through the bilingual table split; every other mode uses the
                // English-only split.
                if (dictType == 1) {
                    searchByFirstLetter(s.toString());
                } else {
                    searchByEnglishLetter(s.toString());

                }
            }
        });
    }

    /**
     * Routes by firstletter to one of seven English tables (e1 to e7) or six Persian tables (f1 to
     * f6), queries it with the full text, and sets isEn to the script. For "House" the letter is
     * "h", so table e4 is queried and isEn is true. Nothing happens while firstletter is null,
     * that is, before any non-empty text. Exceptions are swallowed.
     */
    void searchByFirstLetter(String text) {
        try {

            if (firstletter != null) {
                switch (firstletter) {
                    case "a":
                    case "b":
                        item = getItemsFromDb(text, "e1");
                        isEn = true;


                        break;
                    case "c":
                    case "d":
                        item = getItemsFromDb(text, "e2");
                        isEn = true;


                        break;
                    case "e":
                    case "f":
                    case "g":
                        item = getItemsFromDb(text, "e3");
                        isEn = true;

                        break;
                    case "h":
                    case "i":
                    case "j":
                    case "k":
                    case "l":
                        item = getItemsFromDb(text, "e4");
                        isEn = true;
                        break;
                    case "m":
                    case "n":
                    case "o":
                    case "p":
                        item = getItemsFromDb(text, "e5");
                        isEn = true;


                        break;
                    case "q":
                    case "r":
                    case "s":
                        item = getItemsFromDb(text, "e6");
                        isEn = true;
                        break;
                    case "t":
                    case "u":
                    case "v":
                    case "w":
                    case "x":
                    case "y":
                    case "z":
                        item = getItemsFromDb(text, "e7");
                        isEn = true;
                        break;

                    // Persian first letters are grouped by alphabet ranges; for example, text
                    // starting with "ب" goes to f1 and sets isEn false.
                    case "آ":
                    case "ا":
                    case "ب":
                        item = getItemsFromDb(text, "f1");
                        isEn = false;

                        break;
                    case "پ":
                    case "ت":
                    case "ث":
                    case "ج":
                    case "چ":
                    case "ح":
                        item = getItemsFromDb(text, "f2");
                        isEn = false;


                        break;
                    case "خ":
                    case "د":
                    case "ذ":
                    case "ر":
                    case "ز":
                    case "ژ":
                        item = getItemsFromDb(text, "f3");
                        isEn = false;

                        break;
                    case "س":
                    case "ش":
                    case "ص":
                    case "ض":
                    case "ط":
                    case "ظ":
                    case "ع":
                    case "غ":
                    case "ف":
                    case "ق":
                        item = getItemsFromDb(text, "f4");
                        isEn = false;
                        break;
                    case "ک":
                    case "گ":
                    case "ل":
                    case "م":
                        item = getItemsFromDb(text, "f5");
                        isEn = false;


                        break;
                    case "ن":
                    case "و":
                    case "ه":
                    case "ی":
                        item = getItemsFromDb(text, "f6");
                        isEn = false;
                        break;

                    // Any other first character, such as a digit, yields an empty list, and isEn
                    // keeps the value from the previous search.
                    default:
                        item = new ArrayList<Word>();

                }
                // The adapter is refreshed for every non-null firstletter, including the default
                // case, so an unmatched character clears the list.
                meaningadapter.updateList(item, isEn, true, dictType);

            }
        } catch (Exception e) {


        }
    }

    /**
     * English-only routing over five tables: a to c go to ee1, d to h to ee2, i to o to ee3, p to
     * s to ee4, t to z to ee5. For "road" the letter is "r", so ee4 is queried. Any other first
     * character empties the list and shows the typing hint as a toast. isEn stays true here unless
     * a mode 1 search changed it.
     */
    void searchByEnglishLetter(String text) {
        try {

            if (firstletter != null) {
                switch (firstletter) {
                    case "a":
                    case "b":
                    case "c":
                        item = getItemsFromDb(text, "ee1");
                        isEn = true;


                        break;
                    case "d":
                    case "e":
                    case "f":
                    case "g":
                    case "h":
                        item = getItemsFromDb(text, "ee2");
                        isEn = true;


                        break;
                    case "i":
                    case "j":
                    case "k":
                    case "l":
                    case "m":
                    case "n":
                    case "o":
                        item = getItemsFromDb(text, "ee3");
                        isEn = true;


                        break;
                    case "p":
                    case "q":
                    case "r":
                    case "s":
                        item = getItemsFromDb(text, "ee4");
                        isEn = true;


                        break;
                    case "t":
                    case "u":
                    case "v":
                    case "w":
                    case "x":
                    case "y":
                    case "z":
                        item = getItemsFromDb(text, "ee5");
                        isEn = true;


                        break;

                    default:
                        item = new ArrayList<Word>();
                        Toast.makeText(getActivity(), "برای  جستجو در دیکشنری اکسفورد به صورت انگلیسی در  صفحه کلید تایپ کنید . ", Toast.LENGTH_SHORT).show();

                }
                meaningadapter.updateList(item, isEn, true, dictType);

            }
        } catch (Exception e) {


        }
    }

    /**
     * Acts only when made visible. The existence check runs for every mode, but only mode 2
     * reacts: with the file present, search is enabled; otherwise it is disabled and a dialog is
     * shown.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);
        if (visible) {
            File file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard");

            if (dictType == 2) {
                if (file.exists()) {
                    Log.d("OXFOrd", "hast");

                    searchtxt.setEnabled(true);
                } else {
                    // An account-days value of exactly "0" leads to the purchase dialog that links
                    // to StoreActivity. Any other value offers the one-time download instead.
                    if (AppController.getInstance().getPrefManger().getAccountDays().compareTo("0") == 0) {
                        AppCompatDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                                .setTitle(R.string.buyAccTitle)
                                .setMessage(R.string.buyAccount)
                                .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), StoreActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();


                        // The message and buttons are looked up after show(), because the dialog's
                        // views exist only once it has been shown; they are then recoloured and
                        // the message gets the bundled font.
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
                        Button btn2 = (Button) dialog.findViewById(android.R.id.button2);
                        btn1.setTextColor(getActivity().getResources().getColor(R.color.white));
                        btn2.setTextColor(getActivity().getResources().getColor(R.color.whiteee));
                        btn1.setTextSize(19);
                        textView.setTypeface(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/isans.ttf"));
                        searchtxt.setEnabled(false);
                    } else {

                        new DownloadDialog(getActivity()).show();
                        Log.d("OXFOrd", "nist");
                        searchtxt.setEnabled(false);
                    }

                }
            }
        }
    }

    /**
     * Two-button prompt built from the custom_export layout. Yes starts LoadViewTask on the
     * dictionary archive and leaves this dialog open; No dismisses it.
     */
    public class DownloadDialog extends Dialog
            implements android.view.View.OnClickListener {
        public Activity activity;
        public Dialog dialog;
        Button yesButton, noButton;
        TextView messageView;

        public DownloadDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Buttons are told apart by view id, since this dialog is the click listener for both.
            switch (v.getId()) {
                case R.id.yes:

                    LoadViewTask l = new LoadViewTask();
                    l.execute("https://downloads.example/App/download/ConversationLearning/oxfoard.zip");

                    break;
                case R.id.no:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, or Android rejects the
            // window feature request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_export);
            dialog = new Dialog(getContext());

            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            // The font is loaded once from assets and shared by the message and both buttons.
            Typeface isan = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");
            messageView = (TextView) findViewById(R.id.textadd);
            messageView.setTypeface(isan);
            messageView.setText("برای استفاده از دیکشنری انگلیسی به انگلیسی آکسفورد نیاز به دانلود دیکشنری فقط برای یک بار می باشد . آیا مایل به دانلود هستید ؟");
            yesButton.setTypeface(isan);
            noButton.setTypeface(isan);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);

        }

    }

    /**
     * Runs unpackZip2 off the main thread, then either installs the database or reports failure.
     * success stays false when unpackZip2 returns false or when any exception is caught here.
     */
    public class Unzipp extends AsyncTask<String, String, String> {
        boolean success;

        @Override
        protected String doInBackground(String... params) {
            try {
                // The archive read here is the file LoadViewTask saved under the name "oxfoard" in
                // the same folder.
                success = unpackZip2(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard");
            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            // On success the task deletes "oxfoard.zip" and builds the database through
            // TestAdapter (createDatabase2, open2, close). It then dismisses the progress dialog
            // and relaunches MainActivity with pageNum 3, finishing the current activity so the
            // page reloads with the new data.
            if (success) {
                new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard.zip").delete();
                TestAdapter tmp = new TestAdapter(getContext(), "oxfoard");

                tmp.createDatabase2();
                tmp.open2();
                tmp.close();
                pDialog.dismiss();
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                intent1.putExtra("pageNum", 3);
                startActivity(intent1);
                getActivity().finish();

            } else {

                // Deleting "oxfoard" on failure makes the next visibility check find no file and
                // offer the download again.
                new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard").delete();
                // The error dialog has a single button, and its listener opens a support address
                // through an ACTION_VIEW intent.
                showMessageOKCancel("متاسفانه برنامه با خطای  Error 300 مواجه شد .لطفا این پیغام را با پشتیبانی در میان بگذارید.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=exampledesk"));
                                startActivity(i);

                            }
                        });
            }

        }

        private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("ارتباط با پشتیبانی", okListener)
                    .create()
                    .show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("درحال آماده سازی ...");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

    }

    /**
     * Downloads the archive into ConversationLearning/oxfoard while showing percentage progress,
     * then starts Unzipp. doInBackground returns the file path on success or when no download was
     * needed, "" on any exception, and null when running is false.
     */
    class LoadViewTask extends AsyncTask<String, String, String> {

        File downloadDir;

        File outputFile;

        @Override
        protected String doInBackground(String... params) {

            if (running) {
                try {

                    downloadDir = new File(ClientProperties.getApplicationContext()
                            .getExternalFilesDir(null), "ConversationLearning");
                    downloadDir.mkdirs();
                    outputFile = new File(downloadDir, "oxfoard");
                    // length() is 0 for a missing file, so a first run always differs from any
                    // positive server size.
                    int fileLength = (int) outputFile.length();


                    URL url = new URL(params[0]);
                    // The connection is wrapped by Firebase Performance so the request is
                    // recorded, and it is kept in a field so onCancelled can disconnect it.
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    // getContentLength returns -1 when the server sends no length; that never
                    // equals a file length, so the download goes ahead.
                    int fileserverLength = connection.getContentLength();
                    Log.d("SIZE ", "file size" + fileserverLength + "-- download file size ");

                    // download only when the local copy differs in size from the server's
                    if (fileserverLength != fileLength) {
                        outputStream = new FileOutputStream(outputFile);
                        try (InputStream is = connection.getInputStream()) {
                            byte[] buffer = new byte[1024];
                            int len1 = 0;
                            long total = 0;
                            while ((len1 = is.read(buffer)) > 0) {
                                total = total + len1;
                                // Percent is total * 100 / size, computed in long so large files
                                // don't overflow int; for example 524288 of 2097152 bytes gives
                                // 25.
                                publishProgress("" + (int) ((total * 100) / fileserverLength));
                                outputStream.write(buffer, 0, len1);
                            }
                        } finally {
                            // The stream is closed even when a read fails. In that case the
                            // exception path returns "", and onPostExecute deletes the partial
                            // file.
                            outputStream.close();
                        }
                    }
                    // Also reached when the sizes already match, so an existing full-size file
                    // goes straight to extraction without downloading.
                    return outputFile.getAbsolutePath();
                } catch (Exception e) {
                    Log.d("Downloader", " " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return "";
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String filename) {
            // An empty filename means the download failed: the partial file is removed and only
            // the progress dialog closes. Otherwise the dialog closes, a success toast appears and
            // Unzipp starts.
            if (running) {

                if (!filename.equals("")) {

                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), "دیکشنری  با موفقیت دانلود شد .", Toast.LENGTH_LONG)
                            .show();
                    Unzipp u = new Unzipp();
                    u.execute();
                } else {
                    Log.d("filee", outputFile.getAbsolutePath());
                    if (outputFile.exists()) {
                        outputFile.delete();

                    }

                    mProgressDialog.dismiss();
                }
            }
        }

        /**
         * Progress arrives as strings from publishProgress and is parsed back to an int from 0 to
         * 100, matching the bar's max.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onCancelled() {
            running = false;
            File dire = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null) + "/ConversationLearning/", "oxfoard");
            if (dire.exists()) {
                dire.delete();
                deleteDirectory(dire);

            }
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    outputStream.close();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CANEcel", "EDD");
        }

        @Override
        protected void onPreExecute() {
            // running is reset at the start of each task, so a download started after an earlier
            // cancel still proceeds.
            running = true;

            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle("در حال دانلود دیکشنری...");
            // The back key and the stop button both call cancel(true), which interrupts the worker
            // and leads to onCancelled; touches outside the dialog are ignored.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "متوقف کردن دانلود", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.setIndeterminate(false);
            // Max 100 lines the bar up with the percentages that doInBackground publishes.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.show();

        }
    }


}
