// Stand-in for Doodle (cn.hzw.doodle): settings for a doodle screen: image path, save path and whether the save path is a folder.
package cn.hzw.doodle;

public class DoodleParams {
    public String mImagePath;
    public String mSavePath;
    public boolean mSavePathIsDir;
}
