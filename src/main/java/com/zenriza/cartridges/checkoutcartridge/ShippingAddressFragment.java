/*
 * Shows a shipping address form whose country spinner is filled from a Parcelable list of
 * countries, and whose region field switches between free text and a region spinner depending on
 * whether the chosen country has regions. newInstance stores the list in the fragment arguments
 * and onCreate reads it back. onCreateView binds the views and wires the listeners, and
 * onActivityCreated, which runs after it and relies on those views, prefills the form from string
 * extras on the host activity's intent. Saving passes the entered values to the static
 * CheckoutFragment.checkoutDataInterface and finishes the activity, while the sign-in and register
 * buttons open the login activity.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.checkoutcartridge.classes.Country;
import com.zenriza.cartridges.checkoutcartridge.classes.Regions;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;

import java.util.ArrayList;

/**
 * Fragment holding everything for the shipping address page
 */
public class ShippingAddressFragment extends Fragment {

    /**
     * Fragment variables
     */
    private View shippingView;
    /**
     * The loading and login panels are bound here but set to GONE in onCreateView, so only the
     * address scroll view starts visible.
     */
    private RelativeLayout loadingPage;
    private RelativeLayout loginPage;
    private ScrollView shippingAddressPage;
    private TextInputEditText firstNameFormInput;
    private TextInputEditText lastNameFormInput;
    private TextInputEditText address1FormInput;
    private TextInputEditText address2FormInput;
    /**
     * Its items are Country objects from the countries list, so getSelectedItem can be cast to
     * Country when saving.
     */
    private Spinner countrySpinnerInput;
    /**
     * Free-text region input, shown only for countries with a null or empty region list; save
     * reads it whenever the region spinner is not visible.
     */
    private TextInputEditText regionFormInput;
    /**
     * Its tag holds the region list its current adapter was built from, which onItemSelected
     * compares against to avoid rebuilding the adapter.
     */
    private Spinner regionSpinnerInput;
    private TextInputEditText cityFormInput;
    private TextInputEditText zipFormInput;
    private TextLabelAtom regionTextLabel;
    /**
     * Read from the arguments in onCreate; it feeds the country adapter and is searched by code in
     * onActivityCreated.
     */
    private ArrayList<Country> countries;

