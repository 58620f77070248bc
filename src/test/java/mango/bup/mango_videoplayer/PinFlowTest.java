/*
 * Robolectric tests drive the home screen, PinActivity and SecurityQuestionActivity by clicking
 * their views. Each test checks toasts, titles, result codes and the values in AppPreferences. The
 * answer helper acts as the user: it runs whichever screen home asked for, types the input, and
 * passes the result back. This lets a test chain the set-PIN, question and unlock steps in order.
 * State between screens lives only in the shared preferences, which the tests read and seed
 * through prefs().
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's hidden-videos entry: setting the PIN, its security question, unlocking and a forgotten
 * PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PinFlowTest {

    /**
     * setup() runs the full create, start and resume sequence, so the returned screen is ready for
     * clicks.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit is found by the resource name "btn" plus the character, so '7' clicks the
            // view with id btn7. This only works for characters that have such a button.
            activity.findViewById(activity.getResources().getIdentifier("btn" + c, "id", activity.getPackageName())).performClick();
        }
    }

    /** Runs the screen that home asked for a result and hands its result back to home. */
    static <T extends Activity> T answer(Activity home, Class<T> cls, String input) {
        // Fails early if home asked for a different screen than the step expects.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        T screen = open(cls, asked.intent);
        if (screen instanceof PinActivity) type(screen, input);
        // Every question saved through answer() uses "Pet?", with the input as the answer.
        if (screen instanceof SecurityQuestionActivity) save((SecurityQuestionActivity) screen, "Pet?", input);
        // Hands over the screen's own result code, with no data, so home reacts as it would after
        // a real return. An unset result reaches home as RESULT_CANCELED.
        shadowOf(home).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        return screen;
    }

    static void save(SecurityQuestionActivity screen, String question, String answer) {
        ((EditText) screen.findViewById(R.id.question)).setText(question);
        ((EditText) screen.findViewById(R.id.answer)).setText(answer);
        screen.findViewById(R.id.save).performClick();
    }

    static String title(Activity pin) {
        return ((TextView) pin.findViewById(R.id.title)).getText().toString();
    }

    static SecondActivity home() {
        SecondActivity home = open(SecondActivity.class, null);
        // Runs the work home posted while starting, so views filled later, such as the ad
        // containers, are ready to assert on.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Help.AppPreferences prefs() {
        // Reads the same preferences file the screens write, through the application context.
        return new Help.AppPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeShowsBothAdsAndOpensTheVideoList() {
        SecondActivity home = home();
        // Each ad container is expected to hold exactly one child once the main looper has idled.
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.native_banner_ad_container)).getChildCount());
        home.findViewById(R.id.video_plyer).performClick();
        assertEquals(MANGO_MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstPinIsSetThenQuestionSavedThenVaultOpens() {
        SecondActivity home = home();
        home.findViewById(R.id.hide_video).performClick();
        // Eight digits: the new four-digit PIN, then the same four again to confirm.
        answer(home, PinActivity.class, "12341234");
        assertEquals("PIN Set", ShadowToast.getTextOfLatestToast());
        answer(home, SecurityQuestionActivity.class, "Rex");
        assertEquals("Rex", prefs().getAnswer());
        assertEquals("Pet?", prefs().getQuestion());
        // With a PIN and question now saved, home asks for the PIN again. Entering it must open
        // the vault.
        answer(home, PinActivity.class, "1234");
        assertEquals(VideosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1234", prefs().getPinLock());
    }

    @Test
    public void leavingTheQuestionErasesTheNewPin() {
        SecondActivity home = home();
        home.findViewById(R.id.hide_video).performClick();
        answer(home, PinActivity.class, "12341234");
        // An empty answer leaves the question screen unfinished and without RESULT_OK. Home must
        // then drop the PIN it has just set.
        answer(home, SecurityQuestionActivity.class, "");
        assertEquals("Enter Question and Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getPinLock());
    }

    @Test
    public void unequalEntriesAskAgainAndRetryStartsOver() {
        PinActivity pin = open(PinActivity.class, new Intent().putExtra("bool", true));
        // The first four digits are taken as the entry and the last four as the confirmation.
        // Since 1234 and 5678 differ, nothing is stored.
        type(pin, "12345678");
        assertEquals("PIN Not Match", title(pin));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.retry).getVisibility());
        assertEquals("", prefs().getPinLock());
        // After retry the screen starts over, so the next eight digits are a fresh entry and
        // confirmation.
        pin.findViewById(R.id.retry).performClick();
        type(pin, "55665566");
        assertEquals("5566", prefs().getPinLock());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    @Test
    public void checkModeRejectsAWrongPinAndAcceptsTheStoredOne() {
        prefs().setPinLock("2468");
        SecondActivity home = home();
        home.findViewById(R.id.hide_video).performClick();
        PinActivity pin = open(PinActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        type(pin, "1111");
        assertEquals("Wrong PIN", title(pin));
        assertTrue(!pin.isFinishing());
        // Four clears are expected to remove the four wrong digits before the right PIN is typed.
        for (int i = 0; i < 4; i++) pin.findViewById(R.id.btn_clear).performClick();
        type(pin, "2468");
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    @Test
    public void forgotPinWithoutAQuestionSaysSo() {
        prefs().setPinLock("2468");
        PinActivity pin = open(PinActivity.class, new Intent());
        pin.findViewById(R.id.forget).performClick();
        assertEquals("Question is not Set", ShadowToast.getTextOfLatestToast());
        // No question screen may be started when no question is saved.
        assertEquals(null, shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void forgotPinTakesANewPinOnlyAfterTheRightAnswer() {
        prefs().setPinLock("2468");
        prefs().setQuestion("Pet?");
        prefs().setAnswer("Rex");
        PinActivity pin = open(PinActivity.class, new Intent());
        pin.findViewById(R.id.forget).performClick();

        SecurityQuestionActivity wrong = answer(pin, SecurityQuestionActivity.class, "Tom");
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertTrue(!wrong.isFinishing());
        // A wrong answer sends no OK back, so the PIN screen stays in check mode. The stored PIN
        // is still 2468, so 1357 is rejected.
        assertEquals("Wrong PIN", titleAfter(pin, "1357"));

        // Done by hand rather than through answer(), so the test can check that the stored
        // question is shown before anything is typed.
        pin.findViewById(R.id.forget).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(pin).getNextStartedActivityForResult();
        SecurityQuestionActivity right = open(SecurityQuestionActivity.class, asked.intent);
        assertEquals("Pet?", ((EditText) right.findViewById(R.id.question)).getText().toString());
        ((EditText) right.findViewById(R.id.answer)).setText("Rex");
        right.findViewById(R.id.save).performClick();
        shadowOf(pin).receiveResult(asked.intent, shadowOf(right).getResultCode(), null);
        assertEquals("Enter New PIN", title(pin));
        // Entry and confirmation both 1357. The new PIN replaces the old one, and the saved
        // question is kept.
        type(pin, "13571357");
        assertEquals("1357", prefs().getPinLock());
        assertEquals("Pet?", prefs().getQuestion());
    }

    static String titleAfter(PinActivity pin, String digits) {
        type(pin, digits);
        return title(pin);
    }
}
