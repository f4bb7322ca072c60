package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldanex.kangeqiu.bean.FootballBattleArrayBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.ph.freelive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The starting line-ups on one pitch: the home side in the top half and the visiting side in the
 * bottom half, facing each other. A player's x and y are taken as percentages of his own half
 * (x across, y from his own goal line); when a side has no coordinates its players are set out
 * by the formation instead, goalkeeper first, then each line of the formation in turn.
 */
public class FootballBattleArrayView extends LinearLayout {

  private final Context context;
  private final PitchLayout pitch;
  private final List<View> homePlayers = new ArrayList<>();
  private final List<View> visitingPlayers = new ArrayList<>();
  private String formationHome;
  private String formationVisiting;
  private List<FootballBattleArrayBean> homeBeans;
  private List<FootballBattleArrayBean> visitingBeans;

  public FootballBattleArrayView(Context context) {
    this(context, null);
  }

  public FootballBattleArrayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.football_battle_array_view, this);
    pitch = findViewById(R.id.cl_football_bg_battle_array);
  }

  public void setHomeName(String name) {
    ((TextView) findViewById(R.id.tv_football_battle_array_home_name)).setText(name);
  }

  public void setHomeLogo(String logo) {
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.iv_football_battle_array_home_logo), logo, true);
  }

  public void setVisitingName(String name) {
    ((TextView) findViewById(R.id.tv_football_battle_array_visiting_name)).setText(name);
  }

  public void setVisitingLogo(String logo) {
    ImageLoader2.loadLogo(context, (ImageView) findViewById(R.id.iv_football_battle_array_visiting_logo), logo, false);
  }

  public void setFormationConfirmed(boolean confirmed) {
    ((TextView) findViewById(R.id.tv_football_battle_array_confirmed))
        .setText(confirmed ? R.string.match_lineup_confirmed : R.string.match_lineup_expected);
  }

  public void setFormationHome(String formation) {
    formationHome = formation;
    ((TextView) findViewById(R.id.tv_football_battle_array_home_formation)).setText(formation);
    placePlayers(homePlayers, homeBeans, formationHome, true);
  }

  public void setFormationVisiting(String formation) {
    formationVisiting = formation;
    ((TextView) findViewById(R.id.tv_football_battle_array_visiting_formation)).setText(formation);
    placePlayers(visitingPlayers, visitingBeans, formationVisiting, false);
  }

  public void setBattleArrayHomeBeans(List<FootballBattleArrayBean> beans) {
    homeBeans = beans;
    placePlayers(homePlayers, homeBeans, formationHome, true);
  }

  public void setBattleArrayVisitingBeans(List<FootballBattleArrayBean> beans) {
    visitingBeans = beans;
    placePlayers(visitingPlayers, visitingBeans, formationVisiting, false);
  }

  private void placePlayers(List<View> views, List<FootballBattleArrayBean> beans, String formation, boolean home) {
    for (View view : views) {
      pitch.removeView(view);
    }
    views.clear();
    if (beans == null || beans.isEmpty()) {
      return;
    }
    float[][] spots = hasCoordinates(beans) ? null : formationSpots(formation, beans.size());
    LayoutInflater inflater = LayoutInflater.from(context);
    for (int i = 0; i < beans.size(); i++) {
      FootballBattleArrayBean bean = beans.get(i);
      // across and depth are fractions of the side's own half, depth 0 at its goal line
      float across;
      float depth;
      if (spots == null) {
        across = clamp(bean.x / 100f);
        depth = clamp(bean.y / 100f);
      } else {
        across = spots[i][0];
        depth = spots[i][1];
      }
      View player = inflater.inflate(R.layout.item_football_battle_array_player, pitch, false);
      TextView number = player.findViewById(R.id.tv_football_battle_array_player);
      number.setBackgroundResource(home ? R.drawable.shape_detail_player_home : R.drawable.shape_detail_player_visit);
      number.setText(bean.shirt_number > 0 ? String.valueOf(bean.shirt_number) : bean.number);
      ((TextView) player.findViewById(R.id.tv_football_battle_array_name)).setText(bean.getDisplayName());
      // the home side defends the top goal, the visiting side the bottom one, mirrored across
      float x = home ? across : 1f - across;
      float y = home ? depth * 0.5f : 1f - depth * 0.5f;
      player.setTag(R.id.cl_football_bg_battle_array, new float[]{x, y});
      pitch.addView(player);
      views.add(player);
    }
  }

  private static boolean hasCoordinates(List<FootballBattleArrayBean> beans) {
    for (FootballBattleArrayBean bean : beans) {
      if (bean.x != 0 || bean.y != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Spots for count players: the goalkeeper, then the lines of a formation such as "4-4-2" from
   * defence to attack, each line spread evenly across. Players beyond the formation go to the last
   * line; without a formation all outfield players stand in one line.
   */
  private static float[][] formationSpots(String formation, int count) {
    List<Integer> lines = new ArrayList<>();
    lines.add(1);
    if (!TextUtils.isEmpty(formation)) {
      for (String part : formation.split("-")) {
        try {
          int players = Integer.parseInt(part.trim());
          if (players > 0) {
            lines.add(players);
          }
        } catch (NumberFormatException ignored) {
          // a part that is not a number is not a line
        }
      }
    }
    int placed = 0;
    for (int players : lines) {
      placed += players;
    }
    if (lines.size() == 1) {
      lines.add(Math.max(count - 1, 0));
    } else if (placed < count) {
      lines.set(lines.size() - 1, lines.get(lines.size() - 1) + count - placed);
    }
    float[][] spots = new float[count][];
    int index = 0;
    for (int line = 0; line < lines.size() && index < count; line++) {
      int players = lines.get(line);
      float depth = 0.08f + 0.84f * line / Math.max(lines.size() - 1, 1);
      for (int j = 0; j < players && index < count; j++) {
        spots[index++] = new float[]{(j + 1f) / (players + 1f), depth};
      }
    }
    return spots;
  }

  private static float clamp(float fraction) {
    return Math.max(0.05f, Math.min(0.95f, fraction));
  }

  /**
   * The pitch: about one and a half times as high as it is wide, each player centred on the spot
   * kept in his tag as fractions of the pitch's width and height.
   */
  public static class PitchLayout extends FrameLayout {

    public PitchLayout(Context context) {
      super(context);
    }

    public PitchLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 3 / 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int width = right - left;
      int height = bottom - top;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        Object spot = child.getTag(R.id.cl_football_bg_battle_array);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int x = 0;
        int y = 0;
        if (spot instanceof float[]) {
          float[] fractions = (float[]) spot;
          x = Math.round(fractions[0] * width) - childWidth / 2;
          y = Math.round(fractions[1] * height) - childHeight / 2;
          x = Math.max(0, Math.min(width - childWidth, x));
          y = Math.max(0, Math.min(height - childHeight, y));
        }
        child.layout(x, y, x + childWidth, y + childHeight);
      }
    }
  }
}
