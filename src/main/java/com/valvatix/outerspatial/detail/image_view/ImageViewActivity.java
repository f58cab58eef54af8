/*
 * Full-screen image viewer. The image list is read from the sImageHelper singleton, which the
 * opener must fill before starting this screen, and an inner adapter pages through that same list.
 * A page-change callback keeps the "n / total" counter and the activity result in step with the
 * page on screen. The pager then jumps without animation to the "position" extra, which defaults
 * to 0, and the close button finishes the screen.
 */
package com.valvatix.outerspatial.detail.image_view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.ActivityImageViewBinding;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.images.sImageHelper;

import java.util.List;

/**
 * The images the opener put in sImageHelper, full screen, one a page, starting at the extra
 * "position". On closing, the result code is the position last shown, so the opener can turn its
 * own image pager to it.
 */
public class ImageViewActivity extends AppCompatActivity {

    private ActivityImageViewBinding mBinding;
    private List<OSImage> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityImageViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mImages = sImageHelper.getInstance().getImages();
        mBinding.imagesViewPager.setAdapter(new ImagesAdapter());
        mBinding.imagesViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based while the counter is one-based, so position 2 of five
                // images reads "3 / 5".
                mBinding.positionTextView.setText((position + 1) + " / " + mImages.size());
                // The page index itself is the result code, with no data intent; position 0 has
                // the same value as RESULT_CANCELED, so the opener sees the first image and a
                // cancelled result alike.
                setResult(position);
            }
        });
        // The callback is registered before this jump, so it sets the start page's counter and
        // result.
        mBinding.imagesViewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        mBinding.closeButton.setOnClickListener(view -> finish());
    }

    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // ImageView.
            return new RecyclerView.ViewHolder(imageView) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OSImage image = mImages.get(position);
            // Fit center shows the whole image, where the detail pager crops its pages.
            ImageHelper.loadImageWithUriFitCenter(ImageViewActivity.this, image.getId(), image.getUploadedFile(),
                    (ImageView) holder.itemView, R.drawable.placeholder_landscape);
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
