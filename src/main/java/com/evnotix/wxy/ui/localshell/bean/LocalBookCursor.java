/*
 * Writes LocalBook objects into the ObjectBox store. Property ids are read once from LocalBook_
 * into static fields, and put passes every stored field to the native cursor in a chain of collect
 * calls. The first call carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE, and the
 * last one returns the id that is written back into book_id. The nested Factory is what LocalBook_
 * hands to ObjectBox so it can create this cursor inside a transaction.
 */
package com.evnotix.wxy.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LocalBookCursor extends Cursor<LocalBook> {

    /**
     * Shared with LocalBook_, so getId reads book_id through the same getter the entity info hands
     * out.
     */
    private static final LocalBook_.LocalBookIdGetter ID_GETTER = LocalBook_.__ID_GETTER;

    /**
     * Each constant is the id of one property in LocalBook_, not its ordinal: name, for example,
     * has ordinal 1 and id 2. The collect calls use these ids to tell the native side which column
     * each value belongs to.
     */
    private final static int __ID_name           = LocalBook_.name.id;
    private final static int __ID_is_collect     = LocalBook_.is_collect.id;
    private final static int __ID_cover          = LocalBook_.cover.id;
    private final static int __ID_author         = LocalBook_.author.id;
    private final static int __ID_new_chapter    = LocalBook_.new_chapter.id;

    private final static int __ID_allPercent     = LocalBook_.allPercent.id;
    private final static int __ID_total_chapter  = LocalBook_.total_chapter.id;
    private final static int __ID_current_chapter_id = LocalBook_.current_chapter_id.id;
    private final static int __ID_chapter_id     = LocalBook_.chapter_id.id;
    private final static int __ID_current_chapter_id_hasData = LocalBook_.current_chapter_id_hasData.id;
    private final static int __ID_current_chapter_text       = LocalBook_.current_chapter_text.id;
    private final static int __ID_current_listen_chapter_id  = LocalBook_.current_listen_chapter_id.id;
    private final static int __ID_is_read               = LocalBook_.is_read.id;
    private final static int __ID_current_chapter_displayOrder = LocalBook_.current_chapter_displayOrder.id;
    private final static int __ID_current_chapter_listen_displayOrder = LocalBook_.current_chapter_listen_displayOrder.id;
    private final static int __ID_Chapter_text                  = LocalBook_.Chapter_text.id;
    private final static int __ID_description                   = LocalBook_.description.id;
    private final static int __ID_BookselfPosition              = LocalBook_.BookselfPosition.id;

    private final static int __ID_language       = LocalBook_.language.id;
    private final static int __ID_speed          = LocalBook_.speed.id;
    private final static int __ID_isRecommend    = LocalBook_.isRecommend.id;
    private final static int __ID_author_id      = LocalBook_.author_id.id;
    private final static int __ID_author_name    = LocalBook_.author_name.id;
    private final static int __ID_author_avatar  = LocalBook_.author_avatar.id;
    private final static int __ID_author_note    = LocalBook_.author_note.id;
    private final static int __ID_isLocal        = LocalBook_.isLocal.id;


    /**
     * LocalBook_.__INSTANCE supplies the entity info, so this cursor works on the LocalBook
     * columns.
     */
    public LocalBookCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBook_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalBook entity) {
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(LocalBook entity) {
        // A null string is paired with id 0 in place of its property id, so the native side gets
        // no property for that slot. Primitive fields need no such check and always pass their
        // real id.
        int __id5 = entity.name != null ? __ID_name : 0;
        int __id2 = entity.cover != null ? __ID_cover : 0;
        int __id26 = entity.author != null ? __ID_author : 0;
        int __id20 = entity.allPercent != null ? __ID_allPercent : 0;
        int __id1 = entity.current_chapter_text != null ? __ID_current_chapter_text : 0;
        int __id16 = entity.Chapter_text != null ? __ID_Chapter_text : 0;
        int __id17 = entity.description != null ? __ID_description : 0;
        int __id19 = entity.language != null ? __ID_language : 0;
        int __id22 = entity.speed != null ? __ID_speed : 0;
        int __id23 = entity.author_name != null ? __ID_author_name : 0;
        int __id24 = entity.author_avatar != null ? __ID_author_avatar : 0;
        int __id25 = entity.author_note != null ? __ID_author_note : 0;

        // Each of these three calls carries four id/string pairs. PUT_FLAG_FIRST opens the put,
        // and the calls that follow add to it until one carries PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id5, entity.name, __id2, entity.cover, __id26, entity.author, __id20, entity.allPercent);
        collect400000(cursor, 0, 0,
                __id1, entity.current_chapter_text, __id16, entity.Chapter_text, __id17, entity.description, __id19, entity.language);
        collect400000(cursor, 0, 0,
                __id22, entity.speed, __id23, entity.author_name, __id24, entity.author_avatar, __id25, entity.author_note);
        // Only six id/number pairs are filled here: three longs (current_chapter_id, chapter_id,
        // current_chapter_id_hasData) and three ints (is_collect, new_chapter, total_chapter).
        // Every other slot is passed as 0 or null.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_current_chapter_id, entity.current_chapter_id, __ID_chapter_id, entity.chapter_id,
                __ID_current_chapter_id_hasData, entity.current_chapter_id_hasData, __ID_is_collect, entity.is_collect, __ID_new_chapter, entity.new_chapter, __ID_total_chapter, entity.total_chapter, 0,0, 0,0);
        // Four numeric pairs: current_listen_chapter_id, author_id, is_read and
        // current_chapter_displayOrder.
        collect004000(cursor, 0, 0, __ID_current_listen_chapter_id, entity.current_listen_chapter_id,
                __ID_author_id, entity.author_id, __ID_is_read, entity.is_read, __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder);
        // This call passes book_id as the key and closes the put. The two booleans are stored as
        // numbers, true as 1 and false as 0. When book_id is 0, ObjectBox assigns a new id, and
        // that id comes back as the result.
        long __assignedId = collect004000(cursor, entity.book_id, Cursor.PUT_FLAG_COMPLETE,
                __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, __ID_BookselfPosition, entity.BookselfPosition, __ID_isRecommend, entity.isRecommend ? 1 : 0, __ID_isLocal, entity.isLocal ? 1 : 0);
        // The assigned id is written back so that a later put of the same object updates its row
        // and does not insert a new one.
        entity.book_id = __assignedId;
        return __assignedId;
    }


    @Internal
    static final class Factory implements CursorFactory<LocalBook> {
        @Override
        public Cursor<LocalBook> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalBookCursor(tx, cursor, boxStore);
        }
    }

}
