/*
 * Shows one product for sale with its title, brand, price, a chain of dependent option rows plus a
 * quantity row, an image gallery, overview and shipping tabs rendered as HTML in WebViews, and a
 * horizontal list of recommendations loaded over the network. The product comes from the launching
 * intent, or from saved state on recreation. mSelectedOptions holds one chosen item per option
 * level, and the choices offered at each level come from the item chosen on the level above. The
 * picker, login and image screens are started for a result, and onActivityResult writes their
 * answer back into the model. updateOptionSelectionViewsFromModel then redraws the rows and the
 * wishlist label. The add-to-cart and wishlist actions build Volley requests from the product id
 * and the ids of the selected options.
 */
package com.zenriza.craftsy.main.activity;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.commonsware.cwac.anddown.AndDown;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.RecommendationRecyclerViewAdapter;
import com.zenriza.craftsy.main.eventbus.WishListChangedEvent;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.EcomOptionItem;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.OptionItemType;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.model.ProductAsset;
import com.zenriza.craftsy.main.model.RecoResponseObject;
import com.zenriza.craftsy.main.model.SizingChart;
import com.zenriza.craftsy.main.model.StructuredContent;
import com.zenriza.craftsy.main.model.Toxicity;
import com.zenriza.craftsy.main.model.Vendor;
import com.zenriza.craftsy.main.tracking.ProductSellActivityTrackingManager;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.HorizontalSpaceItemDecoration;
import com.zenriza.craftsy.main.view.ImageCollectionCompositeView;
import com.zenriza.craftsy.main.view.ImageCollectionCompositeView.ItemSelectedListener;
import com.zenriza.craftsy.main.view.OnItemClickListener;
import com.zenriza.craftsy.main.view.PaintChipView;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.main.web.RecoRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * TAG, mDrawerLayout, showProgressDialog, dismissProgressDialog and onCreateDrawer are used here
 * but not declared in this class, so they come from CartActivity or its ancestors.
 */
public class EcomSellActivity extends CartActivity {

	/**
	 * Bundle keys used by onSaveInstanceState and read back by the restore branch of onCreate.
	 */
	private static final String PARAM_SELECTED_PRODUCT_OPTIONS = "PARAM_SELECTED_PRODUCT_OPTIONS";
	private static final String PARAM_SELECTED_QUANTITY = "PARAM_SELECTED_QUANTITY";
	/**
	 * onActivityResult dispatches on these request codes, so each code must be unique among the
	 * screens started for a result from here.
	 */
	public static final int REQUEST_CODE_SELECT_OPTION = 1;
	public static final int REQUEST_CODE_SELECT_QUANTITY = 2;
	private static final int REQUEST_CODE_LOGIN_REGISTER_PURCHASE_ACTION = 4;
	private static final int REQUEST_CODE_LOGIN_REGISTER_WISHLIST_ACTION = 5;
	private static final int REQUEST_CODE_SELECT_PRODUCT_ASSET = 6;
	private static final int REQUEST_CODE_SELECT_PRODUCT_ASSET_INDEX = 7;
	/**
	 * The option level that the picker was last opened for. The click listener sets it and
	 * onActivityResult reads it, because the picker's result carries only the chosen item and not
	 * its level.
	 */
	private int mCurrentOptionLevel = 0;
	/**
	 * updateOptionSelectionViewsFromModel resets this to 1 whenever the options are not fully
	 * chosen.
	 */
	private int mSelectedQuantity = 1;
	/**
	 * Read in onCreate only for logging. The product itself arrives under PARAM_PRODUCT.
	 */
	public static final String PARAM_PFS_ID="PARAM_PFS_ID";
	public static final String PARAM_PRODUCT = "PARAM_PRODUCT";

	private TextView mPriceTextView;
	private TextView mPriceWasTextView;
	private TextView mTitleTextView;
	private TextView mSubTitleTextView;
	private LinearLayout mEcomOptionLinearLayout;
	private View mColorOptionView;
	private Button mWishlistButton;
	private AndDown mAndDown = new AndDown();
	private Button mAddToCartButton;
	private ViewPager mViewPager;
	private TextView mOverviewTab;
	private TextView mShippingTab;
	private Product mProduct;
	private ImageCollectionCompositeView mImageCollectionView;
	/**
	 * One slot per option level, sized by getOptionLevelCount, where null means not chosen yet.
	 * The option layout has exactly one row per slot plus a final quantity row, so row i always
	 * shows slot i.
	 */
	private EcomOptionItem[] mSelectedOptions;
	private MenuItem mCartMenuItem;
	private RecyclerView mRecommendationRecyclerView;
	private RecommendationRecyclerViewAdapter mRecommendationRecyclerViewAdapter;
	private TextView mRecommendationTitleTextView;
	/**
	 * Whether the current option combination counts as wishlisted. The next wishlist tap sends
	 * DELETE when this is true and POST when it is false.
	 */
	private boolean mWishlisted;
	/**
	 * Wishlist query strings that were toggled on during this activity's life. It is used to
	 * restore the label when the user switches back to an earlier combination, and it is not
	 * written to the saved state.
	 */
	private Set<String> mWishlistedSelections = new HashSet<String>();
	/**
	 * Kept so the next toggle can cancel the previous toast and avoid a queue of toasts on rapid
	 * taps.
	 */
	private Toast mLastWishListToast;
	private ProductSellActivityTrackingManager mProductSellActivityTrackingManager;
	/**
	 * Created once on first use and then shown again on later taps.
	 */
	private Toast mIncompleteSelectionToast;
	private Toast mOutOfStockToast;
	/**
	 * Tracking entries from the last reco response. The click handler reads them by the same
	 * position as the adapter's items.
	 */
	private List<ItemRecoEventTrackingInformation> mCurrentRecoTrackingInfoList;
	public static final String INTENT_PARAM_RECO_CONVERSION_EVENT_ID = "reco_conversion_event_id";
	/**
	 * Starts as an empty string when no reco id was passed, so the value is never null when it is
	 * logged or saved.
	 */
	private String mCurrentRecoConversionEventId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		forcePortraitForSmallerDevices();
		setContentView(R.layout.activity_ecom_sell);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		long pfsId;
		// On recreation the product, the selections, the quantity and the reco id come from the
		// saved bundle, so choices made before a rotation survive it.
		if (savedInstanceState != null) {
			mCurrentRecoConversionEventId = savedInstanceState.getString(INTENT_PARAM_RECO_CONVERSION_EVENT_ID, "");
			mProduct = savedInstanceState.getParcelable(PARAM_PRODUCT);
			pfsId = savedInstanceState.getLong(PARAM_PFS_ID);
			mSelectedQuantity = savedInstanceState.getInt(PARAM_SELECTED_QUANTITY, 1);

			// getParcelableArray returns a Parcelable[] at runtime, so each element is cast on its
			// own. Casting the whole array to EcomOptionItem[] would throw ClassCastException.
			Parcelable data[] = savedInstanceState.getParcelableArray(PARAM_SELECTED_PRODUCT_OPTIONS);
			mSelectedOptions = new EcomOptionItem[data.length];
			for (int i = 0; i < data.length; i++) {
				mSelectedOptions[i] = (EcomOptionItem) data[i];
			}
		} else {
			// A missing reco id falls back to an empty string.
			mCurrentRecoConversionEventId = getIntent().getExtras().getString(INTENT_PARAM_RECO_CONVERSION_EVENT_ID, "");
			Intent intent = getIntent();
			pfsId = intent.getLongExtra(PARAM_PFS_ID, 0);
			// The rest of onCreate reads mProduct without a null check, so a fresh launch must
			// carry PARAM_PRODUCT.
			if (intent.hasExtra(PARAM_PRODUCT)) {
				mProduct = intent.getParcelableExtra(PARAM_PRODUCT);
			}
			mSelectedOptions = buildSelectedOptions(mProduct);
		}

