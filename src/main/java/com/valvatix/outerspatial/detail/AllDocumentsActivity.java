package com.valvatix.outerspatial.detail;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.detail.adapters.DocumentsRecyclerAdapter;
import com.valvatix.outerspatial.models.base_classes.OSMediaFile;
import com.valvatix.outerspatial.utilities.StringHelper;

/**
 * All documents of a feature or an organization, given as the "all_documents" extra. A tap opens
 * the document's file in a viewer.
 */
public class AllDocumentsActivity extends SeeAllActivity implements DocumentListener {

    @Override
    int getTitleId() {
        return R.string.documents;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new DocumentsRecyclerAdapter(getIntent().getParcelableArrayListExtra("all_documents"), false, this);
    }

    @Override
    public void onDocumentSelected(OSMediaFile file) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(StringHelper.getPDFUrl(String.valueOf(file.getId()), file.getUploadedFileName()))));
    }
}
