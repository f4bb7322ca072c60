/*
 * Binds one match row: setMatch stores the match, sets dirty bit 0x1 and requests a rebind, and
 * executeBindings reads every displayed property from it in one pass. Views with binding tags
 * occupy slots 0 to 10 and three id-only views take slots 11 to 13, fourteen slots in all. The
 * fragment variable is stored but never read, so setting it causes no rebind. Bit 0x4 is the
 * invalidate-all bit, and either it or the match bit makes executeBindings refresh every bound
 * view.
 */
package com.calmebex.kangeqiu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.ui.fragment.news.NewsLotteryFragment;
import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;

public class ItemNewsLotteryMatchBindingImpl extends ItemNewsLotteryMatchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Id-only views go after the tagged ones: the up and down avatars in 11 and 12, the
        // divider in 13.
        sViewsWithIds.put(R.id.iv_up_logo, 11);
        sViewsWithIds.put(R.id.iv_down_logo, 12);
        sViewsWithIds.put(R.id.line, 13);
    }

    public ItemNewsLotteryMatchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots, 0 to 13, one per view held by the binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemNewsLotteryMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 0 root, 1 title, 2 subtitle, 3 icon, 4 and 5 up name and score, 6 and 7
        // down name and score, 8 line-up, 9 intelligence, 10 program.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AvatarView) bindings[12]
            , (ImageView) bindings[3]
            , (AvatarView) bindings[11]
            , (View) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Only the eleven tagged views have their tags cleared; the avatars and divider were found
        // by id and carry no binding tag to clear.
        this.clRoot.setTag(null);
        this.ivIcon.setTag(null);
        this.tvDownName.setTag(null);
        this.tvDownScore.setTag(null);
        this.tvIntelligence.setTag(null);
        this.tvLineUp.setTag(null);
        this.tvProgram.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpName.setTag(null);
        this.tvUpScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flags with just 0x4, so the first executeBindings
                // sees the invalidate bit and fills every bound view even before a match is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the match and id 2 the fragment; any other id returns false and changes nothing.
        if (1 == variableId) {
            setMatch((Match) variable);
        }
        else if (2 == variableId) {
            setFragment((NewsLotteryFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMatch(Match Match) {
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 1 to observers, then schedules the rebind that will apply the new
        // match.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setFragment(NewsLotteryFragment Fragment) {
        // No dirty bit and no rebind: nothing in executeBindings reads the fragment.
        this.mFragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setMatch that arrives during binding
        // sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when match is null: strings null, colours 0, icon 0, every show flag
        // false.
        boolean matchShowIntelligence = false;
        com.seldanex.kangeqiu.bean.Match match = mMatch;
        boolean matchShowLineUp = false;
        int matchUpScoreColor = 0;
        java.lang.String matchUpName = null;
        int matchSubtitleColor = 0;
        java.lang.String matchFootJcIssue = null;
        boolean matchShowProgram = false;
        java.lang.String matchEventName = null;
        java.lang.String matchUpScore = null;
        java.lang.String matchProgramText = null;
        java.lang.String matchDownScore = null;
        java.lang.String java_lang_String_match_stage_ = null;
        java.lang.String java_lang_String_match_footJcIssue_match_eventName_ = null;
        java.lang.String matchDownName = null;
        java.lang.String matchSubtitle = null;
        int matchDownScoreColor = 0;
        int matchIvIcon = 0;

        // Mask 0x5 is the match bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null match every getter is skipped and the defaults above flow to the
                // views; a colour of 0 gives fully transparent text.
                if (match != null) {
                    // read match.showIntelligence()
                    matchShowIntelligence = match.showIntelligence();
                    // read match.upName
                    matchUpName = match.getUpName();
                    // read match.subtitleColor
                    matchSubtitleColor = match.getSubtitleColor();
                    // read match.footJcIssue
                    matchFootJcIssue = match.getFootJcIssue();
                    // read match.showProgram()
                    matchShowProgram = match.showProgram();
                    // read match.eventName
                    matchEventName = match.getEventName();
                    // read match.upScore
                    matchUpScore = match.getUpScore();
                    // read match.programText
                    matchProgramText = match.getProgramText();
                    // read match.downScore
                    matchDownScore = match.getDownScore();
                    // read match.stage
                    java_lang_String_match_stage_ = match.getStage();
                    // read match.downName
                    matchDownName = match.getDownName();
                    // read match.subtitle
                    matchSubtitle = match.getSubtitle();
                    // read match.downScoreColor
                    matchDownScoreColor = match.getDownScoreColor();
                    // read match.ivIcon
                    matchIvIcon = match.getIvIcon();
                    // read match.upScoreColor
                    matchUpScoreColor = match.getUpScoreColor();
                    // read match.showLineUp()
                    matchShowLineUp = match.showLineUp();
                }


                // read (match.footJcIssue) + (match.eventName)
                java_lang_String_match_footJcIssue_match_eventName_ = (matchFootJcIssue) + (matchEventName);
                // read ((match.footJcIssue) + (match.eventName)) + (match.stage)
                //noinspection ConstantConditions
                java_lang_String_match_footJcIssue_match_eventName_ = java_lang_String_match_footJcIssue_match_eventName_ + java_lang_String_match_stage_;
        }
        // Same mask as above, so all bound views are refreshed together; the row root, avatars and
        // divider are never touched.
        if ((dirtyFlags & 0x5L) != 0) {

            com.seldanex.kangeqiu.utils.ViewExtKt.setImageRes(this.ivIcon, matchIvIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownName, matchDownName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownScore, matchDownScore);
            // Score and subtitle colours are colour ints taken from the match and applied
            // directly.
            this.tvDownScore.setTextColor(matchDownScoreColor);
            // Visibility of the three optional labels follows the match's show flags through the
            // setGone helper.
            com.seldanex.kangeqiu.utils.ViewExtKt.setGone(this.tvIntelligence, matchShowIntelligence);
            com.seldanex.kangeqiu.utils.ViewExtKt.setGone(this.tvLineUp, matchShowLineUp);
            com.seldanex.kangeqiu.utils.ViewExtKt.setGone(this.tvProgram, matchShowProgram);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgram, matchProgramText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, matchSubtitle);
            this.tvSubtitle.setTextColor(matchSubtitleColor);
            // The title is footJcIssue, eventName and stage joined with no separator, so "A", "B",
            // "C" give "ABC"; a null part is rendered as the text "null", and a null match gives
            // "nullnullnull".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, java_lang_String_match_footJcIssue_match_eventName_);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpName, matchUpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpScore, matchUpScore);
            this.tvUpScore.setTextColor(matchUpScoreColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): match
        flag 2 (0x4L): null
    flag mapping end*/
}
