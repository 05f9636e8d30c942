// Stand-in for TakePhoto (org.devio.takephoto): the library's fragment; only its class name is used.
package org.devio.takephoto.app;

import android.support.v4.app.Fragment;

public class TakePhotoFragment extends Fragment {
}
