// Stand-in for GalleryFinal (com.picasso.gallery): the picker's image loader; the stand-in picker shows no images.
package com.picasso.gallery;

public class GlideImageLoader {
}
