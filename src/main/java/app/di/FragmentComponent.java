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
    void injectBasketballPlayerData(GameDataBasketballPlayerFragment gameDataBasketballPlayerFragment);

    void injectBasketballPointsData(GameDataBasketballPointsFragment gameDataBasketballPointsFragment);

    void injectBasketballTeamData(GameDataBasketballTeamFragment gameDataBasketballTeamFragment);

    void injectChat(ChatFragment chatFragment);

    void injectFootballMatchSituation(FootballMatchSituationFragment footballMatchSituationFragment);

    /**
     * Dagger ignores the method name. Only the MatchSituationFragment2 parameter type decides
     * which fields get injected.
     */
    void injectFragmentD0(MatchSituationFragment2 matchSituationFragment2);

    void injectFragmentE0(PhotoViewerFragment photoViewerFragment);

    void injectFragmentW(FootballLotteryDetailFragment footballLotteryDetailFragment);

    void injectFragmentX(FootballLotteryFragment footballLotteryFragment);

    void injectFragmentY(MatchDetailFragment matchDetailFragment);

    void injectFragmentZ(MatchDetailFragment2 matchDetailFragment2);

    void injectFootballPlayerData(GameDataFootballPlayerFragment gameDataFootballPlayerFragment);

    void injectFootballPointsData(GameDataFootballPointsFragment gameDataFootballPointsFragment);

    void injectFootballTeamData(GameDataFootballTeamFragment gameDataFootballTeamFragment);

    void injectGameData(GameDataFragment gameDataFragment);

    void injectGameDataContainer(GameDataContainerFragment gameDataContainerFragment);

    void injectGameList(GameListFragment gameListFragment);

    void injectGamePager(GamePagerFragment gamePagerFragment);

    void injectGameResult(GameResultFragment gameResultFragment);

    void injectMine(MineFragment mineFragment);

    void injectNewsArticle(NewsListFragment2 newsListFragment2);

    /**
     * This takes a NewsCommentFragment, whatever the name says. Renaming the method leaves
     * injection unchanged.
     */
    void injectNewsDetail(NewsCommentFragment newsCommentFragment);

    void injectNewsIndex(NewsListFragment newsListFragment);

    void injectNewsList(NewsRecommendFragment newsRecommendFragment);

    void injectOdds(OddsFragment oddsFragment);

    void injectShare(ShareFragment shareFragment);

    void injectMatchAnalysis(MatchAnalysisFragment matchAnalysisFragment);

    void injectMatchInfoPage(MatchAdFragment matchAdFragment);

    void injectMatchInformation(MatchInformationFragment matchInformationFragment);

    void injectMatchLineup(MatchEventFragment matchEventFragment);

    void injectMatchPredict(MatchPredictFragment matchPredictFragment);

    void injectMatchSituation(MatchSituationFragment matchSituationFragment);

    void injectAttention(AttentionFragment attentionFragment);

    void injectMatchStatistic(MatchStatisticFragment matchStatisticFragment);

    void injectMatchTeam(MatchTeamFragment matchTeamFragment);

    /**
     * The parameter is a MatchFilterFragment. Injection follows that type, not the method name.
     */
    void injectMemberPage(MatchFilterFragment matchFilterFragment);

    void injectShareGame(ShareGameFragment shareGameFragment);

    void injectHome(HomeFragment homeFragment);
}
