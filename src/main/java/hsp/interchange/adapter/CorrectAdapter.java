/*
 * Shows each exam question as a review line with the correct answer filled into its blank and
 * colored. Question text carries a run of dashes marking the blank; getView splits on it and
 * inserts the answer at the same index in CorrectExam.trueList, so that list must be at least as
 * long as the question list. The inner Custom dialog lists the candidate answers from
 * CorrectExam.keyList and, on a pick, writes the chosen answer in quotes into the row's text and
 * records it in CorrectExam.userList at that row's position. Several fields hold the text of the
 * last row built and are overwritten per call.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.activity.CorrectExam;
import hsp.interchange.model.ExamM;

import java.util.ArrayList;

public class CorrectAdapter extends BaseAdapter {
    /**
     * Set only when a row view is first inflated, so it records the index that view was created
     * for.
     */
    int position;
    ExamM currentExam;
    private Context context;
    public Typeface type;
    public Typeface fatype;
    private ArrayList<ExamM> listItems;
    String fullText;
    private int currentanswer;
    String[] questionParts;
    public boolean clicked=false;
    Activity activity;

    public CorrectAdapter(Context c,ArrayList<ExamM> k,Activity act){
        context=c;
        listItems=k;
        activity=act;
    }

    @Override
    public int getCount() {
        return listItems.size();

    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // A new view is inflated only when none is recycled; the holder is stored as the view's
        // tag so recycled views reuse it.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.correct_layout, null);
            position=i;
            final ContactViewHolder viewHolder= new ContactViewHolder();
            viewHolder.textview = (TextView) convertView.findViewById(R.id.ques1);
            convertView.setTag(viewHolder);
        }

        final ContactViewHolder holder = (ContactViewHolder) convertView.getTag();
        currentExam=listItems.get(i);


        type= Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/isans.ttf");
        holder.textview.setTypeface(type);

        questionParts = listItems.get(i).getQuesText().split("-----------");
        fullText=questionParts[0]+CorrectExam.trueList.get(i)+questionParts[1];
        Spannable spannedText = new SpannableString(fullText);
        spannedText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryDark)),
                questionParts[0].length(),
                (questionParts[0]+CorrectExam.trueList.get(i)).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.textview.setText(spannedText, TextView.BufferType.SPANNABLE);

        return convertView;
    }

    /**
     * Dialog that lets the user choose an answer for one row; it keeps that row's holder and
     * position so the choice can be written straight into the row.
     */
    public class Custom extends Dialog
    {
        public Activity activity;
        public Dialog dialog;
        ListView cardList;
        ContactViewHolder holder;
        int position;

        public Custom(Activity activity,ContactViewHolder holder,int position)
        {
            super(activity);
            this.activity=activity;
            this.holder=holder;
            this.position=position;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom);

            cardList = (ListView) findViewById(R.id.cardList);

            // The choices come from the shared CorrectExam.keyList, the same list the clicked
            // index is read from below.
            AnswerAdapter aAdpt = new AnswerAdapter(context, CorrectExam.keyList);
            cardList.setAdapter(aAdpt);
            cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v,int keyIndex, long arg3) {
                    // These assignments go to the outer adapter's fields, which is why
                    // getOuterAdapter().fullText reads the text just built here.
                    questionParts = listItems.get(position).getQuesText().split("-----------");
                    fullText=questionParts[0]+"\""+CorrectExam.keyList.get(keyIndex)+"\""+questionParts[1];
                    holder.textview.setText(getOuterAdapter().fullText);
                    // Stores the pick in CorrectExam.userList at this row's index; set throws if
                    // the list has no entry at that index yet.
                    CorrectExam.userList.set(position,CorrectExam.keyList.get(keyIndex));
                    dismiss();
                    Log.d("listview", "clicked" + keyIndex);
                }
            });
        }

        final CorrectAdapter getOuterAdapter(){
            return CorrectAdapter.this;
        }
    }

    public static class ContactViewHolder{
        public TextView textview;
    }
}
