package com.valvatix.outerspatial.utilities;

import com.valvatix.outerspatial.models.base_classes.OSTag;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

import java.util.List;

/**
 * Text helpers: the feature type names the screens show and the class names the server uses,
 * both from and to the type ids (1 area, 2 outing, 3 point of interest, 4 trail).
 */
public class StringHelper {

    /**
     * The display name of a type id, as DetailActivity expects it back in its "type" extra:
     * "Area", "Outing", "Point Of Interest" or "Trail". An unknown id gives "".
     */
    public static String getFeatureTypeById(int featureTypeId) {
        switch (featureTypeId) {
            case 1:
                return "Area";
            case 2:
                return "Outing";
            case 3:
                return "Point Of Interest";
            case 4:
                return "Trail";
            default:
                return "";
        }
    }

    /**
     * The type id of a display name or a server class name, case ignored: "Point Of Interest",
     * "Point of Interest" and "PointOfInterest" all give 3. An unknown name gives -1.
     */
    public static int getFeatureTypeId(String featureType) {
        if (featureType == null) {
            return -1;
        }
        switch (featureType.replace(" ", "").toLowerCase()) {
            case "area":
                return 1;
            case "outing":
                return 2;
            case "pointofinterest":
                return 3;
            case "trail":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * The server's class name of a type id, as posts and their feature_type carry it: "Area",
     * "Outing", "PointOfInterest" or "Trail". An unknown id gives null.
     */
    public static String getFeatureTypeClassName(int featureTypeId) {
        String featureType = getFeatureTypeById(featureTypeId);
        return featureType.isEmpty() ? null : featureType.replace(" ", "");
    }

    /**
     * The server's class name of a display name or class name. A name that is not a feature type
     * (e.g. "Organization") is returned unchanged.
     */
    public static String getFeatureTypeClassName(String featureType) {
        int featureTypeId = getFeatureTypeId(featureType);
        return featureTypeId == -1 ? featureType : getFeatureTypeClassName(featureTypeId);
    }

    /**
     * Removes trailing whitespace, including line breaks, and keeps leading whitespace. Null gives
     * null.
     */
    public static String trimWhiteSpaceFromEnd(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * The tags joined in the given order with ", ": each its key, first letter up, and its value
     * unless that is "yes", e.g. "Biking, Dogs: on leash, Hiking".
     */
    public static String getTagsString(List<OSTag> tags) {
        StringBuilder builder = new StringBuilder();
        for (OSTag tag : tags) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(tag.getKey().substring(0, 1).toUpperCase()).append(tag.getKey().substring(1));
            if (!"yes".equalsIgnoreCase(tag.getValue())) {
                builder.append(": ").append(tag.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * The address of an uploaded document on the file server, where the images are too; a full
     * address is kept as it is, and a null or empty name gives null.
     */
    public static String getPDFUrl(String id, String uploadedFileName) {
        return ImageHelper.getImageUrl(uploadedFileName);
    }
}
