/*
 * Runs one page of a Leitner-box review pager: it shows a word, hides its meaning behind a
 * ViewFlipper until tapped, and lets the user hear, edit, delete and grade the word. Grading plays
 * a colour animation, then a Timer callback hops to the UI thread, writes the word's new step
 * through SQLiteHandler, stores "true" or "false" in answerList at this page's index, and moves
 * NewLeitnerBox.mPager to the next page. On the page flagged lastpage it instead tallies
 * answerList and opens the ShowChart pie dialog, whose exits start Leitner. The inner dialogs read
 * the fragment's fields (db, wordItems, pageIndex, fonts, text views), so they work only after
 * onCreateView has filled them.
 */
package hsp.interchange.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LeitnerFragment extends Fragment {

    private static final String TAG = LeitnerFragment.class.getSimpleName();
    private boolean isInternetPresent;
    private ConnectionDetector cd;

    public static final int Progress_Dialog_Progress = 0;

    private boolean lastpage = false;
    CardView wordCard, meanCard, readCard, editCard, deleteCard;

    private String filePath;
    private ArrayList<Word> wordItems;
    private ArrayList<String> answerList;
    TextToSpeech textToSpeech;
    private TextView wordTextview;
    private TextView answerTextview;
    private Toolbar mToolbar;
    public String meaning, wordsearched;
    private String nohtmlalltext;
    private LinearLayout trueanswer, falseanswer;
    private RelativeLayout answerlayout;
    /**
     * Static, so a single flag is shared by every instance of this fragment rather than held per
     * page.
     */
    public static boolean changing = false;
    int pageIndex;
    /**
     * Static, so all pages share one reference.
     */
    public static File file;
    Typeface ralewayFont;
    Typeface isansFont;
    private SQLiteHandler db;
    ViewFlipper viewFlipper;
    /**
     * Static player shared by all pages; onDestroy of any instance releases it and clears the
     * reference.
     */
    public static MediaPlayer mp;

    /**
     * Becomes true after the first tap flips the card to its meaning side, and is never reset on
     * this instance, so the card cannot be flipped back.
     */
    private boolean flipper;
    /**
     * Tallies of right, wrong and other answers, filled only on the last page just before
     * ShowChart reads them in addData.
     */
    private int truenum, falsenum, nonum;

    byte buffer[] = new byte[1024];
    long timestamp=0;
    /**
     * Latched to true the first time setUserVisibleHint reports the page visible, and never
     * cleared.
     */
    boolean userVisible=false;
    public ImageButton download;
    boolean pending=false;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     * Per-page data therefore travels in the arguments Bundle built by newInstance, not through
     * constructor parameters.
     */
    public LeitnerFragment() {
        this.flipper = false;
        this.truenum =0;
        this.falsenum =0;
        this.nonum =0;
    }

    /**
     * The Bundle keys here must match the ones read in onCreateView. The page value indexes both
     * wordItems and answerList, so both lists need at least page + 1 elements; for example, page 4
     * reads element 4 of each.
     */
    public static LeitnerFragment newInstance(int page, ArrayList<Word> wordItems,
                                              boolean lastpage, ArrayList<String> answerList) {
        LeitnerFragment pageFragment = new LeitnerFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putParcelableArrayList("wordItems", wordItems);
        args.putBoolean("lastpage", lastpage);
        args.putStringArrayList("answerList", answerList);
        pageFragment.setArguments(args);

        return pageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_singleleitner, container, false);
        // getArguments() is null for an instance not built by newInstance, and this read would
        // then throw.
        pageIndex = getArguments().getInt("page");
        wordItems = getArguments().getParcelableArrayList("wordItems");
        lastpage = getArguments().getBoolean("lastpage");
        answerList = getArguments().getStringArrayList("answerList");
        db = new SQLiteHandler(view.getContext());

        ralewayFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/raleway.ttf");
        isansFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/isans.ttf");


        wordCard = view.findViewById(R.id.word);
        meanCard = view.findViewById(R.id.mean);
        trueanswer = view.findViewById(R.id.trueanswer);
        falseanswer = view.findViewById(R.id.falseanswer);
        answerlayout = view.findViewById(R.id.answerlayout);
        answerTextview = view.findViewById(R.id.answer);
        wordTextview = view.findViewById(R.id.wordtxt);
        viewFlipper = view.findViewById(R.id.viewflipper);
        readCard = view.findViewById(R.id.readword);
        editCard = view.findViewById(R.id.editword);
        deleteCard = view.findViewById(R.id.deleteword);


        // The engine starts asynchronously; the UK locale is applied only when onInit reports a
        // status other than ERROR. onDestroyView shuts this engine down, so each created view has
        // its own engine.
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);//set language
                }
            }
        });



        Log.d("answer sized ", answerList.size() + " -");
        wordTextview.setText(wordItems.get(pageIndex).getWord());
        // Stored meanings may hold HTML such as <br> (written by EditWordDialog) and "~"
        // characters. The tildes are stripped, the HTML is parsed, and String.valueOf keeps only
        // the plain text, so "a<br>b~" is shown as "a" and "b" on two lines.
        Spanned answer = Html.fromHtml(wordItems.get(pageIndex).getMean().replaceAll("~", ""));
        String answerStr = String.valueOf(answer);
        answerTextview.setText(answerStr);

        readCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The keyboard's subtype locale is read only for the log line. Any exception
                    // on this path, such as a missing input method subtype, is caught, shown as a
                    // short toast and recorded to Crashlytics.
                    InputMethodManager ipm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    InputMethodSubtype ims = ipm.getCurrentInputMethodSubtype();
                    String localeString = ims.getLocale();
                    Locale l = new Locale(localeString);
                    String lan = l.getDisplayLanguage();
                    Log.d("cur lan", lan + " -");
                    // QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word
                    // instead of stacking it.
                    textToSpeech.speak(wordItems.get(pageIndex).getWord(), TextToSpeech.QUEUE_FLUSH, null);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "انجام نشد .", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        deleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Word passed in is the element at pageIndex, so the dialog acts on this
                // page's word.
                Dialog dialog = new DeleteWordDialog(getActivity(), wordItems.get(pageIndex));
                dialog.show();
            }
        });

        editCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new EditWordDialog(getActivity(), wordItems.get(pageIndex));
                dialog.show();
            }
        });


        // Both animators fade the answer layout from white to a result colour (green-ish
        // colorbook3 for right, darkred for wrong) over 300 ms. Each frame also forces the answer
        // text to white so it stays readable on the darker background.
        int colorFrom = getResources().getColor(R.color.whitee);
        int colorTo = getResources().getColor(R.color.colorbook3);
        final ValueAnimator trueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        trueAnimator.setDuration(300); // milliseconds
        trueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                answerlayout.setBackgroundColor((int) animator.getAnimatedValue());
                answerTextview.setTextColor(getResources().getColor(R.color.whitee));
            }

        });
        int colorFrom2 = getResources().getColor(R.color.whitee);
        int colorTo2 = getResources().getColor(R.color.darkred);
        final ValueAnimator falseAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom2, colorTo2);
        falseAnimator.setDuration(300); // milliseconds
        falseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                answerlayout.setBackgroundColor((int) animator.getAnimatedValue());
                answerTextview.setTextColor(getResources().getColor(R.color.whitee));
            }

        });


        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap flips; later taps do nothing because flipper stays true.
                if (flipper == false) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
                    viewFlipper.showNext();
                    flipper = true;
                }
            }
        });

        trueanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button at once blocks a second grade while the delayed task is
                // pending. The 700 ms delay lets the 300 ms animation finish before the page
                // changes.
                trueanswer.setEnabled(false);
                final Timer timer2 = new Timer();
                trueAnimator.start();
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the pager, views and dialog
                        // are only touched through runOnUiThread. A page the user has left has no
                        // activity any more.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // On the last page there is no next page to move to, so the run
                                // ends in the summary chart, and the button stays disabled because
                                // that dialog leads out of the activity.
                                if (lastpage) {
                                    // A right answer sets the step to NewLeitnerBox.box plus two;
                                    // for example, box 1 gives step "3". The step is stored on the
                                    // in-memory Word as well as in the database, so a later edit
                                    // through EditWordDialog, which saves item.getStep(), keeps
                                    // it.
                                    wordItems.get(pageIndex).setStep(String.valueOf(NewLeitnerBox.box + 2));
                                    db.updateWord(wordItems.get(pageIndex).getId(), wordItems.get(pageIndex).getWord(),
                                            wordItems.get(pageIndex).getMean(), wordItems.get(pageIndex).getStep(), "false");
                                    // This page's result is written before the tally so it is
                                    // counted in the chart.
                                    answerList.set(pageIndex, "true");

                                    // Each entry lands in exactly one bucket: "true" counts as
                                    // right, "false" as wrong, and anything else as unanswered.
                                    // For example, ["true", "false", "x"] adds one to each
                                    // counter. The counters are added to, not reset, before
                                    // ShowChart reads them.
                                    for (int i = 0; i < answerList.size(); i++) {

                                        Log.d("num" + i, answerList.get(i) + "- \n");
                                        if (answerList.get(i).compareTo("true") == 0) {
                                            truenum++;

                                        } else if (answerList.get(i).compareTo("false") == 0) {
                                            falsenum++;
                                        } else {
                                            nonum++;
                                        }
                                    }
                                    Dialog dialog = new ShowChart(getActivity());
                                    // With both cancel paths off, the dialog is left only through
                                    // ShowChart's go-back view or its onBackPressed override, both
                                    // of which open Leitner.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {
                                    wordItems.get(pageIndex).setStep(String.valueOf(NewLeitnerBox.box + 2));
                                    db.updateWord(wordItems.get(pageIndex).getId(), wordItems.get(pageIndex).getWord(),
                                            wordItems.get(pageIndex).getMean(), wordItems.get(pageIndex).getStep(), "false");

                                    // On a middle page the button is enabled again before the
                                    // pager moves, so returning to this page allows grading it
                                    // again.
                                    trueanswer.setEnabled(true);
                                    // Moves the pager one page forward; setCurrentItem is called
                                    // on the UI thread because this code runs inside
                                    // runOnUiThread.
                                    NewLeitnerBox.mPager.setCurrentItem(pageIndex + 1);
                                    answerList.set(pageIndex, "true");
                                    Log.d("answer", answerList.get(pageIndex) + "-" + pageIndex);

                                }

                            }
                        });
                    }
                }, 700);
            }
        });

        falseanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as a right answer, but the delay is 900 ms and the step written is
                // always "2", whatever the current box. The in-memory Word's step is not changed
                // here.
                falseanswer.setEnabled(false);
                final Timer timer = new Timer();
                falseAnimator.start();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {


                                if (lastpage) {

                                    // The result is stored before the tally loop below so this
                                    // page is counted as wrong.
                                    answerList.set(pageIndex, "false");
                                    db.updateWord(wordItems.get(pageIndex).getId(), wordItems.get(pageIndex).getWord(),
                                            wordItems.get(pageIndex).getMean(), "2", "false");
                                    // The same three-way count as in the right-answer path:
                                    // "true", "false", and everything else.
                                    for (int i = 0; i < answerList.size(); i++) {
                                        Log.d("num" + i, answerList.get(i) + "- \n");
                                        if (answerList.get(i).compareTo("true") == 0) {
                                            truenum++;

                                        } else if (answerList.get(i).compareTo("false") == 0) {
                                            falsenum++;
                                        } else {
                                            nonum++;
                                        }
                                    }
                                    Dialog dialog = new ShowChart(getActivity());
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {

                                    falseanswer.setEnabled(true);
                                    // The database update happens before the pager moves, so the
                                    // word's new step is saved even if this page's view is then
                                    // torn down.
                                    db.updateWord(wordItems.get(pageIndex).getId(), wordItems.get(pageIndex).getWord(),
                                            wordItems.get(pageIndex).getMean(), "2", "false");
                                    NewLeitnerBox.mPager.setCurrentItem(pageIndex + 1);
                                    answerList.set(pageIndex, "false");
                                    Log.d("answer", answerList.get(pageIndex) + "- " + pageIndex);

                                }
                            }
                        });
                    }
                }, 900);

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mp is static and shared across pages; nulling it after release stops another instance
        // from releasing it a second time.
        if (mp != null) {

            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the engine created in onCreateView; a re-created view creates a new engine.
        textToSpeech.shutdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible report changes anything; the flag is one-way.
        if (isVisibleToUser && !userVisible) {
            userVisible = true;
        }
    }

    /**
     * A non-static inner class, so it writes straight into the fragment's db, wordItems, pageIndex
     * and text views. An edit therefore shows on the open page without reloading it.
     */
    public class EditWordDialog extends Dialog implements android.view.View.OnClickListener {
        private final Word item;
        public Activity activity;
        public Dialog dialog;
        Button submitButton;
        EditText wordEdit, meaningEdit;
        TextView titleText, wordText, meanText;


        public EditWordDialog(Activity activity, Word item) {
            super(activity);
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:

                    // Both fields must be non-empty; compareTo("") is zero only for an empty
                    // string, so input made only of spaces passes.
                    if (wordEdit.getText().toString().compareTo("") != 0 && meaningEdit.getText().toString().compareTo("") != 0) {
                        // Newlines are saved as "<br>", the HTML form that onCreateView and this
                        // dialog's onCreate parse back into line breaks. For example, "cat", a
                        // line break, then "feline" is stored as "cat<br>feline".
                        String meaning = meaningEdit.getText().toString().replaceAll("\\n", "<br>");
                        Log.d("messafee", meaning);
                        // The word's step is passed through unchanged from item, so an edit does
                        // not move the word between boxes.
                        db.editWord(item.getId(), wordEdit.getText().toString(), meaning, item.getStep(), "false");
                        // Updating the Word in the list keeps the page in step with the database,
                        // so reopening the editor shows the new text.
                        wordItems.get(pageIndex).setWord(wordEdit.getText().toString());
                        wordItems.get(pageIndex).setMean(meaning);
                        wordTextview.setText(wordEdit.getText().toString());
                        Spanned mean = Html.fromHtml(meaning.replaceAll("~", ""));
                        String meanStr = String.valueOf(mean);
                        answerTextview.setText(meanStr);
                        dismiss();
                    } else {
                        Toast.makeText(v.getContext(), R.string.fillall, Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must be called before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_leitner);
            dialog = new Dialog(getContext());

            submitButton = findViewById(R.id.submit);
            wordEdit = findViewById(R.id.wordadd);
            meaningEdit = findViewById(R.id.meaning);
            titleText = findViewById(R.id.textadd);
            wordText = findViewById(R.id.word);
            meanText = findViewById(R.id.mean);
            titleText.setTypeface(ralewayFont);
            wordText.setTypeface(ralewayFont);
            meanText.setTypeface(ralewayFont);
            submitButton.setTypeface(ralewayFont);
            wordEdit.setTypeface(ralewayFont);
            meaningEdit.setTypeface(isansFont);
            titleText.setText("Edit Word");
            submitButton.setText("Update Word");
            wordEdit.setText(item.getWord());
            // Pre-fills the editor with the plain-text form of the stored meaning: <br> becomes a
            // line break and tildes are dropped. Saving again turns line breaks back into <br>,
            // but any other HTML formatting is not kept.
            Spanned mean = Html.fromHtml(wordItems.get(pageIndex).getMean().replaceAll("~", ""));
            String meanStr = String.valueOf(mean);
            meaningEdit.setText(meanStr);
            submitButton.setOnClickListener(this);
        }
    }

    /**
     * Static and based on the framework android.app.Fragment rather than the androidx one; it only
     * inflates the card-front layout.
     */
    public static class CardFrontFragment extends android.app.Fragment {
        public CardFrontFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_card_front, container, false);
        }
    }

    /**
     * A simple fragment representing the back of the card.
     */
    public static class CardBackFragment extends android.app.Fragment {
        public CardBackFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_card_back, container, false);
        }
    }


    /**
     * Shows the tallies in truenum, falsenum and nonum as a pie chart. Leaving it, by the go-back
     * view or the back key, opens Leitner with pageNum 1 and finishes the hosting activity.
     */
    public class ShowChart extends Dialog {
        private String[] xData;
        public Activity activity;
        public Dialog dialog;
        TextView goBackView;
        PieChart pieChart;
        private float[] yData;
        private TextToSpeech textToSpeech;

        public ShowChart(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * A slice is added only for a non-zero count. The colour list is filled in the same order
         * as the entries, so each colour matches its slice. For example, 3 right, 0 wrong and 2
         * unanswered give two slices, coloured darkgreen and colorIntro.
         */
        private void addData() {
            List<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();//define array of color type

            if (truenum > 0) {
                entries.add(new PieEntry(truenum, getString(R.string.right)));
                colors.add(getResources().getColor(R.color.darkgreen));
            }
            if (falsenum > 0) {
                entries.add(new PieEntry(falsenum, getString(R.string.falsee)));
                colors.add(getResources().getColor(R.color.red));
            }
            if (nonum > 0) {
                entries.add(new PieEntry(nonum, getString(R.string.noanswer)));
                colors.add(getResources().getColor(R.color.colorIntro));
            }


            PieDataSet dataSet = new PieDataSet(entries, "");
            PieData data = new PieData(dataSet);
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            data.setValueTextColor(getResources().getColor(R.color.whitee));
            data.setValueTypeface(isansFont);
            data.setValueTextSize(16);
            dataSet.setColors(colors);

            // invalidate() redraws the chart with the new data.
            pieChart.setData(data);
            pieChart.invalidate();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            dismiss();
            Intent intent = new Intent(getActivity(), Leitner.class);
            intent.putExtra("pageNum", 1);
            startActivity(intent);
            getActivity().finish();
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.custom_showchart);
            pieChart = findViewById(R.id.chart);
            pieChart.setDrawHoleEnabled(false);
            pieChart.setHoleColor(R.color.whitee);
            pieChart.setEntryLabelColor(R.color.whitee);
            pieChart.setCenterTextTypeface(isansFont);
            pieChart.setCenterTextSize(16);
            pieChart.setEntryLabelTextSize(16);
            pieChart.setEntryLabelTypeface(isansFont);
            pieChart.setHoleRadius(7);
            pieChart.setTransparentCircleRadius(5);
            pieChart.setCenterTextColor(R.color.white);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);
            pieChart.setHoleRadius(58);
            pieChart.setTransparentCircleRadius(61);
            Description description = new Description();
            description.setText("");
            pieChart.setDescription(description);
            pieChart.setRotationAngle(0);
            pieChart.setRotationEnabled(false);
            Legend l = pieChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            pieChart.setEntryLabelColor(Color.WHITE);
            pieChart.setEntryLabelTypeface(isansFont);
            pieChart.setEntryLabelTextSize(12f);
            addData();

            goBackView = findViewById(R.id.goback);
            goBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the activity is replaced, then pageNum 1 is
                    // passed to Leitner, the same as in onBackPressed.
                    dismiss();
                    Intent intent = new Intent(getActivity(), Leitner.class);
                    intent.putExtra("pageNum", 1);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Confirms removing this page's word from the Leitner database. On confirm it reopens
     * NewLeitnerBox on the same box so the pager is rebuilt without the word.
     */
    public class DeleteWordDialog extends Dialog implements android.view.View.OnClickListener {
        private final Word item;
        public Activity activity;
        public Dialog dialog;
        Button yesButton;
        Button noButton;
        TextView meanText;


        public DeleteWordDialog(Activity activity, Word item) {
            super(activity);
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yes:
                    Log.d(" delete leitner", item.getWord() + " - ");
                    // Deletes by the word's text, not by its id, unlike the update and edit calls,
                    // which use getId().
                    db.deleteWord(item.getWord());

                    Toast.makeText(activity, R.string.deletefromleitner, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, NewLeitnerBox.class);
                    // NewLeitnerBox.box is passed back so the reopened screen shows the same box.
                    // The current activity is then finished so the user cannot return to the stale
                    // pager.
                    intent.putExtra("box", NewLeitnerBox.box);
                    getContext().startActivity(intent);
                    activity.finish();
                    break;
                case R.id.no:
                    // Choosing no only closes the dialog; nothing is written.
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
            setContentView(R.layout.custom_delete);
            dialog = new Dialog(getContext());
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            meanText = (TextView) findViewById(R.id.mean);
            // Only the meaning text uses the isans font; the buttons keep the layout's own
            // typeface.
            meanText.setTypeface(isansFont);


            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }
    }

}
