/*
 * Models the signed-in user from one token user query result. The constructor takes the token
 * user's id, the user with its bookmarks, a preview for each joined challenge, post and check-in
 * counts, and the first community's hero image. The bookmark methods read and change the list held
 * by the wrapped OSUser, and do nothing when there is no user.
 */
package com.valvatix.outerspatial.models.base_classes;

import com.valvatix.outerspatial.TokenedUserQuery;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.models.challenge.OSChallengePreviewDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the token user query returns it for the current community: the user with
 * bookmarks, the challenges joined, post and check-in counts, and the community's image.
 */
public class OSTokenedUser {

    /**
     * Id of the token user record, separate from the wrapped user.
     */
    private int id;

    private OSUser user;

    private OSImage communityImage;

    /**
     * Null when the query returns no user.
     */
    private ArrayList<OSChallengePreview> challengesInCommunity;

    /**
     * Stays 0 when there is no user or no post aggregate; checkInCount follows the same rule.
     */
    private int postCount;

    private int checkInCount;

    /**
     * The caller has checked that token_user is present.
     */
    public OSTokenedUser(TokenedUserQuery.Data data) {
        // Assumes token_user is non-null; only its user is checked for null.
        id = data.token_user().id();
        TokenedUserQuery.User tokenUser = data.token_user().user();
        if (tokenUser != null) {
            user = new OSUser(tokenUser);
            // Enrollments without a challenge are skipped. Each preview carries its enrollment id,
            // unlike the previews built in OSOuting.
            challengesInCommunity = new ArrayList<>(tokenUser.challenge_enrollments().size());
            for (TokenedUserQuery.Challenge_enrollment enrollment : tokenUser.challenge_enrollments()) {
                TokenedUserQuery.Challenge ch = enrollment.challenge();
                if (ch != null) {
                    challengesInCommunity.add(new OSChallengePreview(enrollment.id(), String.valueOf(ch.id()),
                            new OSChallengePreviewDetail(null, ch.name(), String.valueOf(ch.id()))));
                }
            }
            if (tokenUser.posts().aggregate() != null) {
                postCount = tokenUser.posts().aggregate().count();
            }
            if (tokenUser.check_ins().aggregate() != null) {
                checkInCount = tokenUser.check_ins().aggregate().count();
            }
        }
        // Only the first community is used, and only when it has a hero image.
        if (!data.communities().isEmpty() && data.communities().get(0).hero_image() != null) {
            communityImage = new OSImage(data.communities().get(0).hero_image().fragments().imageDetails());
        }
    }

    public int getId() {
        return id;
    }

    public OSUser getUser() {
        return user;
    }

    public OSImage getCommunityImage() {
        return communityImage;
    }

    public List<OSChallengePreview> getChallengesInCommunity() {
        return challengesInCommunity;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getCheckInCount() {
        return checkInCount;
    }

    public ArrayList<OSBookmark> getBookmarks() {
        // The list belongs to the wrapped OSUser, so addBookmark and removeBookmark change that
        // user's bookmarks directly.
        return user != null ? user.getBookmarks() : null;
    }

    /**
     * A new list of the bookmarks whose community id, as text, equals communityId.
     */
    public List<OSBookmark> getBookmarksInCommunity(String communityId) {
        List<OSBookmark> inCommunity = new ArrayList<>();
        if (getBookmarks() != null) {
            for (OSBookmark bookmark : getBookmarks()) {
                // The community id is compared as text, so id 12 matches "12". A null communityId
                // never matches.
                if (String.valueOf(bookmark.getCommunityId()).equals(communityId)) {
                    inCommunity.add(bookmark);
                }
            }
        }
        return inCommunity;
    }

    public void addBookmark(OSBookmark bookmark) {
        if (getBookmarks() != null) {
            getBookmarks().add(bookmark);
        }
    }

    public void removeBookmark(int bookmarkId) {
        if (getBookmarks() != null) {
            // Removes every bookmark with that bookmark id. getBookmark, by contrast, matches on
            // the bookmarked feature's id.
            getBookmarks().removeIf(bookmark -> bookmark.getId() == bookmarkId);
        }
    }

    public boolean containsBookmark(int featureId, String featureType) {
        return getBookmark(featureId, featureType) != null;
    }

    /**
     * The bookmark of a feature, or null. The type matches with or without spaces, in any case, so
     * "Point Of Interest" finds a bookmark of type "PointOfInterest".
     */
    public OSBookmark getBookmark(int featureId, String featureType) {
        if (getBookmarks() != null && featureType != null) {
            for (OSBookmark bookmark : getBookmarks()) {
                if (bookmark.getBookmarkDetail().getId() == featureId
                        && featureType.replace(" ", "").equalsIgnoreCase(bookmark.getType())) {
                    return bookmark;
                }
            }
        }
        return null;
    }
}
