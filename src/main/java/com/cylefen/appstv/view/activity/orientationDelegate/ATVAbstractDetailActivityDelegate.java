/*
 * Defines what an orientation-specific helper must do for a detail screen: build, configure, show
 * and refresh a related-apps panel.
 */
package com.cylefen.appstv.view.activity.orientationDelegate;

import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;

import java.util.List;

public abstract class ATVAbstractDetailActivityDelegate
{
   public abstract void initializeUIElements(final List<ATVRelatedAppModel> listRelatedAppsModels);

   public abstract void configureRelatedAppsLayout(final List<ATVRelatedAppModel> listRelatedAppsModels);

   public abstract void showRelatedAppsLayout(final boolean showLayout);

   public abstract boolean isRelatedAppsLayoutExpanded();

   public abstract void refreshContent(final ATVAbstractMediaModel $model);

   /**
    * Flips the panel by passing the opposite of the current expanded state to
    * showRelatedAppsLayout, so each subclass decides what expanded means.
    */
   public void toggleRelatedAppsLayout()
   {
      showRelatedAppsLayout(!isRelatedAppsLayoutExpanded());
   }
}
