package com.valvatix.outerspatial.models.home;

/**
 * A quick filter of the home toolbar. The code only passes it from the toolbar to the explore tab,
 * so it carries nothing yet.
 */
public class OSQuickFilter {
}
