package com.zenriza.pages.myprojectspage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenriza.organisms.myprojectsorganism.MyProjectsDataManager;
import com.zenriza.organisms.myprojectsorganism.MyProjectsOrganism;
import com.zenriza.pages.R;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;

/**
 * setDataManager dereferences myProjectsOrganism, so it must not run before onCreate has looked
 * that view up.
 */
public class MyProjectsActivity extends AppCompatActivity
{
    private MyProjectsOrganism myProjectsOrganism;
    private MyProjectsDataManager dataManager;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_my_projects );

        this.myProjectsOrganism = (MyProjectsOrganism) findViewById( R.id.activity_my_projects_my_projects_organism );

        // Registers this activity with the injector; the matching removeClient happens in onStop
        // when finishing, or in onDestroy otherwise.
        DataManagerInjector.getInstance().addClient( this );
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // A stop that is not a finish, such as going to the background, keeps the observer and
        // client registered.
        if ( isFinishing() )
        {
            // Null when setDataManager never ran, so there is no observer to remove.
            if ( dataManager != null )
            {
                dataManager.removeViewModelObserver( myProjectsOrganism );
            }

            DataManagerInjector.getInstance().removeClient( this );
        }
    }

    @Override
    protected void onDestroy()
    {
        // A destroy without a finish, such as a configuration change, skipped the cleanup in onStop.
        if ( !isFinishing() )
        {
            if ( dataManager != null )
            {
                dataManager.removeViewModelObserver( myProjectsOrganism );
            }

            DataManagerInjector.getInstance().removeClient( this );
        }

        super.onDestroy();
    }

    public void setDataManager( MyProjectsDataManager dataManager )
    {
        this.dataManager = dataManager;

        myProjectsOrganism.setDataManager( dataManager );
        // The observer is added before setupFromUserId starts, so the organism is listening by
        // then. The projects are those of the signed-in user; signed out, none are asked for.
        dataManager.addViewModelObserver( myProjectsOrganism );
        String userId = LoginChecker.singleton.userId();
        if ( userId != null )
        {
            dataManager.setupFromUserId( Integer.parseInt( userId ) );
        }
    }
}
