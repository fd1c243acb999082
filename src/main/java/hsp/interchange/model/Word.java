/*
 * Holds either a word entry or an exam question in one type. The two positional constructors fill
 * the word part, setters fill the question part, and the whole object moves between components as
 * a Parcelable. writeToParcel and the Parcel constructor write and read the same sixteen Strings
 * and one byte in the same order, and that shared order is what makes a round trip give back the
 * same values. CREATOR connects the Parcel constructor to the framework. answer3, answer4 and
 * answer5 start as "", every other String starts null, and important starts false.
 */
package hsp.interchange.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word with its meaning and Leitner step, or an exam question with its answers (answer3 to
 * answer5 stay "" when the question has fewer, as the exam pages expect).
 * clicked is kept as the String "true"/"false" (isClicked() returns it as is); notshow is the
 * "show"/"notshow" tag NewLeitnerBox gives its copies; important marks a dictionary word.
 * Parcelable, so LeitnerFragment can pass its list in the fragment arguments.
 */
public class Word implements Parcelable {

    public Word() {
    }

    /**
     * Sets only the six word fields. notshow and the question fields stay null, answer3 to answer5
     * keep "", and important stays false.
     */
    public Word(String id, String word, String mean, String step, String clicked, String time) {
        this.id = id;
        this.word = word;
        this.mean = mean;
        this.step = step;
        this.clicked = clicked;
        this.time = time;
    }

    /**
     * Does the same as the six-argument form and also stores notshow.
     */
    public Word(String id, String word, String mean, String step, String clicked, String time, String notshow) {
        this.id = id;
        this.word = word;
        this.mean = mean;
        this.step = step;
        this.clicked = clicked;
        this.time = time;
        this.notshow = notshow;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so adding, removing or moving a read without the matching write shifts every later
     * value into the wrong field; dropping the notshow read, for example, would put questionText
     * into notshow. The field initializers run first, so answer3 to answer5 end up holding
     * whatever was written, including null.
     */
    protected Word(Parcel in) {
        id = in.readString();
        word = in.readString();
        mean = in.readString();
        step = in.readString();
        clicked = in.readString();
        time = in.readString();
        notshow = in.readString();
        questionText = in.readString();
        questionMediaType = in.readString();
        questionMediaurl = in.readString();
        answer1 = in.readString();
        answer2 = in.readString();
        answer3 = in.readString();
        answer4 = in.readString();
        answer5 = in.readString();
        trueAnswer = in.readString();
        // important travels as one byte, with 1 meaning true and 0 meaning false; any non-zero
        // byte reads back as true.
        important = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used: every field is written the same way whatever the caller passes.
        dest.writeString(id);
        dest.writeString(word);
        dest.writeString(mean);
        dest.writeString(step);
        dest.writeString(clicked);
        dest.writeString(time);
        dest.writeString(notshow);
        dest.writeString(questionText);
        dest.writeString(questionMediaType);
        dest.writeString(questionMediaurl);
        dest.writeString(answer1);
        dest.writeString(answer2);
        dest.writeString(answer3);
        dest.writeString(answer4);
        dest.writeString(answer5);
        dest.writeString(trueAnswer);
        dest.writeByte((byte) (important ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content this
        // bitmask reports.
        return 0;
    }

    /**
     * The framework finds this public static field by the name CREATOR to rebuild a Word, so
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<Word> CREATOR = new Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * Returns the stored String, so a caller gets "true", "false" or null, not a boolean.
     * Boolean.parseBoolean would turn null and anything other than "true", ignoring case, into
     * false.
     */
    public String isClicked() {
        return clicked;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotshow() {
        return notshow;
    }

    public void setNotshow(String notshow) {
        this.notshow = notshow;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionMediaType() {
        return questionMediaType;
    }

    public void setQuestionMediaType(String questionMediaType) {
        this.questionMediaType = questionMediaType;
    }

    public String getQuestionMediaurl() {
        return questionMediaurl;
    }

    public void setQuestionMediaurl(String questionMediaurl) {
        this.questionMediaurl = questionMediaurl;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    public String getAnswer5() {
        return answer5;
    }

    public void setAnswer5(String answer5) {
        this.answer5 = answer5;
    }

    public String getTrueAnswer() {
        return trueAnswer;
    }

    public void setTrueAnswer(String trueAnswer) {
        this.trueAnswer = trueAnswer;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    String id;
    String word;
    String mean;
    String step;
    String clicked;
    String time;
    String notshow;
    String questionText;
    String questionMediaType;
    String questionMediaurl;
    String answer1;
    String answer2;
    /**
     * answer3 to answer5 start as "" while answer1, answer2 and the other Strings start null. A
     * check for a missing third, fourth or fifth answer must therefore test for empty text rather
     * than null, unless a setter or the Parcel constructor has since stored null there.
     */
    String answer3 = "";
    String answer4 = "";
    String answer5 = "";
    String trueAnswer;
    boolean important;
}
