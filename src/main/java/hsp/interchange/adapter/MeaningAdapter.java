/*
 * Shows a list of dictionary entries as cards. Each entry's meaning text is split on "~" markers
 * into plain and green parts, and every word in it becomes a tappable link. Tapping a word picks a
 * lookup table from the word's first letter and the adapter's page, fetches the entry through
 * SQLiteHandler and opens it in the inner CustomDict dialog. Both the card and the dialog can add
 * the word to or remove it from a Leitner word store, and can read English words aloud with a
 * shared TextToSpeech. The isEn field is the hand-off between the two: the span click sets it
 * before showing the dialog, and the dialog's onCreate reads it to decide whether to show the play
 * button.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import com.wooplr.spotlight.SpotlightView;

/**
 * Binds Word items to meaning_item cards; onBindViewHolder also sets the db, leitnerDb and
 * currentWord fields that the click handlers later use.
 */
public class MeaningAdapter extends RecyclerView.Adapter<MeaningAdapter.MyViewHolder> {
    /**
     * Backing list read by position in binding and click handlers; updateList replaces it.
     */
    ArrayList<Word> words;
    private Context mContext;
    private boolean isEnMain;
    Typeface sansTypeface;
    Typeface meanTypeface;

    /**
     * When true, both word and meaning are left-aligned and the read button is shown, whatever
     * isEnMain says.
     */
    private final boolean oxfoard;
    /**
     * Selects the dictionary: 1 opens the "fa_en" database and the e1–e7/f1–f6 tables, 2 opens
     * "oxfoard" and the ee1–ee5 tables; any other value leaves db unset.
     */
    private final int page;
    private String singleword;
    private String maenstring;
    private CustomDict customDictDialog;
    private String wordstring;
    /**
     * Set by a span click just before CustomDict is shown; CustomDict.onCreate reads it to show or
     * hide the play button.
     */
    private boolean isEn;
    /**
     * Result of the latest tapped-word lookup; reset to null before each lookup so a stale entry
     * is never shown.
     */
    private Word item;
    private SQLiteHandler db;
    private SpotlightView spotLight;
    /**
     * Cleared whenever CustomDict is dismissed by an outside touch or the back button.
     */
    boolean dialogShown;
    Activity activity;
    /**
     * Leitner store opened with the default SQLiteHandler constructor, separate from the
     * dictionary db.
     */
    private SQLiteHandler leitnerDb;
    /**
     * Reassigned on every bind, so click listeners read words.get(position) instead of this field,
     * which would point at whichever row was bound last.
     */
    Word currentWord;
    /**
     * Makes the keyboard-hiding step in onBindViewHolder run once per adapter instance.
     */
    private boolean ishelpshown = false;
    private MeaningAdapterListener listener;
    TextToSpeech textToSpeech;

