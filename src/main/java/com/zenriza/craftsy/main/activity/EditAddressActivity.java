/*
 * A form for entering or editing a shipping address, driven by an Address that carries both the
 * field values and an AddressConfig listing countries and states. The Address comes from the
 * intent on first creation, or from the saved instance state after recreation. The form is filled
 * and the country listener attached only when an Address is available. Choosing a country fetches
 * a fresh AddressConfig from the server, and updateStateView then switches the state input between
 * a spinner (when the config lists states) and a free-text field. onSaveInstanceState writes the
 * current state choice back into the Address before saving it. Save checks the required fields and
 * shows an alert if any are empty; otherwise it POSTs the form and finishes on success.
 */
package com.zenriza.craftsy.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Address;
import com.zenriza.craftsy.main.model.AddressConfig;
import com.zenriza.craftsy.main.model.NameValuePairCount;
import com.zenriza.craftsy.main.model.Shipping;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);

        setTitle(getTitle());
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Lock to portrait where the resources ask for it.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Rotate with the sensor regardless of how the user has set the device settings.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mFirstNameEditText = (EditText) findViewById(R.id.first_name_edit_text);
        mLastNameEditText = (EditText) findViewById(R.id.last_name_edit_text);
        mAddressLine1EditText = (EditText) findViewById(R.id.address_line_1_edit_text);
        mAddressLine2EditText = (EditText) findViewById(R.id.address_line_2_edit_text);
        mCityEditText = (EditText) findViewById(R.id.city_edit_text);
        mStateEditText = (EditText) findViewById(R.id.state_edit_text);
        mZipEditText = (EditText) findViewById(R.id.zip_code_edit_text);

        mSaveButton = (Button) findViewById(R.id.save_button);

        mStateLabelTextView = (TextView) findViewById(R.id.state_label);
        mStateSpinner = (Spinner) findViewById(R.id.state_spinner);
        mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);

        mSaveButton.setOnClickListener(getSaveButtonOnclickListener());

        // The intent's address is used only on a fresh start. On recreation, mAddress stays null
        // here and is restored from the saved state below, so edits made before a rotation
        // survive.
        if (savedInstanceState == null && getIntent() != null && getIntent().hasExtra(PARAM_ADDRESS)) {
            mAddress = getIntent().getParcelableExtra(PARAM_ADDRESS);
            setTitle(R.string.edit_address);
        } else {
            // We are creating a new address, or recreating a screen that edits one
            setTitle(getIntent() != null && getIntent().hasExtra(PARAM_ADDRESS) ? R.string.edit_address : R.string.add_new_address);
        }

        if (mAddress == null && savedInstanceState != null) {
            // We are possibly coming from orientation change and we need to restore the item.
            mAddress = savedInstanceState.getParcelable(PARAM_ADDRESS);
        }

        // Every country and state lookup below depends on mAddress and its config, so the whole
        // form setup is skipped when there is no address.
        if (mAddress != null) {
            mFirstNameEditText.setText(mAddress.getFirstName());
            mLastNameEditText.setText(mAddress.getLastName());
            mAddressLine1EditText.setText(mAddress.getAddress1());
            mAddressLine2EditText.setText(mAddress.getAddress2());
            mCityEditText.setText(mAddress.getCity());
            mZipEditText.setText(mAddress.getPostalCode());

            // Set all the state related views
            updateStateView(mAddress.getAddressConfig());

            // Set all the country related  views
            List<NameValuePairCount> countries = mAddress.getAddressConfig().getCountries();
            // Builds the spinner labels from the countries' values and picks the entry whose name
            // matches the address's country code, ignoring case; if several match, the last one
            // wins. For example, with names ["CA", "US"] and a code of "us", the selection is
            // index 1.
            if (countries != null && countries.size() > 0) {
                int defaultItem = -1;
                List<String> spinnerList = new ArrayList<String>();
                for (int i = 0; i < countries.size(); i++) {
                    spinnerList.add(countries.get(i).getValue());
                    if (mAddress.getCountryCode() != null && mAddress.getCountryCode().equalsIgnoreCase(countries.get(i).getName())) {
                        defaultItem = i;
                    }
                }
                // When nothing matches, or the code is null, the last country is chosen: with 3
                // countries, index 2.
                if (defaultItem == -1) {
                    // Default it to the last item in the list
                    defaultItem = mAddress.getAddressConfig().getCountries().size() - 1;
                }
                mCountrySpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerList));
                mCountrySpinner.setSelection(defaultItem);
            }

            // Reload the address config (e.g. states) for the selected country
            mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner position indexes the config's countries list, which holds the
                    // entries in the same order the labels were built from. Its name, the country
                    // code, is what the server query takes.
                    updateAddressConfigFromServer(mAddress.getAddressConfig().getCountries().get(position).getName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Intentionally blank
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save any edited state here
        if (mAddress != null && mStateEditText.getVisibility() == View.VISIBLE) {
            // Only one of the two state inputs is visible at a time, as set by updateStateView,
            // and that one is the source of the state value.
            mAddress.setStateProvince(mStateEditText.getText().toString());
        } else if (mAddress != null && mStateSpinner.getVisibility() == View.VISIBLE) {
            // The spinner position maps back to the state's name through the config's states list,
            // which updateStateView used in the same order to build the labels.
            mAddress.setStateProvince(mAddress.getAddressConfig().getStates().get(mStateSpinner.getSelectedItemPosition()).getName());
        }
        // The address is stored even when null; the restore step in onCreate then finds nothing to
        // fill in.
        outState.putParcelable(PARAM_ADDRESS, mAddress);
    }

    private View.OnClickListener getSaveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        };
    }

    /**
     * Fetches the address config for one country with a GET whose query carries the country code.
     * The progress dialog is shown before the request is queued, and both listeners dismiss it. On
     * success, the new config replaces the one in mAddress and the state views are rebuilt; on
     * error, the old config stays. The request is tagged with TAG.
     */
    public void updateAddressConfigFromServer(String countryCode) {
        GsonRequest<AddressConfig> req = new GsonRequest<AddressConfig>(Request.Method.GET, ApplicationClass.hostUrl + "/ws/resource/user/address/config/?selectedCountryCode=" + countryCode, AddressConfig.class, new Response.Listener<AddressConfig>() {
            @Override
            public void onResponse(final AddressConfig response) {
                mAddress.setAddressConfig(response);
                updateStateView(response);
                dismissProgressDialog();

            }
        }, new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });
        showProgressDialog();
        req.setTag(TAG);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    /**
     * With a non-empty states list, this shows the state spinner and hides the text field;
     * otherwise it does the reverse and fills the text field with the stored state. The label
     * always takes the config's state field description.
     */
    public void updateStateView(AddressConfig addressConfig) {
        List<NameValuePairCount> states = addressConfig.getStates();

        if (states != null && states.size() > 0) {
            mStateEditText.setVisibility(View.GONE);
            mStateSpinner.setVisibility(View.VISIBLE);
            int defaultItem = 0;
            List<String> spinnerList = new ArrayList<String>();
            for (int i = 0; i < states.size(); i++) {
                // Preselects the state whose name matches the stored state, ignoring case, and
                // stays at 0 otherwise. For example, with names ["NY", "TX"] and a stored "tx",
                // index 1 is chosen; a null stored state never matches, so index 0 is kept.
                if (states.get(i).getName().equalsIgnoreCase(mAddress.getStateProvince())) {
                    defaultItem = i;
                }
                spinnerList.add(states.get(i).getValue());
            }
            mStateSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerList));
            mStateSpinner.setSelection(defaultItem);
        } else {
            mStateEditText.setVisibility(View.VISIBLE);
            mStateSpinner.setVisibility(View.GONE);
            mStateEditText.setText(mAddress.getStateProvince());
        }
        mStateLabelTextView.setText(addressConfig.getStateFieldDesc());
    }

    private void saveAddress() {
        if (mFirstNameEditText.getText().toString().isEmpty()
                || mLastNameEditText.getText().toString().isEmpty()
                || mAddressLine1EditText.getText().toString().isEmpty()
                || mCityEditText.getText().toString().isEmpty()
                || mZipEditText.getText().toString().isEmpty()
                || mLastNameEditText.getText().toString().isEmpty()
                || ((mStateEditText.getVisibility() == View.VISIBLE) && (mStateEditText.getText().toString().isEmpty()))
                || ((mStateSpinner.getVisibility() == View.VISIBLE) && (mAddress.getAddressConfig().getStates().get(mStateSpinner.getSelectedItemPosition()).getName().isEmpty()))) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please complete all required fields.");
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.d(TAG, "User dismissed dialog.");
                }
            });
            // Create the alert dialog using alert dialog builder
            AlertDialog dialog = builder.create();

            // Finally, display the dialog
            dialog.show();
            // The early return keeps an incomplete form from being sent; the alert only logs when
            // dismissed.
            return;
        }

        // POSTs the form to the current user's cart shipping address endpoint. On success the
        // screen finishes; on error the default error handling runs and the form stays open for
        // another try.
        GsonRequest<Shipping> req = new GsonRequest<Shipping>(Request.Method.POST, ApplicationClass.hostUrl + "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId() + "/cart/shipping/address?cartType=all", Shipping.class, new Response.Listener<Shipping>() {
            @Override
            public void onResponse(final Shipping response) {
                Log.d(TAG, "success saving address");
                dismissProgressDialog();
                finish();
            }
        }, new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });
        // Add the parameters
        req.addParam("firstName", mFirstNameEditText.getText().toString());
        req.addParam("lastName", mLastNameEditText.getText().toString());
        req.addParam("address1", mAddressLine1EditText.getText().toString());
        req.addParam("address2", mAddressLine2EditText.getText().toString());
        req.addParam("city", mCityEditText.getText().toString());
        // The state value comes from the same visible-input rule used in onSaveInstanceState.
        if (mStateEditText.getVisibility() == View.VISIBLE) {
            req.addParam("stateProvince", mStateEditText.getText().toString());
        } else if (mStateSpinner.getVisibility() == View.VISIBLE) {
            req.addParam("stateProvince", mAddress.getAddressConfig().getStates().get(mStateSpinner.getSelectedItemPosition()).getName());
        }
        req.addParam("postalCode", mZipEditText.getText().toString());
        // The country code is looked up by the country spinner's position in the current config's
        // countries list.
        req.addParam("countryCode", mAddress.getAddressConfig().getCountries().get(mCountrySpinner.getSelectedItemPosition()).getName());
        showProgressDialog("Saving...");

        req.setTag(TAG);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(req);

    }

    @Override
    protected void navigateUp() {
        // Leaving through up sets no result.
        finish();
    }

    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private EditText mAddressLine1EditText;
    private EditText mAddressLine2EditText;
    private EditText mCityEditText;
    private EditText mStateEditText;
    private EditText mZipEditText;
    private Button mSaveButton;
    private TextView mStateLabelTextView;
    private Spinner mStateSpinner;
    private Spinner mCountrySpinner;

    /**
     * The working address. It is replaced from the intent or saved state, and its config is
     * replaced by each server fetch.
     */
    private Address mAddress;

    /**
     * The same key names the incoming intent extra and the entry in the saved instance state.
     */
    public static String PARAM_ADDRESS = "param_address";

}
