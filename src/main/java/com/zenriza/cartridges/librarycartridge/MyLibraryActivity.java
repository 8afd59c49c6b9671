package com.zenriza.cartridges.librarycartridge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zenriza.cartridges.R;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;

/**
 * Generic Library Activity 
 * <p/>
 * Container activity for the library fragment.
 */
public class MyLibraryActivity extends AppCompatActivity {


    private LibraryType libraryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mylibrary);

        if (getIntent().getExtras() != null) {
            // The type is read from the "type" extra. Without extras it stays null, and null is
            // passed to the fragment.
            libraryType = (LibraryType) getIntent().getSerializableExtra("type");
        }

        if (savedInstanceState != null) {
            // The activity will automatically reattach the right fragment if we have a non-null savedInstanceState
            return;
        }

        Log.d("MyLibraryActivity", "libraryType = " + libraryType);

        MyLibraryFragment myLibraryFragment = MyLibraryFragment.newInstance(libraryType);

        // commitAllowingStateLoss avoids an exception if state is already saved.
        // executePendingTransactions attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, myLibraryFragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();


    }
}
