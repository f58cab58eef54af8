/*
 * Shows one social post with its comments and lets the signed-in user like it, comment on it, edit
 * or delete their comments, edit or delete the post, and share or report it. onCreate restores the
 * post from saved state or from the launching Intent, then bindViews fills in the header, image,
 * author line, like state, comment list and input box. A submitted comment first goes through a
 * last-known-location lookup, and its callbacks either post a new comment or update the one chosen
 * for editing, as recorded in mCommentToEdit and mPositionToEdit. Every local change is reported
 * back through setResult extras, or, for deep-link launches, by setting a social-update flag in
 * shared preferences. Login, password-reset, comment and post-delete outcomes arrive through the
 * listener interfaces, and many of those handlers wrap their UI work in runOnUiThread.
 */
package com.valvatix.outerspatial.social.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.ActivitySocialPostDetailBinding;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.detail.image_view.ImageViewActivity;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.login.UserDialogFragment;
import com.valvatix.outerspatial.models.base_classes.OSArea;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSPointOfInterest;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.base_classes.OSTrail;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.models.social.PostRetrievalListener;
import com.valvatix.outerspatial.organization.OrganizationActivity;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.social.DeletePostListener;
import com.valvatix.outerspatial.social.SocialCommentListener;
import com.valvatix.outerspatial.social.create.CreatePostActivity;
import com.valvatix.outerspatial.social.create.CreatePostListener;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.community.LocationCallbacks;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.email.MailHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.images.sImageHelper;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.view.ViewHelper;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

/**
 * Implements eight listener interfaces so that the network helpers, the login dialog and the
 * bottom-sheet fragments can all call back into this one activity, which passes itself as the
 * listener on each request.
 */
public class SocialPostActivity extends AppCompatActivity implements PostRetrievalListener,
        LoginListener, TokenedUserListener, SocialCommentListener, UserCommentListener,
        SocialPostListener, DeletePostListener, CreatePostListener {
    private static final String TAG = "SocialPostActivity";

    /**
     * Keys for the Intent extras and the saved-state bundle. POST carries the parcelable post,
     * POSITION carries its index in the caller's list, and IS_FROM_DEEPLINK decides how results
     * are reported.
     */
    public static final String POST = "post";
    public static final String POST_ID = "post_id";
    public static final String POSITION = "position";
    public static final String LIKED = "liked";
    public static final String IS_FROM_DEEPLINK = "is_from_deep_link";

    private ActivitySocialPostDetailBinding mBinding;

    /**
     * The post on screen. Likes, new and edited comments, text and visibility edits all change
     * this object in place, and the result helpers and onSaveInstanceState read it back from here.
     */
    private OSSocialPostDetails mPost;
    /**
     * The post's index in the launching screen's list. It is sent back as post_position so that
     * screen can update the matching row, and the update results are skipped while it is null.
     */
    private Integer mPosition;
    /**
     * True when the activity was opened from a deep link. In that case there is no caller list to
     * patch, so results become a shared-preferences refresh flag instead of setResult extras.
     */
    private boolean isFromDeepLink = false;

    /**
     * Fragment tags. The close helpers use them to find a shown bottom sheet again so they can
     * dismiss it.
     */
    public static final String POST_BOTTOM_SHEET_FRAG = "post_bottom_sheet";
    public static final String COMMENT_BOTTOM_SHEET_FRAG = "comment_bottom_sheet";

    /**
     * The comment being edited. onEditPressed sets it together with mPositionToEdit, and while
     * both are non-null, Enter in the comment box updates this comment instead of posting a new
     * one. updateComment clears both once an edit succeeds.
     */
    private OSChildPost mCommentToEdit;
    private Integer mPositionToEdit;

//---------------------------------------------Lifecycle----------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySocialPostDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Saved state is checked before the Intent, so a recreated activity keeps local changes
        // made since launch, such as new comments or a toggled like, instead of reloading the
        // original extras.
        if (savedInstanceState != null) {
            mPost = savedInstanceState.getParcelable(POST);
            mPosition = savedInstanceState.getInt(POSITION);
            isFromDeepLink = savedInstanceState.getBoolean(IS_FROM_DEEPLINK);
            bindViews();
        } else if (getIntent().getExtras() != null) {
            mPost = getIntent().getExtras().getParcelable(POST);
            mPosition = getIntent().getExtras().getInt(POSITION);
            isFromDeepLink = getIntent().getExtras().getBoolean(IS_FROM_DEEPLINK);
            bindViews();
        } else {
            // With neither saved state nor extras there is no post to show, so the user gets a
            // toast and the activity closes.
            OSToast.Companion.toast(getApplicationContext(), "Unable to load posts");
            finish();
        }

        // Attaches the Enter-key handler to the comment box. It is called once here rather than in
        // bindViews, so later rebinds do not attach it again.
        handleCommentEditText();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the possibly modified post, its list position and the deep-link flag, so the
        // restore branch in onCreate rebuilds the same state.
        outState.putParcelable(POST, mPost);
        outState.putInt(POSITION, mPosition);
        outState.putBoolean(IS_FROM_DEEPLINK, isFromDeepLink);
    }


