package com.cylefen.appstv.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.bridafen.enums.BridafenModelStatus;

/**
 * Abstract class that implements a Handler that handle all states of a DAO. Automatically manage
 * the loading, loading more, error and the success state changing the layout and configure everything.
 *
 */
public abstract class ATVDAOHandler extends Handler {

    private LinearLayout loadingLayout;

    private LinearLayout networkLayout;

    private boolean isLayoutConfigurationDone = false;

    private final FrameLayout frameLayout;

    /**
     * Handler() binds to the Looper of the creating thread, so this must be constructed on a
     * thread that has one. The overlays are built here but stay detached until a message arrives
     * while a handled view exists.
     */
    public ATVDAOHandler() {
        frameLayout = new FrameLayout(ATVApplication.applicationContext);
        initializeLoadingLayout();
        initializeNetworkLayout();
    }

    @Override
    public void handleMessage(Message msg){
        // Messages that arrive while the handled view is null are dropped, not replayed later.
        if (getHandledView() != null) {
            // Set the custom views to the correct position and size too
            configureCustomViews();

            doBeforeManageDAOStatus();
            // arg1 is read as the ordinal of BridafenModelStatus, so the sender and the enum order
            // must agree. A value outside the range throws.
            BridafenModelStatus modelStatus = BridafenModelStatus.values()[msg.arg1];
            switch (modelStatus){
                case LOADING:
                    onDAOLoading();
                    break;
                case LOADING_MORE:
                    onDAOLoadingMore();
                    break;
                case CACHE_LOADED:
                case LOADED:
                    onDAOLoaded();
                    break;
                case ERROR:
                case NETWORK_ERROR:
                    onDAOError();
                    break;
                // Any other status still runs the before and after hooks.
                default:
                    break;
            }
            doAfterManageDAOStatus();
        }
    }

    /**
     * Reorders the layouts so that the loading and network layouts are placed over the handled view.
     */
    public void configureCustomViews(){
        // The view with id mainLayoutView stays in place and its children move into a wrapper. Any
        // other view is itself moved into the frame, which takes its slot in the parent. Both
        // paths cast the handled view to ViewGroup.
        if (getHandledView().getId() == R.id.mainLayoutView){
            reorderLayoutsForTopView();
        }else{
            reorderLayouts();
        }
    }

    /**
     * Template method called at the start of handleMessage, override it to execute some operation before the
     * basic management has been performed.
     */
    protected void doBeforeManageDAOStatus(){
    }

    /**
     * Template method called at the end of handleMessage, override it to execute some operation after the
     * basic management has been performed.
     */
    protected void doAfterManageDAOStatus(){
    }

    /**
     * Template method called when handleMessage gets the loading state.
     */
    protected void onDAOLoading(){
        hideNetworkLayout();
        showLoadingLayout();
    }

    /**
     * Template method called when handleMessage gets the loading more state.
     */
    protected void onDAOLoadingMore(){
    }

    /**
     * Template method called when handleMessage gets the loaded state.
     */
    protected void onDAOLoaded(){
        hideLoadingLayout();
        hideNetworkLayout();
    }

    /**
     * Template method called when handleMessage gets the error state.
     */
    protected void onDAOError(){
        // The loading layout is not hidden here. The network layout is added to the frame after
        // it, so it draws on top.
        showNetworkLayout();
    }

    /**
     * Initializes the loading layout.
     */
    private void initializeLoadingLayout(){
        loadingLayout = new LinearLayout(ATVApplication.applicationContext);
        loadingLayout.setBackgroundColor(Color.WHITE);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        // Both overlays start GONE so the handled content shows until a status arrives. While
        // visible, the white background covers the content beneath.
        loadingLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ProgressBar progressBar = new ProgressBar(ATVApplication.applicationContext, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        loadingLayout.addView(progressBar, progressLayoutParams);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(ATVApplication.applicationContext);
        textView.setText(ATVApplication.applicationContext.getResources().getString(R.string.dao_loading_text));
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(null, Typeface.BOLD);
        loadingLayout.addView(textView, textLayoutParams);
    }

    /**
     * Initializes the network layout.
     */
    private void initializeNetworkLayout(){
        networkLayout = new LinearLayout(ATVApplication.applicationContext);
        networkLayout.setBackgroundColor(Color.WHITE);
        networkLayout.setOrientation(LinearLayout.VERTICAL);
        networkLayout.setGravity(Gravity.CENTER);
        networkLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(ATVApplication.applicationContext);
        textView.setText(ATVApplication.applicationContext.getResources().getString(R.string.dao_network_text));
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(null, Typeface.BOLD_ITALIC);
        networkLayout.addView(textView, textLayoutParams);
    }

    /**
     * Reorder the layout for top view: move the handled view and then add the utility layout.
     */
    private void reorderLayoutsForTopView(){
        if (canReorderLayouts()){
            ViewGroup handledView = (ViewGroup) getHandledView();
            RelativeLayout copy = new RelativeLayout(ATVApplication.applicationContext);
            // Always take index 0 until the view is empty. Each child is removed first because a
            // view that still has a parent cannot be added to another.
            while (handledView.getChildCount() > 0) {
                View child = handledView.getChildAt(0);
                handledView.removeView(child);
                copy.addView(child);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The add order sets the drawing order: content first, then loading, then network on
            // top.
            frameLayout.addView(copy, params);
            frameLayout.addView(loadingLayout, params);
            frameLayout.addView(networkLayout, params);
            // The frame becomes the only child of the handled view.
            handledView.addView(frameLayout, params);
            isLayoutConfigurationDone = true;
        }
    }

    /**
     * Reorder the layout: remove the handled view and then add the utility layout in place of it.
     */
    private void reorderLayouts(){
        if (canReorderLayouts()){
            ViewGroup handledView = (ViewGroup) getHandledView();
            ViewGroup parent = (ViewGroup) handledView.getParent();
            // The index is read before removal so the frame goes back into the same slot.
            int viewIndex = parent.indexOfChild(handledView);
            parent.removeView(handledView);
            // This is the current size, which is 0 by 0 if the view has not been laid out yet.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(handledView.getWidth(), handledView.getHeight()); // For loadingLayout and networkLayout
            // The handled view keeps its own layout params inside the frame.
            frameLayout.addView(handledView);
            frameLayout.addView(loadingLayout, params);
            frameLayout.addView(networkLayout, params);
            parent.addView(frameLayout, viewIndex, params);
            isLayoutConfigurationDone = true;
        }
    }

    /**
     * Shows the loading layout.
     */
    public void showLoadingLayout(){
        // Before the frame is configured, show and hide calls do nothing.
        if (isLayoutConfigurationDone) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading layout.
     */
    private void hideLoadingLayout(){
        if (isLayoutConfigurationDone) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the network layout.
     */
    private void showNetworkLayout(){
        if (isLayoutConfigurationDone) {
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the network layout.
     */
    private void hideNetworkLayout(){
        if (isLayoutConfigurationDone) {
            networkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks all values that are necessary for reorder the layout.
     *
     * @return true if all layouts are not null and the layout configuration has not been done yet.
     */
    private boolean canReorderLayouts(){
        // The frame is a single instance and can be attached only once, so this guard makes the
        // reorder run at most once per handler.
        return loadingLayout != null && networkLayout != null && frameLayout != null && !isLayoutConfigurationDone;
    }

    /**
     * Abstract method to get the handled views from the extending subclass.
     *
     * @return the view handled by this handler.
     */
    protected abstract View getHandledView();

}
