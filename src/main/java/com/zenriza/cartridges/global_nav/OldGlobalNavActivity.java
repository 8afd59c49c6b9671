/*
 * Shows a login button whose label and action follow LoginChecker's login state, plus a classes
 * button that is visible only while the user is logged in. The activity registers as a
 * LoginChecker listener in onCreate and removes itself in onDestroy. Each loginStatusChange
 * callback redraws both buttons on the UI thread.
 */
package com.zenriza.cartridges.global_nav;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenriza.cartridges.R;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.LoginCheckerListener;

public class OldGlobalNavActivity
        extends AppCompatActivity
        implements LoginCheckerListener
{

    /**
     * Its label and click action are replaced on every redraw.
     */
    Button loginButton;
    /**
     * Hidden and left without a click handler while the user is logged out.
     */
    Button classLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_global_nav);

        this.loginButton = (Button) this.findViewById(R.id.loginButton);
        this.classLibrary = (Button) this.findViewById(R.id.goToMyClasses);

        // Registers for changes first, then draws the current state right away, so the buttons are
        // correct before any change arrives.
        LoginChecker.singleton.addListener(this);
        this.updateLoginButton();
    }

    private void updateLoginButton()
    {
        // The activity is kept as a Context for the goToMyClasses call inside the click handler.
        final Context context = this;
        // Button changes are posted to the UI thread, whichever thread calls loginStatusChange;
        // runOnUiThread runs at once if already on it.
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The old handler is cleared first, so only the handler for the current state
                // remains after the redraw.
                loginButton.setOnClickListener(null);
                if (LoginChecker.singleton.loggedIn())
                {
                    loginButton.setText("Log out");
                    loginButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // After logout, LoginChecker's status change is expected to come back
                            // through loginStatusChange and redraw the buttons.
                            LoginChecker.singleton.logoutReact();
                        }
                    });
                    classLibrary.setVisibility(View.VISIBLE);
                    classLibrary.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Passes -1, the same value GlobalNavActivity uses for a missing
                            // startWatching extra.
                            LoginChecker.singleton.goToMyClasses(context, -1);
                        }
                    });
                }
                else
                {
                    loginButton.setText("Log in");
                    loginButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Opens the login screen in the ChooseBest mode.
                            LoginRegisterActivity.startLoginActivity(OldGlobalNavActivity.this, LoginType.ChooseBest);
                        }
                    });
                    classLibrary.setVisibility(View.GONE);
                    // The handler is removed as well as the button hidden, so a logged-out user
                    // has no click action on it.
                    classLibrary.setOnClickListener(null);
                }
            }
        });

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Paired with the addListener in onCreate, so a destroyed screen is no longer redrawn.
        LoginChecker.singleton.removeListener(this);
    }

    @Override
    public void loginStatusChange()
    {
        // Every login status change redraws both buttons from scratch.
        this.updateLoginButton();
    }
}
