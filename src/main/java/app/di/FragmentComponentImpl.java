/*
 * Supplies each listed fragment type with its presenter, using Dagger's DoubleCheck and
 * Preconditions helpers. A Builder collects a FragmentModule and an AppComponent, build() checks
 * both and constructs the component, and initialize() turns the module into a cached Fragment
 * provider. Each public inject overload forwards to a private bind method, which calls one provide
 * method to construct a fresh presenter and hands the fragment and presenter to
 * FragmentPresenterBinder.bindPresenter. Most presenters are built from the AppComponent's Context
 * and ApiService, null-checked at call time; a few take the cached Fragment instead. The cached
 * Fragment and the AppComponent reference are the only state shared across calls, both fixed once
 * during construction.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.renleria.base.dagger.module.FragmentModule;
import com.renleria.base.dagger.module.FragmentModule_GetFragmentFactory;
import com.seldanex.kangeqiu.base.FragmentPresenterBinder;
import com.seldanex.kangeqiu.mvp.presenter.ChatPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ContextApiPresenter;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter2;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter3;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter;
import com.seldanex.kangeqiu.mvp.presenter.DataDateChoosePresenter;
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter2;
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter;
import com.seldanex.kangeqiu.mvp.presenter.FootballLotteryPresenter;
import com.seldanex.kangeqiu.mvp.presenter.FootballPlayerDataPresenter;
import com.seldanex.kangeqiu.mvp.presenter.FootballPlayerPresenter;
import com.seldanex.kangeqiu.mvp.presenter.FootballPresenter;
import com.seldanex.kangeqiu.mvp.presenter.FootballTeamPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameAnalysisPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameDataFootballTeamPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameDataPointsPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameDetailPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameListPresenter;
import com.seldanex.kangeqiu.mvp.presenter.GameTabPresenter;
import com.seldanex.kangeqiu.mvp.presenter.HomePresenter;
import com.seldanex.kangeqiu.mvp.presenter.LineUpPresenter;
import com.seldanex.kangeqiu.mvp.presenter.MatchFilterPresenter;
import com.seldanex.kangeqiu.mvp.presenter.MatchInformationPresenter;
import com.seldanex.kangeqiu.mvp.presenter.MatchSituationPresenter2;
import com.seldanex.kangeqiu.mvp.presenter.MatchSituationPresenter;
import com.seldanex.kangeqiu.mvp.presenter.MatchStatisticPresenter;
import com.seldanex.kangeqiu.mvp.presenter.NoOpApiPresenter;
import com.seldanex.kangeqiu.mvp.presenter.OddsPresenter;
import com.seldanex.kangeqiu.mvp.presenter.PointsRankPresenter;
import com.seldanex.kangeqiu.mvp.presenter.SharePresenter;
import com.seldanex.kangeqiu.mvp.presenter.news.NewsCommentPresenter;
import com.seldanex.kangeqiu.mvp.presenter.news.NewsLikePresenter;
import com.seldanex.kangeqiu.mvp.presenter.news.NewsPresenter2;
import com.seldanex.kangeqiu.mvp.presenter.news.NewsPresenter;
import com.seldanex.kangeqiu.ui.fragment.AttentionFragment;
import com.seldanex.kangeqiu.ui.fragment.ChatFragment;
import com.seldanex.kangeqiu.ui.fragment.FootballLotteryDetailFragment;
import com.seldanex.kangeqiu.ui.fragment.FootballLotteryFragment;
import com.seldanex.kangeqiu.ui.fragment.FootballMatchSituationFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataBasketballPlayerFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataBasketballPointsFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataBasketballTeamFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataContainerFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballPlayerFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballPointsFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballTeamFragment;
import com.seldanex.kangeqiu.ui.fragment.GameDataFragment;
import com.seldanex.kangeqiu.ui.fragment.GameListFragment;
import com.seldanex.kangeqiu.ui.fragment.GamePagerFragment;
import com.seldanex.kangeqiu.ui.fragment.GameResultFragment;
import com.seldanex.kangeqiu.ui.fragment.HomeFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchAdFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchAnalysisFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchDetailFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchDetailFragment2;
import com.seldanex.kangeqiu.ui.fragment.MatchEventFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchFilterFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchInformationFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchPredictFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchSituationFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchSituationFragment2;
import com.seldanex.kangeqiu.ui.fragment.MatchStatisticFragment;
import com.seldanex.kangeqiu.ui.fragment.MatchTeamFragment;
import com.seldanex.kangeqiu.ui.fragment.MineFragment;
import com.seldanex.kangeqiu.ui.fragment.OddsFragment;
import com.seldanex.kangeqiu.ui.fragment.PhotoViewerFragment;
import com.seldanex.kangeqiu.ui.fragment.ShareFragment;
import com.seldanex.kangeqiu.ui.fragment.ShareGameFragment;
import com.seldanex.kangeqiu.ui.fragment.news.NewsCommentFragment;
import com.seldanex.kangeqiu.ui.fragment.news.NewsListFragment;
import com.seldanex.kangeqiu.ui.fragment.news.NewsListFragment2;
import com.seldanex.kangeqiu.ui.fragment.news.NewsRecommendFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Instances can only come from Builder.build(), because the constructor is private.
 */
