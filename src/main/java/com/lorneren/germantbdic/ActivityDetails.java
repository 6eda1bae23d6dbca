/*
 * Displays one dictionary entry received through the launching intent and toggles whether it is
 * saved as a favorite. Each click checks the database for the word, adds or deletes the favorite
 * row to reverse that, then relabels the button from the new state it just wrote.
 */
package com.lorneren.germantbdic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneren.germantbdic.data.DatabaseHelper;
import com.lorneren.germantbdic.model.WordEntry;

/**
 * Shows the word and translation of the entry passed as "object_word", with a button that saves
 * it as a favorite or removes it when it already is one.
 */
public class ActivityDetails extends AppCompatActivity {

    private WordEntry entry;
    private DatabaseHelper database;
    private Button favoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The extra must be present: without it entry stays null and the next lines throw.
        entry = (WordEntry) getIntent().getSerializableExtra("object_word");
        // A separate helper on the same dictionary.db file the main screen uses, so a favorite
        // saved here is seen there.
        database = new DatabaseHelper(this);
        ((TextView) findViewById(R.id.word)).setText(entry.getWord());
        ((TextView) findViewById(R.id.translation)).setText(entry.getTranslation());

        favoriteButton = findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean favorite = database.isFavorite(entry.getWord());
                if (favorite) {
                    database.removeFavorite(entry.getWord());
                } else {
                    database.addFavorite(entry);
                }
                updateFavoriteButton(!favorite);
            }
        });
        // The first label comes from the stored state, so a word already saved opens with the
        // remove text.
        updateFavoriteButton(database.isFavorite(entry.getWord()));
    }

    // The button's text tells whether the word is a favorite now.
    private void updateFavoriteButton(boolean favorite) {
        favoriteButton.setText(favorite ? R.string.remove_favorite : R.string.add_favorite);
    }
}
