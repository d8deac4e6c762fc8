/*
 * Drives a related-apps side panel for a detail activity in landscape. initializeUIElements looks
 * up the list and toolbar views, and when the toolbar exists, configureRelatedAppsLayout binds an
 * adapter and click listeners. Tapping the see-all bar calls the inherited toggle, which reads the
 * panel width through isRelatedAppsLayoutExpanded and then slides the panel horizontally through
 * showRelatedAppsLayout. Collapsing remembers the list width and, through
 * collapseAnimationListener, shrinks the toolbar to the see-all bar once the slide ends; expanding
 * widens it back by that remembered width.
 */
package com.cylefen.appstv.view.activity.orientationDelegate.landscape;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.adapter.ATVRelatedAppsCollectionAdapter;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.view.activity.detail.ATVAbstractDetailActivity;
import com.cylefen.appstv.view.activity.orientationDelegate.ATVAbstractDetailActivityDelegate;

import java.util.List;

public class ATVDetailActivityLandscapeDelegate extends ATVAbstractDetailActivityDelegate
{
   private ListView relatedAppsListView;
   private RelativeLayout relatedAppsLayout;

   private final ATVAbstractDetailActivity activity;

   private ATVRelatedAppsCollectionAdapter relatedAppsCollectionAdapter;

   /**
    * List width captured at the last collapse and reused to rebuild the expanded width; it stays 0
    * until a first collapse happens.
    */
   private int relatedAppsListViewWidth;

   public ATVDetailActivityLandscapeDelegate(final ATVAbstractDetailActivity $activity)
   {
      super();
      this.activity = $activity;
   }

   @Override
   public void initializeUIElements(final List<ATVRelatedAppModel> $listRelatedAppsModels)
   {
      this.relatedAppsListView = (ListView) this.activity.findViewById(R.id.relatedAppsListView);
      this.relatedAppsLayout = (RelativeLayout) this.activity.findViewById(R.id.relatedAppsToolbar);

      // Without the toolbar view nothing is configured, so the adapter stays null and the later
      // null checks skip the refresh calls.
      if (this.relatedAppsLayout != null)
      {
         this.configureRelatedAppsLayout($listRelatedAppsModels);
      }
   }

   @Override
   public void configureRelatedAppsLayout(final List<ATVRelatedAppModel> $listRelatedAppsModels)
   {
      this.relatedAppsCollectionAdapter = new ATVRelatedAppsCollectionAdapter(ATVApplication.applicationContext, $listRelatedAppsModels, this.activity);
      this.relatedAppsListView.setAdapter(this.relatedAppsCollectionAdapter);
      this.relatedAppsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
         {
            // The position indexes the same list that was handed to the adapter, so both must keep
            // the same order and size.
            ATVDetailActivityLandscapeDelegate.this.activity.onRelatedAppItemClicked($listRelatedAppsModels.get(position));
         }
      });

      this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(final View v)
         {
            ATVDetailActivityLandscapeDelegate.this.toggleRelatedAppsLayout();
         }
      });
   }

   /**
    * Expects initializeUIElements to have set both views. Example: with a list 400 px wide and a
    * see-all bar 60 px wide, collapsing stores 400 and slides the toolbar 400 px to the right;
    * expanding sets its width to 460 and slides it back from 400 to 0.
    */
   @Override
   public void showRelatedAppsLayout(final boolean $show)
   {
      final TranslateAnimation anim;
      if (!$show)
      {
         this.relatedAppsListViewWidth = this.relatedAppsListView.getWidth();

         anim = new TranslateAnimation(0, this.relatedAppsListViewWidth, 0, 0);
         // Only the collapse carries a listener: the width shrinks after the slide ends, so the
         // panel stays drawn while it moves out.
         anim.setAnimationListener(this.collapseAnimationListener);
         // A selected chevron marks the collapsed state; the expand branch clears it.
         this.activity.findViewById(R.id.relatedAppsChevron).setSelected(true);
      }
      else
      {
         // The width is restored before animating so the list has room to slide in; before any
         // collapse the stored width is 0 and the toolbar spans only the see-all bar.
         final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.relatedAppsLayout.getLayoutParams();
         params.width = this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getWidth() + this.relatedAppsListViewWidth;
         this.relatedAppsLayout.setLayoutParams(params);

         anim = new TranslateAnimation(this.relatedAppsListViewWidth, 0, 0, 0);
         this.activity.findViewById(R.id.relatedAppsChevron).setSelected(false);

         if (this.relatedAppsCollectionAdapter != null)
         {
            // Redraws the rows now that the list is shown again.
            this.relatedAppsCollectionAdapter.notifyDataSetChanged();
         }
      }

      anim.setDuration(300L);
      // A factor of 1.0 gives a plain ease-in that speeds up across the 300 ms.
      anim.setInterpolator(new AccelerateInterpolator(1.0f));
      this.relatedAppsLayout.startAnimation(anim);

      // Forces the scrolling content to redraw and re-measure so it adapts to the toolbar's new
      // width.
      final ScrollView scrollContent = (ScrollView) this.activity.findViewById(R.id.scrollContent);
      scrollContent.invalidate();
      scrollContent.requestLayout();
   }

   /**
    * Expanded means wider than the see-all bar, so 460 > 60 gives true while 60 > 60 gives false.
    * Returns false when the toolbar was never found.
    */
   @Override
   public boolean isRelatedAppsLayoutExpanded()
   {
      boolean isExpanded = false;
      if (this.relatedAppsLayout != null)
      {
         final int seeAllViewWidth = this.relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getWidth();

         // Collapsed layout is only as wide as its "see all" bar
         if (this.relatedAppsLayout.getWidth() > seeAllViewWidth)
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
         // Visibility follows the model's related apps, so $model must be non-null whenever the
         // toolbar exists.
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

      // Narrows the toolbar to the see-all bar and pins it to the right, which
      // isRelatedAppsLayoutExpanded then reads as collapsed. The right gravity remains after a
      // later expand, because that expand reuses these params.
      @Override
      public void onAnimationEnd(final Animation animation)
      {
         if (relatedAppsLayout != null)
         {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relatedAppsLayout.getLayoutParams();
            params.width = relatedAppsLayout.findViewById(R.id.relatedAppsSeeAllLayout).getWidth();
            params.gravity = Gravity.RIGHT;

            relatedAppsLayout.setLayoutParams(params);
         }
      }

      @Override
      public void onAnimationRepeat(final Animation animation)
      {
      }
   };

   // </editor-fold>
}
