/*
 * Shows an account view for a signed-in user and a sign-in/register view otherwise, switching
 * between two views of one inflated layout. onCreateView wires the buttons, a push-notification
 * checkbox backed by SharedPreferences and the developer-mode entry points. It also registers the
 * fragment with DataManagerInjector and, when a LoginChecker exists, adds a login listener.
 * setDataManager subscribes the fragment and refreshes, and each user JSON then arrives at
 * onUserViewModelUpdated. There it is parsed with Gson and drives setupView on the UI thread.
 * Sign-out logs out through LoginChecker and reruns setupView, and onDestroyView and onDestroy
 * undo the registrations.
 */
package com.zenriza.cartridges.userdatacartridge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_form_input_checkbox.FormInputCheckbox;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.HelpUtils;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.cartridges.developer.DeveloperModeManager;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.librarycartridge.MyLibraryActivity;
import com.zenriza.cartridges.rnorderhistorycartridge.RNOrderHistoryActivity;
import com.zenriza.cartridges.userdatacartridge.classes.User;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.datamanagers.userdatamanager.UserDataManager;
import com.zenriza.datamanagers.userdatamanager.UserDataManagerViewModelObserver;
import com.zenriza.organisms.filtergalleryorganism.UserDataInterface;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.LoginCheckerListener;

import java.util.HashMap;

/**
 * Fragment showing the user's account page, or the sign-in page when logged out.
 */
public class MyCraftsyFragment extends Fragment implements UserDataManagerViewModelObserver, GlobalNavPageChange {

    /**
     * loginPage and accountPage are toggled by setupView so that exactly one is visible after each
     * run.
     */
    private RelativeLayout loginPage;
    private ScrollView accountPage;
    private View myCraftsy;
    /**
     * Last parsed view model, read later inside the UI-thread runnables of setupView.
     */
    private User user;
    private UserDataManager dataManager;
    private UserDataInterface userDataInterface;
    private LoginCheckerListener loginListener;

    /**
     * Opened in onCreateView, read for the checkbox's initial state and written on every checkbox
     * change.
     */
    SharedPreferences pref;
    boolean receivePush;

    public static MyCraftsyFragment newInstance() {
        return new MyCraftsyFragment();
    }

    public MyCraftsyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked, so the
        // sign-out and terms items would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myCraftsy = inflater.inflate(R.layout.account, container, false);

        loginPage = (RelativeLayout) myCraftsy.findViewById(R.id.login_page);

        ClickableAtom signInButton = (ClickableAtom) myCraftsy.findViewById(R.id.sign_in_clickable);
        ClickableAtom registerButton = (ClickableAtom) myCraftsy.findViewById(R.id.register_clickable);
        signInButton.setOnClickListener(getSignIn());
        registerButton.setOnClickListener(getRegister());

        accountPage = (ScrollView) myCraftsy.findViewById(R.id.mycraftsy_page);
        ActionListable classes = (ActionListable) myCraftsy.findViewById(R.id.classes);
        ActionListable patterns = (ActionListable) myCraftsy.findViewById(R.id.patterns);
        ClickableAtom orderHistory = (ClickableAtom) myCraftsy.findViewById(R.id.orderHistory);
        ClickableAtom help = (ClickableAtom) myCraftsy.findViewById(R.id.help);

        FormInputCheckbox cb = (FormInputCheckbox) myCraftsy.findViewById(R.id.checkbox_receive_pushes);
        // Mode 0 is Context.MODE_PRIVATE. The application context is used so the preferences do
        // not depend on this activity.
        pref = getActivity().getApplicationContext().getSharedPreferences("com.zenriza.craftsy.main.ApplicationClass", 0);
        // Defaults to true when nothing is stored yet, so pushes count as enabled until the user
        // unchecks the box.
        receivePush = pref.getBoolean(GlobalNavActivity.RECIEVE_PUSH, true);
        cb.setChecked(receivePush);
        cb.setOnCheckboxChangedListener(new FormInputCheckbox.OnCheckboxChangedListener() {
            @Override
            public void onCheckedChanged(FormInputCheckbox checkboxAtom, boolean checked) {
                HashMap<String,Object> args = new HashMap<String, Object>();
                {{
                    // The tracked and stored value is read back from the checkbox itself. commit
                    // writes synchronously before the listener returns.
                    checked = checkboxAtom.isChecked();
                    AnalyticsManager.trackPushEnabled(checked);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean(GlobalNavActivity.RECIEVE_PUSH, checked);
                    editor.commit();
                }}

            }
        });

        // OnClickListeners
        classes.setOnClickListener(getClasses());
        patterns.setOnClickListener(getPatterns());
        orderHistory.setOnClickListener(getOrderHistory());
        help.setOnClickListener(HelpUtils.getHelp(getActivity()));

        // Registers this fragment with the injector. It is removed when the view is destroyed.
        DataManagerInjector.getInstance().addClient(this);

