/*
 * Declares the fragment-scoped Dagger component that fills the injected members of the app's
 * screen fragments. On top of whatever BaseFragmentComponent already declares, it adds one inject
 * overload for each of the 38 imported fragment types. A fragment calls the overload for its own
 * class before it reads any injected field, because those fields stay unset until then. The
 * component implementation sets the fields from its bindings. Bindings marked @FragmentScope are
 * created once per component instance and shared by every fragment injected through that same
 * instance.
 */
package app.di;

import com.renleria.base.dagger.FragmentScope;
import com.renleria.base.dagger.component.BaseFragmentComponent;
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

/**
 * Component Fragment
 */
@FragmentScope
public interface FragmentComponent extends BaseFragmentComponent {
    /**
     * Java picks the overload from the argument's compile-time type, so a fragment must pass
     * itself as its own class, as inject(this) does inside that class. Passing it through a
     * variable of a supertype selects a different method or fails to compile.
     */
    void inject(GameDataBasketballPlayerFragment gameDataBasketballPlayerFragment);

    void inject(GameDataBasketballPointsFragment gameDataBasketballPointsFragment);

    void inject(GameDataBasketballTeamFragment gameDataBasketballTeamFragment);

    void inject(ChatFragment chatFragment);

    void inject(FootballMatchSituationFragment footballMatchSituationFragment);

    /**
     * MatchSituationFragment2 is a separate class from MatchSituationFragment further down, so
     * each one needs its own overload. The same holds for MatchDetailFragment2 and
     * NewsListFragment2.
     */
    void inject(MatchSituationFragment2 matchSituationFragment2);

    void inject(PhotoViewerFragment photoViewerFragment);

    void inject(FootballLotteryDetailFragment footballLotteryDetailFragment);

    void inject(FootballLotteryFragment footballLotteryFragment);

    void inject(MatchDetailFragment matchDetailFragment);

    void inject(MatchDetailFragment2 matchDetailFragment2);

    void inject(GameDataFootballPlayerFragment gameDataFootballPlayerFragment);

    void inject(GameDataFootballPointsFragment gameDataFootballPointsFragment);

    void inject(GameDataFootballTeamFragment gameDataFootballTeamFragment);

    /**
     * Injecting one fragment never injects another, so each game data fragment, the container
     * included, must call its own overload.
     */
    void inject(GameDataFragment gameDataFragment);

    void inject(GameDataContainerFragment gameDataContainerFragment);

    void inject(GameListFragment gameListFragment);

    void inject(GamePagerFragment gamePagerFragment);

    void inject(GameResultFragment gameResultFragment);

    void inject(MineFragment mineFragment);

    void inject(NewsListFragment2 newsListFragment2);

    void inject(NewsCommentFragment newsCommentFragment);

    void inject(NewsListFragment newsListFragment);

    void inject(NewsRecommendFragment newsRecommendFragment);

    void inject(OddsFragment oddsFragment);

    void inject(ShareFragment shareFragment);

    void inject(MatchAnalysisFragment matchAnalysisFragment);

    void inject(MatchAdFragment matchAdFragment);

    void inject(MatchInformationFragment matchInformationFragment);

    void inject(MatchEventFragment matchEventFragment);

    void inject(MatchPredictFragment matchPredictFragment);

    void inject(MatchSituationFragment matchSituationFragment);

    void inject(AttentionFragment attentionFragment);

    void inject(MatchStatisticFragment matchStatisticFragment);

    void inject(MatchTeamFragment matchTeamFragment);

    void inject(MatchFilterFragment matchFilterFragment);

    void inject(ShareGameFragment shareGameFragment);

    /**
     * A new fragment becomes injectable only once its import and an overload like this one are
     * added. Without them, calling inject from that fragment does not compile unless an inherited
     * method accepts its type.
     */
    void inject(HomeFragment homeFragment);
}
