/*
 * Binds a list of Pattern objects to RecyclerView cards, each showing the pattern's image and name
 * plus its creator's avatar and name. setPatterns swaps in a new list and triggers a full rebind.
 * onCreateViewHolder inflates a card, and the holder caches its four child views. onBindViewHolder
 * then fills those views for the item at a position, loading both images through the shared Volley
 * image loader.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Pattern;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to be used to display patterns and their creators
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
	private final Context mContext;
	/**
	 * Starts empty, so getItemCount returns 0 until setPatterns is called.
	 */
	private List<Pattern> mPatterns = new ArrayList<>();
	
	public PatternAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.card_pattern, viewGroup, false);

		return new PatternViewHolder(v);
	}

	@Override
	public void onBindViewHolder(PatternViewHolder viewHolder, int i) {
		Pattern pattern = mPatterns.get(i);

		viewHolder.patternNameText.setText(pattern.getName());
		viewHolder.patternImageView.setImageUrl(
				pattern.getImageFullUrl(),
				VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader()
		);

		String creatorProfileImageUrl = pattern.getCreatorProfileImageUrl();
		// Load Facebook profile images over https
		if(creatorProfileImageUrl.startsWith("http://graph.facebook.com")) {
			// Only the scheme prefix of plain-http Graph avatar URLs is swapped, so the host and
			// path stay the same; every other URL is used as returned.
			creatorProfileImageUrl = creatorProfileImageUrl.replace("http://", "https://");
		}

		viewHolder.creatorImageView.setImageUrl(
				creatorProfileImageUrl,
				VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader()
		);

		viewHolder.creatorNameText.setText(pattern.getCreatorName());
	}

	@Override
	public int getItemCount() {
		return mPatterns.size();
	}
	
	/**
	 * Returns the live list rather than a copy, so edits made through it skip notifyDataSetChanged
	 * and the RecyclerView will not refresh on its own.
	 */
	public List<Pattern> getPatterns() {
		return mPatterns;
	}
	
	public void setPatterns(List<Pattern> patterns) {
		// The caller's list reference is kept as given, and the next line rebinds every item
		// against it.
		this.mPatterns = patterns;
		notifyDataSetChanged();
	}
	
	public static class PatternViewHolder extends RecyclerView.ViewHolder {
		protected NetworkImageView patternImageView;
		protected TextView patternNameText;
		protected NetworkImageView creatorImageView;
		protected TextView creatorNameText;
		

		public PatternViewHolder(View v) {
			super(v);
			patternImageView = (NetworkImageView) v.findViewById(R.id.pattern_image_view);
			patternNameText = (TextView) v.findViewById(R.id.pattern_name_text);
			creatorImageView = (NetworkImageView) v.findViewById(R.id.pattern_creator_image_view);
			creatorNameText = (TextView) v.findViewById(R.id.creator_text);
		}
	}
}
