/*
 * Exercises the application's ObjectBox store. After startup the "11.0.2" flag is already set, and
 * the schema holds ten entity classes, each of which must survive a reflective put and get. A
 * LocalBook and a Downoption are then stored and checked through ids, counts and a property query.
 * Finally the store is reopened through initApp twice. With the flag set, the data stays. With the
 * flag cleared, the LocalBook box is emptied and the flag is set again.
 */
package com.evnotix.wxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.model.Downoption;
import com.evnotix.wxy.model.Downoption_;
import com.evnotix.wxy.ui.localshell.bean.LocalBook;
import com.evnotix.wxy.utils.ShareUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/** The app's store on MyObjectBox's schema, its one-time wipe, and local books put and read. */
@RunWith(RobolectricTestRunner.class)
public class MyObjectBoxTest {

    @Test
    public void theAppsStoreKeepsEveryEntityAndIsWipedOnceUnderItsFlag() throws Exception {
        BWNApplication app = BWNApplication.applicationContext;
        assertTrue(ShareUitls.getBoolean(app, "11.0.2", false));
        BoxStore store = app.getBoxStore();
        assertEquals(10, store.getAllEntityClasses().size());
        for (Class<?> type : store.getAllEntityClasses()) {
            // Each box must then hold just the one object roundTrip put, so every box starts
            // empty; the class name labels a failing assertion.
            assertEquals(type.getName(), roundTrip(store, type), 1);
        }
        LocalBook book = new LocalBook();
        book.name = "Notes";
        book.cover = "/sdcard/notes.png";
        book.isLocal = true;
        long id = store.boxFor(LocalBook.class).put(book);
        // put writes the assigned id back into the entity's id field, here book_id, and returns
        // the same value.
        assertEquals(id, book.book_id);
        assertEquals("Notes", store.boxFor(LocalBook.class).get(id).name);
        assertTrue(store.boxFor(LocalBook.class).get(id).isLocal);
        // Two, because roundTrip already put one LocalBook; Book's single object on the next line
        // also comes from roundTrip.
        assertEquals(2, store.boxFor(LocalBook.class).count());
        assertEquals(1, store.boxFor(com.evnotix.wxy.model.Book.class).count());
        Box<Downoption> downs = store.boxFor(Downoption.class);
        Downoption down = new Downoption();
        down.file_name = "chapter.txt";
        downs.put(down);
        // The generated Downoption_ property lets the query find the object by file_name; matching
        // ids show it is the one just put.
        assertEquals(down.id, downs.query(Downoption_.file_name.equal("chapter.txt")).build().findFirst().id);

        // A later start keeps the data; a start without the flag wipes it first.
        store.close();
        // The store is closed just above so initApp can open it again; with the flag still set,
        // both LocalBooks remain.
        app.initApp();
        assertEquals(2, app.getBoxStore().boxFor(LocalBook.class).count());
        app.getBoxStore().close();
        // With the flag cleared, the next initApp is expected to wipe the store before opening it
        // and then store the flag as true again.
        ShareUitls.putBoolean(app, "11.0.2", false);
        app.initApp();
        assertEquals(0, app.getBoxStore().boxFor(LocalBook.class).count());
        assertTrue(ShareUitls.getBoolean(app, "11.0.2", false));
    }

    /** Puts one object with a distinct value in every field, reads it back and compares. */
    private static <T> long roundTrip(BoxStore store, Class<T> type) throws Exception {
        // Needs a public no-argument constructor; only public fields are filled, numbered by their
        // position in getFields.
        T entity = type.getDeclaredConstructor().newInstance();
        int n = 0;
        for (Field field : type.getFields()) {
            n++;
            if (field.getType() == String.class) {
                field.set(entity, "f" + n);
            } else if (field.getType() == int.class) {
                field.setInt(entity, n);
            } else if (field.getType() == long.class) {
                // The first field, or a field named id, gets 0 so that put assigns a fresh id.
                // Other longs get 1000 plus their position, e.g. the third field gets 1003.
                field.setLong(entity, n == 1 || field.getName().equals("id") ? 0 : 1000 + n);
            } else {
                // Every other field type is set as a boolean; reflection throws if such a field is
                // not boolean.
                field.setBoolean(entity, true);
            }
        }
        Box<T> box = store.boxFor(type);
        // put returns the new id that get reads back, and put also stores that id in the entity,
        // so id fields compare equal below.
        T read = box.get(box.put(entity));
        for (Field field : type.getFields()) {
            assertEquals(type.getSimpleName() + "." + field.getName(), field.get(entity), field.get(read));
        }
        return box.count();
    }
}
