/*
 * Drives CrossySkyMainActivity under Robolectric with the stubs in place of Play Billing, Mobile
 * Ads, Google Sign-In and Cocos2d-x, then checks what the activity did by reading the stubs'
 * public fields. Every test but the first goes through launch(), which starts from the package's
 * launcher intent and runs the full setup. The stubs answer synchronously, so every callback has
 * run before the assertions. Static state carries across tests: BillingHandler.purchaseStatus and
 * the two static clients. So job5 expects nobody signed in only because it sorts before both job6
 * tests, and the second job6 test relies on the account the first one left.
 */
package com.fennerel.crossyskyguriko;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fennerel.billing.BillingHandler;
import com.fennerel.billing.PurchasePrefs;
import com.fennerel.games.catspinner.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

// Sign-in remembers its account for the whole run: the tests run in name order.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrossySkyMainActivityTest {
    /**
     * Set by each launch; the job6 account test drives pause and resume through it after launch.
     */
    private ActivityController<CrossySkyMainActivity> controller;

    /**
     * Builds from the launcher intent rather than a bare component, so the manifest's launcher
     * entry is checked as well; the assertion fails if another activity is the launcher.
     */
    private static ActivityController<CrossySkyMainActivity> fromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(CrossySkyMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CrossySkyMainActivity.class, intent);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in that order, so everything the
     * activity starts in those steps has finished when this returns.
     */
    private CrossySkyMainActivity launch() {
        controller = fromLauncher().setup();
        return controller.get();
    }

    /**
     * The stub GoogleSignIn reads only this extra; without it the stub fails the sign-in with a
     * message.
     */
    private static Intent signInResult(String accountName) {
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
    }

    /**
     * Only the newest dialog is read, so each check must come right after the call that showed it.
     */
    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void job1LaunchShowsEngineViewAndHoldsWakeLockWhileResumed() {
        // Only create() at first, so the view and its focus are checked before start and resume;
        // the lifecycle is then stepped by hand.
        controller = fromLauncher().create();
        CrossySkyMainActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
        assertTrue(activity.getGLSurfaceView().isFocused());
        controller.start().resume();
        // The newest wake lock must be the activity's: held after resume, released by pause.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        controller.pause();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void job2ProductDetailsAreQueriedAndKept() throws Exception {
        CrossySkyMainActivity activity = launch();
        String sku = activity.getString(R.string.sku_no_ads);
        // lastQuery is the SkuDetailsParams the activity built; "inapp" is Play Billing's in-app
        // SKU type.
        assertEquals(Arrays.asList(sku), activity.billingClient.lastQuery.skus);
        assertEquals("inapp", activity.billingClient.lastQuery.type);
        // skuDetailsCache is private and static, hence reflection and get(null); the stub answers
        // one detail per queried SKU, so the no-ads SKU must end up as a key.
        Field cache = BillingHandler.class.getDeclaredField("skuDetailsCache");
        cache.setAccessible(true);
        assertTrue(((Map<?, ?>) cache.get(null)).containsKey(sku));
    }

    @Test
    public void job3PurchaseIsConsumedAndJob4NoAdsIsStored() {
        CrossySkyMainActivity activity = launch();
        // Code 0 is OK and the state PURCHASED; the stub's consumeAsync records the token and
        // answers OK at once.
        activity.billingClient.listener.onPurchasesUpdated(new BillingResult(0, ""),
                Arrays.asList(new Purchase(Purchase.PurchaseState.PURCHASED, "token-1")));
        assertEquals("1", BillingHandler.purchaseStatus);
        assertEquals(Arrays.asList("token-1"), activity.billingClient.consumed);
        assertTrue(PurchasePrefs.getInstance().hasNoAdsPurchased());
    }

    @Test
    public void job3PurchaseUpdateBranches() {
        CrossySkyMainActivity activity = launch();
        PurchasesUpdatedListener listener = activity.billingClient.listener;
        // purchaseStatus is static and the previous test left it at "1", so it is reset to show
        // that a pending purchase leaves it unchanged.
        BillingHandler.purchaseStatus = "0";
        listener.onPurchasesUpdated(new BillingResult(0, ""),
                Arrays.asList(new Purchase(Purchase.PurchaseState.PENDING, "token-2")));
        assertEquals("0", BillingHandler.purchaseStatus);
        assertTrue(activity.billingClient.consumed.isEmpty());
        assertFalse(PurchasePrefs.getInstance().hasNoAdsPurchased());
        // Both calls pass a null list. Code 7, ITEM_ALREADY_OWNED in the stub's codes, gives
        // status "1", the same as a purchase. Code 1 then gives "3".
        listener.onPurchasesUpdated(new BillingResult(7, "owned"), null);
        assertEquals("1", BillingHandler.purchaseStatus);
        listener.onPurchasesUpdated(new BillingResult(1, "cancelled"), null);
        assertEquals("3", BillingHandler.purchaseStatus);
    }

    @Test
    public void job5SilentSignInFailsWhenNobodyIsSignedIn() {
        launch();
        // No sign-in has happened yet in this run, so the stub's silentSignIn fails and both
        // static clients stay null.
        assertNull(CrossySkyMainActivity.gamesClient);
        assertNull(CrossySkyMainActivity.playersClient);
    }

    @Test
    public void job6SignInResultAccount() {
        CrossySkyMainActivity activity = launch();
        // 9001 is the request code the activity handles; the stub remembers "player", so silent
        // sign-in succeeds for the rest of the run.
        activity.onActivityResult(9001, Activity.RESULT_OK, signInResult("player"));
        assertEquals("player", CrossySkyMainActivity.gamesClient.account.name);
        assertNotNull(CrossySkyMainActivity.playersClient);
        assertTrue(activity.getPreferences(0).getBoolean("IS_API_GOOGLE_INITIALIZED", false));
        // Clearing the client shows that resume signs in again silently with the remembered
        // account.
        CrossySkyMainActivity.gamesClient = null;
        controller.pause().resume();
        assertEquals("player", CrossySkyMainActivity.gamesClient.account.name);
    }

    @Test
    public void job6SignInResultWithoutAccount() {
        CrossySkyMainActivity activity = launch();
        // Not null only because job6SignInResultAccount ran first and left its account remembered.
        assertNotNull(CrossySkyMainActivity.gamesClient);
        // No account extra makes the stub fail with a message and gives sign_in_failed. Null data
        // gives an ApiException with a null message, and the activity then shows
        // signin_other_error.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(activity.getString(R.string.sign_in_failed), alertMessage());
        assertNull(CrossySkyMainActivity.gamesClient);
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error), alertMessage());
        // A request code other than 9001 is ignored, so the client stays null even with a valid
        // account.
        activity.onActivityResult(1, Activity.RESULT_OK, signInResult("player"));
        assertNull(CrossySkyMainActivity.gamesClient);
    }

    @Test
    public void job7InterstitialLoadsAtLaunchAndAfterClosing() {
        // The stub InterstitialAd keeps the unit id, listener and last request in public fields
        // for these checks.
        InterstitialAd ad = launch().interstitialAd;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interstitial), ad.adUnitId);
        AdRequest first = ad.lastRequest;
        assertEquals("G", first.networkExtras.get(AdMobAdapter.class).getString("max_ad_content_rating"));
        assertTrue(first.childDirected);
        // Closing must load a fresh request, hence assertNotSame on the stored object.
        ad.adListener.onAdClosed();
        assertNotSame(first, ad.lastRequest);
        assertTrue(ad.lastRequest.childDirected);
    }
}
