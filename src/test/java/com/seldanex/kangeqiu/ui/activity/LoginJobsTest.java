/*
 * Drives the login screen and the account screens reached from it through the running main
 * activity, using the helpers statically imported from AppRunner to tap views, type text, wait for
 * toasts and pass finished results back to the screen that opened them. Each test begins with
 * startMain and then either opens the login screen from the Mine tab or logs in directly with a
 * phone and password. It then walks one flow and checks what the screens show and what SPHelper
 * stored. Verification codes are read back with smsCode from the country code and national number,
 * and wrong turns one into a different four-digit code.
 */
package com.seldanex.kangeqiu.ui.activity;

import static com.seldanex.kangeqiu.ui.activity.AppRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ph.freelive.R;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.TestProcess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Login and the account's phone and password screens, from the Mine tab. */
public class LoginJobsTest extends TestProcess {
    /**
     * Starts the main activity, switches to the Mine tab and taps its login button, then returns
     * the login screen that tap started; tests that need an account already logged in call login
     * instead.
     */
    private static LoginActivity openLogin() throws Exception {
        startMain();
        mine();
        tapMine(R.id.btn_login);
        return next(LoginActivity.class);
    }

    /**
     * Turns a verification code into a different four-digit one: the number plus one, wrapped at
     * 10000 and zero-padded, so "1234" gives "1235" and "9999" gives "0000".
     */
    private static String wrong(String code) {
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    /**
     * One login screen tries each route in turn: Google sign-in, the phone check before a code is
     * sent, a wrong code, a wrong then right password, and finally the quick login offered by the
     * next login screen.
     */
    @Test
    public void loginByCodeOrPasswordThenQuickLogin() throws Exception {
        LoginActivity login = openLogin();
        // The screen starts with +63 as its country code, the same prefix that smsCode is given
        // below.
        assertEquals("+63", ((TextView) login.findViewById(R.id.countryCode)).getText().toString());
        // Without Play services the served sign-in client fails, and the screen says so.
        click(login, R.id.googleSignIn);
        until(() -> toast().equals("Google sign in fail"));
        click(login, R.id.getVerifyCode);
        // With the phone field empty, asking for a code is refused at once with a toast, so no
        // wait is needed here.
        assertEquals(login.getString(R.string.input_correct_mobile), toast());

        type(login, R.id.phone, "09171234567");
        click(login, R.id.getVerifyCode);
        until(() -> toast().equals(login.getString(R.string.verify_send_success)));
        TextView resend = login.findViewById(R.id.getVerifyCode);
        // Once a code is sent the button is disabled and counts down; three seconds later its
        // label starts with Again(11.
        assertFalse(resend.isEnabled());
        run(3000);
        assertTrue(resend.getText().toString(), resend.getText().toString().startsWith("Again(11"));
        // smsCode takes the country code and the national number without its leading zero, so
        // typing 09171234567 matches the key 63 9171234567.
        type(login, R.id.verifyCode, wrong(smsCode("63 9171234567")));
        click(login, R.id.login);
        until(() -> toast().equals("Wrong or expired verification code"));

        click(login, R.id.loginMethod);
        type(login, R.id.password, "secret00");
        click(login, R.id.login);
        until(() -> toast().equals("Wrong phone number or password"));
        type(login, R.id.password, "secret12");
        click(login, R.id.login);
        until(login::isFinishing);
        // A password login stores the member ID and a masked phone: the national number 9171234567
        // keeps its first three and last three digits, giving 917****567.
        assertEquals("1001", SPHelper.getString(login, "memberID"));
        assertEquals("917****567", SPHelper.getString(login, "hideMobile"));

        // The next login screen on this device offers the account that logged in last.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent(main.get(), LoginActivity.class)).setup().get();
        until(() -> again.findViewById(R.id.quickLoginLayout).getVisibility() == View.VISIBLE);
        assertEquals("Juan", ((TextView) again.findViewById(R.id.nickname)).getText().toString());
        click(again, R.id.quickLogin);
        until(again::isFinishing);
    }

    /**
     * The country list holds twelve entries beginning with Australia; the China row is found among
     * the laid-out children so it can be clicked after the side bar is touched.
     */
    @Test
    public void countryCodePickerWithSideBar() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.countryCode);
        CountryCodeActivity picker = next(CountryCodeActivity.class);
        RecyclerView list = picker.findViewById(R.id.rv_countrycode_list);
        until(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0);
        assertEquals("Australia", ((TextView) list.getChildAt(0).findViewById(R.id.tv_country_name)).getText().toString());
        View china = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("China".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_country_name)).getText())) {
                china = list.getChildAt(i);
            }
        }
        View sideBar = picker.findViewById(R.id.side_bar);
        // Touches the middle of the sixteenth of 27 equal slots on the side bar, at 15.5 / 27 of
        // its height, which the letter dialog shows as P.
        float letterP = sideBar.getHeight() * 15.5f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, letterP, 0));
        assertEquals("P", ((TextView) picker.findViewById(R.id.tv_country_dialog)).getText().toString());
        china.performClick();
        // Sends the picker's result back to the login screen, which then shows +86 and stores 86
        // without the plus sign.
        returnResult(picker, login);
        assertEquals("+86", ((TextView) login.findViewById(R.id.countryCode)).getText().toString());
        assertEquals("86", SPHelper.getString(login, "countryCode"));
    }

    /**
     * The forgotten-password link on the code login screen opens the help page for numbers that
     * got no SMS; its content and contact line load, and the know button closes it.
     */
    @Test
    public void noSmsReceivedHelp() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.forgetPassword);
        NotReceiverSmsActivity help = next(NotReceiverSmsActivity.class);
        until(() -> ((TextView) help.findViewById(R.id.content)).getText().toString().startsWith("Check that the number"));
        assertTrue(((TextView) help.findViewById(R.id.email)).getText().toString().endsWith("+63 2 8000 0000"));
        click(help, R.id.know);
        assertTrue(help.isFinishing());
    }

    /**
     * Switching to password login turns the same link into the reset flow: the full number is
     * checked first, an unregistered number is refused, and a registered one opens the reset
     * screen.
     */
    @Test
    public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.loginMethod);
        click(login, R.id.forgetPassword);
        VerifyCompletePhoneActivity check = next(VerifyCompletePhoneActivity.class);
        type(check, R.id.phone, "9179999999");
        click(check, R.id.next);
        until(() -> toast().equals("This phone number is not registered"));
        type(check, R.id.phone, "09170000003");
        click(check, R.id.next);
        ForgetPasswordActivity reset = next(ForgetPasswordActivity.class);
        // The reset screen masks the number as typed, leading zero included: 09170000003 keeps its
        // first three and last three characters as 091*****003.
        assertEquals("091*****003", ((TextView) reset.findViewById(R.id.phone)).getText().toString());
        click(reset, R.id.getVerifyCode);
        until(() -> toast().equals(reset.getString(R.string.verify_send_success)));
        type(reset, R.id.verifyCode, smsCode("63 9170000003"));
        type(reset, R.id.password, "newpass3");
        click(reset, R.id.save);
        until(reset::isFinishing);
        // Results are passed back one screen at a time, reset to check and check to login, before
        // the new password is tried.
        returnResult(reset, check);
        returnResult(check, login);

        // The login also accepts the number without its leading zero.
        type(login, R.id.phone, "9170000003");
        type(login, R.id.password, "newpass3");
        click(login, R.id.login);
        until(login::isFinishing);
        assertEquals("1003", SPHelper.getString(login, "memberID"));
    }

    @Test
    public void changePasswordFromMyProfile() throws Exception {
        startMain();
        login("9170000004", "oldpass4");
        tapMine(R.id.ll_user_info);
        MyProfileActivity profile = next(MyProfileActivity.class);
        RecyclerView items = profile.findViewById(R.id.profileList);
        // The sixth row of the profile list opens the password change screen; the short run lets
        // that start before next looks for it.
        items.getChildAt(5).performClick();
        run(500);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // An account that already has a password is shown the old-password field.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.oldPassword).getVisibility());
        type(modify, R.id.oldPassword, "oldpass0");
        type(modify, R.id.freshPassword, "newpass4");
        click(modify, R.id.save);
        until(() -> toast().equals("The old password is wrong"));
        type(modify, R.id.oldPassword, "oldpass4");
        click(modify, R.id.save);
        until(modify::isFinishing);
        assertEquals(modify.getString(R.string.save_success), toast());
        returnResult(modify, profile);
        assertTrue(profile.isFinishing());
    }

    /**
     * A phone number with no account logs in by code and lands on the first profile screen, whose
     * done button stays disabled until an avatar is picked.
     */
    @Test
    public void firstLoginLeadsToTheFirstProfile() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.phone, "9175550052");
        click(login, R.id.getVerifyCode);
        type(login, R.id.verifyCode, smsCode("63 9175550052"));
        click(login, R.id.login);
        FirstEditProfileActivity first = next(FirstEditProfileActivity.class);
        assertFalse(first.findViewById(R.id.done).isEnabled());

        click(first, R.id.avatar);
        Intent picker = nextIntent();
        // Writes an 8 by 8 PNG into the cache directory and hands its path back as the picker's
        // result list under the key result.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(first).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertTrue(first.findViewById(R.id.done).isEnabled());
        click(first, R.id.done);
        // With an avatar but no nickname, done is refused and the toast shows the nickname string.
        assertEquals(first.getString(R.string.nickname), toast());

        type(first, R.id.nickname, "Nina");
        click(first, R.id.done);
        until(first::isFinishing);
        assertEquals(first.getString(R.string.save_success), toast());
        assertEquals("Nina", SPHelper.getString(first, "name"));
        // The saved profile keeps the typed name and the local picture path; returning its result
        // finishes the login screen too.
        assertEquals(picture.getPath(), SPHelper.getString(first, "local"));
        returnResult(first, login);
        assertTrue(login.isFinishing());
    }

    /**
     * Replacing the bound phone: the old number is proven by code or, failing that, by typing it
     * in full, then the new number is verified by its own code.
     */
    @Test
    public void replaceTheBoundPhone() throws Exception {
        startMain();
        login("9170000005", "bindme55");
        tapMine(R.id.ll_mine_bind);
        BindDetailActivity detail = next(BindDetailActivity.class);
        assertEquals("917****005", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        click(detail, R.id.replacePhone);
        VerifyBindPhoneActivity verify = next(VerifyBindPhoneActivity.class);
        click(verify, R.id.getVerifyCode);
        until(() -> toast().equals(verify.getString(R.string.verify_send_success)));
        type(verify, R.id.verifyCode, wrong(smsCode("63 9170000005")));
        click(verify, R.id.next);
        until(() -> toast().equals("Wrong or expired verification code"));

        // Without the code, the full old number proves the account too.
        click(verify, R.id.notReceiverSms);
        VerifyCompletePhoneActivity full = next(VerifyCompletePhoneActivity.class);
        type(full, R.id.phone, "9171111111");
        click(full, R.id.next);
        until(() -> toast().equals("The number does not match the bound phone"));
        type(full, R.id.phone, "9170000005");
        click(full, R.id.next);
        BindNewPhoneActivity bind = next(BindNewPhoneActivity.class);
        click(bind, R.id.getVerifyCode);
        // Asking for a code with the new-number field still empty is refused at once.
        assertEquals(bind.getString(R.string.input_correct_mobile), toast());
        type(bind, R.id.phone, "9170000055");
        click(bind, R.id.getVerifyCode);
        // The disabled button shows the code was sent, so the wait is on it rather than on a
        // toast.
        until(() -> !bind.findViewById(R.id.getVerifyCode).isEnabled());
        type(bind, R.id.verifyCode, smsCode("63 9170000055"));
        click(bind, R.id.bind);
        until(bind::isFinishing);
        assertEquals(bind.getString(R.string.bind_mobile_success), toast());
        // Each screen's result is passed back down the chain, and the last one finishes the bind
        // detail screen.
        returnResult(bind, full);
        returnResult(full, verify);
        returnResult(verify, detail);
        assertTrue(detail.isFinishing());
    }
}
