package com.valvatix.outerspatial.detail;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.detail.adapters.PaperMapsAdapter;
import com.valvatix.outerspatial.models.base_classes.OSPaperMap;

/**
 * All paper maps of a feature or an organization, given as the "all_paper_maps" extra. A tap
 * opens the paper map's screen.
 */
public class AllPaperMapsActivity extends SeeAllActivity implements PaperMapListener {

    @Override
    int getTitleId() {
        return R.string.paper_maps;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new PaperMapsAdapter(getIntent().getParcelableArrayListExtra("all_paper_maps"), false, this);
    }

    @Override
    public void onPaperMapSelected(OSPaperMap paperMap) {
        Intent intent = new Intent(this, PaperMapActivity.class);
        intent.putExtra("paper_map", paperMap);
        startActivity(intent);
    }
}
