package com.seldanex.kangeqiu.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.greenrobot.eventbus.EventBus;

/**
 * Google sign-in for the login screen. Results are not returned but posted on EventBus as
 * GoogleSignInEvent / GoogleSignOutEvent.
 */
public class GoogleSignInManager {
    private static GoogleSignInManager instance;

    private final GoogleSignInClient client;

    private GoogleSignInManager(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(context.getApplicationContext(), options);
    }

    public static void init(Context context) {
        instance = new GoogleSignInManager(context);
    }

    public static GoogleSignInManager getInstance() {
        return instance;
    }

    /**
     * An account already signed in on this device is used at once; otherwise a silent sign-in is
     * tried, and its outcome is posted either way.
     */
    public void checkSignIn(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            post(account);
            return;
        }
        client.silentSignIn().addOnCompleteListener(activity, task ->
                post(task.isSuccessful() ? task.getResult() : null));
    }

    public void signOut() {
        client.signOut().addOnCompleteListener(task ->
                EventBus.getDefault().post(new GoogleSignOutEvent(task.isSuccessful())));
    }

    private void post(GoogleSignInAccount account) {
        if (account == null) {
            EventBus.getDefault().post(new GoogleSignInEvent(false, null, null, null));
        } else {
            EventBus.getDefault().post(new GoogleSignInEvent(true, account.getEmail(), account.getId(), account.getIdToken()));
        }
    }
}