    /**
     * Gives the fragment all the arguments it needs for the fragment.
     */
    public static ShippingAddressFragment newInstance(ArrayList<Country> countries) {
        // Keeping the list in the arguments Bundle rather than a field lets the system restore it
        // when it recreates the fragment; onCreate reads it back under the same "countries" key.
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("countries", countries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are set only by newInstance, so the fragment must be created through it for
        // the lookup below to find the list.
        super.onCreate(savedInstanceState);

        //Get any variables passed in
        countries = getArguments().getParcelableArrayList("countries");
    }

    /**
     * Creates the shipping address screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        shippingView = inflater.inflate(R.layout.shipping_address, container, false);

        //-------------------------------------------------
        loadingPage = (RelativeLayout) shippingView.findViewById(R.id.loading_page);
        loginPage = (RelativeLayout) shippingView.findViewById(R.id.login_page);

        ClickableAtom signInClickable = (ClickableAtom) shippingView.findViewById(R.id.sign_in_clickable);
        ClickableAtom registerClickable = (ClickableAtom) shippingView.findViewById(R.id.register_clickable);
        signInClickable.setOnClickListener(getSignIn());
        registerClickable.setOnClickListener(getRegister());

        shippingAddressPage = (ScrollView) shippingView.findViewById(R.id.shipping_address_page);
        ClickableAtom saveClickable = (ClickableAtom) shippingView.findViewById(R.id.save_clickable);

        firstNameFormInput = (TextInputEditText) shippingView.findViewById(R.id.first_name_input);
        lastNameFormInput = (TextInputEditText) shippingView.findViewById(R.id.last_name_input);

        address1FormInput = (TextInputEditText) shippingView.findViewById(R.id.address1_input);
        address2FormInput = (TextInputEditText) shippingView.findViewById(R.id.address2_input);

        countrySpinnerInput = (Spinner) shippingView.findViewById(R.id.country_spinner);

        regionFormInput = (TextInputEditText) shippingView.findViewById(R.id.region_input);
        regionSpinnerInput = (Spinner) shippingView.findViewById(R.id.region_spinner);
        regionTextLabel = (TextLabelAtom) shippingView.findViewById(R.id.region_text_label);

        cityFormInput = (TextInputEditText) shippingView.findViewById(R.id.city_input);
        zipFormInput = (TextInputEditText) shippingView.findViewById(R.id.zip_input);
        //--------------------------------------------------

        //Set the listener
        saveClickable.setOnClickListener(getSaveShipping());

        //Set default visiblity
        loadingPage.setVisibility(View.GONE);
        // Together with the line above, this leaves only the address form showing when the view is
        // first built.
        loginPage.setVisibility(View.GONE);
        shippingAddressPage.setVisibility(View.VISIBLE);

        // The same item layout is used for the closed spinner and for its drop-down rows.
        CountryAdapter countryAdapter =
                new CountryAdapter(getActivity(), com.zenriza.cartridges.R.layout.shipping_item_layout, countries);

        countryAdapter.setDropDownViewResource(com.zenriza.cartridges.R.layout.shipping_item_layout);
        countrySpinnerInput.setAdapter(countryAdapter);
        // Spinner reports its initial selection through onItemSelected after layout, so with a
        // non-empty list the region fields are first set for the country at position 0.
        countrySpinnerInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Restores city and zip, which onNothingSelected hides.
                zipFormInput.setVisibility(View.VISIBLE);
                cityFormInput.setVisibility(View.VISIBLE);
                Country country = (Country) adapterView.getItemAtPosition(position);

                // A null region list and an empty one are handled alike: the user types the region
                // instead of picking it.
                if (country.regions == null || country.regions.isEmpty()) {
                    regionFormInput.setVisibility(View.VISIBLE);
                    regionTextLabel.setVisibility(View.GONE);
                    regionSpinnerInput.setVisibility(View.GONE);
                } else {
                    regionFormInput.setVisibility(View.GONE);
                    // Clearing the text drops a value typed for the previous country.
                    regionFormInput.setText("");
                    regionSpinnerInput.setVisibility(View.VISIBLE);
                    regionTextLabel.setVisibility(View.VISIBLE);
                    regionTextLabel.setText(country.regionTitle);

                    // Compares by reference, so the adapter is rebuilt only for a different list
                    // object; re-selecting a country whose list is already bound keeps the adapter
                    // and its selected region, including one chosen in onActivityCreated.
                    if (regionSpinnerInput.getTag() != country.regions) {
                        RegionsAdapter regionAdapter =
                                new RegionsAdapter(getContext(), com.zenriza.cartridges.R.layout.shipping_item_layout, country.regions);
                        regionAdapter.setDropDownViewResource(com.zenriza.cartridges.R.layout.shipping_item_layout);
                        regionSpinnerInput.setAdapter(regionAdapter);
                        regionSpinnerInput.setTag(country.regions);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Hides the address fields that depend on a country; the region label is left as
                // it was.
                zipFormInput.setVisibility(View.GONE);
                cityFormInput.setVisibility(View.GONE);
                regionFormInput.setVisibility(View.GONE);
                regionSpinnerInput.setVisibility(View.GONE);
            }
        });

        // Asks the spinner to refresh from the adapter now that it is attached.
        countryAdapter.notifyDataSetChanged();

        return shippingView;
    }

    /**
     * Gets information from intents once the activity is loaded
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Prefills only when the intent carries extras; each field is set only if its own extra is
        // non-null, so a missing key leaves that input as it was.
        super.onActivityCreated(savedInstanceState);

        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            Intent intent = getActivity().getIntent();
            String firstName = intent.getStringExtra("firstName");
            String lastName = intent.getStringExtra("lastName");
            String address1 = intent.getStringExtra("address1");
            String address2 = intent.getStringExtra("address2");
            String city = intent.getStringExtra("city");
            String state = intent.getStringExtra("stateProvince");
            String countryCode = intent.getStringExtra("countryCode");
            String zip = intent.getStringExtra("postalCode");

            if (firstName != null) {
                firstNameFormInput.setText(firstName);
            }
            if (lastName != null) {
                lastNameFormInput.setText(lastName);
            }
            if (address1 != null) {
                address1FormInput.setText(address1);
            }
            if (address2 != null) {
                address2FormInput.setText(address2);
            }
            if (city != null) {
                cityFormInput.setText(city);
            }

            Country country = null;
            if (countryCode != null) {

                // Exact, case-sensitive match on Country.code; the first country with that code
                // wins, and if none matches, country stays null and no country, region or state is
                // applied.
                for (Country nextCountry : countries) {
                    if (nextCountry.code.equals(countryCode)) {
                        country = nextCountry;
                        break;
                    }
                }

                // Country does not override equals, so indexOf finds the very object the loop
                // picked, giving its position in the adapter.
                if (country != null && countries.indexOf(country) >= 0) {

                    final int countryIndex = countries.indexOf(country);
                    // Applied now and again from a Runnable posted to the spinner's message queue,
                    // so the index is set once more after work already queued for the spinner has
                    // run; false turns off the selection animation.
                    countrySpinnerInput.setSelection(countryIndex, false);
                    countrySpinnerInput.post(new Runnable() {
                        @Override
                        public void run() {
                            countrySpinnerInput.setSelection(countryIndex, false);
                        }
                    });

                    // Repeats the region setup of onItemSelected so the fields match this country
                    // at once; because the adapter is tagged with this list, the later
                    // onItemSelected for the same country skips rebuilding and keeps the region
                    // selected below.
                    zipFormInput.setVisibility(View.VISIBLE);
                    cityFormInput.setVisibility(View.VISIBLE);

                    if (country.regions == null || country.regions.isEmpty()) {
                        regionFormInput.setVisibility(View.VISIBLE);
                        regionTextLabel.setVisibility(View.GONE);
                        regionSpinnerInput.setVisibility(View.GONE);
                    } else {
                        regionFormInput.setVisibility(View.GONE);
                        regionFormInput.setText("");
                        regionSpinnerInput.setVisibility(View.VISIBLE);
                        regionTextLabel.setVisibility(View.VISIBLE);
                        regionTextLabel.setText(country.regionTitle);

                        RegionsAdapter regionAdapter =
                                new RegionsAdapter(getContext(), com.zenriza.cartridges.R.layout.shipping_item_layout, country.regions);
                        regionAdapter.setDropDownViewResource(com.zenriza.cartridges.R.layout.shipping_item_layout);
                        regionAdapter.notifyDataSetChanged();
                        regionSpinnerInput.setAdapter(regionAdapter);
                        regionSpinnerInput.setTag(country.regions);
                    }
                } else {
                    country = null;
                }
            }

            // The state extra is used only when a country was resolved: for a country without
            // regions it fills the text field, otherwise it must equal a region's name or its
            // code, so a match on the third region selects index 2.
            if (state != null && country != null) {
                if (country.regions == null || country.regions.isEmpty()) {
                    regionFormInput.setText(state);
                } else {
                    Regions region = null;
                    for (Regions nextRegion : country.regions) {
                        if (nextRegion.name.equals(state) || nextRegion.code.equals(state)) {
                            region = nextRegion;
                            break;
                        }
                    }
                    // With no matching region the spinner keeps its default selection.
                    if (region != null && country.regions.indexOf(region) >= 0) {
                        final int index = country.regions.indexOf(region);
                        regionSpinnerInput.setSelection(index, false);
                        regionSpinnerInput.post(new Runnable() {
                            @Override
                            public void run() {
                                regionSpinnerInput.setSelection(index, false);
                            }
                        });
                    }
                }
            }

            if (zip != null) {
                zipFormInput.setText(zip);
            }
        }
    }

    /**
     * Gets the onclick listener that the save clickable will need to call. Saves the shipping address with the Checkout Data Interface.
     */
    private View.OnClickListener getSaveShipping() {
        // The activity is finished whether or not the data interface was set, so a null interface
        // closes the page without saving.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckoutFragment.checkoutDataInterface != null) {
                    String state;
                    // The region spinner is read while it is shown, that is for a country with
                    // regions; otherwise the typed region is sent. The selected region's name, not
                    // its code, is sent. The country, by contrast, is sent as its code.
                    if (regionSpinnerInput.getVisibility() == View.VISIBLE) {
                        Regions selectedRegion = (Regions) regionSpinnerInput.getSelectedItem();
                        state = selectedRegion.name;
                    } else {
                        state = regionFormInput.getText().toString();
                    }

                    CheckoutFragment.checkoutDataInterface.saveAddress(firstNameFormInput.getText().toString(),
                            lastNameFormInput.getText().toString(), address1FormInput.getText().toString(),
                            address2FormInput.getText().toString(), ((Country) countrySpinnerInput.getSelectedItem()).code,
                            state, cityFormInput.getText().toString(), zipFormInput.getText().toString(), true);
                }

                // isAdded guards against a detached fragment, where getActivity would be null.
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        };
    }

    /**
     * Gets the onclick listener that the sign in clickable will need to call. Opens the login page.
     */
    private View.OnClickListener getSignIn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen on the sign-in tab; register below uses the same call
                // with LoginType.Register.
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
    }

    /**
     * Gets the onclick listener that the Register clickable will need to call. Opens the register page.
     */
    private View.OnClickListener getRegister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
    }

}
