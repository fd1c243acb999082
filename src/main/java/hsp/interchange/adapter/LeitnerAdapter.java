/*
 * Drives a Leitner-box review list: each Word row shows a word, a button to reveal its meaning,
 * and right/wrong buttons that move the word to another box in the SQLite store. Review state
 * lives on each Word as strings: isClicked goes to "true" when the meaning is revealed and to
 * "answered" once graded, which hides the row's word layout on the next bind. Revealing rebinds
 * every row with notifyDataSetChanged. A delete icon opens the Custom dialog, which removes the
 * word, reopens NewLeitnerBox at box 1 and finishes the host activity.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import hsp.interchange.R;
import hsp.interchange.activity.NewLeitnerBox;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class LeitnerAdapter extends BaseAdapter {
    Activity activity;
    public Typeface type;

    public int PreviousPosition;
    private View PreviousView;
    public Typeface fatype;
    public boolean clicked = false;
    boolean selected = false;

    /**
     * Views of one row found on first inflation; the three layouts switch between the unrevealed,
     * revealed and not-shown states.
     */
    static class ContactViewHolder {
        public TextView ques,notshow, answer;
        public Button see,  tanswer,fanswer;
        public ImageView delete;
        public RelativeLayout wordlayout,answerlayout,notlayout;
    }

    private Context context;
    private ArrayList<Word> navDrawerItems;
    private ArrayList<Word> disDrawerItems;
    private List<Word> disList;
    /**
     * Replaced on every getView, and also used by Custom when a deletion is confirmed.
     */
    private SQLiteHandler db;
    public static int lastPosition = -1;

    public LeitnerAdapter(Context context, ArrayList<Word> navDrawerItems,Activity activity) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
          this.activity = activity;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContactViewHolder holder;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.leitner_layout, null);

            holder = new ContactViewHolder();

            holder.ques = (TextView) view.findViewById(R.id.ques);
            holder.answerlayout = (RelativeLayout)view.findViewById(R.id.answerlayout);
            holder.notlayout = (RelativeLayout)view.findViewById(R.id.notlayout);
            holder.wordlayout = (RelativeLayout)view.findViewById(R.id.wordlayout);
            holder.answer = (TextView) view.findViewById(R.id.answer);
            holder.notshow = (TextView) view.findViewById(R.id.nottext);

            holder.see = (Button) view.findViewById(R.id.seeasnwer);

            holder.delete = (ImageView) view.findViewById(R.id.delete);
            holder.tanswer = (Button)view.findViewById(R.id.trueanswer);
            holder.fanswer = (Button)view.findViewById(R.id.falseanswer);

            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        final Word item = navDrawerItems.get(position);
        // type and fatype are reloaded on each bind; Custom's onCreate reads fatype, which is
        // already set by the time a delete icon can be tapped because that icon only exists in a
        // bound row.
        type = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/isans.ttf");
        db = new SQLiteHandler(view.getContext());
        disDrawerItems = new ArrayList<>();
        holder.ques.setTypeface(type);
        holder.ques.setAllCaps(false);
        holder.answer.setTypeface(fatype);
        holder.answer.setAllCaps(false);
        holder.notshow.setTypeface(fatype);
        holder.tanswer.setTypeface(fatype);
        holder.fanswer.setTypeface(fatype);
        holder.see.setTypeface(type);
        // Hides the whole word block once a row has been graded, since grading marks the Word but
        // does not remove it from the list.
        holder.wordlayout.setVisibility("answered".equals(item.isClicked()) ? View.GONE : View.VISIBLE);

        // Marks the word as revealed and rebinds all rows so the branch below shows the meaning or
        // the not-shown layout.
        holder.see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setClicked("true");
                // Set the current View to the one in the current Positio at this moment
                PreviousView = v;
                // Set the Current position to Previous
                PreviousPosition = position;
                // Notify the adapter about the UI Items data set changes
                notifyDataSetChanged();
         }
        });

        // Revealed rows show the meaning and delete icon when getNotshow is "show"; any other
        // value shows the not-shown layout instead. Unrevealed rows show only the reveal button,
        // and every visibility is set in each branch because recycled views keep old states.
        if (item.isClicked().compareTo("true") == 0){

            if (item.getNotshow().compareTo("show") == 0){
                holder.answerlayout.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.see.setVisibility(View.GONE);
                holder.notlayout.setVisibility(View.GONE);
            }else{
                holder.see.setVisibility(View.GONE);
                holder.notlayout.setVisibility(View.VISIBLE);
                holder.answerlayout.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);

            }
        } else {

            holder.answerlayout.setVisibility(View.GONE);
            holder.notlayout.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.see.setVisibility(View.VISIBLE);
    }


        holder.tanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A correct answer moves the word two past the current box: with NewLeitnerBox.box
                // equal to 1 the step becomes "3". The step is stored on the item before
                // updateWord so the database gets the same value, and the row is hidden directly
                // because no rebind is triggered.
                item.setStep(String.valueOf(NewLeitnerBox.box + 2));
                db.updateWord(item.getId(),item.getWord(),item.getMean(),item.getStep(),"false");
                item.setClicked("answered");
                holder.wordlayout.setVisibility(View.GONE);
                Snackbar.make(v, "به جعبه ی بعدی اضافه شد", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        holder.fanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "به جعبه ی اول منتقل شد", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                // A wrong answer writes step "2" to the database without changing the in-memory
                // Word's step.
                db.updateWord(item.getId(),item.getWord(),item.getMean(),"2","false");
                item.setClicked("answered");
                holder.wordlayout.setVisibility(View.GONE);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Custom cdd = new Custom(activity, item);
                cdd.show();
            }
        });

        holder.ques.setText(item.getWord());

        String eng = item.getMean();

        // Odd "~"-separated parts are shown on a new line in green
        String arr[] = String.valueOf(Html.fromHtml(eng)).split("~");
        // For "a~b~c" the loop builds " a <br><font color=…>b</font> c"; markup already in the
        // meaning was stripped by the first fromHtml, so only these added tags take effect.
        eng ="";
        for (int i = 0 ; i < arr.length ; i++){
            if (i % 2 == 0){
                eng = eng +" " + arr[i];
            }else{
                eng = eng +" <br><font color=\"#14803e\">" + arr[i]+ "</font>";
            }
        }
        // The parsed HTML is shown with its colour spans.
        holder.answer.setText(Html.fromHtml(eng));

        return view;
    }

    /**
     * Confirmation dialog for deleting one Word; it uses the adapter's db and fatype, so it is an
     * inner class tied to this adapter.
     */
    public class Custom extends Dialog implements View.OnClickListener {

        public Activity hostActivity ;
        public Dialog dialog;
        Button yesButton, noButton;
        TextView meanView;
        private final Word item;

        public Custom(Activity host, final Word item) {
            super(host);
            this.hostActivity = host;
            this.item = item;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Deletion is keyed by the word text, not its id. The box screen is restarted at
                // box 1 and the host finished after the dialog is dismissed, so the old list that
                // still holds the deleted word is closed rather than updated in place.
                case R.id.yes:

                    Log.d(" delete leitner",item.getWord() + " - ");
                    db.deleteWord(item.getWord());
                    Toast.makeText(getContext(), "این جمله از جعبه لایتنر حذف شد .", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(hostActivity, NewLeitnerBox.class);
                    intent.putExtra("box" ,1);
                    getContext().startActivity(intent);
                    dismiss();
                    hostActivity.finish();
                    break;
                case R.id.no:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_delete);
            dialog = new Dialog(getContext());

            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            meanView = (TextView) findViewById(R.id.mean);
            meanView.setTypeface(fatype);

            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }
    }
}
