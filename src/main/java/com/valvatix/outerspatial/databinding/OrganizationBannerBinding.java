/*
 * Wraps organization_banner so its name text, thumbnail image and role text are reachable as final
 * fields over a LinearLayout root. inflate creates the view tree and bind resolves the three
 * views. bind builds the object only when all three are found and otherwise throws with the first
 * missing ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of organization_banner: the thumbnail, role and name of an organization that
 * stewards a feature.
 */
public final class OrganizationBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView organizationNameTv;

  @NonNull
  public final ImageView organizationThumbnailImage;

  @NonNull
  public final TextView stewardshipRole;

  /**
   * Reached only from bind, so each argument is already known to be non-null.
   */
  private OrganizationBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView organizationNameTv, @NonNull ImageView organizationThumbnailImage,
      @NonNull TextView stewardshipRole) {
    this.rootView = rootView;
    this.organizationNameTv = organizationNameTv;
    this.organizationThumbnailImage = organizationThumbnailImage;
    this.stewardshipRole = stewardshipRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganizationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the banner's own root. If attachToParent is true it is
    // added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.organization_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationBannerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If organization_thumbnail_image is missing, id stays on that value when control breaks out.
    // stewardship_role is then never looked up, and the message names the thumbnail.
    missingId: {
      id = R.id.organization_name_tv;
      TextView organizationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameTv == null) {
        break missingId;
      }

      id = R.id.organization_thumbnail_image;
      ImageView organizationThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (organizationThumbnailImage == null) {
        break missingId;
      }

      id = R.id.stewardship_role;
      TextView stewardshipRole = ViewBindings.findChildViewById(rootView, id);
      if (stewardshipRole == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new OrganizationBannerBinding((LinearLayout) rootView, organizationNameTv,
          organizationThumbnailImage, stewardshipRole);
    }
    // The numeric ID is turned back into its name so the message reads as an ID rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