		mProductSellActivityTrackingManager = new ProductSellActivityTrackingManager(null);

		// Logs a product-view conversion event that carries the reco id this screen was opened
		// with.
		mProductSellActivityTrackingManager.logProductViewedConversionEvent(mProduct.getId(),
				mProduct.getItemTypeEnum(), mCurrentRecoConversionEventId);

		Log.d(TAG, "pfsId:" + Long.toString(pfsId));
		Log.d(TAG, "ProductId" + mProduct.getId());
		mWishlistButton = (Button) findViewById(R.id.activity_ecom_sell_wishlist_button);
		mAddToCartButton = (Button) findViewById(R.id.activity_ecom_sell_add_to_cart_button);
		
		mTitleTextView = (TextView) findViewById(R.id.activity_ecom_sell_title_text);
		mSubTitleTextView = (TextView) findViewById(R.id.activity_ecom_sell_sub_title_text);
		mPriceTextView = (TextView) findViewById(R.id.activity_ecom_sell_price_text);
		mPriceWasTextView = (TextView) findViewById(R.id.activity_ecom_sell_price_was_text);
		mEcomOptionLinearLayout = (LinearLayout) findViewById(R.id.options_layout);
		mImageCollectionView = (ImageCollectionCompositeView) findViewById(R.id.image_collection_view);

		// Must run after mEcomOptionLinearLayout is found and mSelectedOptions is built, because
		// it adds rows to that layout and fills them from the array.
		setupOptionsSelectionViews();

		mTitleTextView.setText(mProduct.getName());
		if (mProduct.getBrand() != null) {
			// The subtitle is hidden when the product has no brand, rather than shown empty.
			mSubTitleTextView.setText("By " + mProduct.getBrand().getDisplayName());
		} else {
			mSubTitleTextView.setVisibility(View.GONE);
		}
		Double priceRangeMinWas = mProduct.getMinActualPrice();
		Double priceRangeMaxWas = mProduct.getMaxActualPrice();
		Double priceRangeMinIs = mProduct.getMinPrice();
		Double priceRangeMaxIs = mProduct.getMaxPrice();
		Double actualPrice = mProduct.getActualPrice();
		Double price = mProduct.getPrice();
		String priceCurrency = mProduct.getPriceCurrency();

		// A positive minimum actual price selects range mode. For example, with a min/max actual
		// of 10/20 and a min/max price of 15/25, the struck "was" text reads "15 - 25" and the
		// main text reads "10 - 20", each value formatted with StringUtils.formatPrice.
		if (priceRangeMinWas != null && priceRangeMinWas > 0) {
			if (priceRangeMinWas < priceRangeMinIs) {
				String prevPrice = StringUtils.formatPrice(priceRangeMinIs, priceCurrency) + " - "+ StringUtils.formatPrice(priceRangeMaxIs, priceCurrency);
				mPriceWasTextView.setText(prevPrice);
				mPriceWasTextView.setVisibility(View.VISIBLE);
				// OR-ing in the flag keeps the view's other paint flags while adding
				// strike-through.
				mPriceWasTextView.setPaintFlags(mPriceWasTextView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				mPriceWasTextView.setVisibility(View.GONE);
			}
			mPriceTextView.setText(StringUtils.formatPrice(priceRangeMinWas, priceCurrency) + " - "+StringUtils.formatPrice(priceRangeMaxWas, priceCurrency));
		} else {
			// Single-price mode. With actual 8 and price 12, the struck text shows 12 and the main
			// text shows 8. When the two are equal, only the main price is visible.
			if (actualPrice < price) {
				mPriceWasTextView.setText(StringUtils.formatPrice(price, priceCurrency));
				mPriceWasTextView.setVisibility(View.VISIBLE);
				mPriceWasTextView.setPaintFlags(mPriceWasTextView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				mPriceWasTextView.setVisibility(View.GONE);
			}
			mPriceTextView.setText(StringUtils.formatPrice(actualPrice, priceCurrency));
		}

		mAddToCartButton.setOnClickListener(getAddToCartOnclickListener());
		
		// Any buyability other than "BUYABLE", compared without case, disables the button. The
		// listener stays attached, but a disabled button receives no clicks.
		if( ! mProduct.getBuyability().equalsIgnoreCase("BUYABLE")){
			mAddToCartButton.setText("Out Of Stock");
			mAddToCartButton.setEnabled(false);
		}

		mOverviewTab = (TextView) findViewById(R.id.activity_ecom_sell_over_view_tab);
		mShippingTab = (TextView) findViewById(R.id.activity_ecom_sell_shipping_tab);
		mViewPager = (ViewPager) findViewById(R.id.activity_ecom_sell_view_pager);
		// The adapter returns two views that already exist in this layout, so the pager switches
		// between them and creates no pages.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(viewPagerAdapter);
		mViewPager.addOnPageChangeListener(getViewPagerOnPageChangeListener());
		mOverviewTab.setOnClickListener(getOverviewTabOnClickListener());
		mShippingTab.setOnClickListener(getShippingTabOnClickListener());

		WebView ecomShippingWebView = (WebView) findViewById(R.id.activity_ecom_sell_shipping_webview);
		// Static shipping text written in markdown and converted to HTML with AndDown.
		String htmlData = mAndDown.markdownToHtml("###Ships From USA\n" + "###Domestic Orders\n" + "\n"
				+ "Most orders arrive within 1 week from our facility in the USA. Some exclusions apply.\n" + "\n"
				+ "###Canada, Western Europe & Australia\n" + "\n"
				+ "Most international shipments arrive within 10 to 14 business days. Some exclusions apply. All orders are shipping from our facility in the USA.\n" + "\n"
				+ "###Other International Delivery\n" + "\n"
				+ "We are only able to ship to a limited set of countries at this time."

		);
		htmlData = "<HTML><HEAD><LINK href=\"product_markdown.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + htmlData + "</body></HTML>";

		ecomShippingWebView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);

		WebView textWebView = (WebView) findViewById(R.id.activity_ecom_sell_overview_webview);

		// Returning true tells the WebView the URL was handled, so tapping a link in the product
		// text never navigates away. Only the overview WebView gets this client.
		textWebView.setWebViewClient(new WebViewClient() {

		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        return true;
		    }

		});

