/*
 * Wraps a SQLite file built once from an asset script and then queried for word lookups and
 * favorites. Every query goes through readWords, which maps the first two result columns to
 * WordEntry objects; the file is opened lazily on first use, which is when the script runs.
 */
package com.lorneren.germantbdic.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorneren.germantbdic.model.WordEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The dictionary: two tables, one for each direction, filled from assets/dictionary.sql when the
 * database is first created, and the saved favorites.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TIBETAN_GERMAN_TABLE = "tibetan_german";
    private static final String GERMAN_TIBETAN_TABLE = "german_tibetan";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "dictionary.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script's statements each end with a semicolon.
        try (Scanner script = new Scanner(context.getAssets().open("dictionary.sql"), "UTF-8")) {
            // Splitting at a semicolon plus the whitespace after it turns "CREATE ...;\n INSERT
            // ...;\n" into two statements and leaves no empty one after the last. The favorites
            // table has to come from this script too.
            script.useDelimiter(";\\s*");
            while (script.hasNext()) {
                db.execSQL(script.next());
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so throwing here rolls it back
            // and the script runs again on the next open.
            throw new SQLException("dictionary.sql cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // there is only the first version
    }

    // Tibetan words with their German translation
    public String getTibetanGermanTable() {
        return TIBETAN_GERMAN_TABLE;
    }

    // German words with their Tibetan translation
    public String getGermanTibetanTable() {
        return GERMAN_TIBETAN_TABLE;
    }

    // Words that start with a single character, or that contain a longer query, ordered by word
    public List<WordEntry> searchWords(String query, String table, boolean singleChar) {
        // For example "ཆ" with singleChar becomes the prefix pattern "ཆ%" and "er" without it
        // "%er%"; SQLite's LIKE ignores case for ASCII letters, so "e" also finds "Essen".
        String pattern = singleChar ? query + "%" : "%" + query + "%";
        // table is concatenated, not bound, so only the two names from the getters above may be
        // passed.
        return readWords("SELECT word, translation FROM " + table + " WHERE word LIKE ? ORDER BY word",
                pattern);
    }

    public List<WordEntry> getAllFavorites() {
        return readWords("SELECT word, translation FROM favorites ORDER BY word");
    }

    public boolean isFavorite(String word) {
        return !readWords("SELECT word, translation FROM favorites WHERE word = ?", word).isEmpty();
    }

    public void addFavorite(WordEntry entry) {
        // Values are bound in column order, word then translation; OR REPLACE turns a conflict
        // with the table's constraints into a replacement instead of an error.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO favorites VALUES (?, ?)",
                new Object[]{entry.getWord(), entry.getTranslation()});
    }

    public void removeFavorite(String word) {
        getWritableDatabase().execSQL("DELETE FROM favorites WHERE word = ?", new Object[]{word});
    }

    private List<WordEntry> readWords(String sql, String... args) {
        List<WordEntry> words = new ArrayList<>();
        // try-with-resources closes the cursor; an empty result gives an empty list, never null.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                words.add(new WordEntry(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }
}
