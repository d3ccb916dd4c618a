/*
 * Sells and restores one in-app product through BillingHelper. onCreate creates and initializes
 * the helper only when the network and the billing service are both available.
 * onBillingInitialized then loads owned purchases and shows the price if product details arrive.
 * The confirm button starts a purchase whose result comes back in onActivityResult; a success
 * leads to purchasePremium, which stores the paid flag, sends the purchase record and returns
 * home. The restore button checks owned products and marks QuizManager premium.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingHelper;
import unnamed.BillingListener;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.PremiumPagerAdapter;
import unnamed.ProductInfo;
import unnamed.PurchaseInfo;
import unnamed.QuizManager;
import unnamed.SavePurchaseTask;
import unnamed.TransactionDetails;

/**
 * Upgrade screen that sells the one "garnofen_pmp_quiz_15" in-app product and restores it if
 * already owned.
 */
public class GoPremium extends BaseActivity
        implements BillingHelper.Callback,
        BillingListener,
        View.OnClickListener {

    public Toolbar toolbar;
    public TextView titleView;
    public ImageView themeToggle;
    public boolean darkMode = false;

    /**
     * priceText, productTitle and currencyCode are filled only in onBillingInitialized when
     * product details are returned; otherwise they are still null when purchasePremium copies
     * them.
     */
    public String priceText;
    public TextView priceView;
    public String productTitle;
    public String currencyCode;
    /**
     * A single PurchaseInfo instance is filled by purchasePremium and passed to SavePurchaseTask.
     */
    public PurchaseInfo purchaseInfo = new PurchaseInfo();

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Owned purchases are loaded first, before the price lookup; restorePurchases and
        // onActivityResult later query the owned state.
        billingProcessor.loadOwnedPurchases();
        if (NetworkUtils.isNetworkAvailable(context)) {
            ProductInfo productInfo = billingProcessor.getProductInfo("garnofen_pmp_quiz_15");
            // With no product details, the price label keeps its layout text.
            if (productInfo != null) {
                priceText = productInfo.priceText;
                productTitle = productInfo.title;
                currencyCode = productInfo.currency;
                showPrice();
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results consumed by the billing helper are examined; every result still reaches
        // super afterwards.
        if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            if (data != null) {
                AppUtils.logDebug("GoPremium", "getIntExtra:" + data.getIntExtra("RESPONSE_CODE", 0));
                AppUtils.logDebug("GoPremium", "getStringExtra:" + (data.getStringExtra("INAPP_PURCHASE_DATA") != null));
                // A missing RESPONSE_CODE defaults to 0, the Play billing OK code, so the
                // isPurchased check is what confirms ownership before premium is granted.
                if (data.getIntExtra("RESPONSE_CODE", 0) == 0
                        && billingProcessor.isPurchased("garnofen_pmp_quiz_15")) {
                    purchasePremium();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_premium);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.title);

        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        titleView.setText("Upgrade To Premium");

        context = this;
        themeToggle = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);

        themeToggle.setOnClickListener(view -> AppUtils.toggleTheme(context, darkMode, isDark -> {
            darkMode = isDark;
        }));

        priceView = findViewById(R.id.upgradeTodayWithPrice);

        // billingProcessor is assigned only on this path, when the network is up and billing is
        // available; later clicks, onBillingInitialized and onActivityResult use it.
        if (NetworkUtils.isNetworkAvailable(GoPremium.this)) {
            if (!BillingHelper.isAvailable(GoPremium.this)) {
                Toast.makeText(GoPremium.this, "In-app billing service is unavailable, please upgrade Android Market/Play", Toast.LENGTH_SHORT).show();
            } else {
                billingProcessor = new BillingHelper(GoPremium.this,"YOUR_PLAY_LICENSE_KEY", GoPremium.this);
                billingProcessor.initialize();
            }
        } else {
            // Without a network no price lookup runs, so this text stays until the screen is
            // reopened online.
            priceView.setText("Connect to the internet to know the price.");
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
        ViewPager viewPagerPremium = findViewById(R.id.viewPager_goPremium);
        Button confirmBtn = findViewById(R.id.confirm_upgrade_btn);
        priceView = findViewById(R.id.upgradeTodayWithPrice);
        Button restoreBtn = findViewById(R.id.restore_btn);
        confirmBtn.setBackground(AppUtils.getButtonBackground(this, context.getResources().getColor(R.color.green_background)));
        restoreBtn.setBackground(AppUtils.getButtonBackground(this, context.getResources().getColor(R.color.gray)));

        confirmBtn.setOnClickListener(this);
        restoreBtn.setOnClickListener(this);
        viewPagerPremium.setAdapter(new PremiumPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // The helper is released only if it was created in onCreate.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.restore_btn:
                if (NetworkUtils.isNetworkAvailable(context))
                    restorePurchases();
                else
                    Toast.makeText(context, "Internet connection not available", Toast.LENGTH_SHORT).show();
                break;

            case R.id.confirm_upgrade_btn:
                // A purchase goes through only when online; its outcome is delivered to
                // onActivityResult.
                if (NetworkUtils.isNetworkAvailable(context))
                    billingProcessor.purchase(GoPremium.this, "garnofen_pmp_quiz_15");
                else
                    Toast.makeText(context, "Internet connection not available", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * Builds the owned list only when the helper is initialized, so an uninitialized helper leads
     * to the error dialog.
     */
    public final void restorePurchases() {
        List<String> purchaseList = new ArrayList<>();
        if (billingProcessor.isInitialized())
            purchaseList.addAll(billingProcessor.listOwnedProducts());
        if (purchaseList.size() != 0) {
            // Only the first owned product is checked, e.g. a list holding "garnofen_pmp_quiz_15"
            // that isPurchased confirms marks premium; if that check fails, no dialog is shown.
            if (billingProcessor.isPurchased(purchaseList.get(0))) {
                QuizManager.getInstance().setPremium(true);
                new KAlertDialog(this, KAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getResources().getString(R.string.app_name))
                        .setContentText("Congratulations you have successfully restored premium version, you can access the premium question from Side Drawer -> Exam Builder")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // CLEAR_TOP plus finish returns to HomeScreen without leaving this
                            // screen on the back stack.
                            startActivity(new Intent(context, HomeScreen.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        })
                        .show();
            }
        } else {

            new KAlertDialog(this, KAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.in_app_restore_error))
                    .setConfirmText("Ok")
                    .setConfirmClickListener(KAlertDialog::dismissWithAnimation)
                    .show();
        }
    }

    public final void purchasePremium() {
        // The paid flag is written first, so it is saved even if date formatting or the upload
        // below does not happen.
        PreferenceHelper.getInstance(context).putBoolean("IS_PAID", true);
        // The date starts as Date.toString and is reformatted by AppUtils; on a ParseException the
        // raw string is kept.
        String purchaseDate = new Date() + "";
        try {
            purchaseDate = AppUtils.formatDate(purchaseDate);
        } catch (ParseException ex) {
            AppUtils.logError("GoPremium", "Exception: " + ex.getMessage(), ex);
        }

        purchaseInfo.setAppName(getResources().getString(R.string.app_name));
        purchaseInfo.setPrice(priceText);
        purchaseInfo.setCurrency(currencyCode);
        purchaseInfo.setProductTitle(productTitle);
        purchaseInfo.setPurchaseDate(purchaseDate);
        purchaseInfo.setStore("Google Play Store");
        // The purchase record is sent only when online, but navigation home happens either way.
        if (NetworkUtils.isNetworkAvailable(context))
            new SavePurchaseTask().execute(purchaseInfo);
        startActivity(new Intent(GoPremium.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Builds "label price" with the label in black and the price in green; priceText must already
     * be set, which onBillingInitialized ensures before calling.
     */
    public void showPrice() {
        ForegroundColorSpan blackColor = new ForegroundColorSpan(getResources().getColor(android.R.color.black));
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.upgrade_today_for_only));
        // The black span is set before anything is appended, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing over the appended space and price.
        builder.setSpan(blackColor, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        ForegroundColorSpan greenColor = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_green_light));
        builder.append(priceText);
        // The green span covers only the price, e.g. a 20-character label plus the space gives
        // length 21, and a 5-character price is colored from 21 to 26.
        builder.setSpan(greenColor, (builder.length() - priceText.length()), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(builder);
    }
}
