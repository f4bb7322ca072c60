/*
 * Loads pictures into image views through Glide, using one of three option sets: centre-cropped
 * images with a shared picture placeholder, fit-centred logos whose placeholder and error image
 * depend on the home or away side, and circle-cropped avatars per sport. The many public load
 * methods all end in loadImage or loadTeamLogo, so a change to either reaches every caller. The
 * avatar options are returned, not applied, for callers that build their own Glide request, as the
 * basketball statistics header does.
 */
package com.seldanex.kangeqiu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ph.freelive.R;

/**
 * Loads pictures into image views with Glide: plain images, team and event logos (with a home or
 * away placeholder) and player avatars.
 */
public class ImageLoader2 {

    /**
     * The same default football icon shows while loading and when the load fails.
     */
    public static RequestOptions footballAvatarOptions() {
        return new RequestOptions().circleCrop()
                .placeholder(R.mipmap.drawable_icon_football_default)
                .error(R.mipmap.drawable_icon_football_default);
    }

    public static RequestOptions basketballAvatarOptions() {
        return new RequestOptions().circleCrop()
                .placeholder(R.mipmap.drawable_icon_basketball_default)
                .error(R.mipmap.drawable_icon_basketball_default);
    }

    /**
     * The public variant always uses the home placeholder.
     */
    public static RequestOptions logoOptions() {
        return logoOptions(true);
    }

    /**
     * The one chosen image serves as both placeholder and error image; fitCenter keeps the whole
     * logo inside the view.
     */
    private static RequestOptions logoOptions(boolean home) {
        int placeholder = home ? R.mipmap.ic_logo_home : R.mipmap.ic_logo_away;
        return new RequestOptions().fitCenter().placeholder(placeholder).error(placeholder);
    }

    /**
     * centerCrop fills the view and crops whatever overflows.
     */
    private static RequestOptions imageOptions() {
        return new RequestOptions().centerCrop().placeholder(R.mipmap.pic).error(R.mipmap.pic);
    }

    /**
     * Returns without loading when context or view is null. model goes to Glide unchanged, so it
     * can be anything Glide loads, such as a URL string or a resource id.
     */
    public static void loadImage(Context context, ImageView view, Object model) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(model).apply(imageOptions()).into(view);
    }

    /**
     * This method, loadBannerImage, loadShowImage and loadPhoto make the same request as
     * loadImage.
     */
    public static void load(Context context, ImageView view, Object model) {
        loadImage(context, view, model);
    }

    public static void loadBannerImage(Context context, ImageView view, Object model) {
        loadImage(context, view, model);
    }

    public static void loadShowImage(Context context, ImageView view, Object model) {
        loadImage(context, view, model);
    }

    public static void loadPhoto(Context context, ImageView view, Object model) {
        loadImage(context, view, model);
    }

    /**
     * home only selects the placeholder: true gives the home logo image, false the away one.
     */
    public static void loadTeamLogo(Context context, ImageView view, Object url, boolean home) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).apply(logoOptions(home)).into(view);
    }

    /**
     * This overload, loadLogo without a side, and loadMatchLogo all default to the home
     * placeholder.
     */
    public static void loadTeamLogo(Context context, ImageView view, Object url) {
        loadTeamLogo(context, view, url, true);
    }

    public static void loadLogo(Context context, ImageView view, Object url, boolean home) {
        loadTeamLogo(context, view, url, home);
    }

    public static void loadLogo(Context context, ImageView view, Object url) {
        loadTeamLogo(context, view, url, true);
    }

    public static void loadMatchLogo(Context context, ImageView view, Object url) {
        loadTeamLogo(context, view, url, true);
    }
}