        // Both the footer and the version label are handed to DeveloperModeManager as entry
        // points.
        DeveloperModeManager.setEntryPoint(myCraftsy.findViewById(R.id.footer));
        TextLabelAtom version = (TextLabelAtom)myCraftsy.findViewById(R.id.version);
        TextLabelAtom versionLabel = (TextLabelAtom)myCraftsy.findViewById(R.id.versionLabel);
        DeveloperModeManager.setEntryPoint(versionLabel);
        // The version text and the login listener are set up only when LoginChecker.singleton
        // already exists. Otherwise the labels keep their layout text and no listener is added.
        if (LoginChecker.singleton != null) {
            version.setText(LoginChecker.singleton.versionDisplay);
            versionLabel.setText(LoginChecker.singleton.versionDisplay);
            // The field outlives the view, so when onCreateView runs again after onDestroyView no
            // second listener is added for this fragment.
            if (loginListener == null) {
                loginListener = new LoginCheckerListener() {
                    @Override
                    public void loginStatusChange() {
                        // getActivity returns null once the fragment is detached, hence the
                        // isAdded guard. Invalidating rebuilds the menu so the sign-out item
                        // follows the new login state.
                        if (isAdded()) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                };
                LoginChecker.singleton.addListener(loginListener);
            }
        }

        return myCraftsy;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // dataManager stays null if setDataManager was never called.
        if (dataManager != null) {
            dataManager.removeViewModelObserver(this);
        }
        // Pairs with addClient in onCreateView, so the injector stops addressing a fragment that
        // has no view.
        DataManagerInjector.getInstance().removeClient(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cache is cleared only on final destroy, not in onDestroyView, so it survives the
        // view being recreated.
        if (dataManager != null) {
            dataManager.clearCache();
        }
        // The login listener is added once per fragment in onCreateView, and goes with it.
        if (loginListener != null) {
            LoginChecker.singleton.removeListener(loginListener);
        }
    }

    @Override
    public void update() {

    }

    /**
     * Both fields hold the same manager. The observer is added before refresh so that a result
     * produced by the refresh has a receiver in onUserViewModelUpdated.
     */
    public void setDataManager(UserDataManager manager) {

        this.dataManager = manager;
        this.userDataInterface = manager;

        dataManager.addViewModelObserver(this);
        dataManager.refresh();
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onUserViewModelUpdated(String userViewModelJson) {

        Log.d(MyCraftsyFragment.class.getSimpleName(), "json = \n" + userViewModelJson);

        Gson gson = new Gson();
        // Gson yields null for a null or empty string, in which case the view is left unchanged.
        user = gson.fromJson(userViewModelJson, User.class);

        if (user != null) {
            setupView();
        }
    }

    private void setupView() {
        // Shows the login page when there is no user, no viewModel, or LoginChecker reports logged
        // out. A parsed user is therefore ignored after sign-out.
        if (user == null || user.viewModel == null || !LoginChecker.singleton.loggedIn()) {
            if (isAdded()) {
                // View changes are posted to the UI thread, so setupView can be reached from the
                // data-manager callback as well as from the menu handler.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        accountPage.setVisibility(View.GONE);
                        loginPage.setVisibility(View.VISIBLE);
                    }
                });

            }
        } else {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        accountPage.setVisibility(View.VISIBLE);
                        loginPage.setVisibility(View.GONE);
                        TextLabelAtom userName = (TextLabelAtom) myCraftsy.findViewById(R.id.user_name);
                        AvatarView userAvatar = (AvatarView) myCraftsy.findViewById(R.id.user_avatar);
                        // An empty or null displayName leaves whatever text the label already had.
                        // avatarUrl is passed as is.
                        if (user.viewModel.displayName != null && !user.viewModel.displayName.isEmpty()) {
                            userName.setText(user.viewModel.displayName);
                        }

                        userAvatar.setImageUrl(user.viewModel.avatarUrl);
                    }
                });
            }
        }
    }

    public View.OnClickListener getProjects() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyLibraryActivity.class);
                // The library listeners differ only in the LibraryType put under the "type" extra
                // for MyLibraryActivity.
                intent.putExtra("type", LibraryType.Projects);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener getClasses() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginChecker.singleton.goToMyClasses(getActivity(), -1);
            }
        };
    }

    public View.OnClickListener getFavorites() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyLibraryActivity.class);
                intent.putExtra("type", LibraryType.Favorites);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener getGuides() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyLibraryActivity.class);
                intent.putExtra("type", LibraryType.Guides);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener getPatterns() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyLibraryActivity.class);
                intent.putExtra("type", LibraryType.Patterns);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener getOrderHistory() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RNOrderHistoryActivity.class);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener getSignIn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in and register open the same login activity. Only the LoginType argument
                // differs.
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
    }

    public View.OnClickListener getRegister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.mycraftsy_menu, menu);

        // Re-evaluated whenever the menu is invalidated, by the login listener or by sign-out, so
        // the sign-out item is visible only while logged in.
        if (!LoginChecker.singleton.loggedIn()) {
            MenuItem item = menu.findItem(R.id.menu_sign_out);
            item.setVisible(false);
        } else {
            MenuItem item = menu.findItem(R.id.menu_sign_out);
            item.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_sign_out) {
            if (LoginChecker.singleton != null) {
                // After logout, loggedIn() reports false, so setupView switches to the login page
                // at once, without waiting for a new view model.
                LoginChecker.singleton.logoutReact();
                if (isAdded()) {
                    getActivity().invalidateOptionsMenu();
                }
                setupView();
            }
        } else if (item.getItemId() == R.id.menu_terms_and_conditions) {
            // Opens a web view with a fixed title and URL passed as extras.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "Terms & Conditions");
            intent.putExtra("url", "https://terms.example/terms-of-use.html");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
