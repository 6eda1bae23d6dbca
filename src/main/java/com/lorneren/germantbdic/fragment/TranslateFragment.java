/*
 * A search screen that looks up words in one of two dictionary directions. onCreateView takes the
 * database and shared globals from the hosting activity before calling initViews, because
 * initViews already reads the stored table choice; setListeners then wires the radio buttons and
 * row clicks. Every query change calls search, which asks the database for matches in the current
 * table and installs a fresh adapter. Switching direction stores the chosen table under
 * "s_key_table", re-syncs the radio buttons and reruns the current query, and tapping a row opens
 * a details screen for that entry.
 */
package com.lorneren.germantbdic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.lorneren.germantbdic.ActivityDetails;
import com.lorneren.germantbdic.ActivityMain;
import com.lorneren.germantbdic.R;
import com.lorneren.germantbdic.adapter.WordAdapter;
import com.lorneren.germantbdic.model.WordEntry;
import com.lorneren.germantbdic.data.DatabaseHelper;
import com.lorneren.germantbdic.data.GlobalVariable;

import java.util.ArrayList;
import java.util.List;

public class TranslateFragment extends Fragment {

    /**
     * This is the table that search queries. Only updateRadioButtons and initViews refresh it from
     * the stored globals, so it follows the stored choice rather than the radio button states.
     */
    private String currentTable;
    private View rootView;
    private SearchView searchView = null;
    private ListView listView;
    private LinearLayout notFoundLayout;
    private AppCompatRadioButton tibetanGermanRadio;
    private AppCompatRadioButton germanTibetanRadio;
    /**
     * The click listener indexes into this list by position, so it must stay the same list the
     * current adapter shows.
     */
    private List<WordEntry> results = new ArrayList<>();
    private DatabaseHelper database;
    private GlobalVariable globals;

    // Updates the NOT FOUND layout visibility
    private void updateNotFoundVisibility() {
        notFoundLayout.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void search(String query) {
        List<WordEntry> result = new ArrayList<>();
        // An empty query skips the database and installs an empty list, which shows the not-found
        // layout. A one-character query passes true as the last argument: "a" gives true and "ab"
        // gives false.
        if (!query.equals("")) {
            // single characters are searched differently from longer queries
            result = database.searchWords(query, currentTable, query.length() < 2);
        }
        results = result;
        // A new adapter is built on every search instead of filtering the old one, which keeps
        // results and the visible rows aligned for the click listener.
        listView.setAdapter(new WordAdapter(getActivity().getApplicationContext(), results));
        updateNotFoundVisibility();
    }

    // Sets listeners for the views
    private void setListeners() {

        final TextView infoText = rootView.findViewById(R.id.searchInfo);

        // set radio button listeners

        tibetanGermanRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                /*
                 * store the table of this radio button
                 * and refresh the results
                 */
                globals.putString("s_key_table", database.getTibetanGermanTable());
                // This must run before search, because updateRadioButtons is what copies the newly
                // stored table into currentTable, which search reads.
                updateRadioButtons();
                search(searchView.getQuery().toString());
                infoText.setText("\u0f56\u0f59\u0f63\u0f0b\u0f60\u0f56\u0fb2\u0f66\u0f0b\u0f58\u0f72\u0f0b\u0f60\u0f51\u0f74\u0f42");
                // The static colorThemeIndex on ActivityMain is set to 0 for this direction and to
                // 1 for the other one.
                ActivityMain.colorThemeIndex = 0;
                searchView.setQueryHint("\u0f58\u0f0b\u0f5a\u0f72\u0f42\u0f0b\u0f60\u0f5a\u0f7c\u0f63\u0f0b\u0f5e\u0f72\u0f56\u0f0b\u0f0b\u0f0b");
            }
        });

        germanTibetanRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                /*
                 * store the table of this radio button
                 * and refresh the results
                 */
                globals.putString("s_key_table", database.getGermanTibetanTable());
                updateRadioButtons();
                search(searchView.getQuery().toString());
                ActivityMain.colorThemeIndex = 1;
                // These are the info text and hint for this direction, replacing the fixed strings
                // set by the other radio button.
                infoText.setText("Suchanfrage fehlt");
                searchView.setQueryHint("Suchanfrage...");
            }
        });

        // set the listener for item clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                /*
                 * notify the main activity to
                 * show the interstitial
                 * */
                notifyMain();
                Intent i = new Intent(getActivity().getApplicationContext(), ActivityDetails.class);
                // The tapped entry object itself travels in the Intent, so WordEntry has to be a
                // type putExtra accepts.
                i.putExtra("object_word", results.get(position));
                startActivity(i);
            }
        });
    }

    // Initializes the views from layout
    private void initViews() {

        // show the search view
        getActivity().findViewById(R.id.search_view).setVisibility(View.VISIBLE);
        // The search view lives in the activity's layout, not in this fragment's root view, so it
        // is found through getActivity. Its query is cleared so a fresh fragment starts with no
        // results.
        searchView = getActivity().findViewById(R.id.search_view);
        searchView.setQuery("", false);
        searchView.setQueryHint("\u0f58\u0f0b\u0f5a\u0f72\u0f42\u0f0b\u0f60\u0f5a\u0f7c\u0f63\u0f0b\u0f5e\u0f72\u0f56\u0f0b\u0f0b\u0f0b");
        searchView.clearFocus();

        // search box input listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                try {
                    // Any exception from searching is dropped so typing never crashes the screen.
                    // If it fires before setAdapter, the list keeps its previous contents.
                    search(newText);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView default, since results
                // already update on each keystroke.
                return false;
            }
        });

        // This expands the search view into an open input field.
        searchView.onActionViewExpanded();
        listView = rootView.findViewById(R.id.listView1);
        tibetanGermanRadio = rootView.findViewById(R.id.radio_eng_ind);
        germanTibetanRadio = rootView.findViewById(R.id.radio_ind_eng);
        notFoundLayout = rootView.findViewById(R.id.lyt_not_found);

        // update current searchView table
        currentTable = globals.getString("s_key_table", database.getTibetanGermanTable());

        // update radio buttons
        updateRadioButtons();

        // decide whether to show 'NOT FOUND' message
        updateNotFoundVisibility();
    }

    // Triggers the interstitial from main activity
    private void notifyMain() {
        try {
            ((ActivityMain) getActivity()).showInterstitialIfReady();
        } catch (Exception ignored) {
        }
    }

    // sets the radiobuttons according to the current
    // searchView table
    public void updateRadioButtons() {

        // It falls back to getTibetanGermanTable() when nothing is stored. Any stored value other
        // than that table checks germanTibetanRadio instead.
        currentTable = globals.getString("s_key_table", database.getTibetanGermanTable());
        if (currentTable.equals(database.getTibetanGermanTable())) {
            tibetanGermanRadio.setChecked(true);
            germanTibetanRadio.setChecked(false);
        } else {
            tibetanGermanRadio.setChecked(false);
            germanTibetanRadio.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_translate, null);

        // This lets the fragment contribute items to the activity's options menu.
        setHasOptionsMenu(true);

        // get DB and globals
        database = ((ActivityMain) getActivity()).getDatabase();
        globals = ((ActivityMain) getActivity()).getGlobalVariable();

        // start init of views and listeners
        initViews();
        // setListeners uses the views and search view that initViews looked up, so it must be
        // called second.
        setListeners();

        return rootView;
    }
}
