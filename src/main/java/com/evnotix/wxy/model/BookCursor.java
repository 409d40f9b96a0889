/*
 * Turns a Book into an ObjectBox record. put streams its 26 non-id fields to the native cursor in
 * groups of four, including name and cover inherited from BaseBookComic. It then stores the id
 * that comes back in book_id. Property ids are read from Book_ at class load, and Factory builds
 * the cursor around a transaction's native handle.
 */
package com.evnotix.wxy.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BookCursor extends Cursor<Book> {

    /**
     * Reads book_id through Book_'s getter so that getId matches the key the store uses.
     */
    private static final Book_.BookIdGetter ID_GETTER = Book_.__ID_GETTER;

    /**
     * name and cover are declared in BaseBookComic but are stored as Book properties like any
     * other.
     */
    private final static int __ID_name = Book_.name.id;
    private final static int __ID_is_collect = Book_.is_collect.id;
    private final static int __ID_cover = Book_.cover.id;
    private final static int __ID_author = Book_.author.id;
    private final static int __ID_new_chapter = Book_.new_chapter.id;
    private final static int __ID_allPercent = Book_.allPercent.id;
    private final static int __ID_total_chapter = Book_.total_chapter.id;
    private final static int __ID_current_chapter_id = Book_.current_chapter_id.id;
    private final static int __ID_chapter_id = Book_.chapter_id.id;
    private final static int __ID_current_chapter_id_hasData = Book_.current_chapter_id_hasData.id;
    private final static int __ID_current_chapter_text = Book_.current_chapter_text.id;
    private final static int __ID_current_listen_chapter_id = Book_.current_listen_chapter_id.id;
    private final static int __ID_is_read = Book_.is_read.id;
    private final static int __ID_current_chapter_displayOrder = Book_.current_chapter_displayOrder.id;
    private final static int __ID_current_chapter_listen_displayOrder = Book_.current_chapter_listen_displayOrder.id;
    private final static int __ID_Chapter_text = Book_.Chapter_text.id;
    private final static int __ID_description = Book_.description.id;
    private final static int __ID_BookselfPosition = Book_.BookselfPosition.id;
    private final static int __ID_language = Book_.language.id;
    private final static int __ID_speed = Book_.speed.id;
    private final static int __ID_isRecommend = Book_.isRecommend.id;
    private final static int __ID_author_id = Book_.author_id.id;
    private final static int __ID_author_name = Book_.author_name.id;
    private final static int __ID_author_avatar = Book_.author_avatar.id;
    private final static int __ID_author_note = Book_.author_note.id;
    private final static int __ID_isLocal = Book_.isLocal.id;

    public BookCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Book_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Book entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Book entity) {
        // Each nullable string gets property id 0 when null so that collect400000 skips it. For
        // example, with author_avatar null, __id25 is 0 and that slot writes nothing.
        int __id2 = entity.name != null ? __ID_name : 0;
        int __id4 = entity.cover != null ? __ID_cover : 0;
        int __id5 = entity.author != null ? __ID_author : 0;
        int __id7 = entity.allPercent != null ? __ID_allPercent : 0;
        int __id12 = entity.current_chapter_text != null ? __ID_current_chapter_text : 0;
        int __id17 = entity.Chapter_text != null ? __ID_Chapter_text : 0;
        int __id18 = entity.description != null ? __ID_description : 0;
        int __id20 = entity.language != null ? __ID_language : 0;
        int __id21 = entity.speed != null ? __ID_speed : 0;
        int __id24 = entity.author_name != null ? __ID_author_name : 0;
        int __id25 = entity.author_avatar != null ? __ID_author_avatar : 0;
        int __id26 = entity.author_note != null ? __ID_author_note : 0;
        // Twelve strings fill exactly three collect400000 calls, so no string slot here needs 0
        // and null padding; the first call carries PUT_FLAG_FIRST.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, entity.name, __id4, entity.cover, __id5, entity.author, __id7, entity.allPercent);
        collect400000(cursor, 0, 0,
                __id12, entity.current_chapter_text, __id17, entity.Chapter_text, __id18, entity.description, __id20, entity.language);
        collect400000(cursor, 0, 0,
                __id21, entity.speed, __id24, entity.author_name, __id25, entity.author_avatar, __id26, entity.author_note);
        // The fourteen integer values take four collect004000 calls: twelve in these three calls
        // and two in the closing call.
        collect004000(cursor, 0, 0,
                __ID_is_collect, entity.is_collect, __ID_new_chapter, entity.new_chapter, __ID_total_chapter, entity.total_chapter, __ID_current_chapter_id, entity.current_chapter_id);
        collect004000(cursor, 0, 0,
                __ID_chapter_id, entity.chapter_id, __ID_current_chapter_id_hasData, entity.current_chapter_id_hasData, __ID_current_listen_chapter_id, entity.current_listen_chapter_id, __ID_is_read, entity.is_read);
        // Booleans are mapped to 1 or 0 so they fit the long slots: isRecommend here and isLocal
        // in the closing call.
        collect004000(cursor, 0, 0,
                __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder, __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, __ID_BookselfPosition, entity.BookselfPosition, __ID_isRecommend, entity.isRecommend ? 1 : 0);
        // PUT_FLAG_COMPLETE ends the object and returns the id. Since book_id is assignable, a
        // non-zero book_id is kept as given and 0 asks for a new one. The two unused pairs are
        // padded with id 0.
        long __assignedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
                __ID_author_id, entity.author_id, __ID_isLocal, entity.isLocal ? 1 : 0, 0, 0, 0, 0);
        // Copies the id back so that the same Book object updates its record on the next put.
        entity.book_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Book> {
        @Override
        public Cursor<Book> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookCursor(tx, cursor, boxStore);
        }
    }
}
