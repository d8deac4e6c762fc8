/*
 * Drives a related-apps panel below a detail activity in portrait, using a horizontal list.
 * initializeUIElements finds the list and toolbar, and configureRelatedAppsLayout binds the
 * adapter, the item clicks and the see-all toggle. The inherited toggle asks
 * isRelatedAppsLayoutExpanded, which compares heights, and then calls showRelatedAppsLayout to
 * slide the panel vertically. Collapsing remembers the list height and lets
 * collapseAnimationListener shrink the toolbar after the slide; expanding grows it back by that
 * height. refreshContent redraws the rows and hides the toolbar when the model has no related
 * apps.
 */
package com.cylefen.appstv.view.activity.orientationDelegate.portrait;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVRelatedAppsCollectionAdapter;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.view.activity.detail.ATVAbstractDetailActivity;
import com.cylefen.appstv.view.activity.orientationDelegate.ATVAbstractDetailActivityDelegate;
import com.bridafen.ui.view.listview.horizontallistview.HorizontalListView;

import java.util.List;

public class ATVDetailActivityPortraitDelegate extends ATVAbstractDetailActivityDelegate
{
   private HorizontalListView relatedAppsHorizontalListView;
   private RelativeLayout relatedAppsLayout;

   private final ATVAbstractDetailActivity activity;

   private ATVRelatedAppsCollectionAdapter relatedAppsCollectionAdapter;

   /**
    * List height captured at the last collapse and reused when expanding; it is 0 until the first
    * collapse.
    */
   private int relatedAppsHLVHeight;

   public ATVDetailActivityPortraitDelegate(final ATVAbstractDetailActivity $activity)
   {
      super();
      this.activity = $activity;
   }

   @Override
   public void initializeUIElements(final List<ATVRelatedAppModel> $listRelatedAppsModels)
   {
      this.relatedAppsHorizontalListView = (HorizontalListView) this.activity.findViewById(R.id.relatedAppsHorizontalListView);
      this.relatedAppsLayout = (RelativeLayout) this.activity.findViewById(R.id.relatedAppsToolbar);

      // A layout without the toolbar leaves the adapter null, so later refresh calls skip
      // notifying it.
      if (this.relatedAppsLayout != null)
      {
         this.configureRelatedAppsLayout($listRelatedAppsModels);
      }
   }

   @Override
   public void configureRelatedAppsLayout(final List<ATVRelatedAppModel> $listRelatedAppsModels)
   {
      this.relatedAppsCollectionAdapter = new ATVRelatedAppsCollectionAdapter(ATVApplication.applicationContext, $listRelatedAppsModels, this.activity);
      this.relatedAppsHorizontalListView.setAdapter(this.relatedAppsCollectionAdapter);
      this.relatedAppsHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
         {
            // The position indexes the list given to the adapter, so both lists must stay aligned.
            ATVDetailActivityPortraitDelegate.this.activity.onRelatedAppItemClicked($listRelatedAppsModels.get(position));
         }
      });

      this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(final View v)
         {
            ATVDetailActivityPortraitDelegate.this.toggleRelatedAppsLayout();
         }
      });
   }

   /**
    * Expects initializeUIElements to have set both views. Example: with a list 200 px tall and a
    * see-all bar 50 px tall, collapsing stores 200 and slides the toolbar 200 px down; expanding
    * sets its height to 250 and slides it up from 200 to 0.
    */
   @Override
   public void showRelatedAppsLayout(final boolean $show)
   {
      final TranslateAnimation anim;
      if (!$show)
      {
         this.relatedAppsHLVHeight = this.relatedAppsHorizontalListView.getHeight();

         anim = new TranslateAnimation(0, 0, 0, this.relatedAppsHLVHeight);
         // Only the collapse gets a listener, so the toolbar keeps its height until the slide
         // finishes.
         anim.setAnimationListener(this.collapseAnimationListener);
         // The chevron is selected while collapsed and cleared on expand.
         this.activity.findViewById(R.id.relatedAppsChevron).setSelected(true);
      }
      else
      {
         // The height grows before the slide so the list has room; before any collapse the stored
         // height is 0 and the toolbar stays at the see-all bar's height.
         final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.relatedAppsLayout.getLayoutParams();
         params.height = this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getHeight() + this.relatedAppsHLVHeight;
         this.relatedAppsLayout.setLayoutParams(params);

         anim = new TranslateAnimation(0, 0, this.relatedAppsHLVHeight, 0);
         this.activity.findViewById(R.id.relatedAppsChevron).setSelected(false);

         if (this.relatedAppsCollectionAdapter != null)
         {
            // Redraws the rows now that the list is visible again.
            this.relatedAppsCollectionAdapter.notifyDataSetChanged();
         }
      }

      anim.setDuration(300L);
      // The 1.0 factor gives a plain ease-in over the 300 ms duration.
      anim.setInterpolator(new AccelerateInterpolator(1.0f));
      this.relatedAppsLayout.startAnimation(anim);
   }

   /**
    * Expanded means taller than the see-all bar, so 250 > 50 gives true while 50 > 50 gives false.
    * Returns false when no toolbar was found.
    */
   @Override
   public boolean isRelatedAppsLayoutExpanded()
   {
      boolean isExpanded = false;
      if (this.relatedAppsLayout != null)
      {
         final int seeAllViewHeight = this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getHeight();

         // Collapsed layout is only as tall as its "see all" bar
         if (this.relatedAppsLayout.getHeight() > seeAllViewHeight)
         {
            isExpanded = true;
         }
      }

      return isExpanded;
   }

   @Override
   public void refreshContent(final ATVAbstractMediaModel $model)
   {
      if (this.relatedAppsCollectionAdapter != null)
      {
         this.relatedAppsCollectionAdapter.notifyDataSetChanged();
      }

      if (this.relatedAppsLayout != null)
      {
         // The toolbar is hidden entirely when the model lists no related apps; $model must be
         // non-null while the toolbar exists.
         if ($model.getRelatedApps().isEmpty())
         {
            this.relatedAppsLayout.setVisibility(View.GONE);
         }
         else
         {
            this.relatedAppsLayout.setVisibility(View.VISIBLE);
         }
      }
   }

   // <editor-fold defaultstate="collapsed" desc="######       Animation Listeners       ######">

   private final Animation.AnimationListener collapseAnimationListener = new Animation.AnimationListener()
   {
      @Override
      public void onAnimationStart(final Animation animation)
      {
      }

      // Shrinks the toolbar to the see-all bar's height once the slide ends, leaving the state
      // that isRelatedAppsLayoutExpanded reports as collapsed.
      @Override
      public void onAnimationEnd(final Animation animation)
      {
         if (ATVDetailActivityPortraitDelegate.this.relatedAppsLayout != null)
         {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ATVDetailActivityPortraitDelegate.this.relatedAppsLayout.getLayoutParams();
            params.height = ATVDetailActivityPortraitDelegate.this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getHeight();

            ATVDetailActivityPortraitDelegate.this.relatedAppsLayout.setLayoutParams(params);
         }
      }

      @Override
      public void onAnimationRepeat(final Animation animation)
      {
      }
   };

   // </editor-fold>
}
