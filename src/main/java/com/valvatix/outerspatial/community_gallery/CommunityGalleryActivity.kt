package com.valvatix.outerspatial.community_gallery

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valvatix.outerspatial.databinding.ActivityCommunitySelectionBinding
import com.valvatix.outerspatial.onboarding.CommunityListFragment
import com.valvatix.outerspatial.onboarding.OnboardingListener
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper
import com.valvatix.outerspatial.utilities.network.ConnectionChecker
import com.valvatix.outerspatial.utilities.network.sQueryHelper
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient

/**
 * Hosts the community gallery and at most one community list opened above it by a "View All"
 * action. mViewModel.getCurrentFrag() is 1 while a list is shown and 0 otherwise, and the toolbar
 * uses it to choose between popping and finishing.
 */
class CommunityGalleryActivity : AppCompatActivity(), CommunityGalleryListener, OnboardingListener {

    private var mBinding: ActivityCommunitySelectionBinding? = null

    private val mViewModel: CommunityGalleryViewModel by viewModels()

    companion object {
        const val COMMUNITIES = "communities"

        const val GALLERY_FRAGMENT = "gallery_fragment"
        const val COMMUNITIES_FRAGMENT = "communities_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before setGalleryFragment() and bindToolbar(), which dereference it with !!.
        mBinding = ActivityCommunitySelectionBinding.inflate(layoutInflater)

        // Set the activity's communities to the intent extras.
        // Will be passed to children fragments.
        mViewModel.setCommunities(intent.getParcelableArrayListExtra(COMMUNITIES))

        // Set the content view
        setContentView(mBinding?.root)

        // Add the gallery fragment; a recreated activity gets it back from the fragment manager
        if (savedInstanceState == null) setGalleryFragment()

        // Bind the toolbar
        bindToolbar()
    }

    private fun setGalleryFragment() {
        // Create a Fragment and add it to the container
        val fragment: Fragment = CommunityGalleryFragment.newInstance(mViewModel.getCommunities())
        // Added without addToBackStack, so the gallery stays as the base. The list fragments are
        // pushed above it under the GALLERY_FRAGMENT back stack name.
        supportFragmentManager.beginTransaction()
            .add(mBinding!!.communitySelectionContainer.id, fragment, GALLERY_FRAGMENT).commit()
    }

    // --------------------------------------
    // Listener for handling community selection events
    // --------------------------------------
    override fun onCommunitySelected(communityId: Int) {
        // When offline, the stored community id and the open database are left unchanged and the
        // activity stays open. The dialog is skipped once finishing, so none is shown over a
        // closing activity.
        if (ConnectionChecker.isConnected(this)) {
            // Close the currently opened db
            FeatureIndexDBClient.getInstance(
                this, SharedPreferencesManager.getCommunityId(
                    this
                )
            ).close()
            // Must follow the close above. The database to close is looked up by the previously
            // stored community id, so saving the new id first would close the new community's
            // client instead of the open one.
            SharedPreferencesManager.setCommunityId(this, communityId)
            // Finish this activity by popping it off the activity backstack
            finish()
        } else if (!isFinishing) {
            // Offline and still active: show the refresh error dialog
            sQueryHelper.getRefreshErrorDialog(this).show()
        }
    }

    private fun bindToolbar() {
        mBinding?.communityGalleryToolbar?.setNavigationOnClickListener {
            HapticsHelper.provideFeedback(mBinding!!.communityGalleryToolbar)
            // A value of 1 means a list fragment is on top. Popping inclusively by the name
            // GALLERY_FRAGMENT, as used in addToBackStack, removes that back stack entry and the
            // list it added, returning to the gallery.
            if (mViewModel.getCurrentFrag() == 1) {
                supportFragmentManager.popBackStack(
                    GALLERY_FRAGMENT,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                mViewModel.setCurrentFrag(0)
            } else {
                finish()
            }
        }
    }


    // The system back pops an open list too, so the toolbar then finishes again
    override fun onBackPressed() {
        super.onBackPressed()
        mViewModel.setCurrentFrag(0)
    }

    // --------------------------------------
    // Gallery -> Communities List ["View All"]
    // --------------------------------------
    override fun onViewAllSponsoredSelected() {
        // Get the fragment
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(GALLERY_FRAGMENT)

        if (fragment != null) {
            // Create the communities list fragments with the proper view type
            val communitiesFragment = CommunityListFragment.newInstance(2, false)

            // Begin the transaction and set a tag
            supportFragmentManager.beginTransaction()
                .add(
                    mBinding!!.communitySelectionContainer.id,
                    communitiesFragment,
                    COMMUNITIES_FRAGMENT
                )
                .addToBackStack(GALLERY_FRAGMENT)
                .commit()

            // Update activity viewmodel to reflect that we're no longer in the gallery fragment
            mViewModel.setCurrentFrag(1)
        }
    }

    /**
     * Same flow as the sponsored handler except for view type 3. Nothing happens if no fragment
     * carries the GALLERY_FRAGMENT tag.
     */
    override fun onViewAllOuterSpatialSelected() {
        // Get the fragment
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(GALLERY_FRAGMENT)

        if (fragment != null) {
            // Create the communities list fragments with the proper view type
            val communitiesFragment = CommunityListFragment.newInstance(3, false)

            // Begin the transaction and set a tag
            supportFragmentManager.beginTransaction()
                .add(
                    mBinding!!.communitySelectionContainer.id,
                    communitiesFragment,
                    COMMUNITIES_FRAGMENT
                )
                .addToBackStack(GALLERY_FRAGMENT)
                .commit()

            // Update activity viewmodel to reflect that we're no longer in the gallery fragment
            mViewModel.setCurrentFrag(1)
        }
    }

    /**
     * Same flow with view type 0. commit() is asynchronous, so the current fragment flag becomes 1
     * before the list is attached.
     */
    override fun onViewAllCommunitiesSelected() {
        // Get the fragment
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(GALLERY_FRAGMENT)

        if (fragment != null) {
            // Create the communities list fragments with the proper view type
            val communitiesFragment = CommunityListFragment.newInstance(0, false)

            // Begin the transaction and set a tag
            supportFragmentManager.beginTransaction()
                .add(
                    mBinding!!.communitySelectionContainer.id,
                    communitiesFragment,
                    COMMUNITIES_FRAGMENT
                )
                .addToBackStack(GALLERY_FRAGMENT)
                .commit()

            // Update activity viewmodel to reflect that we're no longer in the gallery fragment
            mViewModel.setCurrentFrag(1)
        }
    }

    /**
     * Unlike the overload taking an id, this finishes without closing the feature index database
     * or changing the stored community id.
     */
    override fun onCommunitySelected() {
        if (ConnectionChecker.isConnected(this)) {
            // Finish this activity by popping it off the activity backstack
            finish()
        } else if (!isFinishing) {
            // Offline and still active: show the refresh error dialog
            sQueryHelper.getRefreshErrorDialog(this).show()
        }
    }

    // Unused
    override fun getStartedButtonPressed() {

    }

    override fun goToCommunityButtonPressed() {

    }

    override fun onEnableLocationAccessPressed() {

    }

    override fun onSkipLocationAccessPressed() {

    }

    override fun showLoading(show: Boolean, delay: Int) {

    }

    override fun showToolbar(show: Boolean) {

    }

    override fun viewAllCommunitiesPressed() {

    }

}
