package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import org.w3c.dom.Document;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Readings of a downloaded word book (WordBook: title, file). Each &lt;read&gt; element of
 * other/reading.xml is one lesson tile; a tile opens SingleReading at that position, which reads
 * the book folder from the static filee (the file extra split at its dots, as in SingleVocab).
 */
public class WordReading extends WordBook {

    public static String[] filee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("file") != null) {
            filee = extras.getString("file").split("\\.");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int countLessons() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(bookDir, "other/reading.xml"));
            return doc.getElementsByTagName("read").getLength();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void openLesson(int position) {
        Intent intent = new Intent(this, SingleReading.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void setupButton(Button button) {
    }
}
