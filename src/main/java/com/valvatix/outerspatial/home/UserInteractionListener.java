/*
 * Each callback names what was tapped. Most pass an id alone, onMapItemSelected also passes a type
 * string, and hero and related items are handed over whole.
 */
package com.valvatix.outerspatial.home;

import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.models.base_classes.OSRelatedItem;

/**
 * Taps on content items that open another screen.
 */
public interface UserInteractionListener {

    void onHeroItemSelected(OSHeroItem item);
    void onMapItemSelected(String type, int id);
    void onOutingSelected(int id);
    void onContentBundleSelected(int id);
    void onEventSelected(int id);
    void onOrganizationSelected(int id);
    void onRelatedItemSelected(OSRelatedItem item);
}
