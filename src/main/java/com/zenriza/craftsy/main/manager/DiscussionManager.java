/*
 * Lazily created singleton that builds a CursorLoader over the discussion provider URI, selecting
 * the replies whose parentPostId equals the given post id. Sorting by created with no direction
 * gives SQL's ascending default, so replies come back in creation order.
 */
package com.zenriza.craftsy.main.manager;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.provider.ProviderUri;

public class DiscussionManager {

    private static DiscussionManager sInstance;
    private Context mContext;

    public static DiscussionManager getInstance(){
        if(sInstance == null){
            sInstance = new DiscussionManager(ApplicationClass.getInstance());
        }
        return sInstance;
    }

    private DiscussionManager(Context context){
        mContext = context;
    }
    public CursorLoader findAllRepliesForId(long id){
        String[] args = new String[] {Long.toString(id)};
        String selection = "parentPostId=?";
        CursorLoader loader = new CursorLoader(mContext, ProviderUri.DISCUSSION.getUri(), null, selection, args, "created");
        return loader;
    }

}
