package com.seldanex.kangeqiu.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.TestProcess;
import com.seldanex.kangeqiu.ui.activity.MainActivity;
import com.seldanex.kangeqiu.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.server.MatchRoutes;

/**
 * The program from its start against the stand-ins: the splash runs into MainActivity, whose Home
 * tab lists the matches. Activities the app starts are built from the intents it gave.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MatchAppRun extends TestProcess {
    private static final List<Activity> built = new ArrayList<>();
    /** The intent the last activity built by {@link #next} was started with. */
    protected static Intent lastIntent;

    protected static MainActivity start() throws InterruptedException {
        // the matches' day and minute as if the server had started at noon today
        MatchRoutes.clock(api.state(), java.time.LocalDate.now().atTime(12, 0)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        built.clear();
        built.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return (MainActivity) next(MainActivity.class, 10000);
    }

    /** Builds the next activity the app starts, which must be of the given class, and lets it load. */
    protected static Activity next(Class<? extends Activity> type, long millis) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            run(100);
            intent = started();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        lastIntent = intent;
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        built.add(activity);
        run(millis);
        return activity;
    }

    /** The intent of the next activity started, or null. */
    protected static Intent started() {
        for (Activity activity : built) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the app until the condition holds, for at most ten seconds of its clock. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        run(100);
    }

    /** The visible texts under a view, in order, joined by " | ". */
    protected static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The resumed fragment of the given class anywhere under the activity, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getUserVisibleHint() && !fragment.isHidden()) {
                return (T) fragment;
            }
            T child = fragment.isAdded() && !fragment.isHidden() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Scrolls the list to the row and returns its view once laid out. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        run(300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }
}
