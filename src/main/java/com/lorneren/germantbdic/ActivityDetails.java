package com.lorneren.germantbdic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneren.germantbdic.model.WordEntry;

/**
 * Shows the word and translation of the entry passed as "object_word".
 */
public class ActivityDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        WordEntry entry = (WordEntry) getIntent().getSerializableExtra("object_word");
        ((TextView) findViewById(R.id.word)).setText(entry.getWord());
        ((TextView) findViewById(R.id.translation)).setText(entry.getTranslation());
    }
}
