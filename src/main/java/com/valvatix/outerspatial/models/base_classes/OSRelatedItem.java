package com.valvatix.outerspatial.models.base_classes;

/**
 * An item related to the one on screen. The code only passes it to onRelatedItemSelected, whose
 * implementations are empty, so it carries nothing yet.
 */
public class OSRelatedItem {
}
