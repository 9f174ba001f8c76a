package com.garsadex.framecuttingpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the job tests share: the app started as the system starts it, the screens it opens,
 * and the dialogs, menus and lists a user works with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

  /** The app's AsyncTasks run on the calling thread; their results still go through the main looper. */
  @Before
  public void runTasksInline() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /** Lets posted work finish, including list filters, which run on a thread of their own. */
  public static void settle() {
    for (int i = 0; i < 30; i++) {
      shadowOf(getMainLooper()).idle();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(getMainLooper()).idle();
  }

  public static MainActivity startApp() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    return main;
  }

  /** Starts the activity that {@code from} asked for, with the intent it sent. */
  public static <T extends Activity> T follow(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    settle();
    return activity;
  }

  public static void menu(Activity activity, int itemId) {
    shadowOf(activity).clickMenuItem(itemId);
    settle();
  }

  public static Dialog latestDialog() {
    return ShadowDialog.getLatestDialog();
  }

  public static void type(Dialog dialog, int editTextId, String text) {
    ((EditText) dialog.findViewById(editTextId)).setText(text);
  }

  /** Presses a button of the latest dialog, whichever AlertDialog class it is. */
  public static void press(int which) {
    Dialog dialog = latestDialog();
    if (dialog instanceof androidx.appcompat.app.AlertDialog) {
      ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
    } else {
      ((android.app.AlertDialog) dialog).getButton(which).performClick();
    }
    settle();
  }

  public static void save() {
    press(DialogInterface.BUTTON_POSITIVE);
  }

  public static int rows(RecyclerView list) {
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  public static void longPress(RecyclerView list, int position) {
    list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
    settle();
  }

  public static void tap(RecyclerView list, int position) {
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    settle();
  }
}
