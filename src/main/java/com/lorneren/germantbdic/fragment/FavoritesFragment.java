package com.lorneren.germantbdic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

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

/**
 * Shows saved favorites, loaded off the UI thread, and opens a word's details when it is tapped.
 */
public class FavoritesFragment extends Fragment {

    private View rootView;
    private LinearLayout notFoundLayout;
    private ListView listView;
    private ProgressBar progressBar;
    private List<WordEntry> favorites = new ArrayList<>();
    private DatabaseHelper database;
    private GlobalVariable globals;

    // Updates the NOT FOUND layout visibility
    private void updateNotFoundVisibility() {
        // The not-found layout is visible only while the list is empty.
        notFoundLayout.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.GONE);
    }

    // Initializes the views from layout
    private void initViews() {
        // hide the search view
        getActivity().findViewById(R.id.search_view).setVisibility(View.GONE);

        listView = rootView.findViewById(R.id.listView1);
        progressBar = rootView.findViewById(R.id.progressBar1);
        notFoundLayout = rootView.findViewById(R.id.lyt_not_found);
    }

    // Triggers the interstitial from main activity
    private void notifyMain() {
        // Any exception from the cast or the call is ignored, so a tap still opens the details.
        try {
            ((ActivityMain) getActivity()).showInterstitialIfReady();
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_favorites, null);

        // get DB and Globals
        database = ((ActivityMain) getActivity()).getDatabase();
        // Both must be set before the load task starts, since its background step reads the
        // database.
        globals = ((ActivityMain) getActivity()).getGlobalVariable();

        // start init of views and listeners
        initViews();

        // trigger the favorites loading
        new LoadFavoritesTask(getActivity()).execute("");

        // set the listener for item clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                /*
                 * notify the main activity to
                 * show the interstitial
                 * */
                notifyMain();
                // The position indexes into favorites, which is the same list the adapter shows,
                // because no filter is applied on this screen.
                Intent i = new Intent(getActivity().getApplicationContext(), ActivityDetails.class);
                // The extra key must match the one the details screen reads.
                i.putExtra("object_word", favorites.get(position));
                startActivity(i);
            }
        });

        return rootView;
    }

    /**
     * onPreExecute hides the list and shows progress, doInBackground queries on a worker thread,
     * and onPostExecute binds the data back on the UI thread.
     */
    public class LoadFavoritesTask extends AsyncTask<String, String, String> {
        private Activity context = null;

        public LoadFavoritesTask(Activity context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                // If interrupted here, the assignment is skipped, favorites keeps its previous
                // value, which starts empty, and the not-found layout shows.
                Thread.sleep(10);
                favorites = database.getAllFavorites();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads the favorites field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // set the view states
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // put data from the result to the listview
            // and initialize the adapter
            listView.setAdapter(new WordAdapter(context.getApplicationContext(), favorites));

            // update the favorites count on GlobalVariable
            globals.putInt("i_key_fav_count", favorites.size());

            // decide whether to show 'NOT FOUND' message
            updateNotFoundVisibility();

            // The stored count is the size of the list just loaded, so it is zero when nothing
            // loaded.
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            // set the view states
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
}