//---------------------------------------------Bind Views ---------------------------------------------

    private void bindViews() {
        // Skips binding when the activity is closing or already destroyed. bindViews can be called
        // again from updatePostText after launch.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mBinding.socialPostToolbar.setNavigationOnClickListener(view -> finish());
        if (mPost != null) {
            setPostComment();

            // Picks the wording by count. Exactly 1 uses just_one_comment, and every other value,
            // including 0, uses number_of_comments; for example, 3 gives number_of_comments
            // formatted with 3.
            mBinding.postLayout.commentsTextView.setText(mPost.getNumberOfComments() != 1 ?
                    getString(R.string.number_of_comments, mPost.getNumberOfComments()) :
                    getString(R.string.just_one_comment, 1));

            // Same pluralisation rule for likes: only a count of exactly 1 uses just_one_like.
            mBinding.postLayout.likesTextView.setText(mPost.getNumberOfLikes() != 1 ?
                    getString(R.string.number_of_likes, mPost.getNumberOfLikes()) :
                    getString(R.string.just_one_like, 1));

            if (mPost.getCreatedAt() != null) {
                // The date line is filled only when the post has a creation time; otherwise the
                // text view keeps its layout text.
                String dateText = DateTimeHelper.getPostDateAndTime(mPost.getCreatedAt());
                mBinding.postLayout.dateTextView.setText(dateText);
            }

            //  dynamic layout
            if (mPost.getImages() != null && mPost.getImages().size() > 0 && mPost.getImages().get(0) != null) {
                // Sizes the image view to the full screen width, with a height that
                // ImageHelper.getAdjustedImageHeight works out from the first image's original
                // width and height. This needs a non-null first image, which the condition above
                // checks.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        DisplayHelper.getScreenWidth(this),
                        ImageHelper.getAdjustedImageHeight(
                                this,
                                mPost.getImages().get(0).getOriginalWidth(),
                                mPost.getImages().get(0).getOriginalHeight())
                );

                mBinding.postLayout.postImageView.setLayoutParams(params);
            }

            // for anchoring dynamic image in frame
            mBinding.postLayout.postImageView.layout(0, 0, 0, 0);
            // Cloning copies the layout's current constraints, so only the image view's start, end
            // and top links change: both sides are pinned to the parent, and the top sits 16dp,
            // converted to pixels, below the author avatar.
            ConstraintSet set = new ConstraintSet();

            set.clone(mBinding.postLayout.parentConstraintLayout);
            set.connect(mBinding.postLayout.postImageView.getId(), ConstraintSet.END, mBinding.postLayout.parentConstraintLayout.getId(),ConstraintSet.END, 0);
            set.connect(mBinding.postLayout.postImageView.getId(), ConstraintSet.START, mBinding.postLayout.parentConstraintLayout.getId(),ConstraintSet.START, 0);
            set.connect(mBinding.postLayout.postImageView.getId(), ConstraintSet.TOP, mBinding.postLayout.authorImageView.getId(),ConstraintSet.BOTTOM, DisplayHelper.convertDpToPixel(16, this));
            set.applyTo(mBinding.postLayout.parentConstraintLayout);

            // Loads the first image by its id and uploaded file, fitted to the centre, with the
            // landscape placeholder until it arrives.
            if (mPost.getImages() != null && mPost.getImages().size() > 0) {
                ImageHelper.loadImageWithUriFitCenter(
                        this,
                        this.mPost.getImages().get(0).getId(),
                        this.mPost.getImages().get(0).getUploadedFile(),
                        mBinding.postLayout.postImageView,
                        R.drawable.placeholder_landscape);
            }

            // The like icon reflects the liked state stored on the post; handleLikeClicked calls
            // this again after toggling it.
            setLikeImage(mPost.isLikedByUser());

            // alert
            if (mPost.isAdmin()) {
                // The coral official-alert banner is shown only for admin posts flagged as alerts;
                // non-admin posts hide it in the branch below.
                if (mPost.isAlert()) {
                    mBinding.postLayout.alertBanner.setText(R.string.official_alert);
                    mBinding.postLayout.alertBanner.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.os_primary_coral_light, null));
                    mBinding.postLayout.alertBanner.setVisibility(View.VISIBLE);
                }

                // Admin posts are shown as coming from the organization, with its banner image as
                // the avatar and its name as the author.
                if (mPost.getOrganization() != null) {

                    if (mPost.getOrganization().getBannerImage() != null) {
                        ImageHelper.loadImageWithUriFitCenter(
                                this,
                                String.valueOf(mPost.getOrganization().getBannerImage().getId()),
                                mPost.getOrganization().getBannerImage().getUploadedFile(),
                                mBinding.postLayout.authorImageView,
                                R.drawable.profile_placeholder);
                    }

                    mBinding.postLayout.authorTextView.setText(mPost.getOrganization().getName());
                    // The line under the author names the linked feature, or falls back by post
                    // kind when the feature type is not recognised.
                    setAuthorSubText(mBinding.postLayout.authorSubTextView, mPost.getFeatureType(), mPost.getPost().getFeature());
                }
            } else {
                mBinding.postLayout.alertBanner.setVisibility(View.GONE);
                // Non-admin posts show the posting user's circular profile photo and name. This
                // expects the user's profile to be present, because the name line reads it even
                // when the photo branch is skipped.
                if (mPost.getUser() != null) {
                    if (mPost.getUser().getProfile() != null) {
                        // image
                        ImageHelper.loadProfileImageWithUriCircular(
                                this,
                                mPost.getUser().getProfile().getId(),
                                mPost.getUser().getProfile().getPhotoFile(),
                                mBinding.postLayout.authorImageView,
                                R.drawable.placeholder_avatar);
                    }
                    mBinding.postLayout.authorTextView.setText(mPost.getUser().getProfile().getName());
                    if (mPost.getPost() != null) {
                        setAuthorSubText(mBinding.postLayout.authorSubTextView, mPost.getFeatureType(), mPost.getPost().getFeature());
                    }
                }
            }

            // like/comment/image
            mBinding.postLayout.likeButton.setOnClickListener(view -> handleLikeClicked());
            // Starts ImageViewActivity on the first image when the post image is tapped.
            mBinding.postLayout.commentButton.setOnClickListener(view -> commentButtonPressed());
            mBinding.postLayout.postImageView.setOnClickListener(view ->
                    startActivityForResult(
                        getImageViewActivityIntent(0), 106));
        }

        // The comment list, the input box, the overflow menu and the check-in banner are bound
        // after the header.
        bindCommentsRecycler();
        bindCommentEditText();
        bindOverflowButton();
        bindCheckInBanner();
    }


    /**
     * Hides the plain body text view and lets ViewHelper.addPostComment render the post text into
     * bodyTextLayout, but only when the text is non-null after trailing whitespace is trimmed.
     * Callers that run this again clear bodyTextLayout with removeAllViews first.
     */
    private void setPostComment() {
        mBinding.postLayout.bodyTextView.setVisibility(View.GONE);

        if (StringHelper.trimWhiteSpaceFromEnd(mPost.getPostText()) != null) {
            ViewHelper.addPostComment(
                    this,
                    mBinding.postLayout.bodyTextLayout,
                    mPost.getPostText(),
                    false,
                    false,
                    false);
        }
    }

    /**
     * Turns the author sub-line into a link to the post's feature. The featureType string picks
     * the cast and the type label passed to DetailActivity. Java throws on a switch over a null
     * String, so featureType must be non-null, and feature must be an instance of the class that
     * its case casts to.
     */
    private void setAuthorSubText(TextView authorSubTV, String featureType, Object feature) {
        // Every case gets the sky colour, including the plain default text.
        authorSubTV.setTextColor(getResources().getColor(R.color.os_primary_sky));
        switch (featureType) {
            case "PointOfInterest": {
                OSPointOfInterest poi = (OSPointOfInterest) feature;
                authorSubTV.setText(poi.getFeatureName());
                authorSubTV.setOnClickListener(view ->
                        startActivity(getFeatureDetailActivityIntent(poi.getFeatureId(), "Point Of Interest"))
                );
                break;
            }
            case "Outing": {
                OSOuting outing = (OSOuting) feature;
                authorSubTV.setText(outing.getFeatureName());
                authorSubTV.setOnClickListener(view ->
                        startActivity(getFeatureDetailActivityIntent(outing.getFeatureId(), "Outing"))
                );
                break;
            }
            case "Trail": {
                OSTrail trail = (OSTrail) feature;
                authorSubTV.setText(trail.getFeatureName());
                authorSubTV.setOnClickListener(view ->
                        startActivity(getFeatureDetailActivityIntent(trail.getFeatureId(), "Trail"))
                );
                break;
            }
            // Areas show their name through getName, while the other three feature kinds use
            // getFeatureName.
            case "Area": {
                OSArea area = (OSArea) feature;
                authorSubTV.setText(area.getName());
                authorSubTV.setOnClickListener(view ->
                        startActivity(getFeatureDetailActivityIntent(area.getFeatureId(), "Area"))
                );
                break;
            }
            // Unknown or empty feature types get no link. Admin posts read "Organization", and all
            // other posts get empty text.
            default: {
                if (mPost.isAdmin()) {
                    authorSubTV.setText(R.string.organization);
                } else {
                    authorSubTV.setText("");
                }
                break;
            }
        }
    }

    /**
     * Creates the adapter only when the post already has at least one comment. Otherwise the
     * recycler keeps its layout visibility and a null adapter, and the add, update and remove
     * helpers route back here until comments exist.
     */
    private void bindCommentsRecycler() {
        if (mPost.getChildPosts() != null && mPost.getChildPosts().size() > 0) {
            mBinding.commentsRecycler.setLayoutManager(
                    new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            mBinding.commentsRecycler.setAdapter(
                    new SocialCommentsAdapter(mPost.getChildPosts(), this));

            mBinding.commentsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first comment the adapter is still null, so this builds it from the now non-empty
     * list instead of notifying an insert.
     */
    private void addCommentToRecycler() {
        if (mBinding.commentsRecycler.getAdapter() == null) {
            bindCommentsRecycler();
        } else {
            SocialCommentsAdapter adapter =
                    (SocialCommentsAdapter) mBinding.commentsRecycler.getAdapter();
            // This relies on the comment that mPost.addComment just appended showing up as the
            // adapter's last item, so mPost.addComment must run first, as it does in addComment.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
    }

    /**
     * Rebinds just the edited row. If no adapter exists yet, the list is built from scratch
     * instead.
     */
    private void updateRecycler(int position) {
        if (mBinding.commentsRecycler.getAdapter() == null) {
            bindCommentsRecycler();
        } else {
            SocialCommentsAdapter adapter =
                    (SocialCommentsAdapter) mBinding.commentsRecycler.getAdapter();
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Called after mPost.removeComment, so the list it reads is already one shorter. It hands the
     * adapter the current list, removes the row, and rebinds every row that shifted up: with 5
     * comments and index 1 deleted, the range starts at 1 with count 4 - 1 = 3. It also refreshes
     * the comment count, which addComment does on its own for inserts.
     */
    private void removeCommentFromRecycler(int position) {
        if (mBinding.commentsRecycler.getAdapter() == null) {
            bindCommentsRecycler();
        } else {
            SocialCommentsAdapter adapter =
                    (SocialCommentsAdapter) mBinding.commentsRecycler.getAdapter();
            adapter.updateDataSet(mPost.getChildPosts());
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, mPost.getChildPosts().size() - position);
            mBinding.postLayout.commentsTextView.setText(mPost.getNumberOfComments() != 1 ?
                    getString(R.string.number_of_comments, mPost.getNumberOfComments()) :
                    getString(R.string.just_one_comment, 1));
        }
    }

    private void bindOverflowButton() {
        // Opens the post menu sheet with the post author's user id. The tag lets
        // closeBottomSheetMenu find it later, and mPost.getUser() must be non-null when the button
        // is tapped.
        mBinding.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PostBottomSheetFragment(mPost.getUser().getId())
                        .show(getSupportFragmentManager(), POST_BOTTOM_SHEET_FRAG);
            }
        });
    }

    private void bindCommentEditText() {
        // The input box is hidden only when the device is online and nobody is signed in; offline,
        // it stays visible. onTokenedUserRetrieved calls this method again after login so the box
        // appears.
        if (ConnectionChecker.isConnected(this) && sUserManager.getInstance().getTokenedUser() == null) {
            mBinding.commentInputLayout.getRoot().setVisibility(View.GONE);
        } else {
            mBinding.commentInputLayout.getRoot().setVisibility(View.VISIBLE);
        }

        // Replaces any click listener already set on the comment button. Offline it shows the
        // no-connection dialog, signed out it opens login, and otherwise it reveals the input,
        // focuses it and asks for the soft keyboard.
        mBinding.postLayout.commentButton.setOnClickListener(view -> {
            if (!ConnectionChecker.isConnected(this)) {
                ConnectionChecker.getNoConnectionDialog(this).show();
                return;
            }

            if (sUserManager.getInstance().getTokenedUser() == null) {
                showLogin();
            } else {
                mBinding.commentInputLayout.getRoot().setVisibility(View.VISIBLE);
                mBinding.commentInputLayout.commentEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mBinding.commentInputLayout.commentEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void handleCommentEditText() {
        // On an Enter key-down, sends the comment when the text is neither empty nor a single
        // space. The event is consumed (true) even when nothing is sent, so Enter never reaches
        // the text field; key-ups and other keys return false and are handled normally.
        mBinding.commentInputLayout.commentEditText.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mBinding.commentInputLayout.commentEditText.getText() != null &&
                        !mBinding.commentInputLayout.commentEditText.getText().toString().equals("") &&
                        !mBinding.commentInputLayout.commentEditText.getText().toString().equals(" ")) {
                    // The comment is sent from the location callbacks below, not here, so a new
                    // comment or an edit is only sent once a location result, failure or
                    // permission callback arrives.
                    sLocationHelper.INSTANCE.getLastKnownLocation(this, getLocationCallbacksForComments());
                }
                return true;
            }
            return false;
        });
    }

    private void bindCheckInBanner() {
        // Hides the check-in banner unless the post type equals "check-in", ignoring case; for
        // check-ins it keeps its layout visibility. getPostType must be non-null.
        if (!mPost.getPostType().equalsIgnoreCase("check-in")) {
            mBinding.postLayout.checkInBanner.setVisibility(View.GONE);
        }
    }

    private LocationCallbacks getLocationCallbacksForComments() {
        // Three of the outcome callbacks share the same edit-or-post branching. Only
        // onLocationReceived attaches coordinates, sent as decimal strings; failure and missing
        // permission post without a location, and edits never use one.
        return new LocationCallbacks() {
            @Override
            public void onRetrievingLocation() {
            }

            @Override
            public void onLocationReceived(@NotNull Location location) {

                // Both edit fields must be set to treat this as an edit, which onEditPressed
                // guarantees by setting them together.
                if (mCommentToEdit != null && mPositionToEdit != null) {    //  update existing comment
                    postCommentUpdate();
                } else {                                                //  add new post comment
                    SocialQueryHelper.postComment(SocialPostActivity.this,
                            SocialPostActivity.this,
                            mPost,
                            mBinding.commentInputLayout.commentEditText.getText().toString(),
                            String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()));
                    // The local list, count and result are updated right after the request starts,
                    // without waiting for onPostCommentSuccess, which only logs.
                    addComment();
                }
            }

            @Override
            public void onLocationFailed() {
                if (mCommentToEdit != null && mPositionToEdit != null) {    //  update existing comment
                    postCommentUpdate();
                } else {                                                //  add new post comment
                    SocialQueryHelper.postComment(
                            SocialPostActivity.this,
                            SocialPostActivity.this,
                            mPost,
                            mBinding.commentInputLayout.commentEditText.getText().toString(),
                            null,
                            null);
                    addComment();
                }
            }

            @Override
            public void onLocationPermissionNeeded() {
                if (mCommentToEdit != null && mPositionToEdit != null) {    //  update existing comment
                    postCommentUpdate();
                } else {                                                //  add new post comment
                    SocialQueryHelper.postComment(SocialPostActivity.this,
                            SocialPostActivity.this,
                            mPost,
                            mBinding.commentInputLayout.commentEditText.getText().toString(),
                            null,
                            null);
                    addComment();
                }
            }

            @Override
            public void onLocationAvailable() {

            }
        };
    }

    private void postCommentUpdate() {
        // Sends the comment, the new text, its row position and the post's feature class name and
        // id. The local copy changes only in onEditCommentSuccess, and updateComment reads the
        // text box again at that point, so the typed text must still be there when the callback
        // arrives.
        SocialQueryHelper.updateComment(
                SocialPostActivity.this,
                this,
                mCommentToEdit,
                Objects.requireNonNull(mBinding.commentInputLayout.commentEditText.getText()).toString(),
                mPositionToEdit,
                StringHelper.getFeatureTypeClassName(this.mPost.getFeatureType()),
                OSFeature.getFeatureId(this.mPost.getFeatureType(), this.mPost.getPost().getFeature()));
    }

    private void addComment() {
        // Order matters here. The text is read and appended to the post first, then the result is
        // published and the recycler is notified of the appended row, and dismissKeyboard runs
        // last because it clears the text box that the first step reads.
        mPost.addComment(Objects.requireNonNull(mBinding.commentInputLayout.commentEditText.getText()).toString());
        setCommentsResult();
        addCommentToRecycler();
        mBinding.postLayout.commentsTextView.setText(mPost.getNumberOfComments() != 1 ?
                getString(R.string.number_of_comments, mPost.getNumberOfComments()) :
                getString(R.string.just_one_comment, 1));
        dismissKeyboard();
    }

    private void updateComment(OSChildPost comment, int position) {
        // Applies the current text of the input box to the given comment inside mPost, then
        // refreshes the result extras and that one row.
        mPost.updateComment(comment, Objects.requireNonNull(mBinding.commentInputLayout.commentEditText.getText()).toString());
        setCommentsResult();
        updateRecycler(position);
        dismissKeyboard();
        
        // Clearing both edit fields makes the next Enter post a new comment again.
        mCommentToEdit = null;
        mPositionToEdit = null;
    }

    private void dismissKeyboard() {
        // Clears the input as well as hiding the keyboard, so every caller must read the text
        // before calling this.
        mBinding.commentInputLayout.commentEditText.setText("");
        InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.commentInputLayout.commentEditText.getWindowToken(), 0);
    }

    private void handleLikeClicked() {
        // Offline, the tap shows the no-connection dialog and changes nothing; signed out, it
        // opens login.
        if (!ConnectionChecker.isConnected(this)) {
            ConnectionChecker.getNoConnectionDialog(this).show();
            return;
        }

        if (sUserManager.getInstance().getTokenedUser() == null) {
            showLogin();
        } else {
            // Optimistic toggle: likePost flips the local like state and starts a request with a
            // null listener, so its outcome is never observed. The icon, count and result are then
            // redrawn from the new local state.
            likePost(!mPost.isLikedByUser(), mPost);
            setLikeImage(mPost.isLikedByUser());
            mBinding.postLayout.likesTextView.setText(mPost.getNumberOfLikes() != 1 ?
                    getString(R.string.number_of_likes, mPost.getNumberOfLikes()) :
                    getString(R.string.just_one_like, 1));
            setLikeResult();
        }
    }

    private void likePost(boolean toLike, OSSocialPostDetails post) {
        // A like sends the whole post object, while an unlike sends the feature class name, the
        // feature id and the post id.
        if (toLike) {
            post.addLike();
            SocialQueryHelper.likePost(this, null, post);
        } else {
            post.removeLike();
            SocialQueryHelper.unlikePost(this, null, StringHelper.getFeatureTypeClassName(mPost.getFeatureType()), OSFeature.getFeatureId(mPost.getFeatureType(), mPost.getPost().getFeature()), mPost.getId());
        }
    }

    private void setLikeImage(boolean isLiked) {
        if (isLiked) {
            mBinding.postLayout.likeButton.setImageResource(R.drawable.ic_like_button_selected);
        } else {
            mBinding.postLayout.likeButton.setImageResource(R.drawable.ic_like_button);
        }
    }

    private void commentButtonPressed() {
        OSToast.Companion.toast(getApplicationContext(), "Comment clicked");
    }

    private Intent getImageViewActivityIntent(int position) {
        // The images travel through the shared sImageHelper instance rather than the Intent. Only
        // the starting index goes into the bundle, under "position".
        sImageHelper.getInstance().setImages(mPost.getImages());
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

//-----------------------------------User Login Fragments--------------------------------------

    private void showLogin() {
        // Any earlier login dialog with the same tag is removed in the same transaction, so only
        // one is shown. The transaction is added to the back stack and then committed by show with
        // that tag, which the other login handlers use to find it.
        FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();
        Fragment prevFrag = getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (prevFrag != null) {
            fragmentTransaction.remove(prevFrag);
        }
        fragmentTransaction.addToBackStack(null);
        new UserDialogFragment().show(fragmentTransaction, UserDialogFragment.class.getSimpleName());
    }

//----------------------------------Intents for Previous Activity---------------------------------

    private void setDeleteResult() {
        // Set before the delete request is sent. For deep links only the refresh flag is stored;
        // otherwise the caller gets the delete flag, post_position as a String (the update results
        // send an Integer), and the post type.
        if (isFromDeepLink) {
            SharedPreferencesManager.setSocialUpdateNeeded(this, true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("social_post_delete", true);
            intent.putExtra("post_position", String.valueOf(mPosition));
            intent.putExtra("type", mPost.getPostType());
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Each result helper calls setResult, and the last call wins, so each one sends the post's
     * like, comments and visibility.
     */
    private void setLikeResult() {
        if (isFromDeepLink) {
            SharedPreferencesManager.setSocialUpdateNeeded(this, true);
        } else {
            // Without a list position no result Intent is built, so the caller gets no update from
            // this helper.
            if (mPosition != null) {
                Intent intent = new Intent();
                intent.putExtra("updated_post_text", mPost.getPostText());
                intent.putExtra("social_post_like", mPost.isLikedByUser());
                intent.putParcelableArrayListExtra("post_comments", mPost.getChildPosts());
                intent.putExtra("updated_post_visibility", mPost.getVisibilityInt());
                intent.putExtra("post_position", mPosition);
                intent.putExtra("update_post", true);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * Called after a comment is added, edited or removed, with the same six extras as the other
     * update results, so the last call still carries the full post state.
     */
    private void setCommentsResult() {
        if (isFromDeepLink) {
            SharedPreferencesManager.setSocialUpdateNeeded(this, true);
        } else {
            if (mPosition != null) {
                Intent intent = new Intent();
                intent.putExtra("updated_post_text", mPost.getPostText());
                intent.putParcelableArrayListExtra("post_comments", mPost.getChildPosts());
                intent.putExtra("social_post_like", mPost.isLikedByUser());
                intent.putExtra("updated_post_visibility", mPost.getVisibilityInt());
                intent.putExtra("post_position", mPosition);
                intent.putExtra("update_post", true);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * Called after the text or visibility changes, and by onPostDeleteFailed to replace the delete
     * result once the post turns out to still exist.
     */
    private void setPostUpdateResult() {
        if (isFromDeepLink) {
            SharedPreferencesManager.setSocialUpdateNeeded(this, true);
        } else {
            if (mPosition != null) {
                Intent intent = new Intent();
                intent.putExtra("post_position", mPosition);
                intent.putExtra("updated_post_text", mPost.getPostText());
                intent.putExtra("updated_post_visibility", mPost.getVisibilityInt());
                intent.putExtra("social_post_like", mPost.isLikedByUser());
                intent.putParcelableArrayListExtra("post_comments", mPost.getChildPosts());
                intent.putExtra("update_post", true);
                setResult(RESULT_OK, intent);
            }
        }
    }

//-----------------------------------UserDialog Listeners---------------------------------------

    private void dismissUserDialogFrag() {
        // Does nothing when the login dialog is not present.
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public void onLoginPressed() {
        // The login dialog can ask for itself again; showLogin replaces any copy already shown.
        showLogin();
    }

    @Override
    public void onLoginComplete() {
        // Fetches the full user only when preferences record a login. The result comes back
        // through onGettingTokenedUser and onTokenedUserRetrieved.
        if (SharedPreferencesManager.isUserLoggedIn(this)) {
            sQueryHelper.getTokenedUser(this, this, null, true);
        }
    }

    @Override
    public void onPasswordResetPressed(@NotNull String emailAddress) {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());

        // Acts only while the login dialog exists. Its spinner stays on until
        // onPasswordResetSuccess dismisses the dialog or onPasswordResetFailed turns the spinner
        // off.
        if (fragment != null) {
            fragment.showLoading(true);
            OuterSpatialAPI spatialAPI = new OuterSpatialAPI(this);
            spatialAPI.resetPassword(this, emailAddress, this);
        }
    }

    @Override
    public void onPasswordResetSuccess() {
        // The dialog and toast are touched through runOnUiThread, which runs the block on the main
        // thread whichever thread the API calls back on.
        runOnUiThread(() -> {
            dismissUserDialogFrag();
            OSToast.Companion.toast(getApplicationContext(), "Check your email to finish resetting your password.");
        });
    }

    @Override
    public void onPasswordResetFailed() {
        runOnUiThread(() -> {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.showLoading(false);
            }
            OSToast.Companion.toast(getApplicationContext(), "The password reset failed. Please try again.");
        });
    }

    @Override
    public void onBackPressed() {
        // While the login dialog is visible, back returns it to its start screen instead of
        // closing the activity. Otherwise the activity finishes; super is not called, so the
        // fragment back stack entry from showLogin is not popped here.
        if (getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName()) != null &&
                getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName()).isVisible()) {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.showUserStartFragment();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreateAccountClicked() {
        // These dialog handlers forward navigation to the login fragment found by its tag, and do
        // nothing if it is not shown.
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showCreateAccountFragment();
        }
    }

    @Override
    public void onDismissLogIn() {
        dismissUserDialogFrag();
    }

    @Override
    public void onHaveAccountClicked() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showLogInFragment();
        }
    }

    @Override
    public void onNeedHelpClicked() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showNeedHelpFragment();
        }
    }

    @Override
    public void onContactSupportPressed() {
        // Opens a mail draft to the support address from resources; the subject is fixed text.
        MailHelper.fireMailIntent(SocialPostActivity.this, "Help with OuterSpatial Account", getString(R.string.os_email), true);
    }

    @Override
    public void onCredentialsSubmitted() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showEmailConfirmationFragment();
        }
    }

    @Override
    public void onLoginFragBackPressed() {
        // Like onBackPressed, but it never finishes the activity when the dialog is hidden.
        if (getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName()) != null &&
                getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName()).isVisible()) {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag(UserDialogFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.showUserStartFragment();
            }
        }
    }

