/*
 * Wraps the inflated fragment_detail_information layout and holds a typed reference to every
 * required child view, so callers read fields instead of repeating id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each view by id in a fixed order
 * and wraps the eight included sub-layouts in five nested binding classes. Only then does it call
 * the private constructor. An instance is built in one step, never changes afterwards, and getRoot
 * returns the SwipeRefreshLayout at the top of the tree.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mapbox.mapboxsdk.maps.MapView;
import com.valvatix.outerspatial.R;

public final class FragmentDetailInformationBinding implements ViewBinding {
  /**
   * Root of the layout, private and exposed through getRoot. bind also stores this same object in
   * the public refreshLayout field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Fields are in alphabetical order by name, and so are the constructor parameters and the
   * lookups in bind. Keeping all three lists in that order makes a new view easy to slot in
   * consistently.
   */
  @NonNull
  public final LinearLayout accessibilityLayout;

  @NonNull
  public final View accessibilitySeparator;

  @NonNull
  public final TextView accessibilityTagsTextView;

  @NonNull
  public final TextView accessibilityTitle;

  @NonNull
  public final LinearLayout activitiesLayout;

  @NonNull
  public final View activitiesSeparator;

  @NonNull
  public final TextView activityTagsTextView;

  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final LinearLayout allowedAccessLayout;

  @NonNull
  public final View allowedAccessSeparator;

  @NonNull
  public final TextView allowedAccessTextView;

  @NonNull
  public final TextView allowedAccessTitle;

  /**
   * A nested binding for an included layout rather than a plain view; its own fields reach the
   * views inside that include.
   */
  @NonNull
  public final ProfileRecyclerSectionBinding challengesSection;

  /**
   * Only the view is bound here; no adapter or layout manager is set. Like the other recyclers in
   * this class, it shows nothing until the caller attaches them.
   */
  @NonNull
  public final RecyclerView contactInformationRecycler;

  @NonNull
  public final TextView contactInformationTextView;

  @NonNull
  public final RecyclerView contentBlocksRecycler;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final MapView detailMapView;

  @NonNull
  public final ViewPager2 detailPhotosViewPager;

  @NonNull
  public final AreaSizeItemBinding distanceSizeLayout;

  @NonNull
  public final RecyclerView documentsRecycler;

  @NonNull
  public final TextView documentsTitleTextView;

  @NonNull
  public final TextView eventsTitleTv;

  /**
   * featuredContentLayout and upcomingEventsLayout share the UpcomingEventsForFeatureDetailBinding
   * type but wrap two separate included views, so each holds its own child references.
   */
  @NonNull
  public final UpcomingEventsForFeatureDetailBinding featuredContentLayout;

  @NonNull
  public final TextView featuredContentTitleTv;

  @NonNull
  public final SimpleRecyclerItemWithSubtitleBinding getDirectionsLayout;

  @NonNull
  public final LinearLayout goodForLayout;

  @NonNull
  public final View goodForSeparator;

  @NonNull
  public final TextView goodForTagsTextView;

  /**
   * managerBanner, ownerBanner and partnerBanner are three separate OrganizationBannerBinding
   * instances, one for each included banner view; they never share child views.
   */
  @NonNull
  public final OrganizationBannerBinding managerBanner;

  @NonNull
  public final TextView mapTitleTextView;

  @NonNull
  public final View orgBannerSeparator;

  @NonNull
  public final OrganizationBannerBinding ownerBanner;

  @NonNull
  public final RecyclerView paperMapsRecycler;

  @NonNull
  public final TextView paperMapsTitleTextView;

  @NonNull
  public final OrganizationBannerBinding partnerBanner;

  /**
   * The same SwipeRefreshLayout object as rootView, because bind uses the root itself here instead
   * of looking up a child. A change made through either reference affects that one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rulesLayout;

  @NonNull
  public final View rulesSeparator;

  @NonNull
  public final TextView rulesTagsTextView;

  @NonNull
  public final LinearLayout seasonalityLayout;

  @NonNull
  public final View seasonalitySeparator;

  @NonNull
  public final TextView seasonalityTagsTextView;

  @NonNull
  public final TextView seeMoreDocsText;

  @NonNull
  public final TextView seeMorePaperMapsText;

  @NonNull
  public final TextView stewardshipTextView;

  @NonNull
  public final UpcomingEventsForFeatureDetailBinding upcomingEventsLayout;

  /**
   * Private, so instances come only from bind, which supplies every argument after its null
   * checks; the constructor only stores them.
   */
  private FragmentDetailInformationBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout accessibilityLayout, @NonNull View accessibilitySeparator,
      @NonNull TextView accessibilityTagsTextView, @NonNull TextView accessibilityTitle,
      @NonNull LinearLayout activitiesLayout, @NonNull View activitiesSeparator,
      @NonNull TextView activityTagsTextView, @NonNull TextView additionalInfoTextView,
      @NonNull LinearLayout allowedAccessLayout, @NonNull View allowedAccessSeparator,
      @NonNull TextView allowedAccessTextView, @NonNull TextView allowedAccessTitle,
      @NonNull ProfileRecyclerSectionBinding challengesSection,
      @NonNull RecyclerView contactInformationRecycler,
      @NonNull TextView contactInformationTextView, @NonNull RecyclerView contentBlocksRecycler,
      @NonNull LinearLayout descriptionLayout, @NonNull MapView detailMapView,
      @NonNull ViewPager2 detailPhotosViewPager, @NonNull AreaSizeItemBinding distanceSizeLayout,
      @NonNull RecyclerView documentsRecycler, @NonNull TextView documentsTitleTextView,
      @NonNull TextView eventsTitleTv, @NonNull UpcomingEventsForFeatureDetailBinding featuredContentLayout,
      @NonNull TextView featuredContentTitleTv,
      @NonNull SimpleRecyclerItemWithSubtitleBinding getDirectionsLayout,
      @NonNull LinearLayout goodForLayout, @NonNull View goodForSeparator,
      @NonNull TextView goodForTagsTextView, @NonNull OrganizationBannerBinding managerBanner,
      @NonNull TextView mapTitleTextView, @NonNull View orgBannerSeparator,
      @NonNull OrganizationBannerBinding ownerBanner, @NonNull RecyclerView paperMapsRecycler,
      @NonNull TextView paperMapsTitleTextView, @NonNull OrganizationBannerBinding partnerBanner,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout rulesLayout,
      @NonNull View rulesSeparator, @NonNull TextView rulesTagsTextView,
      @NonNull LinearLayout seasonalityLayout, @NonNull View seasonalitySeparator,
      @NonNull TextView seasonalityTagsTextView, @NonNull TextView seeMoreDocsText,
      @NonNull TextView seeMorePaperMapsText, @NonNull TextView stewardshipTextView,
      @NonNull UpcomingEventsForFeatureDetailBinding upcomingEventsLayout) {
    this.rootView = rootView;
    this.accessibilityLayout = accessibilityLayout;
    this.accessibilitySeparator = accessibilitySeparator;
    this.accessibilityTagsTextView = accessibilityTagsTextView;
    this.accessibilityTitle = accessibilityTitle;
    this.activitiesLayout = activitiesLayout;
    this.activitiesSeparator = activitiesSeparator;
    this.activityTagsTextView = activityTagsTextView;
    this.additionalInfoTextView = additionalInfoTextView;
    this.allowedAccessLayout = allowedAccessLayout;
    this.allowedAccessSeparator = allowedAccessSeparator;
    this.allowedAccessTextView = allowedAccessTextView;
    this.allowedAccessTitle = allowedAccessTitle;
    this.challengesSection = challengesSection;
    this.contactInformationRecycler = contactInformationRecycler;
    this.contactInformationTextView = contactInformationTextView;
    this.contentBlocksRecycler = contentBlocksRecycler;
    this.descriptionLayout = descriptionLayout;
    this.detailMapView = detailMapView;
    this.detailPhotosViewPager = detailPhotosViewPager;
    this.distanceSizeLayout = distanceSizeLayout;
    this.documentsRecycler = documentsRecycler;
    this.documentsTitleTextView = documentsTitleTextView;
    this.eventsTitleTv = eventsTitleTv;
    this.featuredContentLayout = featuredContentLayout;
    this.featuredContentTitleTv = featuredContentTitleTv;
    this.getDirectionsLayout = getDirectionsLayout;
    this.goodForLayout = goodForLayout;
    this.goodForSeparator = goodForSeparator;
    this.goodForTagsTextView = goodForTagsTextView;
    this.managerBanner = managerBanner;
    this.mapTitleTextView = mapTitleTextView;
    this.orgBannerSeparator = orgBannerSeparator;
    this.ownerBanner = ownerBanner;
    this.paperMapsRecycler = paperMapsRecycler;
    this.paperMapsTitleTextView = paperMapsTitleTextView;
    this.partnerBanner = partnerBanner;
    this.refreshLayout = refreshLayout;
    this.rulesLayout = rulesLayout;
    this.rulesSeparator = rulesSeparator;
    this.rulesTagsTextView = rulesTagsTextView;
    this.seasonalityLayout = seasonalityLayout;
    this.seasonalitySeparator = seasonalitySeparator;
    this.seasonalityTagsTextView = seasonalityTagsTextView;
    this.seeMoreDocsText = seeMoreDocsText;
    this.seeMorePaperMapsText = seeMorePaperMapsText;
    this.stewardshipTextView = stewardshipTextView;
    this.upcomingEventsLayout = upcomingEventsLayout;
  }

  /**
   * Narrows the interface's View return type to SwipeRefreshLayout, so callers reach the refresh
   * API without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until it is added to a container.
   */
  @NonNull
  public static FragmentDetailInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching is
    // always left to the next step. For example, inflate(inflater, container, false) yields a
    // detached root sized for container.
    View root = inflater.inflate(R.layout.fragment_detail_information, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly;
    // with a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when attaching was requested the returned fields refer to
    // views already in the parent's hierarchy.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate, but the root must be a
   * SwipeRefreshLayout and must contain every id below. Lookups stop at the first miss, so each
   * call reports at most one missing id, the earliest in field order.
   */
  @NonNull
  public static FragmentDetailInformationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    // Labeled block: every failed check breaks out to the throw after it, and reaching the return
    // inside means all lookups succeeded.
    missingId: {
      // Each id is stored before its lookup, so after a break the variable names exactly the view
      // that was not found.
      id = R.id.accessibility_layout;
      // findChildViewById returns null when no view below the root carries the id. Its generic
      // result is cast to the declared type, so a view of another class under this id raises
      // ClassCastException instead of the missing-view error.
      LinearLayout accessibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityLayout == null) {
        break missingId;
      }

      id = R.id.accessibility_separator;
      View accessibilitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySeparator == null) {
        break missingId;
      }

      id = R.id.accessibility_tags_text_view;
      TextView accessibilityTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTagsTextView == null) {
        break missingId;
      }

      id = R.id.accessibility_title;
      TextView accessibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitle == null) {
        break missingId;
      }

      id = R.id.activities_layout;
      LinearLayout activitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitiesLayout == null) {
        break missingId;
      }

      id = R.id.activities_separator;
      View activitiesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSeparator == null) {
        break missingId;
      }

      id = R.id.activity_tags_text_view;
      TextView activityTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTagsTextView == null) {
        break missingId;
      }

      id = R.id.additional_info_text_view;
      TextView additionalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoTextView == null) {
        break missingId;
      }

      id = R.id.allowed_access_layout;
      LinearLayout allowedAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowedAccessLayout == null) {
        break missingId;
      }

      id = R.id.allowed_access_separator;
      View allowedAccessSeparator = ViewBindings.findChildViewById(rootView, id);
      if (allowedAccessSeparator == null) {
        break missingId;
      }

      id = R.id.allowed_access_text_view;
      TextView allowedAccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowedAccessTextView == null) {
        break missingId;
      }

      id = R.id.allowed_access_title;
      TextView allowedAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (allowedAccessTitle == null) {
        break missingId;
      }

      id = R.id.challenges_section;
      // Included layouts are looked up as plain View and then handed to their own binding class,
      // which reads the views inside that include.
      View challengesSection = ViewBindings.findChildViewById(rootView, id);
      if (challengesSection == null) {
        break missingId;
      }
      // The nested bind runs at once, so any failure inside the included layout surfaces here,
      // before the remaining outer ids are checked.
      ProfileRecyclerSectionBinding binding_challengesSection = ProfileRecyclerSectionBinding.bind(challengesSection);

      id = R.id.contact_information_recycler;
      RecyclerView contactInformationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationRecycler == null) {
        break missingId;
      }

      id = R.id.contact_information_text_view;
      TextView contactInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationTextView == null) {
        break missingId;
      }

      id = R.id.content_blocks_recycler;
      RecyclerView contentBlocksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentBlocksRecycler == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.detail_map_view;
      MapView detailMapView = ViewBindings.findChildViewById(rootView, id);
      if (detailMapView == null) {
        break missingId;
      }

      id = R.id.detail_photos_view_pager;
      ViewPager2 detailPhotosViewPager = ViewBindings.findChildViewById(rootView, id);
      if (detailPhotosViewPager == null) {
        break missingId;
      }

      id = R.id.distance_size_layout;
      View distanceSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceSizeLayout == null) {
        break missingId;
      }
      AreaSizeItemBinding binding_distanceSizeLayout = AreaSizeItemBinding.bind(distanceSizeLayout);

      id = R.id.documents_recycler;
      RecyclerView documentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecycler == null) {
        break missingId;
      }

      id = R.id.documents_title_text_view;
      TextView documentsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentsTitleTextView == null) {
        break missingId;
      }

      id = R.id.events_title_tv;
      TextView eventsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventsTitleTv == null) {
        break missingId;
      }

      id = R.id.featured_content_layout;
      View featuredContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuredContentLayout == null) {
        break missingId;
      }
      UpcomingEventsForFeatureDetailBinding binding_featuredContentLayout = UpcomingEventsForFeatureDetailBinding.bind(featuredContentLayout);

      id = R.id.featured_content_title_tv;
      TextView featuredContentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (featuredContentTitleTv == null) {
        break missingId;
      }

      id = R.id.get_directions_layout;
      View getDirectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsLayout == null) {
        break missingId;
      }
      SimpleRecyclerItemWithSubtitleBinding binding_getDirectionsLayout = SimpleRecyclerItemWithSubtitleBinding.bind(getDirectionsLayout);

      id = R.id.good_for_layout;
      LinearLayout goodForLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodForLayout == null) {
        break missingId;
      }

      id = R.id.good_for_separator;
      View goodForSeparator = ViewBindings.findChildViewById(rootView, id);
      if (goodForSeparator == null) {
        break missingId;
      }

      id = R.id.good_for_tags_text_view;
      TextView goodForTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (goodForTagsTextView == null) {
        break missingId;
      }

      id = R.id.manager_banner;
      View managerBanner = ViewBindings.findChildViewById(rootView, id);
      if (managerBanner == null) {
        break missingId;
      }
      OrganizationBannerBinding binding_managerBanner = OrganizationBannerBinding.bind(managerBanner);

      id = R.id.map_title_text_view;
      TextView mapTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleTextView == null) {
        break missingId;
      }

      id = R.id.org_banner_separator;
      View orgBannerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orgBannerSeparator == null) {
        break missingId;
      }

      id = R.id.owner_banner;
      View ownerBanner = ViewBindings.findChildViewById(rootView, id);
      if (ownerBanner == null) {
        break missingId;
      }
      OrganizationBannerBinding binding_ownerBanner = OrganizationBannerBinding.bind(ownerBanner);

      id = R.id.paper_maps_recycler;
      RecyclerView paperMapsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paperMapsRecycler == null) {
        break missingId;
      }

      id = R.id.paper_maps_title_text_view;
      TextView paperMapsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paperMapsTitleTextView == null) {
        break missingId;
      }

      id = R.id.partner_banner;
      View partnerBanner = ViewBindings.findChildViewById(rootView, id);
      if (partnerBanner == null) {
        break missingId;
      }
      OrganizationBannerBinding binding_partnerBanner = OrganizationBannerBinding.bind(partnerBanner);

      // There is no lookup or null check here: the root itself serves as refreshLayout. The cast
      // throws ClassCastException if the tree's root is another type. id still holds
      // partner_banner's value here, but the next lookup overwrites it before any break could read
      // it.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rules_layout;
      LinearLayout rulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulesLayout == null) {
        break missingId;
      }

      id = R.id.rules_separator;
      View rulesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rulesSeparator == null) {
        break missingId;
      }

      id = R.id.rules_tags_text_view;
      TextView rulesTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTagsTextView == null) {
        break missingId;
      }

      id = R.id.seasonality_layout;
      LinearLayout seasonalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonalityLayout == null) {
        break missingId;
      }

      id = R.id.seasonality_separator;
      View seasonalitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (seasonalitySeparator == null) {
        break missingId;
      }

      id = R.id.seasonality_tags_text_view;
      TextView seasonalityTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (seasonalityTagsTextView == null) {
        break missingId;
      }

      // This id is spelled in camelCase unlike its neighbours, and the field keeps the same
      // spelling; renaming either side changes the generated name.
      id = R.id.seeMoreDocsText;
      TextView seeMoreDocsText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreDocsText == null) {
        break missingId;
      }

      id = R.id.see_more_paper_maps_text;
      TextView seeMorePaperMapsText = ViewBindings.findChildViewById(rootView, id);
      if (seeMorePaperMapsText == null) {
        break missingId;
      }

      id = R.id.stewardship_text_view;
      TextView stewardshipTextView = ViewBindings.findChildViewById(rootView, id);
      if (stewardshipTextView == null) {
        break missingId;
      }

      id = R.id.upcoming_events_layout;
      View upcomingEventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingEventsLayout == null) {
        break missingId;
      }
      UpcomingEventsForFeatureDetailBinding binding_upcomingEventsLayout = UpcomingEventsForFeatureDetailBinding.bind(upcomingEventsLayout);

      // The root is cast again for the rootView argument, so it is the same object passed as
      // refreshLayout. The arguments must follow the constructor's parameter order. Many
      // parameters share a type, so a swap would compile silently and put views in the wrong
      // fields.
      return new FragmentDetailInformationBinding((SwipeRefreshLayout) rootView, accessibilityLayout,
          accessibilitySeparator, accessibilityTagsTextView, accessibilityTitle, activitiesLayout,
          activitiesSeparator, activityTagsTextView, additionalInfoTextView, allowedAccessLayout,
          allowedAccessSeparator, allowedAccessTextView, allowedAccessTitle,
          binding_challengesSection, contactInformationRecycler, contactInformationTextView,
          contentBlocksRecycler, descriptionLayout, detailMapView, detailPhotosViewPager,
          binding_distanceSizeLayout, documentsRecycler, documentsTitleTextView, eventsTitleTv,
          binding_featuredContentLayout, featuredContentTitleTv, binding_getDirectionsLayout,
          goodForLayout, goodForSeparator, goodForTagsTextView, binding_managerBanner,
          mapTitleTextView, orgBannerSeparator, binding_ownerBanner, paperMapsRecycler,
          paperMapsTitleTextView, binding_partnerBanner, refreshLayout, rulesLayout, rulesSeparator,
          rulesTagsTextView, seasonalityLayout, seasonalitySeparator, seasonalityTagsTextView,
          seeMoreDocsText, seeMorePaperMapsText, stewardshipTextView,
          binding_upcomingEventsLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name of the form package:id/name, so the message shows the layout id rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces at bind time rather than on a later field access, and as
    // NullPointerException, matching the @NonNull promise every field makes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
