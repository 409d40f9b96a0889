/*
 * Robolectric test of the local bookshelf adapter. Two LocalBook entries, each with a name and a
 * cover link, are bound into a RecyclerView inside a started MainActivity. Each row's name text
 * and cover image are then checked, and a tap on the second row must reach the adapter's listener
 * with that row's position and book. The stub server is started first so that the cover link gets
 * an answer.
 */
package com.evnotix.wxy.ui.localshell.adapter;

import static com.evnotix.wxy.ui.bwad.TTAdShowTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotix.wxy.R;
import com.evnotix.wxy.model.BaseBookComic;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.ui.localshell.bean.LocalBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The local bookshelf's rows, bound through the checked-in ButterKnife binding. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreAdapterTest {

    @Test
    public void eachRowShowsItsBooksNameAndCoverAndATapNamesTheBook() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<BaseBookComic> books = new ArrayList<>();
        for (String name : new String[]{"Notes", "Letters"}) {
            LocalBook book = new LocalBook();
            book.name = name;
            book.cover = "https://api.wxy.example/app/start.png";
            books.add(book);
        }
        List<Object> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LocalStoreAdapter(books, activity, (position, bean) -> tapped.add(position + " " + ((BaseBookComic) bean).getName())));
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView run its layout pass, so both rows exist as
        // children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_local_store_tv_name);
            ImageView cover = list.getChildAt(i).findViewById(R.id.item_local_store_iv_cover);
            assertEquals(books.get(i).getName(), name.getText().toString());
            // The cover arrives asynchronously, so its drawable is polled for rather than read at
            // once.
            await(() -> cover.getDrawable() != null);
        }
        list.getChildAt(1).performClick();
        // The listener records position and name as one string, so this single entry shows that
        // the second row was tapped once and nothing else was.
        assertEquals(List.of("1 Letters"), tapped);
    }
}
