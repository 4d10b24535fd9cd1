/*
 * Starts a local community layouts server, points the app's default preferences at it, and
 * launches the activity the launcher intent resolves to. It then checks that the settings fragment
 * and its four tabs are shown. It draws the decor view into a PNG and writes an indented view tree
 * to text files in target/. Before writing the text file it waits for the community layouts view
 * model to finish loading, stops the server, and appends the loaded layout names. NATIVE graphics
 * mode makes the draw call produce real pixels in the bitmap.
 */
package io.cyrivik.blek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sun.net.httpserver.HttpServer;

import com.google.android.material.tabs.TabLayout;

import community.CommunityLayoutsState;

import io.cyrivik.blek.ui.communitylayouts.CommunityLayoutsViewModel;
import io.cyrivik.blek.ui.settings.SettingsFragment;
import io.cyrivik.blekpremium.R;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Paths;

import layouts.LayoutEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import stubs.CommunityServer;

/**
 * The start: starts the community layouts stand-in, launches the app's launcher activity and
 * leaves a screenshot and a view tree dump, with the community layouts loaded, in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSettingsScreen() throws Exception {
        BlekApp app = (BlekApp) RuntimeEnvironment.getApplication();
        // Port 0 asks for any free port, so the address written below comes from the started
        // server, not from a fixed number.
        HttpServer community = CommunityServer.start(0, Paths.get(CommunityServer.DATA));
        // `<package>_preferences` is the file behind the default shared preferences. `commit`
        // writes it synchronously, before the activity and its view models exist to read it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("community_server", CommunityServer.address(community)).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // `setup` takes the activity through create, start and resume. Idling the main looper then
        // runs work posted during that, so the fragment and tabs are in place before they are
        // checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof SettingsFragment);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());

        View root = activity.getWindow().getDecorView();
        // The decor view was laid out by `setup`, so its size is non-zero; `createBitmap` throws
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        // The tree is dumped before the layouts load, so it shows the screen as first drawn.
        dump(root, "", tree);
        // Scoped to the activity's store: this returns the instance already created there for this
        // class, or creates one with the app's factory.
        CommunityLayoutsViewModel layouts = new ViewModelProvider(activity, app.viewModelFactory).get(CommunityLayoutsViewModel.class);
        Await.until(() -> !((CommunityLayoutsState) layouts.uiState.getValue()).loading);
        // The server is stopped only after loading ends, so the fetch is never cut off.
        community.stop(0);
        tree.append("community layouts:");
        for (Object layout : ((CommunityLayoutsState) layouts.uiState.getValue()).layouts) {
            tree.append(' ').append(((LayoutEntity) layout).getName());
        }
        tree.append('\n');
        try (FileWriter out = new FileWriter("target/start-screen.txt")) {
            out.write(tree.toString());
        }
    }

    /**
     * Depth first, adding two spaces of indent per level. Each line holds the class name, the id,
     * the text for TextViews, and the laid-out size.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        int id = view.getId();
        if (id != View.NO_ID) {
            // A non-zero top byte marks a resource id, which is printed by entry name. Generated
            // ids such as 5 give `5 >>> 24 == 0` and are printed as numbers, because
            // `getResourceEntryName` would throw for them.
            out.append(" id=").append((id >>> 24) != 0 ? view.getResources().getResourceEntryName(id) : String.valueOf(id));
        }
        if (view instanceof android.widget.TextView) {
            out.append(" text=\"").append(((android.widget.TextView) view).getText()).append('"');
        }
        out.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
