/*
 * Declares what an activity-scoped component hands out: the Activity it was made for, and one
 * inject overload for each of the 21 activity classes it serves. The interface fixes only the
 * signatures; which members an inject call sets is up to its implementation.
 */
package app.di;

import android.app.Activity;

import com.seldanex.kangeqiu.ui.activity.BindNewPhoneActivity;
import com.seldanex.kangeqiu.ui.activity.CountryCodeActivity;
import com.seldanex.kangeqiu.ui.activity.EditProfileActivity;
import com.seldanex.kangeqiu.ui.activity.FirstEditProfileActivity;
import com.seldanex.kangeqiu.ui.activity.FootballMatchLibraryActivity;
import com.seldanex.kangeqiu.ui.activity.ForgetPasswordActivity;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.IntegralActivity;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.activity.MatchDetailActivity;
import com.seldanex.kangeqiu.ui.activity.ModifyPasswordActivity;
import com.seldanex.kangeqiu.ui.activity.MyProfileActivity;
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity;
import com.seldanex.kangeqiu.ui.activity.NotReceiverSmsActivity;
import com.seldanex.kangeqiu.ui.activity.OfficialNewsActivity;
import com.seldanex.kangeqiu.ui.activity.ShareGameActivity;
import com.seldanex.kangeqiu.ui.activity.SplashActivity;
import com.seldanex.kangeqiu.ui.activity.SportShowPlayActivity;
import com.seldanex.kangeqiu.ui.activity.VerifyBindPhoneActivity;
import com.seldanex.kangeqiu.ui.activity.VerifyCompletePhoneActivity;

/**
 * Component Activity: the activity it was built for, and one inject per activity that gets a
 * presenter.
 */
public interface ActivityComponent {
    /**
     * Returns the activity as its base type, for dependencies that need only an Activity and not a
     * concrete class.
     */
    Activity getActivity();

    /**
     * Overloads are chosen by the argument's static type at compile time, so a caller passes e.g.
     * this from inside BindNewPhoneActivity; a reference typed as plain Activity matches none of
     * them and does not compile.
     */
    void inject(BindNewPhoneActivity activity);

    void inject(CountryCodeActivity activity);

    void inject(EditProfileActivity activity);

    void inject(FirstEditProfileActivity activity);

    void inject(FootballMatchLibraryActivity activity);

    void inject(ForgetPasswordActivity activity);

    void inject(GameVideoPlayActivity activity);

    void inject(IntegralActivity activity);

    void inject(LoginActivity activity);

    /**
     * An activity class with no overload here cannot be passed to inject at all, so one overload
     * is needed per class.
     */
    void inject(MainActivity activity);

    void inject(MatchDetailActivity activity);

    void inject(ModifyPasswordActivity activity);

    void inject(MyProfileActivity activity);

    void inject(NewsDetailActivity activity);

    void inject(NotReceiverSmsActivity activity);

    void inject(OfficialNewsActivity activity);

    void inject(ShareGameActivity activity);

    void inject(SplashActivity activity);

    void inject(SportShowPlayActivity activity);

    void inject(VerifyBindPhoneActivity activity);

    void inject(VerifyCompletePhoneActivity activity);
}
