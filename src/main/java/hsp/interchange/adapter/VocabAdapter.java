/*
 * Backs a ListView of vocabulary cards whose state lives in each Word's clicked string. A card
 * starts with the word and a reveal button. Tapping that button sets clicked to "true" and redraws
 * the list, which shows the meaning and hides the button. Tapping the true-answer button then sets
 * the step to "2", saves the word through SQLiteHandler.updateWord, marks it "answered" and hides
 * the card, which stays hidden on later binds.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class VocabAdapter extends BaseAdapter {
    private Context context;
    /**
     * Because row state is stored on these Word objects, it survives view recycling.
     */
    private ArrayList<Word> navDrawerItems;
    /**
     * Position of the last tapped reveal button.
     */
    public int PreviousPosition;

    public boolean clicked = false;


    public static int lastPosition = -1;
    private View PreviousView;

    boolean initialized = false;

    public Typeface type;

    private ArrayList<Word> disDrawerItems;
    private List<Word> disList;

    /**
     * Replaced with a new handler on every getView call. The save listener reads this field when
     * tapped, so it uses the latest handler.
     */
    private SQLiteHandler db;

    static class ContactViewHolder {
        public TextView ques;
        public TextView answer;
        public TextView genre;
        public Button see, fanswer, tanswer;
        public RelativeLayout answerlayout, wordlayout;
    }

    public VocabAdapter(Context context, ArrayList<Word> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    public int getCount() {
        return navDrawerItems.size();
    }

    public Object getItem(int i) {
        return navDrawerItems.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ContactViewHolder holder;
        View vi = view;
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, and only when no recycled view is passed in. The holder
            // is then stored as the view's tag so later calls skip the lookups.
            vi = inflater.inflate(R.layout.vocab_layout, null);
            holder = new ContactViewHolder();

            holder.ques = vi.findViewById(R.id.ques);
            holder.answerlayout = vi.findViewById(R.id.answerlayout);
            holder.wordlayout = vi.findViewById(R.id.wordlayout);
            holder.answer = vi.findViewById(R.id.answer);
            holder.see = vi.findViewById(R.id.seeasnwer);
            holder.tanswer = vi.findViewById(R.id.trueanswer);

            vi.setTag(holder);
        } else {
            holder = (ContactViewHolder) vi.getTag();
        }

        final Word itemContact = navDrawerItems.get(position);

        Typeface typeface = Typeface.createFromAsset(vi.getContext().getAssets(), "fonts/isans.ttf");

        db = new SQLiteHandler(vi.getContext());
        disDrawerItems = new ArrayList<>();


        holder.ques.setTypeface(typeface);
        holder.answer.setTypeface(typeface);
        holder.tanswer.setTypeface(typeface);
        holder.see.setTypeface(typeface);

        final View finalVi = vi;
        // Marks this word revealed and redraws every row, so the branch below shows the meaning on
        // the next bind.
        holder.see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    itemContact.setClicked("true");
                    PreviousView = view;
                    PreviousPosition = position;
                    notifyDataSetChanged();

            }
        });
        // Checked on every bind so a recycled view takes the state of its new word; "answered"
        // hides the whole card.
        holder.wordlayout.setVisibility("answered".equals(itemContact.isClicked()) ? View.GONE : View.VISIBLE);
        // Only "true" shows the meaning. "answered" and any other value fall to the else branch,
        // though an answered card is already hidden above.
        if (itemContact.isClicked().compareTo("true")==0)
        {
            holder.answerlayout.setVisibility(View.VISIBLE);
            holder.see.setVisibility(View.GONE);


        }
        else
        {
            holder.answerlayout.setVisibility(View.GONE);
            holder.see.setVisibility(View.VISIBLE);
        }
            // Step "2" and clicked "false" are written to the database, while the in-memory word
            // becomes "answered". The toast says the word was added to the Leitner box.
            holder.tanswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(finalVi.getContext(), "این واژه به جعبه لایتنر اضافه شد", Toast.LENGTH_SHORT).show();
                    itemContact.setStep("2");
                    db.updateWord(itemContact.getId(), itemContact.getWord(), itemContact.getMean(), itemContact.getStep(), "false");
                    itemContact.setClicked("answered");

                    // Hidden directly because no notify call follows; later binds keep the card
                    // hidden through the "answered" check above.
                    holder.wordlayout.setVisibility(View.GONE);
                }
            });

        holder.ques.setText(itemContact.getWord());
        holder.answer.setText(itemContact.getMean());

        return vi;
    }
}