		// Sections are appended in a fixed order: summary, vendor, description, sizing chart,
		// supplies, patterns and toxicity, each one after the summary preceded by a thin rule.
		// When the content is null, the overview WebView is never loaded.
		StructuredContent content = mProduct.getStructuredContent();
		if (content != null) {
			StringBuilder htmlDataStringBuilder = new StringBuilder();

			htmlDataStringBuilder.append("<HTML><HEAD><LINK href=\"product_markdown.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");

			if (content.getSummary() != null) {
				String summaryStr = mAndDown.markdownToHtml(content.getSummary().trim());
				// A section whose markdown converts to blank output is skipped together with its
				// rule.
				if (summaryStr.trim().length() > 0) {
					htmlDataStringBuilder.append(summaryStr);
				}
			}

			// The rule here is added whenever a vendor object exists, even when buildVendor
			// returns an empty buffer.
			if (content.getVendor() != null) {
				StringBuffer temp = buildVendor(content.getVendor());		
				htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");					
				htmlDataStringBuilder.append(temp);			
			}

			if (content.getDescription() != null) {
				String description = mAndDown.markdownToHtml(content.getDescription().trim());
				if (description.trim().length() > 0) {
					htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");
					htmlDataStringBuilder.append(mAndDown.markdownToHtml(content.getDescription().trim()));
				}
			}

			if (content.getSizingChart() != null) {
				StringBuffer temp = buildSizingChart(content.getSizingChart());
				if (temp.length() > 0) {
					htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");
					htmlDataStringBuilder.append(temp);
				}
			}

			// Supplies, like the summary and description, is trimmed before conversion and dropped
			// when the output is blank.
			if (content.getSupplies() != null) {
				String suppliesStr = mAndDown.markdownToHtml(content.getSupplies().trim());
				if (suppliesStr.trim().length() > 0) {
					htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");
					htmlDataStringBuilder.append(suppliesStr);
				}
			}

			// Patterns gets its rule and conversion whenever the text is non-null, with no blank
			// check.
			if (content.getPatterns() != null) {
				htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");
				htmlDataStringBuilder.append(mAndDown.markdownToHtml(content.getPatterns().trim()));
			}

			if (content.getToxicity() != null) {
				// buildToxicity returns null for an empty list, so its result is checked for null
				// before its length.
				if (content.getToxicity().size() > 0) {
					StringBuffer temp = buildToxicity(content.getToxicity());
					if (temp != null && temp.length() > 0) {
						htmlDataStringBuilder.append("\n<hr style=\"height: 1px; border-width:0; width: 100%; margin-top:36px; margin-bottom:36px; line-height:2px;background-color: #dddddd\" />");
						htmlDataStringBuilder.append(temp);
					}
				}

			}

			htmlDataStringBuilder.append("</body></HTML>");
			htmlData = htmlDataStringBuilder.toString();
			textWebView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);
		}

		// The gallery shows the product's assets, and its three listeners open the full-screen
		// viewer, open the asset list, and sync the color option on swipe.
		mImageCollectionView.setProductAssets(mProduct.getAvailableAssets());
		mImageCollectionView.setOnImageClickListener(getImageCollectionOnClickImageListener());
		mImageCollectionView.setPageTextViewOnClickListener(getImageCollectionTextViewOnclickListener());
		mImageCollectionView.setmItemSelectedListener(getImageCollectionItemSelectedListener());
		
		onCreateDrawer(savedInstanceState);

		setTitle(mProduct.getName());
		mWishlistButton.setOnClickListener(getWishListButtonOnClickListener());
		
		mRecommendationTitleTextView = (TextView) findViewById(R.id.recommendation_text_label);
		mRecommendationRecyclerView = (RecyclerView) findViewById(R.id.recommendation_recycler_view);
		LinearLayoutManager llm = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		mRecommendationRecyclerView.setLayoutManager(llm);
		mRecommendationRecyclerViewAdapter = new RecommendationRecyclerViewAdapter(this);
		mRecommendationRecyclerView.setAdapter(mRecommendationRecyclerViewAdapter);
		// Converts 24dp to pixels for the gap between recommendation cards. At a density of 2.0
		// this gives 48px, and the int cast truncates any fraction.
		mRecommendationRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration((int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())));
		
		mRecommendationRecyclerViewAdapter.setOnItemClickListener(getRecommendationOnItemClickListener());
		// Make the request to get the reco list.
		
		String productIdName = "";
		// The query parameter name depends on the item type. A PFS product with id 42 gives
		// "productForSaleId=42". Other types leave the name empty and produce "=42".
		switch(mProduct.getItemTypeEnum()){
			case PFS: productIdName = "productForSaleId";break;
			case PFSG: productIdName = "pfsGroupId";break;
		}
		String querystr = productIdName+"=" + Long.toString(mProduct.getId());
		String url = ApplicationClass.hostUrl + "/ws/resource/reco/product?"+ querystr;
		// On success, the tracking list and the items are stored from the same response, so
		// positions in both stay aligned. Failures go to the quiet error listener.
		GsonRequest<RecoResponseObject> recoRequest = new RecoRequest(Request.Method.GET, url, null,
				new Response.Listener<RecoResponseObject>() {
					@Override
					public void onResponse(RecoResponseObject responseObj) {
						Log.d(TAG, "Got reco response.");
						mCurrentRecoTrackingInfoList = responseObj.getItemRecoEventTrackingInformationList();
						mRecommendationRecyclerViewAdapter.setItems(responseObj.getItems());
						mRecommendationRecyclerViewAdapter.notifyDataSetChanged();
						// Hide the label and recycler view if there are no recommendations
						setRecoVisibility(responseObj.getItems().isEmpty() ? View.GONE : View.VISIBLE);;

						// Reports the completed reco request with the page name and the tracking
						// entries, so impressions can be attributed.
						mProductSellActivityTrackingManager.recoRecoRequestCompleted("SAD_PFS_SELL_PAGE",
								responseObj.getItemRecoEventTrackingInformationList());
					}
				}, new DefaultQuietErrorListener(TAG));

		// The tag lets onStop cancel this request if the screen stops before the reply arrives.
		recoRequest.setTag(TAG);
		VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(recoRequest);
	}

	/**
	 * Returns null when the list is null or empty. Otherwise it returns a buffer with one
	 * left-floated 50px-high img tag per entry that has an image URL, which may be empty if no
	 * entry has one.
	 */
	StringBuffer buildToxicity(List<Toxicity> toxicityList) {
		StringBuffer imageString = null;
		if (toxicityList != null && toxicityList.size() > 0) {
			imageString = new StringBuffer("");
			for (Toxicity toxicity : toxicityList) {
				if (toxicity.getImageUrl() != null) {					
					imageString.append("<img src=\"");
					imageString.append(toxicity.getImageUrl());
					imageString.append("\" alt=\"Toxicity Image\" style=\"float:left;height:50px;padding-right:12px;padding-bottom:12px\">");
				}
			}
		}
		return imageString;
	}

	/**
	 * Wraps the image, title and description in a paragraph, skipping each part that is null. For
	 * example, a vendor with only the title "X" gives "<p>X</br></br></p>". A null vendor, or one
	 * with all three parts null, gives an empty buffer.
	 */
	StringBuffer buildVendor(Vendor vendor) {
		StringBuffer sb = new StringBuffer("");
		if (vendor != null) {
			sb.append("<p>");
			if (vendor.getImage() != null) {	
				sb.append("<img src=\"");
				sb.append(vendor.getImage());
				sb.append("\" alt=\"Vendor Image\" style=\"float:left;width:120px;padding-right:12px;padding-bottom:12px\">");
			}
			if (vendor.getTitle() != null) {
				sb.append(vendor.getTitle());
				sb.append("</br></br>");
			}
			if (vendor.getDescription() != null) {	
				sb.append(vendor.getDescription());										
				sb.append("</br>");
			}
			
			
			sb.append("</p>");
		}
		// Only "<p></p>" means there was nothing to show
		if (sb.length() > 7) {
			return sb;
		} else {
			return new StringBuffer("");
		}
	}
	
	
	/**
	 * Emits an h3 title when the title is non-empty, and a table only when there are headers or
	 * rows. For example, headers [S, M] and one row [1, 2] give a table with a thead of two th
	 * cells and a tbody of one tr with two td cells. Values are inserted as they are, without
	 * escaping.
	 */
	StringBuffer buildSizingChart(SizingChart sizingChart) {
		StringBuffer sb = new StringBuffer("");
		if (sizingChart == null){
			return sb;
		}
		if (sizingChart.getTitle() != null && sizingChart.getTitle().length() > 0) {
			sb.append("<h3>");
			sb.append(sizingChart.getTitle());
			sb.append("</h3>");
		}
		boolean hasTable = (sizingChart.getHeaders() != null && sizingChart.getHeaders().size() > 0)
				|| (sizingChart.getRows() != null && sizingChart.getRows().size() > 0);
		if (hasTable) {
			sb.append("<table>\n");
		}
		 
		if (sizingChart.getHeaders() != null && sizingChart.getHeaders().size() > 0) {
			sb.append("<thead>\n");
			sb.append("<tr>\n");
			for (String header : sizingChart.getHeaders()) {
				sb.append("<th>");
				sb.append(header);
				sb.append("</th>\n");
			}
			sb.append("</tr>\n");
			sb.append("</thead>\n");
		}
		
		
		if (sizingChart.getRows() != null && sizingChart.getRows().size() > 0) {
			sb.append("<tbody>\n");
			for (List<String> row : sizingChart.getRows()) {
			    sb.append("<tr>");
			    for (String cell : row) {
			    	sb.append("<td>");
			    	sb.append(cell);
			    	sb.append("</td>");
			    }
			    sb.append("</tr>\n");
			}
			sb.append("</tbody>\n");
		}
		if (hasTable) {
			sb.append("</table>\n");
		}
		
		return sb;
	}

	/**
	 * Logged-out users are sent to login for a result, and a successful login re-clicks this
	 * button from onActivityResult. Without a network connection the no-internet screen opens
	 * instead of sending a request.
	 */
	private OnClickListener getWishListButtonOnClickListener() {
		UserManager.getInstance();
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserManager.getInstance().isUserLoggedIn()) {
					if (NetworkUtil.hasNetworkConnection(getApplicationContext())) {
						// Compare number of options picked and number
						// displayed.
						if (mEcomOptionLinearLayout.getChildCount() == getHighestCompletedOptionLevelIndex() + 2) {
							String wishListQueryStr = buildWishlistQuery();
							Response.Listener<ConfirmResponse> responseListener = new Response.Listener<ConfirmResponse>() {

								@Override
								public void onResponse(ConfirmResponse response) {
									Log.d(TAG, response.getMessage());
									mWishlistButton.setClickable(true);
								}
							};
							// DELETE removes and POST adds the combination. The query string
							// carries the product id and the chosen option ids.
							GsonRequest<ConfirmResponse> wishListRequest = new GsonRequest<ConfirmResponse>(
									mWishlisted ? Request.Method.DELETE : Request.Method.POST,
									ApplicationClass.hostUrl + "/ws/resource/wishlist/pfs?siteId=1" + wishListQueryStr,
									ConfirmResponse.class, null,responseListener,
									 new DefaultErrorListener(TAG) {
										@Override
										public void onErrorResponse(VolleyError error) {
											super.onErrorResponse(error);
											mWishlistButton.setClickable(true);
										}
									});
							// The button stays unclickable until the response or the error handler
							// restores it, which blocks a second request while one is in flight.
							mWishlistButton.setClickable(false);
							VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(wishListRequest);
							// The sticky event and the label toggle happen right away, without
							// waiting for the server's reply.
							EventBus.getDefault().postSticky(new WishListChangedEvent());
							toggleWishListButtonState(wishListQueryStr);
						} else {
							Toast myToast = Toast.makeText(EcomSellActivity.this, "Please choose options.", Toast.LENGTH_SHORT); 
	                        myToast.show(); 
						}

					} else {
						NoInternetActivity.startConnectionErrorAct(getApplicationContext());
					}

				} else {
					Intent intent = new Intent();
					intent.putExtra("INTENT_PARAM_KEY_SIGN_IN_JOIN", "INTENT_PARAM_VALUE_SIGN_IN");
					intent.putExtra("INTENT_PARAM_KEY_RETURN_ON_SUCCESS", true);
					intent.setClass(EcomSellActivity.this, LoginRegisterActivity.class);

					startActivityForResult(intent, REQUEST_CODE_LOGIN_REGISTER_WISHLIST_ACTION);
				}

			}
		};
		return listener;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels only the requests tagged with TAG, which are the reco and cart requests. The
		// wishlist request sets no tag.
		VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);
	}

	/**
	 * Builds the query tail in a fixed order: product-for-sale, then bundle item, then group, and
	 * ids of 0 are left out. For example, a PFSG product 7 with options BUNDLE_ITEM 3 and PFS 9
	 * gives "&productForSaleId=9&bundleItemId=3&pfsGroupId=7". The same selection always yields
	 * the same string, so it also serves as the key in mWishlistedSelections.
	 */
	private String buildWishlistQuery() {
		String wishListQueryStr = "";
		long pfsIdSelected = 0;
		long pfsGroupIdSelected = 0;
		if (mProduct.getItemTypeEnum() == ItemType.PFS) {
			pfsIdSelected = mProduct.getId();
		} else if (mProduct.getItemTypeEnum() == ItemType.PFSG) {
			pfsGroupIdSelected = mProduct.getId();
		}
		
		long bundleItemIdSelected = 0;
		// Slots are scanned in level order, so a deeper option of the same type overwrites the id
		// taken from a shallower one.
		for (EcomOptionItem ecomOptionItem : mSelectedOptions) {
			if (ecomOptionItem != null) {
				if (ecomOptionItem.getOptionItemType() == OptionItemType.BUNDLE_ITEM) {
					bundleItemIdSelected = ecomOptionItem.getId();
				} else if (ecomOptionItem.getOptionItemType() == OptionItemType.PFS) {
					pfsIdSelected = ecomOptionItem.getId();
				}
			}
		} 
		
		if (pfsIdSelected > 0) {
			wishListQueryStr += "&productForSaleId=" + pfsIdSelected;
		}
		if (bundleItemIdSelected > 0) {
			wishListQueryStr += "&bundleItemId=" + bundleItemIdSelected;
		} 
		if (pfsGroupIdSelected > 0) {
			wishListQueryStr += "&pfsGroupId=" + pfsGroupIdSelected;
		}
		return wishListQueryStr;
	}

	/**
	 * Flips the flag, updates the label and the set, and replaces any toast still showing with one
	 * for the new state.
	 */
	private void toggleWishListButtonState(String wishListQueryStr) {
		mWishlisted = !mWishlisted;
		if (mLastWishListToast != null) {
			mLastWishListToast.cancel();
		}
		if (mWishlisted) {
			mWishlistButton.setText(R.string.wishlisted_true);
			mWishlistedSelections.add(wishListQueryStr);
			mLastWishListToast = Toast.makeText(this, R.string.added_to_wishlist, Toast.LENGTH_SHORT);
			mLastWishListToast.show();
		} else {
			mWishlistButton.setText(R.string.wishlisted_false);
			mWishlistedSelections.remove(wishListQueryStr);
			mLastWishListToast = Toast.makeText(this, R.string.removed_from_wishlist, Toast.LENGTH_SHORT);
			mLastWishListToast.show();
		}
	}

	/**
	 * Derives the label from set membership alone. It runs after each redraw, so switching options
	 * shows whether that exact combination was toggled on here.
	 */
	private void updateWishlistButton() {
		String wishListQueryStr = buildWishlistQuery();
		if (mWishlistedSelections.contains(wishListQueryStr)) {
			mWishlisted = true;
			mWishlistButton.setText(R.string.wishlisted_true);
		} else {
			mWishlisted = false;
			mWishlistButton.setText(R.string.wishlisted_false);
		}
	}

	/**
	 * Writes the same keys that the restore branch of onCreate reads back.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(PARAM_PRODUCT, mProduct);
		outState.putParcelableArray(PARAM_SELECTED_PRODUCT_OPTIONS, mSelectedOptions);
		outState.putInt(PARAM_SELECTED_QUANTITY, mSelectedQuantity);
		outState.putString(INTENT_PARAM_RECO_CONVERSION_EVENT_ID, mCurrentRecoConversionEventId);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result leaves the selections, quantity and gallery unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_SELECT_OPTION) {
				EcomOptionItem ecomOption = (EcomOptionItem) data.getExtras().getParcelable("color_selected");
				Log.d(TAG, "Option selected:" + ecomOption.getDropdownName());
				// The chosen item goes into the level recorded when the picker was opened.
				mSelectedOptions[mCurrentOptionLevel] = ecomOption;

				// Only options with a primary hex color move the gallery to their matching image.
				if (mSelectedOptions[mCurrentOptionLevel].getPrimaryHexValue() != null) {
					updateSelectedImage(mSelectedOptions[mCurrentOptionLevel]);
				}
				BigDecimal actualPrice = ecomOption.getActualPrice();
				BigDecimal price = ecomOption.getPrice();
				String priceCurrency = ecomOption.getPriceCurrency();
				
				// The price is replaced only when the chosen item has a positive actual price, and
				// otherwise the previous price text stays. With actual 5 and price 7, the struck
				// text shows 7 and the main text shows 5.
				if (actualPrice != null && actualPrice.doubleValue() > 0) {
					if (actualPrice.doubleValue() < price.doubleValue()) {
						mPriceWasTextView.setText(StringUtils.formatPrice(price.doubleValue(), priceCurrency));
						mPriceWasTextView.setVisibility(View.VISIBLE);
						mPriceWasTextView.setPaintFlags(mPriceWasTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						mPriceWasTextView.setVisibility(View.GONE);
					}
					mPriceTextView.setText(StringUtils.formatPrice(actualPrice.doubleValue(), priceCurrency));	
				}	
				
				// Go through any existing selections and see if they work with the new selection.
				for (int i = mCurrentOptionLevel + 1; i < mSelectedOptions.length; i++) {
					// For each deeper level, looks among the new parent's children for an in-stock
					// item with the same primary hex and the same secondary hex, where both null
					// also counts as the same. The first match replaces the old selection. Slots
					// are visited in order, so slot i is checked against the already remapped slot
					// i-1.
					if (i-1 >= 0 && mSelectedOptions[i-1] != null && mSelectedOptions[i] != null) {
						EcomOptionItem existingSelection = mSelectedOptions[i];
					
						// For each possible option for this node
						for (EcomOptionItem possibleSelection : mSelectedOptions[i-1].getOptions()) {
							// Is it available?
							if (possibleSelection.getMaxQuantity() > 0 && existingSelection.getPrimaryHexValue() != null &&
									existingSelection.getPrimaryHexValue().equals(possibleSelection.getPrimaryHexValue())) {
								if ((existingSelection.getSecondaryHexValue() == null && possibleSelection.getSecondaryHexValue() == null)
										|| (existingSelection.getSecondaryHexValue() != null &&
												existingSelection.getSecondaryHexValue().equals(possibleSelection.getSecondaryHexValue()))) {
									mSelectedOptions[i] = possibleSelection;
									Log.d(TAG, "Was able to map old option to new option.");
									break;
								}
							} 
						}
						// If the slot still holds an item equal to the old selection, that slot is
						// cleared, so the user must choose that level again.
						if (existingSelection.equals(mSelectedOptions[i])) {
							Log.d(TAG, "Was not able to map old option to new option.");
							mSelectedOptions[i] = null;
						}
					}
				}
				
				// Redraws the rows so that cleared levels show "select one" and the enabled state
				// of the rows follows the new parents.
				updateOptionSelectionViewsFromModel();

			} else if (requestCode == REQUEST_CODE_SELECT_QUANTITY) {
				// Redrawing afterwards puts the new number into the quantity row.
				mSelectedQuantity = (int) data.getExtras().getInt("selected_quantity");
				Log.d(TAG, "Quantitiy Selected:" + Integer.toString(mSelectedQuantity));
				updateOptionSelectionViewsFromModel();
			} else if (requestCode == REQUEST_CODE_LOGIN_REGISTER_WISHLIST_ACTION) {
				// After a successful login, the action that required login runs again.
				mWishlistButton.callOnClick();
			} else if (requestCode == REQUEST_CODE_LOGIN_REGISTER_PURCHASE_ACTION) {
				mAddToCartButton.callOnClick();
			} else if (requestCode == REQUEST_CODE_SELECT_PRODUCT_ASSET) {
				// The asset list returns the asset itself, which is located in the gallery with
				// indexOf.
				ProductAsset asset = data.getExtras().getParcelable("result_product_asset");
				updateSelectedImage(asset);
			} else if (requestCode == REQUEST_CODE_SELECT_PRODUCT_ASSET_INDEX) {
				// The full-screen viewer returns an index and defaults to 0 when the extra is
				// missing.
				int index = data.getExtras().getInt("selected_product_asset", 0);
				mImageCollectionView.setCurrentItem(index);
			}

		}

	}
	
	/**
	 * Walks the option tree down its first branch and adds one row per level. Each row's title
	 * comes from the option instructions one level up. For example, product instructions "Color",
	 * whose first color has instructions "Size" and size children with null instructions, give the
	 * rows Color, Size and Quantity. The loop matches getOptionLevelCount, so the row count equals
	 * mSelectedOptions.length plus one.
	 */
	public void setupOptionsSelectionViews() {
		// Initialize the option selection views.
		List<EcomOptionItem> ecomOptionItemList = mProduct.getOptions();
		String optionInstructions = mProduct.getOptionInstructions();
		
		while (ecomOptionItemList != null && optionInstructions != null) {
			View ecomOptionView = createOptionSelectionView(optionInstructions, "Select One");
			mEcomOptionLinearLayout.addView(ecomOptionView);
			// The row titled "color", compared without case, is remembered as the color row.
			if (optionInstructions.equalsIgnoreCase("color")) {
				mColorOptionView = ecomOptionView;
			}
			
			// In preparation for the next iteration of the loop.
			optionInstructions = ecomOptionItemList.get(0).getOptionInstructions();
			if (ecomOptionItemList.get(0).getOptions() != null && ecomOptionItemList.get(0).getOptions().size() > 0) {
				ecomOptionItemList = ecomOptionItemList.get(0).getOptions();
			} else {
				ecomOptionItemList = null;
			}
		}
		
		// The quantity row is always added last. updateOptionSelectionViewsFromModel treats the
		// last child as the quantity row.
		View ecomOptionView = createOptionSelectionView("Quantity:", "");
		mEcomOptionLinearLayout.addView(ecomOptionView);

		updateOptionSelectionViewsFromModel();
	}
	
	/**
	 * Inflates with the layout as parent but without attaching, so the LinearLayout's layout
	 * params apply while the caller adds the view itself.
	 */
	public View createOptionSelectionView(String title, String optionText) {
		LayoutInflater inflater = getLayoutInflater();
		View ecomOptionView = inflater.inflate(R.layout.ecom_sell_option_item, mEcomOptionLinearLayout, false);
		TextView optionTitle = (TextView) ecomOptionView.findViewById(R.id.option_label);
		TextView optionSelectionTextView = (TextView) ecomOptionView.findViewById(R.id.selected_option_text);
		optionTitle.setText(title);
		optionSelectionTextView.setText(optionText);
		
		return ecomOptionView;
	}

	public void updateOptionSelectionViewsFromModel() {
		// j is the index of the quantity row, so the loop covers only the option rows. Each row is
		// reset to "select one" with its chip hidden before it is filled from its slot.
		for (int i = 0, j = mEcomOptionLinearLayout.getChildCount() - 1; i < j; i++) {
			View ecomOptionView = mEcomOptionLinearLayout.getChildAt(i);
			TextView tv = (TextView) ecomOptionView.findViewById(R.id.selected_option_text);
			tv.setText(getString(R.string.select_one));
			
			PaintChipView paintChip = (PaintChipView) ecomOptionView.findViewById(R.id.paint_chip);
			paintChip.setVisibility(View.GONE);
			
			ImageView dropDownArrow = (ImageView) ecomOptionView.findViewById(R.id.drop_down_image_view);
			
			if (mSelectedOptions[i] != null) {
				// A chip appears only when the option has a primary hex and the product allows
				// chips. An out-of-stock option is dimmed to 40% alpha and drawn with lines.
				if (mSelectedOptions[i].getPrimaryHexValue() != null && mProduct.isShowColorChipsOnItemPage()) {
					paintChip.setVisibility(View.VISIBLE);
					paintChip.setPrimaryColor(Color.parseColor(mSelectedOptions[i].getPrimaryHexValue()));
					if (mSelectedOptions[i].getMaxQuantity() <= 0) {
						paintChip.setAlpha(.4f);
						paintChip.setDrawLines(true);
					} else {
						paintChip.setDrawLines(false);
						paintChip.setAlpha(1f);
					}

					String secondary = mSelectedOptions[i].getSecondaryHexValue();
					// Color.parseColor throws IllegalArgumentException for a string it cannot
					// read. The catch then falls back to a one-color chip instead of failing the
					// redraw.
					if (mSelectedOptions[i].isMultiColor() && secondary != null && !secondary.isEmpty()) {
						try {
							paintChip.setSecondaryColor(Color.parseColor(secondary));
							paintChip.setTwoColor(true);
						} catch (Exception e) {
							paintChip.setTwoColor(false);
						}
						
					} else {
						paintChip.setTwoColor(false);
					}

				} else {
					paintChip.setVisibility(View.GONE);
				}

				tv.setText(mSelectedOptions[i].getDropdownName());
			}

			// A row is clickable when it is level 0 or its parent is chosen. Its picker offers the
			// parent's children, or the product's top options at level 0. Rows below an unchosen
			// level are disabled.
			if (i == 0) {
				ecomOptionView.setOnClickListener(getSelectionOnclickListener(mProduct.getOptions(), i));
				tv.setEnabled(true);
				dropDownArrow.setEnabled(true);
			} else if (mSelectedOptions[i-1] != null) {
				ecomOptionView.setOnClickListener(getSelectionOnclickListener(mSelectedOptions[i-1].getOptions(), i));
				tv.setEnabled(true);
				dropDownArrow.setEnabled(true);
			} else {
				ecomOptionView.setOnClickListener(null);
				tv.setEnabled(false);
				dropDownArrow.setEnabled(false);
			}

		}

		View ecomOptionView = mEcomOptionLinearLayout.getChildAt(mEcomOptionLinearLayout.getChildCount() - 1);
		ImageView dropDownArrow = (ImageView) ecomOptionView.findViewById(R.id.drop_down_image_view);
		TextView tv = (TextView) ecomOptionView.findViewById(R.id.selected_option_text);
		// The quantity row opens only after every level is chosen. Until then it is disabled and
		// the quantity is reset to 1.
		if (isOptionItemsFullySelected()) {
			ecomOptionView.setOnClickListener(getQuantitiyOnclickListener());
			tv.setEnabled(true);
			dropDownArrow.setEnabled(true);
			tv.setText(Integer.toString(mSelectedQuantity));
		} else {
			ecomOptionView.setOnClickListener(null);
			tv.setEnabled(false);
			dropDownArrow.setEnabled(false);
			mSelectedQuantity = 1;
			tv.setText(Integer.toString(mSelectedQuantity));
		}
		
		// The wishlist label depends on the selection, so it is refreshed after every redraw.
		updateWishlistButton();

	}
	
	/**
	 * Scans the assets for the option's inventory id and moves the gallery to the first match.
	 * When nothing matches, the gallery stays where it is.
	 */
	public void updateSelectedImage(EcomOptionItem option) {
		int i = 0;
		for (ProductAsset asset : mProduct.getAvailableAssets()) {
			if (asset.getAssetInventoryId().equals(option.getAssetInventoryId())) {
				mImageCollectionView.setCurrentItem(i);
				break;
			}
			i++;
		}
	}
	
	public void updateSelectedImage(ProductAsset productAsset) {
		 
		// indexOf uses ProductAsset.equals and returns -1 when the asset is absent, and that value
		// is passed on unchanged.
		int index = mProduct.getAvailableAssets().indexOf(productAsset);
	
			mImageCollectionView.setCurrentItem(index);
	
	}


	/**
	 * Captures the option list and the level for one row. The level is written to
	 * mCurrentOptionLevel on click so onActivityResult knows which slot to fill.
	 */
	private OnClickListener getSelectionOnclickListener(final List<EcomOptionItem> ecomOptionItemList,
			final int currentOptionLevel) {
		OnClickListener onclickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentOptionLevel = currentOptionLevel;
				Intent intent = new Intent(EcomSellActivity.this, EcomOptionChooserActivity.class);
				// Copies the list into a new ArrayList before placing it in the intent.
				intent.putExtra("color_option_list", new ArrayList<EcomOptionItem>(ecomOptionItemList));
				intent.putExtra("show_paint_chip", mProduct.isShowColorChipsOnItemPage());
				startActivityForResult(intent, EcomSellActivity.REQUEST_CODE_SELECT_OPTION);
			};
		};
		return onclickListener;
	}

	private OnClickListener getQuantitiyOnclickListener() {
		OnClickListener onclickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EcomSellActivity.this, EcomOptionChooserActivity.class);
				// The maximum comes from the deepest chosen option. With no level chosen, the
				// index is -1 and the first top-level option's maximum is used. For example, slot
				// 1 with a max quantity of 5 offers up to 5.
				if (getHighestCompletedOptionLevelIndex() >= 0) {
					intent.putExtra("quantity_max", mSelectedOptions[getHighestCompletedOptionLevelIndex()].getMaxQuantity().intValue());
				} else {
					intent.putExtra("quantity_max", mProduct.getOptions().get(0).getMaxQuantity().intValue());
				}
				startActivityForResult(intent, EcomSellActivity.REQUEST_CODE_SELECT_QUANTITY);
			};
		};
		return onclickListener;
	}

	public OnClickListener getAddToCartOnclickListener() {
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				EcomOptionItem chosenItem = null;
				// With no option levels the array is empty, chosenItem stays null, and the stock
				// check is skipped.
				if (mSelectedOptions.length > 0) {
					chosenItem = mSelectedOptions[mSelectedOptions.length -1];
	            }
				
				// An out-of-stock final choice stops here with a toast before any login prompt or
				// request.
				if (chosenItem != null && chosenItem.getMaxQuantity() <= 0) {
					if (mOutOfStockToast == null) {
						mOutOfStockToast = Toast.makeText(EcomSellActivity.this, "Your current selection is unavailable. Please make a different selection.", Toast.LENGTH_SHORT);
					}
					TextView textView = (TextView) mOutOfStockToast.getView().findViewById(android.R.id.message);
			        if( textView != null) textView.setGravity(Gravity.CENTER);
			        mOutOfStockToast.show();
			        return;
				}
				
				if (!UserManager.getInstance().isUserLoggedIn()) {

					Intent intent = new Intent();
					intent.putExtra("INTENT_PARAM_KEY_SIGN_IN_JOIN", "INTENT_PARAM_VALUE_SIGN_IN");
					intent.putExtra("INTENT_PARAM_KEY_RETURN_ON_SUCCESS", true);
					intent.setClass(EcomSellActivity.this, LoginRegisterActivity.class);
					startActivityForResult(intent, EcomSellActivity.REQUEST_CODE_LOGIN_REGISTER_PURCHASE_ACTION);
				} else {
					Response.Listener<ConfirmResponse> listener = new Response.Listener<ConfirmResponse>() {
						@Override
						public void onResponse(ConfirmResponse response) {
							// On success the dialog closes and the cart drawer opens from the
							// right to show the added item.
							dismissProgressDialog();
							mDrawerLayout.openDrawer(Gravity.RIGHT);
							Log.d(TAG, "YAY added something to the cart!!!");
						};
					};
					// The URL needs the current user's id, which is why this branch runs only when
					// a user is logged in.
					GsonRequest<ConfirmResponse> request = new GsonRequest<ConfirmResponse>(Request.Method.POST, ApplicationClass.hostUrl	+ "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId() + "/cart/items?cartType=all",
							ConfirmResponse.class, listener, new DefaultErrorListener(TAG) {
								@Override
								public void onErrorResponse(VolleyError error) {
									super.onErrorResponse(error);
									dismissProgressDialog();
								}
							});
					request.addParam("cartType", "all");
					request.addParam("quantity", Integer.toString(mSelectedQuantity));
					// The product's own id goes in under a name chosen by its type, and option ids
					// are added after it.
					if (mProduct.getItemTypeEnum() == ItemType.PFS) {
						request.addParam("productForSaleId", Long.toString(mProduct.getId()));
					} else if (mProduct.getItemTypeEnum() == ItemType.PFSG) {
						request.addParam("pfsGroupId", Long.toString(mProduct.getId()));
					}
						
					// Same completeness rule as the wishlist button. It also ensures that no null
					// slot reaches the switch below.
					if (mEcomOptionLinearLayout.getChildCount() == getHighestCompletedOptionLevelIndex() + 2) {
						// Copy so that reversing does not reorder the selected options
						List<EcomOptionItem> ecomOptionItemList = new ArrayList<EcomOptionItem>(Arrays.asList(mSelectedOptions));
						
						// Reversing puts the deepest level's ids first in the order that
						// parameters are added.
						Collections.reverse(ecomOptionItemList);
						
						for (EcomOptionItem item : ecomOptionItemList) {
							switch (item.getOptionItemType()) {
							case PFS:
								request.addParam("productForSaleId", Long.toString(item.getId()));
								break;
							case BUNDLE_ITEM:
								request.addParam("bundleItemId", Long.toString(item.getId()));
								break;
							}
						}

						// The progress dialog appears only when the request is actually queued.
						// Both the success and error listeners dismiss it.
						showProgressDialog("Adding " + mProduct.getName() + " to your cart...");

						request.setTag(TAG);
						VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);

					} else {
						if (mIncompleteSelectionToast == null) {
							mIncompleteSelectionToast = Toast.makeText(EcomSellActivity.this, "Please select all options before adding to cart", Toast.LENGTH_SHORT);
						}
						TextView textView = (TextView) mIncompleteSelectionToast.getView().findViewById(android.R.id.message);
				        if( textView != null) textView.setGravity(Gravity.CENTER);
				        mIncompleteSelectionToast.show();

					}

				}
			}
		};
		return onClickListener;

	}

	/**
	 * Serves two fixed views already in the activity layout, overview at position 0 and shipping
	 * at position 1, which are returned as they are.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(View collection, int position) {

			int resId = 0;
			switch (position) {
			case 0:
				resId = R.id.activity_ecom_sell_overview;
				break;
			case 1:
				resId = R.id.activity_ecom_sell_shipping_details;
				break;

			}
			return findViewById(resId);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}
	}

	private OnPageChangeListener getViewPagerOnPageChangeListener() {
		OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The selected tab gets the gray background and the other gets white, whether the
				// change came from a swipe or a tab tap.
				if (position == 0) {
					mOverviewTab.setBackgroundResource(R.color.craftsy_gray_background);
					mShippingTab.setBackgroundResource(R.color.craftsy_white);
				} else if (position == 1) {
					mOverviewTab.setBackgroundResource(R.color.craftsy_white);
					mShippingTab.setBackgroundResource(R.color.craftsy_gray_background);
				}
			}

		};
		return pageChangeListener;
	}

	private OnClickListener getOverviewTabOnClickListener() {
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a tab pages the pager, and the page listener then recolors the tabs.
				mViewPager.setCurrentItem(0);
			}
		};
		return onClickListener;
	}

	private OnClickListener getShippingTabOnClickListener() {
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		};
		return onClickListener;
	}
	
	
	private AdapterView.OnItemClickListener getImageCollectionOnClickImageListener(){
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				// Opens the full-screen viewer at the gallery's current index. The index it
				// returns comes back under REQUEST_CODE_SELECT_PRODUCT_ASSET_INDEX.
				Intent intent = new Intent(EcomSellActivity.this,FullScreenProductImageViewActivity.class);
				intent.putExtra("product", mProduct);
				intent.putExtra("selected_product_asset",mImageCollectionView.getCurrentItem());
				startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_ASSET_INDEX);
			}

		};
		return listener;
	}
	private OnClickListener getImageCollectionTextViewOnclickListener(){
		OnClickListener listener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EcomSellActivity.this,ProductAssetListActivity.class);
				Bundle bundle = new Bundle();
				// The cast needs getAvailableAssets to return an ArrayList of Parcelable items,
				// and otherwise it throws ClassCastException.
				bundle.putParcelableArrayList("param_product_assets", (ArrayList<? extends Parcelable>) mProduct.getAvailableAssets());
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_ASSET);
			}

		};
		return listener;
	}
	
	private ItemSelectedListener getImageCollectionItemSelectedListener() {
		ImageCollectionCompositeView.ItemSelectedListener listener = new ItemSelectedListener() {

			@Override
			public void onItemSelected(ProductAsset selectedAsset, int position) {

				// Find out if any colors/patterns in the options are relevant
				List<EcomOptionItem> options = mProduct.getOptions();
				int optionLevel = -1;
				int currentLevel = 0;
				while (options != null && optionLevel == -1) {
					if (options.get(0).getPrimaryColor() != null) {
						optionLevel = currentLevel;
						break;
					}
					currentLevel += 1;
					options = options.get(0).getOptions();
				}

				if (optionLevel != -1) {
					List<EcomOptionItem> optionCandidateList = null;
					// The candidates are the children of the chosen parent. With no parent chosen,
					// they are the lists along the first branch down to that level.
					if (optionLevel == 0) {
						optionCandidateList = mProduct.getOptions();
					} else if (mSelectedOptions[optionLevel - 1] != null) {
						optionCandidateList = mSelectedOptions[optionLevel - 1].getOptions();
					} else {
						optionCandidateList = mProduct.getOptions();

						for (int i = 0; i < optionLevel; i++) {
							optionCandidateList = optionCandidateList.get(0).getOptions();
						}
					}
					if (optionCandidateList != null) {
						EcomOptionItem itemFound = null;

						// Match by asset inventory id first
						int i = 0;
						while (i < optionCandidateList.size() && itemFound == null) {
							EcomOptionItem candidateItem = optionCandidateList.get(i);
							if (selectedAsset.getAssetInventoryId().equals(candidateItem.getAssetInventoryId())) {
								itemFound = candidateItem;
							}
							i += 1;
						}

						// Check the hex values for a match
						i = 0;
						while (i < optionCandidateList.size() && itemFound == null) {
							EcomOptionItem candidateItem = optionCandidateList.get(i);
							if (candidateItem.getPrimaryHexValue() != null
									&& candidateItem.getPrimaryHexValue().equals(selectedAsset.getPrimaryHexValue())) {
								// An asset with no secondary hex matches any candidate whose
								// primary hex is equal.
								if (selectedAsset.getSecondaryHexValue() == null ||
										selectedAsset.getSecondaryHexValue().equals(candidateItem.getSecondaryHexValue())) {
									itemFound = candidateItem;
								}

							}
							i += 1;
						}

						if (itemFound != null) {

							// Only the color level is updated here, and deeper slots keep their
							// current items.
							mSelectedOptions[optionLevel] = itemFound;
							updateOptionSelectionViewsFromModel();
						}
					}
				}
					
			}
			
		};
		return listener;
	}

	/**
	 * True when every slot is filled from level 0 on. With zero levels both sides are -1, so it is
	 * true.
	 */
	private boolean isOptionItemsFullySelected() {
		int bottomLevelIndex = getHighestCompletedOptionLevelIndex();
		return bottomLevelIndex == mSelectedOptions.length - 1;
	}

	/**
	 * Counts the filled slots from the start up to the first null and returns the last filled
	 * index. For example, [a, null, c] gives 0, [a, b] gives 1, and an all-null or empty array
	 * gives -1.
	 */
	private int getHighestCompletedOptionLevelIndex() {
		int i = 0;
		while (i < mSelectedOptions.length) {
			if (mSelectedOptions[i] == null) {
				break;
			}
			i++;
		}
		return i - 1;
	}

	/**
	 * Uses the same walk as setupOptionsSelectionViews, so the array length and the number of
	 * option rows always agree.
	 */
	private int getOptionLevelCount(Product product) {
		List<EcomOptionItem> ecomOptionItemList = product.getOptions();
		String optionInstructions = product.getOptionInstructions();

		int i = 0;
		while (ecomOptionItemList != null && optionInstructions != null) {
			i++;

			optionInstructions = ecomOptionItemList.get(0).getOptionInstructions();
			if (ecomOptionItemList.get(0).getOptions() != null && ecomOptionItemList.get(0).getOptions().size() > 0) {
				ecomOptionItemList = ecomOptionItemList.get(0).getOptions();
			} else {
				ecomOptionItemList = null;
			}
		}
		return i;
	}

	/**
	 * Builds the per-level selection array. It starts with the preselected item only when that
	 * item is in stock, followed by its first in-stock child. The array is sized by
	 * getOptionLevelCount, so slots past the collected items stay null, meaning not chosen yet.
	 */
	private EcomOptionItem[] buildSelectedOptions(Product product) {
		List<EcomOptionItem> ecomOptionItemList = new ArrayList<EcomOptionItem>();
		if (product.getSelectedOptionItem() != null && product.getSelectedOptionItem().getMaxQuantity() > 0) {
			ecomOptionItemList.add(product.getSelectedOptionItem());
			if (product.getSelectedOptionItem().getOptions() != null) {
				for (EcomOptionItem ecomOptionItem : product.getSelectedOptionItem().getOptions()) {
					if (ecomOptionItem.getMaxQuantity() > 0) {
						ecomOptionItemList.add(ecomOptionItem);
						break;
					}
				}
			}
		} 
		// toArray copies the list into the presized array, leaving the later slots null. For
		// example, with 2 levels and a list [sel], the result is [sel, null]. If the list is
		// longer than the level count, toArray returns a new array with the list's length.
		EcomOptionItem[] ecomOptionItemArray = ecomOptionItemList.toArray(new EcomOptionItem[getOptionLevelCount(product)]);
		return ecomOptionItemArray;
	}
	
	@Override
	protected void navigateUp() {
		Log.d(TAG, "navigateUp() from courseSellActivity");
		Intent upIntent = NavUtils.getParentActivityIntent(this);
		Log.d(TAG, "upIntent uri " + upIntent.getData());
		Log.d(TAG, "upIntent toString " + upIntent.toString());

		// When up-navigation needs a new task, or this screen is the task root, the parent stack
		// is rebuilt and started. Otherwise this activity just finishes and returns to the screen
		// below.
		if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
			Log.d(TAG, "navigateUp in special way");
			Bundle myBundle = new Bundle();
			
			upIntent.putExtras(myBundle);
			TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
		
		} else {
			Log.d(TAG, "navigate up normal state");
			finish();
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.cart_menu, menu);
		mCartMenuItem = menu.findItem(R.id.cart_menu_item);
		// The cart button uses the app's icon font and opens the cart drawer on the right.
		Button cartBtn = (Button) mCartMenuItem.getActionView().findViewById(R.id.menu_action_cart_text_view);
		cartBtn.setTypeface(ApplicationClass.getInstance().getIconFont());
		cartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		// The cart item is shown only to logged-in users.
		mCartMenuItem.setVisible(UserManager.getInstance().isUserLoggedIn());
		super.onCreateOptionsMenu(menu);
		return true;
	}

	public OnItemClickListener<Item> getRecommendationOnItemClickListener() {
		OnItemClickListener<Item> itemClickListener = new OnItemClickListener<Item>() {

			@Override
			public void onItemClick(Item item, int position) {
				// Opens another instance of this screen for the tapped product. Items that are not
				// Products are ignored.
				if (item instanceof Product) {
					Intent intent = new Intent(EcomSellActivity.this, EcomSellActivity.class);
					intent.putExtra(EcomSellActivity.PARAM_PRODUCT, (Product) item);
					// Reads tracking info by the adapter position, which relies on the tracking
					// list and the items coming from the same response in the same order.
					ItemRecoEventTrackingInformation recoConversionEventTrackingInformation = mCurrentRecoTrackingInfoList.get(position);
					String recoConversionEventId = recoConversionEventTrackingInformation.getRecoConversionEventId();
					// A null or empty id is not forwarded, so the new screen falls back to an
					// empty string.
					if (recoConversionEventId != null && !recoConversionEventId.isEmpty()) {
						intent.putExtra(EcomSellActivity.INTENT_PARAM_RECO_CONVERSION_EVENT_ID, recoConversionEventId);
					}
					startActivity(intent);
				}
			}
		};
		return itemClickListener;
	}

	/**
	 * The label and the list are always shown or hidden together.
	 */
	public void setRecoVisibility(int visibility) {
		mRecommendationRecyclerView.setVisibility(visibility);
		mRecommendationTitleTextView.setVisibility(visibility);
	}
}