//-----------------------------------TokenedUserListener----------------------------------------

    @Override
    public void onGettingTokenedUser() {
        // Covers the screen while the signed-in user is loaded after login.
        showLoading(true);
    }

    @Override
    public void onTokenedUserRetrieved(@NotNull OSTokenedUser user) {
        // Re-runs bindCommentEditText so the comment box becomes visible now that a user exists,
        // then removes the loading overlay.
        runOnUiThread(() -> {
            bindCommentEditText();
            showLoading(false);
        });
    }

    @Override
    public void onTokenedUserFailed() {

    }

//------------------------------------------App Helpers---------------------------------------------

    public void showLoading(boolean toShow) {
        // Toggles the full-screen loading layout used during login, comment deletion and post
        // deletion.
        mBinding.socialLoadingLayout.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }

//-----------------------------------PostRetrievalListener------------------------------------

    @Override
    public void onPostRetrievalSuccess() {

    }

    @Override
    public void onPostRetrievalFailed() {

    }

    @Override
    public void onNoConnection() {
        // The toast uses the application context, so it stays valid after the activity is gone.
        OSToast.Companion.toast(getApplicationContext(), "No connection. Please connect and try again");
    }

//----------------------------------DeletePostListener----------------------------------------------

    @Override
    public void onDeletingPost() {
        // Stays visible until onPostDeleteFailed hides it; on success the activity finishes
        // instead.
        showLoading(true);
    }

    @Override
    public void onDeletePostSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is shown after finish with the application context, so it still
                // appears as the screen closes.
                finish();
                OSToast.Companion.toast(getApplicationContext(), "Post deleted");
            }
        });
    }

    @Override
    public void onPostDeleteFailed(int postId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The post is still there, so the delete result set before the request is replaced.
                setPostUpdateResult();
                showLoading(false);
                OSToast.Companion.toast(getApplicationContext(), "Failed to delete. Try again");
            }
        });
    }

