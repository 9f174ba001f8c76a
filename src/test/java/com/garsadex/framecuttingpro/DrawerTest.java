/*
 * Checks three drawer items of the main screen. Share starts a chooser titled "Choose one" around
 * a plain-text ACTION_SEND whose subject is the app name and whose text holds the recommendation
 * and the app's store page. Another item opens the developer's store page with ACTION_VIEW, and
 * the sponsor item opens SponsorActivity with its toolbar shown as the action bar.
 */
package com.garsadex.framecuttingpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class DrawerTest extends AppTestSupport {

  @Test
  public void drawerSharesTheAppShowsOtherAppsAndOpensTheSponsorScreen() {
    MainActivity main = startApp();

    assertTrue(drawer(main, R.id.nav_share));
    // Each tap starts one intent, read here before the next tap so the checks line up with the
    // items.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains(main.getString(R.string.recommended)));
    assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.garsadex.framecuttingpro"));

    assertTrue(drawer(main, R.id.nav_all_app));
    Intent view = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://play.google.com/store/apps/developer?id=Example-Developer", view.getDataString());

    assertTrue(drawer(main, R.id.nav_sponsor_me));
    SponsorActivity sponsor = follow(main, SponsorActivity.class);
    assertNotNull(sponsor.getSupportActionBar());
    assertTrue(sponsor.findViewById(R.id.toolbar).isShown());
  }
}
