/*
 * Builds a list of options in one of three modes, chosen by the "mode" argument. Sort-by shows
 * radio buttons, feature types show checkboxes and a category group shows one checkbox per super
 * category. Each option starts from the current state in sMapFilterManager and writes every change
 * straight back to it, so there is nothing to apply on close. When the sheet closes, the host is
 * told the group id so it can refresh.
 */
package com.valvatix.outerspatial.explore.filters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.BottomSheetMapFilterBinding;
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

/**
 * Sets one filter of the explore tab in sMapFilterManager: the sort order, the feature types, or
 * the super categories of a category group. The host must implement MapFilterListener, which hears
 * onBottomSheetClosed with the group (null for the other two) when the sheet closes.
 */
public class MapFilterBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "map_filter_bottom_sheet";
    /**
     * These mode values are stored under the MODE argument and switched on in onCreateView; any
     * other value adds no options and shows no title.
     */
    public static final int SORT_BY = 0;
    public static final int FEATURE_TYPE = 1;
    public static final int OTHER_CATEGORY = 2;

    private static final String MODE = "mode";
    private static final String CATEGORY_ID = "category_id";

    private BottomSheetMapFilterBinding mBinding;
    private MapFilterListener mListener;
    /**
     * This is null unless a group id was passed, as in the sort-by and feature-type modes.
     */
    private Integer mCategoryId;

    public static MapFilterBottomSheet getInstance(int mode, Integer categoryId) {
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        // The key is omitted rather than stored as a default, so that a null id stays
        // distinguishable from group 0.
        if (categoryId != null) {
            args.putInt(CATEGORY_ID, categoryId);
        }
        MapFilterBottomSheet f = new MapFilterBottomSheet();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (MapFilterListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = BottomSheetMapFilterBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // containsKey recovers the null that getInstance encoded by leaving the key out.
        mCategoryId = args.containsKey(CATEGORY_ID) ? args.getInt(CATEGORY_ID) : null;
        switch (args.getInt(MODE)) {
            case SORT_BY:
                mBinding.filterTitleTextView.setText(R.string.filter_sort_by);
                String[] sortNames = getResources().getStringArray(R.array.sort_by_names);
                for (int i = 0; i < sortNames.length; i++) {
                    int sortSelection = i;
                    // The option at position i is checked when i equals the stored sort selection,
                    // so the array order must match the sort constants in sMapFilterManager.
                    addOption(new RadioButton(getContext()), sortNames[i], sMapFilterManager.INSTANCE.getSortSelection() == i,
                            (button, checked) -> {
                                // Only the newly checked button writes, so the unchecking of the
                                // previous choice changes nothing.
                                if (checked) sMapFilterManager.INSTANCE.setSortSelection(sortSelection);
                            });
                }
                break;
            case FEATURE_TYPE:
                mBinding.filterTitleTextView.setText(R.string.filter_feature_type);
                String[] typeNames = getResources().getStringArray(R.array.feature_type_names);
                for (int i = 0; i < typeNames.length; i++) {
                    // Feature type numbers start at 1: the name at array index 0 is type 1, and
                    // the third name is type 3.
                    int featureType = i + 1;
                    addOption(new CheckBox(getContext()), typeNames[i], sMapFilterManager.INSTANCE.getFeatureTypes().contains(featureType),
                            (button, checked) -> sMapFilterManager.INSTANCE.setFeatureTypeSelected(featureType, checked));
                }
                break;
            case OTHER_CATEGORY:
                for (OSSuperCategory superCategory : sCommunityManager.getInstance().getSuperCategoriesByGroupId(mCategoryId)) {
                    // A super category's box starts checked when it is already among the manager's
                    // custom filters.
                    addOption(new CheckBox(getContext()), superCategory.getName(), sMapFilterManager.INSTANCE.getCustomFilters().contains(superCategory),
                            (button, checked) -> setCustomFilter(superCategory, checked));
                }
                break;
        }
        return mBinding.getRoot();
    }

    private void addOption(CompoundButton button, String name, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setText(name);
        mBinding.filterOptionsGroup.addView(button);
        // The box is checked before the listener is set, so setting the starting state does not
        // fire a write back into the manager.
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    private void setCustomFilter(OSSuperCategory superCategory, boolean checked) {
        if (checked) {
            // Adding a filter records it together with its group id.
            sMapFilterManager.INSTANCE.addCustomFilters(superCategory, mCategoryId);
            return;
        }
        // Removal goes by the super category's id and needs a context, unlike adding.
        sMapFilterManager.INSTANCE.removeCustomFilter(requireContext(), superCategory.getId());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is null after detach, so a dismissal that late reaches no host.
        if (mListener != null) {
            // The host receives the group id, or null in the sort-by and feature-type modes.
            mListener.onBottomSheetClosed(mCategoryId);
        }
    }
}