//---------------------------------------SocialCommentListener-------------------------------------

    @Override
    public void onDeletePressed(OSChildPost comment, int position) {
        // Closes the comment menu first, then asks for confirmation. Yes sends the delete with the
        // post id, the comment, its row position and the feature class name and id, and the
        // outcome comes back through onDeletingComment, onCommentDeleted or onCommentDeleteFailed.
        closeCommentBottomSheet();
        AlertDialog alert = new AlertDialog.Builder(
                SocialPostActivity.this, R.style.OSAlertDialog)
                .create();

        alert.setTitle("Delete comment");
        alert.setMessage("Would you like to delete this comment?");
        alert.setButton(DialogInterface.BUTTON_POSITIVE,"Yes", (dialog, which) -> {
            SocialQueryHelper.deleteComment(
                    this,
                    this,
                    mPost.getId(),
                    comment,
                    position,
                    StringHelper.getFeatureTypeClassName(this.mPost.getFeatureType()),
                    OSFeature.getFeatureId(this.mPost.getFeatureType(), this.mPost.getPost().getFeature()));
            dialog.dismiss();
        });

        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    @Override
    public void onDeletingComment() {
        showLoading(true);
    }

    @Override
    public void onCommentDeleted(OSChildPost comment, int position) {
        // The model is changed before the recycler, because removeCommentFromRecycler reads the
        // shortened list to size the rebind range and the comment count.
        runOnUiThread(() -> {
            mPost.removeComment(comment);
            setCommentsResult();
            showLoading(false);
            removeCommentFromRecycler(position);
            OSToast.Companion.toast(getApplicationContext(), "Comment deleted");
        });
    }

    @Override
    public void onCommentDeleteFailed() {
        runOnUiThread(() -> {
            showLoading(false);
            OSToast.Companion.toast(getApplicationContext(), "Failed to delete post. Check connection");
        });
    }

    @Override
    public void onEditPressed(OSChildPost comment, int position) {
        // Records the edit target before the sheet closes; the next accepted Enter goes through
        // postCommentUpdate instead of posting a new comment.
        mCommentToEdit = comment;
        mPositionToEdit = position;

        closeCommentBottomSheet();
        // Puts the comment's current text into the input box so the user edits it in place.
        showEditCommentKeyboard(comment);
    }

    @Override
    public void onEditCommentSuccess(OSChildPost comment, int position) {
        runOnUiThread(() -> {
            // updateComment reads the text box again here, so the edit applies whatever it holds
            // when the server confirms.
            updateComment(comment, position);
            showLoading(false);
        });
    }

    @Override
    public void onEditCommentFailed() {
        runOnUiThread(() -> {
            showLoading(false);
            OSToast.Companion.toast(getApplicationContext(), "Update comment failed");
        });
    }

    @Override
    public void onCancelPressed() {
        closeCommentBottomSheet();
    }

    @Override
    public void onReportPressed(OSChildPost comment) {
        // Opens a report for the comment through MailHelper, then closes the comment menu.
        MailHelper.reportComment(this, comment);
        closeCommentBottomSheet();
    }

    @Override
    public void onOpenCommentMenu(OSChildPost comment, int position) {
        // Ignores a null comment; see showCommentBottomSheet.
        showCommentBottomSheet(comment, position);
    }

    @Override
    public void onPostingComment() {

    }

    @Override
    public void onPostCommentSuccess() {
        // Only logs, because addComment already updated the local list and count when the request
        // was started.
        Log.d(TAG, "onPostCommentSuccess: ");
    }

    @Override
    public void onPostCommentFailed() {
        Log.d(TAG, "onPostCommentFailed: ");
    }

//-----------------------------------Bottom Sheet Helpers/Listeners-----------------------------------

    private void showEditCommentKeyboard(OSChildPost comment) {
        // Focuses the input and fills it with the comment's text, then toggles the soft keyboard
        // so it shows for editing.
        mBinding.commentInputLayout.commentEditText.requestFocus();
        mBinding.commentInputLayout.commentEditText.setText(comment.getPostText());

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showCommentBottomSheet(OSChildPost comment, int position) {
        // The second argument is true only when a user is signed in and their id matches the
        // comment author's id. It is passed to the sheet together with the row position, which the
        // edit and delete callbacks hand back.
        if (comment != null) {
            CommentBottomSheetFragment.newInstance(
                    comment,
                    sUserManager.getInstance().getTokenedUser() != null &&
                            sUserManager.getInstance().getTokenedUser().getId() == comment.getUser().getId(),
                    position).show(getSupportFragmentManager(), COMMENT_BOTTOM_SHEET_FRAG);
        }
    }

    /**
     * Finds the comment sheet by its tag and dismisses it. The sheet must be showing, because the
     * result of the lookup is used without a null check.
     */
    private void closeCommentBottomSheet() {
        ((CommentBottomSheetFragment)getSupportFragmentManager().findFragmentByTag(
                COMMENT_BOTTOM_SHEET_FRAG)).dismiss();
    }

//----------------------------SocialPostListener--------------------------

    @Override
    public void onSharePostPressed() {
        // Nothing is shared before a post is loaded.
        if (mPost == null) {
            return;
        }

        // Builds a share link for this post from the community id in preferences, the post id and
        // the "post" kind. The first image's file and id are added for a preview when the post has
        // one, and null is passed otherwise.
        sDeepLinkHelper.shareDeepLink(
                this,
                getString(R.string.check_out_post, "Daycation"),
                getString(R.string.check_out_post, "Daycation"),
                mPost.getImages() != null && mPost.getImages().size() > 0 ? mPost.getImages().get(0).getUploadedFile() : null,
                mPost.getImages() != null && mPost.getImages().size() > 0 ? mPost.getImages().get(0).getId() : null,
                String.valueOf(SharedPreferencesManager.getCommunityId(this)),
                String.valueOf(mPost.getId()),
                "post",
                null);
    }

    @Override
    public void onAddPhotoPressed() {
        // do nothing
    }

    @Override
    public void onReportPostPressed() {
        // Hands only the post id to MailHelper to start a report.
        MailHelper.reportPost(this, mPost.getId());
    }

    @Override
    public void onPostMenuCancelPressed() {
        closeBottomSheetMenu();
    }

    @Override
    public void onDeletePostPressed() {
        // Closes the post menu before showing the confirmation dialog, so the menu is not left
        // behind the dialog.
        onPostMenuCancelPressed();
        showAreYouSureDialog();
    }

    @Override
    public void onEditPressed() {
        // Opens the post editor; showEditPostDialog checks the login and closes the menu itself.
        showEditPostDialog();
    }

    @Override
    public void onCloseCreatePostFragment() {
        // do nothing
    }

    private void closeBottomSheetMenu() {
        // Expects the post menu sheet to be showing under its tag, because the lookup result is
        // dismissed without a null check.
        PostBottomSheetFragment fragment = (PostBottomSheetFragment)getSupportFragmentManager().findFragmentByTag(POST_BOTTOM_SHEET_FRAG);
        fragment.dismiss();
    }

    private void showAreYouSureDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.OSAlertDialog);
        alertBuilder.setTitle(getString(R.string.are_you_sure));
        alertBuilder.setMessage(getString(R.string.delete_post_confirmation));
        // On OK the delete result is stored before the request is sent, onDeletePostSuccess then
        // finishes the activity, and onPostDeleteFailed replaces the result with a normal update.
        alertBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            setDeleteResult();
            dialogInterface.dismiss();
            SocialQueryHelper.deletePost(SocialPostActivity.this,
                    this,
                    this.mPost.getId(),
                    OSFeature.getFeatureId(this.mPost.getFeatureType(), this.mPost.getPost().getFeature()),
                    this.mPost.getFeatureType());
        });

        alertBuilder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        alertBuilder.create().show();
    }

    /**
     * Builds the DetailActivity Intent that the author sub-line opens, with the feature id and the
     * type label from setAuthorSubText.
     */
    private Intent getFeatureDetailActivityIntent(int id, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("type", type);
        Intent intent = new Intent(this,  DetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getOrganizationActivityIntent(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        Intent intent = new Intent(this, OrganizationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    private void showEditPostDialog() {
        // Editing needs a signed-in user; without one the login dialog opens instead and the menu
        // stays open.
        if (sUserManager.getInstance().getTokenedUser() != null) {
            closeBottomSheetMenu();
            boolean isPhoto = false;
            OSImage image = null;
            if (mPost.getImages() != null && mPost.getImages().size() > 0) {
                image = mPost.getImages().get(0);
                // The post counts as a photo post only when its first image exists, and that image
                // is passed on so the editor can show it.
                isPhoto = image != null;
            }
            startEditPostActivity(isPhoto, image);
        } else {
            showLogin();
        }
    }
    
    private void startEditPostActivity(boolean isPhoto, OSImage image) {
        // The feature name comes from the author sub-line's current text, so this expects
        // bindViews to have filled it. The feature id, type and type id are derived from the post.
        Bundle bundle = CreatePostActivity.Companion.getPostArgs(0, isPhoto, true, this.mPost.getPostText(), this.mPost.getId(), this.mPost.getVisibilityInt());
        Bundle bundle1 = CreatePostActivity.Companion.setFeatureArgs(bundle,
                mBinding.postLayout.authorSubTextView.getText().toString(),
                OSFeature.getFeatureId(this.mPost.getFeatureType(), this.mPost.getPost().getFeature()),
                mPost.getFeatureType(),
                StringHelper.getFeatureTypeId(mPost.getFeatureType()));
        
        Intent intent = new Intent(getApplicationContext(), CreatePostActivity.class);
        
        // Photo arguments are added only when an image was found; otherwise the plain feature
        // bundle is sent.
        if (image != null) {
            intent.putExtras(CreatePostActivity.Companion.setPhotoArgs(bundle1, image));
        } else {
            intent.putExtras(bundle1);
        }
        mEditPostLauncher.launch(intent);
    }
    
    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK with update_post set, it applies the
     * returned post_text and post_visibility (default 0), re-renders the body and publishes an
     * update result.
     */
    private final ActivityResultLauncher<Intent> mEditPostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent data = result.getData();
                    boolean updatePost = data.getBooleanExtra("update_post", false);

                    if (updatePost) {
                        String updatedText = data.getStringExtra("post_text");
                        int updatedVisibility = data.getIntExtra("post_visibility", 0);
                        mPost.setPostText(updatedText);
                        mPost.setVisibility(updatedVisibility);
                        // The old rendered text is cleared first because setPostComment renders
                        // into this layout again.
                        mBinding.postLayout.bodyTextLayout.removeAllViews();
                        setPostComment();
                        setPostUpdateResult();
                    }
                }
            }
    );

    @Override
    public void onMakingCall() {
        
    }

    /**
     * Applies new text and runs the full bindViews again, which also rebuilds the comment adapter
     * and listeners, then reports the update and hides the keyboard for whichever view has focus.
     */
    public void updatePostText(@NotNull String updatedText) {
        mPost.setPostText(updatedText);
        mBinding.postLayout.bodyTextLayout.removeAllViews();
        bindViews();

        setPostUpdateResult();
        View view = getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void updateVisibility(int visibility) {
        // Updates only the model and the result; nothing on this screen shows visibility, so no
        // rebind is needed.
        mPost.setVisibility(visibility);
        setPostUpdateResult();

    }
}
