package com.valvatix.outerspatial.detail.adapters;

import com.valvatix.outerspatial.models.base_classes.OSContactItem;

import java.util.List;

/**
 * A feature's contact rows, the label above the value. A tap opens the website, dials the phone
 * number (given to the dialer as a tel: address) or routes to any other value as a street address.
 */
public class ContactInformationAdapter extends SimpleListAdapter<OSContactItem> {

    public ContactInformationAdapter(List<OSContactItem> contactItems, ContactInformationListener listener) {
        super(contactItems, Integer.MAX_VALUE, (row, item) -> {
            row.titleTv.setText(item.getLabel());
            row.subtitleTv.setText(item.getValue());
            row.getRoot().setOnClickListener(v -> {
                switch (item.getLabel()) {
                    case "Website":
                        listener.onWebsiteClicked(item.getValue());
                        break;
                    case "Phone Number":
                        listener.onPhoneClicked("tel:" + item.getValue());
                        break;
                    default:
                        listener.onAddressClicked(item.getValue());
                        break;
                }
            });
        });
    }
}
