/*
 * Holds one match as Gson fills it from JSON and carries it between Android components as a
 * Parcelable. The parcel constructor and writeToParcel move every field, including the local title
 * flag, in one fixed order, so the two must change together. The display methods at the end derive
 * the lottery card's names, scores, colours, subtitle and icon from status, ballType, videoId and
 * the two teams. They resolve strings and colours through App.getInstance(), so they read
 * resources without a caller-supplied Context.
 */
package com.seldanex.kangeqiu.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.ph.freelive.R;
import com.seldanex.kangeqiu.base.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One match, or one programme when pId is not 0. status is 0 before the start, 1 live and 2 ended;
 * 11 is shown like a live match. Times (matchTime, matchTimestamp, pStartTime, pTimestamp) are in
 * seconds; getPTimestamp gives pTimestamp in milliseconds, as the programme row formats it.
 * ballType 1 is football, which shows the home team first; other ball types show the away team
 * first. A title row of a match list is a Match with title set and only matchTime filled in.
 */
public class Match implements Parcelable {
    private int mid;
    private int matchId;
    private int ballType;
    private int status;
    private int liveStatus;
    private long matchTime;
    private long matchTimestamp;
    private int eventId;
    private int eId;
    private String eventName;
    private String eventLogo;
    private String stage;
    private int care;
    private int showIndex;
    private int after;
    private int videoId;
    private String matchStatusInfo;
    private String time;
    private String lineName;
    private String newsIds;
    private String shareUrl;
    private String description;
    private int position;
    private String watermark;
    private int pId;
    private String pName;
    private String pLogo;
    private String pNote;
    private String pUrl;
    private String pM3u8;
    private String pBackground;
    private long pStartTime;
    private long pTimestamp;
    private int pDisplay;
    private String frame;
    /** Number of intelligence items; the intelligence tag shows when it is not 0. */
    private int infor;
    private String issueInfo;
    private String footJcIssue;
    /** 1 when the line-up can be shown on the lottery card. */
    private int lineUp;
    /** The programme tag of the lottery card; the tag shows only when this is not empty. */
    private String programText;
    /**
     * The JSON key "home" fills homeTeam, so renaming the field does not change what is read from
     * the server.
     */
    @SerializedName("home")
    private Team homeTeam;
    /**
     * The JSON key "visiting" fills awayTeam.
     */
    @SerializedName("visiting")
    private Team awayTeam;
    private AdsMatch ads;
    private HighlightsInfo highlightsInfo;
    /**
     * Parcelled as a typed list through LiveSourceBean.CREATOR, so each group keeps its signals'
     * name, url and m3u8.
     */
    private List<LiveSourceBean> lines;
    /**
     * One list of odds values per row.
     */
    private List<List<String>> odds;
    /**
     * 1 when the match has highlights. It is public because Kotlin callers read it as a property.
     */
    public int isHighlights;
    /**
     * Marks a date title row of a list. It is local state and never read from the JSON.
     */
    private transient boolean title;

