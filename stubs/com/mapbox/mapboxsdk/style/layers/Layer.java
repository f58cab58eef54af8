// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (Layer): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// A layer of a style drawing one source, with its layout and paint properties kept by name; nothing is drawn.
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new HashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    /** Here for every layer type; in the SDK each type has it. */
    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    /** "visible" unless set otherwise, as in the SDK. */
    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> value = properties.get("visibility");
        return value != null ? (PropertyValue<String>) value : new PropertyValue<>("visibility", Property.VISIBLE);
    }
}
