// Stand-in for the RongCloud IM kit's resource class: the one string the app borrows from it, kept in the app's own table.
package io.rong.imkit;

public final class R {
    public static final class string {
        public static final int rc_ac_file_download_request_permission =
                com.ph.freelive.R.string.rc_ac_file_download_request_permission;
    }
}
