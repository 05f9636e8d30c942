// Stand-in for TakePhoto (org.devio.takephoto): the images a pick or capture produced.
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.images.add(image);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
