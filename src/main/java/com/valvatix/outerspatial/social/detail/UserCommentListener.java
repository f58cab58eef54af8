package com.valvatix.outerspatial.social.detail;

import com.valvatix.outerspatial.models.social.OSChildPost;

/**
 * Taps on a comment and in its menu, and the callbacks for deleting and editing a comment.
 */
public interface UserCommentListener {

    void onOpenCommentMenu(OSChildPost comment, int position);
    void onEditPressed(OSChildPost comment, int position);
    void onDeletePressed(OSChildPost comment, int position);
    void onReportPressed(OSChildPost comment);
    void onCancelPressed();
    void onNoConnection();
    void onDeletingComment();
    void onCommentDeleted(OSChildPost comment, int position);
    void onCommentDeleteFailed();
    void onEditCommentSuccess(OSChildPost comment, int position);
    void onEditCommentFailed();
}
