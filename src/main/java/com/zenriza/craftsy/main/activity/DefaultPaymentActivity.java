/*
 * Lets the user buy one course, paying with either a saved default card or a newly entered card.
 * onCreate loads the course by id and shows its summary, with a placeholder in place of both card
 * panels. The panel is picked once the default payment is known, either from ApplicationClass or
 * from a GET request whose success or 404 decides it. A purchase either posts at once with the
 * saved card, or fetches a Braintree client token if none is cached, tokenizes the entered card
 * into a nonce and then posts with that nonce. An EnrollmentUpdatedEvent on the EventBus opens the
 * success screen and closes this activity; EventBus registration and requests tagged TAG are bound
 * to onResume and onPause.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.braintreepayments.api.Braintree;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.eventbus.EnrollmentUpdatedEvent;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Payment;
import com.zenriza.craftsy.main.response.listener.BraintreeClientTokenResponseListener;
import com.zenriza.craftsy.main.response.listener.BraintreeClientTokenSuccessDelegate;
import com.zenriza.craftsy.main.response.listener.DefaultPaymentResponseListener;
import com.zenriza.craftsy.main.response.listener.DefaultPaymentSuccessDelegate;
import com.zenriza.craftsy.main.response.listener.PurchaseItemSucessListener;
import com.zenriza.craftsy.main.ui.DebounceClickListener;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import org.greenrobot.eventbus.EventBus;

public class DefaultPaymentActivity extends BaseCraftsyActivity implements
		DefaultPaymentSuccessDelegate, BraintreeClientTokenSuccessDelegate {

	private static final String PROGRESS_IS_SHOWING = "PROGRESS_IS_SHOWING";
	private static final String KEY_PAYMENT_NONCE = "KEY_PAYMENT_NONCE";

	/**
	 * Braintree nonce for a newly entered card, kept across re-creation so makePayment sends it
	 * instead of asking for the saved payment.
	 */
	private String mPaymentMethodNonce = null;

	private static final int BRAINTREE_PAYMENT_REQUEST = 1;

	private NetworkImageView mTitleCard;
	private TextView mCourseTitle;
	private TextView mInstructorName;
	private TextView mItemPrice;
	private TextView mTotalPrice;
	private TextView mDefaultCardNumberText;
	private Button mPurchaseButton;
	private EditText mCardHolderNameEdit;
	private EditText mCardNumberEdit;
	private EditText mCVVEdit;
	private EditText mCardExpirationMonthEdit;
	private EditText mCardExpirationYearEdit;
	private Button mAddCardButton;
	private RelativeLayout mAddCardLayout;
	private RelativeLayout mDefaultCardLayout;
	private FrameLayout mPlaceHolderCardLayout;

	private Course mCourse = null;
	private CourseDAO mCourseDAO = null;
	/**
	 * Built lazily by the first tokenizeCard call and reused afterwards, so its two listeners are
	 * attached only once.
	 */
	private Braintree mBraintree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_payment);

		// The screen stays on while this activity is visible, so it does not sleep during card
		// entry or the network calls.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}

		long courseId;
		if (savedInstanceState == null) {
			courseId = getIntent().getExtras().getLong(
					"com.craftsy.courseId");
		} else {
			// The missing-id check applies only on this restored path; a bundle without the key
			// yields 0.
			courseId = savedInstanceState.getLong(
					"com.craftsy.courseId");
			if (courseId == 0)
				throw new IllegalStateException(
						"Activity must be created with valid course ID in intent params");

			mPaymentMethodNonce = savedInstanceState
					.getString(KEY_PAYMENT_NONCE);

		}

		mCourseDAO = DAOFactory.getInstance().getCourseDAO(
				ApplicationClass.getInstance());
		mCourse = mCourseDAO.findById(courseId);

		mDefaultCardNumberText = (TextView) findViewById(R.id.default_card_number);

		mPurchaseButton = (Button) findViewById(R.id.purchase_button);
		// Stays disabled until a panel is chosen; updateDefaultPaymentCardNumberText, the 404
		// branch of onEvent and switchToAddCard each enable it.
		mPurchaseButton.setEnabled(false);
		mPurchaseButton.setOnClickListener(new DebounceClickListener() {
			@Override
			public void onDebouncedClick() {
				// prepareAndMakePayment also ignores clicks while the progress dialog is showing.
				prepareAndMakePayment();
			}
		});
		mCardHolderNameEdit = (EditText) findViewById(R.id.edit_card_holder_name);
		mCardNumberEdit = (EditText) findViewById(R.id.edit_card_number);
		mCVVEdit = (EditText) findViewById(R.id.edit_card_cvv);
		mCardExpirationMonthEdit = (EditText) findViewById(R.id.edit_date_month);
		mCardExpirationYearEdit = (EditText) findViewById(R.id.edit_date_year);

		// Move on to the year field once the month is entered.
		mCardExpirationMonthEdit.addTextChangedListener(new TextWatcher() {

			boolean skipChange = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Two characters make a full month: typing "0" then "7" moves focus to the year
				// field after the second key, with no check of the value.
				if(s.length() >= 2) {
					mCardExpirationYearEdit.requestFocus();
				}

			}
		});

		mAddCardButton = (Button) findViewById(R.id.change_card_button);
		mAddCardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchToAddCard();
				
			}
		});

		mAddCardLayout = (RelativeLayout) findViewById(R.id.add_card_layout);
		mDefaultCardLayout = (RelativeLayout) findViewById(R.id.default_card_layout);
		mPlaceHolderCardLayout = (FrameLayout) findViewById(R.id.card_placeholder_layout);

		// Both card panels stay hidden behind the placeholder until the default-payment lookup
		// decides which one to show.
		mAddCardLayout.setVisibility(View.GONE);
		mDefaultCardLayout.setVisibility(View.GONE);
		mPlaceHolderCardLayout.setVisibility(View.VISIBLE);

		// Either answers at once from the cached payment or starts an asynchronous request.
		checkForDefaultPayment();

		mTitleCard = (NetworkImageView) findViewById(R.id.course_card);

		mCourseTitle = (TextView) findViewById(R.id.order_title_text);
		mInstructorName = (TextView) findViewById(R.id.order_instructor_text);
		mItemPrice = (TextView) findViewById(R.id.order_item_price);
		mTotalPrice = (TextView) findViewById(R.id.order_total_price);

		mTitleCard.setImageUrl(mCourse.getImageUrlSmall(),
				ApplicationClass.getImageLoader());
		mCourseTitle.setText(mCourse.getTitle());
		mInstructorName.setText(String.format(getResources().getString(
				R.string.with_instructor), mCourse.getInstructorName()));
		mItemPrice
				.setText(StringUtils.formatPrice(mCourse.getActualPrice(),
						mCourse.getPriceCurrency()));
		mTotalPrice.setText(StringUtils.formatPrice(mCourse.getActualPrice(),
				mCourse.getPriceCurrency()));
	}

	/**
	 * Once the add-card panel is visible, prepareAndMakePayment tokenizes the entered card even if
	 * a saved default payment exists.
	 */
	private void switchToAddCard() {
		mPlaceHolderCardLayout.setVisibility(View.GONE);
		mDefaultCardLayout.setVisibility(View.GONE);
		mAddCardLayout.setVisibility(View.VISIBLE);
		mPurchaseButton.setEnabled(true);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong("com.craftsy.courseId",
				mCourse.getId());
		outState.putString(KEY_PAYMENT_NONCE, mPaymentMethodNonce);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up acts like Back here, returning to whichever activity opened this one.
			onBackPressed();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		// Cancelled requests deliver no callback, so a token or payment request still in flight
		// when the activity pauses is dropped; the dialog is closed to match.
		ApplicationClass.getRequestQueue().cancelAll(TAG);
		dismissProgressDialog();
	}

	@Override
	public void onEvent(DefaultVollyErrorEvent event) {

		dismissProgressDialog();

		// Only a 404 from the default-payment lookup counts as no saved card and opens the
		// add-card panel; any other error goes to the base handler.
		if (event.getPath() != null
				&& event.getPath().contains("purchase/default_payment")
				&& event.getError() != null
				&& event.getError().getStatus() == 404) {
			Log.i(TAG, "No default payment found for user");
			mPlaceHolderCardLayout.setVisibility(View.GONE);
			mDefaultCardLayout.setVisibility(View.GONE);
			mAddCardLayout.setVisibility(View.VISIBLE);
			mPurchaseButton.setEnabled(true);
		} else {
			super.onEvent(event);
		}

	}

	public void onEvent(EnrollmentUpdatedEvent event) {
		Log.i(TAG, "Enrollment updated");
		dismissProgressDialog();
		// The success screen is started before finish, so it takes this activity's place.
		launchEnrollSuccess();
		finish();
	}

	private void launchEnrollSuccess() {
		Bundle bundle = new Bundle();
		// EnrollSuccessActivity receives the id under the plain "courseId" key, not the
		// "com.craftsy.courseId" key used for this activity.
		bundle.putLong("courseId", mCourse.getId());
		Intent enrollSuccessActivity = new Intent(this,
				EnrollSuccessActivity.class);
		enrollSuccessActivity.putExtras(bundle);
		startActivity(enrollSuccessActivity);
	}

	private void prepareAndMakePayment() {

		// The progress dialog doubles as a busy flag: a second purchase click while one is in
		// progress does nothing.
		if (!isProgressDialogShowing()) {
			showProgressDialog("Purchasing...");

			// The saved card is charged only if one exists and the add-card panel is not open.
			// Otherwise the entered card is tokenized, first fetching a client token if none is
			// cached; onBraintreeClientTokenSuccess then continues with tokenizeCard.
			if (ApplicationClass.getDefaultPayment() != null
					&& mAddCardLayout.getVisibility() != View.VISIBLE) {
				makePayment();
			} else {
				if (ApplicationClass.getBraintreeClientToken() == null) {
					checkForBraintreeToken();
				} else {
					tokenizeCard();

				}
			}
		}
	}

	private void checkForDefaultPayment() {
		if (ApplicationClass.getDefaultPayment() == null) {

			// DefaultPaymentResponseListener reports back through onDefaultPaymentSuccess; a 404
			// reaches onEvent(DefaultVollyErrorEvent), where the path check recognises this URL.
			GsonRequest<Payment> defaultPaymentRequest = new GsonRequest<Payment>(
					Method.GET, ApplicationClass.hostUrl
							+ "/ws/resource/purchase/default_payment", Payment.class,
					new DefaultPaymentResponseListener(this),
					new DefaultErrorListener(TAG));
			defaultPaymentRequest.setTag(TAG);
			ApplicationClass.getRequestQueue().add(defaultPaymentRequest);
		} else {
			updateDefaultPaymentCardNumberText();
		}

	}

	@Override
	public void onDefaultPaymentSuccess() {
		dismissProgressDialog();
		updateDefaultPaymentCardNumberText();

	}

	private void updateDefaultPaymentCardNumberText() {
		Payment defaultPayment = ApplicationClass.getDefaultPayment();
		// A null payment here falls back to the add-card panel, so the purchase button is never
		// enabled with neither panel shown.
		if (defaultPayment != null) {
			mPlaceHolderCardLayout.setVisibility(View.GONE);
			mDefaultCardLayout.setVisibility(View.VISIBLE);
			mAddCardLayout.setVisibility(View.GONE);
			mDefaultCardNumberText.setText(defaultPayment.getCardType()
					+ " **** **** **** " + defaultPayment.getLastFour());
		} else {
			mPlaceHolderCardLayout.setVisibility(View.GONE);
			mDefaultCardLayout.setVisibility(View.GONE);
			mAddCardLayout.setVisibility(View.VISIBLE);
		}
		mPurchaseButton.setEnabled(true);

	}

	private void checkForBraintreeToken() {

		// Request a Braintree client token.
		StringRequest brainTreeToken = new StringRequest(Method.GET,
				ApplicationClass.hostUrl + "/ws/resource/purchase/braintree_token",
				new BraintreeClientTokenResponseListener(this),
				new DefaultErrorListener(TAG));
		// Timeout of 20 seconds with 0 retries, so a slow token request fails once instead of
		// being sent again.
		brainTreeToken.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		brainTreeToken.setTag(TAG);

		ApplicationClass.getRequestQueue().add(brainTreeToken);

	}
	
	@Override
	public void onBraintreeClientTokenSuccess() {
		tokenizeCard();
	}

	private void makePayment() {

		final GsonRequest<ConfirmResponse> request = new GsonRequest<ConfirmResponse>(
				Method.POST, ApplicationClass.hostUrl
						+ "/ws/resource/purchase/payment",
				ConfirmResponse.class, null,
				new PurchaseItemSucessListener(mCourse), new DefaultErrorListener(TAG));
		// Zero retries means a timed-out payment POST is never sent a second time by the queue.
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParam("pfsId", Long.toString(mCourse.getPfsId()));
		request.addParam("price",
				Double.toString(mCourse.getActualPrice()));
		request.addParam("currency", mCourse.getPriceCurrency());

		String creditCardNumber = mCardNumberEdit.getText().toString();
		// Card details go out only if at least four characters were typed. For "4111111111111111"
		// lastFour is "1111" and type is "VISA". On the saved-card path the field can be empty, so
		// these parameters are left out.
		if (creditCardNumber != null && creditCardNumber.length() >= 4) {
			String lastFour = creditCardNumber
					.substring(creditCardNumber.length() - 4,
							creditCardNumber.length());
			request.addParam("lastFour", lastFour);
			request.addParam("type",
					calculateCardType(creditCardNumber));
			request.addParam("holderName", mCardHolderNameEdit
					.getText().toString());
		}

		// A nonce means a freshly tokenized card; without one the request asks the server to use
		// the saved payment.
		if (mPaymentMethodNonce != null) {
			request.addParam("nonce",
					mPaymentMethodNonce);
		} else {
			request.addParam("useSavedPayment", "true");
		}

		request.setTag(TAG);

		// Adds request to the queue and performs request asynchronously.
		ApplicationClass.getRequestQueue().add(request);
	}

	private void tokenizeCard() {

		if (mBraintree == null) {
			showProgressDialog("Purchasing...");

			mBraintree = Braintree.getInstance(DefaultPaymentActivity.this,
					ApplicationClass.getBraintreeClientToken());
			mBraintree
					.addListener(new Braintree.PaymentMethodNonceListener() {
						@Override
						public void onPaymentMethodNonce(
								String paymentMethodNonce) {
							// Storing the nonce first is what makes makePayment send it rather
							// than the useSavedPayment flag.
							mPaymentMethodNonce = paymentMethodNonce;
							Log.d(TAG, "nonse received");
							makePayment();
						}
					});
			mBraintree
					.addListener(new Braintree.ErrorListener() {
						@Override
						public void onUnrecoverableError(Throwable throwable) {
							// Either error only closes the dialog, leaving the form filled in for
							// another attempt.
							dismissProgressDialog();
						}

						@Override
						public void onRecoverableError(ErrorWithResponse error) {
							dismissProgressDialog();
						}
					});
		}

		// The expiry is the month and year fields joined with a slash: "07" and "27" give "07/27".
		CardBuilder cardBuilder = new CardBuilder()
				.cardNumber(mCardNumberEdit.getText().toString())
				.expirationDate(
						mCardExpirationMonthEdit.getText().toString()
								+ "/"
								+ mCardExpirationYearEdit.getText().toString())
				.cvv(mCVVEdit.getText().toString());
		// Tokenizing runs asynchronously; its result arrives only through the listeners attached
		// above.
		mBraintree.tokenize(cardBuilder);
	}

	private String calculateCardType(String card) {

		// Expects a digits-only number and tests length and leading digits in order. 16 digits
		// starting 51–55 is MASTER_CARD. 13 or 16 digits starting with 4 is VISA. 15 digits
		// starting 34 or 37 is AMEX. 16 digits starting 6011 is DISCOVER. Anything else is
		// UNKNOWN. For example, a 16-digit "6011…" fails the first test (60) and the second (6),
		// then matches DISCOVER.
		if (card.length() == 16
				&& Integer.parseInt(card.substring(0, 2)) >= 51
				&& Integer.parseInt(card.substring(0, 2)) <= 55) {
			return "MASTER_CARD";
		} else if ((card.length() == 13 || card.length() == 16)
				&& Integer.parseInt(card.substring(0, 1)) == 4) {
			return "VISA";
		} else if (card.length() == 15
				&& (Integer.parseInt(card.substring(0, 2)) == 34
				|| Integer.parseInt(card.substring(0, 2)) == 37)) {
			return "AMEX";
		} else if (card.length() == 16
				&& Integer.parseInt(card.substring(0, 4)) == 6011) {
			return "DISCOVER";
		} else {
			return "UNKNOWN";
		}

	}
}
