package com.garsadex.framecuttingpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What the tests share: the app started as the system starts it, the screens it opens,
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

  /** Selects the drawer item {@code itemId} of the main screen; returns whether the app handled it. */
  public static boolean drawer(MainActivity main, int itemId) {
    NavigationView nav = main.findViewById(R.id.nav_view);
    boolean handled = main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    settle();
    return handled;
  }

  /** Selects the drawer item {@code itemId} and starts the screen it asks for. */
  public static <T extends Activity> T drawer(MainActivity main, int itemId, Class<T> type) {
    drawer(main, itemId);
    return follow(main, type);
  }

  /** Adds a row through the screen's add menu item, typing {@code name} into the dialog and saving. */
  public static void add(Activity screen, String name) {
    menu(screen, R.id.action_add);
    type(latestDialog(), R.id.name_EditTxt, name);
    save();
  }

  /** Selects the spinner's item at {@code position}. */
  public static void choose(Spinner spinner, int position) {
    spinner.setSelection(position);
    settle();
  }

  /** Types the query into the menu's search box, as a user does, without submitting it. */
  public static void search(Menu menu, String query) {
    ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
    settle();
  }

  /** Types the query into the menu's search box and submits it. */
  public static void submit(Menu menu, String query) {
    ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, true);
    settle();
  }

  /** The text of the view {@code viewId} in the row at {@code position}. */
  public static String text(RecyclerView list, int position, int viewId) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
  }

  /** The texts of the rows' R.id.textView, from the row at {@code first} on. */
  public static List<String> shown(RecyclerView list, int first) {
    List<String> names = new ArrayList<>();
    for (int i = first; i < rows(list); i++) {
      names.add(text(list, i, R.id.textView));
    }
    return names;
  }

  /** The texts of all rows' R.id.textView. */
  public static List<String> shown(RecyclerView list) {
    return shown(list, 0);
  }

  /** The names {@code name} gives the items, in their order. */
  public static <T> List<String> names(List<T> items, Function<T, String> name) {
    List<String> names = new ArrayList<>();
    for (T item : items) {
      names.add(name.apply(item));
    }
    return names;
  }

  /** The screen's fragment of class {@code type}. */
  public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
    }
    throw new AssertionError(type.getSimpleName() + " not shown");
  }

  /** The list of the screen's fragment of class {@code type}, laid out tall enough to hold its rows. */
  public static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> type) {
    RecyclerView list = fragment(screen, type).getView().findViewById(R.id.recyclerView);
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    return list;
  }

  /** Answers the gallery request the activity started with a width x height PNG. */
  public static void pickImage(Activity activity, int width, int height) {
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, request.getAction());
    Uri uri = Uri.parse("content://media/external/images/media/" + width + "x" + height);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    settle();
  }

  /** The text of the snackbar the activity shows. */
  public static String message(Activity activity) {
    return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
  }
}
