/*
 * Shows exam questions with a blank and an answer button per row, and lets the user fill each
 * blank by choosing from a list. getView splits each question on a run of dashes and shows it with
 * a short dash blank, or, once the item's clicked flag is "true", with the user's answer from
 * userList colored in place. Pressing a row's button opens the inner Custom dialog, which lists
 * keyList through an AnswerAdapter; a pick stores the answer in userList at that row, marks the
 * item clicked and calls notifyDataSetChanged so getView redraws the row with the answer. userList
 * must hold an entry for every question index.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.model.ExamM;

import java.util.ArrayList;

public class ExamAdapter extends BaseAdapter {
    private Context context;
    public Typeface type;
    public Typeface fatype;
    private ArrayList<ExamM> listItems;
    /**
     * Both lists are kept by reference, so answers set here are seen by whatever code passed them
     * in.
     */
    private ArrayList<String> keyList,userList;
    public boolean clicked=false;
    Spannable spannedText;
    String plainText;
    Activity activity;
    String answerText;
    /**
     * Holds the holder of the row handled last; each getView call overwrites it.
     */
    public ContactViewHolder viewHolder;
    private int currentanswer;
    String[] questionParts;

    public ExamAdapter(Context c,ArrayList<ExamM> k,Activity act,ArrayList<String> ul,ArrayList<String> kl){
        context=c;
        listItems=k;
        activity=act;
        userList=ul;
        keyList=kl;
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
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exam_layout, null);
            viewHolder= new ContactViewHolder();
            viewHolder.textview = (TextView) convertView.findViewById(R.id.ques1);
            viewHolder.answer = (Button) convertView.findViewById(R.id.answer1);
            convertView.setTag(viewHolder);
        }else{
        viewHolder = (ContactViewHolder) convertView.getTag();
        }

        type= Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/raleway.ttf");
        viewHolder.textview.setTypeface(type);
        viewHolder.answer.setTypeface(type);
        questionParts = listItems.get(i).getQuesText().split("-----------");

        // For "I ----------- here" the parts are "I " and " here", so the blank is shown shortened
        // as "I ---- here".
        plainText=questionParts[0]+"----"+questionParts[1];
        viewHolder.textview.setText(plainText);
        if(clicked==false) {
            viewHolder.textview.setText(plainText);
        }
        // A new listener is set on every bind so that a recycled button opens the dialog for its
        // current index i.
        viewHolder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Custom custom=new Custom(activity,viewHolder,i);
                custom.show();
            }
        });

        // The flag is compared as a string, so only the exact value "true" shows the user's
        // answer.
        if (listItems.get(i).getClicked().compareTo("true")==0){
            answerText=questionParts[0]+userList.get(i)+questionParts[1];
            spannedText = new SpannableString(answerText);
            spannedText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)),
                    questionParts[0].length(),
                    (questionParts[0]+userList.get(i)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            viewHolder.textview.setText(spannedText, TextView.BufferType.SPANNABLE);
        }

        else{
            viewHolder.textview.setText(plainText);
        }

        return convertView;
    }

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

            AnswerAdapter aAdpt = new AnswerAdapter(context, keyList);
            cardList.setAdapter(aAdpt);
            cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v,int keyIndex, long arg3) {
                    // The choice is read from keyList by the index the click reports; set throws
                    // if userList has no entry at this position.
                    userList.set(position,getOuterAdapter().keyList.get(keyIndex));
                    listItems.get(position).setClicked("true");
                    // Redrawing the list lets getView rebuild the row from the clicked flag rather
                    // than editing the holder directly.
                    notifyDataSetChanged();
                    dismiss();
                }
            });
        }
        final ExamAdapter getOuterAdapter(){

            return ExamAdapter.this;
        }
    }

    public static class ContactViewHolder{
        public TextView textview;
        public Button answer;
    }
}
