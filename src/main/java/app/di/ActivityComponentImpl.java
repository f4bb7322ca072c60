/*
 * Builds the presenter for each supported activity and binds it to that activity on request. A
 * caller supplies an ActivityModule and an AppComponent to ActivityComponentBuilder, and build()
 * rejects a builder missing either before the constructor runs initialize. Each inject overload
 * forwards to a private injectXMembers method, which creates a fresh presenter and passes it with
 * the activity to ActivityPresenterBinder.bindPresenter. Every presenter receives the app
 * component's api service plus either the cached activity from activityProvider or the app
 * component's context. The component keeps no presenter, so injecting the same activity twice
 * builds two presenters.
 */
package app.di;

import android.app.Activity;

import com.renleria.base.dagger.module.ActivityModule;
import com.renleria.base.dagger.module.ActivityModule_GetActivityFactory;
import com.seldanex.kangeqiu.base.ActivityPresenterBinder;
import com.seldanex.kangeqiu.mvp.presenter.AccountPasswordPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ActivityPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ChangePasswordPresenter;
import com.seldanex.kangeqiu.mvp.presenter.CheckPhonePresenter;
import com.seldanex.kangeqiu.mvp.presenter.CountryCodePresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameVideoPlayPresenter;
import com.seldanex.kangeqiu.mvp.presenter.HotMatchPresenter;
import com.seldanex.kangeqiu.mvp.presenter.LoginPresenter;
import com.seldanex.kangeqiu.mvp.presenter.MyProfilePresenter;
import com.seldanex.kangeqiu.mvp.presenter.NotReceiverSmsPresenter;
import com.seldanex.kangeqiu.mvp.presenter.OfficialNewsPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ProfileEditPresenter;
import com.seldanex.kangeqiu.mvp.presenter.SeasonPickerPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ShareNewsPresenter;
import com.seldanex.kangeqiu.mvp.presenter.SharePresenter2;
import com.seldanex.kangeqiu.mvp.presenter.SmsCodePresenter;
import com.seldanex.kangeqiu.mvp.presenter.SplashAdPresenter;
import com.seldanex.kangeqiu.mvp.presenter.SportShowPlayPresenter;
import com.seldanex.kangeqiu.mvp.presenter.VerifyCodePresenter;
import com.seldanex.kangeqiu.mvp.presenter.news.NewsDetailPresenter;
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

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Holds only two fields, both set once by initialize; every presenter is computed per call.
 */
