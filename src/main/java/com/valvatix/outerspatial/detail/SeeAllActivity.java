package com.valvatix.outerspatial.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;

/**
 * A whole list that a detail page shows only the start of ("see more"), under a titled toolbar
 * whose back arrow closes the screen.
 */
abstract class SeeAllActivity extends AppCompatActivity {

    abstract int getTitleId();

    abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleId());
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.items_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(createAdapter());
    }
}
