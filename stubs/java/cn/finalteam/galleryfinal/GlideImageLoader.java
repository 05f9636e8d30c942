// Stand-in for the app's image loader handed to GalleryFinal (cn.finalteam.galleryfinal); the stand-in picker shows no images.
package cn.finalteam.galleryfinal;

public class GlideImageLoader {
}
