package com.zenriza.craftsy.main;

import android.os.Bundle;

import com.zenriza.craftsy.main.activity.BaseCraftsyActivity;
import com.zenriza.craftsy.main.activity.fragment.MemberHomeFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The member's home: MemberHomeFragment, whose first tab is My Classes. The intent keeps its
 * "startWatching" course id, which MyClassesFragment reads (and clears) to open that course once
 * the enrolled courses are stored.
 */
public class MyClassesActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        setTitle(getString(R.string.title_activity_my_classes));
        // The base class has the data-update and error handlers and unregisters in onDestroy.
        EventBus.getDefault().register(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.my_classes_container, new MemberHomeFragment())
                    .commit();
        }
    }
}
