/*
 * The screen reads the item id from the intent in onCreate: an id of 0 or a missing extra closes
 * the screen with a toast, and any other id goes to the subclass's queryForContent. The query's
 * progress and failure arrive through APIListener: the loading overlay is shown at the start, and
 * a failure closes the screen. A pull to refresh calls refreshContent only when the device is
 * connected, and refresh failures keep the item already on screen. showContent, showNotFound and
 * the callbacks post their work with runOnUiThread, so they can be called from network threads.
 */
package com.valvatix.outerspatial.utilities.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.home.QueriesListener;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.network.APIListener;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.view.ViewHelper;

/**
 * A screen for one content item opened by its id (the "id" extra): an event or a featured
 * content bundle. It shows the item's image, name, subtitle and description, with pull to
 * refresh. A subclass sends the item's query and refresh, and shows what arrives through
 * showContent; its query result comes to the matching QueriesListener method.
 */
public abstract class ContentActivity extends AppCompatActivity implements APIListener, QueriesListener {

    /**
     * 0 means no item. The id is set once in onCreate and reused for every refresh.
     */
    private int mContentId;

    private Toolbar mToolbar;
    private ImageView mImageView;
    private TextView mNameTextView;
    private TextView mSubtitleTextView;
    private LinearLayout mDescriptionLayout;
    private View mLoadingLayout;

    /**
     * Called only from onCreate, with a non-zero id, after all views are bound.
     */
    protected abstract void queryForContent(int id);

    /**
     * Called only from the pull-to-refresh listener, and only while the device is connected.
     */
    protected abstract void refreshContent(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        mToolbar = findViewById(R.id.toolbar);
        mImageView = findViewById(R.id.content_image);
        mNameTextView = findViewById(R.id.content_name);
        mSubtitleTextView = findViewById(R.id.content_subtitle);
        mDescriptionLayout = findViewById(R.id.content_description_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mToolbar.setNavigationOnClickListener(v -> finish());

        SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            if (ConnectionChecker.isConnected(this)) {
                refreshContent(mContentId);
            } else {
                ConnectionChecker.getNoConnectionDialog(this).show();
            }
            // The swipe spinner stops at once in both branches; refresh progress is shown by the
            // loading overlay through onRefreshCallBeingMade instead.
            refreshLayout.setRefreshing(false);
        });

        // The id is read only after the views are bound, so a query that answers at once finds its
        // fields set.
        mContentId = getIntent().getIntExtra("id", 0);
        if (mContentId != 0) {
            queryForContent(mContentId);
        } else {
            showNotFound();
        }
    }

    /**
     * A null subtitle, image or description leaves that part out.
     */
    protected void showContent(String name, String subtitle, OSImage image, String description) {
        // runOnUiThread runs the block immediately when already on the UI thread, and otherwise
        // queues it there.
        runOnUiThread(() -> {
            mToolbar.setTitle(name);
            mNameTextView.setText(name);
            mSubtitleTextView.setText(subtitle);
            mSubtitleTextView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
            // A null image leaves the image view's visibility as the layout or an earlier call set
            // it.
            if (image != null) {
                mImageView.setVisibility(View.VISIBLE);
                ImageHelper.loadImageWithUriCenterCrop(this, image.getId(), image.getUploadedFile(),
                        mImageView, R.drawable.placeholder_landscape);
            }
            // The old description is cleared before adding the new one, so a refresh does not
            // stack a second copy under the first.
            mDescriptionLayout.removeAllViews();
            if (description != null) {
                ViewHelper.addDescription(this, mDescriptionLayout, description, true, true);
            }
            // The overlay is hidden only after every part has been set.
            mLoadingLayout.setVisibility(View.GONE);
        });
    }

    protected void showNotFound() {
        runOnUiThread(() -> {
            // Also reached from onFailure, so any failed first load closes the screen after this
            // toast.
            Toast.makeText(this, R.string.content_not_found, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    public void onCallBeingMade() {
        runOnUiThread(() -> mLoadingLayout.setVisibility(View.VISIBLE));
    }

    @Override
    public void onFailure(String alertDescription) {
        // The alert text is not shown; the screen simply closes.
        showNotFound();
    }

    /**
     * The refresh listeners' start: shown as the first load is.
     */
    public void onRefreshCallBeingMade() {
        onCallBeingMade();
    }

    /**
     * The refresh listeners' failure: the item shown stays.
     */
    public void onRefreshFailure(String errorDescription) {
        runOnUiThread(() -> {
            // A failed refresh hides the overlay but leaves the item already shown on screen.
            mLoadingLayout.setVisibility(View.GONE);
            // No dialog is shown on a screen that is already closing, because showing one there
            // fails.
            if (!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
        });
    }

    /**
     * Empty bodies let a subclass override only the callback for its own query.
     */
    @Override
    public void onAreaReceived(Response<AreaQuery.Data> response) {}
    @Override
    public void onContentBundleReceived(Response<ContentBundleQuery.Data> response) {}
    @Override
    public void onEventReceived(Response<EventQuery.Data> response) {}
    @Override
    public void onOrganizationReceived(Response<OrganizationQuery.Data> response) {}
    @Override
    public void onOutingReceived(Response<OutingQuery.Data> response) {}
    @Override
    public void onPOIReceived(Response<PointsOfInterestQuery.Data> response) {}
    @Override
    public void onTrailReceived(Response<TrailQuery.Data> response) {}
}
