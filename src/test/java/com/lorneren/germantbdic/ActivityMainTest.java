/*
 * Robolectric tests that drive the launcher screen through its search view, direction radio
 * button, list and menu, and open details screens from the intents the list starts. Each test gets
 * a freshly set-up activity from the field initializer, and helpers read back the listed words,
 * the not-found layout and the favorite count stored in preferences. Work the screens do off the
 * main thread is awaited by polling and idling the main looper.
 */
package com.lorneren.germantbdic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.lorneren.germantbdic.adapter.WordAdapter;
import com.lorneren.germantbdic.model.WordEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * JUnit makes a new instance per test, so each test starts from a fresh create, start and
     * resume.
     */
    private final ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();

    private ActivityMain main() {
        return controller.get();
    }

    private SearchView searchView() {
        return main().findViewById(R.id.search_view);
    }

    private ListView list() {
        return main().findViewById(R.id.listView1);
    }

    private List<String> shownWords() {
        List<String> words = new ArrayList<>();
        Adapter adapter = list().getAdapter();
        // A list with no adapter yet counts as showing no words.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            words.add(((WordEntry) adapter.getItem(i)).getWord());
        }
        return words;
    }

    private boolean notFoundShown() {
        return main().findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE;
    }

    private int storedFavoriteCount() {
        return main().getSharedPreferences("globals", Context.MODE_PRIVATE).getInt("i_key_fav_count", -1);
    }

    // Taps a listed row and opens the details screen that the tap asks for.
    private ActivityDetails tapRow(int position) {
        list().performItemClick(null, position, position);
        // The started intent carries the tapped entry as its extra, so building the details screen
        // from it passes what a real launch would.
        return Robolectric.buildActivity(ActivityDetails.class, shadowOf(main()).getNextStartedActivity()).setup().get();
    }

    private void openFavorites() throws InterruptedException {
        shadowOf(main()).clickMenuItem(R.string.favorites);
        // Runs the fragment swap that the menu click only scheduled, before waiting for the
        // favorites load.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> {
            View progressBar = main().findViewById(R.id.progressBar1);
            return progressBar != null && progressBar.getVisibility() == View.GONE;
        });
    }

    // Idles the main looper until work done on another thread has been posted back to it.
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void oneCharacterListsWordsStartingWithItLongerQueriesWordsContainingIt() {
        assertEquals(View.VISIBLE, searchView().getVisibility());
        assertTrue(notFoundShown());

        // One character matches by prefix, the two-character "ཆ་" by containment, and an empty
        // query clears the list and shows the not-found layout again.
        searchView().setQuery("ཆ", false);
        assertEquals(List.of("ཆུ་"), shownWords());
        assertFalse(notFoundShown());

        searchView().setQuery("ཆ་", false);
        assertEquals(List.of("དཔེ་ཆ་"), shownWords());

        searchView().setQuery("", false);
        assertEquals(List.of(), shownWords());
        assertTrue(notFoundShown());
    }

    @Test
    public void otherDirectionSearchesTheOtherTableAndIsKept() {
        // "e" finds nothing in the default table; switching direction reruns the current query on
        // the German table, where the prefix match ignores case.
        searchView().setQuery("e", false);
        assertEquals(List.of(), shownWords());

        main().findViewById(R.id.radio_ind_eng).performClick();
        assertEquals(List.of("Essen"), shownWords());
        assertEquals("Suchanfrage...", searchView().getQueryHint().toString());
        assertEquals("Suchanfrage fehlt", ((TextView) main().findViewById(R.id.searchInfo)).getText().toString());
        searchView().setQuery("er", false);
        // A longer query matches anywhere in the word, with results sorted by word.
        assertEquals(List.of("Berg", "Feuer", "Wasser"), shownWords());

        // Recreating checks that the chosen direction survives, both in the radio button and in
        // the s_key_table preference.
        controller.recreate();
        assertTrue(((RadioButton) main().findViewById(R.id.radio_ind_eng)).isChecked());
        searchView().setQuery("Ha", false);
        assertEquals(List.of("Haus"), shownWords());
        assertEquals("german_tibetan", main().getSharedPreferences("globals", Context.MODE_PRIVATE)
                .getString("s_key_table", null));
    }

    @Test
    public void tappingARowOpensItsDetails() {
        searchView().setQuery("ཁ", false);
        ActivityDetails details = tapRow(1);
        assertEquals("ཁང་པ་", ((TextView) details.findViewById(R.id.word)).getText().toString());
        assertEquals("Haus", ((TextView) details.findViewById(R.id.translation)).getText().toString());
    }

    @Test
    public void filterNarrowsRowsByWordOrTranslationIgnoringCase() throws InterruptedException {
        searchView().setQuery("ཁ", false);
        ((Filterable) list().getAdapter()).getFilter().filter("ESS");
        // The adapter's filter runs asynchronously and its results reach the list through the main
        // looper, hence the polling.
        idleUntil(() -> list().getAdapter().getCount() == 1);
        assertEquals(List.of("ཁ་ལག་"), shownWords());

        // another adapter, as the other screen makes, leaves these rows alone
        new WordAdapter(main(), new ArrayList<>());
        assertEquals(List.of("ཁ་ལག་"), shownWords());
    }

    @Test
    public void detailsButtonSavesAndRemovesTheFavorite() {
        searchView().setQuery("ཆ", false);
        ActivityDetails details = tapRow(0);
        Button favorite = details.findViewById(R.id.favorite);
        assertEquals("Als Favorit speichern", favorite.getText().toString());

        favorite.performClick();
        assertEquals("Aus Favoriten entfernen", favorite.getText().toString());
        // The main screen's helper is a different instance on the same file, so it sees the row
        // the details screen wrote.
        assertEquals("Wasser", main().getDatabase().getAllFavorites().get(0).getTranslation());

        favorite.performClick();
        assertEquals("Als Favorit speichern", favorite.getText().toString());
        assertEquals(List.of(), main().getDatabase().getAllFavorites());
    }

    @Test
    public void favoritesScreenListsTheSavedWords() throws InterruptedException {
        openFavorites();
        // With no favorites the search view is hidden, the not-found layout shows and the stored
        // count is 0.
        assertEquals(View.GONE, searchView().getVisibility());
        assertTrue(notFoundShown());
        assertEquals(0, storedFavoriteCount());

        shadowOf(main()).clickMenuItem(R.string.translate);
        shadowOf(Looper.getMainLooper()).idle();
        searchView().setQuery("ཆ", false);
        tapRow(0).findViewById(R.id.favorite).performClick();
        searchView().setQuery("ཁང", false);
        tapRow(0).findViewById(R.id.favorite).performClick();
        openFavorites();
        // Listed in word order, not save order, which is why row 1 below is ཆུ་.
        assertEquals(List.of("ཁང་པ་", "ཆུ་"), shownWords());
        assertFalse(notFoundShown());
        assertEquals(2, storedFavoriteCount());

        ActivityDetails details = tapRow(1);
        assertEquals("ཆུ་", ((TextView) details.findViewById(R.id.word)).getText().toString());
        // Its button now removes the favorite, and reopening the screen shows one word and a
        // stored count of 1.
        details.findViewById(R.id.favorite).performClick();
        openFavorites();
        assertEquals(List.of("ཁང་པ་"), shownWords());
        assertEquals(1, storedFavoriteCount());

        // leaving the screen before the load finishes does not crash when it does
        shadowOf(main()).clickMenuItem(R.string.favorites);
        shadowOf(main()).clickMenuItem(R.string.translate);
        // Clearing the preferences and then waiting for the count to reappear shows the abandoned
        // load still finished and wrote it.
        main().getSharedPreferences("globals", Context.MODE_PRIVATE).edit().clear().commit();
        idleUntil(() -> storedFavoriteCount() == 1);
    }
}
