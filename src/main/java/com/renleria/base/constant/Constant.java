/*
 * Shared string and int constants: keys for stored user and app settings, intent extra names, type
 * tags, match keys and an apk file name. Fields of an interface are implicitly public static
 * final. Being compile-time constants, they are copied into the classes that use them, so a
 * changed value takes effect only where callers are recompiled.
 */
package com.renleria.base.constant;

public interface Constant {

    String APP_ID = "YOUR_APP_ID";

    String DEFAULT_COUNTRY_CODE = "63";


    /**
     * Keys under which values are written and read back; renaming one leaves data saved under the
     * old key unread.
     */
    interface SPConstant {
        String SP_KEY_SERVER_DOMAIN = "serverDomain";
        String SP_KEY_USER_AVATAR = "avatar";
        String SP_KEY_USER_LOCAL_AVATAR = "local";
        String SP_KEY_USER_ID = "userid";
        String SP_KEY_USER_MEMBER_ID = "memberID";
        String SP_KEY_USER_NAME = "name";
        String SP_KEY_USER_SEX = "sex";
        String SP_KEY_USER_MOBILE = "mobile";
        String SP_KEY_USER_COUNTRY_CODE = "countryCode";
        String SP_KEY_USER_SIGN = "sign";
        String SP_KEY_USER_HAS_BIND_MOBILE = "hasMobile";
        String SP_KEY_USER_HIDE_MOBILE = "hideMobile";
        String SP_KEY_USER_IS_SET_PWD = "isSetPassword";
        String SP_KEY_USER_SCREEN_EXPIRED = "screenExpired";
        String SP_KEY_USER_SCHEME_EXPIRED = "schemeExpired";
        String SP_KEY_USER_SCHEME_EXPIRED_DATA = "schemeExpiredDate";

        String SP_KEY_VERSION_CODE = "versionCode";
        String SP_KEY_AD_POSITION_CONTROL = "adPositionControl";
        String SP_KEY_NOTICE_TITLE = "noticeTitle";
        String SP_KEY_NOTICE_CONTENT = "noticeContent";
        String SP_KEY_MOBILE_NET_PLAY = "mobileNetPlay";
        String SP_KEY_WINDOW_PLAY = "windowPlay";
        String SP_KEY_CHANNEL_AD_STATUS = "channel_ad_status";
        String SP_KEY_IS_SHOW_LIVE = "isShowLive";
        String SP_KEY_IS_SHOW_PREDICTION = "isShowPrediction";
        String SP_KEY_IS_SHOW_AD = "isShowAd";
        String SP_KEY_EMAIL_BUSINESS = "businessEmail";
        String SP_KEY_EMAIL_SERVICE = "serviceEmail";
        String SP_KEY_APP_H5 = "appH5";

        String SP_KEY_KEEP_DAY = "keepDay";
        String SP_KEY_CHANNEL = "channel";
        String SP_KEY_AGREE_USER_PROTOCOL = "agreeUserProtocol";


        String SP_KEY_TOKEN = "token";
        String SP_KEY_TAG = "tag";
        String SP_KEY_SITE_URL = "siteUrl";
        String SP_KEY_INTRODUCTION = "introduction";

        /**
         * This key lacks the SP_KEY_ prefix but belongs to the same group of keys.
         */
        String BALL_CHOSE_IS_FOOTBALL = "isFootball";

    }

    /**
     * Names for extras passed between screens; sender and receiver must use the same constant.
     * Some values repeat in other groups, such as sign, ballType and matchTime. This is harmless
     * unless keys from two groups are mixed in one bundle or store.
     */
    interface IntentConstant {
        String EXTRA_DATA = "data";
        String EXTRA_SIGN = "sign";
        String EXTRA_TITLE = "title";
        String EXTRA_PHOTO = "photo";
        String EXTRA_ID = "id";
        String EXTRA_POSITION = "position";
        String EXTRA_VALUE = "value";
        String EXTRA_TYPE = "type";
        String EXTRA_BEAN = "bean";
        String EXTRA_IS_HOT = "isHot";
        String EXTRA_PHONE = "phone";
        String EXTRA_COMMENT_ID = "commentId";
        String EXTRA_IS_LIKE = "isLike";
        String EXTRA_IS_JUMP = "isJump";
        String EXTRA_DIS_NUM = "disNum";
        String EXTRA_LIKE_NUM = "likeNum";
        String EXTRA_IS_COMMENT = "isComment";
        String EXTRA_BROWSER = "browser";
        String EXTRA_TARGET = "target";
        String EXTRA_BALL_TYPE = "ballType";
        String EXTRA_IS_SHOW_ALL = "isShowAll";
        String EXTRA_LOGO = "logo";
        String EXTRA_MODIFY_CONTENT = "modifyContent";
        String EXTRA_LOTTERY_TYPE = "lotteryType";
        String EXTRA_MATCH_TIME = "matchTime";
        String EXTRA_ARRIVAL_TYPE = "arrival_type";
        String EXTRA_ARRIVAL_VALUE = "arrival_value";

    }

    /**
     * Int codes are unique only within a family: TAG_NEWS_AWESOME and TYPE_ALL are both 0.
     * TYPE_ALL, TYPE_FOOTBALL and TYPE_BASKETBALL (0, 1, 2) match the strings all, football and
     * basketball by meaning only; nothing maps one to the other.
     */
    interface TagConstant {
        int TAG_NEWS_AWESOME = 0;
        int TAG_NEWS_COMMENT_AWESOME = 1;

        int TYPE_ALL = 0;
        int TYPE_FOOTBALL = 1;
        int TYPE_BASKETBALL = 2;
        String TAG_TYPE_BALL_ALL = "all";
        String TAG_TYPE_FOOTBALL = "football";
        String TAG_TYPE_BASKETBALL = "basketball";
        int TYPE_DATA_FOOTBALL = 3;
        /**
         * The points codes sit at 1001 and 1002, apart from the 0 to 4 type codes, so they do not
         * collide with them.
         */
        int TYPE_DATA_POINTS_LEAGUE = 1001;
        int TYPE_DATA_POINTS_TEAM = 1002;

        int TYPE_DATA_BASKETBALL = 4;


        String TAG_DATA_CHANNEL = "channel";
        String TAG_DATA_BALL_TYPE = "ballType";
    }

    String APP_LOGO_URL = "logoUrl";

    String KEY_INTERVAL_MAX = "intervalMax";
    String KEY_INTERVAL_MIN = "intervalMin";
    String KEY_MATCH_HOME_LOGO = "matchHomeLogo";
    String KEY_MATCH_HOME_NAME = "matchHomeName";
    String KEY_MATCH_ID = "matchId";
    /**
     * This differs from KEY_MATCH_ID only in spelling, matchId versus match_id; each reader must
     * use the same one as its writer.
     */
    String KEY_MATCH_ID_ = "match_id";
    String KEY_MATCH_NAME = "matchName";
    String KEY_MATCH_PLAY_URL = "matchPlayUrl";
    String KEY_MATCH_VISITING_LOGO = "matchVisitingLogo";
    String KEY_MATCH_VISITING_NAME = "matchVisitingName";
    String KEY_MATCH_TIME = "matchTime";
    String KEY_MATCH_FULL_SCREEN = "matchFullScreen";
    String KEY_MATCH_TYPE = "matchType";
    String KEY_MATCH_TYPE_IS_FOOTBALL = "matchIsFootball";
    String KEY_MATCH_TYPE_FOOTBALL = "matchFootball";
    String KEY_MATCH_TYPE_BASKETBALL = "matchBasketball";

    String APK_FILE_NAME = "app_release.apk";
}
