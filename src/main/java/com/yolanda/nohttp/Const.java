/*
 * Holds the app's shared compile-time constants: primary and backup server addresses, cache folder
 * names and file extensions, cache lifetimes, activity request codes, broadcast action strings,
 * integer and string type codes, markup tag names, intent extra keys and draft keys. Every member
 * is a static final primitive, string or array. Primitive and string values are inlined into the
 * classes that read them, so changing one means recompiling those classes as well.
 */
package com.yolanda.nohttp;

public class Const {

    /**
     * URL_HEAD and URL_HEAD_BAK point to different hosts with different path layouts. A relative
     * path appended to one must also resolve under the other.
     */
    public static final String URL_HEAD = "http://api.appserver.example/app/v3/";
    public static final String URL_HEAD_BAK = "http://www.mainsite.example/app_v3/";
    public static final String URL_FOLDER = "v3";
    public static final String IMAGE_ADDR = "http://img.appserver.example/img/v1";
    public static final String IMAGE_ADDR_BAK = "http://www.mainsite.example";
    /**
     * Same value as URL_HEAD without the trailing slash, so anything appended here must start with
     * its own slash.
     */
    public static final String VYANKE_PREFIX = "http://api.appserver.example/app/v3";

    public static final boolean SHOW_LOG = true;
    public static final String CACHE_ROOT = "com.zalsaro";
    public static final String CACHE_FOLDER_IMAGE = "images";
    public static final String CACHE_FOLDER_APK = "apk";
    public static final String CACHE_FOLDER_SAVE = "save";
    public static final String CACHE_FOLDER_VOICE = "voice";
    public static final String CACHE_FOLDER_LATEX = "latexs";
    public static final String CACHE_FOLDER_LOG = "logs";
    public static final String CACHE_FOLDER_DOC = "docs";
    public static final String EXTENTION = ".cache";
    public static final String LATEX_EXTENTION = ".latex";
    /**
     * All entries are lowercase with a leading dot. A case-sensitive suffix check would therefore
     * miss a name such as one ending in ".JPG".
     */
    public static final String[] IMAGE_EXTS = new String[]{
            ".jpg", ".jpeg", ".bmp", ".gif", ".png"
    };
    /**
     * CACHE_SPAN evaluates to 300 and CACHE_QUESTION_SPAN to 7200, so questions stay cached 24
     * times longer than the general span. The unit is whatever the reader assumes.
     */
    public static final int CACHE_SPAN = 5 * 60;
    public static final int CACHE_QUESTION_SPAN = 2 * 60 * 60;
    public static final double DENSITY_FACTOR = 0.34;
    public static final int FONT_SIZE_STEP = 5;
    public static final String TEACHER_QQ = "1234567890";
    public static final String CODE_HEAD = "http://www.mainsite.example/qrcode/";
    public static final int LOG_FILE_COUNT = 10;
    public static final String LOG_FILE_EXT = ".txt";
    public static final String LOG_VERSION = "log_version";
    public static final String LOG_NETWORK = "log_network";
    public static final int LATEX_LINE_MARGIN = 40;

    public static final String ENCRYPT_SIMPLE = "---HEAD---";
    public static final String ENCRYPT_COMPLEX = "===HEAD===";

    public static final String PARAM_KEY = "param";

    /**
     * Results are matched by value, so these codes must stay distinct from each other and from any
     * other request codes an activity uses.
     */
    public static final int REQUEST_CODE_DEFAULT = 0;
    public static final int REQUEST_CODE_LOGIN = 100;
    public static final int REQUEST_CODE_UPGRADE = 101;
    public static final int REQUEST_CODE_APPEND = 999;
    public static final int REQUEST_CODE_APPEND_SCROLL = 998;

    public static final String ACTION_TYPE_TOPIC = "topic";
    public static final String ACTION_TYPE_NEWS = "news";
    public static final String ACTION_TYPE_BROWSER = "browser";
    public static final String ACTION_TYPE_MESSAGE = "message";
    public static final String ACTION_TYPE_SURVEY = "survey";

