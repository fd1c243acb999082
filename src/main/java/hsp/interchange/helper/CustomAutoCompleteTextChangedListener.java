/*
 * On each edit of the Dict activity's autocomplete field, reloads suggestions from the database
 * and rebuilds the adapter. It then wires the item click that looks up a word, shows its meaning
 * in Dict's static views, and sets the play and add/remove buttons. The checked flag and db field
 * are shared by the nested listeners and track whether the shown word is already stored. Custom2
 * is a dialog whose buy button opens Premium.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import hsp.interchange.R;
import hsp.interchange.activity.Dict;
import hsp.interchange.activity.Premium;
import hsp.interchange.model.Word;

public class CustomAutoCompleteTextChangedListener
        implements TextWatcher {

    public static final String TAG = "CustomAutoCompleteText";
    Context context;
    private TextToSpeech textToSpeech;
    Dict dict;
    /**
     * True while the displayed word matched getSingleWord; the add button flips it together with
     * its icon.
     */
    private boolean checked = false;
    private SQLiteHandler db;
    private String meaning;

    public CustomAutoCompleteTextChangedListener(Context context) {
        this.context = context;
    }


    @Override
    public void onTextChanged(final CharSequence userInput, int start, int before, int count) {
        Log.e(TAG, "User input: " + userInput);

        // The constructor's context must be a Dict, or this cast throws ClassCastException.
        dict = ((Dict) context);
        dict.item = dict.getItemsFromDb(userInput.toString());

        // update the adapter

        dict.myAdapter.notifyDataSetChanged();
        // The old adapter is notified and then replaced by a new one over the fresh item list, so
        // only the new adapter stays attached.
        dict.myAdapter = new
                ArrayAdapter<String>(dict,android.R.layout.simple_dropdown_item_1line, dict.item);
        dict.myAutoComplete.setAdapter(dict.myAdapter);

        dict.myAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

                db = new SQLiteHandler(itemView.getContext());
                // The lookup uses the text captured by this onTextChanged call together with
                // Dict.lang, not the clicked row's label.
                final Word word = db.getWord(String.valueOf(userInput), Dict.lang);

                // Only the first two parts are kept: "a@@@@@b@@@@@c" becomes "a", a newline, then
                // "b", and text without the separator is used whole.
                String[] meanings = word.getMean().split("@@@@@");
                if(meanings.length>1) {
                    meaning = meanings[0] + "\n" + meanings[1];
                }else
                    meaning = meanings[0];
                Dict.searchword.setVisibility(View.VISIBLE);
                Dict.word.setText(word.getWord());
                Dict.mean.setText(meaning);
                InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Dict.searchword.getWindowToken(), 0);//hide keyboard



                // The add icon and checked are reset first, then switched to the remove state only
                // when getSingleWord returns an exact lower-case match.
                String singleWord = db.getSingleWord(word.getWord().toLowerCase());
                Dict.addTo.setImageResource(R.drawable.ic_library_add_white_24dp);
                checked = false;

                 if (singleWord != null) {
                     if(singleWord.compareTo(word.getWord().toLowerCase()) ==0 ) {
                         Dict.addTo.setImageResource(R.drawable.ic_library_remove_white_24dp);
                         checked = true;
                         Log.d("single",singleWord + " - " );
                     }
                    }



                 Dict.play.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // QUEUE_FLUSH drops any speech in progress before saying this word.
                         Dict.myTTS.speak(word.getWord().toString(), TextToSpeech.QUEUE_FLUSH, null);
                     }
                 });

                Dict.addTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When unchecked, stores the word with its joined meaning and shows the
                        // remove icon; otherwise deletes it and restores the add icon.
                        if(!checked) {
                            Toast.makeText(view.getContext(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                            Dict.addTo.setImageResource(R.drawable.ic_library_remove_white_24dp);
                            db.addWord(word.getWord(), meaning, "2", "false");
                            checked = true;
                        }else{
                            db.deleteWord(word.getWord());
                            Dict.addTo.setImageResource(R.drawable.ic_library_add_white_24dp);
                            Toast.makeText(view.getContext(), "این واژه از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                            checked = false;
                        }

                    }
                });

                // Clears the field once the result panel is filled.
                dict.myAutoComplete.setText("");

            }
        });

        // Tapping the field hides the result panel and resets the toggle state.
        dict.myAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dict.addTo.setImageResource(R.drawable.ic_library_add_white_24dp);
                Dict.searchword.setVisibility(View.GONE);
                checked = false;
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The buy button starts Premium and finishes the Dict instance last set by onTextChanged;
     * cancel and any other id just dismiss.
     */
    public class Custom2 extends Dialog implements
            View.OnClickListener {

        public Activity ownerActivity;
        public Dialog dialog;
        Button buyButton, cancelButton;

        TextView wordText;

        public Custom2(Activity activity) {
            super(activity);
            this.ownerActivity = activity;

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buy:

                    Intent buy = new Intent(view.getContext(), Premium.class);
                    view.getContext().startActivity(buy);
                    dict.finish();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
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
            wordText = findViewById(R.id.word);

            // The font comes from the outer listener's context assets and is applied to the text
            // and both buttons.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/isans.ttf");

            wordText.setTypeface(font);
            buyButton.setTypeface(font);
            cancelButton.setTypeface(font);

            buyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
    }
}
