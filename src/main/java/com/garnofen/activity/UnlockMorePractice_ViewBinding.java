/*
 * Assigns all ten @BindView fields of UnlockMorePractice from the root view. The four action rows
 * are looked up as plain Views, while the banner, the four status labels and the toolbar are
 * looked up with their types. Every lookup is required, so a missing id or a wrong view type makes
 * binding fail rather than leaving a null field. unbind does nothing, so the fields keep their
 * views.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.UpgradeBannerView;
import com.garnofen.pmp.R;

public class UnlockMorePractice_ViewBinding implements Unbinder {
  public UnlockMorePractice_ViewBinding(UnlockMorePractice target, View source) {
    target.twitter = Utils.findRequiredView(source, R.id.twitter, "field 'twitter'");
    target.facebookMention = Utils.findRequiredView(source, R.id.facebookMention, "field 'facebookMention'");
    target.facebookLike = Utils.findRequiredView(source, R.id.facebookLike, "field 'facebookLike'");
    target.rateUs = Utils.findRequiredView(source, R.id.rateUs, "field 'rateUs'");
    target.upgradeStrip = Utils.findRequiredViewAsType(source, R.id.upgradeStrip, "field 'upgradeStrip'", UpgradeBannerView.class);
    target.twitterAvailable = Utils.findRequiredViewAsType(source, R.id.twitterAvailable, "field 'twitterAvailable'", TextView.class);
    target.facebookMentionAvailable = Utils.findRequiredViewAsType(source, R.id.facebookMentionAvailable, "field 'facebookMentionAvailable'", TextView.class);
    target.facebookLikeAvailable = Utils.findRequiredViewAsType(source, R.id.facebookLikeAvailable, "field 'facebookLikeAvailable'", TextView.class);
    target.rateUsAvailable = Utils.findRequiredViewAsType(source, R.id.rateUsAvailable, "field 'rateUsAvailable'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