    /**
     * Holds the views of one card; the thumbnail, cardView and liketxt fields are never looked up
     * here and stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView liketxt;
        public TextView word, mean;
        public NetworkImageView thumbnail;
        public CardView cardView;
        public ImageView icon, readword, addto;

        public MyViewHolder(View view) {
            super(view);
            word = view.findViewById(R.id.word);
            mean = view.findViewById(R.id.mean);
            icon = view.findViewById(R.id.icon_star);
            readword = view.findViewById(R.id.readword);
            addto = view.findViewById(R.id.addto);


        }
    }

    /**
     * Constructor that keeps a listener; the other constructor leaves listener null.
     */
    public MeaningAdapter(Context mContext, ArrayList<Word> words, boolean isEnMain, Activity activity, MeaningAdapterListener listener, boolean oxfoard, int page) {
        this.mContext = mContext;
        this.words = words;
        this.isEnMain = isEnMain;
        this.activity = activity;
        this.listener = listener;
        this.oxfoard = oxfoard;
        this.page = page;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meaning_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * Looks up one entry in the given table of whatever database the last bind opened into db.
     */
    public Word getItemsFromDb(String s, String tableName) {
        return db.SearchSingleWordA(s, tableName);
    }

    /**
     * Replaces the list and language flag and redraws every row; oxfoard and page are final and
     * stay as set in the constructor.
     */
    public void updateList(ArrayList<Word> words, boolean isEnMain, boolean oxfoard,int page) {
        this.words = words;
        this.isEnMain = isEnMain;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The speech engine is created once and then shared by all rows; any exception while
        // creating it is swallowed, so textToSpeech may remain null.
        try {
            if (textToSpeech == null)
            textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int arg0) {
                    if (arg0 != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });
        } catch (Exception ex) {
        }

        sansTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/isans.ttf");
        currentWord = words.get(position);
        // A fresh handler is opened on every bind, chosen by page; the span lookups use whichever
        // one was opened last.
        if (page == 1) {
            db = new SQLiteHandler(mContext, "fa_en");
        } else if (page == 2) {
            db = new SQLiteHandler(mContext, "oxfoard");
        }
        leitnerDb = new SQLiteHandler(mContext);
        // Strips HTML, then splits on "~": even pieces are plain, odd pieces go on a new line in
        // green. Example: "run~to move fast~walk" gives " run <br><font color=\"#14803e\">to move
        // fast</font> walk".
        String arr[] = String.valueOf(Html.fromHtml(words.get(position).getMean())).split("~");
        String meanstring = "";
        for (int i = 0; i < arr.length; i++) {
            if (i % 2 == 0)
                meanstring = meanstring + " " + arr[i];
            else
                meanstring = meanstring + " <br><font color=\"#14803e\">" + arr[i] + "</font>";
        }
        // Layout choice: oxfoard mode is left-to-right for both views; otherwise the side showing
        // Persian is right-aligned, and reading aloud is offered only when the headword is English
        // (isEnMain).
        if (oxfoard) {
            holder.word.setGravity(Gravity.LEFT);
            holder.mean.setGravity(Gravity.LEFT);
            holder.readword.setVisibility(View.VISIBLE);
        } else {
            if (isEnMain) {
                holder.word.setGravity(Gravity.LEFT);
                holder.mean.setGravity(Gravity.RIGHT);
                holder.readword.setVisibility(View.VISIBLE);

                holder.mean.setTypeface(sansTypeface);
                holder.word.setTypeface(meanTypeface);
            } else {
                holder.word.setGravity(Gravity.RIGHT);
                holder.mean.setGravity(Gravity.LEFT);
                holder.readword.setVisibility(View.GONE);

                holder.mean.setTypeface(meanTypeface);
                holder.word.setTypeface(sansTypeface);
            }

        }
        // Reads the row's word aloud, flushing any speech already queued.
        holder.readword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToSpeech.speak(words.get(position).getWord(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });


        // The lookup is keyed by the lowercased word; a non-null result equal to it means the word
        // is already in the Leitner store.
        singleword = leitnerDb.getSingleWord(currentWord.getWord().toLowerCase());
        Log.d("Single word", singleword + " -- ");

        if (singleword != null) {
            if (singleword.compareTo(currentWord.getWord().toLowerCase()) == 0) {
                holder.addto.setImageResource(R.drawable.ic_remove_black_24dp);
                // Marks the Word itself, so the flag persists on the list item across later binds.
                currentWord.setImportant(true);//set as important word

                Log.d("single", singleword + " - ");
            }
        }
        // This icon choice overrides the ic_remove icon set just above, so the final icon depends
        // only on isImportant.
        if (currentWord.isImportant())
            holder.addto.setImageResource(R.drawable.leitner_delete2);
        else
            holder.addto.setImageResource(R.drawable.leitner_add2);

        // Both the meaning and the headword get per-word links; the meaning is passed as HTML so
        // the green markup survives.
        makeWordsClickable(holder.mean, meanstring);
        makeWordsClickable(holder.word, currentWord.getWord());
        // Hides the soft keyboard the first time row 0 is bound, and only then.
        if (position == 0 && !ishelpshown) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ishelpshown = true;
        }
        holder.addto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyImportant(holder, words.get(position));
            }
        });


    }

    public interface MeaningAdapterListener {
        void onIconImportantClicked(int position);

    }

    /**
     * Toggles a word in or out of the Leitner store. It updates the icon and database according to
     * the current flag, then flips the flag, so two taps return to the starting state.
     */
    private void applyImportant(MyViewHolder holder, Word word) {
        if (!word.isImportant()) {
            holder.addto.setImageResource(R.drawable.leitner_delete2);
            // Stores the raw, unsplit meaning together with the fixed "2" and "false" arguments.
            leitnerDb.addWord(word.getWord(), word.getMean(), "2","false");
            Toast.makeText(activity, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
        } else {
            holder.addto.setImageResource(R.drawable.leitner_add2);
            leitnerDb.deleteWord(word.getWord());
            Toast.makeText(activity, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();

        }
        word.setImportant(!word.isImportant());
    }


    /**
     * Shows strtxt as HTML and puts a ClickableSpan on each word. Boundaries come from a
     * BreakIterator run over the trimmed plain text, and those offsets are applied directly to the
     * spanned text, which is built from the same strtxt.
     */
    private void makeWordsClickable(TextView mtv, String strtxt) {
        String str = String.valueOf(Html.fromHtml(strtxt));
        final String text = str.trim();

        // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the spans
        // would never fire.
        mtv.setMovementMethod(LinkMovementMethod.getInstance());
        mtv.setText(Html.fromHtml(strtxt), TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) mtv.getText();


        // Word boundaries use US rules; each segment between two boundaries is one candidate link.
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        int start = iterator.first();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(158, 158, 158));
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);

            // Only segments starting with a letter or digit become links. For "go, now" the
            // segments are "go", ",", " " and "now", so only "go" and "now" get spans.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickSpan = getClickableSpan(word);
                spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Builds a link for one word that looks it up and opens CustomDict, or shows a toast when
     * nothing is found.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {
            final String TAG = "tapped on:";
            final String mWord;

            {
                // Lowercased once here, so "Hello" and "hello" both take the lowercase
                // first-letter branches below.
                mWord = word.toLowerCase();
            }

            @Override
            public void onClick(View widget) {
                Log.d(TAG, mWord);

                String f = "-", sl = "-";


                // The word comes from a non-empty segment, so charAt(0) has a character to read.
                f = String.valueOf(mWord.charAt(0));
                Log.d(TAG + " letter", f + "- ");
                // The dictionary table is chosen by the word's first letter
                if (page == 1) {
                    // Example: "hello" starts with "h" and lands in table "e4"; a listed Persian
                    // letter lands in one of f1–f6. A character matching no branch leaves sl as
                    // "-".
                    if (f.compareTo("a") == 0 || f.compareTo("b") == 0)
                        sl = "e1";
                    else if (f.compareTo("c") == 0 || f.compareTo("d") == 0)
                        sl = "e2";
                    else if (f.compareTo("e") == 0 || f.compareTo("f") == 0 || f.compareTo("g") == 0)
                        sl = "e3";
                    else if (f.compareTo("h") == 0 || f.compareTo("i") == 0 || f.compareTo("j") == 0 || f.compareTo("k") == 0 || f.compareTo("l") == 0)
                        sl = "e4";
                    else if (f.compareTo("m") == 0 || f.compareTo("n") == 0 || f.compareTo("o") == 0 || f.compareTo("p") == 0)
                        sl = "e5";
                    else if (f.compareTo("q") == 0 || f.compareTo("r") == 0 || f.compareTo("s") == 0)
                        sl = "e6";
                    else if (f.compareTo("t") == 0 || f.compareTo("u") == 0 || f.compareTo("v") == 0 || f.compareTo("w") == 0 || f.compareTo("x") == 0 || f.compareTo("y") == 0 || f.compareTo("z") == 0)
                        sl = "e7";
                    else if (f.compareTo("ا") == 0 || f.compareTo("آ") == 0 || f.compareTo("ب") == 0)
                        sl = "f1";
                    else if (f.compareTo("ت") == 0 || f.compareTo("ث") == 0 || f.compareTo("ج") == 0 || f.compareTo("پ") == 0 || f.compareTo("چ") == 0 || f.compareTo("ح") == 0)
                        sl = "f2";
                    else if (f.compareTo("خ") == 0 || f.compareTo("د") == 0 || f.compareTo("ذ") == 0 || f.compareTo("ر") == 0 || f.compareTo("ز") == 0 || f.compareTo("ژ") == 0)
                        sl = "f3";
                    else if (f.compareTo("س") == 0 || f.compareTo("ش") == 0 || f.compareTo("ص") == 0 || f.compareTo("ض") == 0 || f.compareTo("ط") == 0 || f.compareTo("ظ") == 0 || f.compareTo("ع") == 0 || f.compareTo("غ") == 0 || f.compareTo("ف") == 0 || f.compareTo("ق") == 0)
                        sl = "f4";
                    else if (f.compareTo("ک") == 0 || f.compareTo("گ") == 0 || f.compareTo("ل") == 0 || f.compareTo("م") == 0)
                        sl = "f5";
                    else if (f.compareTo("ن") == 0 || f.compareTo("و") == 0 || f.compareTo("ه") == 0 || f.compareTo("ی") == 0)
                        sl = "f6";
                    // With sl still "-", neither branch runs, item stays null and the not-found
                    // toast is shown.
                    item = null;
                    // isEn is set here, before the dialog is created, because CustomDict.onCreate
                    // reads it during show().
                    if (sl.startsWith("e")) {
                        item = getItemsFromDb(mWord, sl);
                        isEn = true;
                    } else if (sl.startsWith("f")) {
                        item = getItemsFromDb(mWord, sl);
                        isEn = false;
                    }
                    if (item != null) {
                        customDictDialog = new CustomDict(activity, item);
                        customDictDialog.show();

                    } else {
                        Toast.makeText(activity, "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
                    }


                } else if (page == 2)
                    if (f != null) {
                        // Oxford page: English letters only, in five tables. Example: "dog" starts
                        // with "d" and lands in "ee2"; anything else keeps "-" and ends in the
                        // toast.
                        if (f.compareTo("a") == 0 || f.compareTo("b") == 0 || f.compareTo("c") == 0)
                            sl = "ee1";
                        else if (f.compareTo("d") == 0 || f.compareTo("e") == 0 || f.compareTo("f") == 0 || f.compareTo("g") == 0 || f.compareTo("h") == 0)
                            sl = "ee2";
                        else if (f.compareTo("i") == 0 || f.compareTo("j") == 0 || f.compareTo("k") == 0 || f.compareTo("l") == 0 || f.compareTo("m") == 0 || f.compareTo("n") == 0 || f.compareTo("o") == 0)
                            sl = "ee3";
                        else if (f.compareTo("p") == 0 || f.compareTo("q") == 0 || f.compareTo("r") == 0 || f.compareTo("s") == 0)
                            sl = "ee4";
                        else if (f.compareTo("t") == 0 || f.compareTo("u") == 0 || f.compareTo("v") == 0 || f.compareTo("w") == 0 || f.compareTo("x") == 0 || f.compareTo("y") == 0 || f.compareTo("z") == 0)
                            sl = "ee5";

                        item = null;
                        if (sl.startsWith("ee")) {
                            item = getItemsFromDb(mWord, sl);
                            isEn = true;
                        }
                        if (item != null) {
                            customDictDialog = new CustomDict(activity, item);
                            customDictDialog.show();

                        } else {
                            Toast.makeText(activity, "معنی این کلمه وجود ندارد. :(", Toast.LENGTH_SHORT).show();
                        }
                    }
            }

            // Does not call super, so the span adds no underline or text color of its own; only
            // linkColor is set on the paint.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }

    /**
     * Builds and shows a one-time spotlight hint on the given view; usageId lets the library
     * remember it was already shown.
     */
    private void showIntro(View view, String usageId) {
        spotLight = new SpotlightView.Builder(activity)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(false)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(30)
                .headingTvText("معنی لغات")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("با کلیک بر روی هر کدام از کلمات معنی آن ها را ببینید")
                .maskColor(Color.parseColor("#dc000000"))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();
    }

    /**
     * Same as the main constructor but without a listener, which stays null.
     */
    public MeaningAdapter(Context mContext, ArrayList<Word> words, boolean isEnMain, Activity activity, boolean oxfoard, int page) {
        this.mContext = mContext;
        this.words = words;
        this.isEnMain = isEnMain;
        this.activity = activity;
        this.oxfoard = oxfoard;
        this.page = page;
    }

    /**
     * Dialog that shows one looked-up entry with its own Leitner toggle and its own speech engine;
     * it reads the adapter's sansTypeface and isEn, and resets dialogShown.
     */
    public class CustomDict extends Dialog {

        /**
         * Dialog-local Leitner state, set in onCreate from the store; it is independent of
         * Word.isImportant.
         */
        boolean addedToLeitner = false;
        public Activity activity;
        public Dialog d;
        TextView wordView, meanView;
        ImageView playView;
        ImageView addtoView;
        Word word;
        private SQLiteHandler dbDialog;
        private TextToSpeech textToSpeech;


        public CustomDict(Activity a, Word mWord) {
            super(a);
            activity = a;
            word = mWord;

        }

        /**
         * A press landing outside the decor view's hit rectangle dismisses the dialog; the event
         * still goes to super so normal dispatch continues.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY()) && ev.getAction() == MotionEvent.ACTION_DOWN) {
                //TOUCH OUTSIDE
                Log.d("touch", "touch");
                dismiss();
                dialogShown = false;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onBackPressed() {
            dismiss();
            dialogShown = false;
        }

        /**
         * Shuts down this dialog's speech engine when the dialog stops; the adapter's engine is
         * separate and unaffected.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (textToSpeech != null)
                textToSpeech.shutdown();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, since Android rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);

            wordView = findViewById(R.id.word);
            meanView = findViewById(R.id.mean);
            addtoView = findViewById(R.id.addto);
            playView = findViewById(R.id.play);
            dbDialog = new SQLiteHandler(getContext());

            meanView.setTypeface(sansTypeface);
            wordView.setTypeface(sansTypeface);


            wordView.setText(word.getWord());
            // Same "~" split as in onBindViewHolder, so the dialog shows meanings in the same
            // plain/green layout as the list.
            String arr[] = String.valueOf(Html.fromHtml(word.getMean())).split("~");
            String meanstring = "";
            for (int i = 0; i < arr.length; i++) {
                if (i % 2 == 0)
                    meanstring = meanstring + " " + arr[i];
                else
                    meanstring = meanstring + " <br><font color=\"#14803e\">" + arr[i] + "</font>";
            }
            meanView.setText(Html.fromHtml(meanstring));
            if (isEn) {
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }

            // Same membership test as the card: the stored lowercase word must equal this word
            // lowercased.
            String singleword = dbDialog.getSingleWord(word.getWord().toLowerCase());

            if (singleword != null && singleword.compareTo(word.getWord().toLowerCase()) == 0) {
                addtoView.setImageResource(R.drawable.leitner_delete_white);
                addedToLeitner =true;
            } else addedToLeitner = false;

            // Each tap adds or removes according to the current flag, then flips it, keeping the
            // icon and the store in step.
            addtoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!addedToLeitner) {
                        addtoView.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(),word.getMean(),"2","false");
                        Toast.makeText(MeaningAdapter.this.activity, "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                        addedToLeitner = !addedToLeitner;
                    } else {
                        addtoView.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(MeaningAdapter.this.activity, "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                        addedToLeitner = !addedToLeitner;
                    }
                }
            });

            // A new engine is created per dialog; onInit switches to UK English unless
            // initialisation failed.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int arg0) {
                    if (arg0 != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            // Speaks the headword and replaces anything already being spoken.
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }

}
