/*
 * Detects when scrolling nears the end of a list and asks a listener for more items, once per
 * load. setRecyclerViewListener installs a scroll listener that sets isLoading when it fires; the
 * owner must call hasFinishedLoadingMore once the new page is in, or no further request is made.
 */
package com.bridafen.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class BridafenRecyclerView extends RecyclerView {
    private boolean isLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    private BridafenRecyclerViewListener recyclerViewListener;

    public BridafenRecyclerView(Context context) {
        super(context);
    }

    public BridafenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridafenRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRecyclerViewListener(BridafenRecyclerViewListener listener) {
        this.recyclerViewListener = listener;

        // The scroll check is installed only if a LinearLayoutManager is already set, so
        // setLayoutManager must come before this call.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = getLayoutManager().getChildCount();
                    totalItemCount = getLayoutManager().getItemCount();
                    pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (!isLoading) {
                        // Fires within four items of the end: with 20 items, first visible
                        // position 12 and 4 children shown, 4 + 12 = 16 >= 16 triggers a request.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 4) {
                            // The latch is set even when no listener is present, so only
                            // hasFinishedLoadingMore clears it.
                            isLoading = true;
                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            if (recyclerViewListener != null) {
                                recyclerViewListener.onRecyclerViewLastItemDisplayed();
                            }
                        }
                    }
                }
            });
        }
    }

    public void hasFinishedLoadingMore() {
        isLoading = false;
    }

    public interface BridafenRecyclerViewListener {
        void onRecyclerViewLastItemDisplayed();
    }
}
