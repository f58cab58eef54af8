/*
 * A vertical stack laid out at the end edge: three text buttons built in the constructor, then the
 * add button, which is added last and so sits at the bottom and shows or hides them. The isOpen
 * flag records which state is on screen. Open and close flip it, set the three items' visibility
 * together and tell the listener. The listener is set after construction and may still be null, in
 * which case taps only open or close the menu.
 */
package com.valvatix.outerspatial.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.social.ShareListener;

/**
 * The share button of the detail screen. A tap opens its menu (add a photo, add a post, check in)
 * above it, a second tap closes it; picking an item closes the menu and tells the listener.
 */
public class ShareFab extends LinearLayout {

    /**
     * The three menu buttons in the order they were added: add photo, add post, check in.
     */
    private final View[] mItems;
    private ShareListener mListener;
    private boolean isOpen = false;

    public ShareFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // Must be assigned before setItemsVisibility runs at the end of the constructor, because
        // that method walks this array.
        mItems = new View[] {
                addItem(R.string.add_photo, () -> mListener.onAddPhotoClicked()),
                addItem(R.string.add_post, () -> mListener.onAddPostClicked()),
                addItem(R.string.check_in, () -> mListener.onCheckInClicked())
        };
        ImageButton fab = new ImageButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setContentDescription(context.getString(R.string.share_to_community));
        // The flag, not the items' visibility, decides whether a tap opens or closes.
        fab.setOnClickListener(v -> {
            if (isOpen) {
                close();
            } else {
                open();
            }
        });
        addView(fab);
        setItemsVisibility(View.GONE);
    }

    public void setListener(ShareListener listener) {
        mListener = listener;
    }

    public void close() {
        isOpen = false;
        setItemsVisibility(View.GONE);
        if (mListener != null) {
            mListener.onShareFabClosed();
        }
    }

    private void open() {
        isOpen = true;
        setItemsVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onShareFabOpened();
        }
    }

    private View addItem(int textId, Runnable action) {
        Button item = new Button(getContext());
        item.setText(textId);
        // Closing first means the listener hears onShareFabClosed before the item's own callback
        // runs.
        item.setOnClickListener(v -> {
            close();
            if (mListener != null) {
                action.run();
            }
        });
        addView(item);
        return item;
    }

    private void setItemsVisibility(int visibility) {
        for (View item : mItems) {
            item.setVisibility(visibility);
        }
    }
}
