package com.ixmelia.richface.shared.json;

/**
 * One watch face of the list the app's server sends: its name, preview image and store page.
 */
public class Watch {

    /**
     * Filled by Gson by field name. A field absent from the JSON stays null.
     */
    private String name;
    private String imageUrl;
    private String gpUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGpUrl() {
        return gpUrl;
    }
}
