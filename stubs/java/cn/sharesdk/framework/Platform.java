// Stand-in for ShareSDK (cn.sharesdk): one share/sign-in platform. authorize()/showUser() sign in
// with the account set by ShareSDK.setAccount (else onError); share() reports onComplete.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * The account argument is ignored; sign-in reports whatever ShareSDK.setAccount stored for
     * this platform, while ShareSDK fetches the named user's profile.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(int action) {
        String[] account = ShareSDK.getAccount(name);
        if (account == null) {
            db.clear();
            if (listener != null) {
                listener.onError(this, action, new Throwable(name + " client is not available"));
            }
            return;
        }
        db.put("unionid", account[0]);
        db.put("nickname", account[1]);
        db.put("icon", account[2]);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("unionid", account[0]);
            res.put("nickname", account[1]);
            res.put("headimgurl", account[2]);
            listener.onComplete(this, action, res);
        }
    }

    /**
     * The params are ignored and nothing is sent: with a listener set, each share reports
     * onComplete with an empty map.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