public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck by initialize, so the first get() runs the FragmentModule factory and
   * every later get() on this component returns that same Fragment; getFragment() and the
   * GameListPresenter, SharePresenter, GameDetailPresenter and GameTabPresenter built by one
   * component all see one Fragment reference.
   */
  private Provider<Fragment> fragmentProvider;

  /**
   * Read on every provide call rather than once, so getContext() and getApiService() are invoked
   * again for each presenter built; a null from either surfaces as a NullPointerException at
   * injection time, not at build time.
   */
  private AppComponent appComponent;

  /**
   * Reached only from Builder.build(), after both required inputs have been checked, so initialize
   * never receives a Builder with a null module or AppComponent.
   */
  private FragmentComponentImpl(Builder builder) {

    initialize(builder);
  }

  /**
   * Set both the FragmentModule and the AppComponent on the returned Builder, then call build();
   * skipping either makes build() throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Java evaluates constructor arguments left to right, so a null Context throws before
   * getApiService() is ever called. A new ContextApiPresenter is returned per call, so
   * MatchDetailFragment and MatchDetailFragment2 each get their own instance even though they
   * share this provider.
   */
  private ContextApiPresenter provideContextApiPresenter() {
    return new ContextApiPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by bindFootballLotteryDetailFragment; FootballLotteryFragment gets a
   * NoOpApiPresenter instead, from provideCommentPresenter.
   */
  private FootballLotteryPresenter provideCommunityPresenter() {
    return new FootballLotteryPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves FootballLotteryFragment. Each checkNotNull passes a non-null value through unchanged
   * and throws NullPointerException carrying the given message otherwise.
   */
  private NoOpApiPresenter provideCommentPresenter() {
    return new NoOpApiPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only Context is requested. The same holds for ContextPresenter, DataDateChoosePresenter and
   * ContextPresenter3, whose constructors take no ApiService from this component.
   */
  private ContextPresenter2 provideAttentionPresenter() {
    return new ContextPresenter2(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A fresh ChatPresenter per call; nothing here caches presenters, so injecting the same
   * ChatFragment twice binds a second, separate instance.
   */
  private ChatPresenter provideChatPresenter() {
    return new ChatPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MatchFilterFragment receives the MatchFilterPresenter built here from the Context and
   * ApiService pair.
   */
  private MatchFilterPresenter provideGameDataPresenter() {
    return new MatchFilterPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only for FootballMatchSituationFragment; MatchSituationFragment2 is bound to an
   * EmptyPresenter2 instead, and MatchSituationFragment to a MatchSituationPresenter.
   */
  private MatchSituationPresenter2 provideFootballSituationPresenter() {
    return new MatchSituationPresenter2(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Shared by four bind methods: MatchEventFragment, MatchSituationFragment2, MatchAdFragment and
   * PhotoViewerFragment. Each call constructs a new EmptyPresenter2, so those fragments never
   * share a presenter object, but changing this constructor's arguments affects all four.
   */
  private EmptyPresenter2 provideCommonPresenter() {
    return new EmptyPresenter2(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * GameDataBasketballPlayerFragment receives the FootballPlayerDataPresenter built here, while
   * GameDataFootballPlayerFragment gets a FootballPlayerPresenter from
   * provideFootballPlayerPresenter.
   */
  private FootballPlayerDataPresenter provideBasketballPlayerPresenter() {
    return new FootballPlayerDataPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves GameDataBasketballPointsFragment; the football points fragment uses a
   * GameDataPointsPresenter from provideFootballPointsPresenter.
   */
  private PointsRankPresenter provideBasketballPointsPresenter() {
    return new PointsRankPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves GameDataBasketballTeamFragment with a FootballTeamPresenter; the football team fragment
   * is served by provideFootballTeamPresenter with a GameDataFootballTeamPresenter.
   */
  private FootballTeamPresenter provideBasketballTeamPresenter() {
    return new FootballTeamPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes the cached Fragment in place of a Context. That Fragment comes from fragmentProvider,
   * not from the GameListFragment passed to inject, and unlike the AppComponent values it is not
   * null-checked here.
   */
  private GameListPresenter provideGameListPresenter() {
    return new GameListPresenter(fragmentProvider.get(), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves GameResultFragment; because getApiService() is never called here, a failing ApiService
   * leaves this injection unaffected.
   */
  private ContextPresenter provideGameResultPresenter() {
    return new ContextPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private GameDataFootballTeamPresenter provideFootballTeamPresenter() {
    return new GameDataFootballTeamPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves GameDataContainerFragment.
   */
  private DataDateChoosePresenter provideGameDataContainerPresenter() {
    return new DataDateChoosePresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves GameDataFootballPlayerFragment.
   */
  private FootballPlayerPresenter provideFootballPlayerPresenter() {
    return new FootballPlayerPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private GameDataPointsPresenter provideFootballPointsPresenter() {
    return new GameDataPointsPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The only presenter built from the cached Fragment alone, so injecting GamePagerFragment never
   * touches the AppComponent.
   */
  private GameTabPresenter provideGamePagerPresenter() {
    return new GameTabPresenter(fragmentProvider.get());
  }

  private MatchStatisticPresenter provideMatchStatisticPresenter() {
    return new MatchStatisticPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * HomeFragment is bound to the FootballPresenter built here, while MineFragment is bound to a
   * HomePresenter from provideMinePresenter; trace bindings by presenter type, not by method name.
   */
  private FootballPresenter provideHomePresenter() {
    return new FootballPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves MatchAnalysisFragment with a GameAnalysisPresenter.
   */
  private GameAnalysisPresenter provideMatchAnalysisPresenter() {
    return new GameAnalysisPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private OddsPresenter provideOddsPresenter() {
    return new OddsPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves MatchPredictFragment.
   */
  private ContextPresenter3 provideMatchPredictPresenter() {
    return new ContextPresenter3(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private MatchInformationPresenter provideMatchInformationPresenter() {
    return new MatchInformationPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Serves MatchSituationFragment; compare provideFootballSituationPresenter, which builds a
   * MatchSituationPresenter2.
   */
  private MatchSituationPresenter provideMatchSituationPresenter() {
    return new MatchSituationPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MatchTeamFragment receives the LineUpPresenter built here.
   */
  private LineUpPresenter provideMatchTeamPresenter() {
    return new LineUpPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private HomePresenter provideMinePresenter() {
    return new HomePresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The news bindings pair NewsListFragment with NewsPresenter, NewsCommentFragment with
   * NewsCommentPresenter, NewsRecommendFragment with NewsLikePresenter and NewsListFragment2 with
   * NewsPresenter2.
   */
  private NewsPresenter provideNewsItemPresenter() {
    return new NewsPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewsCommentPresenter provideNewsDetailPresenter() {
    return new NewsCommentPresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewsLikePresenter provideNewsVideoPresenter() {
    return new NewsLikePresenter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewsPresenter2 provideNewsTopicPresenter() {
    return new NewsPresenter2(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Pairs the cached Fragment with the ApiService; the ShareFragment instance being injected is
   * not itself passed to the presenter constructor.
   */
  private SharePresenter provideSharePresenter() {
    return new SharePresenter(fragmentProvider.get(), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * ShareGameFragment receives a GameDetailPresenter built from the cached Fragment and the
   * ApiService.
   */
  private GameDetailPresenter provideShareGamePresenter() {
    return new GameDetailPresenter(fragmentProvider.get(), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Runs once, from the constructor. fragmentProvider must be set here before any provide method
   * runs, since four of them call fragmentProvider.get(); appComponent is stored as is and queried
   * lazily.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes the factory: calling getFragment() twice yields one Fragment
    // and runs the factory once, and its synchronized double-checked locking makes concurrent
    // first calls agree on the same value.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_GetFragmentFactory.create(builder.fragmentModule));
    this.appComponent = builder.appComponent;
  }

  /**
   * Each bind method follows one pattern: construct the presenter, then pass fragment and
   * presenter to FragmentPresenterBinder.bindPresenter. If the provider throws, bindPresenter is
   * never reached and the fragment is left unbound.
   */
  private AttentionFragment bindAttentionFragment(AttentionFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideAttentionPresenter());
    return instance;
  }

  private ChatFragment bindChatFragment(ChatFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideChatPresenter());
    return instance;
  }

  private FootballLotteryDetailFragment bindFootballLotteryDetailFragment(FootballLotteryDetailFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommunityPresenter());
    return instance;
  }

  private FootballLotteryFragment bindFootballLotteryFragment(FootballLotteryFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommentPresenter());
    return instance;
  }

  /**
   * MatchDetailFragment and MatchDetailFragment2 both draw from provideContextApiPresenter.
   */
  private MatchDetailFragment bindMatchDetailFragment(MatchDetailFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideContextApiPresenter());
    return instance;
  }

  private MatchDetailFragment2 bindMatchDetailFragment2(MatchDetailFragment2 instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideContextApiPresenter());
    return instance;
  }

  private MatchEventFragment bindMatchEventFragment(MatchEventFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommonPresenter());
    return instance;
  }

  private MatchFilterFragment bindMatchFilterFragment(MatchFilterFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideGameDataPresenter());
    return instance;
  }

  private FootballMatchSituationFragment bindFootballMatchSituationFragment(FootballMatchSituationFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideFootballSituationPresenter());
    return instance;
  }

  private MatchSituationFragment2 bindMatchSituationFragment2(MatchSituationFragment2 instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommonPresenter());
    return instance;
  }

  private MatchAdFragment bindMatchAdFragment(MatchAdFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommonPresenter());
    return instance;
  }

  /**
   * PhotoViewerFragment still needs a non-null Context and ApiService, since
   * provideCommonPresenter checks both.
   */
  private PhotoViewerFragment bindPhotoViewerFragment(PhotoViewerFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideCommonPresenter());
    return instance;
  }

  private ShareFragment bindShareFragment(ShareFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideSharePresenter());
    return instance;
  }

  private GameDataBasketballPlayerFragment bindBasketballPlayerFragment(GameDataBasketballPlayerFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideBasketballPlayerPresenter());
    return instance;
  }

  private GameDataBasketballPointsFragment bindBasketballPointsFragment(GameDataBasketballPointsFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideBasketballPointsPresenter());
    return instance;
  }

  private GameDataBasketballTeamFragment bindBasketballTeamFragment(GameDataBasketballTeamFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideBasketballTeamPresenter());
    return instance;
  }

  /**
   * Returns the same instance it was given; the inject overloads ignore this return value.
   */
  private GameListFragment bindGameListFragment(GameListFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideGameListPresenter());
    return instance;
  }

  private GameResultFragment bindGameResultFragment(GameResultFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideGameResultPresenter());
    return instance;
  }

  private GameDataFootballTeamFragment bindFootballTeamFragment(GameDataFootballTeamFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideFootballTeamPresenter());
    return instance;
  }

  private GameDataContainerFragment bindGameDataContainerFragment(GameDataContainerFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideGameDataContainerPresenter());
    return instance;
  }

  private GameDataFootballPlayerFragment bindFootballPlayerFragment(GameDataFootballPlayerFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideFootballPlayerPresenter());
    return instance;
  }

  private GameDataFootballPointsFragment bindFootballPointsFragment(GameDataFootballPointsFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideFootballPointsPresenter());
    return instance;
  }

  /**
   * The one binding with no provide method: EmptyPresenter is constructed with no arguments, so
   * GameDataFragment injects without reading the AppComponent or the cached Fragment.
   */
  private GameDataFragment bindGameDataFragment(GameDataFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, new EmptyPresenter());
    return instance;
  }

  private GamePagerFragment bindGamePagerFragment(GamePagerFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideGamePagerPresenter());
    return instance;
  }

  private MatchStatisticFragment bindMatchStatisticFragment(MatchStatisticFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchStatisticPresenter());
    return instance;
  }

  private HomeFragment bindHomeFragment(HomeFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideHomePresenter());
    return instance;
  }

  private MatchAnalysisFragment bindMatchAnalysisFragment(MatchAnalysisFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchAnalysisPresenter());
    return instance;
  }

  private OddsFragment bindOddsFragment(OddsFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideOddsPresenter());
    return instance;
  }

  private MatchPredictFragment bindMatchPredictFragment(MatchPredictFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchPredictPresenter());
    return instance;
  }

  private MatchInformationFragment bindMatchInformationFragment(MatchInformationFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchInformationPresenter());
    return instance;
  }

  private MatchSituationFragment bindMatchSituationFragment(MatchSituationFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchSituationPresenter());
    return instance;
  }

  private MatchTeamFragment bindMatchTeamFragment(MatchTeamFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMatchTeamPresenter());
    return instance;
  }

  private MineFragment bindMineFragment(MineFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideMinePresenter());
    return instance;
  }

  private NewsListFragment bindNewsListFragment(NewsListFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideNewsItemPresenter());
    return instance;
  }

  private NewsCommentFragment bindNewsCommentFragment(NewsCommentFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideNewsDetailPresenter());
    return instance;
  }

  private NewsRecommendFragment bindNewsRecommendFragment(NewsRecommendFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideNewsVideoPresenter());
    return instance;
  }

  private NewsListFragment2 bindNewsListFragment2(NewsListFragment2 instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideNewsTopicPresenter());
    return instance;
  }

  private ShareGameFragment bindShareGameFragment(ShareGameFragment instance) {
    FragmentPresenterBinder.bindPresenter(instance, provideShareGamePresenter());
    return instance;
  }

  /**
   * Overloads are chosen by the argument's static type at compile time: a caller holding the
   * fragment as a plain Fragment cannot reach them, and a subclass of a listed fragment is
   * injected through the overload for the listed type it extends.
   */
  @Override
  public void inject(ShareFragment fragment) {
    bindShareFragment(fragment);
  }

  /**
   * Worked trace: inject(listFragment) calls bindGameListFragment, which calls
   * provideGameListPresenter; that calls fragmentProvider.get() (running the module factory only
   * on the first call), checks getApiService(), constructs GameListPresenter, then calls
   * bindPresenter(listFragment, presenter).
   */
  @Override
  public void inject(GameListFragment fragment) {
    bindGameListFragment(fragment);
  }

  @Override
  public void inject(MatchPredictFragment fragment) {
    bindMatchPredictFragment(fragment);
  }

  @Override
  public void inject(MatchAnalysisFragment fragment) {
    bindMatchAnalysisFragment(fragment);
  }

  @Override
  public void inject(OddsFragment fragment) {
    bindOddsFragment(fragment);
  }

  @Override
  public void inject(MatchInformationFragment fragment) {
    bindMatchInformationFragment(fragment);
  }

  @Override
  public void inject(PhotoViewerFragment fragment) {
    bindPhotoViewerFragment(fragment);
  }

  @Override
  public void inject(FootballLotteryFragment fragment) {
    bindFootballLotteryFragment(fragment);
  }

  @Override
  public void inject(MatchSituationFragment2 fragment) {
    bindMatchSituationFragment2(fragment);
  }

  @Override
  public void inject(NewsListFragment fragment) {
    bindNewsListFragment(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    bindHomeFragment(fragment);
  }

  @Override
  public void inject(GameResultFragment fragment) {
    bindGameResultFragment(fragment);
  }

  @Override
  public void inject(GameDataFragment fragment) {
    bindGameDataFragment(fragment);
  }

  @Override
  public void inject(NewsCommentFragment fragment) {
    bindNewsCommentFragment(fragment);
  }

  @Override
  public void inject(NewsRecommendFragment fragment) {
    bindNewsRecommendFragment(fragment);
  }

  @Override
  public void inject(ChatFragment fragment) {
    bindChatFragment(fragment);
  }

  @Override
  public void inject(AttentionFragment fragment) {
    bindAttentionFragment(fragment);
  }

  @Override
  public void inject(MatchFilterFragment fragment) {
    bindMatchFilterFragment(fragment);
  }

  @Override
  public void inject(MatchTeamFragment fragment) {
    bindMatchTeamFragment(fragment);
  }

  @Override
  public void inject(GameDataFootballPointsFragment fragment) {
    bindFootballPointsFragment(fragment);
  }

  @Override
  public void inject(GameDataBasketballTeamFragment fragment) {
    bindBasketballTeamFragment(fragment);
  }

  @Override
  public void inject(GameDataFootballPlayerFragment fragment) {
    bindFootballPlayerFragment(fragment);
  }

  @Override
  public void inject(FootballLotteryDetailFragment fragment) {
    bindFootballLotteryDetailFragment(fragment);
  }

  @Override
  public void inject(GameDataBasketballPlayerFragment fragment) {
    bindBasketballPlayerFragment(fragment);
  }

  @Override
  public void inject(MatchStatisticFragment fragment) {
    bindMatchStatisticFragment(fragment);
  }

  @Override
  public void inject(MatchDetailFragment2 fragment) {
    bindMatchDetailFragment2(fragment);
  }

  @Override
  public void inject(ShareGameFragment fragment) {
    bindShareGameFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    bindMineFragment(fragment);
  }

  @Override
  public void inject(MatchSituationFragment fragment) {
    bindMatchSituationFragment(fragment);
  }

  @Override
  public void inject(GameDataFootballTeamFragment fragment) {
    bindFootballTeamFragment(fragment);
  }

  @Override
  public void inject(GameDataContainerFragment fragment) {
    bindGameDataContainerFragment(fragment);
  }

  @Override
  public void inject(NewsListFragment2 fragment) {
    bindNewsListFragment2(fragment);
  }

  @Override
  public void inject(MatchEventFragment fragment) {
    bindMatchEventFragment(fragment);
  }

  @Override
  public void inject(MatchAdFragment fragment) {
    bindMatchAdFragment(fragment);
  }

  @Override
  public void inject(GameDataBasketballPointsFragment fragment) {
    bindBasketballPointsFragment(fragment);
  }

  @Override
  public void inject(MatchDetailFragment fragment) {
    bindMatchDetailFragment(fragment);
  }

  @Override
  public void inject(FootballMatchSituationFragment fragment) {
    bindFootballMatchSituationFragment(fragment);
  }

  @Override
  public void inject(GamePagerFragment fragment) {
    bindGamePagerFragment(fragment);
  }

  /**
   * Returns the memoized Fragment, the same reference this component passes to GameListPresenter,
   * SharePresenter, GameDetailPresenter and GameTabPresenter.
   */
  @Override
  public Fragment getFragment() {
    return fragmentProvider.get();
  }

  /**
   * Setters can be called in either order, and again to replace a value; build() may be called
   * more than once, each call producing a separate component with its own Fragment cache.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public FragmentComponent build() {
      // Both inputs are checked here, so a component is never constructed with either one missing.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      // Checked after the module, so when both are missing the FragmentModule error is the one
      // reported.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Rejects null immediately with NullPointerException, so build() can only fail for a setter
      // that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setFragmentModule(FragmentModule fragmentModule) {
      // Returns this for chaining, as in
      // builder().setAppComponent(app).setFragmentModule(module).build().
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }
  }
}
