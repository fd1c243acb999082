/*
 * Looks up words as the user types and shows the matches twice: as dropdown suggestions and as a
 * list with meanings. A word can be read aloud with the platform text-to-speech engine. The result
 * card views and the speech engine are static fields, so code outside the activity can fill and
 * use them. They always point at whatever the latest onCreate created. lang is also static, so the
 * chosen direction survives closing and reopening the screen within the same process.
 */
package hsp.interchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.adapter.DictAdapter;
import hsp.interchange.helper.CustomAutoCompleteTextChangedListener;
import hsp.interchange.helper.CustomAutoCompleteView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The older dictionary screen over the app database's word (English) and farsiword (Persian)
 * tables. CustomAutoCompleteTextChangedListener refills the suggestions through getItemsFromDb on
 * every change and fills the static result card (word, mean, play, addTo) when one is picked; the
 * list under the card shows the same matches with their meanings (DictAdapter). The toggle switches
 * lang, the table searched.
 */
public class Dict extends AppCompatActivity {

    /** false = English words (table word), true = Persian words (table farsiword). */
    public static boolean lang = false;
    /**
     * Created in onCreate and shut down in onDestroy. US English is applied only once the engine
     * reports that it initialised without error.
     */
    public static TextToSpeech myTTS;
    public static View searchword;
    public static TextView word;
    public static TextView mean;
    public static ImageView play;
    public static ImageView addTo;

    public CustomAutoCompleteView myAutoComplete;
    public ArrayAdapter<String> myAdapter;
    /**
     * Backing list handed to myAdapter; the dropdown shows whatever this list holds.
     */
    public List<String> item = new ArrayList<String>();

    private DictAdapter dictAdapter;
    private SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict);
        db = new SQLiteHandler(getApplicationContext());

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
        toolbarTitle.setText("دیکشنری");
        toolbarTitle.setTypeface(fatype);

        searchword = findViewById(R.id.searchword);
        word = (TextView) findViewById(R.id.word);
        mean = (TextView) findViewById(R.id.mean);
        play = (ImageView) findViewById(R.id.play);
        addTo = (ImageView) findViewById(R.id.addto);
        mean.setTypeface(fatype);

        // onInit runs after the constructor has returned and myTTS has been assigned, so the
        // callback can safely call setLanguage on it.
        myTTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    myTTS.setLanguage(Locale.US);
                }
            }
        });

        // Starts empty. Each getItemsFromDb call replaces its contents.
        dictAdapter = new DictAdapter(this, new ArrayList<Word>());
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(dictAdapter);

        myAutoComplete = (CustomAutoCompleteView) findViewById(R.id.myautocomplete);
        myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, item);
        myAutoComplete.setAdapter(myAdapter);
        myAutoComplete.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this));

        final ImageView toggle = (ImageView) findViewById(R.id.toggle);
        // The icon reflects lang as it was left by an earlier visit.
        toggle.setImageResource(lang ? R.drawable.icon_english_persian_selected : R.drawable.icon_english_persian);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lang = !lang;
                toggle.setImageResource(lang ? R.drawable.icon_english_persian_selected : R.drawable.icon_english_persian);
                // The card is hidden and the input cleared because a picked word belongs to the
                // other table. setText("") also fires the text-changed listener.
                searchword.setVisibility(View.GONE);
                myAutoComplete.setText("");
            }
        });
    }

    /** Words starting with s in the table lang selects; also refreshes the list under the card. */
    public List<String> getItemsFromDb(String s) {
        // One query feeds both views. The Word objects go to the list adapter and their getWord
        // strings become the suggestions, so both show the same matches in the same order. An
        // empty result clears the list and returns no suggestions.
        ArrayList<Word> words = lang ? db.SearchFaWord(s) : db.SearchWord(s);
        dictAdapter.updateList(words);
        List<String> items = new ArrayList<String>();
        for (Word w : words) {
            items.add(w.getWord());
        }
        return items;
    }

    @Override
    protected void onDestroy() {
        // shutdown releases the engine. The static field keeps pointing at the shut-down engine
        // until the next onCreate replaces it.
        if (myTTS != null) {
            myTTS.shutdown();
        }
        super.onDestroy();
    }
}