    /**
     * Declaring the parcel constructor removes Java's implicit no-argument one, so this one keeps
     * an empty Match constructible.
     */
    public Match() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Match(Parcel in) {
        // Each read takes the next value in the parcel, so adding, dropping or moving one field
        // here or in writeToParcel shifts every later value into the wrong field.
        mid = in.readInt();
        matchId = in.readInt();
        ballType = in.readInt();
        status = in.readInt();
        liveStatus = in.readInt();
        matchTime = in.readLong();
        matchTimestamp = in.readLong();
        eventId = in.readInt();
        eId = in.readInt();
        eventName = in.readString();
        eventLogo = in.readString();
        stage = in.readString();
        care = in.readInt();
        showIndex = in.readInt();
        after = in.readInt();
        videoId = in.readInt();
        matchStatusInfo = in.readString();
        time = in.readString();
        lineName = in.readString();
        newsIds = in.readString();
        shareUrl = in.readString();
        description = in.readString();
        position = in.readInt();
        watermark = in.readString();
        pId = in.readInt();
        pName = in.readString();
        pLogo = in.readString();
        pNote = in.readString();
        pUrl = in.readString();
        pM3u8 = in.readString();
        pBackground = in.readString();
        pStartTime = in.readLong();
        pTimestamp = in.readLong();
        pDisplay = in.readInt();
        frame = in.readString();
        infor = in.readInt();
        issueInfo = in.readString();
        footJcIssue = in.readString();
        lineUp = in.readInt();
        programText = in.readString();
        // Each nested Parcelable is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        homeTeam = in.readParcelable(Team.class.getClassLoader());
        awayTeam = in.readParcelable(Team.class.getClassLoader());
        ads = in.readParcelable(AdsMatch.class.getClassLoader());
        // A flag of 1 means two strings follow and 0 means highlightsInfo was null; HighlightsInfo
        // is not Parcelable, so its two fields are read by hand.
        if (in.readInt() != 0) {
            highlightsInfo = new HighlightsInfo();
            highlightsInfo.name = in.readString();
            highlightsInfo.video_url = in.readString();
        }
        // A null list was written as -1 by writeTypedList and comes back as null rather than
        // empty.
        lines = in.createTypedArrayList(LiveSourceBean.CREATOR);
        // A count of -1 restores null odds, 0 an empty list; with 2 rows it reads 2, then two
        // string lists.
        int oddsSize = in.readInt();
        if (oddsSize >= 0) {
            odds = new ArrayList<>(oddsSize);
            for (int i = 0; i < oddsSize; i++) {
                // createStringArrayList returns null for a row that was written as null.
                odds.add(in.createStringArrayList());
            }
        }
        isHighlights = in.readInt();
        // title is transient, so Gson leaves it false, but it survives parcelling as 1 or 0.
        title = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the parcel constructor reads.
        dest.writeInt(mid);
        dest.writeInt(matchId);
        dest.writeInt(ballType);
        dest.writeInt(status);
        dest.writeInt(liveStatus);
        dest.writeLong(matchTime);
        dest.writeLong(matchTimestamp);
        dest.writeInt(eventId);
        dest.writeInt(eId);
        dest.writeString(eventName);
        dest.writeString(eventLogo);
        dest.writeString(stage);
        dest.writeInt(care);
        dest.writeInt(showIndex);
        dest.writeInt(after);
        dest.writeInt(videoId);
        dest.writeString(matchStatusInfo);
        dest.writeString(time);
        dest.writeString(lineName);
        dest.writeString(newsIds);
        dest.writeString(shareUrl);
        dest.writeString(description);
        dest.writeInt(position);
        dest.writeString(watermark);
        dest.writeInt(pId);
        dest.writeString(pName);
        dest.writeString(pLogo);
        dest.writeString(pNote);
        dest.writeString(pUrl);
        dest.writeString(pM3u8);
        dest.writeString(pBackground);
        dest.writeLong(pStartTime);
        dest.writeLong(pTimestamp);
        dest.writeInt(pDisplay);
        dest.writeString(frame);
        dest.writeInt(infor);
        dest.writeString(issueInfo);
        dest.writeString(footJcIssue);
        dest.writeInt(lineUp);
        dest.writeString(programText);
        dest.writeParcelable(homeTeam, flags);
        dest.writeParcelable(awayTeam, flags);
        dest.writeParcelable(ads, flags);
        // The 0/1 flag lets the reader tell a missing highlightsInfo from one with null strings.
        if (highlightsInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(highlightsInfo.name);
            dest.writeString(highlightsInfo.video_url);
        }
        dest.writeTypedList(lines);
        // -1 keeps null odds apart from an empty list, which writes 0.
        if (odds == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(odds.size());
            for (List<String> row : odds) {
                dest.writeStringList(row);
            }
        }
        dest.writeInt(isHighlights);
        // Written last, matching the constructor's last read.
        dest.writeInt(title ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel looks up this exact field name to rebuild a Match, including for lists read through
     * createTypedArrayList.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    public int getMid() {
        return mid;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getBallType() {
        return ballType;
    }

    public int getStatus() {
        return status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public long getMatchTime() {
        return matchTime;
    }

    /**
     * Takes seconds, since getSubtitle multiplies by 1000 before formatting.
     */
    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public long getMatchTimestamp() {
        return matchTimestamp;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEId() {
        return eId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public String getStage() {
        return stage;
    }

    public int getCare() {
        return care;
    }

    public void setCare(int care) {
        this.care = care;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getAfter() {
        return after;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getMatchStatusInfo() {
        return matchStatusInfo;
    }

    public String getTime() {
        return time;
    }

    public String getLineName() {
        return lineName;
    }

    public String getNewsIds() {
        return newsIds;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public String getWatermark() {
        return watermark;
    }

    public int getPId() {
        return pId;
    }

    public String getPName() {
        return pName;
    }

    public String getPLogo() {
        return pLogo;
    }

    public String getPNote() {
        return pNote;
    }

    public String getPUrl() {
        return pUrl;
    }

    public String getPM3u8() {
        return pM3u8;
    }

    public String getPBackground() {
        return pBackground;
    }

    public long getPStartTime() {
        return pStartTime;
    }

    /**
     * Only the getter converts: 90 seconds gives 90000. writeToParcel writes the raw field, so a
     * parcel round trip does not multiply twice.
     */
    public long getPTimestamp() {
        return pTimestamp * 1000L;
    }

    public int getPDisplay() {
        return pDisplay;
    }

    public String getFrame() {
        return frame;
    }

    public int getInfor() {
        return infor;
    }

    public String getIssueInfo() {
        return issueInfo;
    }

    public String getFootJcIssue() {
        return footJcIssue;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public AdsMatch getAds() {
        return ads;
    }

    public HighlightsInfo getHighlightsInfo() {
        return highlightsInfo;
    }

    public List<LiveSourceBean> getLines() {
        return lines;
    }

    /**
     * Replaces the list reference itself; no copy is made here.
     */
    public void setLines(List<LiveSourceBean> lines) {
        this.lines = lines;
    }

    public List<List<String>> getOdds() {
        return odds;
    }

    /**
     * Returns the int, not a boolean, so callers compare it with 1 themselves.
     */
    public int isHighlights() {
        return isHighlights;
    }

    public boolean isTitle() {
        return title;
    }

    /**
     * Used to mark locally built title rows; the value travels in the parcel but never in JSON.
     */
    public void setTitle(boolean title) {
        this.title = title;
    }

    // What the lottery match card shows. The upper row is the home team for football and the away
    // team otherwise; the lower row is the home team for basketball (ballType 2).

    public boolean showIntelligence() {
        return infor != 0;
    }

    public boolean showLineUp() {
        // Only the value 1 shows the line-up; 0 and every other value hide it.
        return lineUp == 1;
    }

    public boolean showProgram() {
        // TextUtils.isEmpty is true for both null and "", so either hides the tag.
        return !TextUtils.isEmpty(programText);
    }

    public String getProgramText() {
        return programText;
    }

    /**
     * Returns null when the upper team is missing.
     */
    public String getUpName() {
        Team team = upTeam();
        return team == null ? null : team.getName();
    }

    public String getDownName() {
        Team team = downTeam();
        return team == null ? null : team.getName();
    }

    /**
     * The score while live or ended, and "_" otherwise.
     */
    public String getUpScore() {
        // Only status 1 and 2 print a number, for example "3" for an ended match; a missing team
        // also gives "_".
        return scoreText(upTeam());
    }

    public String getDownScore() {
        return scoreText(downTeam());
    }

    /**
     * Live scores are blue. An ended match greys the lower score; a draw keeps both dark.
     */
    public int getUpScoreColor() {
        // Passes the upper team with the lower as its opponent; getDownScoreColor swaps them, so
        // in an ended 1-2 match only the side with 1 turns grey.
        return scoreColor(upTeam(), downTeam());
    }

    public int getDownScoreColor() {
        return scoreColor(downTeam(), upTeam());
    }

    /**
     * The start time before the match, the status text and time while live, and the replay or
     * highlights label once ended.
     */
    public String getSubtitle() {
        Context context = App.getInstance();
        switch (status) {
            case 0:
                // matchTime is seconds, so it is multiplied by 1000 for Date; a new formatter per
                // call means none is shared between threads, and it uses the device's default
                // locale and time zone.
                return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(matchTime * 1000L));
            case 1:
            case 11:
                // Status 1 and 11 give the same text from matchStatusInfo and time.
                return context.getString(R.string.format_two_string, matchStatusInfo, time);
            case 2:
                // videoId 0 picks review_game, any other id news_highlights.
                return context.getString(videoId == 0 ? R.string.review_game : R.string.news_highlights);
            default:
                // Any other status returns null, so callers must handle a null subtitle.
                return null;
        }
    }

    public int getSubtitleColor() {
        // Only 1 and 11 are blue; 0, 2 and every other status are grey.
        return color(status == 1 || status == 11 ? R.color.colorTextBlue : R.color.color_999999);
    }

    /**
     * The status icon, or 0 for no icon.
     */
    public int getIvIcon() {
        switch (status) {
            case 0:
                return R.mipmap.ic_video_live_wait;
            case 1:
            case 11:
                return R.mipmap.ic_video_live;
            case 2:
                // An ended match with videoId 0 gets the grey highlights icon; with a video it
                // reuses the waiting icon of status 0.
                return videoId == 0 ? R.mipmap.ic_highlights_grey : R.mipmap.ic_video_live_wait;
            default:
                return 0;
        }
    }

    private Team upTeam() {
        // Football (ballType 1) puts the home team on top; every other ballType puts the away team
        // there.
        return ballType == 1 ? homeTeam : awayTeam;
    }

    private Team downTeam() {
        // Basketball (ballType 2) puts the home team below; every other ballType puts the away
        // team there.
        return ballType == 2 ? homeTeam : awayTeam;
    }

    private String scoreText(Team team) {
        if ((status == 1 || status == 2) && team != null) {
            return String.valueOf(team.getScore());
        }
        return "_";
    }

    private int scoreColor(Team team, Team opponent) {
        // A live match is blue whatever the score; status 11 is not checked here and gets the dark
        // colour.
        if (status == 1) {
            return color(R.color.colorTextBlue);
        }
        // Greys only an ended match's lower score, and only when both teams are present; a draw or
        // a missing team stays dark.
        if (status == 2 && team != null && opponent != null && team.getScore() < opponent.getScore()) {
            return color(R.color.color_999999);
        }
        return color(R.color.color_333333);
    }

    private static int color(int colorRes) {
        // Resolves the colour resource to a colour int through the application instance.
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    /**
     * Not Parcelable itself; Match writes and reads its two strings after a presence flag.
     */
    public static class HighlightsInfo {
        public String name;
        public String video_url;
    }
}
