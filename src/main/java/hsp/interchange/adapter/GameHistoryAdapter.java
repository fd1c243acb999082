/*
 * Shows a review of answered quiz questions, each with its title, three answer choices, a marker
 * for the correct choice and a verdict on the user's answer. The correct answer string, "1" to
 * "3", picks which choice is coloured with the accent colour and gets the green tick. The other
 * two choices are grey. Comparing the user's answer with the correct one gives one of three
 * outcomes: correct, wrong or not answered. Each outcome sets the status icon and the text in
 * userAnswer.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.model.Question;

import java.util.ArrayList;

public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.MyViewHolder> {
    ArrayList<Question> questions;
    boolean enabled =false;
    int selectedIndex = 0;
    private Activity mContext;

    public GameHistoryAdapter(Activity context, ArrayList<Question> q) {
        this.mContext = context;
        this.questions = q;
    }
    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The title is the question id, a dash and the question text, for example "7- " followed
        // by the text.
        holder.title.setText(questions.get(position).getId()+ "- "+questions.get(position).getQuestionTitle());
        holder.firstText.setText(questions.get(position).getAnswer1());
        holder.secondText.setText(questions.get(position).getAnswer2());
        holder.thirdText.setText(questions.get(position).getAnswer3());

        // Each branch sets all three colours and all three ticks, so exactly one choice is
        // highlighted. A correct answer outside "1" to "3" matches no branch and leaves the
        // holder's views as they were.
        if (questions.get(position).getCorrectAnswer().compareTo("1")==0){
            holder.firstText.setTextColor(mContext.getResources().getColor(R.color.colorAccentDarkop));
            holder.secondText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.thirdText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.firstTik.setImageResource(R.drawable.tik_green);
            holder.secondTik.setImageResource(R.drawable.tik_gray);
            holder.thirdTik.setImageResource(R.drawable.tik_gray);

        }else if (questions.get(position).getCorrectAnswer().compareTo("2")==0){
            holder.firstText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.secondText.setTextColor(mContext.getResources().getColor(R.color.colorAccentDarkop));
            holder.thirdText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.firstTik.setImageResource(R.drawable.tik_gray);
            holder.secondTik.setImageResource(R.drawable.tik_green);
            holder.thirdTik.setImageResource(R.drawable.tik_gray);

        }else if (questions.get(position).getCorrectAnswer().compareTo("3")==0){
            holder.firstText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.secondText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.thirdText.setTextColor(mContext.getResources().getColor(R.color.colorAccentDarkop));
            holder.firstTik.setImageResource(R.drawable.tik_gray);
            holder.secondTik.setImageResource(R.drawable.tik_gray);
            holder.thirdTik.setImageResource(R.drawable.tik_green);
        }

        // An exact string match with the correct answer counts as right. For example, correct "2"
        // and user "2" gives the success icon, while correct "2" and user "3" goes to the next
        // branch.
        if (questions.get(position).getCorrectAnswer().compareTo(questions.get(position).getUserAnswer())==0){
            holder.status.setImageResource(R.drawable.success);
            holder.userAnswer.setText("درست جواب دادی");
        }else if (questions.get(position).getUserAnswer().compareTo("null")!=0 && questions.get(position).getUserAnswer().compareTo("")!=0){
            holder.userAnswer.setText("اشتباه جواب دادی");
            holder.status.setImageResource(R.drawable.error);
        }else {
            holder.userAnswer.setText("جواب ندادی");
            holder.status.setImageResource(R.drawable.warning);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,firstText,secondText,thirdText,userAnswer;
        public ImageView  thumbnail,status,firstTik,secondTik,thirdTik;
        public LinearLayout pointLayout;
        public CardView first;

        /**
         * thumbnail, pointLayout and first are declared but not looked up here. Only the title,
         * the answer texts, the ticks and the status are bound.
         */
        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            firstText = view.findViewById(R.id.firstText);
            secondText = view.findViewById(R.id.secondText);
            thirdText = view.findViewById(R.id.thirdText);
            userAnswer = view.findViewById(R.id.userAnswer);

            firstTik = view.findViewById(R.id.firstTik);
            secondTik = view.findViewById(R.id.secondTik);
            thirdTik = view.findViewById(R.id.thirdTik);

            status = view.findViewById(R.id.status);
        }


    }



}
