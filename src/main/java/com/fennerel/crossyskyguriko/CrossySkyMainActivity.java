/*
 * Main Cocos2d-x game activity that wires up platform services at startup. onCreate publishes
 * itself as currentActivity, hands its private preferences to PurchasePrefs and builds the games
 * sign-in client. It then initializes ads, loads a child-directed interstitial and connects the
 * billing client, which on success queries the product list into a BillingHandler. Sign-in runs
 * silently on each resume, and an interactive result arrives through onActivityResult; success
 * fills the static games and players clients and failure clears them. A full wake lock is acquired
 * on resume and released on pause.
 */
package com.fennerel.crossyskyguriko;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fennerel.billing.BillingHandler;
import com.fennerel.billing.PurchasePrefs;
import com.fennerel.games.catspinner.R;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CrossySkyMainActivity extends Cocos2dxActivity {
    /**
     * Registered as the billing client's listener in onCreate, so purchase updates reach
     * BillingHandler.onPurchasesUpdated.
     */
    private PurchasesUpdatedListener purchaseListener = new BillingHandler();
    public BillingClient billingClient;


    public static GamesClient gamesClient;
    /**
     * Set in onCreate and read by BillingHandler and SkuList. BillingHandler casts it to this
     * class to reach billingClient.
     */
    public static Activity currentActivity;
    public static GoogleSignInClient signInClient;
    public static PlayersClient playersClient;
    static String appVersion = "0.0.0.0";
    public static InterstitialAd interstitialAd;
    public static String hashSeparator = "##";
    public static String atSeparator = "@@";

    private static PowerManager.WakeLock wakeLock;
    private static String emptyText = "";

    public static void prepareGamesSession() {
    }

    private void handleSignInResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9001 is treated as a sign-in result; every other code is passed to the
        // superclass.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignInSuccess(account);
            } catch (ApiException e) {
                String message = e.getMessage();
                // The dialog text depends only on whether the exception carries a message: a
                // non-empty one picks sign_in_failed, and a null or empty one picks
                // signin_other_error.
                message = message != null && !message.isEmpty() ? getString(R.string.sign_in_failed) : getString(R.string.signin_other_error);
                new AlertDialog.Builder(currentActivity).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .create().show();

                clearGamesSession();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Records the sign-in in PurchasePrefs, so preferences must already be set, then builds the
     * games and players clients from the account.
     */
    private void onSignInSuccess(GoogleSignInAccount account) {
        PurchasePrefs.getInstance().setGoogleInitialized(true);
        prepareGamesSession();
        gamesClient = Games.getGamesClient(this, account);
        playersClient = Games.getPlayersClient(this, account);
    }

    private void clearGamesSession() {
        gamesClient = null;
        playersClient = null;
    }

    /**
     * The listener is bound to this activity, so it is not called after the activity stops. A
     * failed silent sign-in just clears the clients.
     */
    private void signInSilently() {
        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onSignInSuccess(task.getResult());
                        } else {
                            clearGamesSession();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleSignInResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before anything that reads currentActivity, including the ad unit lookup below
        // and SkuList's static initializer.
        currentActivity = this;

        getGLSurfaceView().requestFocus();

        // Must precede every PurchasePrefs read or write, which would otherwise hit a null
        // preferences object.
        PurchasePrefs.getInstance().setPreferences(this.getPreferences(MODE_PRIVATE));
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        signInClient = GoogleSignIn.getClient(this, options);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Each ad request caps content at rating G and tags itself for child-directed treatment.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(currentActivity.getString(R.string.interstitial));
        interstitialAd.loadAd(interstitialRequest);

        // An interstitial can be shown only once, so a new one is requested each time one closes,
        // keeping one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load a fresh interstitial
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest interstitialRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .tagForChildDirectedTreatment(true)
                        .build();

                interstitialAd.loadAd(interstitialRequest);
            }
        });

        // Reuses the interstitial's extras bundle; putting the same key again overwrites it with
        // the same value.
        extras.putString("max_ad_content_rating", "G");
        AdRequest bannerRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();

        // The billing library requires enablePendingPurchases before build. Pending purchases then
        // reach onPurchasesUpdated in a non-PURCHASED state, which the handler skips.
        billingClient = BillingClient.newBuilder(this).setListener(purchaseListener).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("onBillingServiceDisc", "Disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("onBillingServiceFin", "Finished" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                // The product query runs only after a successful setup; any other response code is
                // just logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<String> skuList = BillingHandler.getSkuList();
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType("inapp");
                    // A fresh handler receives the details, but its cache is static, so the
                    // results are visible to every BillingHandler.
                    billingClient.querySkuDetailsAsync(params.build(), new BillingHandler());
                }
            }
        });

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but not held; onResume acquires it and onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returns false for every key without calling the superclass, so this activity consumes no
        // key events.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        try {
            PurchasePrefs.getInstance().hasNoAdsPurchased();
            // Release runs inside the try, so an exception such as releasing an unheld lock is
            // only logged. onPause still reaches the superclass.
            wakeLock.release();
        } catch (Exception e) {
            Log.d("onPause", "onPause" + e.getMessage());
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Pairs with the release in onPause. If acquiring throws, the error is logged and the
            // silent sign-in is skipped.
            wakeLock.acquire();
            signInSilently();
        } catch (Exception e) {
            Log.d("onResume", "onResume" + e.getMessage());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
