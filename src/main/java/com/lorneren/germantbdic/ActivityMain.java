/*
 * Hosts one fragment at a time in the container, starting with the translate screen, and swaps
 * between it and the favorites screen from two menu items. It owns the DatabaseHelper and
 * GlobalVariable that the fragments reach through its getters, and shows an interstitial ad only
 * when one has loaded.
 */
package com.lorneren.germantbdic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.lorneren.germantbdic.data.DatabaseHelper;
import com.lorneren.germantbdic.data.GlobalVariable;
import com.lorneren.germantbdic.fragment.FavoritesFragment;
import com.lorneren.germantbdic.fragment.TranslateFragment;

/**
 * The launcher: holds the search view the fragments use, shows the translate screen first and
 * switches to the favorites screen and back through its options menu.
 */
public class ActivityMain extends AppCompatActivity {

    public static int colorThemeIndex = 0;
    private DatabaseHelper database;
    private GlobalVariable globalVariable;
    private final InterstitialAd interstitialAd = new InterstitialAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may restore fragments that ask for them.
        database = new DatabaseHelper(this);
        globalVariable = new GlobalVariable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown fragment itself; adding one
        // here as well would stack a second on top.
        if (savedInstanceState == null) {
            showFragment(new TranslateFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // each item's id is the id of its title
        menu.add(Menu.NONE, R.string.translate, Menu.NONE, R.string.translate);
        menu.add(Menu.NONE, R.string.favorites, Menu.NONE, R.string.favorites);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than favorites, the translate item included, opens a fresh translate
        // screen, and the old fragment is dropped.
        showFragment(item.getItemId() == R.string.favorites ? new FavoritesFragment() : new TranslateFragment());
        return true;
    }

    private void showFragment(Fragment fragment) {
        // commit only schedules the swap on the main thread, so the new fragment is not in place
        // when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public DatabaseHelper getDatabase() {
        return database;
    }

    public GlobalVariable getGlobalVariable() {
        return globalVariable;
    }

    public void showInterstitialIfReady() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