public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the module's activity factory runs at most once, on the first get,
   * and every later get on this component returns that same Activity; presenters that take only
   * the context never trigger it.
   */
  private Provider<Activity> activityProvider;

  /**
   * Queried afresh for context and api service on every presenter build; this class caches neither
   * value itself.
   */
  private AppComponent appComponent;

  /**
   * Reached only through build(), which has already verified that the builder holds both the
   * module and the app component, so initialize can read them without null checks.
   */
  private ActivityComponentImpl(ActivityComponentBuilder builder) {

    initialize(builder);
  }

  /**
   * Each call returns a new empty builder; setActivityModule and setAppComponent must both run
   * before build().
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Returns a new AccountPasswordPresenter, the one ForgetPasswordActivity gets.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the app
   * component hands back a null context or api service, so such a failure surfaces during inject
   * rather than later inside the presenter.
   */
  private AccountPasswordPresenter forgetPasswordPresenter() {
    return new AccountPasswordPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the context-based presenters, this one takes activityProvider.get(), so building it may
   * be the first call that runs the activity factory.
   */
  private GameVideoPlayPresenter gameVideoPlayPresenter() {
    return new GameVideoPlayPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Gives IntegralActivity a SharePresenter2 bound to the cached activity, as a new instance per
   * call.
   */
  private SharePresenter2 integralPresenter() {
    return new SharePresenter2(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private LoginPresenter loginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MainActivity's presenter is a ShareNewsPresenter built from the cached activity and the api
   * service.
   */
  private ShareNewsPresenter mainPresenter() {
    return new ShareNewsPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MatchDetailActivity receives a SeasonPickerPresenter made from the app component's context,
   * not from the activity.
   */
  private SeasonPickerPresenter matchDetailPresenter() {
    return new SeasonPickerPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds ModifyPasswordActivity a ChangePasswordPresenter from context and api service.
   */
  private ChangePasswordPresenter modifyPasswordPresenter() {
    return new ChangePasswordPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MyProfileActivity's presenter, built from the cached activity and the api service.
   */
  private MyProfilePresenter myProfilePresenter() {
    return new MyProfilePresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * NewsDetailPresenter, from the news subpackage, also takes the cached activity.
   */
  private NewsDetailPresenter newsDetailPresenter() {
    return new NewsDetailPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * NotReceiverSmsActivity gets a NotReceiverSmsPresenter from the app component's context rather
   * than the activity.
   */
  private NotReceiverSmsPresenter notReceiverSmsPresenter() {
    return new NotReceiverSmsPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * OfficialNewsActivity is bound to an OfficialNewsPresenter built on the cached activity.
   */
  private OfficialNewsPresenter officialNewsPresenter() {
    return new OfficialNewsPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * ShareGameActivity is bound to an ActivityPresenter, built from the cached activity.
   */
  private ActivityPresenter shareGamePresenter() {
    return new ActivityPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * SplashActivity's SplashAdPresenter takes the cached activity and the api service.
   */
  private SplashAdPresenter splashPresenter() {
    return new SplashAdPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * SportShowPlayActivity gets a matching SportShowPlayPresenter built on the cached activity.
   */
  private SportShowPlayPresenter sportShowPlayPresenter() {
    return new SportShowPlayPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * VerifyBindPhoneActivity gets a VerifyCodePresenter; like the other context-based builders it
   * never touches activityProvider.
   */
  private VerifyCodePresenter verifyBindPhonePresenter() {
    return new VerifyCodePresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Supplies VerifyCompletePhoneActivity with a CheckPhonePresenter from context and api service.
   */
  private CheckPhonePresenter verifyCompletePhonePresenter() {
    return new CheckPhonePresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Stores providers only, so no activity or presenter exists yet. The activity factory is created
   * from builder.activityModule here, so the module must already be set, which build() guarantees.
   */
  private void initialize(final ActivityComponentBuilder builder) {
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_GetActivityFactory.create(builder.activityModule));
    // Kept by reference, so later presenter builds see whatever that app component returns at the
    // time of each call.
    this.appComponent = builder.appComponent;
  }

  /**
   * Returns the same Activity on every call, obtaining it through the module's factory on the
   * first call.
   */
  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  /*
   * --------------------------------------
   *                 Activity
   * --------------------------------------
   */

  private BindNewPhoneActivity injectBindNewPhoneMembers(BindNewPhoneActivity instance) {
    // The presenter is constructed while the arguments are evaluated, so if its constructor or a
    // checkNotNull throws, bindPresenter is never called and the activity stays unbound.
    ActivityPresenterBinder.bindPresenter(instance, bindNewPhonePresenter());
    return instance;
  }

  private CountryCodeActivity injectCountryCodeMembers(CountryCodeActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, countryCodePresenter());
    return instance;
  }

  private EditProfileActivity injectEditProfileMembers(EditProfileActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, editProfilePresenter());
    return instance;
  }

  private FirstEditProfileActivity injectFirstEditProfileMembers(FirstEditProfileActivity instance) {
    // Shares the presenter type with EditProfileActivity but gets its own ProfileEditPresenter
    // instance, since editProfilePresenter builds a new one on each call.
    ActivityPresenterBinder.bindPresenter(instance, editProfilePresenter());
    return instance;
  }

  private FootballMatchLibraryActivity injectFootballMatchLibraryMembers(FootballMatchLibraryActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, footballMatchLibraryPresenter());
    return instance;
  }

  /**
   * ForgetPasswordActivity is paired with forgetPasswordPresenter, which returns an
   * AccountPasswordPresenter.
   */
  private ForgetPasswordActivity injectForgetPasswordMembers(ForgetPasswordActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, forgetPasswordPresenter());
    return instance;
  }

  private GameVideoPlayActivity injectGameVideoPlayMembers(GameVideoPlayActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, gameVideoPlayPresenter());
    return instance;
  }

  private IntegralActivity injectIntegralMembers(IntegralActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, integralPresenter());
    return instance;
  }

  private LoginActivity injectLoginMembers(LoginActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, loginPresenter());
    return instance;
  }

  private MainActivity injectMainMembers(MainActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, mainPresenter());
    return instance;
  }

  private MatchDetailActivity injectMatchDetailMembers(MatchDetailActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, matchDetailPresenter());
    return instance;
  }

  private ModifyPasswordActivity injectModifyPasswordMembers(ModifyPasswordActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, modifyPasswordPresenter());
    return instance;
  }

  private MyProfileActivity injectMyProfileMembers(MyProfileActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, myProfilePresenter());
    return instance;
  }

  private NewsDetailActivity injectNewsDetailMembers(NewsDetailActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, newsDetailPresenter());
    return instance;
  }

  private NotReceiverSmsActivity injectNotReceiverSmsMembers(NotReceiverSmsActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, notReceiverSmsPresenter());
    return instance;
  }

  private OfficialNewsActivity injectOfficialNewsMembers(OfficialNewsActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, officialNewsPresenter());
    return instance;
  }

  private ShareGameActivity injectShareGameMembers(ShareGameActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, shareGamePresenter());
    return instance;
  }

  private SplashActivity injectSplashMembers(SplashActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, splashPresenter());
    return instance;
  }

  private SportShowPlayActivity injectSportShowPlayMembers(SportShowPlayActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, sportShowPlayPresenter());
    return instance;
  }

  private VerifyBindPhoneActivity injectVerifyBindPhoneMembers(VerifyBindPhoneActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, verifyBindPhonePresenter());
    return instance;
  }

  private VerifyCompletePhoneActivity injectVerifyCompletePhoneMembers(VerifyCompletePhoneActivity instance) {
    ActivityPresenterBinder.bindPresenter(instance, verifyCompletePhonePresenter());
    return instance;
  }

  /**
   * Java picks the overload from the argument's declared type at compile time, so the activity
   * reference must be typed as the concrete screen class for the matching presenter to be chosen.
   */
  @Override
  public void inject(BindNewPhoneActivity activity) {
    injectBindNewPhoneMembers(activity);
  }

  @Override
  public void inject(CountryCodeActivity activity) {
    injectCountryCodeMembers(activity);
  }

  @Override
  public void inject(EditProfileActivity activity) {
    injectEditProfileMembers(activity);
  }

  @Override
  public void inject(FirstEditProfileActivity activity) {
    injectFirstEditProfileMembers(activity);
  }

  @Override
  public void inject(FootballMatchLibraryActivity activity) {
    injectFootballMatchLibraryMembers(activity);
  }

  @Override
  public void inject(ForgetPasswordActivity activity) {
    injectForgetPasswordMembers(activity);
  }

  @Override
  public void inject(GameVideoPlayActivity activity) {
    injectGameVideoPlayMembers(activity);
  }

  @Override
  public void inject(IntegralActivity activity) {
    injectIntegralMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainMembers(activity);
  }

  @Override
  public void inject(MatchDetailActivity activity) {
    injectMatchDetailMembers(activity);
  }

  @Override
  public void inject(ModifyPasswordActivity activity) {
    injectModifyPasswordMembers(activity);
  }

  @Override
  public void inject(MyProfileActivity activity) {
    injectMyProfileMembers(activity);
  }

  @Override
  public void inject(NewsDetailActivity activity) {
    injectNewsDetailMembers(activity);
  }

  @Override
  public void inject(NotReceiverSmsActivity activity) {
    injectNotReceiverSmsMembers(activity);
  }

  @Override
  public void inject(OfficialNewsActivity activity) {
    injectOfficialNewsMembers(activity);
  }

  @Override
  public void inject(ShareGameActivity activity) {
    injectShareGameMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashMembers(activity);
  }

  @Override
  public void inject(SportShowPlayActivity activity) {
    injectSportShowPlayMembers(activity);
  }

  @Override
  public void inject(VerifyBindPhoneActivity activity) {
    injectVerifyBindPhoneMembers(activity);
  }

  @Override
  public void inject(VerifyCompletePhoneActivity activity) {
    injectVerifyCompletePhoneMembers(activity);
  }

  /**
   * Builds the SmsCodePresenter used by BindNewPhoneActivity from context and api service.
   */
  private SmsCodePresenter bindNewPhonePresenter() {
    return new SmsCodePresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs only the api service, so CountryCodeActivity injection touches neither the context nor
   * activityProvider.
   */
  private CountryCodePresenter countryCodePresenter() {
    return new CountryCodePresenter(
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Called by both edit-profile injectors; each call yields a separate ProfileEditPresenter.
   */
  private ProfileEditPresenter editProfilePresenter() {
    return new ProfileEditPresenter(
        Preconditions.checkNotNull(appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * FootballMatchLibraryActivity gets a HotMatchPresenter built on the cached activity.
   */
  private HotMatchPresenter footballMatchLibraryPresenter() {
    return new HotMatchPresenter(activityProvider.get(),
        Preconditions.checkNotNull(appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /*
   * --------------------------------------
   *                 Builder
   * --------------------------------------
   */

  public static final class ActivityComponentBuilder {
    /**
     * Stays null until setActivityModule runs; build() refuses to proceed while it is null.
     */
    private ActivityModule activityModule;

    /**
     * The parent component whose context and api service every presenter here draws on; build()
     * requires it.
     */
    private AppComponent appComponent;

    private ActivityComponentBuilder() {
    }

    /**
     * checkNotNull rejects null at once with a NullPointerException, so the null check in build()
     * only catches a setter that was never called. Returns this for chaining.
     */
    public ActivityComponentBuilder setActivityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same contract as setActivityModule: null throws immediately, and a repeated call replaces
     * the earlier value.
     */
    public ActivityComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both fields are required and no default is created for either, so a missing one raises
     * IllegalStateException naming the missing class.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("" + ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("" + AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; the constructor reads what it needs from it in initialize.
      return new ActivityComponentImpl(this);
    }
  }
}
