/*
 * Feeds a ViewPager2 of photos. The image list is picked once in the constructor, and each page is
 * an ImageView that fills the pager. Binding loads the photo with a center crop through
 * ImageHelper, and a tap reports the page's position to the listener.
 */
package com.valvatix.outerspatial.detail.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.utilities.images.ImageClickListener;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

import java.util.List;

/**
 * The photo pages of a detail screen: an outing's images with its stops' images, any other
 * feature's images. A tap on a photo tells the listener its position.
 */
public class DetailViewPagerAdapter extends RecyclerView.Adapter<DetailViewPagerAdapter.ViewHolder> {

    private final List<OSImage> mImages;
    private final ImageClickListener mListener;

    public DetailViewPagerAdapter(OSFeature feature, ImageClickListener listener) {
        // A feature whose type number is 2 is cast to OSOuting and shows its images together with
        // its stops' images; every other type uses the feature's own images. The chosen list is
        // held as returned, not copied here.
        mImages = feature.getFeatureTypeInt() == 2 ? ((OSOuting) feature).getOutingImagesWithStops() : feature.getImages();
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewPager2 needs pages that fill it.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the list directly, so it must stay within the size getItemCount
        // reported.
        OSImage image = mImages.get(position);
        ImageHelper.loadImageWithUriCenterCrop(holder.imageView.getContext(), image.getId(),
                image.getUploadedFile(), holder.imageView, R.drawable.placeholder_landscape);
        // The position is read when the tap happens, not captured at bind time, so a holder
        // rebound to another page reports the page it shows now; RecyclerView gives NO_POSITION
        // (-1) for a holder that is no longer bound.
        holder.imageView.setOnClickListener(v -> mListener.onImageClicked(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