    /**
     * Senders and receivers match on the string value, not the field name. The value of
     * ACTION_UPDATE_NEWS_TOP contains "forum_news_top", and the value of
     * ACTION_UPDATE_MATERIAL_TABS ends in "material_top".
     */
    public static final String ACTION_UPDATE_FORUM_TOP = "com.zalsaro.broadcast.update_forum_top";
    public static final String ACTION_UPDATE_FORUM_TAB_CONTENT = "com.zalsaro.broadcast.update_forum_tab_content";
    public static final String ACTION_UPDATE_NEWS_TOP = "com.zalsaro.broadcast.update_forum_news_top";
    public static final String ACTION_UPDATE_MATERIAL_TABS = "com.zalsaro.broadcast.update_material_top";
    public static final String ACTION_UPDATE_MATERIAL = "com.zalsaro.broadcast.update_material";
    public static final String ACTION_DOWNLOAD = "com.zalsaro.download_by_myself";
    public static final String ACTION_USER_INFO_CHANGE = "com.zalsaro.user_info_change";

    /**
     * The mark, gender, message and board-tab codes each start at 0 and run consecutively. Gender
     * 0 means unknown.
     */
    public static final int MARK_TYPE_QUESTION = 0;
    public static final int MARK_TYPE_FORUM = 1;
    public static final int MARK_TYPE_NEWS = 2;
    public static final int MARK_TYPE_EXERCISE = 3;

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final int MESSAGE_TYPE_SYSTEM = 0;
    public static final int MESSAGE_TYPE_PERSONAL = 1;
    public static final int MESSAGE_TYPE_SEND = 2;

    public static final int BOARD_TAB_TOPIC = 0;
    public static final int BOARD_TAB_NEWS = 1;

    /**
     * These names pair with the IMG_ALT_ values below: "tex" with "latex", "pic" with "image" and
     * "vid" with "video". Only "code" and "blank" are spelled the same in both groups.
     */
    public static final String TAG_TEX = "tex";
    public static final String TAG_BLANK = "blank";
    public static final String TAG_CODE = "code";
    public static final String TAG_PICTURE = "pic";
    public static final String TAG_VIDEO = "vid";

    public static final String IMG_ALT_LATEX = "latex";
    public static final String IMG_ALT_CODE = "code";
    public static final String IMG_ALT_BLANK = "blank";
    public static final String IMG_ALT_IMAGE = "image";
    public static final String IMG_ALT_VIDEO = "video";

    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    /**
     * The address constants above also contain "//" after their scheme. Splitting a string that
     * holds one of them on this separator would cut it there.
     */
    public static final String PARAMS_SEPARATOR = "//";

    public static final String EXTRA_QRCODE = "qrcode";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_NAME = "image_name";
    public static final String EXTRA_IMAGE_SUMMARY = "image_summary";
    public static final String EXTRA_MARK = "mark";
    public static final String EXTRA_SEARCH = "search";
    public static final String EXTRA_REFRESH = "refresh";
    public static final String EXTRA_RELOAD = "reload";
    public static final String EXTRA_INITIALIZE = "initialize";
    public static final String EXTRA_FORCE_UPGRADE = "force_upgrade";
    public static final String EXTRA_REG_TYPE = "reg_type";

    /**
     * The suggest types are digit strings compared as text, so "011" would not equal "11".
     * SUGGEST_TYPE_DEFAULT is "0".
     */
    public static final String SUGGEST_TYPE_TOPIC = "11";
    public static final String SUGGEST_TYPE_COMMENT = "12";
    public static final String SUGGEST_TYPE_QUESTION = "21";
    public static final String SUGGEST_TYPE_NEWS = "22";
    public static final String SUGGEST_TYPE_LOGIN = "31";
    public static final String SUGGEST_TYPE_REGISTER = "32";
    public static final String SUGGEST_TYPE_DEFAULT = "0";

    /**
     * The question types start at 1, unlike the 0-based code groups above.
     */
    public static final int QUESTION_TYPE_SINGLE = 1;
    public static final int QUESTION_TYPE_MULTI = 2;

    /**
     * These draft keys must match between whoever saves a draft and whoever restores it.
     */
    public static final String DRAFT_KEY_TITLE = "title";
    public static final String DRAFT_KEY_CONTENT = "content";
    public static final String DRAFT_KEY_ATTACH = "attach";
    public static final String DRAFT_KEY_PATH = "path";
}
