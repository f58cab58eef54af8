package com.valvatix.outerspatial.detail.adapters;

import androidx.core.text.HtmlCompat;

import com.valvatix.outerspatial.models.base_classes.OSContentBlock;

import java.util.List;

/**
 * A feature's content blocks: the title above the text, which the server sends as HTML.
 */
public class ContentBlocksAdapter extends SimpleListAdapter<OSContentBlock> {

    public ContentBlocksAdapter(List<OSContentBlock> contentBlocks) {
        super(contentBlocks, Integer.MAX_VALUE, (row, block) -> {
            row.titleTv.setText(block.getTitle());
            row.subtitleTv.setText(block.getText() != null
                    ? HtmlCompat.fromHtml(block.getText(), HtmlCompat.FROM_HTML_MODE_COMPACT) : null);
        });
    }
}
